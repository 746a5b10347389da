/*
 * Each row is the platform's two-line list item. onCreateViewHolder inflates it, Holder caches its
 * two text views, and onBindViewHolder fills them from the machine at that position and sets the
 * tap listener.
 */
package com.bellebex.quavovia.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.quavovia.event.MachineFoundEvent;
import com.bellebex.quavovia.model.Machine;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Rows of machines (name or IP address, then MAC). A tap posts a MachineFoundEvent on the default
 * EventBus. The list is the caller's and is read as it is at each bind.
 */
public class MachineListAdapter extends RecyclerView.Adapter<MachineListAdapter.Holder> {

    private final List<Machine> machines;

    public MachineListAdapter(List<Machine> machines) {
        this.machines = machines;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Machine machine = machines.get(position);
        // With hostname null, the IP address moves into the title.
        holder.title.setText(machine.hostname != null ? machine.hostname : machine.ipAddress);
        // Example: hostname "nas" gives subtitle mac; hostname null gives "mac  ip", with two
        // spaces between.
        holder.subtitle.setText(machine.hostname != null ? machine.mac : machine.mac + "  " + machine.ipAddress);
        // Each bind replaces the listener, so a recycled row posts the machine of its latest bind.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new MachineFoundEvent(machine)));
    }

    @Override
    public int getItemCount() {
        // The size is read live, so the caller must notify the adapter after changing the list.
        return machines.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
