/*
 * Stand-in for the ads SDK's banner view (BaseAdView). load() makes no request: it shows a
 * plain placeholder labelled as an ad and reports a load to the listener on the main thread.
 * After destroy() a load reports a failure instead.
 */
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerViewBase extends FrameLayout {
    public String adUnitId;
    public BannerSize adSize;
    public AdListener adListener;
    public AdLoadRequest lastRequest;
    public boolean paused;
    public boolean destroyed;

    public BannerViewBase(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void load(AdLoadRequest request) {
        lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (destroyed) {
                if (listener != null) listener.onAdFailedToLoad(new LoadError(0, "The ad view was destroyed."));
                return;
            }
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setTextColor(Color.DKGRAY);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
