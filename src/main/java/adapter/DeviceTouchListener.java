package adapter;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DeviceTouchListener implements View.OnTouchListener {
    public final DeviceAdapter adapter;
    public final DeviceViewHolder holder;

    public DeviceTouchListener(DeviceAdapter deviceAdapter, DeviceViewHolder deviceViewHolder) {
        this.adapter = deviceAdapter;
        this.holder = deviceViewHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the start of a press forwards the holder, and every touch event
        // on the icon is consumed by returning true.
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        Function1 onStartDrag = this.adapter.onStartDrag;
        if (onStartDrag == null) {
            return true;
        }
        onStartDrag.invoke(this.holder);
        return true;
    }
}
