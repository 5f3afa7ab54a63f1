/*
 * Draws a filled sine wave whose baseline height comes from setSizeHeight and whose phase is
 * advanced by a repeating ValueAnimator. startWave creates the animator on first use and starts
 * it. Each animation update stores the phase and invalidates, and onDraw rebuilds the path from
 * that phase. stopWave cancels the animator, and so does leaving the window.
 */
package com.jalrevan.superclean.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A moving water wave; its height follows the junk size level set by setSizeHeight.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator valueAnimator;
    private float phase;
    private int sizeHeight = 2;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x6633B5E5);
    }

    /**
     * Level 1 to 5; a higher level fills more of the view.
     */
    public void setSizeHeight(int sizeHeight) {
        this.sizeHeight = sizeHeight;
        invalidate();
    }

    public ValueAnimator getValueAnimator() {
        return valueAnimator;
    }

    public void startWave() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
            valueAnimator.setDuration(2000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        valueAnimator.start();
    }

    public void stopWave() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWave();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The baseline sits sizeHeight sixths of the way up. For example, h=600 at level 2 gives
        // 600 - 200 = 400 px from the top.
        float level = h - h * sizeHeight / 6f;
        // The wave rises and falls by h/20, which is 30 px for h=600.
        float amplitude = h / 20f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // One full sine period spans the width, and max(w,1) avoids dividing by zero before
            // layout.
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(w, 1) + phase));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
