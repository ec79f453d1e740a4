// Stand-in for the Leonids particle library: a small working replacement. Particles of a drawable
// appear over the activity's content at the emitter's centre, fly off and are removed after their time to live.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity mActivity;
    private final int mMaxParticles;
    private final int mDrawableResId;
    private final long mTimeToLive;
    private float mSpeedMin, mSpeedMax;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        mActivity = activity;
        mMaxParticles = maxParticles;
        mDrawableResId = drawableResId;
        mTimeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup parent = (ViewGroup) mActivity.findViewById(android.R.id.content);
        int[] at = new int[2], origin = new int[2];
        emitter.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        Random random = new Random();
        final List<View> particles = new ArrayList<View>();
        for (int i = 0; i < Math.min(numParticles, mMaxParticles); i++) {
            ImageView particle = new ImageView(mActivity);
            particle.setImageResource(mDrawableResId);
            particle.setX(at[0] - origin[0] + emitter.getWidth() / 2f);
            particle.setY(at[1] - origin[1] + emitter.getHeight() / 2f);
            // This stub adds one ImageView per particle to the content view; Leonids draws all its
            // particles in a single view.
            parent.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = (mSpeedMin + random.nextFloat() * (mSpeedMax - mSpeedMin)) * mTimeToLive;
            particle.animate().translationXBy((float) Math.cos(angle) * distance)
                    .translationYBy((float) Math.sin(angle) * distance)
                    .setDuration(mTimeToLive).setInterpolator(new LinearInterpolator());
            particles.add(particle);
        }
        parent.postDelayed(new Runnable() {
            public void run() {
                for (View particle : particles) {
                    parent.removeView(particle);
                }
            }
        }, mTimeToLive);
    }
}
