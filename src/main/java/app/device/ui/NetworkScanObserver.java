/*
 * LiveData observer for the network scan screen that updates the fragment's views according to its
 * variant. Variant 0 receives the scanning service state and toggles the progress bar, state text,
 * empty view and hint view. Any other variant receives the list of found devices, shows or hides
 * the empty view and hands the change to the fragment's MiniDeviceAdapter as a DiffUtil update.
 */
package app.device.ui;

import app.device2.ServiceState;

import androidx.lifecycle.Observer;

import adapter.DeviceDiffCallback;
import adapter.MiniDeviceAdapter;
import androidx.recyclerview.widget.DiffUtil;
import android.view.View;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.ui.fragment.NetworkScanFragment;

import java.util.List;

public final class NetworkScanObserver implements Observer {
    public final int variant;
    public final NetworkScanFragment fragment;

    public NetworkScanObserver(NetworkScanFragment fragment, int i) {
        this.variant = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.variant;
        NetworkScanFragment networkScanFragment = this.fragment;
        switch (i) {
            case 0:
                ServiceState serviceState = (ServiceState) obj;
                // Scanning hides the empty and hint views; any other state leaves them as they are
                // and only swaps the progress bar and the text.
                if (serviceState == ServiceState.SCANNING) {
                    networkScanFragment.getBinding().progressBar.setVisibility(View.VISIBLE);
                    networkScanFragment.getBinding().stateText.setText(R.string.scan_scanning);
                    networkScanFragment.getBinding().emptyView.setVisibility(View.GONE);
                    networkScanFragment.getBinding().hintView.setVisibility(View.GONE);
                    return;
                }
                // INVISIBLE rather than GONE keeps the progress bar's layout space, so surrounding
                // views do not shift when scanning stops.
                networkScanFragment.getBinding().progressBar.setVisibility(View.INVISIBLE);
                networkScanFragment.getBinding().stateText.setText(R.string.scan_stopped);
                return;
            default:
                List list = (List) obj;
                // An empty list shows the empty view but leaves the hint view unchanged.
                if (list.isEmpty()) {
                    networkScanFragment.getBinding().emptyView.setVisibility(View.VISIBLE);
                } else {
                    networkScanFragment.getBinding().emptyView.setVisibility(View.GONE);
                    networkScanFragment.getBinding().hintView.setVisibility(View.GONE);
                }
                MiniDeviceAdapter miniDeviceAdapter = networkScanFragment.getAdapter();
                // The diff compares the adapter's current list with the new one, so it must run
                // before devices is replaced; the adapter then gets item-level change
                // notifications instead of a full refresh.
                DiffUtil.calculateDiff(new DeviceDiffCallback(miniDeviceAdapter.devices, list, 1)).dispatchUpdatesTo(miniDeviceAdapter);
                miniDeviceAdapter.devices = list;
                return;
        }
    }
}
