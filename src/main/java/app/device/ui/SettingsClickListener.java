/*
 * Click handler for the settings screen. Variant 0 opens the battery-optimization screen when
 * BatteryOptimizationHelper supplies an intent, and any other variant asks the main view model to
 * show a premium question dialog built from three string resources.
 */
package app.device.ui;

import android.content.Intent;
import android.view.View;

import app.device.BatteryOptimizationHelper;

import util.DeviceUtils;

import com.bellebex.quavovia.ui.fragment.SettingsFragment;

import dialog.DialogData;
import dialog.DialogQuestionType;

public final class SettingsClickListener implements View.OnClickListener {
    public final int variant;
    public final SettingsFragment settingsFragment;

    public SettingsClickListener(SettingsFragment settingsFragment, int i) {
        this.variant = i;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.variant) {
            case 0:
                SettingsFragment settingsFragment = this.settingsFragment;
                DeviceUtils.checkParameter("this$0", settingsFragment);
                Intent batteryOptimizationIntent = BatteryOptimizationHelper.getBatteryOptimizationIntent(settingsFragment.requireContext());
                // A null intent means there is nothing to open, and the click is dropped.
                if (batteryOptimizationIntent != null) {
                    settingsFragment.startActivity(batteryOptimizationIntent);
                    return;
                }
                return;
            default:
                SettingsFragment settingsFragment2 = this.settingsFragment;
                DeviceUtils.checkParameter("this$0", settingsFragment2);
                DialogQuestionType dialogQuestionType = DialogQuestionType.PREMIUM_QUESTION;
                // The strings are resolved at click time, so the dialog uses the locale that is
                // current when the user taps.
                String positive = settingsFragment2.getString(2131951740);
                DeviceUtils.checkValue("getString(...)", positive);
                String text = settingsFragment2.getString(2131951737);
                DeviceUtils.checkValue("getString(...)", text);
                String negative = settingsFragment2.getString(2131951738);
                // The dialog is not shown here: the DialogData is pushed into the activity-wide
                // main view model's progress stream, and whatever observes that stream renders it.
                settingsFragment2.getMainViewModel().progress().onNext(new DialogData(15, dialogQuestionType, positive, text, null, negative, true, true));
                return;
        }
    }
}
