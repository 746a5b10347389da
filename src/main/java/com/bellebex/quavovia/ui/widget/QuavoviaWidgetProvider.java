/*
 * Builds home-screen widgets that show a machine's hostname and send a broadcast when tapped, and
 * calls MachineRepository.deleteByWidgetId for each widget the user removes. onUpdate looks up
 * each widget id in MachineRepository and passes every machine it finds to updateWidget. Because
 * updateWidget is public and static, it can also refresh a single machine's widget outside the
 * update cycle.
 */
package com.bellebex.quavovia.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.local.MachineRepository;
import com.bellebex.quavovia.model.Machine;
import com.bellebex.quavovia.receiver.WakeOnWidgetReceiver;

public class QuavoviaWidgetProvider extends AppWidgetProvider {

    private static final String tag = QuavoviaWidgetProvider.class.getSimpleName();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Refreshes every widget of this provider, not only the ids passed in; ids with no stored
        // machine are skipped.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, QuavoviaWidgetProvider.class));
        for (int widgetId : allWidgetIds) {
            final Machine machine = MachineRepository.getByWidgetId(widgetId);
            Log.d(tag, "Update widget id: " + widgetId + " for machine: " + machine);
            if(machine != null) {
                updateWidget(context, appWidgetManager, machine);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        for (int appWidgetId : appWidgetIds) {
            Log.d(tag, "--- onDeleted: "+ appWidgetId);
            MachineRepository.deleteByWidgetId(appWidgetId);
        }
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, Machine machine) {
        Log.d(tag, "Update widget id: " + machine.widgetId + " for machine: " + machine.hostname);
        // Using the machine id as the request code keeps one PendingIntent per machine, and
        // FLAG_UPDATE_CURRENT replaces the intent data of an existing one instead of keeping the
        // old data.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                machine.id.intValue(),
                WakeOnWidgetReceiver.createIntent(context, machine.id),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        // The icon is reset to the off drawable on every update.
        views.setImageViewResource(R.id.iv_widget_icon, R.drawable.ic_widget_off);
        views.setTextViewText(R.id.tv_widget_hostname, machine.hostname);

        // A tap anywhere on the container sends the broadcast that
        // WakeOnWidgetReceiver.createIntent built for this machine.
        views.setOnClickPendingIntent(R.id.fl_widget_container, pendingIntent);

        appWidgetManager.updateAppWidget(machine.widgetId, views);
    }
}
