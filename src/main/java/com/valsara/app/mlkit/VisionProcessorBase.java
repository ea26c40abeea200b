package com.valsara.app.mlkit;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

/**
 * Runs a detector on one camera frame and hands its results (or failure) to the subclass, which
 * draws them on the overlay.
 */
public abstract class VisionProcessorBase<T> {

    public void process(final Bitmap bitmap, final GraphicOverlay graphicOverlay) {
        final FrameMetadata frameMetadata = new FrameMetadata(bitmap.getWidth(), bitmap.getHeight());
        graphicOverlay.setImageSourceInfo(frameMetadata.getWidth(), frameMetadata.getHeight());
        detectInImage(FirebaseVisionImage.fromBitmap(bitmap))
                .addOnSuccessListener(results -> onSuccess(bitmap, results, frameMetadata, graphicOverlay))
                .addOnFailureListener(this::onFailure);
    }

    public abstract void stop();

    protected abstract Task<T> detectInImage(FirebaseVisionImage image);

    protected abstract void onSuccess(Bitmap originalCameraImage, T results, FrameMetadata frameMetadata,
                                      GraphicOverlay graphicOverlay);

    protected abstract void onFailure(Exception e);
}
