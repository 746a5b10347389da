/*
 * Starts the banner nudge animation on MainActivity's icon once its container has been laid out.
 * It picks the icon for the nudge type and cancels any set held in mainActivity.animator. It then
 * stores a new AnimatorSet that plays three motion steps in sequence alongside a colour tint. An
 * AnimationRestartListener makes the set loop, and TintAnimatorUpdateListener writes each tint
 * frame. A NONE nudge only hides the banner.
 */
package app.ui;

import util.DeviceUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.Property;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import app.device2.NudgeType;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.ui.activity.MainActivity;

import androidx.core.content.ContextCompat;

import com.bellebex.quavovia.databinding.ActivityMainBinding;

/**
 * Registered as a global layout listener. It does its work at most once, because it unregisters
 * itself before anything else.
 */
public final class IconAnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final MainActivity activity;
    public final NudgeType state;

    public IconAnimationLayoutListener(LinearLayout linearLayout, MainActivity mainActivity, NudgeType nudgeType) {
        this.view = linearLayout;
        this.activity = mainActivity;
        this.state = nudgeType;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        // Layout passes before the container has any measured size are ignored. The listener stays
        // registered until width or height is positive, since the icon's width and height read
        // below would still be 0.
        if (view.getMeasuredWidth() > 0 || view.getMeasuredHeight() > 0) {
            // Removed first so later layout passes do not rebuild and restart the animation.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            NudgeType nudge = this.state;
            DeviceUtils.checkNotNull(nudge);
            MainActivity mainActivity = this.activity;
            // A NONE nudge only hides the banner; the stored set is not touched on this path.
            if (nudge == NudgeType.NONE) {
                mainActivity.hideBanner();
                return;
            }
            // The old set is cancelled before the field is overwritten, so its
            // AnimationRestartListener marks itself cancelled and does not start it again.
            AnimatorSet animatorSet = mainActivity.animator;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            // RATE shows the heart icon; every other non-NONE type shows ic_beggar.
            if (nudge == NudgeType.RATE) {
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                if (activityMainBinding != null) {
                    activityMainBinding.icon.setImageResource(R.drawable.ic_heart);
                } else {
                    // binding must be assigned before this layout pass; if it is null, the helper
                    // throws with the property name.
                    DeviceUtils.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                ActivityMainBinding activityMainBinding2 = mainActivity.binding;
                if (activityMainBinding2 != null) {
                    activityMainBinding2.icon.setImageResource(R.drawable.ic_beggar);
                } else {
                    DeviceUtils.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            ActivityMainBinding activityMainBinding3 = mainActivity.binding;
            if (activityMainBinding3 == null) {
                DeviceUtils.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View icon = activityMainBinding3.icon;
            // Pivot at bottom centre, so the scale changes below stretch and squash the icon from
            // its base rather than from its middle.
            icon.setPivotX(icon.getWidth() / 2.0f);
            ActivityMainBinding activityMainBinding4 = mainActivity.binding;
            if (activityMainBinding4 == null) {
                DeviceUtils.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View pivotIcon = activityMainBinding4.icon;
            pivotIcon.setPivotY(pivotIcon.getHeight());
            ActivityMainBinding activityMainBinding5 = mainActivity.binding;
            if (activityMainBinding5 == null) {
                DeviceUtils.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Step 1 lifts the icon by its own height; a 48-pixel icon moves to translationY -48.
            float translation = activityMainBinding5.icon.getHeight() * (-1.0f);
            AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
            Property property = View.TRANSLATION_Y;
            // With a single value, the animator starts from the view's current translationY and
            // moves to this one.
            PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat(property, new float[]{translation});
            Property property2 = View.SCALE_X;
            Float valueOf = Float.valueOf(0.7f);
            Float valueOf2 = Float.valueOf(1.0f);
            // Step 1 widens X from 0.7 to 1.0 and shrinks Y from 1.2 to 1.0, decelerating over 500
            // ms, so the icon settles at normal size at the top.
            PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat(property2, valueOf, valueOf2);
            Property property3 = View.SCALE_Y;
            Float valueOf3 = Float.valueOf(1.2f);
            ActivityMainBinding activityMainBinding6 = mainActivity.binding;
            if (activityMainBinding6 == null) {
                DeviceUtils.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(activityMainBinding6.icon, translateHolder, propertyValuesHolder, PropertyValuesHolder.ofFloat(property3, valueOf3, valueOf2));
            DeviceUtils.checkNotNullExpressionValue("ofPropertyValuesHolder(...)", ofPropertyValuesHolder);
            ofPropertyValuesHolder.setInterpolator(decelerateInterpolator);
            ofPropertyValuesHolder.setDuration(500L);
            Property property4 = View.TRANSLATION_Y;
            // Step 2 falls back to translationY 0 and, accelerating over 500 ms, ends at scale X
            // 0.7 and Y 1.2, the stretched shape step 1 starts from.
            PropertyValuesHolder translateBackHolder = PropertyValuesHolder.ofFloat(property4, new float[]{0.0f});
            Property property5 = View.SCALE_X;
            Float valueOf4 = Float.valueOf(0.7f);
            Float valueOf5 = Float.valueOf(1.2f);
            PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat(property5, valueOf4);
            Property property6 = View.SCALE_Y;
            ActivityMainBinding activityMainBinding7 = mainActivity.binding;
            if (activityMainBinding7 == null) {
                DeviceUtils.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ObjectAnimator ofPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(activityMainBinding7.icon, translateBackHolder, PropertyValuesHolder.ofFloat(property6, valueOf5), propertyValuesHolder2);
            DeviceUtils.checkNotNullExpressionValue("ofPropertyValuesHolder(...)", ofPropertyValuesHolder2);
            ofPropertyValuesHolder2.setDuration(500L);
            ofPropertyValuesHolder2.setInterpolator(accelerateInterpolator);
            Property property7 = View.SCALE_X;
            // Step 3 squashes to 1.2 and 0.8 in 250 ms, then reverses once. It ends back
            // at 0.7 and 1.2, which match step 1's start values, so the restart is seamless.
            PropertyValuesHolder propertyValuesHolder3 = PropertyValuesHolder.ofFloat(property7, new float[]{1.2f});
            Property property8 = View.SCALE_Y;
            PropertyValuesHolder propertyValuesHolder4 = PropertyValuesHolder.ofFloat(property8, new float[]{0.8f});
            ActivityMainBinding activityMainBinding8 = mainActivity.binding;
            if (activityMainBinding8 == null) {
                DeviceUtils.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ObjectAnimator ofPropertyValuesHolder3 = ObjectAnimator.ofPropertyValuesHolder(activityMainBinding8.icon, propertyValuesHolder3, propertyValuesHolder4);
            DeviceUtils.checkNotNullExpressionValue("ofPropertyValuesHolder(...)", ofPropertyValuesHolder3);
            ofPropertyValuesHolder3.setRepeatCount(1);
            ofPropertyValuesHolder3.setRepeatMode(ValueAnimator.REVERSE);
            ofPropertyValuesHolder3.setInterpolator(decelerateInterpolator);
            ofPropertyValuesHolder3.setDuration(250L);
            // The two endpoint colours are converted to HSV once here; currentHsv is reused by the
            // update listener for every frame.
            float[] fromHsv = new float[3];
            float[] toHsv = new float[3];
            float[] currentHsv = new float[3];
            Color.colorToHSV(ContextCompat.getColor(mainActivity, R.color.colorRateBeggar), fromHsv);
            Color.colorToHSV(ContextCompat.getColor(mainActivity, R.color.colorAccent), toHsv);
            // The tint runs 0 to 1 three times (repeat count 2, reversing), 500 ms each: forward,
            // back, forward. It ends on colorAccent after 1500 ms, the same length as the motion
            // sequence (500 + 500 + 2 × 250).
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.setRepeatCount(2);
            ofFloat.setRepeatMode(ValueAnimator.REVERSE);
            ofFloat.setDuration(500L);
            ofFloat.addUpdateListener(new TintAnimatorUpdateListener(currentHsv, fromHsv, toHsv, mainActivity));
            // Stored on the activity so the restart listener and the next run's cancel find this
            // set.
            mainActivity.animator = new AnimatorSet();
            AnimatorSet animatorSet2 = mainActivity.animator;
            if (animatorSet2 != null) {
                animatorSet2.playSequentially(ofPropertyValuesHolder, ofPropertyValuesHolder2, ofPropertyValuesHolder3);
            }
            AnimatorSet animatorSet3 = mainActivity.animator;
            if (animatorSet3 != null) {
                // playTogether with only the tint adds it with no link to the sequence, so it
                // starts together with step 1.
                animatorSet3.playTogether(ofFloat);
            }
            AnimatorSet animatorSet4 = mainActivity.animator;
            if (animatorSet4 != null) {
                animatorSet4.addListener(new AnimationRestartListener(mainActivity));
            }
            mainActivity.showBanner();
            AnimatorSet animatorSet5 = mainActivity.animator;
            if (animatorSet5 != null) {
                animatorSet5.start();
            }
        }
    }
}
