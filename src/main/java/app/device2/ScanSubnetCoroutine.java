package app.device2;

import continuation.ContinuationHandle;
import core.UnitValue;
import core.ValuePair;
import coroutines.JobKey;
import coroutines.TaskDispatcher;
import coroutines.TaskJob;
import coroutines.TaskScope;
import cursor.CursorUtil;
import app.device.NetworkUtils;
import functions.Function2Type;
import intrinsics.SuspendMarker;
import lambdas.SuspendBlock;
import scope.ScanScope;
import tasks.Launcher;

import java.net.InetAddress;

/**
 * Walks the local subnet range and launches one ScanHostsCoroutine per address, first to last
 * inclusive.
 */
public final class ScanSubnetCoroutine extends SuspendBlock implements Function2Type {
    public final NetworkScanViewModel viewModel;

    public ScanSubnetCoroutine(NetworkScanViewModel networkScanViewModel, ContinuationHandle continuation) {
        super(2, continuation);
        this.viewModel = networkScanViewModel;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        return new ScanSubnetCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScanSubnetCoroutine) create((TaskScope) scope, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        CursorUtil.throwOnFailure(result);
        UnitValue unit = UnitValue.INSTANCE;
        InetAddress localAddress = NetworkUtils.findLocalAddress(false);
        // Without a local address nothing is scanned.
        if (localAddress == null) {
            return unit;
        }
        ValuePair networkRange = NetworkUtils.getNetworkRange(localAddress);
        long currentHost = ((Number) networkRange.first).longValue();
        long lastHost = ((Number) networkRange.second).longValue();
        // If first exceeds last, no probe is launched.
        if (currentHost <= lastHost) {
            while (true) {
                NetworkScanViewModel networkScanViewModel = this.viewModel;
                // scanScope is re-read on every pass, so the check and the launch use whatever
                // scope the view model holds at that moment. While it is null, addresses are
                // skipped without a probe.
                ScanScope scanScope = networkScanViewModel.scanScope;
                // Stop launching probes once the scan job is no longer active
                if (scanScope != null) {
                    TaskJob job = (TaskJob) scanScope.context.get(JobKey.INSTANCE);
                    if (job != null && !job.isActive()) {
                        break;
                    }
                }
                ScanScope scanScope2 = networkScanViewModel.scanScope;
                if (scanScope2 != null) {
                    Launcher.launch(scanScope2, (TaskDispatcher) networkScanViewModel.dispatcherLazy.getValue(), new ScanHostsCoroutine(currentHost, networkScanViewModel, null), 2);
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
