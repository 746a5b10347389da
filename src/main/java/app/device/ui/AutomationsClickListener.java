/*
 * Click handler for the automations screen whose constructor variant selects the navigation
 * target. Variants 0 to 2 navigate by action id with an empty argument bundle and no navigation
 * options, while 3, 4 and every other value navigate through the same
 * ActionAutomationsToScheduleFragment directions. Each branch looks up the NavController from the
 * fragment at click time, so the fragment must sit inside a NavHostFragment when the click
 * arrives.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import navdirections.ActionAutomationsToScheduleFragment;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.ui.fragment.AutomationsFragment;

public final class AutomationsClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0, 1 and 2 lead to distinct destinations.
     */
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
                AutomationsFragment automationsFragment = this.automationsFragment;
                NavController router = NavHostFragment.findNavController(automationsFragment);
                // The bundle variable declared here is reused by cases 1 and 2 because they share
                // the switch scope; each case assigns a fresh Bundle, so nothing carries over
                // between clicks.
                Bundle bundle = new Bundle();
                router.navigate(R.id.action_automationsFragment_to_sshSwitchOffFragment, bundle, null);
                return;
            case 1:
                AutomationsFragment automationsFragment2 = this.automationsFragment;
                NavController router2 = NavHostFragment.findNavController(automationsFragment2);
                bundle = new Bundle();
                router2.navigate(R.id.action_automationsFragment_to_sshOnBootFragment, bundle, null);
                return;
            case 2:
                AutomationsFragment automationsFragment3 = this.automationsFragment;
                NavController router3 = NavHostFragment.findNavController(automationsFragment3);
                bundle = new Bundle();
                router3.navigate(R.id.action_automationsFragment_to_sshAtTimeFragment, bundle, null);
                return;
            case 3:
                AutomationsFragment automationsFragment4 = this.automationsFragment;
                NavController router4 = NavHostFragment.findNavController(automationsFragment4);
                // Cases 3, 4 and the default branch make the identical navigation call.
                router4.navigate(ActionAutomationsToScheduleFragment.create());
                return;
            case 4:
                AutomationsFragment automationsFragment5 = this.automationsFragment;
                NavController router5 = NavHostFragment.findNavController(automationsFragment5);
                router5.navigate(ActionAutomationsToScheduleFragment.create());
                return;
            default:
                AutomationsFragment automationsFragment6 = this.automationsFragment;
                NavController router6 = NavHostFragment.findNavController(automationsFragment6);
                router6.navigate(ActionAutomationsToScheduleFragment.create());
                return;
        }
    }
}
