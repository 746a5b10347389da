/*
 * Runs the donation screen. onCreate marks the user as donated when the screen was opened from a
 * notification. onResume binds the view model, starts a collector and observes billing state, and
 * onPause undoes each of these so the next resume binds exactly once. onViewCreated sets the
 * initial visibility and wires the rating bar and the debounced buttons. showThanks and
 * showDonationOptions switch the layout between the thank-you state and the donate state.
 */
package com.bellebex.quavovia.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.bellebex.quavovia.data.model.Screen
import com.bellebex.quavovia.databinding.FragmentDonationBinding
import app.device.AutoClearedValue
import app.device.ParcelAndAlarmUtils
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.device.ui.BaseFragment
import app.device.ui.DonationFragmentLambda as DonationCallback
import app.device.ui.DonationCollectorCoroutine
import app.device.ui.DonationFragmentArgs
import app.device.ui.DonationRatingListener
import analytics.AnalyticsUtil
import app.device2.DonationViewModel
import app.device2.ViewModelFactory

class DonationFragment : BaseFragment(2131492925) {
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Read lazily through viewModelFactory, so it is only valid after injection in onCreate.
     */
    val viewModel: DonationViewModel by viewModels { viewModelFactory }

    val args: DonationFragmentArgs by navArgs()

    var binding: FragmentDonationBinding by AutoClearedValue(this)

    private var collectJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        // onCreate runs again when the fragment is recreated, and writing true a second time
        // changes nothing.
        if (args.isFromNotification) {
            viewModel.spRepository.spDataStore.put("KEY_IS_DONATED", true)
        }
    }

    override fun onResume() {
        super.onResume()
        bindPrimary(viewModel)
        bindSecondary(viewModel)
        collectJob = viewLifecycleOwner.lifecycleScope.launch { DonationCollectorCoroutine(this@DonationFragment).run() }
        // Each resume adds a new observer, which is why onPause removes them.
        viewModel.billingViewModel.getState().observe(viewLifecycleOwner) { DonationCallback(this, 0)(it) }
        activity?.let { AnalyticsUtil.setCurrentScreen(it, "DonationFragment") }
    }

    override fun onPause() {
        // What onResume binds ends here, so the next resume binds it once again.
        collectJob?.cancel()
        // removeObservers drops every observer this owner holds on the state, not only the one
        // added in onResume.
        viewModel.billingViewModel.getState().removeObservers(viewLifecycleOwner)
        disposables.clear()
        super.onPause()
    }

    override fun getScreen(): Screen = Screen.Donate(2131296491)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentDonationBinding.bind(view)

        // A non-indicator bar accepts user touches, so the rating listener can receive user
        // changes.
        binding.ratingBar.setIsIndicator(false)
        binding.ratingBar.onRatingBarChangeListener = null
        binding.ratingBar.onRatingBarChangeListener = DonationRatingListener(this)

        // Initial UI State
        binding.btnConsume.visibility = View.GONE
        binding.btnRestore.visibility = View.GONE
        // Unlike GONE, INVISIBLE keeps the group's space in the layout while it is hidden.
        binding.contentGroup.visibility = View.INVISIBLE

        binding.btnConsume.setDebouncedClickListener(DonationCallback(this, 1))
        binding.btnDonate.setDebouncedClickListener(DonationCallback(this, 2))
        binding.btnRestore.setDebouncedClickListener(DonationCallback(this, 3))
    }

    fun showThanks() {
        binding.ratingBar.setIsIndicator(false)
        binding.btnDonate.visibility = View.VISIBLE
        binding.btnConsume.visibility = View.GONE
        binding.btnRestore.visibility = View.VISIBLE
        binding.textThanks.visibility = View.VISIBLE
        binding.textStatus.setText(2131951736)
        binding.textStatus.visibility = View.VISIBLE
        // Reset first so the new rating is always reported as a change
        binding.ratingBar.rating = 0.0f
        // If the bar already showed 3, setting 3 alone would change nothing; going through 0 makes
        // it a 0-to-3 change that DonationRatingListener sees.
        binding.ratingBar.rating = 3f
    }

    /** Shows the rating, description and donate button again in place of the thanks. */
    fun showDonationOptions() {
        binding.ratingBar.setIsIndicator(false)
        binding.donationOptions.visibility = View.VISIBLE
        binding.donateDescription.visibility = View.VISIBLE
        binding.btnDonate.visibility = View.VISIBLE
        // Hiding the thanks layout is what removes the thank-you state that showThanks put up.
        binding.thanksLayout.visibility = View.GONE
    }
}

/**
 * Private to this file; it hands each donation callback to the shared debounce helper so repeated
 * taps on the same button are filtered.
 */
private fun View.setDebouncedClickListener(listener: DonationCallback) =
    ParcelAndAlarmUtils.setDebouncedClickListener(this, listener)
