package navdirections;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.bellebex.quavovia.R;

/**
 * Navigation action from the automations screen to the schedule screen (no arguments).
 */
public final class ActionAutomationsToScheduleFragment implements NavDirections {

    public static ActionAutomationsToScheduleFragment create() {
        return new ActionAutomationsToScheduleFragment();
    }

    @Override
    public int getActionId() {
        return R.id.action_automationsFragment_to_scheduleFragment;
    }

    @Override
    public Bundle getArguments() {
        return new Bundle();
    }
}
