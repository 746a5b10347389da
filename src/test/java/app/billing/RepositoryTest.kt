/*
 * Robolectric tests that take the repositories from the running app's component and check them
 * against its Room database. They cover device insert, read, rename, selection, reordering and
 * clearing; refusal of a second device with an existing MAC; schedules and monitors read back
 * joined to their device with converted columns; and an SSH command round trip. Each test runs in
 * runBlocking because the repository and DAO calls suspend.
 */
package app.billing

import org.robolectric.RuntimeEnvironment
import app.dao.ClearTableCallable
import app.dao.DeviceInsertCallable
import com.bellebex.quavovia.QuavoviaApp
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.data.model.DeviceMonitor
import com.bellebex.quavovia.data.model.RecurrenceType
import com.bellebex.quavovia.data.model.Schedule
import com.bellebex.quavovia.data.model.SshCommand
import com.bellebex.quavovia.data.model.WeekDays
import com.bellebex.quavovia.utils.exception.DuplicateDeviceOnException
import androidx.room.CoroutinesRoom
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZoneId

/** The repositories as the app's component builds them, over the Room database it opens. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val component = (RuntimeEnvironment.getApplication() as QuavoviaApp).component
    /**
     * The cast reaches the concrete repository's database, whose DAO the tests call directly for
     * reads and counts.
     */
    private val devices = component.deviceDaoProvider.get() as DeviceRepository
    private val dao = devices.database.deviceDao()

    /**
     * Only name, MAC and list position vary; port 9 and a loopback broadcast fill the other
     * required fields.
     */
    private fun lan(name: String, mac: String, position: Long = 0) =
        Device(hostname = name, mac = mac, type = "lan", port = "9", broadcast = "127.0.0.1", listPosition = position)

    @Test
    fun devicesAreStoredReadUpdatedSelectedReorderedAndDeleted() = runBlocking {
        devices.insertDevice(lan("pc", "AA:BB:CC:DD:EE:01", 0))
        devices.insertDevice(lan("nas", "AA:BB:CC:DD:EE:02", 1))
        val stored = dao.readAllDevices()
        assertEquals(listOf("pc", "nas"), stored.map { it.hostname })

        // The !! fails the test with NullPointerException if the stored device has no id or the
        // lookup finds nothing.
        val pc = devices.getDeviceById(stored[0].id!!)!!
        pc.hostname = "desktop"
        devices.updateDevice(pc)
        assertEquals("desktop", devices.getDeviceById(pc.id!!)!!.hostname)

        devices.setDeviceSelected(pc, true)
        assertEquals(pc.id, devices.takeSelectedDevice()!!.id)

        // Reversing and renumbering gives nas position 0 and desktop position 1. Since only two
        // names come back afterwards, the insert callable replaces the existing rows rather than
        // adding new ones.
        val reversed = dao.readAllDevices().reversed()
        reversed.forEachIndexed { i, d -> d.listPosition = i.toLong() }
        CoroutinesRoom.execute(dao.database, true, DeviceInsertCallable(dao, reversed.toTypedArray(), 1))
        assertEquals(listOf("nas", "desktop"), dao.readAllDevices().sortedBy { it.listPosition }.map { it.hostname })

        // delete the selected device
        CoroutinesRoom.execute(dao.database, true, ClearTableCallable(dao, 2))
        // Only nas remains, so the clear callable removed desktop, the device selected above.
        assertEquals(listOf("nas"), dao.readAllDevices().map { it.hostname })
    }

    @Test
    fun duplicateDeviceIsRefusedOnInsertAndUpdate() = runBlocking {
        devices.insertDevice(lan("pc", "AA:BB:CC:DD:EE:01"))
        devices.insertDevice(lan("nas", "AA:BB:CC:DD:EE:02"))
        // A new name with pc's MAC must be refused.
        assertThrows { devices.insertDevice(lan("again", "AA:BB:CC:DD:EE:01")) }
        val nas = dao.readAllDevices().first { it.hostname == "nas" }
        // Giving nas pc's MAC checks that the update path refuses duplicates too.
        nas.mac = "AA:BB:CC:DD:EE:01"
        assertThrows { devices.updateDevice(nas) }
        // A count of 2 shows that neither refused write changed the table.
        assertEquals(2, dao.countDevices())
    }

    @Test
    fun schedulesAndMonitorsComeBackWithTheirDevices() = runBlocking {
        devices.insertDevice(lan("pc", "AA:BB:CC:DD:EE:01"))
        val id = dao.readAllDevices().single().id!!
        val db = devices.database
        // Week days and the time zone go through the column converters, so the later assertions
        // check both round trips.
        db.scheduleDao().insert(Schedule(deviceId = id, recurrence = RecurrenceType.DAILY, hour = 7, minute = 30,
            weekDays = WeekDays(listOf(1, 3)), timeZone = ZoneId.of("Europe/Paris")))
        db.deviceMonitorDao().insert(DeviceMonitor(deviceId = id, checkInterval = 60_000))
        // Each active schedule comes back paired with its device, read through .schedule and
        // .device.
        val schedule = db.scheduleDao().getActiveSchedules().single()
        assertEquals("pc", schedule.device.hostname)
        assertEquals(listOf(1, 3), schedule.schedule.weekDays.activeDays)
        assertEquals(ZoneId.of("Europe/Paris"), schedule.schedule.timeZone)
        assertEquals("pc", db.deviceMonitorDao().getMonitoredDevices().single().device.hostname)
        // Only checks that the component supplies a worker factory.
        assertTrue((component.kioWorkerFactory.get() != null))
        assertTrue(ScheduleRepository(db).hasActiveSchedule())
        assertTrue(DeviceMonitorRepository(db).hasActiveMonitor())
    }

    @Test
    fun sshCommandIsStoredAndReadBack() = runBlocking {
        val ssh = component.sshDaoProvider.get() as SshCommandRepository
        ssh.database.sshCommandDao().insert(SshCommand(commandTitle = "reboot", remoteHost = "127.0.0.1",
            username = "u", password = "p", command = "echo hi"))
        val stored = ssh.getAllCommands().single()
        assertEquals("reboot", stored.commandTitle)
        ssh.updateLastRun(stored, true)
        assertTrue(ssh.database.sshCommandDao().loadCommand(stored.id!!)!!.isRunning)
        // No row has the next id, so loadCommand gives null.
        assertNull(ssh.database.sshCommandDao().loadCommand(stored.id!! + 1))
        // No command has been selected in this test, so none is taken.
        assertFalse(ssh.takeSelectedCommand() != null)
    }

    /**
     * Passes only when the block throws DuplicateDeviceOnException. Any other exception escapes
     * and fails the test, and a normal return fails it with AssertionError.
     */
    private suspend fun assertThrows(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: DuplicateDeviceOnException) {
            return
        }
        throw AssertionError("expected DuplicateDeviceOnException")
    }
}
