package app.dao

import com.bellebex.quavovia.data.model.Device
import java.util.concurrent.Callable

/**
 * Writes an array of devices in one transaction. Mode 0 inserts (OR IGNORE) and returns the row
 * ids, mode 1 updates (OR IGNORE) and returns the changed row count, mode 2 inserts OR REPLACE.
 */
class DeviceInsertCallable(
    private val dao: DeviceDao,
    private val devices: Array<Device>,
    private val mode: Int
) : Callable<Any> {
    override fun call(): Any {
        val impl = dao as DeviceDao_Impl
        val db = dao.database
        db.beginTransaction()
        try {
            val result: Any = when (mode) {
                0 -> impl.insertIgnoreAdapter.insertAndReturnIdsList(devices)
                1 -> impl.updateAdapter.handleMultiple(devices)
                else -> impl.insertReplaceAdapter.insertAndReturnIdsList(devices)
            }
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }
}
