/*
 * Lets the user reorder the device list by dragging rows up or down. onMove shifts the item inside
 * the adapter's list as the drag passes each row, and onSelectedChanged dims the dragged row.
 * clearView restores the row and launches a DeviceListReorderer with the final list in the view
 * model's scope.
 */
package app.device.ui;

import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DeviceAdapter;
import app.device2.DeviceListReorderer;
import app.device2.DeviceViewModel;

import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.ui.fragment.DeviceListFragment;

import java.util.ArrayList;

public final class DeviceSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final DeviceListFragment fragment;

    public DeviceSwipeCallback(DeviceListFragment fragment) {
        // Dragging is allowed up and down only, and the swipe directions are 0, so rows cannot be
        // swiped away.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.fragment = fragment;
    }

    @Override // ItemTouchHelper.Callback
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the 0.5 alpha set when the drag began.
        viewHolder.itemView.setAlpha(1.0f);
        DeviceListFragment fragment = this.fragment;
        DeviceViewModel viewModel = fragment.getViewModel();
        // The adapter's own list is passed, so it already holds every move made in onMove.
        ArrayList devices = fragment.getAdapter().devices;
        // Hand the reordered list to the view model once the drag ends
        viewModel.launchTask(ViewModelKt.getViewModelScope(viewModel), new DeviceListReorderer(devices, viewModel));
    }

    @Override // ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        DeviceAdapter adapter = this.fragment.getAdapter();
        // Remove, then insert at the target index: moving from 2 to 0 turns [A, B, C] into [C, A,
        // B].
        Device device = (Device) adapter.devices.get(from);
        adapter.devices.remove(from);
        adapter.devices.add(to, device);
        adapter.notifyItemMoved(from, to);
        // Every move is accepted.
        return true;
    }

    @Override // ItemTouchHelper.Callback
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int state) {
        // A dragged row is dimmed to half opacity. A null holder or view is ignored.
        if (state == ItemTouchHelper.ACTION_STATE_DRAG) {
            View view = viewHolder != null ? viewHolder.itemView : null;
            if (view != null) {
                view.setAlpha(0.5f);
            }
        }
    }

    @Override // ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Nothing to do on swipe
    }
}
