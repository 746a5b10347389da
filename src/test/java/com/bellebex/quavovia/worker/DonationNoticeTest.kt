/*
 * Checks that a finished wake posts the donation notification only once the stored last-notice
 * mark is old enough. A mark 19 days old posts nothing, while one 21 days old posts the notice and
 * renews the mark. The notice must also open MainActivity on DonationFragment with
 * isFromNotification set. One device aimed at a local UDP listener is woken twice through
 * WakeWorker, and each time the test waits for the packet and for the unique work named wake.
 */
package com.bellebex.quavovia.worker

import com.bellebex.quavovia.TestSupport.resetWorkManager
import android.app.NotificationManager
import android.content.Context
import app.billing.DeviceRepository
import app.billing.SettingsStore
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.UdpListener
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.ui.activity.MainActivity
import com.bellebex.quavovia.ui.fragment.DonationFragment
import com.bellebex.quavovia.TestSupport.current
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The donation notice a wake posts once 20 days have passed, and the screen it opens. */
@RunWith(RobolectricTestRunner::class)
class DonationNoticeTest {
    private val app = TestSupport.app
    private val settings = app.component.settingsStoreProvider.get() as SettingsStore
    private val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun wakeAfterTwentyDaysPostsTheNoticeWhichOpensDonateFromNotification() {
        resetWorkManager()
        val devices = app.component.deviceDaoProvider.get() as DeviceRepository
        UdpListener().use { udp ->
            val id = runBlocking {
                devices.insertDevice(Device(hostname = "pc", mac = "AA:BB:CC:DD:EE:01", type = "lan",
                    port = udp.port.toString(), broadcast = "127.0.0.1"))
                devices.database.deviceDao().readAllDevices().single().id!!
            }
            // One day in milliseconds: 24*60*60*1000 = 86,400,000.
            val day = 24 * 60 * 60 * 1000L

            // Robolectric keeps posted notifications in a static map, where a worker left running by an
            // earlier test may post its own notice: the rule's own mark (stored whenever it posts) is checked.
            val nineteenDaysAgo = System.currentTimeMillis() - 19 * day
            settings.setDonationNotification(nineteenDaysAgo)
            WakeWorker.enqueue(app, id, "wake", false)
            udp.receive()
            TestSupport.awaitUniqueWork("wake")
            // At nineteen days nothing is posted, so the mark must be unchanged.
            assertEquals(nineteenDaysAgo, settings.getDonationNotification())

            settings.setDonationNotification(System.currentTimeMillis() - 21 * day)
            WakeWorker.enqueue(app, id, "wake", false)
            udp.receive()
            TestSupport.awaitUniqueWork("wake")
            // The notice is looked up by its notification id, 10.
            val notice = shadowOf(nm).getNotification(10)
            assertEquals(app.getString(R.string.notification_donate_body), shadowOf(notice).contentText)
            // Posting stores the current time as the new mark, so it must fall within the last
            // minute.
            assertTrue(System.currentTimeMillis() - settings.getDonationNotification() < 60_000)

            // The PendingIntent's saved Intent starts MainActivity the way a tap on the notice
            // would.
            val intent = shadowOf(notice.contentIntent).savedIntent
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            TestSupport.idle()
            val fragment = current(activity) as DonationFragment
            assertTrue(fragment.args.isFromNotification)
        }
    }
}
