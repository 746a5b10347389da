/*
 * Editor screen opened by a Locale/Tasker-style host. The user picks either a Wake-on-LAN device
 * or an SSH command, and the screen returns a bundle describing that choice. In `onCreate`,
 * `initFromIntent` runs `super.onCreate` and checks the incoming intent, then the UI is built and
 * titled with the calling app's label. `onPostCreate` asks the view model to load the earlier
 * selection from the host's bundle. Each `viewModel.state` update refills both adapters and picks
 * the radio button. Every exit path, including Up, Save and `finish`, goes through `saveResult`,
 * which writes a result only after Save was pressed.
 */
package com.bellebex.quavovia.ui.activity

import adapter.DeviceAdapter
import adapter.SshCommandAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.data.model.SshCommand
import androidx.appcompat.app.AppCompatActivity
import app.bundle.BundleVerifier
import dagger.android.AndroidInjection
import com.bellebex.quavovia.databinding.ActivityTaskerEditBinding
import androidx.recyclerview.widget.DividerItemDecoration
import locale.PluginSupport
import logging.Logger
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.device.ActionKind
import app.device.ParcelAndAlarmUtils
import app.ui.TaskerViewModelFactoryProvider
import app.device2.DeviceDetailViewModel
import app.device2.DeviceListScreenData
import app.device2.TaskerBundleData
import app.device2.ViewModelFactory

class TaskerEditActivity : AppCompatActivity() {
    /**
     * Set only by the Save menu item. Without it, `saveResult` finishes without calling
     * `setResult`, so the host gets the default canceled result.
     */
    private var saveRequested = false
    private lateinit var binding: ActivityTaskerEditBinding
    lateinit var viewModelFactory: ViewModelFactory
    private val disposables = CompositeDisposable()
    /**
     * `viewModelFactory` must be assigned before this is first read. That first read happens in
     * `onCreate`, after `AndroidInjection.inject`.
     */
    val viewModel: DeviceDetailViewModel by viewModels { viewModelFactory }

