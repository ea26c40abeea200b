package com.valsara.app.view.fragment.rewards;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.valsara.app.R;
import com.valsara.app.mlkit.GraphicOverlay;
import com.valsara.app.mlkit.barcode.BarcodeProcessor;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Scans a code for the earn screen: every camera frame goes through the barcode processor and the
 * first code found is returned as "SCAN_RESULT"; "enter manually" returns "SCAN_Manually".
 */
public class BarcodeScanningActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private GraphicOverlay graphicOverlay;
    private BarcodeProcessor processor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanning);
        graphicOverlay = findViewById(R.id.graphic_overlay);
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);

        processor = new BarcodeProcessor(new OnboardResultListener() {
            @Override
            public void onResult(Object result) {
                // The processor reports a code on every frame that shows one; only the first is
                // returned.
                if (!isFinishing()) {
                    setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", ((FirebaseVisionBarcode) result).getRawValue()));
                    finish();
                }
            }
        });

        findViewById(R.id.btn_manually).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_Manually", true));
            finish();
        });
    }

    /**
     * Hands one camera frame to the barcode processor.
     */
    void onFrame(Bitmap frame) {
        processor.process(frame, graphicOverlay);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, jpeg);
        onFrame(BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("BarcodeScanning", "Camera preview failed " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        processor.stop();
        super.onDestroy();
    }
}
