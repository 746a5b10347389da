/*
 * Reports whether the device monitor DAO's active-monitor query returns any rows at all.
 */
package app.billing

import com.bellebex.quavovia.data.db.AppDatabase

class DeviceMonitorRepository(val database: AppDatabase) {

    suspend fun hasActiveMonitor(): Boolean {
        return database.deviceMonitorDao().hasActiveMonitor().isNotEmpty()
    }
}
