/*
 * Routes adapter selections and dialog results to the activity that owns them, with one integer
 * kind choosing both the receiver's expected activity class and the handler. invoke casts its
 * argument by kind and passes it to one of three handlers. Device and SSH command selections
 * either load the item into TaskerEditActivity's view model or save it to a home-screen widget.
 * Dialog results drive the rating, feedback and donation prompts on MainActivity. Kinds 1 to 4 are
 * created by the adapter providers in this package.
 */
package app.ui

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.support.AnalyticsLogger
import app.device.ActionKind
import app.device.AnalyticsEvent
import app.log.Logger
import app.util.NavUtil
import com.bellebex.quavovia.ui.widget.SshWidgetProvider
import com.bellebex.quavovia.ui.widget.WolWidgetProvider
import io.reactivex.subjects.PublishSubject
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.data.model.SshCommand
import com.bellebex.quavovia.ui.activity.MainActivity
import com.bellebex.quavovia.ui.activity.SshWidgetConfigureActivity
import com.bellebex.quavovia.ui.activity.TaskerEditActivity
import com.bellebex.quavovia.ui.activity.WolWidgetConfigureActivity
import dialog.DialogButton
import dialog.DialogData
import dialog.DialogQuestionType
import dialog.DialogResult

/**
 * kind must match the receiver's class: 0 MainActivity, 1 SshWidgetConfigureActivity, 2 and 3
 * TaskerEditActivity, and any other value WolWidgetConfigureActivity. A mismatch only fails, with
 * ClassCastException, when invoke runs.
 */
