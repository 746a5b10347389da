package widget.update

import app.dao.DeviceDeleteByWidget
import com.bellebex.quavovia.ui.widget.SshWidgetProvider

import storage.DatabaseCalls

suspend fun SshWidgetRefresh(provider: SshWidgetProvider, allWidgetIds: IntArray) {
    for (widgetId in allWidgetIds){
        val dao = provider.sshRepository.database.sshCommandDao()
        // Runs one statement per widget id; an empty id array runs nothing.
        DatabaseCalls.execute(dao.database, DeviceDeleteByWidget(dao, widgetId, 1))
    }
}
