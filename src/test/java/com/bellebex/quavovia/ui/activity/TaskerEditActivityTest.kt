/*
 * Drives the Tasker plug-in the way a Locale-protocol host does: an ACTION_EDIT_SETTING intent
 * opens TaskerEditActivity, and an ACTION_FIRE_SETTING broadcast carries a saved bundle to
 * TaskerFireReceiver. Devices are written through DeviceRepository, one is picked in the edit
 * screen's list, and Robolectric's shadow reads back the result code and intent. savedBundle
 * writes the same keys the editor saves, so fire can replay a saved action without the UI. One
 * test replaces Room's disk executor so that its queries finish newest first, and checks that the
 * reopened selection still holds.
 */
package com.bellebex.quavovia.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import app.billing.DeviceRepository
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.UdpListener
import com.bellebex.quavovia.TestSupport.idle
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.receiver.TaskerFireReceiver
import com.bellebex.quavovia.TestSupport.until
import com.bellebex.quavovia.worker.SshWorker
import com.bellebex.quavovia.TestSupport.resetWorkManager
import com.twofortyfouram.locale.Intent as Locale
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Tasker plug-in: the edit screen as the host opens it, and the fire receiver. */
@RunWith(RobolectricTestRunner::class)
class TaskerEditActivityTest {
    private val app = TestSupport.app
    private val devices = app.component.deviceDaoProvider.get() as DeviceRepository

    /**
     * Reads the device back after inserting it, so the returned Device carries its generated id;
     * single() throws if any other device is already stored, so a caller adding more devices must
     * do it afterwards.
     */
    private fun storeDevice(port: Int = 9, hostname: String = "pc"): Device = runBlocking {
        devices.insertDevice(Device(hostname = hostname, mac = "AA:BB:CC:DD:EE:01", type = "lan", port = port.toString(), broadcast = "127.0.0.1"))
        devices.database.deviceDao().readAllDevices().single()
    }

