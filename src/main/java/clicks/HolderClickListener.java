package clicks;

import android.view.View;

import adapter.DeviceViewHolder;

/** Row tap of the device list: kind 1 hands the bound device to the adapter's onItemClick. */
public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceViewHolder holder;

    public HolderClickListener(int kind, DeviceViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A row that has not been bound yet has no device, so its tap is ignored.
        if (kind == 1 && holder.device != null) {
            holder.adapter.onItemClick.invoke(holder.device);
        }
    }
}
