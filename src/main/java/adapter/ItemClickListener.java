/*
 * Routes a row click to the owning adapter's callback, picking the holder and adapter types from
 * kind.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.bellebex.quavovia.data.model.DeviceMini;
import com.bellebex.quavovia.data.model.SshCommand;

/**
 * Kind 0 must be paired with MiniDeviceViewHolder and MiniDeviceAdapter. Any other kind must be
 * paired with SshCommandViewHolder and SshCommandAdapter. A mismatched pair fails the casts in
 * onClick.
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Stored as general RecyclerView types and cast on each click, so one class serves both
     * adapters.
     */
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public ItemClickListener(int kind, RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder) {
        this.kind = kind;
        this.holder = viewHolder;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A click on a row that has not yet been bound finds a null item and does nothing in
        // either branch.
        switch (this.kind) {
            case 0:
                MiniDeviceViewHolder miniDeviceViewHolder = (MiniDeviceViewHolder) this.holder;
                MiniDeviceAdapter miniDeviceAdapter = (MiniDeviceAdapter) this.adapter;
                DeviceMini deviceMini = miniDeviceViewHolder.device;
                if (deviceMini != null) {
                    miniDeviceAdapter.onDeviceClick.invoke(deviceMini);
                }
                return;
            default:
                SshCommandViewHolder sshCommandViewHolder = (SshCommandViewHolder) this.holder;
                SshCommandAdapter sshCommandAdapter = (SshCommandAdapter) this.adapter;
                SshCommand sshCommand = sshCommandViewHolder.command;
                if (sshCommand != null) {
                    sshCommandAdapter.onCommandClick.invoke(sshCommand);
                }
                return;
        }
    }
}
