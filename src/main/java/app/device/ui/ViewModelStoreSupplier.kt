/*
 * Supplies the ViewModelStore of a lazily resolved owner, resolving the lazy value on the first
 * call.
 */
package app.device.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    private val lazyViewModel: Lazy<ViewModelStoreOwner>,
    private val index: Int,
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = lazyViewModel.value.viewModelStore
}
