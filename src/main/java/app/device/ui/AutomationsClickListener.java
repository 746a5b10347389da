package app.device.ui;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import navdirections.ActionAutomationsToScheduleFragment;
import util.DeviceUtils;

import com.bellebex.quavovia.ui.fragment.AutomationsFragment;

/**
 * Each variant navigates from the automations screen. Variants 0 to 2 use raw action ids with an
 * empty bundle. Variant 3 and above all use the same schedule action.
 */
public final class AutomationsClickListener implements View.OnClickListener {
    public final int variant;
    public final AutomationsFragment automationsFragment;

    public AutomationsClickListener(AutomationsFragment automationsFragment, int i) {
        this.variant = i;
        this.automationsFragment = automationsFragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.variant) {
            case 0:
                int i = AutomationsFragment.DEFAULT_ID;
                AutomationsFragment automationsFragment = this.automationsFragment;
                DeviceUtils.checkParameter("this$0", automationsFragment);
                NavController router = NavHostFragment.findNavController(automationsFragment);
                int defaultValue = NavDefaults.DEFAULT_VALUE;
                Bundle bundle = new Bundle();
                router.navigate(2131296314, bundle, null);
                return;
            case 1:
                int i2 = AutomationsFragment.DEFAULT_ID;
                AutomationsFragment automationsFragment2 = this.automationsFragment;
                DeviceUtils.checkParameter("this$0", automationsFragment2);
                NavController router2 = NavHostFragment.findNavController(automationsFragment2);
                int defaultValue2 = NavDefaults.DEFAULT_VALUE;
                // Reuses the variable declared under case 0; switch cases share one scope, so it
                // must be assigned here before use.
                bundle = new Bundle();
                router2.navigate(2131296312, bundle, null);
                return;
            case 2:
                int i3 = AutomationsFragment.DEFAULT_ID;
                AutomationsFragment automationsFragment3 = this.automationsFragment;
                DeviceUtils.checkParameter("this$0", automationsFragment3);
                NavController router3 = NavHostFragment.findNavController(automationsFragment3);
                int defaultValue3 = NavDefaults.DEFAULT_VALUE;
                bundle = new Bundle();
                router3.navigate(2131296313, bundle, null);
                return;
            case 3:
                int i4 = AutomationsFragment.DEFAULT_ID;
                AutomationsFragment automationsFragment4 = this.automationsFragment;
                DeviceUtils.checkParameter("this$0", automationsFragment4);
                NavController router4 = NavHostFragment.findNavController(automationsFragment4);
                int defaultValue4 = NavDefaults.DEFAULT_VALUE;
                // Variants 3, 4 and every other value build the same action, so among them the
                // variant number has no effect.
                router4.navigate(ActionAutomationsToScheduleFragment.create());
                return;
            case 4:
                int i5 = AutomationsFragment.DEFAULT_ID;
                AutomationsFragment automationsFragment5 = this.automationsFragment;
                DeviceUtils.checkParameter("this$0", automationsFragment5);
                NavController router5 = NavHostFragment.findNavController(automationsFragment5);
                int defaultValue5 = NavDefaults.DEFAULT_VALUE;
                router5.navigate(ActionAutomationsToScheduleFragment.create());
                return;
            default:
                int i6 = AutomationsFragment.DEFAULT_ID;
                AutomationsFragment automationsFragment6 = this.automationsFragment;
                DeviceUtils.checkParameter("this$0", automationsFragment6);
                NavController router6 = NavHostFragment.findNavController(automationsFragment6);
                int defaultValue6 = NavDefaults.DEFAULT_VALUE;
                router6.navigate(ActionAutomationsToScheduleFragment.create());
                return;
        }
    }
}
