/*
 * View model for configuring an SSH command widget. Construction wires two lazily created holders:
 * one becomes the widgetCommands LiveData, and the other, a MutableStateFlow, is exposed read-only
 * as sshSession. It then launches an EntitlementChecker. Loading and saving commands each launch
 * one coroutine through launchTask with the shared error handler.
 */
package app.device2;

import androidx.lifecycle.MutableLiveData;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import androidx.lifecycle.ViewModelKt;
import app.billing.SshCommandRepository;
import app.billing.BillingProducts;
import com.bellebex.quavovia.data.model.SshCommand;
import org.jetbrains.annotations.NotNull;

public final class SshSetupViewModel extends BaseViewModel {
    @NotNull
    public final SshCommandRepository sshRepository;
    @NotNull
    public final BillingProducts purchaseRepository;
    @NotNull
    public final Lazy sshLazy;
    @NotNull
    public final Lazy widgetCommandsLazy;
    @NotNull
    public final MutableLiveData widgetCommands;
    @NotNull
    public final StateFlow sshSession;
    /**
     * Starts at 0; no code in this class changes it.
     */
    public int retryCount;
    /** The widget being configured (SshWidgetConfigureActivity stores it from the intent). */
    public int appWidgetId;

    public SshSetupViewModel(@NotNull SshCommandRepository sshRepository, @NotNull BillingProducts purchaseRepository) {
        Intrinsics.checkNotNullParameter(sshRepository, "sshRepository");
        Intrinsics.checkNotNullParameter(purchaseRepository, "purchaseRepository");
        this.sshRepository = sshRepository;
        this.purchaseRepository = purchaseRepository;
        this.sshLazy = LazyKt.lazy(ComponentFactory.Companion.getINSTANCE_19());
        this.widgetCommandsLazy = LazyKt.lazy(ComponentFactory.Companion.getINSTANCE_20());
        // widgetCommands is the same LiveData instance the Lazy holds.
        this.widgetCommands = (MutableLiveData)this.widgetCommandsLazy.getValue();
        // asStateFlow gives callers a read-only view; only code holding the MutableStateFlow from
        // sshLazy can emit.
        this.sshSession = FlowKt.asStateFlow(((MutableStateFlow)this.sshLazy.getValue()));
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        this.launchTask(ViewModelKt.getViewModelScope(this), new EntitlementChecker(this));
    }

    /**
     * Drops the commands of widgets that no longer exist and loads the unbound ones into
     * widgetCommands.
     */
    public final void loadWidgetCommands(@NotNull int[] appWidgetIds) {
        this.launchTask(ViewModelKt.getViewModelScope(this), new SshCommandLoader(this, appWidgetIds));
    }

    /** Stores the command (with its widget id set). */
    public final void saveSshCommand(@NotNull SshCommand sshCommand) {
        this.launchTask(ViewModelKt.getViewModelScope(this), new SshCommandUpdater(this, sshCommand));
    }
}
