package app.dao

import java.util.concurrent.Callable

/**
 * Unbinds the rows of a removed widget (widgetId = 0): kind 0 on a DeviceDao, kind 1 on an
 * SshCommandDao.
 */
class WidgetUnbindCallable(private val dao: Any, private val widgetId: Int, private val kind: Int) : Callable<Unit> {
    override fun call() {
        val bindWidget: (androidx.sqlite.db.SupportSQLiteStatement) -> Unit = { it.bindLong(1, widgetId.toLong()) }
        if (kind == 0) {
            val impl = dao as DeviceDao_Impl
            impl.widgetStatement.executeIn(impl.database, bindWidget)
        } else {
            val impl = dao as SshCommandDao_Impl
            impl.widgetStatement.executeIn(impl.database, bindWidget)
        }
    }
}
