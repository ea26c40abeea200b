package com.valsara.app.mlkit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Draws the processed camera image under the other graphics of the overlay.
 */
public class BitmapGraphic extends GraphicOverlay.Graphic {

    private final Bitmap bitmap;

    public BitmapGraphic(GraphicOverlay overlay, Bitmap bitmap) {
        super(overlay);
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, new RectF(translateX(0), translateY(0),
                translateX(bitmap.getWidth()), translateY(bitmap.getHeight())), null);
    }
}
