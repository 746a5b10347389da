/*
 * Binds a list of Device records to RecyclerView rows built from the item_device layout, filling
 * each row with host name, MAC, port, remote host and status icons. onCreateViewHolder resolves
 * the row's child views into an ItemDeviceBinding and wraps it in a DeviceViewHolder, which wires
 * long-press, click and select-icon touch listeners back to this adapter's callbacks.
 * onBindViewHolder copies one Device into those views and also reads the shared selectionMode
 * flag. updateDevices swaps in a new list and uses DiffUtil with DeviceDiffCallback in mode 0 so
 * that only changed rows are notified.
 */
package adapter;

import viewbinding.ViewBindings;

import util.DeviceUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.quavovia.databinding.ItemDeviceBinding;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.Device;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

public final class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list of Device items in display order. onBindViewHolder casts each element to Device, so
     * any other element type fails at bind time. updateDevices replaces the whole list rather than
     * editing it.
     */
    public ArrayList devices = new ArrayList();
    /**
     * Called with no arguments at the start of every long press on a row; DeviceLongClickListener
     * skips it when it is null.
     */
    public final Function0 onLongPress;
    /**
     * Receives the bound Device after a long press. It must be non-null, because
     * DeviceLongClickListener invokes it without a check.
     */
    public final Function1 onItemClick;
    /**
     * Receives the DeviceViewHolder when a touch starts on the row's select icon; it is skipped
     * when null.
     */
    public final Function1 onStartDrag;
    /**
     * When true, every bound row shows its select icon. A change reaches a row only when that row
     * is bound again.
     */
    public boolean selectionMode;

    public DeviceAdapter(Function1 onItemClick, Function1 onStartDrag, Function0 onLongPress) {
        this.onItemClick = onItemClick;
        this.onStartDrag = onStartDrag;
        this.onLongPress = onLongPress;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) viewHolder;
        Device device = (Device) this.devices.get(position);
        // The holder keeps its Device so that the long-press handler can pass it to onItemClick.
        deviceViewHolder.device = device;
        ItemDeviceBinding itemDeviceBinding = deviceViewHolder.binding;
        itemDeviceBinding.hostnameText.setText(device.getHostname());
        itemDeviceBinding.macText.setText(device.getMac());
        itemDeviceBinding.portText.setText(device.getPort());
        // Only "wan" devices show the remote-host group.
        if (DeviceUtils.areEqual(device.getType(), "wan")) {
            itemDeviceBinding.groupRemote.setVisibility(View.VISIBLE);
            itemDeviceBinding.remoteHostText.setText(device.getRemoteHost());
        } else {
            itemDeviceBinding.groupRemote.setVisibility(View.GONE);
        }
        // The secure icon shows whenever getSecureOn returns any non-null value and is hidden only
        // for null.
        itemDeviceBinding.secureIcon.setVisibility(device.getSecureOn() == null ? View.GONE : View.VISIBLE);
        itemDeviceBinding.rootView.setSelected(device.isSelected());
        // There are three states. A waking device shows the turn-on icon and runs the wobble
        // animation. A device that is alive but not waking shows the done icon with the animation
        // stopped. Any other device hides the icon.
        if (device.isWaking()) {
            itemDeviceBinding.wakingIcon.setImageResource(R.drawable.ic_turn_on);
            itemDeviceBinding.wakingIcon.setVisibility(View.VISIBLE);
            // Checking both flags keeps a rebind of a row that is still waking from calling start
            // again on an animation already in progress.
            if (!deviceViewHolder.getAnimatorSet().isStarted() && !deviceViewHolder.getAnimatorSet().isRunning()) {
                deviceViewHolder.getAnimatorSet().start();
            }
        } else if (!device.isWaking() && device.isAlive()) {
            // Cancelling stops a wobble left running from an earlier waking state, because
            // recycled holders keep their animator set.
            deviceViewHolder.getAnimatorSet().cancel();
            itemDeviceBinding.wakingIcon.setImageResource(R.drawable.ic_on_done);
            itemDeviceBinding.wakingIcon.setVisibility(View.VISIBLE);
        } else {
            deviceViewHolder.getAnimatorSet().cancel();
            itemDeviceBinding.wakingIcon.setVisibility(View.GONE);
        }
        // This is read through the holder's adapter reference, which is this adapter because
        // onCreateViewHolder passes this.
        if (deviceViewHolder.adapter.selectionMode) {
            itemDeviceBinding.selectIcon.setVisibility(View.VISIBLE);
        } else {
            itemDeviceBinding.selectIcon.setVisibility(View.GONE);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        DeviceUtils.checkNotNullParameter("parent", recyclerView);
        // The row is inflated with attachToRoot false so that RecyclerView can attach it itself.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_device, recyclerView, false);
        // missingId always holds the id being looked up, so when a lookup returns null the
        // exception names that view. For example, if wakingIcon is absent, the message names
        // wakingIcon and no later id is checked.
        int missingId = R.id.groupRemote;
        Group group = (Group) ViewBindings.findChildViewById(inflate, R.id.groupRemote);
        if (group != null) {
            missingId = R.id.wakingIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.wakingIcon);
            if (imageView != null) {
                missingId = R.id.selectIcon;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.selectIcon);
                if (imageView2 != null) {
                    missingId = R.id.typeIcon;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.typeIcon);
                    if (imageView3 != null) {
                        missingId = R.id.statusIcon;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.statusIcon);
                        if (imageView4 != null) {
                            missingId = R.id.secureIcon;
                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.secureIcon);
                            if (imageView5 != null) {
                                missingId = R.id.macText;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.macText);
                                if (textView != null) {
                                    missingId = R.id.portText;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.portText);
                                    if (textView2 != null) {
                                        missingId = R.id.remoteHostText;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.remoteHostText);
                                        if (textView3 != null) {
                                            missingId = R.id.hostnameText;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.hostnameText);
                                            if (textView4 != null) {
                                                // The layout root is cast to ConstraintLayout, and
                                                // the same object fills both root and rootView of
                                                // the binding.
                                                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                ItemDeviceBinding itemDeviceBinding = new ItemDeviceBinding();
                                                itemDeviceBinding.root = constraintLayout;
                                                itemDeviceBinding.groupRemote = group;
                                                itemDeviceBinding.wakingIcon = imageView;
                                                itemDeviceBinding.selectIcon = imageView2;
                                                itemDeviceBinding.typeIcon = imageView3;
                                                itemDeviceBinding.statusIcon = imageView4;
                                                itemDeviceBinding.secureIcon = imageView5;
                                                itemDeviceBinding.macText = textView;
                                                itemDeviceBinding.portText = textView2;
                                                itemDeviceBinding.remoteHostText = textView3;
                                                itemDeviceBinding.hostnameText = textView4;
                                                itemDeviceBinding.rootView = constraintLayout;
                                                return new DeviceViewHolder(this, itemDeviceBinding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed, because every successful path returns above.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * The argument must be an ArrayList of Device, because it is cast and stored as the new
     * backing list.
     */
    public final void updateDevices(List list) {
        DeviceUtils.checkNotNullParameter("devices", list);
        // The diff runs against the list still held in devices, so it must happen before that
        // field is replaced. Passing the instance already stored compares it with itself and
        // dispatches no change. Rows are matched by Device id and rebound when equals fails.
        DiffUtil.calculateDiff(new DeviceDiffCallback(this.devices, list, 0)).dispatchUpdatesTo(this);
        this.devices = (ArrayList) list;
    }
}
