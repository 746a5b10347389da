package adapter;

import kotlin.Unit;

import checks.DeviceUtils;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DeviceTouchListener implements View.OnTouchListener {
    public final DeviceAdapter adapter;
    public final WakingDeviceViewHolder holder;

    public DeviceTouchListener(DeviceAdapter deviceAdapter, WakingDeviceViewHolder wakingDeviceViewHolder) {
        this.adapter = deviceAdapter;
        this.holder = wakingDeviceViewHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DeviceAdapter deviceAdapter = this.adapter;
        DeviceUtils.checkNotNullParameter("this$0", deviceAdapter);
        WakingDeviceViewHolder wakingDeviceViewHolder = this.holder;
        DeviceUtils.checkNotNullParameter("this$1", wakingDeviceViewHolder);
        // 0 is ACTION_DOWN. Only the start of a press forwards the holder, and every touch event
        // on the icon is consumed by returning true.
        if (motionEvent.getActionMasked() != 0) {
            return true;
        }
        Function1 function1Type = deviceAdapter.onItemTouch;
        if (function1Type == null) {
            return true;
        }
        Unit unit = (Unit) function1Type.invoke(wakingDeviceViewHolder);
        return true;
    }
}
