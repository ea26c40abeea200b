/*
 * Frame layout that attaches an AutofitTextHelper to each child as it is added, so the child's
 * text shrinks to fit. It reads sizeToFit, minTextSize and precision once in the constructor and
 * gives every child the same settings. Helpers are kept in a weak map keyed by the fitted text
 * view.
 */
package com.valsara.app.utils.textUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valsara.app.R;

import java.util.WeakHashMap;

public class AutofitLayout extends FrameLayout {
    private float minTextSize;
    private boolean autofit;
    private float precision;
    /**
     * Weak keys let a text view that is no longer referenced elsewhere, along with its helper, be
     * garbage-collected.
     */
    private WeakHashMap<View, AutofitTextHelper> autofitHelpers = new WeakHashMap<>();

    public AutofitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    /**
     * sizeToFit enables fitting (default true), minTextSize is the size floor in pixels and
     * precision the precision; -1 marks them unset.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        boolean autofit;
        int minSize = -1;
        float precision = -1.0F;
        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyleAttr, 0);
            autofit = ta.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
            minSize = ta.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, -1);
            precision = ta.getFloat(R.styleable.AutofitTextView_precision, -1.0F);
            ta.recycle();
        } else {
            autofit = true;
        }

        this.autofit = autofit;
        this.minTextSize = minSize;
        this.precision = precision;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        TextView tv;
        // A TextInputLayout has its inner EditText fitted; any other child is cast to TextView, so
        // children must be one of these two kinds.
        if(child instanceof TextInputLayout){
            tv = ((TextInputLayout)child).getEditText();
        }
        else
            tv = (TextView)child;
        AutofitTextHelper autofitHelper = AutofitTextHelper.attach(tv).setEnabled(this.autofit);
        // Only positive values override the helper's defaults of 0.5 precision and an 8 sp floor,
        // so the -1 unset marker leaves those defaults in place.
        if(this.precision > 0.0F) {
            autofitHelper.setPrecision(this.precision);
        }

        if(this.minTextSize > 0.0F) {
            // getDimensionPixelSize already gave pixels, so the value is passed with
            // COMPLEX_UNIT_PX.
            autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, this.minTextSize);
        }

        this.autofitHelpers.put(tv, autofitHelper);
    }
}
