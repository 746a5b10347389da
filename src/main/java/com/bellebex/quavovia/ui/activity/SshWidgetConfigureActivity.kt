/*
 * Shows a list of SSH commands so the user can pick the one a home-screen widget will run, and
 * records which widget is being configured. The command list comes from
 * `viewModel.widgetCommands`, and each new value goes to `ScreenCallbacks` along with this
 * activity. The adapter and the view-model factory both come from `SshViewModelFactoryProvider`. A
 * separate collector is started in `lifecycleScope`. The widget id is stored on the view model
 * rather than on the activity.
 */
package com.bellebex.quavovia.ui.activity

import adapter.SshCommandAdapter
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseActivity
import app.ui.SshLifecycleCollector
import app.ui.SshViewModelFactoryProvider
import app.device2.ViewModelFactory
import app.flow.ScreenCallbacks
import com.bellebex.quavovia.R
import com.bellebex.quavovia.databinding.ActivitySshWidgetConfigureBinding
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.launch
import app.device2.SshSetupViewModel

class SshWidgetConfigureActivity : BaseActivity() {
    companion object {
        /**
         * Fallback used when the launching intent has no widget id extra.
         */
        const val DEFAULT_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }

    lateinit var binding: ActivitySshWidgetConfigureBinding
    lateinit var viewModelFactory: ViewModelFactory
    val adapter by lazy { SshViewModelFactoryProvider(0, this).invoke() as SshCommandAdapter }
    val viewModel by viewModels<SshSetupViewModel> { SshViewModelFactoryProvider(1, this).invoke() as ViewModelProvider.Factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySshWidgetConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.title = getString(R.string.choose_command_to_execute)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(applicationContext)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            .apply { setDrawable(ContextCompat.getDrawable(this@SshWidgetConfigureActivity, R.drawable.divider_h_4dp)!!) }
        binding.recycler.addItemDecoration(itemDecoration)
        // Both groups start hidden, so only the recycler is visible until something else changes
        // them.
        binding.emptyGroup.visibility = View.GONE
        binding.progressGroup.visibility = View.GONE
        lifecycleScope.launch {
            SshLifecycleCollector(this@SshWidgetConfigureActivity).collect()
        }
        viewModel.widgetCommands.observe(this) { commands ->
            ScreenCallbacks(6, this).invoke(commands as List<*>?)
        }

        // Find the widget id from the intent.
        viewModel.appWidgetId =
            intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, DEFAULT_WIDGET_ID)
                ?: DEFAULT_WIDGET_ID
    }
}