    private val checkedChangeListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        // The checked button picks the list: Wake-on-LAN devices or SSH commands.
        val actionKind = if (checkedId == R.id.sshCommand) ActionKind.SSH else ActionKind.WOL
        // Any checked id other than `sshCommand` falls back to the device list.
        binding.recyclerView.adapter = if (actionKind == ActionKind.WOL) deviceAdapter else commandAdapter
    }
    private val deviceAdapter by lazy { TaskerViewModelFactoryProvider(0, this).invoke() as DeviceAdapter }
    private val commandAdapter by lazy { TaskerViewModelFactoryProvider(1, this).invoke() as SshCommandAdapter }

    override fun onCreate(savedInstanceState: Bundle?) {
        // dagger-android requires injection before `super.onCreate`, which `initFromIntent` calls
        // next.
        AndroidInjection.inject(this)

        initFromIntent(savedInstanceState)

        binding = ActivityTaskerEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        var hostAppLabel: CharSequence? = null
        try {
            // `callingPackage` is null unless the activity was started for a result. In that case
            // `!!` throws, the catch below handles it, and the label stays null.
            val appInfo = packageManager.getApplicationInfo(callingPackage!!, 0)
            hostAppLabel = packageManager.getApplicationLabel(appInfo)
        } catch (e: Exception) {
            if (Logger.count() > 0) {
                e.message
                Logger.log()
            }
        }

        // With a host label, the label becomes the title and "edit device" becomes the subtitle.
        // Without one, "edit device" becomes the title.
        hostAppLabel?.let {
            title = it
            supportActionBar?.setSubtitle(R.string.edit_device)
        } ?: run {
            title = getString(R.string.edit_device)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            .apply { setDrawable(ContextCompat.getDrawable(this@TaskerEditActivity, R.drawable.divider_h_4dp)!!) }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@TaskerEditActivity)
            addItemDecoration(itemDecoration)
            // Hidden until the first state arrives and `showDeviceList` reveals it.
            visibility = View.GONE
        }
        binding.radioGroup.setOnCheckedChangeListener(checkedChangeListener)

        viewModel.state.observe(this) { state ->
            val screenState = state as DeviceListScreenData
            showDeviceList()
            deviceAdapter.updateDevices(screenState.devices)
            commandAdapter.commands.clear()
            commandAdapter.commands.addAll(screenState.sshCommands)
            commandAdapter.notifyDataSetChanged()
            // Selected devices take priority. For example, if no device is selected and one SSH
            // command is, the SSH button gets checked. If nothing is selected, the device button
            // is checked.
            checkRadioButton(
                when {
                    screenState.devices.any { (it as Device).isSelected } -> R.id.device
                    screenState.sshCommands.any { (it as SshCommand).isSelected } -> R.id.sshCommand
                    else -> R.id.device
                }
            )
            // Set explicitly because `checkRadioButton` detaches the listener that would normally
            // swap the adapter.
            binding.recyclerView.adapter = if (binding.radioGroup.checkedRadioButtonId == R.id.sshCommand) commandAdapter else deviceAdapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up calls `saveResult` without setting `saveRequested`, so it just finishes. It still
        // falls through to `super`.
        if (android.R.id.home == item.itemId) {
            saveResult()
        } else if (R.id.save == item.itemId) {
            saveRequested = true
            saveResult()

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onPostCreate(inState: Bundle?) {
        // `restoreState` itself calls `super.onPostCreate`.
        restoreState(inState)
    }

    /**
     * Detaching the listener keeps a programmatic check from triggering an adapter swap. Nothing
     * happens if the button is already checked.
     */
    private fun checkRadioButton(radioButtonId: Int) {
        if (radioButtonId != binding.radioGroup.checkedRadioButtonId) {
            binding.radioGroup.setOnCheckedChangeListener(null)
            binding.radioGroup.check(radioButtonId)
            binding.radioGroup.setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    private fun saveResult() {
        if (PluginIntent.isPluginIntent(intent) && saveRequested) {
            // The first selected device wins, as type 0 with its hostname. Otherwise the first
            // selected SSH command is used, as type 1 with its title. A selected item with a null
            // id throws at `id!!`.
            val selectedAction = with(viewModel) {
                run {
                    screenData.devices.filterIsInstance<Device>()
                        .find(Device::isSelected)
                        ?.run { TaskerBundleData(0, id!!, hostname) }
                        ?: run {
                            screenData.sshCommands.filterIsInstance<SshCommand>()
                                .find(SshCommand::isSelected)
                                ?.run { TaskerBundleData(1, id!!, commandTitle) }
                        }
                }
            }

            // When nothing is selected this stays null, and no result is set.
            val resultBundle = selectedAction?.let { action ->
                val context = applicationContext
                Bundle().apply {
                    putLong("com.bellebex.quavovia.extra.LONG_DEVICE_ID", action.actionId)
                    putString("com.bellebex.quavovia.extra.STRING_DEVICE_NAME", action.actionName)
                    putInt("com.bellebex.quavovia.extra.ACTION_TYPE", action.actionType)
                    val packageManager = context.packageManager
                    val packageName = context.packageName
                    val packageInfo = try {
                        packageManager.getPackageInfo(packageName, 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        // A missing package-info lookup is rethrown unchecked and aborts the save.
                        throw RuntimeException(e)
                    }
                    putInt("com.bellebex.quavovia.extra.INT_VERSION_CODE", packageInfo.versionCode)
                }
            }

            if (resultBundle != null) {
                // Throws `AssertionError` if the bundle fails any verifier stage.
                Bundles.check(resultBundle)
                // Name, slash, id. For example, a device named nas with id 12 gives "nas/12".
                val blurb = "${resultBundle.getString("com.bellebex.quavovia.extra.STRING_DEVICE_NAME", "")}" +
                        "/${resultBundle.getLong("com.bellebex.quavovia.extra.LONG_DEVICE_ID", -1L)}"

                PluginSupport.checkValue("blurb", blurb)
                // The result is only set when the bundle or the blurb differs from what the host
                // sent. An unchanged selection leaves the result unset.
                if (!BundleComparison.isSame(resultBundle, pluginBundle())
                    ||
                    blurb != intent.getStringExtra(com.twofortyfouram.locale.Intent.EXTRA_STRING_BLURB)) {
                    val returnIntent = Intent()

                    returnIntent.putExtra(com.twofortyfouram.locale.Intent.EXTRA_BUNDLE, resultBundle)

                    returnIntent.putExtra(
                        com.twofortyfouram.locale.Intent.EXTRA_STRING_BLURB,
                        blurb
                    )

                    setResult(RESULT_OK, returnIntent)
                }
            }
        }
        // Calls the superclass `finish` directly, because the overridden `finish` would call back
        // into `saveResult` and recurse.
        super@TaskerEditActivity.finish()
    }

    /**
     * Routes back and programmatic finishes through the same save logic.
     */
    override fun finish() {
        saveResult()
    }

    private fun pluginBundle(): Bundle? {
        // Returns null when the extra is missing or fails `Bundles.check`.
        return intent.getBundleExtra(com.twofortyfouram.locale.Intent.EXTRA_BUNDLE)
            ?.takeIf(::isBundleValid)
    }

    private fun initFromIntent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (PluginIntent.isPluginIntent(intent)) {
            // Checks the incoming intent. If that check returns false, the host's bundle, possibly
            // null, is checked instead.
            if (!PluginSupport.checkIntent(intent)) {
                PluginSupport.checkBundle(pluginBundle())
            }
        }
    }

    private fun restoreState(inState: Bundle?) {
        super.onPostCreate(inState)

        // Runs only on first creation, so a restored instance keeps its state instead of reloading
        // from the host.
        if (PluginIntent.isPluginIntent(intent) && inState == null) {
            pluginBundle()?.let { bundle ->
                val blurb = intent.getStringExtra(com.twofortyfouram.locale.Intent.EXTRA_STRING_BLURB)
                if (null != blurb) {
                    // A missing id extra loads -1L. The action type is parsed from the same
                    // bundle.
                    viewModel.loadDevice(
                        bundle.getLong("com.bellebex.quavovia.extra.LONG_DEVICE_ID", -1L),
                        ParcelAndAlarmUtils.parseActionType(bundle)
                    )
                }
            }
        }
    }

    private fun showDeviceList() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.progressGroup.visibility = View.GONE
    }

    private fun showProgress() {
        binding.progressGroup.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

}

/** The Locale/Tasker host opens the editor with this action. */
private object PluginIntent {
    fun isPluginIntent(intent: Intent?) =
        intent?.action == com.twofortyfouram.locale.Intent.ACTION_EDIT_SETTING
}

/** Asserts that a bundle saved for the host holds the four extras with valid values. */
private object Bundles {
    /**
     * Runs the header, body and footer stages in that order. The first failing stage stops the
     * check.
     */
    fun check(bundle: Bundle) {
        BundleVerifier.checkHeader(bundle)
        BundleVerifier.checkBody(bundle)
        BundleVerifier.checkFooter(bundle)
    }
}

/**
 * Only `AssertionError` becomes false. Any other exception from the check propagates.
 */
private fun isBundleValid(bundle: Bundle): Boolean =
    try {
        Bundles.check(bundle)
        true
    } catch (e: AssertionError) {
        false
    }

/** Bundles are the same when they hold the same keys with equal values. */
private object BundleComparison {
    /**
     * A null second bundle never matches. Values are compared with `equals`, so arrays match only
     * when they are the same instance.
     */
    fun isSame(first: Bundle, second: Bundle?): Boolean =
        second != null && first.keySet() == second.keySet() &&
            first.keySet().all { first.get(it) == second.get(it) }
}
