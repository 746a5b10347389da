package com.bellebex.quavovia.worker

import actions.sshToggleWidget
import analytics.sendEvent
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
   private val appContext: Context,
   workerParams: WorkerParameters,
   private val sshRepository: SshCommandRepository,
   private val purchaseRepository: BillingProducts
) : CoroutineWorker(appContext, workerParams) {
    
    /**
     * The command runs in sshExecuteCoroutine; this worker only supplies the callbacks, each bound
     * to this instance so they can reach its context and repositories.
     */
    override suspend fun doWork(): Result {
        return coroutineScope {
            sshExecuteCoroutine(
                appContext = appContext,
                workerParams = inputData,
                sshRepository = sshRepository,
                runCommand = { sshCommand, runFrom, showWidgetToast -> runCommand(this@SshWorker, sshCommand, runFrom, showWidgetToast) },
                onCommandRun = { runFrom -> onCommandRun(this@SshWorker, runFrom) },
                onCommandError = { runFrom, exception -> onCommandError(this@SshWorker, runFrom, exception) }
            )
        }
    }
    
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val channel = createNotification(appContext, appContext.getString(R.string.text_notification_ssh_bg))
        return ForegroundInfo(163, channel)
    }
    
    companion object {
        /**
         * Refreshes the widget the command was run from and stores the command's state
         */
        suspend fun runCommand(worker: SshWorker, sshCommand: SshCommand, runFrom: RunOrigin, showWidgetToast: Boolean){
            // Refresh the widget the command was run from
            if (runFrom == RunOrigin.WIDGET) {
                sshToggleWidget(
                    worker.appContext,
                    AppWidgetManager.getInstance(worker.appContext),
                    sshCommand,
                    showWidgetToast
                )
            }
            // The last run is stored for every origin.
            worker.sshRepository.updateLastRun(sshCommand, showWidgetToast)
        }

        /**
         * Tracks run analytics
         */
        fun onCommandRun(worker: SshWorker, runFrom: RunOrigin) {
            // Origins not listed send no run event.
            when (runFrom) {
                RunOrigin.WIDGET -> sendEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_WIDGET_RUN)
                RunOrigin.IN_APP_CLICK -> sendEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_IN_APP_RUN)
                RunOrigin.AUTOMATION -> sendEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_AUTOMATION_RUN)
                else -> {}
            }
        }

        /**
         * Shows an error toast and tracks error analytics
         */
        fun onCommandError(worker: SshWorker, runFrom: RunOrigin, exception: Exception) {
            // Show error toast on main thread
            Handler(Looper.getMainLooper()).post {
                // A toast needs a looper thread and the worker runs off the main thread, so the
                // toast is posted to the main looper.
                Toast.makeText(worker.appContext, R.string.ssh_command_error, Toast.LENGTH_SHORT).show()
            }
            
            if (Logger.level() > 0) {
                exception.message
                Logger.logError()
            }
            
            // Track error analytics
            when (runFrom) {
                // As with runs, origins not listed send no error event.
                RunOrigin.WIDGET -> sendEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_WIDGET_ERROR)
                RunOrigin.IN_APP_CLICK -> sendEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_IN_APP_ERROR)
                RunOrigin.AUTOMATION -> sendEvent(worker.appContext, AnalyticsEvent.SSH_COMMAND_AUTOMATION_ERROR)
                else -> {}
            }
        }
    }
}
