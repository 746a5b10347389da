package adapter;

import androidx.recyclerview.widget.DiffUtil;

import util.DeviceUtils;

import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.data.model.DeviceMini;

import java.util.List;

/**
 * Mode 0 means both lists hold Device. Any other mode means both hold DeviceMini. A list with the
 * other element type fails the casts below.
 */
public final class DeviceDiffCallback extends DiffUtil.Callback {
    public final int mode;
    public final List newList;
    public final List oldList;

    public DeviceDiffCallback(List oldList, List newList, int mode) {
        this.mode = mode;
        DeviceUtils.checkNotNullParameter("oldList", oldList);
        DeviceUtils.checkNotNullParameter("newList", newList);
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        switch (this.mode) {
            case 0:
                // Contents match only when the whole objects are equal.
                return ((Device) this.oldList.get(oldPosition)).equals(this.newList.get(newPosition));
            default:
                return ((DeviceMini) this.oldList.get(oldPosition)).equals(this.newList.get(newPosition));
        }
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        switch (this.mode) {
            case 0:
                // Items are the same when the ids are equal; other Device fields are not compared
                // here.
                return DeviceUtils.areEqual(((Device) this.oldList.get(oldPosition)).getId(), ((Device) this.newList.get(newPosition)).getId());
            default:
                // For DeviceMini, only the IP address decides whether items are the same.
                return DeviceUtils.areEqual(((DeviceMini) this.oldList.get(oldPosition)).getIpAddress(), ((DeviceMini) this.newList.get(newPosition)).getIpAddress());
        }
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getNewListSize() {
        return this.newList.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getOldListSize() {
        return this.oldList.size();
    }
}
