/*
 * Measures a string with a shared TextPaint and keeps that paint in step with a text style and
 * with the state of a host it holds weakly. measureText caches the width and height and clears
 * needsMeasure. updateAppearance loads a new style into the paint, sets needsMeasure again and
 * asks the host to refresh.
 */
package ui.layout;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import com.google.android.material.resources.TextAppearance;

import fonts.FontCallback;

public final class TextDrawableHelper {
   public final TextPaint paint = new TextPaint(1);
   public final FontCallback callback = new FontCallback(1, this);
   public float textWidth;
   public float textHeight;
   public boolean needsMeasure = true;
   public TextAppearance appearance;
   /**
    * The reference is weak, so the host can be collected, and every read checks for null.
    */
   public WeakReference viewRef = new WeakReference<>(null);

   public TextDrawableHelper(TextDrawableHost host) {
      this.viewRef = new WeakReference<>(host);
   }

   public final void measureText(String text) {
      float width;
      if (text == null) {
         width = 0.0F;
      } else {
         width = this.paint.measureText((CharSequence) text, 0, text.length());
      }

      this.textWidth = width;
      if (text == null) {
         this.textHeight = 0.0F;
      } else {
         // Height is the font's ascent, made positive because Paint reports ascent as a negative
         // value.
         this.textHeight = Math.abs(this.paint.getFontMetrics().ascent);
      }

      this.needsMeasure = false;
   }

   public final void updateAppearance(TextAppearance style, Context context) {
      // This is an identity check, so passing the same style again does nothing.
      if (this.appearance != style) {
         this.appearance = style;
         TextDrawableHost host;
         if (style != null) {
            style.updateMeasureState(context, this.paint, this.callback);
            host = (TextDrawableHost) this.viewRef.get();
            if (host != null) {
               // Host state is copied between the measure and draw steps, so draw-state colours
               // can depend on it.
               this.paint.drawableState = host.getState();
            }

            style.updateDrawState(context, this.paint, this.callback);
            this.needsMeasure = true;
         }

         // This runs even when the style is null, so the host still refreshes after a style is
         // cleared.
         host = (TextDrawableHost) this.viewRef.get();
         if (host != null) {
            host.refreshTextSize();
            host.onStateChange(host.getState());
         }
      }

   }
}
