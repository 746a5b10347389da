/*
 * Reacts to values collected from screen flows, with kind choosing both how each value is read and
 * which screen target is updated. Kinds 1, 3 and 5 expect a FlowEvent and pass it to handleEvent,
 * which switches on kind again: 1 shows or hides the main activity's top bar by premium status, 3
 * unlocks or locks automation creation, and any other kind fills the donation screen. Kind 2
 * reacts to a Boolean on the SSH widget configuration screen, and kind 4 to a DeviceCountExceeded
 * before the device form opens. Wherever premium status is checked, it comes from isProUser on the
 * CustomerInfo carried by an event.
 */
package app.flow

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.billing.ProgressState
import app.billing.PurchaseCancelled
import app.billing.PurchasePending
import app.device.AnalyticsEvent
import app.device.ui.AutomationsClickListener
import app.device.ui.ActionDeviceListToDeviceInput
import app.device2.DeviceCountExceeded
import app.device2.DonationScreenData
import app.device2.isProUser
import app.ui.WidgetClickListener
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.FlowEvent
import com.bellebex.quavovia.ui.activity.MainActivity
import com.bellebex.quavovia.ui.activity.SshWidgetConfigureActivity
import com.bellebex.quavovia.ui.fragment.AutomationsFragment
import com.bellebex.quavovia.ui.fragment.DeviceListFragment
import com.bellebex.quavovia.ui.fragment.DonationFragment
import com.bellebex.quavovia.ui.widget.SshWidgetProvider
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.revenuecat.purchases.CustomerInfo
import dialog.DialogData
import dialog.DialogQuestionType
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.inappmessaging.FirebaseInAppMessaging

/**
 * Collector whose reaction to each value is chosen by [kind]; [target] is the object it acts on.
 */
