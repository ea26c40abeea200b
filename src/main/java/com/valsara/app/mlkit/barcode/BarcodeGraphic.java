/*
 * Draws one detected barcode onto the camera preview overlay as a white four-pixel rectangle
 * around its bounding box, with its raw value in white 54-pixel text. Both paints are built once
 * in the constructor and reused on every draw call.
 */
package com.valsara.app.mlkit.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.valsara.app.mlkit.GraphicOverlay;

public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private final Paint borderPaint;
    private final FirebaseVisionBarcode barcode;
    private final Paint textPaint;

    BarcodeGraphic(GraphicOverlay overlay, FirebaseVisionBarcode barcode) {
        super(overlay);
        this.barcode = barcode;

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4.0f);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(54.0f);
    }

    @Override
    public void draw(Canvas canvas) {
        // The constructor accepts a null barcode, so the failure only shows up here, at draw time.
        if (barcode == null) {
            throw new IllegalStateException("Attempting to draw a null barcode.");
        }

        // Map the bounding box from image coordinates to view coordinates
        RectF rect = new RectF(barcode.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, borderPaint);
        // The text baseline sits on the box's bottom-left corner, so the label starts at the left
        // edge and is drawn just above the bottom edge.
        canvas.drawText(barcode.getRawValue(), rect.left, rect.bottom, textPaint);
    }
}
