// Stand-in for the Leonids particle library (not served).
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

/**
 * Emits particle image views from the
 * centre of a view over the activity's window. Each particle flies with a random speed and angle,
 * is pulled by the acceleration, turns, has a random scale, fades out at the end of its life and is
 * then removed. Speeds are in dp per ms and accelerations in dp per ms squared; angles in degrees,
 * 0 pointing right and 90 down.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableResource;
    private final long timeToLive;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;

    private float speedMin;
    private float speedMax;
    private int minAngle;
    private int maxAngle;
    private float rotationSpeed;
    private float scaleMin = 1f;
    private float scaleMax = 1f;
    private float acceleration;
    private int accelerationAngle;
    private long fadeOut;
    private int alive;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResource, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResource = drawableResource;
        this.timeToLive = timeToLive;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.minAngle = Math.min(minAngle, maxAngle);
        this.maxAngle = Math.max(minAngle, maxAngle);
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.scaleMin = minScale;
        this.scaleMax = maxScale;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    /** The last milliseconds of a particle's life, over which it fades out. */
    public ParticleSystem setFadeOut(long milliseconds) {
        this.fadeOut = milliseconds;
        return this;
    }

    /** Emits particlesPerSecond from the centre of emitter for emittingTime ms, at most maxParticles alive at once. */
    public void emit(View emitter, int particlesPerSecond, int emittingTime) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        float x = location[0] + emitter.getWidth() / 2f;
        float y = location[1] + emitter.getHeight() / 2f;
        long interval = 1000L / Math.max(1, particlesPerSecond);
        for (long at = 0; at < emittingTime; at += interval) {
            handler.postDelayed(() -> emitOne(parent, x, y), at);
        }
    }

    private void emitOne(ViewGroup parent, float x0, float y0) {
        if (alive >= maxParticles || activity.isFinishing()) {
            return;
        }
        alive++;
        // Each particle here is its own ImageView added to the window's decor view, unlike
        // Leonids, which draws all its particles onto a single overlay view.
        ImageView particle = new ImageView(activity);
        particle.setImageResource(drawableResource);
        parent.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
        particle.setScaleX(scale);
        particle.setScaleY(scale);
        double angle = Math.toRadians(minAngle + random.nextInt(maxAngle - minAngle + 1));
        float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density;
        float vx = (float) (speed * Math.cos(angle));
        float vy = (float) (speed * Math.sin(angle));
        double accelerationRadians = Math.toRadians(accelerationAngle);
        float ax = (float) (acceleration * density * Math.cos(accelerationRadians));
        float ay = (float) (acceleration * density * Math.sin(accelerationRadians));

        ValueAnimator life = ValueAnimator.ofFloat(0f, timeToLive);
        life.setDuration(timeToLive);
        life.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            // the view's own size is known only after layout: centre it on its path then
            particle.setTranslationX(x0 + vx * t + ax * t * t / 2 - particle.getWidth() / 2f);
            particle.setTranslationY(y0 + vy * t + ay * t * t / 2 - particle.getHeight() / 2f);
            particle.setRotation(rotationSpeed * t / 1000f);
            long left = timeToLive - (long) t;
            particle.setAlpha(fadeOut > 0 && left < fadeOut ? left / (float) fadeOut : 1f);
        });
        life.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(particle);
                alive--;
            }
        });
        life.start();
    }
}
