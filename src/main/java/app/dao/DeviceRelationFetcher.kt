package app.dao

import androidx.collection.LongSparseArray

/**
 * One chunk of RelationUtil.recursiveFetchLongSparseArray: kind 0 fills devices for DeviceDaoImpl,
 * kind 1 for ScheduleDao2.
 */
class DeviceRelationFetcher(private val dao: Any, private val kind: Int) : (LongSparseArray<Any?>) -> Unit {
    override fun invoke(map: LongSparseArray<Any?>) {
        if (kind == 0) (dao as DeviceDaoImpl).loadDevicesByIds(map) else (dao as ScheduleDao2).loadDevices(map)
    }
}
