package app.ui;

import util.DeviceUtils;

import android.view.View;

import callback.DeferredAction;
import callback.DrawerHolder;
import callback.DrawerState;

import com.google.android.material.navigation.NavigationView;

import drawer.DrawerCallbacks;

import presenter.NavigationListener;
import presenter.NavigationPresenter;

import j$.util.Objects;

import kotlin.jvm.functions.Function0;

/**
 * Drawer listener whose behaviour depends on the constructor used. Kind 0 tracks the open state in
 * a DrawerHolder. Kind 1 forwards events to the presenter of a NavigationView.
 */
public final class DrawerStateListener implements DrawerCallbacks {

    public final int kind;
    public final Object target;


    public DrawerStateListener(DrawerHolder drawerState) {
        kind = 0;
        this.target = drawerState;
    }

    public DrawerStateListener(NavigationView navigationView) {
        kind = 1;
        this.target = navigationView;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        switch (kind) {
            case 0:
                DeviceUtils.requireNotNullParameter("drawerView", drawerView);
                DrawerState state = (DrawerState) target;
                // The flag is set before the callback runs, so the callback sees the new state.
                state.open = false;
                Function0 callback = state.callback;
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            default:
                NavigationView navigationView = (NavigationView) target;
                // Events for other drawer views are ignored, so this listener reacts only to its
                // own NavigationView.
                if (drawerView == navigationView) {
                    NavigationPresenter navigationPresenter = navigationView.backOrchestrator;
                    NavigationListener listener = navigationPresenter.listener;
                    if (listener != null) {
                        // The listener is optional. When present, it receives the selection held
                        // at the moment the drawer closed.
                        listener.onClosed(navigationPresenter.selected);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        switch (kind) {
            case 0:
                DeviceUtils.requireNotNullParameter("drawerView", drawerView);
                DrawerState state = (DrawerState) target;
                state.open = true;
                Function0 callback = state.callback;
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            default:
                NavigationView navigationView = (NavigationView) target;
                if (drawerView == navigationView) {
                    NavigationPresenter navigationPresenter = navigationView.backOrchestrator;
                    Objects.requireNonNull(navigationPresenter);
                    // The action is posted, not run inline, so it runs after the current drawer
                    // callback returns.
                    drawerView.post(new DeferredAction(17, navigationPresenter));
                }
        }
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        switch (kind) {
            case 0:
                DeviceUtils.requireNotNullParameter("drawerView", drawerView);
            default:
        }
    }
}
