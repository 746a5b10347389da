/*
 * Shows DeviceMini entries as simple rows with an address line and a MAC line, inflating
 * item_device_mini and wrapping its views in an ItemDeviceMiniBinding. Each bind records the
 * DeviceMini on its holder. onDeviceClick is the callback that ItemClickListener of kind 0 invokes
 * with that item.
 */
package adapter;

import kotlin.jvm.functions.Function1;


import viewbinding.ViewBindings;

import util.DeviceUtils;

import java.util.Collections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.quavovia.databinding.ItemDeviceMiniBinding;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.DeviceMini;


import java.util.List;

public final class MiniDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an immutable empty list, so the row count is zero until the field is given a new
     * list.
     */
    public List devices = Collections.emptyList();
    public final Function1 onDeviceClick;

    public MiniDeviceAdapter(Function1 listItemClickReference) {
        this.onDeviceClick = listItemClickReference;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MiniDeviceViewHolder miniDeviceViewHolder = (MiniDeviceViewHolder) viewHolder;
        DeviceMini deviceMini = (DeviceMini) this.devices.get(position);
        DeviceUtils.checkNotNullParameter("device", deviceMini);
        // Stored so that ItemClickListener can hand the item to onDeviceClick.
        miniDeviceViewHolder.device = deviceMini;
        ItemDeviceMiniBinding itemDeviceMiniBinding = miniDeviceViewHolder.binding;
        // When the host name equals the IP address, only the address is shown. Otherwise the name
        // is appended in parentheses; for example, address A with host name B gives "A (B)".
        itemDeviceMiniBinding.ipText.setText(DeviceUtils.areEqual(deviceMini.getIpAddress(), deviceMini.getHostName()) ? deviceMini.getIpAddress() : deviceMini.getIpAddress() + " (" + deviceMini.getHostName() + ")");
        itemDeviceMiniBinding.macText.setText(deviceMini.getMac());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        DeviceUtils.checkNotNullParameter("parent", recyclerView);
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_device_mini, recyclerView, false);
        // missingId tracks the id being looked up, so a null lookup names that view in the
        // exception. The root must be a LinearLayout, and it is passed as both the root and the
        // root view of the binding.
        int missingId = R.id.ipText;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.ipText);
        if (textView != null) {
            missingId = R.id.macText;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.macText);
            if (textView2 != null) {
                LinearLayout linearLayout = (LinearLayout) inflate;
                return new MiniDeviceViewHolder(this, new ItemDeviceMiniBinding(linearLayout, textView, textView2, linearLayout));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
