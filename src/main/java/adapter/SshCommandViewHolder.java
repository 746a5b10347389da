/*
 * Keeps the views and the last bound SshCommand of one command row. Its root click listener of
 * kind 1 passes that command to the adapter's onCommandClick and does nothing before the first
 * bind.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.quavovia.databinding.ItemSshCommandBinding;

import com.bellebex.quavovia.data.model.SshCommand;

public final class SshCommandViewHolder extends RecyclerView.ViewHolder {
    public final ItemSshCommandBinding binding;
    public SshCommand command;

    public SshCommandViewHolder(SshCommandAdapter sshCommandAdapter, ItemSshCommandBinding itemSshCommandBinding) {
        super(itemSshCommandBinding.rootView);
        this.binding = itemSshCommandBinding;
        itemSshCommandBinding.rootView.setOnClickListener(new ItemClickListener(1, sshCommandAdapter, this));
    }
}
