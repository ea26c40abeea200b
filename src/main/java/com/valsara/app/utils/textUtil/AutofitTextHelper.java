/*
 * Resizes a TextView's text so it fits the view's width within its line limit. attach builds a
 * helper, and setEnabled(true) adds a TextWatcher and a layout-change listener that both call
 * performAutofit. performAutofit runs resizeText and tells size listeners when the size changed.
 * resizeText keeps the maximum size if the text fits and otherwise bisects between zero and the
 * maximum with binarySearchSize. Disabling removes both hooks and restores the size the view had
 * at attach time.
 */
package com.valsara.app.utils.textUtil;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.valsara.app.R;

import java.util.ArrayList;

/**
 * Shrinks a TextView's text to fit its width and line limit. The view's starting size is the upper
 * bound and minTextSize is the floor; no applied size is below the floor.
 */
public class AutofitTextHelper {

    private TextView textView;
    /**
     * Scratch paint for measuring, so the search never changes the view's own paint.
     */
    private TextPaint textPaint;
    /**
     * Null means there are no listeners, and notifyListeners returns at once.
     */
    private ArrayList<OnTextSizeChangeListener> textSizeListeners;
    /**
     * The view's size in pixels at attach time; it is restored on disable and also serves as
     * maxTextSize.
     */
    private float originalTextSize;
    private float minTextSize;
    private float maxTextSize;
    private float precision;
    private boolean enabled;
    /**
     * 1 for single-line text, otherwise the view's line limit; resizeText does nothing when this
     * is zero or below, or Integer.MAX_VALUE.
     */
    private int maxLines;
    private boolean resizing;
    private TextWatcher textWatcher;
    private View.OnLayoutChangeListener layoutListener;

    private AutofitTextHelper(final TextView view) {
        this.textWatcher = new AutofitTextHelper.TextChangeWatcher();
        this.layoutListener = new AutofitTextHelper.LayoutChangeListener();
        Context context = view.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scaledDensity = metrics.scaledDensity;
        this.textView = view;
        this.textPaint = new TextPaint();
        this.setOriginalTextSize(view.getTextSize());
        // Read once here, so the fitting does not see later changes to the view's line limit.
        this.maxLines = resolveMaxLines(view);
        // The default floor is 8 sp in pixels, for example 16 px at a scaledDensity of 2.
        this.minTextSize = 8.0F * scaledDensity;
        this.maxTextSize = this.originalTextSize;
        this.precision = 0.5F;
    }

