/*
 * Handles the home-screen widgets for devices that can be woken. Deletion asynchronously unbinds
 * the removed widget IDs, and update asynchronously redraws every widget this provider owns. Both
 * jobs run in a lazily created coroutine scope that has its own exception handler, so the
 * callbacks do not block. The static updateWidget draws one device's widget: its hostname, a state
 * icon, and a tap that broadcasts a wake request.
 */
package com.bellebex.quavovia.ui.widget;

import widget.update.ProviderSelector;
import widget.update.UnbindWolWidgetsKt;
import widget.update.RedrawWolWidgetsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;

import util.DeviceUtils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.Device;

import kotlinx.coroutines.CoroutineScope;

import app.billing.DeviceRepository;

import dagger.android.AndroidInjection;

public final class WolWidgetProvider extends AppWidgetProvider {
    /**
     * The scope and handler are created on first use and then shared by later callbacks on this
     * same instance.
     */
    public final Lazy scope = LazyKt.lazy(ProviderSelector.Companion.getWOL_SCOPE());
    public final Lazy exceptionHandler = LazyKt.lazy(ProviderSelector.Companion.getWOL_EXCEPTION_HANDLER());
    /**
     * Injection in onReceive happens before dispatch, so any injected members are ready when
     * onUpdate or onDeleted run.
     */
    public DeviceRepository wolRepository;

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("appWidgetIds", appWidgetIds);
        super.onDeleted(context, appWidgetIds);
        // The unbinding is launched after super.onDeleted and is not awaited; its failures reach
        // exceptionHandler.
        BuildersKt.launch((CoroutineScope) this.scope.getValue(), (CoroutineContext) this.exceptionHandler.getValue(), CoroutineStart.DEFAULT, (scope, cont) -> UnbindWolWidgetsKt.unbindWolWidgets(this, appWidgetIds, cont));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("intent", intent);
        AndroidInjection.inject(this, context);
        // The superclass routes the broadcast to onUpdate, onDeleted and the other callbacks,
        // which is why injection comes first.
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("appWidgetManager", appWidgetManager);
        DeviceUtils.checkNotNullParameter("appWidgetIds", appWidgetIds);
        // The incoming appWidgetIds is ignored; all of this provider's widget IDs are fetched, so
        // every device widget is redrawn.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WolWidgetProvider.class));
        BuildersKt.launch((CoroutineScope) this.scope.getValue(), (CoroutineContext) this.exceptionHandler.getValue(), CoroutineStart.DEFAULT, (scope, cont) -> RedrawWolWidgetsKt.redrawWolWidgets(appWidgetManager, context, this, allWidgetIds, cont));
    }

    /**
     * The one redraw of a device's widget (device.widgetId; 0 = no widget): hostname, an icon for
     * waking / reachable / off, and a tap that broadcasts com.bellebex.quavovia.WAKE_DEVICE with
     * KEY_DEVICE_ID to WakeOnWidgetReceiver.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, Device device, boolean isWaking) {
        // A widget ID of 0 means the device has no widget, and a null ID cannot be used as a
        // request code, so both cases return early.
        if (device.getWidgetId() == 0 || device.getId() == null) {
            return;
        }
        long id = device.getId();
        Intent intent = new Intent(context, com.bellebex.quavovia.receiver.WakeOnWidgetReceiver.class)
                .setAction("com.bellebex.quavovia.WAKE_DEVICE").putExtra("KEY_DEVICE_ID", id);
        // The device ID is used as the request code because extras don't distinguish
        // PendingIntents; without it, widgets would share a single intent whose extras
        // FLAG_UPDATE_CURRENT overwrites.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        views.setTextViewText(R.id.tv_widget_hostname, device.getHostname());
        // Waking takes precedence: isWaking true shows the waking icon whatever the device's
        // state; false with isAlive true shows the on icon; otherwise the off icon is shown.
        views.setImageViewResource(R.id.iv_widget_icon, isWaking ? R.drawable.ic_widget_waking
                : device.isAlive() ? R.drawable.ic_widget_on : R.drawable.ic_widget_off);
        views.setOnClickPendingIntent(R.id.fl_widget_container, pendingIntent);
        // Replaces the entire layout of that single widget.
        appWidgetManager.updateAppWidget(device.getWidgetId(), views);
    }
}
