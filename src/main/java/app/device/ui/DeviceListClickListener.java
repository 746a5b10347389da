/*
 * Handles clicks on the device list screen's floating buttons. Action 0 toggles the pair of add
 * buttons, and the other actions choose a LAN or WAN device type through the fragment.
 */
package app.device.ui;

import android.view.View;

import com.bellebex.quavovia.data.model.DeviceType;
import com.bellebex.quavovia.ui.fragment.DeviceListFragment;

public final class DeviceListClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceListFragment fragment;

    public DeviceListClickListener(DeviceListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        DeviceListFragment fragment = this.fragment;
        // The action is fixed at construction: 0 toggles the add buttons and 1 picks LAN.
        switch (action) {
            case 0:
                View lanFab = fragment.getBinding().fabLocal;
                // If either add button is showing, the menu collapses; only
                // when both are hidden are both shown.
                if (lanFab.getVisibility() != View.VISIBLE) {
                    View wanFab = fragment.getBinding().fabRemote;
                    // Neither add button is visible yet
                    if (wanFab.getVisibility() != View.VISIBLE) {
                        fragment.getBinding().fabLocal.show();
                        fragment.getBinding().fabRemote.show();
                        return;
                    }
                }
                fragment.collapseFAB();
                return;
            case 1:
                fragment.selectDeviceType(DeviceType.lan);
                return;
            // Every action other than 0 or 1 lands here and selects WAN.
            default:
                fragment.selectDeviceType(DeviceType.wan);
                return;
        }
    }
}
