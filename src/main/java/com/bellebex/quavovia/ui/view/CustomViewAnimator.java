/*
 * Shows a machine's action state as up to three stacked icons and animates the change from the
 * machine's current action code to its future one. setIcons must be called first to hand over the
 * three icon views and point the rotation animator at the sync icon. applyMachineState then hides
 * every icon, sets drawables and tints through applyIcon, and runs an in, out or sequenced
 * animation. Each play method copies the future action into the current one, so a later call with
 * the same future takes a branch that shows the icon without animating. Listeners attached for
 * each run show or hide their target and remove themselves when the animator ends.
 */
package com.bellebex.quavovia.ui.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.model.Machine;

public class CustomViewAnimator extends FrameLayout {

    /**
     * Machine last passed to applyMachineState; the play methods write its current action, and the
     * hide listener reads its future action when an animation ends.
     */
    private Machine machine;

    private Context context;
    /**
     * Inflated once from the view's attributes; playInAnimation and playSequence retarget this
     * single instance to whichever icon they reveal.
     */
    private Animator inAnimator;
    /**
     * Shared the same way as inAnimator and retargeted to whichever icon is being hidden.
     */
    private Animator outAnimator;
    /**
     * Spins the sync icon while a ping icon is applied; applyIcon starts it for the ROTATION
     * layer, and a hide listener stops it once the future action is no longer pinging.
     */
    private Animator rotationAnimator;
    private TintableImageView firstIcon;
    private TintableImageView secondIcon;
    private TintableImageView syncIcon;

