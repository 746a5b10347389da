/*
 * Calls the device DAO's deleteByWidgetId once per given widget id, in array order.
 */
package widget.update

import com.bellebex.quavovia.ui.widget.WolWidgetProvider

suspend fun unbindEachWolWidget(provider: WolWidgetProvider, allWidgetIds: IntArray) {
    for (widgetId in allWidgetIds){
        val dao = provider.wolRepository.database.deviceDao()
        dao.deleteByWidgetId(widgetId)
    }
}
