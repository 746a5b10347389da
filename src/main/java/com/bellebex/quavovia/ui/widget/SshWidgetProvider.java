/*
 * Handles the home-screen widgets for SSH commands. On deletion it asynchronously unbinds the
 * removed widget IDs, and on update it asynchronously redraws every widget this provider owns.
 * Both jobs run in a lazily built coroutine scope with its own exception handler, so the broadcast
 * callbacks return at once. The static updateWidget draws one command's widget: its title, a
 * running or idle icon, and a tap that broadcasts a run request.
 */
package com.bellebex.quavovia.ui.widget;

import widget.update.ProviderSelector;
import widget.update.UnbindSshWidgetsKt;
import widget.update.RedrawSshWidgetsKt;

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
import com.bellebex.quavovia.data.model.SshCommand;

import kotlinx.coroutines.CoroutineScope;

import app.billing.SshCommandRepository;

import dagger.android.AndroidInjection;

public final class SshWidgetProvider extends AppWidgetProvider {
    /**
     * Both Lazy values are resolved on first use inside onDeleted or onUpdate, and each resolution
     * is then reused by this provider instance.
     */
    public final Lazy scope = LazyKt.lazy(ProviderSelector.Companion.getSSH_SCOPE());
    public final Lazy exceptionHandler = LazyKt.lazy(ProviderSelector.Companion.getSSH_EXCEPTION_HANDLER());
    /**
     * onReceive injects this instance before dispatching, so members filled by injection are set
     * before onUpdate or onDeleted run.
     */
    public SshCommandRepository sshRepository;

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("appWidgetIds", appWidgetIds);
        super.onDeleted(context, appWidgetIds);
        // The superclass runs first, then unbinding is launched and this method returns without
        // waiting. Any failure in the coroutine goes to exceptionHandler instead of the broadcast
        // thread.
        BuildersKt.launch((CoroutineScope) this.scope.getValue(), (CoroutineContext) this.exceptionHandler.getValue(), CoroutineStart.DEFAULT, (scope, cont) -> UnbindSshWidgetsKt.unbindSshWidgets(this, appWidgetIds, cont));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("intent", intent);
        AndroidInjection.inject(this, context);
        // AppWidgetProvider.onReceive dispatches to onUpdate, onDeleted and the other callbacks,
        // so injection must happen before this line.
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("appWidgetManager", appWidgetManager);
        DeviceUtils.checkNotNullParameter("appWidgetIds", appWidgetIds);
        // The appWidgetIds argument is not used; every widget of this provider is queried, so all
        // of them are redrawn even when the broadcast names only some.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SshWidgetProvider.class));
        BuildersKt.launch((CoroutineScope) this.scope.getValue(), (CoroutineContext) this.exceptionHandler.getValue(), CoroutineStart.DEFAULT, (scope, cont) -> RedrawSshWidgetsKt.redrawSshWidgets(appWidgetManager, context, this, allWidgetIds, cont));
    }

    /**
     * The one redraw of an SSH command's widget (command.widgetId; 0 = no widget): title, an icon
     * for running / idle, and a tap that broadcasts com.bellebex.quavovia.RUN_SSH with KEY_SSH_ID
     * to SshOnWidgetReceiver.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, SshCommand command, boolean isRunning) {
        // When there is no widget (ID 0) or no command ID, nothing is drawn and no PendingIntent
        // is created.
        if (command.getWidgetId() == 0 || command.getId() == null) {
            return;
        }
        long id = command.getId();
        Intent intent = new Intent(context, com.bellebex.quavovia.receiver.SshOnWidgetReceiver.class)
                .setAction("com.bellebex.quavovia.RUN_SSH").putExtra("KEY_SSH_ID", id);
        // PendingIntent matching ignores extras, so the command ID is used as the request code to
        // keep each widget's intent separate. FLAG_UPDATE_CURRENT replaces the extras of a
        // matching intent. FLAG_IMMUTABLE exists from API 23 onward.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_ssh_layout);
        views.setTextViewText(R.id.tv_widget_hostname, command.getCommandTitle());
        // The sync icon is shown while the command runs, and the SSH icon when it is idle.
        views.setImageViewResource(R.id.iv_widget_icon, isRunning ? R.drawable.ic_sync_24 : R.drawable.ic_widget_ssh);
        views.setOnClickPendingIntent(R.id.fl_widget_container, pendingIntent);
        // The views replace the whole widget layout for that single widget ID.
        appWidgetManager.updateAppWidget(command.getWidgetId(), views);
    }
}
