package app.device2;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import collections.CollectionUtils;
import continuation.ContinuationHandle;
import core.UnitValue;
import coroutines.TaskScope;
import cursor.CursorUtil;
import app.device.NetworkUtils;
import functions.Function2Type;
import intrinsics.SuspendMarker;
import lambdas.SuspendBlock;
import log.Logger;
import regex.MatchGroup;
import regex.MatchGroups;
import regex.MatchHolder;
import sort.DeviceComparator;
import util.DeviceUtils;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.DeviceMini;

import java.net.InetAddress;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Probes one address of the subnet scan and, if it responds, adds it to the view model's device
 * list.
 */
public final class ScanHostsCoroutine extends SuspendBlock implements Function2Type {
    public final long hostAddress;
    public final NetworkScanViewModel viewModel;

    public ScanHostsCoroutine(long hostAddress, NetworkScanViewModel networkScanViewModel, ContinuationHandle continuation) {
        super(2, continuation);
        this.hostAddress = hostAddress;
        this.viewModel = networkScanViewModel;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        return new ScanHostsCoroutine(this.hostAddress, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ScanHostsCoroutine scanHostsCoroutine = (ScanHostsCoroutine) create((TaskScope) scope, (ContinuationHandle) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        scanHostsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MatchGroups matchGroups;
        MatchGroup matchGroup;
        String hostName;
        String macAddress;
        NetworkScanViewModel networkScanViewModel = this.viewModel;
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        CursorUtil.throwOnFailure(result);
        try {
            InetAddress address = NetworkUtils.toInetAddress(this.hostAddress);
            String ipAddress = NetworkUtils.addressToString(address);
            // Only hosts that answered the ping are added to the list
            if (NetworkUtils.ping(ipAddress) != 99999L) {
                // The MAC lookup is only tried below API 29. From 29 on, and when no entry is
                // found, the MAC is empty.
                if (Build.VERSION.SDK_INT >= 29 || (macAddress = NetworkUtils.findMacByIp(ipAddress)) == null) {
                    macAddress = "";
                }
                // getCanonicalHostName may do a reverse DNS lookup and returns the address text
                // when no name resolves.
                String canonicalHostName = address.getCanonicalHostName();
                DeviceUtils.checkNotNullExpressionValue("getCanonicalHostName(...)", canonicalHostName);
                Matcher matcher = NetworkUtils.lanHostPattern.pattern.matcher(canonicalHostName);
                DeviceUtils.checkNotNullExpressionValue("matcher(...)", matcher);
                // If the name fully matches lanHostPattern, capture group 1 becomes the host name;
                // otherwise the full canonical name is kept.
                MatchHolder matchHolder = !matcher.matches() ? null : new MatchHolder(matcher, canonicalHostName);
                if (matchHolder == null || (matchGroups = matchHolder.groups) == null || (matchGroup = matchGroups.get(1)) == null || (hostName = matchGroup.value) == null) {
                    hostName = address.getCanonicalHostName();
                    DeviceUtils.checkNotNullExpressionValue("getCanonicalHostName(...)", hostName);
                }
                DeviceMini deviceMini = new DeviceMini(this.hostAddress, ipAddress, hostName, macAddress);
                MutableLiveData mutableLiveData = networkScanViewModel.devicesLive;
                List<DeviceMini> list = (List) mutableLiveData.getValue();
                // Appends to a copy, sorts it with DeviceComparator(3) and posts it; postValue
                // works off the main thread. A null current list posts null.
                mutableLiveData.postValue(list != null ? CollectionUtils.toList(CollectionUtils.sortedWith(CollectionUtils.plus((Collection<? extends DeviceMini>) list, deviceMini), new DeviceComparator(3))) : null);
            }
        } catch (Exception unused) {
            networkScanViewModel.status().send(new Integer(R.string.error_rev_cat));
            Logger.logError();
        }
        return UnitValue.INSTANCE;
    }
}
