package app.device.ui;

import android.widget.CompoundButton;

import app.device2.SettingsEvent;

import util.DeviceUtils;

import com.bellebex.quavovia.ui.fragment.SettingsFragment;

/**
 * Variants 0 and 1 store the notification or confirmation flag, and 2 to 4 form a single-choice
 * theme group. Any other variant does nothing. The owner must be a SettingsFragment.
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final Object owner;

    public SettingsCheckedListener(int i, Object obj) {
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.variant;
        Object obj = this.owner;
        switch (i) {
            case 0:
                SettingsFragment settingsFragment = (SettingsFragment) obj;
                DeviceUtils.checkParameter("this$0", settingsFragment);
                settingsFragment.getViewModel().spRepository.spDataStore.put("KEY_SET_NOTIFICATIONS", Boolean.valueOf(z));
                return;
            case 1:
                SettingsFragment settingsFragment2 = (SettingsFragment) obj;
                DeviceUtils.checkParameter("this$0", settingsFragment2);
                settingsFragment2.getViewModel().spRepository.spDataStore.put("KEY_SET_CONFIRMATION", Boolean.valueOf(z));
                return;
            case 2:
                SettingsFragment settingsFragment3 = (SettingsFragment) obj;
                DeviceUtils.checkParameter("this$0", settingsFragment3);
                // Only a check selects a theme; unchecking leaves the stored theme as it is.
                if (z) {
                    // Clearing the other two chips keeps at most one theme chip checked; their
                    // listeners then see false and return without effect.
                    settingsFragment3.getBinding().themeDark.setChecked(false);
                    settingsFragment3.getBinding().themeSystem.setChecked(false);
                    settingsFragment3.getViewModel().setTheme(SettingsEvent.LIGHT);
                    return;
                }
                return;
            case 3:
                SettingsFragment settingsFragment4 = (SettingsFragment) obj;
                DeviceUtils.checkParameter("this$0", settingsFragment4);
                if (z) {
                    settingsFragment4.getBinding().themeLight.setChecked(false);
                    settingsFragment4.getBinding().themeSystem.setChecked(false);
                    settingsFragment4.getViewModel().setTheme(SettingsEvent.DARK);
                    return;
                }
                return;
            case 4:
                SettingsFragment settingsFragment5 = (SettingsFragment) obj;
                DeviceUtils.checkParameter("this$0", settingsFragment5);
                if (z) {
                    settingsFragment5.getBinding().themeLight.setChecked(false);
                    settingsFragment5.getBinding().themeDark.setChecked(false);
                    settingsFragment5.getViewModel().setTheme(SettingsEvent.SYSTEM);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
