package app.device2;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import app.device.NetworkUtils;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.net.InetAddress;

/**
 * Walks the local subnet range and launches one HostProbeCoroutine per address, first to last
 * inclusive, as children of the calling scope, so the caller's scope ends only after every probe.
 */
public final class ScanSubnetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NetworkScanViewModel viewModel;
    private CoroutineScope scope;

    public ScanSubnetCoroutine(NetworkScanViewModel networkScanViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = networkScanViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ScanSubnetCoroutine coroutine = new ScanSubnetCoroutine(this.viewModel, continuation);
        coroutine.scope = (CoroutineScope) value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScanSubnetCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        InetAddress localAddress = NetworkUtils.findLocalAddress(false);
        // Without a local address nothing is scanned.
        if (localAddress == null) {
            return unit;
        }
        Pair networkRange = NetworkUtils.getNetworkRange(localAddress);
        long currentHost = ((Number) networkRange.getFirst()).longValue();
        long lastHost = ((Number) networkRange.getSecond()).longValue();
        // If first exceeds last, no probe is launched.
        if (currentHost <= lastHost) {
            while (true) {
                NetworkScanViewModel networkScanViewModel = this.viewModel;
                // scanScope is re-read on every pass, so the check uses whatever scope the view
                // model holds at that moment; the probe is launched into the calling scope.
                CoroutineScope scanScope = networkScanViewModel.scanScope;
                // Stop launching probes once the scan job is no longer active
                if (scanScope != null) {
                    Job job = (Job) scanScope.getCoroutineContext().get(Job.Key);
                    if (job != null && !job.isActive()) {
                        break;
                    }
                }
                CoroutineScope scanScope2 = this.scope;
                if (scanScope2 != null) {
                    BuildersKt.launch(scanScope2, (CoroutineContext) networkScanViewModel.errorHandlerLazy.getValue(), CoroutineStart.DEFAULT, new HostProbeCoroutine(currentHost, networkScanViewModel, null));
                }
                // Break before incrementing so the loop stops exactly at lastHost. Example: range
                // 1..254 launches 254 probes.
                if (currentHost == lastHost) {
                    break;
                }
                currentHost++;
            }
        }
        return unit;
    }
}
