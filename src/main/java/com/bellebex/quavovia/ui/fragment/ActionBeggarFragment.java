/*
 * Shows a small animated button and a chain of non-cancelable dialogs that ask the user to rate
 * the app or, later, to donate. getBeggarType picks which request applies from stored usage
 * counts, install age and handled flags. The button bounces and changes tint in a loop until it is
 * tapped. Dialog answers arrive through the DialogListener callbacks by request code, and each
 * either opens the next dialog or marks the request handled and launches the store, an email
 * chooser or the donation screen. rateDialog is the single tracked dialog, and stateSaved stops
 * any dialog from being shown after the fragment's state was saved.
 */
package com.bellebex.quavovia.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.AppPreferences;
import com.bellebex.quavovia.data.local.AppUsageStore;
import com.bellebex.quavovia.ui.activity.DonationActivity;
import com.bellebex.quavovia.ui.dialog.AlertDialogFragment;
import com.bellebex.quavovia.ui.view.TintableImageView;
import com.bellebex.quavovia.util.Analytics;
import com.bellebex.quavovia.util.Clock;
import com.bellebex.quavovia.util.di.DependencyGraph;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

public class ActionBeggarFragment extends Fragment implements AlertDialogFragment.DialogListener {
    public static final String TAG = ActionBeggarFragment.class.getSimpleName();
    @BindView(R.id.iv_rate_beggar)
    public TintableImageView rateButton;
    @BindView(R.id.fl_rate_beggar_container)
    public FrameLayout rateButtonContainer;
    /**
     * The one dialog tracked at a time. onCreate restores it by tag, so a dialog that survived
     * recreation is still tracked and dismissed here.
     */
    private AlertDialogFragment rateDialog;
    private AnimatorSet rateAnimatorSet;
    private Interpolator showInterpolator;
    private Interpolator hideInterpolator;
    private BeggarType beggarType;
    /**
     * True between onSaveInstanceState and the next onResume. Showing a DialogFragment in that
     * window would commit a fragment transaction after state was saved, which the FragmentManager
     * rejects.
     */
    private boolean stateSaved;

    @Inject
    AppUsageStore prefs;
    @Inject
    FirebaseAnalytics analytics;

    public ActionBeggarFragment() {
    }

    public static ActionBeggarFragment newInstance() {
        return new ActionBeggarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DependencyGraph.INSTANCE.getComponent().inject(this);

        // Null on a fresh start, which lets the first layout pass start the button animation. A
        // dialog found here suppresses that animation.
        rateDialog = (AlertDialogFragment) getFragmentManager().findFragmentByTag("TAG_BEGGAR_DIALOG");
        Log.d(TAG, "Resumed dialog: " + rateDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_action_beggar, container, false);
        ButterKnife.bind(this, rootView);

        // Computed once per view, so a change of type appears only the next time the view is
        // created.
        beggarType = getBeggarType(getContext());
        showInterpolator = new AccelerateInterpolator();
        hideInterpolator = new DecelerateInterpolator();
        // startRateAnimation needs the container's measured height for the drop distance, so it
        // waits for the first layout pass. The listener then removes itself, so it runs once per
        // view.
        rateButtonContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rateDialog == null) {
                    startRateAnimation();
                }
                // The removal method was renamed in API 16, so older releases need the old name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rateButtonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rateButtonContainer.getViewTreeObserver().
                            removeGlobalOnLayoutListener(this);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;

