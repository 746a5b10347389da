/*
 * Runs a stored SSH command as background work. enqueue puts the command id and the run origin
 * into the input data, and doWork hands the whole run to the sshExecute extension. The companion
 * helpers receive the worker explicitly and use its context and repositories. They redraw a widget
 * and store the running state, log one analytics event per origin, and report errors with a toast
 * and an error event. Requests are plain, not unique work, so each enqueue call queues its own
 * run.
 */
package com.bellebex.quavovia.worker

import com.bellebex.quavovia.ui.widget.SshWidgetProvider.updateWidget as sshToggleWidget
import app.support.AnalyticsLogger.logEvent
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.worker.sshExecute
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.billing.BillingProducts
import app.billing.SshCommandRepository
import app.device.AnalyticsEvent
import app.worker.RunOrigin
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.SshCommand
import kotlinx.coroutines.coroutineScope
import logging.Logger
import notifications.createNotification

class SshWorker(
   internal val appContext: Context,
   workerParams: WorkerParameters,
   internal val sshRepository: SshCommandRepository,
   internal val purchaseRepository: BillingProducts
) : CoroutineWorker(appContext, workerParams) {
    
    /**
     * coroutineScope makes doWork return only after every coroutine started inside it finishes,
     * and a failure in one cancels the rest.
     */
    override suspend fun doWork(): Result {
        return coroutineScope {
            sshExecute()
        }
    }
    
    /**
     * Foreground notification id 163 differs from the ids used by the scheduler and wake workers.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val channel = createNotification(appContext, appContext.getString(R.string.text_notification_ssh_bg))
        return ForegroundInfo(163, channel)
    }
    
    companion object {
        /** The one way to run an SSH command in the background: command id and where the run started. */
        @JvmStatic
        fun enqueue(context: Context, commandId: Long, origin: RunOrigin) {
            // RUN_AS_NON_EXPEDITED_WORK_REQUEST lets the request still run as ordinary work once
            // the expedited quota is used up. The origin is stored by its enum name.
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(SshWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(workDataOf("KEY_WORKER_SSH_ID" to commandId, "KEY_WORKER_START_ORIGIN" to origin.name))
                .build())
        }

        /**
         * Refreshes the widget the command was run from and stores the command's state
         */
        suspend fun markRunning(worker: SshWorker, sshCommand: SshCommand, runFrom: RunOrigin, isRunning: Boolean){
            // Refresh the widget the command was run from
            if (runFrom == RunOrigin.WIDGET) {
                // Only runs started from a widget redraw that widget. The last-run state below is
                // stored for every origin.
                sshToggleWidget(
                    worker.appContext,
                    AppWidgetManager.getInstance(worker.appContext),
                    sshCommand,
                    isRunning
                )
            }
            // The same call records both start and end, told apart only by isRunning.
            worker.sshRepository.updateLastRun(sshCommand, isRunning)
        }

        /**
         * Tracks run analytics
         */
        fun onCommandRun(worker: SshWorker, runFrom: RunOrigin) {
            // Origins other than these three log no run event.
            when (runFrom) {
                RunOrigin.WIDGET -> logEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_WIDGET_RUN)
                RunOrigin.IN_APP_CLICK -> logEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_IN_APP_RUN)
                RunOrigin.AUTOMATION -> logEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_AUTOMATION_RUN)
                else -> {}
            }
        }

        /**
         * Shows an error toast and tracks error analytics
         */
        fun onCommandError(worker: SshWorker, runFrom: RunOrigin, exception: Exception) {
            // Show error toast on main thread
            Handler(Looper.getMainLooper()).post {
                // Posted to the main looper because the worker runs off the main thread, and a
                // toast must be shown from a thread that has a Looper.
                Toast.makeText(worker.appContext, R.string.ssh_command_error, Toast.LENGTH_SHORT).show()
            }
            
            if (Logger.level() > 0) {
                exception.message
                Logger.logError()
            }
            
            // Track error analytics
            when (runFrom) {
                // The error events mirror the run events in onCommandRun, one per origin, and
                // other origins log nothing.
                RunOrigin.WIDGET -> logEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_WIDGET_ERROR)
                RunOrigin.IN_APP_CLICK -> logEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_IN_APP_ERROR)
                RunOrigin.AUTOMATION -> logEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_AUTOMATION_ERROR)
                else -> {}
            }
        }
    }
}
