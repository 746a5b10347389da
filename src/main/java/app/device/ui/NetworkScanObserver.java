package app.device.ui;

import app.device2.ServiceState;

import androidx.lifecycle.Observer;

import adapter.DeviceDiffCallback;
import adapter.MiniDeviceAdapter;
import androidx.recyclerview.widget.DiffUtil;
import util.DeviceUtils;

import com.bellebex.quavovia.ui.fragment.NetworkScanFragment;

import java.util.List;

/**
 * Variant 0 observes the scan service state; any other variant observes the device list.
 */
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
                DeviceUtils.checkParameter("this$0", networkScanFragment);
                // While scanning, the empty and hint views are hidden; once scanning stops, only
                // the progress bar and text change, and those views stay as they were.
                if (serviceState == ServiceState.SCANNING) {
                    networkScanFragment.getBinding().progressBar.setVisibility(0);
                    networkScanFragment.getBinding().stateText.setText(2131951933);
                    networkScanFragment.getBinding().emptyView.setVisibility(8);
                    networkScanFragment.getBinding().hintView.setVisibility(8);
                    return;
                }
                // INVISIBLE rather than GONE, so the progress bar keeps its layout space.
                networkScanFragment.getBinding().progressBar.setVisibility(4);
                networkScanFragment.getBinding().stateText.setText(2131951932);
                return;
            default:
                List list = (List) obj;
                DeviceUtils.checkParameter("this$0", networkScanFragment);
                // An empty list shows the empty view but leaves the hint view as it is.
                if (list.isEmpty()) {
                    networkScanFragment.getBinding().emptyView.setVisibility(0);
                } else {
                    networkScanFragment.getBinding().emptyView.setVisibility(8);
                    networkScanFragment.getBinding().hintView.setVisibility(8);
                }
                MiniDeviceAdapter miniDeviceAdapter = networkScanFragment.getAdapter();
                // The diff compares the adapter's current list with the new one, so the field must
                // be replaced only after dispatching.
                DiffUtil.calculateDiff(new DeviceDiffCallback(miniDeviceAdapter.devices, list, 1)).dispatchUpdatesTo(miniDeviceAdapter);
                miniDeviceAdapter.devices = list;
                return;
        }
    }
}
