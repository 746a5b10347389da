package com.bellebex.quavovia.ui.activity

import adapter.SshCommandAdapter
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseActivity
import app.ui.SshViewModelFactoryProvider
import com.bellebex.quavovia.R
import databinding.Binding
import decoration.DrawableDividerItemDecoration
import kotlinx.coroutines.launch
import app.device2.SshSetupViewModel

class SshWidgetConfigureActivity : BaseActivity() {
    companion object {
        private const val DEFAULT_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }

    private lateinit var binding: Binding
    private val adapter by lazy { SshCommandAdapter() }
    private val viewModel by viewModels<SshSetupViewModel> { SshViewModelFactoryProvider() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.title = getString(R.string.choose_command_to_execute)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(applicationContext)
        val itemDecoration = DrawableDividerItemDecoration(this)
            .apply { setDrawable(ContextCompat.getDrawable(this@SshWidgetConfigureActivity, R.drawable.divider_h_4dp)!!) }
        binding.recycler.addItemDecoration(itemDecoration)
        binding.emptyGroup.visibility = View.GONE
        binding.progressGroup.visibility = View.GONE
        lifecycleScope.launch {
            viewModel.loadCommands()
        }
        viewModel.state.observe(this) { commands ->
            adapter.submitList(commands)
        }

        // Find the widget id from the intent.
        viewModel.retryCount =
            intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, DEFAULT_WIDGET_ID)
                ?: DEFAULT_WIDGET_ID
    }
}
