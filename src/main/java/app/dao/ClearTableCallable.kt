package app.dao

import java.util.concurrent.Callable

/**
 * Runs one of DeviceDao_Impl's table-wide statements: kind 0 deletes every device, kind 1 clears
 * the selection, kind 2 deletes the selected devices.
 */
class ClearTableCallable(private val dao: DeviceDao, private val kind: Int) : Callable<Unit> {
    override fun call() {
        (dao as DeviceDao_Impl).clearStatements[kind].executeIn(dao.database)
    }
}