        // The flag is cleared right after showing, so the dialog opens automatically only once
        // each time the flag is set.
        if (prefs.shouldShowBeggar()) {
            showInitialRateDialog();
            prefs.clearShowBeggar();
        } else {
            dismissRateDialog();
        }
    }

    @Override
    public void onStop() {
        dismissRateDialog();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The looping set holds this view's button; the next view starts a set of its own.
        if (rateAnimatorSet != null) {
            rateAnimatorSet.cancel();
            rateAnimatorSet = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    // Dialog request codes: 161 rate question, 162 rate prompt, 163 feedback prompt, 164 donation question
    @OnClick(R.id.fl_rate_beggar_container)
    public void showInitialRateDialog() {
        Log.d(TAG, "showInitialRateDialog");
        // Tapping stops the loop and hides the button, and any tracked dialog is dismissed before
        // the new question is built. RATE gets the rate question, while DONATE and NONE both get
        // the donation question.
        resetAnimations();
        dismissRateDialog();

        if (beggarType == BeggarType.RATE) {
            rateDialog = AlertDialogFragment.newInstance(this, R.drawable.ic_owl_48,
                    getString(R.string.rate_text),
                    getString(R.string.rate_great),
                    getString(R.string.rate_ungreat),
                    161);
        } else {
            rateDialog = AlertDialogFragment.newInstance(this, R.drawable.ic_owl_48,
                    getString(R.string.donation_text),
                    getString(R.string.donation_do),
                    getString(R.string.donation_dont),
                    164);
        }

        // Not cancelable, so back presses and outside taps cannot close the dialog without a
        // choice.
        rateDialog.setCancelable(false);
        if (!stateSaved) {
            if (beggarType == BeggarType.RATE) {
                rateDialog.show(getFragmentManager(), "TAG_BEGGAR_DIALOG");
                Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                        Analytics.createParams(TAG + "_RateApp_beggar",
                                "show_beggar", "rate app"));
            } else {
                rateDialog.show(getFragmentManager(), "TAG_BEGGAR_DIALOG");
                Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                        Analytics.createParams(TAG + "_Donation_beggar",
                                "show_beggar", "donation"));
            }
        } else {
            // Nothing is shown when state is already saved, and the reference is dropped so no
            // unshown dialog stays tracked.
            rateDialog = null;
        }
    }

    @Override
    public void onPositiveChoice(int requestCode) {
        // A yes to 161 leads to 162 and a no leads to 163. Codes 162, 163 and 164 end the chain by
        // marking rate or donation handled, whichever answer is chosen.
        switch (requestCode) {
            case 161:
                dismissRateDialog();
                rateDialog = AlertDialogFragment.newInstance(this, R.drawable.ic_owl_smile_48,
                        getString(R.string.rate_positive),
                        getString(R.string.rate_positive_yes),
                        getString(R.string.rate_positive_no),
                        162);
                rateDialog.setCancelable(false);
                if (!stateSaved) {
                    rateDialog.show(getFragmentManager(), "TAG_BEGGAR_DIALOG");
                    Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                            Analytics.createParams(TAG + "_RateApp_question_yes",
                                    "happy", "rate app"));
                }
                break;
            case 162:
                dismissRateDialog();
                // Marked handled before the store is opened, so getBeggarType stops returning RATE
                // even when no store app exists.
                prefs.setRateHandled();
                Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // With no app for market links, startActivity throws ActivityNotFoundException.
                // That is logged, and the analytics event is still recorded.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Market activity not found: " + e.getMessage());
                }
                Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                        Analytics.createParams(TAG + "_RateApp_positive_yes",
                                "rate", "rate app"));
                break;
            case 163:
                dismissRateDialog();
                prefs.setRateHandled();
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@app.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "QuavoVia feedback");
                intent.putExtra(Intent.EXTRA_EMAIL, "feedback@app.example");
                startActivity(Intent.createChooser(intent, "Send email..."));
                Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                        Analytics.createParams(TAG + "_RateApp_negative_yes",
                                "feedback", "rate app"));
                break;
            case 164:
                dismissRateDialog();
                prefs.setDonationHandled();
                startActivity(DonationActivity.newIntent(getContext()));
                Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                        Analytics.createParams(TAG + "_Donation_question_yes",
                                "donate", "donation"));
                break;
        }
    }

    @Override
    public void onNegativeChoice(int requestCode) {
        switch (requestCode) {
            case 161:
                dismissRateDialog();
                rateDialog = AlertDialogFragment.newInstance(this, R.drawable.ic_owl_sad_48,
                        getString(R.string.rate_negative),
                        getString(R.string.rate_negative_yes),
                        getString(R.string.no),
                        163);
                rateDialog.setCancelable(false);
                if (!stateSaved) {
                    rateDialog.show(getFragmentManager(), "TAG_BEGGAR_DIALOG");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
                            Analytics.createParams(TAG + "_RateApp_question_no",
                                    "unhappy", "rate app"));
                }
                break;
            case 162:
                dismissRateDialog();
                prefs.setRateHandled();
                Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                        Analytics.createParams(TAG + "_RateApp_positive_no",
                                "rate_not", "rate app"));
                break;
            case 163:
                dismissRateDialog();
                prefs.setRateHandled();
                Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                        Analytics.createParams(TAG + "_RateApp_negative_no",
                                "feedback_not", "rate app"));
                break;
            case 164:
                dismissRateDialog();
                prefs.setDonationHandled();
                Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                        Analytics.createParams(TAG + "_Donation_question_later",
                                "donate_later", "donation"));
                break;
        }
    }

    private void dismissRateDialog() {
        // Dismisses only a dialog that is attached, and only while this fragment is resumed. In
        // any other case nothing happens and the reference stays as it is.
        if (rateDialog != null && rateDialog.isAdded() && isResumed()) {
            rateDialog.dismiss();
        }
    }

    public static BeggarType getBeggarType(Context context) {
        AppUsageStore prefs = new AppUsageStore(new AppPreferences(context));

        // A review action count below 10 always yields NONE, whatever else is stored. Example:
        // count 12, installed 7 days ago and rate not handled gives RATE, since 7 days is past the
        // 6-day wait.
        if (prefs.getReviewActionCount() < 10 && prefs.getReviewActionCount() < 15) { //the rate prompt needs at least 10 runs
            return BeggarType.NONE;
        } else if (prefs.getReviewActionCount() >= 10 && (System.currentTimeMillis() - (6 * DateUtils.DAY_IN_MILLIS) -
                Clock.getFirstInstallTime(context) > 0) && !prefs.isRateHandled()) {
            return BeggarType.RATE;
        } else if (prefs.getBeggarActionCount() >= 15 && (System.currentTimeMillis() - (11 * DateUtils.DAY_IN_MILLIS) -
                Clock.getFirstInstallTime(context) > 0) && !prefs.isDonationHandled() && prefs.isRateHandled()) {
            // Reached only with a review count of at least 10 and rate handled. Example: beggar
            // count 16, installed 12 days ago and donation not handled gives DONATE; with only 10
            // days since install it falls through to NONE.
            return BeggarType.DONATE;
        } else {
            return BeggarType.NONE;
        }
    }

    public static boolean isDonationDue(Context context) {
        AppUsageStore prefs = new AppUsageStore(new AppPreferences(context));
        long last = prefs.getDonateReminderTime();
        // Due when no reminder time is stored (0) or more than 12 days have passed. A reminder set
        // 13 days ago gives true; one set 5 days ago gives false.
        return (last == 0 || System.currentTimeMillis() - (12 * DateUtils.DAY_IN_MILLIS) > last);
    }

    public static boolean isRateReminderDue(Context context) {
        AppUsageStore prefs = new AppUsageStore(new AppPreferences(context));
        long last = prefs.getRateReminderTime();
        // Same rule as isDonationDue with a 15-day wait: a stored time 16 days back is due, one 14
        // days back is not.
        return (last == 0 || (System.currentTimeMillis() - (15 * DateUtils.DAY_IN_MILLIS)) > last);
    }

    private void resetAnimations() {
        if (rateAnimatorSet != null) {
            rateAnimatorSet.cancel();
        }
        // With null interpolators, a later startRateAnimation on this view runs with linear
        // timing.
        showInterpolator = null;
        hideInterpolator = null;
        // Nothing in this class makes the container visible again.
        rateButtonContainer.setVisibility(View.GONE);
    }

    private void startRateAnimation() {
        // Skips setup while a loop is running, so repeated calls do not stack animations.
        if (rateAnimatorSet == null || !rateAnimatorSet.isStarted()) {
            if (beggarType == BeggarType.RATE) {
                rateButton.setImageResource(R.drawable.ic_rate_heart_24);
            } else {
                rateButton.setImageResource(R.drawable.ic_donate_star_24);
            }
            // A bottom-centre pivot keeps the stretch and squash anchored at the button's base.
            rateButton.setPivotX(rateButton.getWidth() / 2);
            rateButton.setPivotY(rateButton.getHeight());
            float startY = rateButton.getY();
            // The drop distance is the container's spare height: a 120 px container and a 48 px
            // button give 72 px.
            int yDelta = rateButtonContainer.getHeight() - rateButton.getHeight();

            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY + yDelta);
            PropertyValuesHolder pvhStretchX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7F);
            PropertyValuesHolder pvhStretchY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2F);
            ObjectAnimator verticalTranslateAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(rateButton,
                            pvhY, pvhStretchY, pvhStretchX);
            verticalTranslateAnimator.setDuration(500);
            verticalTranslateAnimator.setInterpolator(showInterpolator);

            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2F);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8F);
            ObjectAnimator squashAnimator = ObjectAnimator.ofPropertyValuesHolder(rateButton,
                    pvhScaleX, pvhScaleY);
            // One reverse repeat plays the squash out and back in 2 × 250 = 500 ms, so drop,
            // squash and reset last 500 + 500 + 500 = 1500 ms.
            squashAnimator.setRepeatCount(1);
            squashAnimator.setRepeatMode(ValueAnimator.REVERSE);
            squashAnimator.setInterpolator(hideInterpolator);
            squashAnimator.setDuration(250);

            PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY);
            PropertyValuesHolder pvhResetX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1);
            PropertyValuesHolder pvhResetY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1);
            ObjectAnimator verticalResetAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(rateButton, pvhY2, pvhResetX, pvhResetY);
            verticalResetAnimator.setInterpolator(hideInterpolator);
            verticalResetAnimator.setDuration(500);

            float[] from = new float[3];
            float[] to = new float[3];
            float[] hsv = new float[3];
            Color.colorToHSV(ContextCompat.getColor(getContext(), R.color.rate_color_from), from);
            Color.colorToHSV(ContextCompat.getColor(getContext(), R.color.rate_color_to), to);

            ValueAnimator colorAnimator = ValueAnimator.ofFloat(0, 1);
            // Two reverse repeats run from, to, from, to in three 500 ms passes, also 1500 ms,
            // ending on the "to" colour.
            colorAnimator.setRepeatCount(2);
            colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimator.setDuration(500);

            colorAnimator.addUpdateListener(animation -> {
                // Each HSV component is interpolated linearly, and the hsv array is reused across
                // frames instead of allocated per update.
                hsv[0] = from[0] + (to[0] - from[0]) * animation.getAnimatedFraction();
                hsv[1] = from[1] + (to[1] - from[1]) * animation.getAnimatedFraction();
                hsv[2] = from[2] + (to[2] - from[2]) * animation.getAnimatedFraction();
                rateButton.setImageTint(Color.HSVToColor(hsv));
            });

            rateAnimatorSet = new AnimatorSet();
            rateAnimatorSet.playSequentially(verticalTranslateAnimator, squashAnimator, verticalResetAnimator);
            // play without an ordering runs the colour animation alongside the bounce sequence,
            // starting with it.
            rateAnimatorSet.play(colorAnimator);

            // Restarting the set from onAnimationEnd makes the loop endless. cancel() reports
            // onAnimationCancel before onAnimationEnd, so the flag blocks the restart, and
            // onAnimationStart clears it for each new run.
            rateAnimatorSet.addListener(new Animator.AnimatorListener() {
                boolean cancelled;


                @Override
                public void onAnimationStart(Animator animation) {
                    cancelled = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        rateAnimatorSet.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            rateAnimatorSet.start();
        }
    }

    /**
     * NONE means no request is due; showInitialRateDialog treats it like DONATE.
     */
    public enum BeggarType {
        RATE, DONATE, NONE
    }
}
