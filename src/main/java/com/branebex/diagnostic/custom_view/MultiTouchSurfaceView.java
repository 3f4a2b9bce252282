/*
 * SurfaceView that checks for multi-touch. On each down or move event it repaints the surface
 * black and draws a white circle at each pointer in turn; every repaint clears the last, so only
 * the last pointer's circle remains. The first such event with two or more pointers turns touch
 * handling off and reports to the registered MultiTouchCallback. hasTouched tells whether any down
 * or move event has been seen.
 */
package com.branebex.diagnostic.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.crashlytics.android.Crashlytics;
import com.branebex.diagnostic.util.DiagnoseUtils;

public class MultiTouchSurfaceView extends SurfaceView {

    public MultiTouchSurfaceView(Context context) {
        super(context);
        initHolder();
    }

    public MultiTouchSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public MultiTouchSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
    }

    private Canvas canvas;
    SurfaceHolder surfaceHolder;
    String logTag = "MySurfaceView";
    /**
     * This flag starts true and is only ever set to false, after a multi-touch, so the callback
     * fires at most once for each view.
     */
    boolean touchEnabled = true;

    private void initHolder() {
        surfaceHolder = this.getHolder();
    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Drawing happens only while the surface is valid; otherwise the call does nothing. Each call
     * fills the whole canvas black before drawing, which erases earlier circles.
     */
    public void drawTouchPoint(int x, int y) {
        if (surfaceHolder.getSurface().isValid()) {
            canvas = surfaceHolder.lockCanvas();
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            canvas.drawColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(10);
            paint.setColor(Color.WHITE);

            // The radius is a tenth of the canvas width: on a canvas 1080 px wide, it is 108 px.
            int radius = (int) (width * 0.1f);
            canvas.drawCircle(x, y, radius, paint);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    boolean touched = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Once touch handling is disabled, events are still consumed but ignored.
        if (touchEnabled) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                touched = true;

                int pointers = event.getPointerCount();

                try {
                    Log.e(logTag, "before_pointer_");
                    for (int index = 0; index < pointers; index++) {
                        int x = (int) event.getX(index);
                        int y = (int) event.getY(index);

                        drawTouchPoint(x, y);

                        Log.e(logTag, "pointer_" + event.getPointerId(index) + ": x = " + x + ", y = " + y);
                    }
                } catch (Exception exception) {
                    // Drawing errors are reported to Crashlytics and swallowed, so the multi-touch
                    // check below still runs.
                    Crashlytics.logException(exception);
                    exception.printStackTrace();
                }

                // Reaching two or more pointers in a single event ends the test.
                if (pointers >= 2) {
                    touchEnabled = false;

                    if (callback != null) {
                        callback.onMultiTouch(3);
                    }
                }
                DiagnoseUtils.logMessage("Touched", touched + "");
            }
        }

        // Returning true for every event, even when disabled, keeps this view the target of the
        // whole gesture.
        return true;
    }

    public boolean hasTouched() {
        return touched;
    }

    public interface MultiTouchCallback {
        public void onMultiTouch(int touchCount);
    }

    private MultiTouchCallback callback;

    public void setMultiTouchCallback(MultiTouchCallback callback) {
        this.callback = callback;
    }

}