class ScreenFlowCollector(
    val kind: Int,
    val target: Any?
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Unlisted kinds ignore the value; a value of the wrong type for its kind fails its cast
        // with a ClassCastException.
        when (kind) {
            1 -> handleEvent(value as FlowEvent<*>)

            2 -> {
                // True loads the commands of every SSH widget currently placed; false shows group1
                // instead of the command list and wires the button to WidgetClickListener kind 1.
                if (value as Boolean) {
                    val activity = target as SshWidgetConfigureActivity
                    val appWidgetIds = AppWidgetManager.getInstance(activity)
                        .getAppWidgetIds(ComponentName(activity, SshWidgetProvider::class.java))
                    val viewModel = activity.viewModel
                    viewModel.loadWidgetCommands(appWidgetIds)
                } else {
                    val activity = target as SshWidgetConfigureActivity
                    activity.binding.group1.visibility = View.VISIBLE
                    activity.binding.commandsGroup.visibility = View.GONE
                    activity.binding.recycler.visibility = View.GONE
                    activity.binding.button.setOnClickListener(WidgetClickListener(activity, 1))
                }
            }

            3 -> handleEvent(value as FlowEvent<*>)

            4 -> {
                val event = value as DeviceCountExceeded
                if (event.isExceeded) {
                    val fragment = target as DeviceListFragment
                    // Premium status comes from the main view model's state, a FlowEvent of
                    // CustomerInfo; when that event holds no value, the premium check is skipped
                    // and the form opens.
                    val customerInfo =
                        (fragment.mainViewModel.stateFacade.value as FlowEvent<*>).valueOrNull as CustomerInfo?
                    // Over the device limit without premium: offer premium instead of opening the device
                    if (customerInfo != null && !customerInfo.isProUser()) {
                        // Emits a PREMIUM_QUESTION dialog with id 11 on the view model's dialog
                        // stream, titled with the device cap text.
                        val dialogs = fragment.mainViewModel.progress()
                        val title = fragment.getString(R.string.device_cap_unique)
                        val message = fragment.getString(R.string.membership_dialog_message)
                        val moreButton = fragment.getString(R.string.button_more)
                        dialogs.onNext(
                            DialogData(
                                11,
                                DialogQuestionType.PREMIUM_QUESTION,
                                title,
                                message,
                                null,
                                moreButton,
                                true,
                                true
                            )
                        )
                        // Returning here keeps the device form closed; every other path, including
                        // an exceeded count for a premium user, reaches the navigation below.
                        return
                    }
                }
                (target as DeviceListFragment).findNavController()
                    .navigate(ActionDeviceListToDeviceInput(event.deviceType, null, null))
            }

            5 -> handleEvent(value as FlowEvent<*>)

            else -> Unit
        }
    }

    /**
     * Second dispatch on kind: 1 and 3 are handled explicitly, and any other kind is read as
     * donation screen data, which emit only reaches with kind 5.
     */
    fun handleEvent(event: FlowEvent<*>) {
        when (kind) {
            1 -> {
                // Loading events change nothing; a loaded event with no customer or a non-premium
                // customer shows the top bar and fires the premium-not trigger.
                if (!event.isLoading) {
                    val customerInfo = event.valueOrNull as CustomerInfo?
                    if (customerInfo != null && customerInfo.isProUser()) {
                        val activity = target as MainActivity
                        activity.setTopBarVisible(false)
                        triggerInAppMessage(activity, AnalyticsEvent.FIAM_TRIGGER_PREMIUM_YES)
                    } else {
                        val activity = target as MainActivity
                        activity.setTopBarVisible(true)
                        triggerInAppMessage(activity, AnalyticsEvent.FIAM_TRIGGER_PREMIUM_NOT)
                    }
                }
            }

            3 -> {
                // Premium users get the automation creation layout with its three SSH automation
                // buttons; everyone else, including when no customer is present, sees the premium
                // template.
                val customerInfo = event.valueOrNull as CustomerInfo?
                if (customerInfo != null && customerInfo.isProUser()) {
                    val fragment = target as AutomationsFragment
                    fragment.binding.automationCreationLayout.visibility = View.VISIBLE
                    fragment.binding.premiumTemplate.visibility = View.GONE
                    // Each button is cleared and then given an AutomationsClickListener; kinds 0,
                    // 1 and 2 match the switch-off, on-boot and at-time buttons.
                    fragment.binding.createSshAutomationSwitchOff.setOnClickListener(null)
                    fragment.binding.createSshAutomationSwitchOff.setOnClickListener(AutomationsClickListener(fragment, 0))
                    fragment.binding.createSshAutomationOnBoot.setOnClickListener(null)
                    fragment.binding.createSshAutomationOnBoot.setOnClickListener(AutomationsClickListener(fragment, 1))
                    fragment.binding.createSshAutomationAtTime.setOnClickListener(null)
                    fragment.binding.createSshAutomationAtTime.setOnClickListener(AutomationsClickListener(fragment, 2))
                } else {
                    val fragment = target as AutomationsFragment
                    fragment.binding.automationCreationLayout.visibility = View.GONE
                    fragment.binding.premiumTemplate.visibility = View.VISIBLE
                }
            }

            else -> {
                // Null data changes nothing; data with an owned product shows the thanks state,
                // and data without one shows the donation options again.
                val data = event.valueOrNull as DonationScreenData?
                if (data != null) {
                    val fragment = target as DonationFragment
                    val productId = data.ownedProduct
                    if (productId != null) {
                        val products = fragment.viewModel.purchaseRepository
                        // The rating shows the position of the donated product
                        val rating = products.productIds.indexOf(productId) + 1
                        // Example: the third product id (index 2) gives 3 stars, while an id
                        // missing from the list gives indexOf -1 and so 0 stars. The bar is then
                        // made indicator-only so the user cannot change it.
                        fragment.binding.ratingBar.rating = 0.0f
                        fragment.binding.ratingBar.rating = rating.toFloat()
                        fragment.binding.ratingBar.setIsIndicator(true)
                        fragment.binding.donationOptions.visibility = View.GONE
                        fragment.binding.donateDescription.visibility = View.GONE
                        fragment.binding.btnDonate.visibility = View.GONE
                        val isSubscription = data.isSubscription
                        // The thanks text depends on whether the owned product is a subscription.
                        if (!isSubscription) {
                            fragment.binding.textThanks.setText(2131951783)
                        } else {
                            fragment.binding.textThanks.setText(2131951782)
                        }
                        fragment.binding.thanksLayout.visibility = View.VISIBLE
                        // Records in the settings data store that the user has donated.
                        fragment.viewModel.spRepository.spDataStore.put("KEY_IS_DONATED", true)
                        if (isSubscription) {
                            val viewModel = fragment.viewModel
                            val moduleManager = viewModel.billingViewModel
                            // Subscribers get the automation module, unless it is installed or on its way
                            if (!moduleManager.getBilling().installedModules.contains("automation")) {
                                // A progress, pending or cancelled state blocks a new request; a
                                // PurchaseFailed state, as posted below on failure, does not, so a
                                // later event starts the install again.
                                if (moduleManager.getState().value !is ProgressState
                                    && moduleManager.getState().value !is PurchasePending
                                    && moduleManager.getState().value !is PurchaseCancelled
                                ) {
                                    val request = SplitInstallRequest.newBuilder()
                                        .addModule("automation")
                                        .build()
                                    // On success the session id is kept in pendingRequest; on
                                    // failure the error text is posted as PurchaseFailed to the
                                    // same state.
                                    val task = moduleManager.getBilling().startInstall(request)
                                    task.addOnSuccessListener { sessionId -> moduleManager.pendingRequest = sessionId }
                                    task.addOnFailureListener { error -> moduleManager.getState().postValue(app.billing.PurchaseFailed(error.toString())) }
                                }
                            }
                        }
                    } else {
                        // No owned product: the options come back, an installed automation module
                        // is scheduled for deferred uninstall, and the stored donation is cleared
                        // before purchases are refreshed.
                        fragment.showDonationOptions()
                        val moduleManager = fragment.viewModel.billingViewModel
                        if (moduleManager.getBilling().installedModules.contains("automation")) {
                            moduleManager.getBilling().deferredUninstall(listOf("automation"))
                        }
                        val viewModel = fragment.viewModel
                        viewModel.clearDonation()
                        val sameViewModel = fragment.viewModel
                        sameViewModel.refreshPurchases()
                    }
                }
            }
        }
    }
}

/** Triggers the Firebase in-app message campaign named after [event]. */
private fun triggerInAppMessage(activity: MainActivity, event: AnalyticsEvent) =
    FirebaseInAppMessaging.getInstance().triggerEvent(event.name.lowercase())
