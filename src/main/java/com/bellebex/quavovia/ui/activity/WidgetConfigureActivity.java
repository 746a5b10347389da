/*
 * Lets the user pick which saved machine an app widget shows. onCreate lists the stored machines,
 * or shows an empty-list message when there are none, and reads the widget id from the launching
 * intent. While started, the activity is registered on the default EventBus. A MachineFoundEvent
 * then stamps that widget id on the event's machine, saves it, redraws the widget, logs the
 * choice, and finishes with RESULT_OK carrying the id back to the widget host.
 */
package com.bellebex.quavovia.ui.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.local.MachineRepository;
import com.bellebex.quavovia.event.MachineFoundEvent;
import com.bellebex.quavovia.model.Machine;
import com.bellebex.quavovia.ui.MachineListAdapter;
import com.bellebex.quavovia.ui.widget.QuavoviaWidgetProvider;
import com.bellebex.quavovia.util.Analytics;
import com.bellebex.quavovia.util.di.DependencyGraph;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The configuration screen for the {@link QuavoviaWidgetProvider QuavoviaWidgetProvider} AppWidget.
 */
public class WidgetConfigureActivity extends BaseActivity {

    /**
     * Read from the launch extras only when the machine list is non-empty and extras exist;
     * otherwise it keeps Java's default of 0. A bundle without the key yields
     * INVALID_APPWIDGET_ID.
     */
    private int widgetId;

    @Inject
    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        DependencyGraph.INSTANCE.getComponent().inject(this);

        View rootView = getLayoutInflater().inflate(R.layout.activity_widget, getContentContainer(), true);
        setupPlainToolbar(getString(R.string.app_widget_config));
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_machines_list);
        TextView emptyList = rootView.findViewById(R.id.tv_widget_machines_na);

        List<Machine> machineList = MachineRepository.getMachines();

        if (machineList.isEmpty()) {
            emptyList.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyList.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            MachineListAdapter machineListAdapter = new MachineListAdapter(machineList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(machineListAdapter);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                widgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means selection events reach this screen
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onMachineSelected(MachineFoundEvent event) {
        Log.d("MACHINE", event.toString());
        // The id is set and saved before updateWidget draws from this machine.
        event.getMachine().widgetId = widgetId;
        event.getMachine().save();
        QuavoviaWidgetProvider.updateWidget(this, AppWidgetManager.getInstance(this), event.getMachine());

        Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                Analytics.createParams("config_widget_" + event.getMachine().type,
                        "Widget Configure", "Widgets"));

        // The widget host reads the widget id from this result intent, and RESULT_OK marks the
        // configuration as complete.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

}
