package com.valsara.app.mlkit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view drawn over the camera image: holds the graphics of the last processed frame and maps
 * image coordinates to view coordinates.
 */
public class GraphicOverlay extends View {

    private final List<Graphic> graphics = new ArrayList<>();
    private int imageWidth;
    private int imageHeight;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size of the images whose coordinates the graphics use.
     */
    public void setImageSourceInfo(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public synchronized void clear() {
        graphics.clear();
    }

    public synchronized void add(Graphic graphic) {
        graphics.add(graphic);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Graphic graphic : graphics) {
            graphic.draw(canvas);
        }
    }

    /**
     * One item drawn on the overlay, in image coordinates.
     */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float translateX(float x) {
            return overlay.imageWidth > 0 ? x * overlay.getWidth() / overlay.imageWidth : x;
        }

        public float translateY(float y) {
            return overlay.imageHeight > 0 ? y * overlay.getHeight() / overlay.imageHeight : y;
        }
    }
}
