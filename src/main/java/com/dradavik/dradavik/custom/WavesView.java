package com.dradavik.dradavik.custom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dradavik.dradavik.R;

/**
 * Sound waves shown while recording: rings that grow from the centre and fade out. The rings move
 * while getWaveAnimator() runs; pausing it freezes them.
 */
public class WavesView extends View {

    private static final int WAVE_COUNT = 3;
    private static final long WAVE_DURATION_MS = 1800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator waveAnimator;
    private float phase = 0f;

    public WavesView(Context context) {
        super(context);
        init(context);
    }

    public WavesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WavesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * The animation that moves the waves (never null); start() to show them moving, pause() to
     * stop.
     */
    public Animator getWaveAnimator() {
        if (waveAnimator == null) {
            waveAnimator = ValueAnimator.ofFloat(0f, 1f);
            waveAnimator.setDuration(WAVE_DURATION_MS);
            waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveAnimator.setInterpolator(new LinearInterpolator());
            waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        return waveAnimator;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy) - paint.getStrokeWidth();
        if (maxRadius <= 0) {
            return;
        }
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < WAVE_COUNT; i++) {
            float progress = (phase + (float) i / WAVE_COUNT) % 1f;
            paint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawCircle(cx, cy, maxRadius * progress, paint);
        }
        paint.setAlpha(baseAlpha);
    }
}
