/*
 * Supplies the CreationExtras used to create a view model. It reads the lazy owner, which resolves
 * it on the first call, and returns that owner's default extras, or CreationExtras.Empty when the
 * owner has no default factory.
 */
package app.device.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val lazyViewModel: Lazy<ViewModelStoreOwner>,
    private val index: Int,
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras =
        (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
