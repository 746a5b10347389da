package app.device.ui;

import C0.E_2;
import C0.v0_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.DeviceAdapter;
import app.device2.DeviceListReorderer;
import app.device2.DeviceViewModel;

import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.ui.fragment.DeviceListFragment;

import java.util.ArrayList;

/**
 * Drag-to-reorder callback for the device list. Swiping has no effect.
 */
public final class DeviceSwipeCallback extends E_2 {
    public final DeviceListFragment fragment;

    public DeviceSwipeCallback(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // C0.E_2
    public final void a(RecyclerView recyclerView, v0_2 viewHolder) {
        super.a(recyclerView, viewHolder);
        // Restores the full opacity that was halved while the row was held.
        viewHolder.a.setAlpha(1.0f);
        DeviceListFragment fragment = this.fragment;
        DeviceViewModel viewModel = fragment.getViewModel();
        ArrayList devices = fragment.getAdapter().devices;
        // Hand the reordered list to the view model once the drag ends
        viewModel.launch(o6.A_2.i(viewModel), new DeviceListReorderer(devices, viewModel, null));
    }

    @Override // C0.E_2
    public final void f(RecyclerView recyclerView, v0_2 viewHolder, v0_2 target) {
        int from = viewHolder.c();
        int to = target.c();
        DeviceAdapter adapter = this.fragment.getAdapter();
        // Removing at from, then inserting at to, moves one item. For example, [A,B,C] moved from
        // 0 to 2 gives [B,C,A].
        Object item = adapter.devices.get(from);
        Device device = (Device) item;
        adapter.devices.remove(from);
        adapter.devices.add(to, device);
        adapter.a.c(from, to);
    }

    @Override // C0.E_2
    public final void g(v0_2 viewHolder, int state) {
        // State 2 dims the held row to half opacity. A null holder or view is ignored.
        if (state == 2) {
            View view = viewHolder != null ? viewHolder.a : null;
            if (view != null) {
                view.setAlpha(0.5f);
            }
        }
    }

    @Override // C0.E_2
    public final void h(v0_2 viewHolder) {
        // Nothing to do on swipe
    }
}
