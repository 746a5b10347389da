package com.bellebex.quavovia.ui.activity

import adapter.DeviceAdapter
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseActivity
import app.ui.WolWidgetViewModelFactoryProvider
import com.bellebex.quavovia.R
import com.bellebex.quavovia.ui.widget.WolWidgetProvider
import databinding.WolBindingHolder
import decoration.DrawableDividerItemDecoration
import app.device2.DeviceListViewModel

class WolWidgetConfigureActivity : BaseActivity() {
    companion object {
        private const val DEFAULT_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }

    private lateinit var binding: WolBindingHolder
    private val adapter by lazy { DeviceAdapter() }
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private val viewModel by viewModels<DeviceListViewModel> { WolWidgetViewModelFactoryProvider() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WolBindingHolder.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.title = getString(R.string.choose_device_to_wake_up)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(applicationContext)
        val itemDecoration = DrawableDividerItemDecoration(this)
            .apply { setDrawable(ContextCompat.getDrawable(this@WolWidgetConfigureActivity, R.drawable.divider_h_4dp)!!) }
        binding.recycler.addItemDecoration(itemDecoration)
        val widgetManager = AppWidgetManager.getInstance(this)
        val ids = widgetManager.getAppWidgetIds(
            ComponentName(
                this,
                WolWidgetProvider::class.java
            )
        )
        viewModel.launchTask(ids)

        viewModel.statusHolder.observe(this) { devices ->
            adapter.submitList(devices)
        }

        // Find the widget id from the intent.
        appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
    }
}
