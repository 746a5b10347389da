/*
 * Handles clicks on MainActivity's banner and navigation drawer entries, with one listener class
 * and the entry picked by index. Index 0 turns the current nudge into a dialog request pushed
 * through the view model's progress() subject. Every other index selects a destination. If the
 * view model's current screen is not that destination, the back stack is popped to
 * deviceListFragment and the matching route is navigated to. The drawer is then closed whether or
 * not navigation happened.
 */
package app.ui;

import util.DeviceUtils;

import android.view.View;

import app.device2.NudgeType;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.FlowEvent;
import com.bellebex.quavovia.data.model.Screen;
import com.bellebex.quavovia.ui.activity.MainActivity;

import com.revenuecat.purchases.CustomerInfo;

import dialog.DialogData;
import dialog.DialogQuestionType;

import io.reactivex.subjects.PublishSubject;

import app.util.NavUtil;

import app.device2.CursorUtil;

import com.bellebex.quavovia.databinding.ActivityMainBinding;

public final class NavigationClickListener implements View.OnClickListener {

    /**
     * 0 is the banner; 1 device list, 2 automation, 3 SSH, 4 network scan, 5 donate, 6 help, 7
     * settings; any other value opens About.
     */
    public final int index;
    public final MainActivity mainActivity;

    public NavigationClickListener(MainActivity mainActivity, int i) {
        this.index = i;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        int index = this.index;
        MainActivity mainActivity = this.mainActivity;
        switch (index) {
            case 0:
                int defaultIndex2 = MainActivity.DEFAULT_INDEX;
                DeviceUtils.requireNotNullParameter("this$0", mainActivity);
                // The banner is hidden before any dialog is requested, including for nudge values
                // that request nothing.
                mainActivity.hideBanner();
                // A null value matches neither branch below and only hides the banner.
                NudgeType streamEnum = (NudgeType) mainActivity.getViewModel().taskStatus.getValue();
                // DONATE asks for a donation (request 5), RATE asks whether the user likes the app
                // (request 2, then rating or feedback). Any other value only hides the banner.
                if (streamEnum == NudgeType.DONATE) {
                    PublishSubject sharedflow = mainActivity.getViewModel().progress();
                    DialogQuestionType questionType = DialogQuestionType.PREMIUM_QUESTION;
                    String string = mainActivity.getString(R.string.dialog_rate_title);
                    DeviceUtils.checkNotNullExpressionValue("getString(...)", string);
                    String string2 = mainActivity.getString(R.string.dialog_rate_message);
                    DeviceUtils.checkNotNullExpressionValue("getString(...)", string2);
                    String string3 = mainActivity.getString(R.string.dialog_rate_action);
                    // Request code 5 with PREMIUM_QUESTION. The title, message and action come
                    // from the dialog_rate strings, and both boolean flags are false.
                    sharedflow.onNext(new DialogData(5, questionType, string, string2, null, string3, false, false));
                    return;
                } else if (streamEnum == NudgeType.RATE) {
                    PublishSubject sharedflow2 = mainActivity.getViewModel().progress();
                    DialogQuestionType questionType2 = DialogQuestionType.RATE_BEGGAR_QUESTION;
                    String string4 = mainActivity.getString(R.string.beggar_rate_title);
                    DeviceUtils.checkNotNullExpressionValue("getString(...)", string4);
                    String string5 = mainActivity.getString(R.string.beggar_rate_message);
                    DeviceUtils.checkNotNullExpressionValue("getString(...)", string5);
                    String string6 = mainActivity.getString(R.string.beggar_rate_action);
                    // Same shape as the DONATE request, but with code 2, the beggar_rate strings
                    // and RATE_BEGGAR_QUESTION.
                    sharedflow2.onNext(new DialogData(2, questionType2, string4, string5, null, string6, false, false));
                    return;
                } else {
                    return;
                }
            case 1:
                DeviceUtils.requireNotNullParameter("this$0", mainActivity);
                // The device list entry only pops, since deviceListFragment is the destination the
                // other entries return to. Inclusive false keeps it on the stack. If the device
                // list is already showing, nothing is popped.
                if (!(mainActivity.getViewModel().screen.getValue() instanceof Screen.DeviceList)) {
                    NavUtil.findNavController(mainActivity).popBackStack(R.id.deviceListFragment, false);
                }
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                if (activityMainBinding == null) {
                    DeviceUtils.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The drawer closes even when the user was already on the chosen screen, so
                // tapping the current entry just dismisses the drawer.
                activityMainBinding.drawerLayout.close();
                return;
            case 2:
                DeviceUtils.requireNotNullParameter("this$0", mainActivity);
                if (!(mainActivity.getViewModel().screen.getValue() instanceof Screen.Automation)) {
                    // The pop comes first because this action is defined on deviceListFragment,
                    // and NavController resolves an action ID from the current destination. It
                    // also means Back from the new screen returns to the device list.
                    NavUtil.findNavController(mainActivity).popBackStack(R.id.deviceListFragment, false);
                    NavUtil.findNavController(mainActivity).navigate(R.id.action_deviceListFragment_to_jobListFragment, null, null);
                }
                ActivityMainBinding activityMainBinding2 = mainActivity.binding;
                if (activityMainBinding2 == null) {
                    DeviceUtils.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding2.drawerLayout.close();
                return;
            case 3:
                int defaultIndex5 = MainActivity.DEFAULT_INDEX;
                DeviceUtils.requireNotNullParameter("this$0", mainActivity);
                if (!(mainActivity.getViewModel().screen.getValue() instanceof Screen.Ssh)) {
                    NavUtil.findNavController(mainActivity).popBackStack(R.id.deviceListFragment, false);
                    // The FlowEvent in stateFacade is unwrapped with getValueOrNull; a null result
                    // is treated the same as a user who is not pro.
                    CustomerInfo customerInfo = (CustomerInfo) ((FlowEvent) mainActivity.getViewModel().stateFacade.getValue()).getValueOrNull();
                    // Only a non-null CustomerInfo for which isProUser returns true opens the SSH
                    // config screen; otherwise the upsell screen opens.
                    if (customerInfo == null || !CursorUtil.isProUser(customerInfo)) {
                        NavUtil.findNavController(mainActivity).navigate(R.id.action_deviceListFragment_to_sshUpsellFragment, null, null);
                    } else {
                        NavUtil.findNavController(mainActivity).navigate(R.id.action_deviceListFragment_to_sshConfigFragment, null, null);
                    }
                }
                ActivityMainBinding activityMainBinding3 = mainActivity.binding;
                if (activityMainBinding3 == null) {
                    DeviceUtils.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding3.drawerLayout.close();
                return;
            case 4:
                DeviceUtils.requireNotNullParameter("this$0", mainActivity);
                if (!(mainActivity.getViewModel().screen.getValue() instanceof Screen.NetworkScan)) {
                    NavUtil.findNavController(mainActivity).popBackStack(R.id.deviceListFragment, false);
                    NavUtil.findNavController(mainActivity).navigate(R.id.action_deviceListFragment_to_networkScan, null, null);
                }
                ActivityMainBinding activityMainBinding4 = mainActivity.binding;
                if (activityMainBinding4 == null) {
                    DeviceUtils.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding4.drawerLayout.close();
                return;
            case 5:
                int defaultIndex7 = MainActivity.DEFAULT_INDEX;
                DeviceUtils.requireNotNullParameter("this$0", mainActivity);
                if (!(mainActivity.getViewModel().screen.getValue() instanceof Screen.Donate)) {
                    NavUtil.findNavController(mainActivity).popBackStack(R.id.deviceListFragment, false);
                    NavUtil.findNavController(mainActivity).navigate(R.id.action_deviceListFragment_to_donateFragment, null, null);
                }
                ActivityMainBinding activityMainBinding5 = mainActivity.binding;
                if (activityMainBinding5 == null) {
                    DeviceUtils.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding5.drawerLayout.close();
                return;
            case 6:
                DeviceUtils.requireNotNullParameter("this$0", mainActivity);
                if (!(mainActivity.getViewModel().screen.getValue() instanceof Screen.Help)) {
                    NavUtil.findNavController(mainActivity).popBackStack(R.id.deviceListFragment, false);
                    // Help and Settings use global actions that resolve from any destination, but
                    // the stack is still popped first so Back leads to the device list.
                    NavUtil.findNavController(mainActivity).navigate(R.id.action_global_helpFragment, null, null);
                }
                ActivityMainBinding activityMainBinding6 = mainActivity.binding;
                if (activityMainBinding6 == null) {
                    DeviceUtils.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding6.drawerLayout.close();
                return;
            case 7:
                DeviceUtils.requireNotNullParameter("this$0", mainActivity);
                if (!(mainActivity.getViewModel().screen.getValue() instanceof Screen.Settings)) {
                    NavUtil.findNavController(mainActivity).popBackStack(R.id.deviceListFragment, false);
                    NavUtil.findNavController(mainActivity).navigate(R.id.action_global_settingsFragment, null, null);
                }
                ActivityMainBinding activityMainBinding7 = mainActivity.binding;
                if (activityMainBinding7 == null) {
                    DeviceUtils.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding7.drawerLayout.close();
                return;
            // Any index above 7 falls through to here and opens About.
            default:
                DeviceUtils.requireNotNullParameter("this$0", mainActivity);
                if (!(mainActivity.getViewModel().screen.getValue() instanceof Screen.About)) {
                    NavUtil.findNavController(mainActivity).popBackStack(R.id.deviceListFragment, false);
                    NavUtil.findNavController(mainActivity).navigate(R.id.action_deviceListFragment_to_aboutFragment, null, null);
                }
                ActivityMainBinding activityMainBinding8 = mainActivity.binding;
                if (activityMainBinding8 == null) {
                    DeviceUtils.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding8.drawerLayout.close();
                return;
        }
    }
}
