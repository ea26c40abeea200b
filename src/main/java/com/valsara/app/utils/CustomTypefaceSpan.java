/*
 * A text span that swaps in a given typeface while keeping the bold or italic style already on the
 * paint. It applies the same change for measuring and for drawing, so measured widths match the
 * drawn glyphs.
 */
package com.valsara.app.utils;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        applyTypeface(p);
    }

    @SuppressLint("WrongConstant")
    private void applyTypeface(TextPaint paint) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        if (old == null) {
            // A paint without a typeface counts as normal style.
            oldStyle = Typeface.NORMAL;
        } else {
            oldStyle = old.getStyle();
        }

        // Typeface.create picks the variant of the span's family that has the old style, so bold
        // text stays bold.
        paint.setTypeface(Typeface.create(this.typeface, oldStyle));
    }
}
