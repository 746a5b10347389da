/*
 * Tests the alarm-driven work. AlarmReceiver starts tagged workers that wake scheduled devices or
 * check monitored ones, and QuavoviaBootReceiver rearms both alarms after a boot. fire() sends the
 * alarm action straight to the receiver and waits for every WorkInfo under the worker's tag.
 * Results are read from the schedule and monitor rows, the UDP listener, posted notifications and
 * the AlarmManager shadow's scheduled alarms, which are matched by the action of their
 * PendingIntent. Exact alarms are allowed before each test.
 */
package com.bellebex.quavovia.worker

import com.bellebex.quavovia.TestSupport.resetWorkManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.work.WorkManager
import app.billing.DeviceRepository
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.UdpListener
import com.bellebex.quavovia.TestSupport.app
import com.bellebex.quavovia.TestSupport.magicPacket
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.data.model.DeviceMonitor
import com.bellebex.quavovia.data.model.RecurrenceType
import com.bellebex.quavovia.data.model.Schedule
import com.bellebex.quavovia.receiver.AlarmReceiver
import com.bellebex.quavovia.receiver.QuavoviaBootReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/** Issue 10 (jobs 2-4): scheduled wakes, the device monitor and the boot receiver, on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class SchedulerAndMonitorTest {
    private val devices get() = app.component.deviceDaoProvider.get() as DeviceRepository
    private val db get() = devices.database
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        resetWorkManager()
        // the user allowed exact alarms (SCHEDULE_EXACT_ALARM)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    private fun store(port: Int, ip: String? = null): Device = runBlocking {
        devices.insertDevice(Device(hostname = "pc", mac = "AA:BB:CC:DD:EE:01", type = "lan", port = "$port",
            broadcast = "127.0.0.1", ipAddress = ip, isManualIpAddress = ip != null))
        db.deviceDao().readAllDevices().single()
    }

    /** Fires the alarm of [action] as AlarmManager does and waits for the worker it starts. */
    private fun fire(action: String, tag: String) {
        app.sendBroadcast(Intent(action).setClass(app, AlarmReceiver::class.java))
        TestSupport.idle()
        WorkManager.getInstance(app).getWorkInfosByTag(tag).get().forEach { TestSupport.awaitWork(it.id) }
    }

    private fun alarmAt(action: String) =
        alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.action == action }.triggerAtTime

    @Test
    fun dailyScheduleAtItsTimeWakesStoresItsRunsAndArmsTheNextAlarm() = UdpListener().use { udp ->
        val device = store(udp.port)
        // One minute ago, truncated to the minute, so the daily time is already due when the alarm
        // fires. For example, at 10:15:40 the schedule is set to 10:14 and the next run must be
        // 10:14 tomorrow.
        val time = ZonedDateTime.now().minusMinutes(1).truncatedTo(ChronoUnit.MINUTES)
        runBlocking {
            // createdAt is one day (86,400,000 ms) back, well before the due minute.
            db.scheduleDao().insert(Schedule(deviceId = device.id!!, recurrence = RecurrenceType.DAILY, hour = time.hour,
                minute = time.minute, timeZone = ZoneId.systemDefault(), createdAt = System.currentTimeMillis() - 86_400_000))
        }
        fire("com.bellebex.quavovia.SCHEDULER_ALARM", "TAG_SCHEDULER_WORKER")

        assertArrayEquals(magicPacket(device.mac), udp.receive())
        val schedule = runBlocking { db.scheduleDao().getActiveSchedules().single().schedule }
        assertNotNull(schedule.lastRun)
        // The next run is the same minute one day later, and the scheduler alarm is armed at
        // exactly that epoch millisecond.
        assertEquals(time.plusDays(1).toInstant(), schedule.nextRun)
        assertEquals(schedule.nextRun!!.toEpochMilli(), alarmAt("com.bellebex.quavovia.SCHEDULER_ALARM"))
    }

    @Test
    fun withNothingActiveTheBootReceiverIsDisabled() {
        fire("com.bellebex.quavovia.SCHEDULER_ALARM", "TAG_SCHEDULER_WORKER")
        // With no schedule or monitor stored, a scheduler run leaves the boot receiver component
        // disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, QuavoviaBootReceiver::class.java)))
    }

    @Test
    fun monitoredDeviceThatDoesNotAnswerIsWokenAndNotifiedAtItsThreshold() = UdpListener().use { udp ->
        // The limited broadcast address: NetworkUtils.ping gets no answer (the echo is refused on
        // this machine, nothing leaves it).
        val device = store(udp.port, ip = "255.255.255.255")
        runBlocking {
            // Checks run every 60 s, and two failed checks in a row must both wake the device and
            // notify.
            db.deviceMonitorDao().insert(DeviceMonitor(deviceId = device.id!!, checkInterval = 60_000,
                unreachableChecksThreshold = 2, notificationWhenDown = true, wolWhenDown = true))
        }
        val start = System.currentTimeMillis()
        val down = app.getString(R.string.text_notification_device_down_wol, device.hostname)
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // True once any posted notification carries the device-down text for this hostname.
        val notified = { nm.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == down } }
        fire("com.bellebex.quavovia.KIO_ALARM", "TAG_KIO_WORKER")
        // After one failed check the count is still below the threshold, so nothing is posted.
        assertFalse(notified())
        // a minute later, the second failed check in a row reaches the threshold of 2
        runBlocking {
            val monitor = db.deviceMonitorDao().getMonitoredDevices().single().deviceMonitor
            // Moving the last check back by one interval makes the next check due without waiting
            // a real minute.
            monitor.lastCheckTimestamp -= 60_000
            db.deviceMonitorDao().update(monitor)
        }
        fire("com.bellebex.quavovia.KIO_ALARM", "TAG_KIO_WORKER")

        assertArrayEquals(magicPacket(device.mac), udp.receive())
        assertTrue(notified())
        // The next monitor alarm must be at least one interval after the test started.
        assertTrue(alarmAt("com.bellebex.quavovia.KIO_ALARM") >= start + 60_000)
    }

    @Test
    fun bootRearmsBothAlarms() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, QuavoviaBootReceiver::class.java))
        TestSupport.idle()
        // soon is now plus 6 s, so both alarms must fall between 1 and 6 seconds from now, that is
        // shortly after boot.
        val soon = System.currentTimeMillis() + 6_000
        assertTrue(alarmAt("com.bellebex.quavovia.KIO_ALARM") in soon - 5_000..soon)
        assertTrue(alarmAt("com.bellebex.quavovia.SCHEDULER_ALARM") in soon - 5_000..soon)
    }
}
