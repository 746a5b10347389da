/*
 * Blends the banner icon's tint between two HSV colours on each frame of a ValueAnimator and
 * applies the result as the icon's image tint list.
 */
package app.ui;

import util.DeviceUtils;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.bellebex.quavovia.ui.activity.MainActivity;

import com.bellebex.quavovia.databinding.ActivityMainBinding;

public final class TintAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Scratch buffer passed in by the caller and overwritten on every frame, so no array is
     * allocated per update.
     */
    public final float[] hsv;
    public final float[] from;
    public final float[] to;
    public final MainActivity activity;

    public TintAnimatorUpdateListener(float[] hsv, float[] from, float[] to, MainActivity mainActivity) {
        this.hsv = hsv;
        this.from = from;
        this.to = to;
        this.activity = mainActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float[] hsv = this.hsv;
        DeviceUtils.requireNotNullParameter("$hsv", hsv);
        float[] from = this.from;
        DeviceUtils.requireNotNullParameter("$from", from);
        float[] to = this.to;
        DeviceUtils.requireNotNullParameter("$to", to);
        MainActivity mainActivity = this.activity;
        DeviceUtils.requireNotNullParameter("this$0", mainActivity);
        DeviceUtils.requireNotNullParameter("animation", valueAnimator);
        // Each component is a linear blend by the animated fraction; for example, from hue 0 to
        // hue 240 at fraction 0.25 gives 60. The fraction already includes the interpolator and,
        // on REVERSE repeats, runs from 1 back to 0.
        hsv[0] = ((to[0] - from[0]) * valueAnimator.getAnimatedFraction()) + from[0];
        hsv[1] = ((to[1] - from[1]) * valueAnimator.getAnimatedFraction()) + from[1];
        hsv[2] = ((to[2] - from[2]) * valueAnimator.getAnimatedFraction()) + from[2];
        ActivityMainBinding activityMainBinding = mainActivity.binding;
        if (activityMainBinding != null) {
            // binding is required here too; if it is null, the helper throws instead of skipping
            // the frame.
            activityMainBinding.icon.setImageTintList(ColorStateList.valueOf(Color.HSVToColor(hsv)));
            return;
        }
        DeviceUtils.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
