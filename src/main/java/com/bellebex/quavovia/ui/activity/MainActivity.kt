/*
 * Builds the main screen from a view binding, then wires the toolbar buttons, navigation drawer,
 * banner, back handling, LiveData observers and a coroutine collector, in that order, inside
 * onCreate. Every setup helper reads binding, so inflation must come first, and setActionBarTitle
 * needs the support action bar that setupToolbar installs. Rx subscriptions to the view model's
 * status, message and progress streams live only between onResume and onPause. The fields
 * menuVisible and animator carry state across these callbacks: one controls whether the options
 * menu is inflated, the other is paused, restarted or cancelled along with the banner.
 */
package com.bellebex.quavovia.ui.activity

import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bellebex.quavovia.databinding.ActivityMainBinding
import app.device2.DashboardViewModel
import app.device2.NudgeType
import dialog.MessageDialogFragment
import app.messaging.InAppMessageListener
import app.util.NavUtil.findNavController as navController
import app.ui.ActionModeCallback
import app.ui.BaseActivity
import app.ui.DrawerStateListener
import app.ui.MainActivityCallback
import app.ui.MainEventConsumer
import app.ui.MainLifecycleCollector
import app.ui.NavigationClickListener
import app.util.EventFilter
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Screen
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {
    /**
     * Created lazily on first access, using the factory that viewModelHolder supplies.
     */
    val viewModel: DashboardViewModel by viewModels { viewModelHolder }
    /**
     * Cleared, not disposed, in onPause, so the same container can take fresh subscriptions on
     * every onResume.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    val actionModeCallback = ActionModeCallback(this)
    lateinit var binding: ActivityMainBinding
    /**
     * Paused in onPause, restarted in onResume only if it was paused and the task status is not
     * NONE, and cancelled by hideBanner.
     */
    @JvmField var animator: AnimatorSet? = null
    var actionMode: ActionMode? = null
    /**
     * Three states: null means the menu's visibility has never been set, so setTopBarVisible
     * leaves it alone, and only true makes onCreateOptionsMenu inflate the menu.
     */
    var menuVisible: Boolean? = null
    private lateinit var drawerToggle: ActionBarDrawerToggle

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        FirebaseInAppMessaging.getInstance().addClickListener(InAppMessageListener(4, this))
        setupToolbar()
        setupDrawer()
        setupBanners()
        // lifecycleScope cancels this collection when the activity is destroyed.
        collectFlows(lifecycleScope)
        observeLiveData()
        setupBackPressed()
        binding.beggarButton.setOnClickListener(NavigationClickListener(this, 0))
    }

    private fun observeLiveData() {
        // Each observer is bound to this activity's lifecycle, so it only gets updates while the
        // activity is at least started.
        viewModel.selectionMode.observe(this, Observer(MainActivityCallback(this, 2)))
        viewModel.selectedCount.observe(this, Observer(MainActivityCallback(this, 3)))
        viewModel.taskStatus.observe(this, Observer(MainActivityCallback(this, 1)))
        viewModel.screen.observe(this, Observer(MainActivityCallback(this, 6)))
        viewModel.singleEvent.observe(this, Observer(MainActivityCallback(this, 4)))
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.navDevices.setOnClickListener(NavigationClickListener(this, 1))
        binding.navAutomation.setOnClickListener(NavigationClickListener(this, 2))
        binding.navSsh.setOnClickListener(NavigationClickListener(this, 3))
        binding.navScan.setOnClickListener(NavigationClickListener(this, 4))
        binding.navDonate.setOnClickListener(NavigationClickListener(this, 5))
        binding.navHelp.setOnClickListener(NavigationClickListener(this, 6))
        binding.navSettings.setOnClickListener(NavigationClickListener(this, 7))
        binding.navAbout.setOnClickListener(NavigationClickListener(this, 8))
        // This must run after setSupportActionBar, because setActionBarTitle dereferences
        // supportActionBar with !! and would throw if no action bar had been set.
        setActionBarTitle(R.string.categories, displayBackButton = true)
    }

    private fun setupDrawer() {
        drawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar, R.string.drawer_open, R.string.drawer_close)
        drawerToggle.isDrawerIndicatorEnabled = true
        binding.drawerLayout.addDrawerListener(drawerToggle)
        // Matches the toolbar indicator to the drawer's current open or closed state, including a
        // state restored after recreation.
        drawerToggle.syncState()
    }

    private fun setupBanners() {
        // At creation menuVisible is still null, so this only hides the two top bar icons and
        // leaves the options menu alone.
        setTopBarVisible(isVisible = false)
    }

    private fun collectFlows(scope: CoroutineScope) {
        scope.launch { MainLifecycleCollector(this@MainActivity).collect() }
    }

    private fun setupBackPressed() {
        // The callback starts disabled, so the system back action works normally until the drawer
        // listener turns it on.
        val callback = onBackPressedDispatcher.addCallback(
            this,
            enabled = false,
            onBackPressed = MainActivityCallback(this, 0)
        )
        // Keeps the back callback in step with the drawer state
        binding.drawerLayout.addDrawerListener(DrawerStateListener(callback))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_gdpr -> {
                // Pops back to the device list without removing it, then opens the donation
                // screen on top.
                navController(this).popBackStack(R.id.deviceListFragment, false)
                navController(this).navigate(R.id.donationFragment, null, null)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        navController(this).handleDeepLink(intent)
    }

    override fun onPause() {
        disposables.clear()
        animator?.pause()
        super.onPause()
    }

    override fun onStop() {
        (supportFragmentManager.findFragmentByTag("MessageDialog") as? MessageDialogFragment)?.dismiss()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // delay moves emissions onto RxJava's computation scheduler, so observeOn brings them back
        // to the main thread before filtering and consuming.
        disposables.add(
            viewModel.status()
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(EventFilter(2))
                .subscribe(MainEventConsumer(this, 1))
        )
        disposables.add(
            viewModel.messages()
                .filter(EventFilter(1))
                .subscribe(MainEventConsumer(this, 0))
        )
        // There is no observeOn here, so the consumer runs on whichever thread the progress source
        // emits on.
        disposables.add(
            viewModel.progress()
                .subscribe(MainActivityCallback(this, 5))
        )
        if (viewModel.taskStatus.value != NudgeType.NONE &&
            animator != null && animator?.isPaused == true
        ) {
            animator?.start()
        }
    }

    /**
     * Cancelling, rather than pausing, means onResume will not restart the animator, since its
     * condition needs isPaused.
     */
    fun hideBanner() {
        animator?.cancel()
        binding.beggarImage.visibility = View.GONE
        binding.beggarButton.visibility = View.GONE
    }

    /**
     * Only ever shows the banner: it shows when the status is not NONE and the screen is unknown
     * (null) or has showBeggar set, and it never hides it.
     */
    fun showBanner() {
        if (viewModel.taskStatus.value != NudgeType.NONE) {
            val screen = viewModel.screen.value
            if (screen == null || screen.showBeggar) {
                binding.beggarImage.visibility = View.VISIBLE
                binding.beggarButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Example: with menuVisible true, a call with false sets it to false and rebuilds the menu,
     * and a later call with true keeps it false, so this method can only switch the menu off.
     */
    fun setTopBarVisible(isVisible: Boolean) {
        val visible = menuVisible
        // The options menu only changes once its visibility has been set
        if (visible != null) {
            menuVisible = isVisible && visible == true
            invalidateOptionsMenu()
        }
        if (isVisible) {
            binding.topBarEndIcon.visibility = View.VISIBLE
            binding.topBarStartIcon.visibility = View.VISIBLE
        } else {
            binding.topBarEndIcon.visibility = View.GONE
            binding.topBarStartIcon.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Both null and false fall back to the default menu.
        return if (menuVisible != true) {
            super.onCreateOptionsMenu(menu)
        } else {
            menuInflater.inflate(R.menu.menu_gdpr, menu)
            true
        }
    }

    fun setActionBarTitle(
        @StringRes title: Int,
        displayBackButton: Boolean = false
    ) {
        binding.toolbar.title = getString(title)
        with(supportActionBar!!) {
            setDisplayHomeAsUpEnabled(displayBackButton)
        }
        with(supportActionBar!!) {
            setDisplayShowHomeEnabled(false)
        }
    }

}
