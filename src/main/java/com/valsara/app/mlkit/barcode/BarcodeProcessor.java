/*
 * Runs the Firebase ML Kit barcode detector on camera images and turns each successful result into
 * overlay graphics and a listener callback. One detector is created in the constructor, used for
 * every image, and closed in stop. The success hook rebuilds the overlay from scratch and reports
 * only the first barcode found to the onboarding listener. Failures are only logged.
 */
package com.valsara.app.mlkit.barcode;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.valsara.app.mlkit.BitmapGraphic;
import com.valsara.app.mlkit.FrameMetadata;
import com.valsara.app.mlkit.GraphicOverlay;
import com.valsara.app.mlkit.VisionProcessorBase;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;

import java.io.IOException;
import java.util.List;

public class BarcodeProcessor extends VisionProcessorBase<List<FirebaseVisionBarcode>> {

    /**
     * Shared by every detectInImage call until stop closes it.
     */
    private final FirebaseVisionBarcodeDetector detector;
    private OnboardResultListener listener;

    public BarcodeProcessor(OnboardResultListener listener) {
        this.listener = listener;
        detector = FirebaseVision.getInstance().getVisionBarcodeDetector();
    }

    @Override
    protected Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        return detector.detectInImage(image);
    }

    @Override
    public void stop() {
        try {
            detector.close();
        } catch (IOException e) {
            Log.e("BarcodeScanProc", "Exception thrown while trying to close Barcode Detector: " + e);
        }
    }

    @Override
    protected void onSuccess(
            Bitmap originalCameraImage,
            List<FirebaseVisionBarcode> barcodes,
            FrameMetadata frameMetadata,
            GraphicOverlay graphicOverlay) {
        // Clearing first means each result replaces the previous frame's graphics instead of
        // piling up on them.
        graphicOverlay.clear();
        if (originalCameraImage != null) {
            // When a camera bitmap is supplied, it is added to the overlay ahead of the barcode
            // graphic.
            BitmapGraphic imageGraphic = new BitmapGraphic(graphicOverlay, originalCameraImage);
            graphicOverlay.add(imageGraphic);
        }
        // When a frame holds several barcodes, only the one at index 0 is drawn and passed to the
        // listener. An empty list adds nothing and notifies no one.
        if (barcodes.size() > 0) {
            FirebaseVisionBarcode barcode = barcodes.get(0);
            BarcodeGraphic barcodeGraphic = new BarcodeGraphic(graphicOverlay, barcode);
            graphicOverlay.add(barcodeGraphic);
            listener.onResult(barcode);
        }
        // postInvalidate asks for a redraw and may be called from a thread other than the UI
        // thread.
        graphicOverlay.postInvalidate();
    }

    @Override
    protected void onFailure(Exception e) {
        Log.e("BarcodeScanProc", "Barcode detection failed " + e);
    }
}
