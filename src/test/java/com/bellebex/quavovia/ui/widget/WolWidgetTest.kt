/*
 * Exercises the Wake-on-LAN widget through Robolectric's AppWidgetManager shadow. Widget ids are
 * bound to WolWidgetProvider and devices are stored with a widgetId. The tests then drive the
 * configure activity, the provider's update and delete broadcasts, and a tap on the drawn view.
 * Results are checked in the shadow's rendered views, in the stored device rows and, for the tap,
 * in the UDP packet received on 127.0.0.1. Asynchronous steps are awaited with waitFor, which
 * idles and sleeps until a condition holds or twenty seconds pass.
 */
package com.bellebex.quavovia.ui.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.DeviceRepository
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.UdpListener
import com.bellebex.quavovia.TestSupport.app
import com.bellebex.quavovia.TestSupport.magicPacket
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.ui.activity.WolWidgetConfigureActivity
import com.bellebex.quavovia.TestSupport.resetWorkManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.keystore.AndroidKeyStoreStandIn

/** Issue 12: place, draw, keep and tap the Wake-on-LAN widget, on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class WolWidgetTest {
    private val devices get() = app.component.deviceDaoProvider.get() as DeviceRepository
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val provider get() = ComponentName(app, WolWidgetProvider::class.java)

    @Before
    fun setUp() {
        resetWorkManager()
        AndroidKeyStoreStandIn.install()
    }

    /**
     * The MAC ends in the length of the name, so names of different lengths get different MACs
     * ("pc" ends in 2, "nas" in 3). The row is read back by hostname to get the id the database
     * gave it, and single throws if two rows share a name.
     */
    private fun store(name: String, port: Int, widgetId: Int = 0): Device = runBlocking {
        devices.insertDevice(Device(hostname = name, mac = "AA:BB:CC:DD:EE:0${name.length}", type = "lan",
            port = "$port", broadcast = "127.0.0.1", widgetId = widgetId))
        devices.database.deviceDao().readAllDevices().single { it.hostname == name }
    }

    private fun stored(id: Long) = runBlocking { devices.getDeviceById(id)!! }

    /**
     * Null while the shadow has no view for the id, which lets waitFor keep polling instead of
     * throwing.
     */
    private fun hostnameOn(widgetId: Int) =
        widgets.getViewFor(widgetId)?.findViewById<TextView>(R.id.tv_widget_hostname)?.text?.toString()

    /** The launcher's update broadcast to the provider. */
    private fun update(widgetId: Int) = app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        .setClass(app, WolWidgetProvider::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))

    @Test
    fun configuringAWidgetListsUnboundDevicesBindsDrawsAndReturnsOk() {
        widgets.bindAppWidgetId(3, provider)
        widgets.bindAppWidgetId(7, provider)
        // Widget 3 already belongs to nas, so only pc, stored with widgetId 0, should be listed
        // for widget 7.
        store("nas", 9, widgetId = 3)
        val pc = store("pc", 9)
        val activity = Robolectric.buildActivity(WolWidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        waitFor {
            // The list is measured and laid out by hand at 1080x1920 on each round because nothing
            // attaches it to a window; without this no view holder exists to click.
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Picking a device must finish the activity with RESULT_OK and the widget id, as a
        // launcher expects from a configure activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(7, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertTrue(activity.isFinishing)
        assertEquals("pc", hostnameOn(7))
        // Polled, so the test does not depend on the row being written before the activity
        // finishes.
        waitFor { stored(pc.id!!).widgetId == 7 }
    }

    @Test
    fun providerRedrawsOnUpdateAndUnbindsOnDelete() {
        widgets.bindAppWidgetId(5, provider)
        val pc = store("pc", 9, widgetId = 5)
        update(5)
        waitFor { hostnameOn(5) == "pc" }
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
            .setClass(app, WolWidgetProvider::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5))
        // Deleting the widget must set the device's widgetId back to 0, the value an unbound
        // device has here.
        waitFor { stored(pc.id!!).widgetId == 0 }
    }

    @Test
    fun tapOnTheWidgetSendsThePacketAndRedrawsIt() = UdpListener().use { udp ->
        widgets.bindAppWidgetId(5, provider)
        // Makes the shadow inflate a new view on each update, so a redraw after the tap shows up
        // as a different object for assertNotSame.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val pc = store("pc", udp.port, widgetId = 5)
        update(5)
        waitFor { hostnameOn(5) == "pc" }
        val drawn = widgets.getViewFor(5)
        drawn.findViewById<View>(R.id.fl_widget_container).performClick()

        // The packet is awaited first and then the unique work named by the device id; after that
        // the widget must have been redrawn with the same hostname.
        assertArrayEquals(magicPacket(pc.mac), udp.receive())
        TestSupport.awaitUniqueWork(pc.id.toString())
        assertNotSame(drawn, widgets.getViewFor(5))
        assertEquals("pc", hostnameOn(5))
    }

    private fun waitFor(condition: () -> Boolean) {
        // Twenty seconds of real time. Each round idles Robolectric's loopers and sleeps 20 ms so
        // background threads can progress.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("condition not met")
            TestSupport.idle()
            Thread.sleep(20)
        }
    }
}
