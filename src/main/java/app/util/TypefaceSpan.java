package app.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span that paints its text with a custom typeface.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    public final Typeface typeface;

    /**
     * Creates a new TypefaceSpan wrapping the provided typeface.
     *
     * @param typeface typeface to paint this span with.
     */
    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Changes only the paint's style hints and typeface, so it serves both drawing and measuring.
     */
    public final void apply(Paint paint) {
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        // Styles the old typeface had but the new one lacks, e.g. old BOLD_ITALIC (3) with new
        // NORMAL (0) gives 3, so both are faked.
        int stylesToClear = oldStyle & ~typeface.getStyle();
        if ((stylesToClear & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((stylesToClear & Typeface.ITALIC) != 0) {
            // A negative skew slants the text right to imitate italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }
}
