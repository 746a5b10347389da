/*
 * One function object that serves several donation-screen callbacks, chosen by mode. Mode 0
 * receives billing events and drives the progress bar, label, confirmation dialog and failure
 * toast. Any other mode receives a clicked View: 1 shows thanks, 2 posts the rating bar value
 * through the view model, and every other mode posts the default.
 */
package app.device.ui

import android.view.View
import android.widget.Toast
import app.billing.BillingEvent
import app.billing.ProgressState
import app.billing.PurchaseFailed
import app.billing.PurchasePending
import app.billing.UserConfirmationRequested
import com.bellebex.quavovia.R
import com.bellebex.quavovia.ui.fragment.DonationFragment
import kotlin.jvm.internal.Lambda

class DonationFragmentLambda(val fragment: DonationFragment, val mode: Int) : Lambda<Unit>(1),
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // A non-BillingEvent argument throws ClassCastException here.
                val event: BillingEvent = p1 as BillingEvent
                when (event) {
                    is ProgressState -> {
                        fragment.binding.progressBar.visibility = View.VISIBLE
                        fragment.binding.label.setText(R.string.donation_in_progress)
                        // Percent done by float division: 512 of 2048 bytes gives 0.25 × 100 = 25.
                        // With totalBytes 0 the result is Infinity or NaN, which toInt turns into
                        // Int.MAX_VALUE or 0.
                        val pr: Int = (event.bytesDownloaded.toFloat() / event.totalBytes * 100).toInt()
                        fragment.binding.progress.progress = pr
                    }
                    is PurchasePending -> {
                        fragment.binding.progressBar.visibility = View.VISIBLE
                        fragment.binding.label.setText(R.string.donation_pending)
                    }
                    is UserConfirmationRequested -> {
                        // The confirmation dialog is started with request code 0.
                        fragment.viewModel.billingViewModel.getBilling().startConfirmationDialogForResult(event.state, fragment.requireActivity(), 0)
                    }
                    is PurchaseFailed -> {
                        Toast.makeText(fragment.requireContext(), R.string.donation_failed, Toast.LENGTH_SHORT)
                            .show()
                        fragment.binding.progressBar.visibility = View.INVISIBLE
                    }
                    else -> fragment.binding.progressBar.visibility = View.INVISIBLE
                }
            }
            else -> {
                // The cast only insists that the argument is a View; the view itself is not read.
                p1 as View
                when (mode) {
                    1 -> {
                        fragment.showThanks()
                    }
                    2 -> {
                        val viewModel = fragment.viewModel
                        val activity = fragment.requireActivity()
                        // The star rating is truncated, so 3.5 stars posts 3.
                        val rating = fragment.binding.ratingBar.rating.toInt()
                        viewModel.postRating(rating, activity)
                    }
                    else -> {
                        val viewModel = fragment.viewModel
                        viewModel.postDefault()
                    }
                }
            }
        }
    }
}
