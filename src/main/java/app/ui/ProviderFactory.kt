/*
 * Wraps a ComponentActivity as a zero-argument function returning its
 * defaultViewModelCreationExtras, read on each call. Every kind, listed or not, yields the same
 * extras.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ProviderFactory(
    private val kind: Int,
    private val owner: ComponentActivity,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val activity =
            owner
        return when (kind) {
            0 -> activity.defaultViewModelCreationExtras
            1 -> activity.defaultViewModelCreationExtras
            2 -> activity.defaultViewModelCreationExtras
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
