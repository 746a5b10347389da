package app.device2;

import androidx.lifecycle.U_2;
import app.lang.Lazy;
import app.common.BundleVerifier;
import app.check.Intrinsics;
import app.flow.MutableState;
import app.flow.ReadOnlyState;
import app.scope.ViewModelScopes;
import app.billing.SshCommandRepository;
import app.billing.BillingProducts;
import org.jetbrains.annotations.NotNull;

public final class SshSetupViewModel extends BaseViewModel {
    @NotNull
    public final SshCommandRepository sshRepository;
    @NotNull
    public final BillingProducts purchaseRepository;
    @NotNull
    public final Lazy sshLazy;
    @NotNull
    public final Lazy purchaseLazy;
    @NotNull
    public final U_2 purchaseState;
    @NotNull
    public final ReadOnlyState sshSession;
    public int retryCount;

    public SshSetupViewModel(@NotNull SshCommandRepository sshRepository, @NotNull BillingProducts purchaseRepository) {
        Intrinsics.checkNotNullParameter(sshRepository, "sshRepository");
        Intrinsics.checkNotNullParameter(purchaseRepository, "purchaseRepository");
        super();
        this.sshRepository = sshRepository;
        this.purchaseRepository = purchaseRepository;
        this.sshLazy = BundleVerifier.lazyOf(ComponentFactory.INSTANCE_19);
        this.purchaseLazy = BundleVerifier.lazyOf(ComponentFactory.INSTANCE_20);
        this.purchaseState = (U_2)this.purchaseLazy.getValue();
        this.sshSession = new ReadOnlyState(((MutableState)this.sshLazy.getValue()));
        this.launchTask(ViewModelScopes.of(this), new EntitlementChecker(this, null));
    }
}
