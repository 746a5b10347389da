package app.device.ui;

import app.device2.ThemeViewModel;

import reflect.PropertyRef;
import slider.SliderValueListener;
import util.DeviceUtils;

import com.bellebex.quavovia.ui.fragment.SettingsFragment;
import com.google.android.material.slider.Slider;

/**
 * Updates the label and stores the ping delay on every slider value change.
 */
public final class SettingsSliderListener implements SliderValueListener {
    public final SettingsFragment settingsFragment;

    public SettingsSliderListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onValueChange(Object obj, float f, boolean z) {
        Slider slider = (Slider) obj;
        PropertyRef[] properties = SettingsFragment.delegatedProperties;
        SettingsFragment settingsFragment = this.settingsFragment;
        DeviceUtils.checkParameter("this$0", settingsFragment);
        DeviceUtils.checkParameter("<anonymous parameter 0>", slider);
        settingsFragment.updateLabel(f);
        ThemeViewModel viewModel = settingsFragment.getViewModel();
        // The fractional part is dropped before mapping.
        int i = (int) f;
        // Slider step 0 stands for 5 seconds, every other step for ten times its value.
        if (i == 0) {
            i = 5;
        } else {
            i *= 10;
        }
        // Stored as an Integer: step 3 is saved as 30 and step 0 as 5.
        viewModel.preferences.storage.put("KEY_PING_DELAY", Integer.valueOf(i));
    }
}
