/*
 * Holds the binding of one mini device row and the device it shows, and sends a click on the row's
 * root view to an ItemClickListener.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.quavovia.databinding.ItemDeviceMiniBinding;

import com.bellebex.quavovia.data.model.DeviceMini;

public final class MiniDeviceViewHolder extends RecyclerView.ViewHolder {
    public final ItemDeviceMiniBinding binding;
    public DeviceMini device;

    public MiniDeviceViewHolder(MiniDeviceAdapter miniDeviceAdapter, ItemDeviceMiniBinding itemDeviceMiniBinding) {
        super(itemDeviceMiniBinding.rootView);
        this.binding = itemDeviceMiniBinding;
        // Kind 0 is passed with the adapter and this holder, so the listener can tell which row
        // was clicked.
        itemDeviceMiniBinding.rootView.setOnClickListener(new ItemClickListener(0, miniDeviceAdapter, this));
    }
}
