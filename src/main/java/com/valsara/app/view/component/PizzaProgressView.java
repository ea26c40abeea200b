/*
 * Draws a round progress view: a background drawable inset inside the view, with a pie wedge in
 * the foreground colour painted over it. Style attributes set the image, colour, percent, start
 * angle, inset and direction; the setters change them later and trigger a redraw. onSizeChanged
 * builds the arc rectangle from the padding box, and onDraw reads it every frame.
 */
package com.valsara.app.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.valsara.app.R;

public class PizzaProgressView extends View {

    private Drawable backgroundImage;
    private float percent;
    private float startAngle;
    private int foregroundMask;
    private int inset;
    private boolean inverted;

    private Paint paint;
    private RectF arcBounds;

    public PizzaProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray a = context.getTheme().
            obtainStyledAttributes(
                    attributeSet,
                    R.styleable.PizzaProgressView,
                    0, 0);

        try {
            backgroundImage = a.getDrawable(R.styleable.PizzaProgressView_ppvBackgroundImage);
            foregroundMask = a.getColor(R.styleable.PizzaProgressView_ppvForegroundMask, 0xFFFF765C);
            percent = a.getFloat(R.styleable.PizzaProgressView_ppvPercent, 0);
            // Canvas angles start at 3 o'clock and run clockwise, so the 270 offset makes an
            // attribute value of 0 start the wedge at 12 o'clock.
            startAngle = a.getFloat(R.styleable.PizzaProgressView_ppvStartAngle, 0) + 270.0f;
            // The inset is in pixels and applies only to the background image, not to the wedge.
            inset = a.getInt(R.styleable.PizzaProgressView_ppvInset, 8);
            inverted = a.getBoolean(R.styleable.PizzaProgressView_ppvPieInverted, false);
        } finally {
            a.recycle();
        }

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(foregroundMask);
    }

    /**
     * invalidate redraws with the new values; requestLayout also asks for a new measure and layout
     * pass.
     */
    private void refresh() {
        invalidate();
        requestLayout();
    }

    public Drawable getBackgroundImage() {
        return backgroundImage;
    }

    public int getForegroundMask() {
        return foregroundMask;
    }

    public float getPercent() {
        return percent;
    }

    /**
     * Returns the stored angle, which already includes the 270 offset added in the constructor and
     * in setStartAngle.
     */
    public float getStartAngle() {
        return startAngle;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bounds are in the view's own coordinates; with inset 8 a 100x100 view gets 8..92.
        backgroundImage.setBounds(
                inset,
                inset,
                getWidth() - inset,
                getHeight() - inset);

        backgroundImage.draw(canvas);

        // Each percent is 3.6 degrees; percent 25 sweeps 90 clockwise, and when inverted it sweeps
        // (100-25)*-3.6 = -270, the counter-clockwise remainder.
        float progressAngle = inverted ? (100.0f - percent) * -3.6f : percent * 3.6f;
        // useCenter true closes the arc through the centre, drawing a filled pie slice rather than
        // a ring segment.
        canvas.drawArc(arcBounds, startAngle, progressAngle, true, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float xPad = (float)(getPaddingLeft() + getPaddingRight());
        float yPad = (float)(getPaddingBottom() + getPaddingTop());

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getPaddingLeft() + (((float)w - xPad));
        float bottom = getPaddingTop() + (((float)h - yPad));
        // A 100x100 view with 10px padding on every side gets a rectangle from 10,10 to 90,90;
        // onDraw relies on this being set before the first draw.
        arcBounds = new RectF(left, top, right, bottom);
    }

    public void setBackgroundImage(Drawable backgroundImage) {
        this.backgroundImage = backgroundImage;
        refresh();
    }

    public void setForegroundMask(int foregroundMask) {
        this.foregroundMask = foregroundMask;
        paint.setColor(foregroundMask);
        refresh();
    }

    public void setPercent(float percent) {
        this.percent = percent;

        invalidate();
        requestLayout();
    }

    public void setStartAngle(float startAngle) {
        // The same 270 offset as in the constructor, so callers pass angles measured from 12
        // o'clock.
        this.startAngle = startAngle + 270.0f;

        invalidate();
        requestLayout();
    }
}
