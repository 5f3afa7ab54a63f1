/*
 * In this stub, a drag's share of the width, clamped to 0..1, decides the release: dragging 300 of
 * 600 pixels gives 0.5 and unlocks, while leftward drags stay at 0.
 */
package com.pksmo.locker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's slide-to-unlock view: a horizontal drag reports the share of the
 * width it covered, and a release past half the width unlocks.
 */
public class TouchToUnLockView extends FrameLayout {
    private static final float UNLOCK_PERCENT = 0.5f;
    private OnTouchToUnlockListener listener;
    private float downX;
    private float percent;

    public TouchToUnLockView(Context context) {
        super(context);
    }

    public TouchToUnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchToUnlockListener(OnTouchToUnlockListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                percent = 0;
                listener.onTouchLockArea();
                return true;
            case MotionEvent.ACTION_MOVE:
                percent = getWidth() > 0 ? Math.max(0f, Math.min(1f, (event.getX() - downX) / getWidth())) : 0;
                listener.onSlidePercent(percent);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (percent >= UNLOCK_PERCENT) {
                    listener.onSlideToUnlock();
                } else {
                    listener.onSlideAbort();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchToUnlockListener {
        void onTouchLockArea();

        void onSlidePercent(float percent);

        void onSlideToUnlock();

        void onSlideAbort();
    }
}
