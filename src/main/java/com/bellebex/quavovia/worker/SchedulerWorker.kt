/*
 * Runs one scheduler pass. It reads the active schedules, picks those whose scheduled time has
 * arrived, and enqueues a wake for each one's device. It can also post a notification for a due
 * schedule, and it writes lastRun and nextRun back through the schedule DAO. It then scans every
 * active schedule for the earliest scheduled time and sets an alarm for it. If there is no active
 * schedule and no active monitor, it instead disables the boot receiver and returns before any
 * alarm or analytics step.
 */
package com.bellebex.quavovia.worker

import app.support.AnalyticsLogger.logEvent
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.billing.DeviceMonitorRepository
import app.device.AnalyticsEvent
import app.device.NotificationCategory
import app.device.NotificationData
import app.device.ParcelAndAlarmUtils.scheduleSchedulerAlarm
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.RecurrenceType
import com.bellebex.quavovia.data.model.ScheduleDevice
import com.bellebex.quavovia.receiver.QuavoviaBootReceiver
import androidx.navigation.NavDeepLinkBuilder
import logging.Logger
import notifications.buildNotification
import notifications.createChannel
import notifications.createNotification
import scheduling.ScheduleTimes
import java.time.ZonedDateTime

/**
 * The one repository supplies both the database whose schedule DAO is read and updated, and the
 * active-monitor check used for the early exit.
 */
class SchedulerWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val schedulerRepository: DeviceMonitorRepository
) : CoroutineWorker(appContext, workerParams) {
    
    override suspend fun doWork(): Result {
        // Check if there are any active schedules first
        val scheduleDao = schedulerRepository.database.scheduleDao()
        val scheds = scheduleDao.getActiveSchedules()
        // Both conditions must hold for the early exit. With an active monitor but no schedules,
        // the pass goes on with an empty list and sets the alarm about two years ahead.
        if (scheds.isEmpty() && !schedulerRepository.hasActiveMonitor()) {
            // Disable the boot receiver when no schedules or monitors exist
            val pm = appContext.packageManager
            val component = ComponentName(appContext, QuavoviaBootReceiver::class.java)
            // DONT_KILL_APP keeps the running process alive while the component state changes.
            pm.setComponentEnabledSetting(
                component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            
            // This path sets no alarm, so this worker schedules no follow-up pass and logs no
            // analytics event.
            return Result.success()
        }
        
        // Filter to run queued schedules that are due.
        val dueSchedules = ArrayList<ScheduleDevice>()
        val schedIterator = scheds.iterator()
        
        var sched: ScheduleDevice
        
        while (schedIterator.hasNext()){
            sched = schedIterator.next()
            if (Logger.level() > 0) {
                sched.device.hostname
                ScheduleTimes.scheduledTime(sched.schedule).toString()
                Logger.info()
            }
            
            // isAfter and isEqual on ZonedDateTime compare instants, so now and scheduledTime need
            // not carry the same zone.
            val now = ScheduleTimes.getTimeNow(sched.schedule)
            val scheduledTime = ScheduleTimes.scheduledTime(sched.schedule)
            
            // Proceed with scheduled time check
            if (sched.schedule.recurrence == RecurrenceType.ONCE) { // Once unless it ran already
                if (sched.schedule.lastRun == null) {
                    if (now.isAfter(scheduledTime) || now.isEqual(scheduledTime)) {
                        dueSchedules.add(sched)
                        if (Logger.level() > 0) Logger.info()
                    }
                }
            } else { // Recurring
                // A recurring schedule is due whenever its scheduled time is now or already past,
                // whatever lastRun holds.
                if (now.isAfter(scheduledTime) || now.isEqual(scheduledTime)) {
                    dueSchedules.add(sched)
                    if (Logger.level() > 0) Logger.info()
                }
            }
        }
        
        // Wake the scheduled hosts.
        dueSchedules.forEach { s ->
            if (Logger.level() > 0) {
                s.device.hostname
                ScheduleTimes.scheduledTime(s.schedule).toString()
                Logger.info()
            }
            // The device id string is the unique work name. Under REPLACE, a second due schedule
            // for the same device replaces a still-pending wake. false leaves the device's widget
            // alone.
            WakeWorker.enqueue(appContext, s.device.id!!, s.device.id!!.toString(), false)
            // Send notification if enabled for this schedule
            if (s.schedule.notificationOnTrigger) {
                val device = s.device
                val nm = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                createChannel(appContext, nm, NotificationCategory.OPERATIONAL)

                // Deep link to the automations screen (the app has no log screen)
                val deepLinkBuilder = NavDeepLinkBuilder(appContext)
                deepLinkBuilder.setGraph(R.navigation.nav_graph)
                deepLinkBuilder.setDestination(R.id.automationsFragment)
                val pending = deepLinkBuilder.createPendingIntent()

                val title = appContext.getString(R.string.title_notification_menu)
                val body = appContext.getString(R.string.text_notification_schedule, device.hostname)
                val notif = appContext.buildNotification(NotificationData(title, body, pending, NotificationCategory.OPERATIONAL))
                // Using the device id as the notification id gives one notification per device,
                // and a later trigger for the same device replaces it.
                nm.notify(device.id!!.toInt(), notif.build())
            }
            // Update last and next run times
            s.schedule.lastRun = ZonedDateTime.now(s.schedule.timeZone).toInstant()
            s.schedule.nextRun = ScheduleTimes.nextRunTime(s.schedule).toInstant()
            if (Logger.level() > 0) {
                s.device.hostname
                ScheduleTimes.scheduledTime(s.schedule).toString()
                Logger.info()
            }
            // Each schedule is saved right after its own wake is enqueued. If a later schedule
            // fails, earlier ones stay updated.
            scheduleDao.update(s.schedule)
        }
        
        // Check for the next scheduled job within the queue.
        var earliestRun = ZonedDateTime.now().plusYears(2)
        var toWakeUp: Long
        val wakeUpIterator = scheds.map { it.schedule }.iterator()
        while (wakeUpIterator.hasNext()) {
            val currentSchedule = ScheduleTimes.scheduledTime(wakeUpIterator.next())
            if (Logger.level() > 0) {
                currentSchedule.toString()
                Logger.info()
            }
            // Only a strictly earlier time replaces earliestRun, so it ends as the earliest
            // scheduled time.
            if (currentSchedule.isBefore(earliestRun)) { // Found a closer time.
                earliestRun = currentSchedule
            }
        }
        
        // Set the alarm for the next check.
        toWakeUp = earliestRun.toInstant().toEpochMilli()
        scheduleSchedulerAlarm(appContext, toWakeUp)
        if (Logger.level() > 0) {
            earliestRun.toString()
            Logger.info()
        }
        // Log the scheduled event execution
        logEvent(appContext, AnalyticsEvent.SCHEDULED_WOL_EVENT)
        
        return Result.success()
    }
    
    /**
     * WorkManager uses this notification when the work has to run in the foreground. The first
     * argument of ForegroundInfo is that notification's id.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val channel = createNotification(appContext, appContext.getString(R.string.title_notification_scheduler_progress))
        return ForegroundInfo(161, channel)
    }
}
