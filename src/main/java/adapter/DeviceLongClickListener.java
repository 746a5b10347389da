package adapter;

import android.view.View;

import com.bellebex.quavovia.data.model.Device;

import kotlin.jvm.functions.Function0;

public final class DeviceLongClickListener implements View.OnLongClickListener {
    public final DeviceAdapter adapter;
    public final DeviceViewHolder holder;

    public DeviceLongClickListener(DeviceAdapter deviceAdapter, DeviceViewHolder deviceViewHolder) {
        this.adapter = deviceAdapter;
        this.holder = deviceViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The long-press callback runs on every long press, before the item callback and
        // whether or not a device is bound.
        Function0 onLongPress = this.adapter.onLongPress;
        if (onLongPress != null) {
            onLongPress.invoke();
        }
        Device device = this.holder.device;
        if (device == null) {
            // Always returns true, which consumes the long press so no ordinary click follows it.
            return true;
        }
        // A long press on a bound item reuses the adapter's onItemClick with that device.
        this.adapter.onItemClick.invoke(device);
        return true;
    }
}
