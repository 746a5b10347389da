/*
 * Checked-change listener for the settings screen that writes switch states to the preference
 * store or applies a theme choice through the fragment's view model. The flag variants store the
 * new checked value as a Boolean under a fixed key. The theme variants act only when their own box
 * becomes checked, unchecking the other two boxes before passing the matching ThemeMode to
 * setTheme.
 */
package app.device.ui;

import android.widget.CompoundButton;

import app.device2.ThemeMode;


import com.bellebex.quavovia.ui.fragment.SettingsFragment;

/**
 * Variants 0 and 1 store the notification or confirmation flag, and 2 to 4 form a single-choice
 * theme group. Any other variant does nothing. The owner must be a SettingsFragment.
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final SettingsFragment fragment;

    public SettingsCheckedListener(int variant, SettingsFragment fragment) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.variant) {
            case 0:
                // Every change is written, checked or not, so the stored value follows the switch
                // in both directions.
                this.fragment.getViewModel().spRepository.spDataStore.put("KEY_SET_NOTIFICATIONS", Boolean.valueOf(isChecked));
                return;
            case 1:
                this.fragment.getViewModel().spRepository.spDataStore.put("KEY_SET_CONFIRMATION", Boolean.valueOf(isChecked));
                return;
            case 2:
                // Unchecking a theme box does nothing, so the theme changes only when another box
                // is checked; the setChecked(false) calls below reach any listeners on those boxes
                // with false and stop at this test.
                if (isChecked) {
                    this.fragment.getBinding().themeDark.setChecked(false);
                    this.fragment.getBinding().themeSystem.setChecked(false);
                    this.fragment.getViewModel().setTheme(ThemeMode.LIGHT);
                    return;
                }
                return;
            case 3:
                if (isChecked) {
                    this.fragment.getBinding().themeLight.setChecked(false);
                    this.fragment.getBinding().themeSystem.setChecked(false);
                    this.fragment.getViewModel().setTheme(ThemeMode.DARK);
                    return;
                }
                return;
            case 4:
                if (isChecked) {
                    this.fragment.getBinding().themeLight.setChecked(false);
                    this.fragment.getBinding().themeDark.setChecked(false);
                    this.fragment.getViewModel().setTheme(ThemeMode.SYSTEM);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
