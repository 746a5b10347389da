package adapter;

import kotlin.Unit;

import checks.DeviceUtils;

import android.view.View;

import com.bellebex.quavovia.data.model.Device;

import kotlin.jvm.functions.Function0;

public final class DeviceLongClickListener implements View.OnLongClickListener {
    public final DeviceAdapter adapter;
    public final WakingDeviceViewHolder holder;

    public DeviceLongClickListener(DeviceAdapter deviceAdapter, WakingDeviceViewHolder wakingDeviceViewHolder) {
        this.adapter = deviceAdapter;
        this.holder = wakingDeviceViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        DeviceAdapter deviceAdapter = this.adapter;
        DeviceUtils.checkNotNullParameter("this$0", deviceAdapter);
        WakingDeviceViewHolder wakingDeviceViewHolder = this.holder;
        DeviceUtils.checkNotNullParameter("this$1", wakingDeviceViewHolder);
        // The empty-long-click callback runs on every long press, before the item callback and
        // whether or not a device is bound.
        Function0 function0 = deviceAdapter.onEmptyLongClick;
        if (function0 != null) {
            Unit unit = (Unit) function0.invoke();
        }
        Device device = wakingDeviceViewHolder.device;
        if (device == null) {
            // Always returns true, which consumes the long press so no ordinary click follows it.
            return true;
        }
        // A long press on a bound item reuses the adapter's onItemClick with that device.
        wakingDeviceViewHolder.adapter.onItemClick.invoke(device);
        return true;
    }
}
