/*
 * Imitates CameraKit's camera view without any camera device: every preview and captured frame is
 * a 640 by 480 solid fill, so the sizes reported below are fixed constants rather than values read
 * from the hardware, as the library does.
 */
package com.camerakit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.camerakit.type.CameraSize;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the unserved CameraKit library: a View in place of the camera device. onStart opens
 * the "camera" once the CAMERA permission is granted (or when onRequestPermissionsResult later
 * grants it), onResume starts the preview, onPause stops it and onStop closes the camera, telling
 * the listeners. The device "sees" a plain colour chosen by the facing (0 back, 1 front), drawn as
 * the preview; captureImage, while the preview runs, hands the callback that frame as JPEG bytes
 * on the main thread. Taps, double taps, long taps and pinches go to the gesture listener.
 */
public class CameraKitView extends FrameLayout {
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;

    private int facing;
    private boolean started, resumed, opened, previewing;
    private GestureListener gestureListener;
    private CameraListener cameraListener;
    private PreviewListener previewListener;
    private ErrorListener errorListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gestureListener != null) gestureListener.onTap(CameraKitView.this, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null) gestureListener.onDoubleTap(CameraKitView.this, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureListener != null) gestureListener.onLongTap(CameraKitView.this, e.getX(), e.getY());
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (gestureListener != null) gestureListener.onPinch(CameraKitView.this, detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
                return true;
            }
        });
    }

    public void onStart() {
        started = true;
        open();
    }

    public void onResume() {
        resumed = true;
        startPreview();
    }

    public void onPause() {
        resumed = false;
        stopPreview();
    }

    public void onStop() {
        stopPreview();
        started = false;
        if (opened) {
            opened = false;
            if (cameraListener != null) cameraListener.onClosed();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                open();
            }
        }
    }

    private void open() {
        if (!started || opened || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        opened = true;
        if (cameraListener != null) cameraListener.onOpened();
        startPreview();
    }

    private void startPreview() {
        if (!opened || !resumed || previewing) {
            return;
        }
        previewing = true;
        if (previewListener != null) previewListener.onStart();
        invalidate();
    }

    private void stopPreview() {
        if (!previewing) {
            return;
        }
        previewing = false;
        if (previewListener != null) previewListener.onStop();
        invalidate();
    }

    public void setFacing(int facing) {
        this.facing = facing;
        invalidate();
    }

    public void captureImage(final ImageCallback callback) {
        if (!previewing) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(frame));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        final byte[] bytes = jpeg.toByteArray();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onImage(CameraKitView.this, bytes);
            }
        });
    }

    private void drawFrame(Canvas canvas) {
        canvas.drawColor(facing == 1 ? Color.rgb(120, 90, 60) : Color.rgb(60, 90, 120));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (previewing) {
            drawFrame(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public float getImageMegaPixels() {
        // Always 640 × 480 / 1,000,000 = 0.3072 here, whatever the facing or device, where the
        // library reports the photo size it selected on the camera.
        return FRAME_WIDTH * FRAME_HEIGHT / 1000000f;
    }

    public float getAspectRatio() {
        // Fixed at 640 / 480 ≈ 1.333 in this stub, not taken from the opened camera.
        return (float) FRAME_WIDTH / FRAME_HEIGHT;
    }

    /**
     * Photo and preview resolutions are both the same 640×480 constant here, while the library
     * returns the sizes chosen for the active camera.
     */
    public CameraSize getPhotoResolution() {
        return new CameraSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

    public CameraSize getPreviewResolution() {
        return new CameraSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }

    public interface GestureListener {
        void onTap(CameraKitView view, float x, float y);

        void onLongTap(CameraKitView view, float x, float y);

        void onDoubleTap(CameraKitView view, float x, float y);

        void onPinch(CameraKitView view, float x, float y, float ds);
    }

    public interface CameraListener {
        void onOpened();

        void onClosed();
    }

    public interface PreviewListener {
        void onStart();

        void onStop();
    }

    /** The caller sets one with no methods; the stand-in device raises no errors. */
    public interface ErrorListener {
    }
}