    /**
     * Recursive bisection on the text size in pixels. Each call lays out the text at the midpoint
     * and keeps whichever half can still hold the best fitting size.
     */
    private static float binarySearchSize(CharSequence text, TextPaint paint, float width, int maxLines, float lowerLimit, float upperLimit, float precision, DisplayMetrics displayMetrics) {
        float currentSize = (lowerLimit + upperLimit) / 2.0F;
        // The size is in pixels, so it is applied unchanged.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, currentSize, displayMetrics));
        // Single-line text is assumed to take one line and is measured directly later, with no
        // layout built.
        int lineCount = 1;
        StaticLayout layout = null;
        if(maxLines != 1) {
            layout = new StaticLayout(text, paint, (int)width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            lineCount = layout.getLineCount();
        }

        // Too many lines means the size must shrink: search the lower half, or return the lower
        // bound once the range is narrower than precision.
        if(lineCount > maxLines) {
            if(upperLimit - lowerLimit < precision) {
                return lowerLimit;
            }

            return binarySearchSize(text, paint, width, maxLines, lowerLimit, currentSize, precision, displayMetrics);
        } else if(lineCount < maxLines) {
            // Fewer lines than allowed means the size can grow, so the upper half is searched.
            return binarySearchSize(text, paint, width, maxLines, currentSize, upperLimit, precision, displayMetrics);
        } else {
            // The line count is exactly right, so the widest line decides whether the size should
            // move.
            float maxWidth = 0.0F;
            int i;
            if(maxLines == 1) {
                maxWidth = paint.measureText(text, 0, text.length());
            } else {
                for(i = 0; i < lineCount; ++i) {
                    if(layout.getLineWidth(i) > maxWidth) {
                        maxWidth = layout.getLineWidth(i);
                    }
                }
            }

            // The range halves on each call, so starting from 40 with precision 0.5 this stops
            // once it reaches 0.3125, after seven halvings, and takes the smaller bound.
            if(upperLimit - lowerLimit < precision) {
                return lowerLimit;
            }

            if(maxWidth > width) {
                return binarySearchSize(text, paint, width, maxLines, lowerLimit, currentSize, precision, displayMetrics);
            }

            if(maxWidth < width) {
                return binarySearchSize(text, paint, width, maxLines, currentSize, upperLimit, precision, displayMetrics);
            }

            // The widest line exactly fills the width, so the midpoint is the answer.
            return currentSize;
        }
    }

    /**
     * Lays out the text with word wrap at the given pixel size and width and returns the line
     * count; the paint's size is left at that size.
     */
    private static int countLines(CharSequence text, TextPaint paint, float size, float width, DisplayMetrics displayMetrics) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));
        StaticLayout layout = new StaticLayout(text, paint, (int)width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        return layout.getLineCount();
    }

    public static AutofitTextHelper attach(TextView view) {
        return attachWithAttributes(view, null, 0);
    }

    /**
     * sizeToFit enables fitting (default true), minTextSize sets the floor in pixels and precision
     * the precision; missing attributes keep the current values.
     */
    public static AutofitTextHelper attachWithAttributes(TextView view, AttributeSet attrs, int defStyleAttr) {
        AutofitTextHelper instance = new AutofitTextHelper(view);
        boolean autofit = true;
        if(attrs != null) {
            Context context = view.getContext();
            // Truncated to whole pixels because getDimensionPixelSize takes an int default; for
            // example, 16.8 becomes 16.
            int minTextSize = (int)instance.getMinTextSize();
            float precision = instance.getPrecision();
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyleAttr, 0);
            autofit = a.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
            minTextSize = a.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, minTextSize);
            precision = a.getFloat(R.styleable.AutofitTextView_precision, precision);
            a.recycle();
            // setMinTextSize and setPrecision each resize if their value changed.
            instance.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize).setPrecision(precision);
        }

        // enabled starts false, so true here adds the hooks and runs the first fit, while false
        // changes nothing.
        instance.setEnabled(autofit);
        return instance;
    }

    private void notifyListeners(float newSize, float oldSize) {
        if(this.textSizeListeners == null) {
            return;
        }

        // Each listener gets the sizes in pixels, new size first.
        for(OnTextSizeChangeListener listener : this.textSizeListeners) {
            listener.onTextSizeChanged(newSize, oldSize);
        }
    }

    private static void resizeText(TextView textView, TextPaint textPaint, float minTextSize, float maxTextSize, int maxLines, float precision) {
        // A limit of zero or below, such as -1 from resolveMaxLines, or Integer.MAX_VALUE for no
        // line limit leaves the size untouched.
        if(maxLines > 0 && maxLines != Integer.MAX_VALUE) {
            int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            // Before the first layout the width is 0, so nothing happens until the layout listener
            // calls again with a real size.
            if(targetWidth <= 0) {
                return;
            }

            CharSequence text = textView.getText();
            TransformationMethod method = textView.getTransformationMethod();
            // The transformed text, such as upper-cased or masked text, is what is drawn, so it is
            // what gets measured.
            if(method != null) {
                text = method.getTransformation(text, textView);
            }

            Context context = textView.getContext();
            Resources r = context == null?Resources.getSystem():context.getResources();
            DisplayMetrics displayMetrics = r.getDisplayMetrics();
            // Copying the view's paint keeps the typeface and style the same, and measuring starts
            // at the maximum size.
            textPaint.set(textView.getPaint());
            textPaint.setTextSize(maxTextSize);
            float size = maxTextSize;
            // && binds tighter than ||, so the search runs when a single line is wider than the
            // target or when the wrapped text needs more lines than allowed.
            if(maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth || countLines(text, textPaint, maxTextSize, targetWidth, displayMetrics) > maxLines) {
                size = binarySearchSize(text, textPaint, targetWidth, maxLines, 0.0F, maxTextSize, precision, displayMetrics);
            }

            // A result below the floor is raised to it: a search result of 6 px with a 16 px floor
            // sets 16 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size < minTextSize?minTextSize:size);
        }
    }

    private static int resolveMaxLines(TextView textView) {
        TransformationMethod method = textView.getTransformationMethod();
        // API 16 and later give the view's own line limit; older versions give -1, which turns off
        // fitting.
        return method != null && method instanceof SingleLineTransformationMethod?1: (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN?textView.getMaxLines():-1);
    }

    private void setRawMinTextSize(float minTextSize) {
        // Only a changed value triggers a resize.
        if(minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            this.performAutofit();
        }
    }

    private void performAutofit() {
        // The size is read before and after resizing so listeners hear only real changes.
        float textSize = this.textView.getTextSize();
        this.resizing = true;
        resizeText(this.textView, this.textPaint, this.minTextSize, this.maxTextSize, this.maxLines, this.precision);
        this.resizing = false;

        float newTextSize = this.textView.getTextSize();
        if(newTextSize != textSize) {
            this.notifyListeners(newTextSize, textSize);
        }
    }

    private void setOriginalTextSize(float size) {
        if(this.originalTextSize != size) {
            this.originalTextSize = size;
        }

    }

    public float getPrecision() {
        return this.precision;
    }

    /**
     * Sets the bisection stop width in pixels and resizes if it changed.
     */
    public AutofitTextHelper setPrecision(float precision) {
        if(this.precision != precision) {
            this.precision = precision;
            this.performAutofit();
        }

        return this;
    }

    /**
     * Sets the floor; for example, 12 sp at scaledDensity 2 is stored as 24 px.
     */
    public AutofitTextHelper setMinTextSize(int unit, float size) {
        Context context = this.textView.getContext();
        Resources r = context == null?Resources.getSystem():context.getResources();
        this.setRawMinTextSize(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
        return this;
    }

    public AutofitTextHelper setEnabled(boolean enabled) {
        // Acting only on a real change of state keeps the watcher and the listener from being
        // added twice.
        if(this.enabled != enabled) {
            this.enabled = enabled;
            if(enabled) {
                this.textView.addTextChangedListener(this.textWatcher);
                this.textView.addOnLayoutChangeListener(this.layoutListener);
                this.performAutofit();
            } else {
                this.textView.removeTextChangedListener(this.textWatcher);
                this.textView.removeOnLayoutChangeListener(this.layoutListener);
                // Disabling undoes any shrink by restoring the attach-time size.
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.originalTextSize);
            }
        }

        return this;
    }

    public float getMinTextSize() {
        return this.minTextSize;
    }

    /**
     * Re-fits on every layout change, including the first layout that gives the view a width.
     */
    private class LayoutChangeListener implements View.OnLayoutChangeListener {
        private LayoutChangeListener() {
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            AutofitTextHelper.this.performAutofit();
        }
    }

    /**
     * Re-fits on every text edit, as the text changes.
     */
    private class TextChangeWatcher implements TextWatcher {
        private TextChangeWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            AutofitTextHelper.this.performAutofit();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Called by performAutofit with both sizes in pixels after the size has changed.
     */
    public interface OnTextSizeChangeListener {
        void onTextSizeChanged(float newSize, float oldSize);
    }
}
