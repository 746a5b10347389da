package app.dao

import androidx.collection.LongSparseArray

/**
 * One chunk of RelationUtil.recursiveFetchLongSparseArray: kind 0 fills devices for
 * DeviceMonitorDao_Impl, kind 1 for ScheduleDao_Impl.
 */
class DeviceRelationFetcher(private val dao: Any, private val kind: Int) : (LongSparseArray<Any?>) -> Unit {
    override fun invoke(map: LongSparseArray<Any?>) {
        if (kind == 0) (dao as DeviceMonitorDao_Impl).loadDevicesByIds(map) else (dao as ScheduleDao_Impl).loadDevices(map)
    }
}
