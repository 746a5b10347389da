/*
 * Wraps a ComponentActivity as a zero-argument function returning its viewModelStore, read on each
 * call. Every kind, listed or not, returns the same activity's store.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val kind: Int,
    private val owner: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val activity =
            owner
        return when (kind) {
            0 -> activity.viewModelStore
            1 -> activity.viewModelStore
            2 -> activity.viewModelStore
            else -> activity.viewModelStore
        }
    }
}
