package com.bellebex.quavovia.ui.widget;

import widget.update.ProviderSelector;
import widget.update.SshWidgetUpdate;
import widget.update.SshWidgetUpdateAll;

import launcher.Builders;

import core.Lazy;

import checks.DeviceUtils;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import common.BundleVerifier;

import coroutines.CoroutineDispatcher;
import coroutines.CoroutineScope;

import app.billing.SshCommandRepository;

import inject.CursorUtil;

public final class SshWidgetProvider extends AppWidgetProvider {
    public final Lazy scope$delegate = BundleVerifier.lazy(ProviderSelector.SSH_SCOPE);
    public final Lazy dispatcher$delegate = BundleVerifier.lazy(ProviderSelector.SSH_DISPATCHER);
    public SshCommandRepository sshRepository;

    @Override
    public final void onDeleted(Context context, int[] iArr) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("appWidgetIds", iArr);
        super.onDeleted(context, iArr);
        Builders.launch((CoroutineScope) this.scope$delegate.getValue(), (CoroutineDispatcher) this.dispatcher$delegate.getValue(), new SshWidgetUpdate(this, null, iArr), 2);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("intent", intent);
        CursorUtil.handleReceive(this, context);
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("appWidgetManager", appWidgetManager);
        DeviceUtils.checkNotNullParameter("appWidgetIds", iArr);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SshWidgetProvider.class));
        Builders.launch((CoroutineScope) this.scope$delegate.getValue(), (CoroutineDispatcher) this.dispatcher$delegate.getValue(), new SshWidgetUpdateAll(appWidgetManager, context, this, null, appWidgetIds), 2);
    }
}
