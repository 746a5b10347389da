package widget.update

import app.dao.DeviceDeleteByWidget

import com.bellebex.quavovia.ui.widget.WolWidgetProvider

import storage.DatabaseCalls

suspend fun WolWidgetRefresh(provider: WolWidgetProvider, allWidgetIds: IntArray) {
    for (widgetId in allWidgetIds){
        val dao = provider.deviceRepository.database.deviceDao()
        // Runs one statement per widget id; an empty id array runs nothing.
        DatabaseCalls.execute(dao.database, DeviceDeleteByWidget(dao, widgetId, 0))
    }
}
