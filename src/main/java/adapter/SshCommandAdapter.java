/*
 * Lists SshCommand entries, each as a title and a host:port line, with the row's selected state
 * taken from the command. Rows come from item_ssh_command through ItemSshCommandBinding. Each
 * holder sets an ItemClickListener of kind 1, which passes the bound command to onCommandClick.
 */
package adapter;

import viewbinding.ViewBindings;

import util.DeviceUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.quavovia.databinding.ItemSshCommandBinding;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.SshCommand;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import app.ui.ActivityCallbackRef;

public final class SshCommandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is final and is edited in place. Callers must notify the adapter after changing it,
     * because no method here does so.
     */
    public final ArrayList commands = new ArrayList();
    public final Function1 onCommandClick;

    public SshCommandAdapter(ActivityCallbackRef activityCallbackRef) {
        // The ActivityCallbackRef is stored as the Function1 that receives a clicked SshCommand.
        this.onCommandClick = activityCallbackRef;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.commands.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SshCommandViewHolder sshCommandViewHolder = (SshCommandViewHolder) viewHolder;
        Object obj = this.commands.get(position);
        // A null element in commands fails this check during binding.
        DeviceUtils.checkNotNullExpressionValue("get(...)", obj);
        SshCommand sshCommand = (SshCommand) obj;
        sshCommandViewHolder.command = sshCommand;
        ItemSshCommandBinding itemSshCommandBinding = sshCommandViewHolder.binding;
        itemSshCommandBinding.titleText.setText(sshCommand.getCommandTitle());
        // Host and port are joined with a colon; for example, remote host "srv" and port 22 give
        // "srv:22".
        itemSshCommandBinding.remoteText.setText(sshCommand.getRemoteHost() + ":" + sshCommand.getPort());
        // Selection comes from the command's own isSelected flag, so a toggle shows only after the
        // row is rebound.
        itemSshCommandBinding.selectableLayout.setSelected(sshCommand.isSelected());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        DeviceUtils.checkNotNullParameter("parent", recyclerView);
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_ssh_command, recyclerView, false);
        // missingId follows the lookup order, titleText then remoteText, so the exception names
        // the view that was not found. The ConstraintLayout root fills both root slots of the
        // binding.
        int missingId = R.id.titleText;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleText);
        if (textView != null) {
            missingId = R.id.remoteText;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.remoteText);
            if (textView2 != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                return new SshCommandViewHolder(this, new ItemSshCommandBinding(constraintLayout, textView, textView2, constraintLayout));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
