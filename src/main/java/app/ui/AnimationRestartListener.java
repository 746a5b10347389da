/*
 * Loops the activity's banner icon animation. When the animator set it is attached to ends, it
 * starts the set stored in the activity again, unless that set was cancelled. Each set gets a new
 * listener, so the flag starts false for each run.
 */
package app.ui;

import util.DeviceUtils;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.bellebex.quavovia.ui.activity.MainActivity;

public final class AnimationRestartListener implements Animator.AnimatorListener {

    /**
     * Set by onAnimationCancel and never cleared. AnimatorSet.cancel() also calls onAnimationEnd,
     * and at that moment the activity still holds the old set, so without this flag the cancelled
     * set would start again.
     */
    public boolean cancelled;
    public final MainActivity activity;

    public AnimationRestartListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        DeviceUtils.requireNotNullParameter("animation", animation);
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        DeviceUtils.requireNotNullParameter("animation", animation);
        if (!this.cancelled) {
            // Restarts whatever set the activity currently holds, not the animation argument; a
            // null field means nothing restarts.
            AnimatorSet animatorSet = this.activity.animator;
            if (animatorSet != null) {
                animatorSet.start();
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        DeviceUtils.requireNotNullParameter("animation", animation);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        DeviceUtils.requireNotNullParameter("animation", animation);
    }
}
