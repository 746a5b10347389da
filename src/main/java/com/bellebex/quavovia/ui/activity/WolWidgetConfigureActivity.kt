/*
 * Shows the user's devices so a Wake-on-LAN widget can be bound to one. The ids of every placed
 * `WolWidgetProvider` widget are handed to `viewModel.launchTask`. Each `devices` update goes to
 * `ScreenCallbacks` with this activity. The adapter and view-model factory come from
 * `WolWidgetViewModelFactoryProvider`. Unlike the SSH screen, the target widget id is kept on the
 * activity itself.
 */
package com.bellebex.quavovia.ui.activity

import adapter.DeviceAdapter
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseActivity
import app.ui.WolWidgetViewModelFactoryProvider
import app.device2.ViewModelFactory
import app.flow.ScreenCallbacks
import com.bellebex.quavovia.R
import com.bellebex.quavovia.ui.widget.WolWidgetProvider
import com.bellebex.quavovia.databinding.ActivityWolWidgetConfigureBinding
import androidx.recyclerview.widget.DividerItemDecoration
import app.device2.DeviceListViewModel

class WolWidgetConfigureActivity : BaseActivity() {
    lateinit var binding: ActivityWolWidgetConfigureBinding
    lateinit var viewModelFactory: ViewModelFactory
    val adapter by lazy { WolWidgetViewModelFactoryProvider(0, this).invoke() as DeviceAdapter }
    /**
     * Stays `INVALID_APPWIDGET_ID` until the end of `onCreate`, and keeps that value if the intent
     * has no id extra.
     */
    var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    val viewModel by viewModels<DeviceListViewModel> { WolWidgetViewModelFactoryProvider(1, this).invoke() as ViewModelProvider.Factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWolWidgetConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.title = getString(R.string.choose_device_to_wake_up)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(applicationContext)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            .apply { setDrawable(ContextCompat.getDrawable(this@WolWidgetConfigureActivity, R.drawable.divider_h_4dp)!!) }
        binding.recycler.addItemDecoration(itemDecoration)
        val widgetManager = AppWidgetManager.getInstance(this)
        // Collects the ids of every widget instance placed for this provider.
        val ids = widgetManager.getAppWidgetIds(
            ComponentName(
                this,
                WolWidgetProvider::class.java
            )
        )
        // Runs before the observer is registered. LiveData still hands the latest value to the
        // observer once it is active.
        viewModel.launchTask(ids)

        viewModel.devices.observe(this) { devices ->
            ScreenCallbacks(8, this).invoke(devices as List<*>?)
        }

        // Find the widget id from the intent.
        appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
    }
}
