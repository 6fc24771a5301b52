/*
 * Font-load callbacks of the app's text helpers; kind picks the helper. Kind 1 serves
 * ui.layout.TextDrawableHelper: once a font arrives later (not synchronously) or fails, the text
 * must be measured again and the host refreshes its size.
 */
package fonts;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

import ui.layout.TextDrawableHelper;
import ui.layout.TextDrawableHost;

public class FontCallback extends TextAppearanceFontCallback {
    public final int kind;
    public final TextDrawableHelper helper;

    public FontCallback(int kind, TextDrawableHelper helper) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (kind) {
            case 1:
                if (!fontResolvedSynchronously) {
                    remeasure(helper);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        switch (kind) {
            case 1:
                remeasure(helper);
                break;
            default:
                break;
        }
    }

    private static void remeasure(TextDrawableHelper helper) {
        helper.needsMeasure = true;
        TextDrawableHost host = (TextDrawableHost) helper.viewRef.get();
        if (host != null) {
            host.refreshTextSize();
        }
    }
}
