/*
 * Probes one host address during a network scan. It pings the address, and if the host answers it
 * builds a DeviceMini with the address text, a host name and a MAC address. It then appends that
 * to the scan view model's device list on the main thread. create copies the address and view
 * model into a fresh coroutine, and invoke runs the body at once. An exception while probing posts
 * an error message id to the view model's status stream and is logged, so one failing host does
 * not stop the other probes.
 */
package app.device2;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import app.device.NetworkUtils;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.log.Logger;
import util.DeviceUtils;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.DeviceMini;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;

public final class HostProbeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long hostAddress;
    public final NetworkScanViewModel viewModel;

    public HostProbeCoroutine(long hostAddress, NetworkScanViewModel networkScanViewModel, Continuation continuation) {
        super(2, continuation);
        this.hostAddress = hostAddress;
        this.viewModel = networkScanViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HostProbeCoroutine(this.hostAddress, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invokeSuspend always returns Unit here and never suspends, so invoke can drop its result
        // and return Unit itself.
        HostProbeCoroutine probe = (HostProbeCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        probe.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String hostName;
        String macAddress;
        NetworkScanViewModel networkScanViewModel = this.viewModel;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            InetAddress address = NetworkUtils.longToAddress(this.hostAddress);
            String ipAddress = NetworkUtils.addressToString(address);
            // Only hosts that answered the ping are added to the list
            if (NetworkUtils.ping(ipAddress) != 99999L) {
                // On API 29 and later the MAC lookup is skipped and the MAC is empty. On older
                // versions an unknown MAC also becomes empty, so macAddress is never null
                // afterwards.
                if (Build.VERSION.SDK_INT >= 29 || (macAddress = NetworkUtils.findMacByIp(ipAddress)) == null) {
                    macAddress = "";
                }
                String canonicalHostName = address.getCanonicalHostName();
                DeviceUtils.checkNotNullExpressionValue("getCanonicalHostName(...)", canonicalHostName);
                // If the canonical name fully matches lanHostPattern, its first group becomes the
                // host name. Without a match, or with a null group, the whole canonical name is
                // used. getCanonicalHostName can do a reverse lookup, and the fallback calls it a
                // second time.
                Matcher matcher = NetworkUtils.lanHostPattern.toPattern().matcher(canonicalHostName);
                DeviceUtils.checkNotNullExpressionValue("matcher(...)", matcher);
                String matchedName = !matcher.matches() ? null : matcher.group(1);
                if ((hostName = matchedName) == null) {
                    hostName = address.getCanonicalHostName();
                    DeviceUtils.checkNotNullExpressionValue("getCanonicalHostName(...)", hostName);
                }
                // The host address is passed on unchanged with its text form, host name and MAC.
                DeviceMini deviceMini = new DeviceMini(this.hostAddress, ipAddress, hostName, macAddress);
                MutableLiveData mutableLiveData = networkScanViewModel.devicesLive;
                // Appends to a copy on the main thread, where the list is current even while other
                // probes post theirs, and sorts it by IP address. A null current list stays null.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> { List<DeviceMini> list = (List) mutableLiveData.getValue();
                mutableLiveData.setValue(list != null ? CollectionsKt.toList(CollectionsKt.sortedWith(CollectionsKt.plus((Collection<? extends DeviceMini>) list, deviceMini), Comparator.comparingLong(DeviceMini::getIpLong))) : null); });
            }
        } catch (Exception unused) {
            // The value posted is a string resource id boxed as an Integer, not message text.
            // Failures in the name lookup or MAC lookup also end up here.
            networkScanViewModel.status().onNext(new Integer(R.string.error_rev_cat));
            Logger.logError();
        }
        return Unit.INSTANCE;
    }
}
