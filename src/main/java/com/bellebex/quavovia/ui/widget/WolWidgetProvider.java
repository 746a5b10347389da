package com.bellebex.quavovia.ui.widget;

import widget.update.ProviderSelector;
import widget.update.WolWidgetUpdateKt;
import widget.update.WolWidgetUpdateAllKt;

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
    public final Lazy scope$delegate = LazyKt.lazy(ProviderSelector.Companion.getZERO());
    public final Lazy dispatcher$delegate = LazyKt.lazy(ProviderSelector.Companion.getONE());
    public DeviceRepository wolRepository;

    @Override
    public final void onDeleted(Context context, int[] iArr) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("appWidgetIds", iArr);
        super.onDeleted(context, iArr);
        BuildersKt.launch((CoroutineScope) this.scope$delegate.getValue(), (CoroutineContext) this.dispatcher$delegate.getValue(), CoroutineStart.DEFAULT, (scope, cont) -> WolWidgetUpdateKt.WolWidgetUpdate(this, iArr, cont));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("intent", intent);
        AndroidInjection.inject(this, context);
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("appWidgetManager", appWidgetManager);
        DeviceUtils.checkNotNullParameter("appWidgetIds", iArr);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WolWidgetProvider.class));
        BuildersKt.launch((CoroutineScope) this.scope$delegate.getValue(), (CoroutineContext) this.dispatcher$delegate.getValue(), CoroutineStart.DEFAULT, (scope, cont) -> WolWidgetUpdateAllKt.WolWidgetUpdateAll(appWidgetManager, context, this, appWidgetIds, cont));
    }

    /**
     * The one redraw of a device's widget (device.widgetId; 0 = no widget): hostname, an icon for
     * waking / reachable / off, and a tap that broadcasts com.bellebex.quavovia.WAKE_DEVICE with
     * KEY_DEVICE_ID to WakeOnWidgetReceiver.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, Device device, boolean isWaking) {
        if (device.getWidgetId() == 0 || device.getId() == null) {
            return;
        }
        long id = device.getId();
        Intent intent = new Intent(context, com.bellebex.quavovia.receiver.WakeOnWidgetReceiver.class)
                .setAction("com.bellebex.quavovia.WAKE_DEVICE").putExtra("KEY_DEVICE_ID", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        views.setTextViewText(R.id.tv_widget_hostname, device.getHostname());
        views.setImageViewResource(R.id.iv_widget_icon, isWaking ? R.drawable.ic_widget_waking
                : device.isAlive() ? R.drawable.ic_widget_on : R.drawable.ic_widget_off);
        views.setOnClickPendingIntent(R.id.fl_widget_container, pendingIntent);
        appWidgetManager.updateAppWidget(device.getWidgetId(), views);
    }
}
