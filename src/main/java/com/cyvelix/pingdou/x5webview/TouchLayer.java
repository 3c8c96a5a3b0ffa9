/*
 * Overlay layout that measures active play time from touches. While intercept is on it claims
 * touch streams ahead of its children, and onTouchEvent adds the gap between consecutive touches
 * to playDuration whenever that gap is 3 s or less. setStartTime must be called before the first
 * touch, or the first gap is measured from 0 and dropped as idle.
 */
package com.cyvelix.pingdou.x5webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchLayer extends FrameLayout {

    private static String TAG = TouchLayer.class.getSimpleName();

    private boolean intercept = false;

    private long startTime = 0;
    private long playDuration = 0;

    public TouchLayer(Context context) {
        super(context);
    }

    public TouchLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends the gesture to this layer's onTouchEvent instead of to its
        // children.
        if (intercept) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    public boolean isIntercept() {
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Accumulated milliseconds.
     */
    public long getPlayDuration() {
        return playDuration;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: touches at 1000 and 2500 ms add 1500; a touch at 7000 ms leaves a 4500 ms gap,
        // so nothing is added and only the clock restarts.
        long existTime = System.currentTimeMillis() - startTime;
        if (existTime > 3000) {
            //如果距上次触摸已经超过3秒，就重新开始计时，这段时间不计入时长
            startTime = System.currentTimeMillis();
        } else {
            playDuration += existTime;
            startTime = System.currentTimeMillis();
        }

        return super.onTouchEvent(event);
    }
}
