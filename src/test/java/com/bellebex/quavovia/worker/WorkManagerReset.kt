package com.bellebex.quavovia.worker

import androidx.work.impl.WorkManagerImpl

/**
 * WorkManager keeps its instance in static fields, which outlive Robolectric's per-test app: from
 * the second test on, workers would be built by the first test's component over its database.
 * Call in @Before (to move into TestSupport).
 */
fun resetWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
    WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
}
