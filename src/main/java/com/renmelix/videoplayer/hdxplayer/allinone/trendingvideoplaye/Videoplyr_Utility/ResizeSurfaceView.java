/*
 * SurfaceView with a transparent pixel format whose drawing buffer is resized by pinch gestures.
 * The scale listener starts from the view's laid-out size, multiplies it by each scale step and
 * passes the result to setFixedVideoSize; scale events also clear the brightness, volume and
 * forward flags and set the gesture flag. The constructor caches the audio service, the full
 * display size and an 18 dp threshold in pixels, and builds both gesture detectors.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

public class ResizeSurfaceView extends SurfaceView {
    Context c_cnt;
    boolean b_brightness, b_vol, b_frwrd;
    boolean b_isgesture = true;
    private AudioManager audio_mngr;
    private int int_hold;
    private ScaleGestureDetector scaleGestureDetector;
    float f_width;
    float f_height;
    GestureDetector g_detector;

    private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int height;
        /**
         * Running size for the current pinch, reset in onScaleBegin and compounded in onScale.
         */
        private int width;


        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            b_brightness = false;
            b_vol = false;
            b_frwrd = false;
            b_isgesture = true;
            // Each step truncates: width 1080 at factor 1.1 becomes 1188, then 1306 after another
            // 1.1 step, so rounding losses add up over a pinch.
            this.width = (int) (this.width * detector.getScaleFactor());
            this.height = (int) (this.height * detector.getScaleFactor());
            Log.d("onScale", "scale=" + detector.getScaleFactor() + ", w=" + this.width + ", h=" + this.height);
            // Changes only the buffer size; the view's own bounds stay as laid out, and the
            // surface scales the buffer into them.
            ResizeSurfaceView.this.setFixedVideoSize(this.width, this.height);
            ResizeSurfaceView.this.invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Scaling starts from the surface's laid-out size.
            this.width = getWidth();
            this.height = getHeight();
            b_brightness = false;
            b_vol = false;
            b_frwrd = false;
            b_isgesture = true;
            Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w=" + this.width + ", h=" + this.height);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w=" + this.width + ", h=" + this.height);
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent evnt) {
            // Double taps are only logged.
            Log.d("Double Tap", "Tapped at: (" + evnt.getX() + "," + evnt.getY() + ")");
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    public ResizeSurfaceView(Context c_cnt, AttributeSet aset) {
        super(c_cnt, aset);
        b_isgesture = true;
        this.c_cnt = c_cnt;
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        this.audio_mngr = (AudioManager) c_cnt.getSystemService(Context.AUDIO_SERVICE);
        // Full display size in pixels, not this view's size.
        f_width = c_cnt.getResources().getDisplayMetrics().widthPixels;
        f_height = c_cnt.getResources().getDisplayMetrics().heightPixels;
        // 18 dp in pixels, e.g. 36 at density 2.0.
        int_hold = dip2px(c_cnt, 18.0f);
        this.scaleGestureDetector = new ScaleGestureDetector(c_cnt, new MyScaleGestureListener());
        g_detector = new GestureDetector(c_cnt, new GestureListener());
    }

    public static int dip2px(Context c_cnt, float prm_dpVal) {
        // Adding 0.5 before the int cast rounds to nearest: 18 dp at density 2.75 is 49.5, giving
        // 50.
        return (int) ((prm_dpVal * c_cnt.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFixedVideoSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }
}
