/*
 * SeekBar shown vertically by rotating its canvas and swapping width and height when measuring and
 * sizing. Touch Y maps to progress with the maximum at the top, and the listener in
 * seek_change_listnr hears touch starts, moves, stops and every setProgress call. The last size
 * from onSizeChanged is stored so setProgress can replay it.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    Context cntx;
    protected int last_oldh, last_w, last_h, last_oldw;
    protected OnSeekBarChangeListener seek_change_listnr;

    public VerticalSeekBar(Context appContext) {
        super(appContext);
    }

    public VerticalSeekBar(Context cntx, AttributeSet attribs, int defStyle) {
        super(cntx, attribs, defStyle);
        this.cntx = cntx;
    }

    public VerticalSeekBar(Context cntx, AttributeSet attribs) {
        super(cntx, attribs);
        this.cntx = cntx;
    }

    /**
     * onTouchEvent and setProgress report to this field, so the standard setter fills it.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.seek_change_listnr = listener;
    }

    // Width and height are swapped because the bar is drawn rotated.
    @Override
    protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
        this.last_w = w;
        this.last_h = h;
        this.last_oldw = oldw;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Given 48 px wide and 600 tall, super measures a 600-long bar; if it comes out 48 thick,
        // the view reports 48 wide and 630 tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth() + 30);
    }

    @Override
    protected void onDraw(Canvas c) {
        // Turning the canvas -90 degrees and shifting it by the height puts the bar's start at the
        // bottom and its end at the top.
        c.rotate(-90.0f);
        c.translate(-getHeight(), 0.0f);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent mtn_event) {
        if (!isEnabled()) {
            // A disabled bar does not consume the touch.
            return false;
        }
        // Other actions are consumed with no effect.
        switch (mtn_event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setSelected(true);
                setPressed(true);
                if (this.seek_change_listnr != null) {
                    this.seek_change_listnr.onStartTrackingTouch(this);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                setSelected(false);
                setPressed(false);
                if (this.seek_change_listnr != null) {
                    this.seek_change_listnr.onStopTrackingTouch(this);
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // With max 100 and height 400, a touch at y 100 gives 100 - 25 = 75; a touch above
                // the top yields more than max, which the bar clamps but the listener receives as
                // computed.
                int i = getMax() - ((int) (getMax() * mtn_event.getY() / getHeight()));
                // SeekBar's own setProgress, as this method reports the move to the listener below.
                super.setProgress(i);
                // Re-running onSizeChanged with the current size makes the SeekBar re-place its
                // thumb for the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (this.seek_change_listnr != null) {
                    this.seek_change_listnr.onProgressChanged(this, i, true);
                    break;
                }
                break;
        }
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Negative values are stored as 0, yet the listener receives the original value:
        // setProgress(-5) leaves the bar at 0 and reports -5.
        if (progress >= 0) {
            super.setProgress(progress);
        } else {
            super.setProgress(0);
        }
        onSizeChanged(this.last_w, this.last_h, this.last_oldw, this.last_oldh);
        try {
            if (this.seek_change_listnr != null) {
                // Calls from code are reported with fromUser true as well.
                this.seek_change_listnr.onProgressChanged(this, progress, true);
            }
        } catch (NullPointerException e) {
            Log.e("SNckjxdSAnc", String.valueOf(e));
        }

        invalidate();
    }
}
