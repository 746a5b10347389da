/*
 * Ties a back-press callback to the drawer's open state, so that callback handles back presses
 * only while the drawer is fully open.
 */
package app.ui;

import util.DeviceUtils;

import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer listener that keeps a back callback enabled exactly while the drawer is open (kind 0).
 */
public final class DrawerStateListener implements DrawerLayout.DrawerListener {

    /**
     * The single constructor always sets this to 0, so the slide callback always takes its case 0
     * branch.
     */
    public final int kind;
    public final Object target;


    public DrawerStateListener(OnBackPressedCallback drawerState) {
        kind = 0;
        this.target = drawerState;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        // Disabled only once the drawer is fully closed; while it slides, the callback keeps its
        // previous state.
        DeviceUtils.requireNotNullParameter("drawerView", drawerView);
        ((OnBackPressedCallback) target).setEnabled(false);
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        DeviceUtils.requireNotNullParameter("drawerView", drawerView);
        ((OnBackPressedCallback) target).setEnabled(true);
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        switch (kind) {
            case 0:
                DeviceUtils.requireNotNullParameter("drawerView", drawerView);
            default:
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
