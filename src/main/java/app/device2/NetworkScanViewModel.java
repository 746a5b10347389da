/*
 * Runs a scan of the local subnet. startScan cancels any earlier scan, checks for a network and a
 * local address, and can refuse large subnets. It then launches ScanDevicesAction in a fresh scope
 * built from ioContextLazy, with the lazily built ErrorHandler as its handler. Refusals are
 * reported as NetworkScanEvent values on events. Probed hosts are appended to devicesLive. Only
 * one scan scope is kept, and clearing the view model cancels it.
 */
package app.device2;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import app.device.NetworkUtils;
import io.reactivex.subjects.PublishSubject;
import util.DeviceUtils;

import com.bellebex.quavovia.data.model.DeviceMini;

import androidx.lifecycle.MutableLiveData;

import java.net.InetAddress;
import java.util.ArrayList;

public final class NetworkScanViewModel extends BaseViewModel {
    public final MutableLiveData devicesLive;
    public final PublishSubject events;
    public final Lazy ioContextLazy;
    public DeviceMini currentDevice;
    public final Lazy errorHandlerLazy = LazyKt.lazy(() -> new ErrorHandler(this));
    public final Context context;
    public final MutableLiveData stateLive;
    /**
     * Replaced by each startScan that passes its checks. The subnet walk re-reads it on every
     * address and stops launching probes once its job is inactive.
     */
    public CoroutineScope scanScope;
    /** A progress dialog shown for the scan, closed by the scan's error handler. */
    public android.app.Dialog dialog;

    public NetworkScanViewModel(Context context) {
        DeviceUtils.checkNotNullParameter("context", context);
        this.context = context;
        // Starts as an empty list and not null, because the probes' append path leaves a null list
        // null.
        this.devicesLive = new MutableLiveData(new ArrayList());
        this.stateLive = new MutableLiveData(ServiceState.STOPPED);
        this.events = PublishSubject.create();
        this.ioContextLazy = LazyKt.lazy(ComponentFactory.IO_CONTEXT);
    }

    @Override
    public final void onCleared() {
        CoroutineScope scanScope = this.scanScope;
        if (scanScope != null) {
            CoroutineScopeKt.cancel(scanScope, null);
        }
    }

    public final void startScan(boolean limitHosts) {
        Unit unit;
        // The previous scan is cancelled even if the checks below then refuse a new one. In that
        // case scanScope keeps pointing at the cancelled scope.
        CoroutineScope scanScope = this.scanScope;
        if (scanScope != null) {
            CoroutineScopeKt.cancel(scanScope, null);
        }
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(this.context);
        if (!networkAvailable) {
            this.events.onNext(NetworkScanEvent.NO_WIFI);
            return;
        }
        InetAddress localAddress = NetworkUtils.findLocalAddress(false);
        if (localAddress != null) {
            // When asked to, refuse subnets with more than 512 hosts
            if (limitHosts) {
                Pair networkRange = NetworkUtils.getNetworkRange(localAddress);
                // Only the difference between the range ends is checked. For example, 1 to 254
                // gives 253 and passes, while 1 to 1022 gives 1021 and is refused.
                if (((Number) networkRange.getSecond()).longValue() - ((Number) networkRange.getFirst()).longValue() > 512L) {
                    this.events.onNext(NetworkScanEvent.TOO_MANY_HOSTS);
                    return;
                }
            }
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // unit only marks the outcome: null means no local address was found, which is reported as
        // NO_IP.
        if (unit == null) {
            this.events.onNext(NetworkScanEvent.NO_IP);
            return;
        }
        CoroutineScope newScanScope = CoroutineScopeKt.CoroutineScope((CoroutineContext) this.ioContextLazy.getValue());
        this.scanScope = newScanScope;
        // The same lazily created error handler is used for this launch and for every probe
        // launched by the subnet walk.
        BuildersKt.launch(newScanScope, (CoroutineContext) this.errorHandlerLazy.getValue(), CoroutineStart.DEFAULT, new SuspendInvoker(new ScanDevicesAction(this)));
    }
}
