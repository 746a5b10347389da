/*
 * Turns values sent to the main activity into UI changes, and the id fixed at construction decides
 * what the value must be and what is done with it. Ids 0 to 5 handle a back press, a nudge
 * animation, the action mode, its selection count, an outbound link and a message dialog. Any
 * other id treats the value as the Screen now shown. Each branch casts its argument first, so a
 * value of the wrong type ends in a ClassCastException.
 */
package app.ui

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import app.device2.isProUser
import app.device2.DeepLink
import app.device2.LinkTarget
import app.device2.NudgeType
import app.device2.WebLink
import app.log.Logger
import app.util.NavUtil
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.FlowEvent
import com.bellebex.quavovia.data.model.Screen
import com.bellebex.quavovia.ui.activity.MainActivity
import com.revenuecat.purchases.CustomerInfo
import dialog.DialogData
import dialog.MessageDialogFragment

class MainActivityCallback(private val activity: MainActivity, private val id: Int): (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (id) {
            0 -> {
                // The callback itself is not used, and a back press only closes the drawer.
                arg as OnBackPressedCallback
                activity.binding.drawerLayout.close()
            }

            1 -> {
                arg as NudgeType
                val vgContainer: LinearLayout = activity.binding.vgContainer
                // A new listener is added on every call with this id, and it is given the
                // container, the activity and the nudge type.
                vgContainer.viewTreeObserver.addOnGlobalLayoutListener(
                    IconAnimationLayoutListener(vgContainer, activity, arg)
                )
            }

            2 -> {
                arg as Boolean
                // True starts an action mode and stores it in actionMode. False finishes the open
                // one, and does nothing if none is open.
                if (arg) {
                    activity.actionMode = activity.startActionMode(activity.actionModeCallback)
                } else if (activity.actionMode != null) {
                    activity.actionMode!!.finish()
                }
            }

            3 -> {
                // The edit item shows only for exactly 1; a null arg hides it and sets the title
                // to "null".
                arg as Int?
                val callMenuItem: MenuItem? = activity.actionMode?.menu?.findItem(R.id.menuActionEdit)
                callMenuItem?.setVisible(arg == 1)
                activity.actionMode?.setTitle(arg.toString())
            }

            4 -> {
                arg as LinkTarget
                // Back to the device list first (false keeps it on the stack), so the link opens
                // on top of it.
                NavUtil.findNavController(activity).popBackStack(R.id.deviceListFragment, false)
                // Any LinkTarget other than these two only pops the back stack. A failed launch is
                // logged and swallowed, so a link that the graph or the device cannot handle does
                // not crash the activity.
                if (arg is DeepLink)
                    try {
                        NavUtil.findNavController(activity).navigate(arg.url)
                    } catch (e: Throwable) {
                        Logger.logError()
                    }
                else if (arg is WebLink)
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, arg.url))
                    } catch (e: Throwable) {
                        Logger.logError()
                    }
            }

            5 -> {
                arg as DialogData
                val currentMessageDialogFragment: MessageDialogFragment? =
                    activity.supportFragmentManager.findFragmentByTag("MessageDialog")
                            as? MessageDialogFragment
                // Dismissing the dialog already shown under this tag means a new message replaces
                // the old one instead of stacking on top of it.
                currentMessageDialogFragment?.dismiss()

                val callback: Function1<Any, Unit> =
                    ActivityCallbackRef(0, activity)

                val messageDialogFragment: MessageDialogFragment = MessageDialogFragment.createMessageDialog(arg, callback)
                messageDialogFragment.show(activity.supportFragmentManager, "MessageDialog")
            }

            else -> {
                arg as Screen
                val screenTitle: Int = arg.screenTitle
                val showHomeButton: Boolean = arg.showHomeButton
                activity.setActionBarTitle(screenTitle, showHomeButton)

                // Example: showDonationButton true for a pro user gives true here, then false
                // after the check below, and the menu is rebuilt without the button. A null value
                // skips both steps.
                activity.menuVisible = arg.showDonationButton
                // The stateFacade value must be a FlowEvent or this cast throws. Its valueOrNull
                // is then read as the customer info.
                val customerInfo = ((activity.viewModel.stateFacade.value as FlowEvent<*>).valueOrNull as CustomerInfo?)
                // the donation button is only offered to users without a purchase
                val showDonation = customerInfo == null || !customerInfo.isProUser()
                activity.menuVisible?.let {
                    activity.menuVisible = showDonation && it
                    activity.invalidateOptionsMenu()
                }
                if (arg.showBeggar) {
                    activity.showBanner()
                } else {
                    // When no banner is shown, the beggar views are hidden only while taskStatus
                    // is not NONE. Otherwise their visibility stays as it was.
                    if (activity.viewModel.taskStatus.value != NudgeType.NONE) {
                        activity.binding.beggarButton.setVisibility(View.INVISIBLE)
                        activity.binding.beggarImage.setVisibility(View.INVISIBLE)
                    }
                }

                // Every nav entry is cleared before one is selected, so only one stays
                // highlighted, and a screen not matched below leaves none selected.
                activity.binding.navDevices.setSelected(false)
                activity.binding.navScan.setSelected(false)
                activity.binding.navDonate.setSelected(false)
                activity.binding.navHelp.setSelected(false)
                activity.binding.navSettings.setSelected(false)
                activity.binding.navAbout.setSelected(false)
                activity.binding.navAutomation.setSelected(false)
                activity.binding.navSsh.setSelected(false)

                if (arg is Screen.DeviceList) {
                    activity.binding.navDevices.setSelected(true)
                } else if (arg is Screen.DeviceEditWan || arg is Screen.DeviceEditLan)
                    activity.binding.navDevices.setSelected(true)
                else if (arg is Screen.NetworkScan)
                    activity.binding.navScan.setSelected(true)
                else if (arg is Screen.Donate)
                    activity.binding.navDonate.setSelected(true)
                else if (arg is Screen.Help)
                    activity.binding.navHelp.setSelected(true)
                else if (arg is Screen.Settings)
                    activity.binding.navSettings.setSelected(true)
                else if (arg is Screen.About)
                    activity.binding.navAbout.setSelected(true)
                else if (arg is Screen.AutomationMonitoredDevices || arg is Screen.AutomationMonitorDevice || arg is Screen.AutomationSchedulers || arg is Screen.AutomationSchedulerSetup || arg is Screen.AutomationTasker || arg is Screen.Automation)
                    activity.binding.navAutomation.setSelected(true)
                else if (arg is Screen.Ssh || arg is Screen.SshCommandSetup)
                    activity.binding.navSsh.setSelected(true)
            }
        }
    }
}