    private fun openAndPickFirstDevice(): TaskerEditActivity {
        val intent = Intent(Locale.ACTION_EDIT_SETTING).setClass(app, TaskerEditActivity::class.java)
        val activity = Robolectric.buildActivity(TaskerEditActivity::class.java, intent).setup().get()
        // The device radio button is chosen before the list's first row is awaited.
        activity.findViewById<RadioButton>(R.id.device).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows bind asynchronously, so the code waits for the first view holder before clicking
        // it, and the pick only counts once the view model state marks a device selected.
        until { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        until { activity.viewModel.state.value!!.devices.any { (it as Device).isSelected } }
        return activity
    }

    @Test
    fun saveReturnsTheBundleOfTheChosenDeviceAndBackCancels() {
        val device = storeDevice()
        val activity = openAndPickFirstDevice()
        // Save finishes the activity with RESULT_OK and a bundle keyed by the plug-in extras.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.save))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        val bundle = result.getBundleExtra(Locale.EXTRA_BUNDLE)!!
        assertEquals(device.id, bundle.getLong("com.bellebex.quavovia.extra.LONG_DEVICE_ID"))
        assertEquals("pc", bundle.getString("com.bellebex.quavovia.extra.STRING_DEVICE_NAME"))
        // Action type 0 is the one that firing turns into a wake packet; type 1, used in the fire
        // test, enqueues SSH work instead.
        assertEquals(0, bundle.getInt("com.bellebex.quavovia.extra.ACTION_TYPE"))
        assertTrue(bundle.containsKey("com.bellebex.quavovia.extra.INT_VERSION_CODE"))
        // The blurb is the hostname and the id joined by a slash, as in pc/<id>.
        assertEquals("pc/${device.id}", result.getStringExtra(Locale.EXTRA_STRING_BLURB))
        assertTrue(activity.isFinishing)

        val back = openAndPickFirstDevice()
        // Backing out without saving must give RESULT_CANCELED and still finish.
        back.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).resultCode)
        assertTrue(back.isFinishing)
    }

    /** The bundle the editor saves for the host; a negative [version] leaves the version out. */
    private fun savedBundle(id: Long, type: Int, name: String = "pc", version: Int = app.packageManager.getPackageInfo(app.packageName, 0).versionCode) =
        android.os.Bundle().apply {
            putLong("com.bellebex.quavovia.extra.LONG_DEVICE_ID", id)
            putString("com.bellebex.quavovia.extra.STRING_DEVICE_NAME", name)
            putInt("com.bellebex.quavovia.extra.ACTION_TYPE", type)
            // Leaving the version key out gives a bundle the receiver does nothing with, as the
            // fire test checks with id 7.
            if (version >= 0) putInt("com.bellebex.quavovia.extra.INT_VERSION_CODE", version)
        }

    @Test
    fun reopeningASavedActionShowsItsDeviceChosen() {
        // tower is stored first because storeDevice reads back with single(); nas then adds a
        // second row that must stay unselected.
        val tower = storeDevice(hostname = "tower")
        runBlocking { devices.insertDevice(Device(hostname = "nas", mac = "AA:BB:CC:DD:EE:02", type = "lan", port = "9", broadcast = "127.0.0.1")) }
        val intent = Intent(Locale.ACTION_EDIT_SETTING).setClass(app, TaskerEditActivity::class.java)
            .putExtra(Locale.EXTRA_BUNDLE, savedBundle(tower.id!!, 0, "tower"))
            .putExtra(Locale.EXTRA_STRING_BLURB, "tower/${tower.id}")
        // Room's queries wait here and run one at a time, newest first: a later load would overtake
        // an earlier one.
        val queries = java.util.concurrent.LinkedBlockingDeque<Runnable>()
        // Every disk-IO task goes to the front of the deque instead of to a thread pool, so
        // nothing runs until the wait loop below takes it.
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = queries.addFirst(runnable)
        })
        val viewModel = try {
            // Each pass takes the newest queued query, runs it on its own thread and joins it, so
            // queries run one at a time in LIFO order; the wait ends once viewModelScope has no
            // child jobs left.
            Robolectric.buildActivity(TaskerEditActivity::class.java, intent).setup().get().viewModel.also { viewModel ->
                // Until the constructor's load and loadDevice's have both ended and posted.
                until { queries.pollFirst()?.let { thread(block = it::run).join() }; viewModel.viewModelScope.coroutineContext.job.children.none() }
            }
        } finally {
            // Reset in finally, so the default executor comes back even if the build or the wait
            // throws.
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
        // Idle delivers what the finished loads posted to the main looper before the state is
        // read.
        idle()
        // The saved id decides the selection whatever the load order: tower is selected and nas is
        // not.
        assertEquals(mapOf("tower" to true, "nas" to false),
            viewModel.state.value!!.devices.associate { (it as Device).run { hostname to isSelected } })
    }

    /**
     * The intent names the receiver class, so the broadcast reaches TaskerFireReceiver directly.
     */
    private fun fire(bundle: android.os.Bundle) =
        app.sendBroadcast(Intent(Locale.ACTION_FIRE_SETTING).setClass(app, TaskerFireReceiver::class.java)
            .putExtra(Locale.EXTRA_BUNDLE, bundle))

    @Test
    fun firingWakesTheDeviceOrEnqueuesSshAndABadBundleDoesNothing() {
        // Clears WorkManager, so the unique-work and tag checks below see only the requests made
        // here.
        resetWorkManager()
        UdpListener().use { udp ->
            val device = storeDevice(udp.port)
            fire(savedBundle(device.id!!, 0))
            assertArrayEquals(TestSupport.magicPacket(device.mac), udp.receive())
            // Waking also enqueues unique work named after the device id, which this waits for.
            TestSupport.awaitUniqueWork(device.id.toString())
        }
        val wm = WorkManager.getInstance(app)
        // Id 7 with no version key: the receiver must do nothing, so no unique work named 7
        // appears.
        fire(savedBundle(7, 0, version = -1))
        idle()
        assertTrue(wm.getWorkInfosForUniqueWork("7").get().isEmpty())

        // The same id with action type 1 and a version must enqueue exactly one request tagged
        // with SshWorker's class name.
        fire(savedBundle(7, 1))
        idle()
        assertEquals(1, wm.getWorkInfosByTag(SshWorker::class.java.name).get().size)
    }
}