    public CustomViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomViewAnimator, 0, 0);

        try {
            // Indices 0 and 1 follow the attribute order of the CustomViewAnimator styleable; a
            // missing attribute yields 0, so that animator is left unset.
            int outAnimatorId = styledAttributes.getResourceId(0, 0);
            int inAnimatorId = styledAttributes.getResourceId(1, 0);
            
            if (outAnimatorId != 0) {
                outAnimator = AnimatorInflater.loadAnimator(context, outAnimatorId);
            }
            
            if (inAnimatorId != 0) {
                inAnimator = AnimatorInflater.loadAnimator(context, inAnimatorId);
            }
            
            // The rotation animator comes from a fixed resource rather than from attributes; its
            // target is set later in setIcons.
            rotationAnimator = AnimatorInflater.loadAnimator(context, R.animator.view_indeterminate_rotation);
        } finally {
            // Recycling in finally releases the TypedArray even if inflating an animator throws.
            styledAttributes.recycle();
        }
    }

    /**
     * Must run before applyMachineState, because hideAll and applyIcon use all three views.
     */
    public void setIcons(TintableImageView firstIcon, TintableImageView secondIcon, TintableImageView syncIcon) {
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.syncIcon = syncIcon;
        this.rotationAnimator.setTarget(this.syncIcon);
    }

    // Picks icons and animations from the machine's future and current action codes
    public synchronized void applyMachineState(Machine machine) {
        setAttachedMachine(machine);
        // Starting with every icon gone means only icons that this call's animation or listeners
        // reveal end up visible.
        hideAll();

        // Example: future IS_CHECKED with current IS_CLEAN animates the check in, and
        // playInAnimation sets current to IS_CHECKED, so a repeated call lands in the next branch
        // and only shows the icon.
        if (machine.getFutureActiveAction(false) == Machine.IS_CHECKED 
                && machine.getCurrentActiveAction(false) == Machine.IS_CLEAN) {
            applyIcon(ImageLayer.FOREGROUND, IconState.CHECKED);
            playInAnimation(PlayMode.YES, ImageSlot.NONE);
        } else if (machine.getFutureActiveAction(false) == Machine.IS_CHECKED 
                && machine.getCurrentActiveAction(false) == Machine.IS_CHECKED) {
            applyIcon(ImageLayer.FOREGROUND, IconState.CHECKED);
            playInAnimation(PlayMode.NO, ImageSlot.NONE);
        } else {
            // Inside this else, the leading if needs future IS_CHECKED and the chain after it
            // needs future IS_CLEAN, IS_PINGING or IS_ON, so at most one of them acts per call.
            if (machine.getFutureActiveAction(false) == Machine.IS_CHECKED 
                    && machine.getCurrentActiveAction(false) != Machine.IS_CLEAN) {
                applyIcon(ImageLayer.BACKGROUND, IconState.CHECKED);
                // The old icon is hidden first and then the check in secondIcon is revealed; for
                // any other current action no animation runs and the current action is not
                // updated.
                switch (machine.getCurrentActiveAction(false)) {
                    case Machine.IS_ON:
                        applyIcon(ImageLayer.FOREGROUND, IconState.ON);
                        playSequence(ImageSlot.NONE);
                        break;
                    case Machine.IS_PINGING:
                        applyIcon(ImageLayer.ROTATION, IconState.PING);
                        playSequence(ImageSlot.FOREGROUND);
                        break;
                    default:
                        break;
                }
            }
            if (machine.getFutureActiveAction(false) == Machine.IS_CLEAN 
                    && machine.getCurrentActiveAction(false) == Machine.IS_CHECKED) {
                applyIcon(ImageLayer.FOREGROUND, IconState.CHECKED);
                playOutAnimation(PlayMode.YES, ImageSlot.NONE);
            } else if (machine.getFutureActiveAction(false) == Machine.IS_PINGING 
                    && machine.getCurrentActiveAction(false) == Machine.IS_CLEAN) {
                applyIcon(ImageLayer.ROTATION, IconState.PING);
                playInAnimation(PlayMode.YES, ImageSlot.FOREGROUND);
            } else if (machine.getFutureActiveAction(false) == Machine.IS_PINGING 
                    && machine.getCurrentActiveAction(false) == Machine.IS_PINGING) {
                applyIcon(ImageLayer.ROTATION, IconState.PING);
                playInAnimation(PlayMode.NO, ImageSlot.FOREGROUND);
            } else if (machine.getFutureActiveAction(false) == Machine.IS_PINGING 
                    && machine.getCurrentActiveAction(false) != Machine.IS_CLEAN) {
                applyIcon(ImageLayer.ROTATION, IconState.PING);
                switch (machine.getCurrentActiveAction(false)) {
                    case Machine.IS_CHECKED:
                        applyIcon(ImageLayer.FOREGROUND, IconState.CHECKED);
                        break;
                    case Machine.IS_ON:
                        applyIcon(ImageLayer.FOREGROUND, IconState.ON);
                        break;
                    default:
                        break;
                }
                // The BACKGROUND slot hides firstIcon, which holds the old check or on icon, and
                // then reveals the spinning sync icon.
                playSequence(ImageSlot.BACKGROUND);
            } else if (machine.getFutureActiveAction(false) == Machine.IS_CLEAN 
                    && machine.getCurrentActiveAction(false) == Machine.IS_PINGING) {
                applyIcon(ImageLayer.ROTATION, IconState.PING);
                playOutAnimation(PlayMode.YES, ImageSlot.FOREGROUND);
            } else if (machine.getFutureActiveAction(false) == Machine.IS_ON 
                    && machine.getCurrentActiveAction(false) == Machine.IS_CLEAN) {
                applyIcon(ImageLayer.FOREGROUND, IconState.ON);
                playInAnimation(PlayMode.YES, ImageSlot.NONE);
            } else if (machine.getFutureActiveAction(false) == Machine.IS_ON 
                    && machine.getCurrentActiveAction(false) == Machine.IS_ON) {
                applyIcon(ImageLayer.FOREGROUND, IconState.ON);
                playInAnimation(PlayMode.NO, ImageSlot.NONE);
            } else if (machine.getFutureActiveAction(false) == Machine.IS_ON 
                    && machine.getCurrentActiveAction(false) != Machine.IS_CLEAN) {
                applyIcon(ImageLayer.BACKGROUND, IconState.ON);
                switch (machine.getCurrentActiveAction(false)) {
                    case Machine.IS_CHECKED:
                        applyIcon(ImageLayer.FOREGROUND, IconState.CHECKED);
                        playSequence(ImageSlot.NONE);
                        break;
                    case Machine.IS_PINGING:
                        applyIcon(ImageLayer.ROTATION, IconState.PING);
                        playSequence(ImageSlot.FOREGROUND);
                        break;
                    default:
                        break;
                }
            } else if (machine.getFutureActiveAction(false) == Machine.IS_CLEAN 
                    && machine.getCurrentActiveAction(false) == Machine.IS_ON) {
                applyIcon(ImageLayer.FOREGROUND, IconState.ON);
                playOutAnimation(PlayMode.YES, ImageSlot.NONE);
            }
        }
    }

    private synchronized void setAttachedMachine(Machine machine) {
        this.machine = machine;
    }

    private synchronized void playInAnimation(final PlayMode playMode, final ImageSlot layerMode) {
        // The future action is committed before the animation runs, which lets a repeated call
        // with the same future take the PlayMode.NO branch.
        machine.currentActiveAction = machine.futureActiveAction;
        // ImageSlot.FOREGROUND selects the sync icon; any other slot selects firstIcon.
        TintableImageView targetIcon = layerMode == ImageSlot.FOREGROUND ? syncIcon : firstIcon;
        if (playMode == PlayMode.YES) {
            // Ending a running animation first fires its onAnimationEnd, which removes the old
            // listeners, so the listener attached next is the only one on the animator.
            if (inAnimator.isRunning()) {
                inAnimator.end();
            }
            inAnimator.setTarget(targetIcon);
            attachShowListener(inAnimator, targetIcon);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(inAnimator);
            animatorSet.start();
        } else {
            // Without animation the icon is shown at once, with its scale reset to 1.
            resetScale(targetIcon);
            targetIcon.setVisibility(VISIBLE);
        }
    }

    private synchronized void playOutAnimation(final PlayMode playMode, final ImageSlot layerMode) {
        machine.currentActiveAction = machine.futureActiveAction;
        TintableImageView targetIcon = layerMode == ImageSlot.FOREGROUND ? syncIcon : firstIcon;
        if (playMode == PlayMode.YES) {
            if (outAnimator.isRunning()) {
                outAnimator.end();
            }
            outAnimator.setTarget(targetIcon);
            attachHideListener(outAnimator, targetIcon);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(outAnimator);
            animatorSet.start();
        } else {
            // Hides the icon at once and clears any view animation instead of running outAnimator.
            targetIcon.setVisibility(GONE);
            targetIcon.clearAnimation();
        }
    }

    private synchronized void playSequence(final ImageSlot imageSlot) {
        machine.currentActiveAction = machine.futureActiveAction;
        TintableImageView targetOutIcon = null;
        TintableImageView targetInIcon = null;
        
        // Both shared animators are ended first, so their pending listeners act on the old targets
        // before the animators are retargeted.
        if (outAnimator.isRunning()) {
            outAnimator.end();
        }
        if (inAnimator.isRunning()) {
            inAnimator.end();
        }

        // FOREGROUND swaps the sync icon for secondIcon, BACKGROUND swaps firstIcon for the sync
        // icon, and NONE swaps firstIcon for secondIcon.
        switch (imageSlot) {
            case FOREGROUND:
                targetOutIcon = syncIcon;
                targetInIcon = secondIcon;
                break;
            case BACKGROUND:
                targetOutIcon = firstIcon;
                targetInIcon = syncIcon;
                break;
            case NONE:
                targetOutIcon = firstIcon;
                targetInIcon = secondIcon;
                break;
        }

        outAnimator.setTarget(targetOutIcon);
        attachHideListener(outAnimator, targetOutIcon);

        inAnimator.setTarget(targetInIcon);
        attachShowListener(inAnimator, targetInIcon);

        AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially starts inAnimator only after outAnimator finishes, so the hide listener
        // has removed the old icon before the new one appears.
        animatorSet.playSequentially(outAnimator, inAnimator);
        animatorSet.start();
    }

    /**
     * FOREGROUND writes firstIcon, BACKGROUND writes secondIcon and ROTATION writes the sync icon;
     * visibility is left to the play methods and listeners.
     */
    private synchronized void applyIcon(ImageLayer layer, IconState iconState) {
        switch (layer) {
            case FOREGROUND:
                firstIcon.setImageResource(iconState.iconRes);
                firstIcon.setImageTint(ContextCompat.getColor(context, iconState.tintRes));
                break;
            case BACKGROUND:
                secondIcon.setImageResource(iconState.iconRes);
                secondIcon.setImageTint(ContextCompat.getColor(context, iconState.tintRes));
                break;
            case ROTATION:
                // Rotation starts as soon as a ping icon is applied, whether or not the sync icon
                // is visible yet.
                rotationAnimator.start();
                syncIcon.setImageResource(iconState.iconRes);
                syncIcon.setImageTint(ContextCompat.getColor(context, iconState.tintRes));
        }
    }

    private synchronized void hideAll() {
        firstIcon.setVisibility(GONE);
        secondIcon.setVisibility(GONE);
        syncIcon.setVisibility(GONE);
    }

    private synchronized void resetScale(View targetView) {
        targetView.setScaleX(1f);
        targetView.setScaleY(1f);
    }

    /**
     * Used by the hide listener so that a stopped spin leaves the sync icon upright.
     */
    private synchronized void resetRotation(View view) {
        view.setRotation(0f);
    }

    /**
     * Reveals the target when the animator starts; on end or cancel it removes every listener on
     * that animator, so listeners do not pile up across calls.
     */
    private void attachShowListener(final Animator anim, final View animatedView) {
        anim.addListener(new Animator.AnimatorListener() {

            public void onAnimationStart(Animator animation) {
                if (animatedView.getVisibility() != VISIBLE) {
                    animatedView.setVisibility(VISIBLE);
                }
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                anim.removeAllListeners();
            }

            public void onAnimationCancel(Animator animation) {
                anim.removeAllListeners();
            }
        });
    }

    // Shows the view when the animator starts and hides it when the animator ends
    protected void attachHideListener(final Animator anim, final View animatedView) {
        anim.addListener(new Animator.AnimatorListener() {

            public void onAnimationStart(Animator animation) {
                if (animatedView.getVisibility() != VISIBLE) {
                    animatedView.setVisibility(VISIBLE);
                }
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                // The spin is stopped only when the machine is no longer heading to IS_PINGING, so
                // hiding a different icon during a ping keeps the sync icon turning.
                if (rotationAnimator.isRunning() && machine.futureActiveAction != Machine.IS_PINGING) {
                    rotationAnimator.end();
                    resetRotation(syncIcon);
                }
                if (animatedView.getVisibility() != GONE) {
                    animatedView.setVisibility(GONE);
                }
                // Clearing the listeners keeps this one-shot listener from acting again when the
                // shared animator is reused.
                anim.removeAllListeners();
            }

            public void onAnimationCancel(Animator animation) {
                // On cancel the listeners are dropped without hiding the view.
                anim.removeAllListeners();
            }
        });
    }

    @Override public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services instead of the FrameLayout name.
        event.setClassName(CustomViewAnimator.class.getName());
    }

    @Override public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(CustomViewAnimator.class.getName());
    }

    /**
     * YES runs the animator; NO sets visibility directly.
     */
    private enum PlayMode {
        YES,
        NO
    }

    /**
     * Chooses which icon views a play method targets; playSequence holds the full mapping.
     */
    private enum ImageSlot {
        BACKGROUND,
        FOREGROUND,
        NONE
    }

    /**
     * Pairs each icon drawable with a color resource, which applyIcon resolves through
     * ContextCompat.getColor.
     */
    private enum IconState {
        PING(R.drawable.ic_sync_24, R.color.default_tint),
        ON(R.drawable.ic_reachable_24, R.color.material_accent_A900),
        CHECKED(R.drawable.ic_check_36, R.color.material_accent_A900);

        private int iconRes;
        private int tintRes;

        IconState(int iconRes, int tintRes) {
            this.iconRes = iconRes;
            this.tintRes = tintRes;
        }
    }

    /**
     * Chooses which icon view applyIcon writes; its values do not line up one-to-one with
     * ImageSlot.
     */
    private enum ImageLayer {
        BACKGROUND,
        FOREGROUND,
        ROTATION;
    }
}