class ActivityCallbackRef(
    private val kind: Int,
    private val receiver: Any,
) : Function1<Any, Unit> {

    /**
     * The argument type is fixed by kind too: 0 DialogResult, 1 and 3 SshCommand, others
     * Device.
     */
    override fun invoke(p: Any) {
        // Kind 4, the value WolWidgetViewModelFactoryProvider uses, falls to else, so its Device
        // reaches the widget branch of onDeviceSelected.
        when (kind) {
            0 -> onDialogResult(p as DialogResult)
            1 -> onSshCommandSelected(p as SshCommand)
            2 -> onDeviceSelected(p as Device)
            3 -> onSshCommandSelected(p as SshCommand)
            else -> onDeviceSelected(p as Device)
        }
    }

    /**
     * Checks kind again: only 2 goes to TaskerEditActivity, and every other kind that reaches here
     * is treated as the WOL widget configure screen.
     */
    private fun onDeviceSelected(device: Device) {
        when (kind) {
            2 -> {
                val activity = receiver as TaskerEditActivity
                // Throws NullPointerException when the device has no id. The id goes with
                // ActionKind.WOL so the edit screen loads it as that kind of action.
                activity.viewModel.loadDevice(device.id!!, ActionKind.WOL)
            }

            else -> {
                val activity = receiver as WolWidgetConfigureActivity
                // The widget id is set before saving, so the stored device and the widget drawn
                // next refer to the same widget.
                device.widgetId = activity.appWidgetId
                activity.viewModel.saveDevice(device)
                val appWidgetManager = AppWidgetManager.getInstance(activity)
                WolWidgetProvider.updateWidget(activity, appWidgetManager, device, false)
                val resultValue = Intent()
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId)
                // RESULT_OK with EXTRA_APPWIDGET_ID is the reply the platform's widget configure
                // flow needs to keep the widget. Without it, the widget is not kept once finish
                // closes the screen.
                activity.setResult(Activity.RESULT_OK, resultValue)
                // Any type other than exactly "lan", null included, is logged as the WAN event.
                val eventId =
                    if (device.type == "lan") AnalyticsEvent.WIDGET_CONFIG_LAN
                    else AnalyticsEvent.WIDGET_CONFIG_WAN
                AnalyticsLogger.logEvent(activity, eventId)
                activity.finish()
            }
        }
    }

    /**
     * Only kind 1 goes to the SSH widget screen; kind 3 and any other value go to
     * TaskerEditActivity.
     */
    private fun onSshCommandSelected(sshCommand: SshCommand) {
        when (kind) {
            1 -> {
                val activity = receiver as SshWidgetConfigureActivity
                // also sets the widget id on this same command object before saving, so the saved
                // command and the widget update below carry the same id.
                activity.viewModel.saveSshCommand(sshCommand.also {
                    it.widgetId = activity.viewModel.appWidgetId
                })
                val appWidgetManager = AppWidgetManager.getInstance(activity)
                SshWidgetProvider.updateWidget(activity, appWidgetManager, sshCommand, false)
                val resultValue = Intent()
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.viewModel.appWidgetId)
                activity.setResult(Activity.RESULT_OK, resultValue)
                AnalyticsLogger.logEvent(activity, AnalyticsEvent.WIDGET_CONFIG_SSH)
                activity.finish()
            }

            else -> {
                val activity = receiver as TaskerEditActivity
                // Throws NullPointerException when the command has no id. The command's id is
                // passed to loadDevice with ActionKind.SSH.
                activity.viewModel.loadDevice(sshCommand.id!!, ActionKind.SSH)
            }
        }
    }

    /**
     * The receiver must be MainActivity. Codes 2 to 5 form a chain: yes to the like question (2)
     * emits dialog 4 and no emits dialog 3, so the next answer comes back under those codes. Any
     * unlisted code is forwarded unchanged to the subject in extraHolder.
     */
    private fun onDialogResult(result: DialogResult) {
        val activity = receiver as MainActivity
        val button = result.button
        // Request codes: 2 like question, 3 feedback, 4 store rating, 5 donation
        when (result.requestCode) {
            2 -> when (button) {
                DialogButton.POSITIVE -> {
                    // The 4 given here matches the store-rating code handled below. Buttons other
                    // than POSITIVE and NEGATIVE end the chain with no event logged.
                    activity.viewModel.progress().onNext(
                        DialogData(
                            4,
                            DialogQuestionType.RATE_BEGGAR_SMILE,
                            activity.getString(R.string.title_rate),
                            activity.getString(R.string.text_rate_question),
                            null,
                            activity.getString(R.string.button_rate),
                            false,
                            false,
                        )
                    )
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.BEGGAR_RATE_LIKE_YES)
                }

                DialogButton.NEGATIVE -> {
                    activity.viewModel.progress().onNext(
                        DialogData(
                            3,
                            DialogQuestionType.RATE_BEGGAR_SAD,
                            activity.getString(R.string.text_beggar_rate_sad),
                            activity.getString(R.string.text_beggar_love_msg),
                            null,
                            activity.getString(R.string.button_feedback),
                            false,
                            false,
                        )
                    )
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.BEGGAR_RATE_LIKE_NO)
                }

                else -> Unit
            }

            3 -> {
                // The rated flag is set whichever button was pressed, so declining feedback also
                // stops further rating prompts from this path.
                activity.viewModel.setIsRated()
                if (button == DialogButton.POSITIVE) {
                    // Any exception from building or starting the mail chooser is only logged, and
                    // the yes event below is still recorded.
                    try {
                        val intent = Intent(
                            Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", "hi@mail.example", null),
                        )
                        intent.putExtra(Intent.EXTRA_SUBJECT, "[INAPP] QuavoVia feedback")
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("hi@mail.example"))
                        activity.startActivity(Intent.createChooser(intent, "Send email..."))
                    } catch (e: Exception) {
                        Logger.logError()
                    }
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.BEGGAR_RATE_FEEDBACK_YES)
                } else {
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.BEGGAR_RATE_FEEDBACK_NO)
                }
            }

            4 -> {
                activity.viewModel.setIsRated()
                if (button == DialogButton.POSITIVE) {
                    // Opens the store page for this app's own package name. Only
                    // ActivityNotFoundException is caught; the yes event is logged even when no
                    // app handles the link.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${activity.packageName}"),
                    )
                    try {
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logger.logError()
                    }
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.BEGGAR_RATE_YES)
                } else {
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.BEGGAR_RATE_NO)
                }
            }

            5 -> {
                // The donated flag is set for any button, as with setIsRated above.
                activity.viewModel.setIsDonated()
                if (button == DialogButton.POSITIVE) {
                    // Pops back to the device list, keeping it, then opens the donation screen.
                    NavUtil.findNavController(activity).popBackStack(R.id.deviceListFragment, false)
                    NavUtil.findNavController(activity).navigate(R.id.donationFragment, null, null)
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.BEGGAR_DONATE_YES)
                } else {
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.BEGGAR_DONATE_NO)
                }
            }

            // On POSITIVE, codes 11 and 15 navigate like code 5, but they log no event and leave
            // the donated flag untouched. Other buttons do nothing.
            11, 15 -> if (button == DialogButton.POSITIVE) {
                NavUtil.findNavController(activity).popBackStack(R.id.deviceListFragment, false)
                NavUtil.findNavController(activity).navigate(R.id.donationFragment, null, null)
            }

            else -> {
                (activity.viewModel.extraHolder.value as PublishSubject<Any>).onNext(result)
            }
        }
    }
}
