/*
 * Draws an endless loading indicator: an arrows image spinning once every PERIOD milliseconds over
 * two circles that pulse in size and transparency. PulseCircleDrawable paints the circles, and
 * their radius and alpha follow a cosine of one shared ValueAnimator fraction. The two drawables
 * are half a cycle apart, so one grows while the other shrinks. On each animator frame the
 * drawables store the new fraction and alpha, and this view invalidates both images so they
 * redraw. All animations start in init, stop when the view leaves its window and restart when it
 * returns.
 */
package com.lanmevia.mano;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

public class PulseIndeterminate extends FrameLayout implements
        ValueAnimator.AnimatorUpdateListener {
    /**
     * Milliseconds per arrow turn; the pulse animator runs for twice this, 2400 ms per cycle.
     */
    private static final int PERIOD = 1200;
    private  ImageView mArrows;
    private  ImageView mCircle1;
    private  ImageView mCircle2;
    private RotateAnimation mRotateAnimation;
    private ValueAnimator mValueAnimator;
    public PulseIndeterminate(Context context) {
        super(context);
        init(context);
    }

    public PulseIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PulseIndeterminate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches R.layout.spinner to this frame; the layout must hold images with ids circle1,
        // circle2 and arrows.
        View view = inflater.inflate(R.layout.spinner, this, true);

        mCircle1 = (ImageView) view.findViewById(R.id.circle1);
        mCircle2 = (ImageView) view.findViewById(R.id.circle2);

        // Phase 0 starts this circle at its largest, since (cos 0 + 1) / 2 = 1. Phase π starts the
        // second circle at 0, its smallest. Both use base opacity 32.
        PulseCircleDrawable pulseCircle1 = new PulseCircleDrawable(
                new SinusoidalInterpolator(0f),
                getResources().getColor(R.color.loader_color_1),32);
        PulseCircleDrawable pulseCircle2 = new PulseCircleDrawable(new SinusoidalInterpolator((float) Math.PI),
                getResources().getColor(R.color.loader_color_2),32);

        // Alphas of 16 and 128 hold only until the first animator frame, when onAnimationUpdate
        // overwrites them.
        pulseCircle1.setAlpha(256/16);
        pulseCircle2.setAlpha(256/2);

        mCircle1.setImageDrawable(pulseCircle1);
        mCircle2.setImageDrawable(pulseCircle2);

        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setDuration(PERIOD * 2);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        // The drawables change only their stored fields, so this listener's invalidate calls are
        // what get them redrawn each frame.
        mValueAnimator.addUpdateListener(this);
        mValueAnimator.addUpdateListener(pulseCircle1);
        mValueAnimator.addUpdateListener(pulseCircle2);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.start();

        mArrows = (ImageView) view.findViewById(R.id.arrows);
        // Turns from 0 to 360 degrees about the image's own centre, at (0.5, 0.5) of its size.
        mRotateAnimation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(PERIOD);
        mArrows.startAnimation(mRotateAnimation);
    }

    /**
     * Cancels the pulse and removes the spin; resumeAnimation restarts both from the beginning.
     */
    private void stopAnimation()
    {
        mValueAnimator.cancel();
        mArrows.clearAnimation();
    }

    /**
     * Fades view, if one is given, to transparent over 600 ms and schedules stopAnimation after
     * the same delay.
     */
    @SuppressLint("NewApi")
    public void finish(View view) {

        if (view != null) {
            view.animate().alpha(0f).setDuration(600);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    stopAnimation();
                }
            }, 600);
        }

        // Posted whether or not view was null, so the indicator's own animations always stop about
        // 600 ms after finish.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                stopAnimation();
            }
        }, 600);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mCircle1.invalidate();
        mCircle2.invalidate();
    }

    /**
     * The endless animations run only while the view is in a window: they stop when it is taken
     * out, and start again when it is put back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On first attach the animator is already running from init, so neither it nor the
        // rotation is restarted.
        if (!mValueAnimator.isStarted()) resumeAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    public void resumeAnimation() {
        mValueAnimator.start();
        mArrows.startAnimation(mRotateAnimation);
    }

    public static class SinusoidalInterpolator implements Interpolator
    {

        float mPhaseBias; // phaseBias in radians

        public SinusoidalInterpolator(float phaseBias)
        {
            mPhaseBias = phaseBias;
        }

        // Linear blend: returns b at x = 0 and a at x = 1
        public static float sinusoidBetweenTwoValues(float a, float b, float x)
        {
            return a * x + b * (1 - x);
        }

        @Override
        public float getInterpolation(float input)
        {
            // Maps input 0..1 onto one full cosine cycle scaled to 0..1 and shifted by mPhaseBias;
            // with bias 0, inputs 0, 0.25 and 0.5 give 1, 0.5 and 0.
            return (float) ((Math.cos(input * Math.PI * 2 + mPhaseBias) + 1) / 2D);
        }
    }


    public static class PulseCircleDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {
        private final SinusoidalInterpolator mSinusoid;
        private final Paint mPaint;
        private final int mBaseOpacity;
        private final float SHRINK =0.8f;
        /**
         * Latest animated fraction, from 0 to 1, read by the next draw.
         */
        private float mTimeValue;

        public PulseCircleDrawable(SinusoidalInterpolator sinusoid, int color,int base) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(color);

            mSinusoid = sinusoid;
            mBaseOpacity = base;
        }

        @Override
        public void draw(Canvas canvas) {
            // The radius scales between SHRINK and 1 of half the canvas width. With width 200, an
            // interpolation of 1 gives 100 and 0 gives 80. The width halving uses integer
            // division.
            float radius = SHRINK + ((1 - SHRINK) * mSinusoid.getInterpolation(mTimeValue));
            radius *= (canvas.getWidth() / 2);
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radius, mPaint);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mTimeValue = animation.getAnimatedFraction();
            // Alpha runs from mBaseOpacity at interpolation 1 to 221 at 0, so with base 32 the
            // circle is faintest when it is largest. The blend is truncated to int.
            setAlpha((int) SinusoidalInterpolator.sinusoidBetweenTwoValues(mBaseOpacity, 221.0F, mSinusoid.getInterpolation(mTimeValue)));
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }
    }
}
