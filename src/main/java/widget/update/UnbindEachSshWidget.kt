/*
 * Calls the SSH command DAO's deleteByWidgetId once per given widget id, in array order.
 */
package widget.update

import com.bellebex.quavovia.ui.widget.SshWidgetProvider

suspend fun unbindEachSshWidget(provider: SshWidgetProvider, allWidgetIds: IntArray) {
    for (widgetId in allWidgetIds){
        val dao = provider.sshRepository.database.sshCommandDao()
        dao.deleteByWidgetId(widgetId)
    }
}
