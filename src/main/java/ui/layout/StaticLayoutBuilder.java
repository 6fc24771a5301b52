/*
 * Builds a StaticLayout from the public fields, which callers set after construction and before
 * calling build(). The constructor fills in defaults: the whole text, no line limit, normal
 * alignment, no extra spacing, padding on and no ellipsis. build() reads every field once, adjusts
 * a few of them in place, and hands the values to StaticLayout.Builder.
 */
package ui.layout;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

import textinput.LayoutCallback;

public final class StaticLayoutBuilder {
   public final int width;
   public final TextPaint paint;
   public CharSequence text;
   public int end;
   public int maxLines;
   public Layout.Alignment alignment;
   public float spacingAdd;
   public float spacingMult;
   public int hyphenationFrequency;
   public boolean includePad;
   public TextUtils.TruncateAt ellipsize;
   public LayoutCallback layoutHolder;
   public boolean rtl;

   public StaticLayoutBuilder(CharSequence text, TextPaint paint, int width) {
      this.text = text;
      this.paint = paint;
      this.width = width;
      // end starts at the full length, and build() may lower it to fit ellipsized text.
      this.end = text.length();
      this.alignment = Layout.Alignment.ALIGN_NORMAL;
      this.maxLines = Integer.MAX_VALUE;
      this.spacingAdd = 0.0F;
      this.spacingMult = 1.0F;
      this.hyphenationFrequency = 1;
      this.includePad = true;
      this.ellipsize = null;
   }

   public final StaticLayout build() {
      if (this.text == null) {
         this.text = "";
      }

      // A negative width is clamped to 0, so the builder never receives one.
      int availableWidth = Math.max(0, this.width);
      CharSequence source = this.text;
      // With a single line the text is shortened first, so it fits availableWidth before layout.
      if (this.maxLines == 1) {
         source = TextUtils.ellipsize(source, this.paint, availableWidth, this.ellipsize);
      }

      // Ellipsizing can shorten the text. A 40-character string cut to 12 drops end from 40 to 12,
      // which keeps obtain() within the source. The lowered value stays in the field for later
      // builds.
      this.end = Math.min(source.length(), this.end);
      // Single-line right-to-left text is aligned to the opposite edge
      if (this.rtl && this.maxLines == 1) {
         // This writes the field, so a builder that is reused for multi-line text keeps the
         // opposite alignment.
         this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
      }

      StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, 0, this.end, this.paint, availableWidth);
      builder.setAlignment(this.alignment);
      builder.setIncludePad(this.includePad);
      TextDirectionHeuristic direction;
      if (this.rtl) {
         direction = TextDirectionHeuristics.RTL;
      } else {
         direction = TextDirectionHeuristics.LTR;
      }

      builder.setTextDirection(direction);
      TextUtils.TruncateAt truncateAt = this.ellipsize;
      if (truncateAt != null) {
         builder.setEllipsize(truncateAt);
      }

      builder.setMaxLines(this.maxLines);
      // Line spacing is passed only when it differs from the defaults of 0 added and a 1.0
      // multiplier.
      if (this.spacingAdd != 0.0F || this.spacingMult != 1.0F) {
         builder.setLineSpacing(this.spacingAdd, this.spacingMult);
      }

      if (this.maxLines > 1) {
         builder.setHyphenationFrequency(this.hyphenationFrequency);
      }

      if (this.layoutHolder != null) {
         // The break strategy is copied from the edit text of the TextInputLayout that
         // layoutHolder's owner refers to; the cast fails if the owner is another type.
         builder.setBreakStrategy(((TextInputLayout) this.layoutHolder.owner).getEditText().getBreakStrategy());
      }

      return builder.build();
   }
}
