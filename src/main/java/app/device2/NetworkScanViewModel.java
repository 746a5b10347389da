package app.device2;

import android.content.Context;

import bundle.BundleVerifier;
import core.LazyValue;
import core.UnitValue;
import core.ValuePair;
import coroutines.TaskContext;
import coroutines.TaskDispatcher;
import cursor.CursorUtil;
import app.device.NetworkUtils;
import flows.ScanFlow;
import scope.ScanScope;
import tasks.Launcher;
import ui.DialogChannel;
import util.DeviceUtils;

import com.bellebex.quavovia.data.model.DeviceMini;

import androidx.lifecycle.MutableLiveData;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Devices start as an empty list so probes can append to it, and the state starts as STOPPED.
 */
public final class NetworkScanViewModel extends BaseViewModel {
    public final MutableLiveData devicesLive;
    public final DialogChannel events;
    public final LazyValue ioContextLazy;
    public DeviceMini currentDevice;
    public final LazyValue dispatcherLazy = BundleVerifier.lazy(new ScanFlow(14, this));
    public final Context context;
    public final MutableLiveData stateLive;
    public ScanScope scanScope;

    public NetworkScanViewModel(Context context) {
        DeviceUtils.checkNotNullParameter("context", context);
        this.context = context;
        this.devicesLive = new MutableLiveData(new ArrayList());
        this.stateLive = new MutableLiveData(ServiceState.STOPPED);
        this.events = new DialogChannel();
        this.ioContextLazy = BundleVerifier.lazy(ComponentFactory.IO_CONTEXT);
    }

    @Override
    public final void onCleared() {
        ScanScope scanScope = this.scanScope;
        if (scanScope != null) {
            CursorUtil.cancelJob(scanScope);
        }
    }

    /**
     * Any running scan is cancelled first, even when this call then stops for lack of network or
     * address.
     */
    public final void startScan(boolean limitHosts) {
        UnitValue unit;
        ScanScope scanScope = this.scanScope;
        if (scanScope != null) {
            CursorUtil.cancelJob(scanScope);
        }
        Context context = this.context;
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        DialogChannel dialogChannel = this.events;
        if (!networkAvailable) {
            dialogChannel.send(NetworkScanEvent.NO_WIFI);
            return;
        }
        InetAddress localAddress = NetworkUtils.findLocalAddress(false);
        if (localAddress != null) {
            // When asked to, refuse subnets with more than 512 hosts
            if (limitHosts) {
                ValuePair networkRange = NetworkUtils.getNetworkRange(localAddress);
                // Compares last minus first. A range 1..513 has a difference of 512 and is
                // scanned; 1..514 is refused.
                if (((Number) networkRange.second).longValue() - ((Number) networkRange.first).longValue() > 512L) {
                    dialogChannel.send(NetworkScanEvent.TOO_MANY_HOSTS);
                    return;
                }
            }
            unit = UnitValue.INSTANCE;
        } else {
            unit = null;
        }
        // unit stays null only when no local address was found.
        if (unit == null) {
            dialogChannel.send(NetworkScanEvent.NO_IP);
            return;
        }
        // The scope stored in scanScope is the one that onCleared and the next startScan cancel.
        ScanScope newScanScope = CursorUtil.createScope((TaskContext) this.ioContextLazy.getValue());
        this.scanScope = newScanScope;
        Launcher.launch(newScanScope, (TaskDispatcher) this.dispatcherLazy.getValue(), new ScanDevicesAction(this, null), 2);
    }
}
