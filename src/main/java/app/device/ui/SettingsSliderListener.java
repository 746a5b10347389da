/*
 * Slider listener on the settings screen that refreshes the fragment's label and stores a ping
 * delay derived from the slider value under KEY_PING_DELAY.
 */
package app.device.ui;

import app.device2.ThemeViewModel;

import util.DeviceUtils;

import com.bellebex.quavovia.ui.fragment.SettingsFragment;
import com.google.android.material.slider.Slider;

public final class SettingsSliderListener implements Slider.OnChangeListener {
    public final SettingsFragment settingsFragment;

    public SettingsSliderListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onValueChange(Slider slider, float f, boolean z) {
        SettingsFragment settingsFragment = this.settingsFragment;
        DeviceUtils.checkParameter("this$0", settingsFragment);
        DeviceUtils.checkParameter("<anonymous parameter 0>", slider);
        // The label gets the raw float value before that value is converted for storage.
        settingsFragment.updateLabel(f);
        ThemeViewModel viewModel = settingsFragment.getViewModel();
        // The cast truncates toward zero: 2.7 becomes 2 and is stored as 20 by the rule below,
        // while 0.4 becomes 0 and is stored as 5.
        int i = (int) f;
        // Slider step 0 stands for 5 seconds, every other step for ten times its value.
        if (i == 0) {
            i = 5;
        } else {
            i *= 10;
        }
        viewModel.spRepository.spDataStore.put("KEY_PING_DELAY", Integer.valueOf(i));
    }
}
