/*
 * Coroutine body that refreshes a Device's IP address and latency and returns that same Device. It
 * tries three sources in order: the stored address if it was set by hand or is under an hour old,
 * an ARP lookup by MAC, and a subnet probe followed by a second ARP lookup. The probe runs at most
 * once per 30 seconds across all callers, through the shared NetworkUtils.lastScanTime. create
 * copies the Device into a fresh instance and invoke runs it at once; the body never suspends.
 */
package app.device;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bellebex.quavovia.data.model.Device;

import java.net.InetAddress;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class DeviceIpResolver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Device device;

    public DeviceIpResolver(Device device, Continuation continuation) {
        super(2, continuation);
        this.device = device;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeviceIpResolver(this.device, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeviceIpResolver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        InetAddress localAddress;

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // 99999 is the no-answer latency, the same value ping returns on failure. Paths that never
        // ping, such as the 30-second throttle return, therefore report the device as unreachable.
        this.device.setLatency(99999L);

        // A known address is kept if it was set by hand or found within the last hour
        if (!TextUtils.isEmpty(this.device.getIpAddress()) && (this.device.isManualIpAddress() || this.device.getIpLastUpdatedAt() + DateUtils.HOUR_IN_MILLIS >= System.currentTimeMillis())) {
            Device device = this.device;
            String ipAddress = device.getIpAddress();
            Intrinsics.checkNotNull(ipAddress);
            device.setLatency(NetworkUtils.ping(ipAddress));
            return this.device;
        }

        // A hit here means the device is already in the kernel ARP table, so the stored address
        // and its timestamp are replaced without any scan.
        InetAddress addressByMac = NetworkUtils.findIpByMac(this.device.getMac());

        if (addressByMac != null) {
            Device device = this.device;
            String ipAddress = NetworkUtils.addressToString(addressByMac);
            device.setIpAddress(ipAddress);
            device.setIpLastUpdatedAt(System.currentTimeMillis());
            device.setLatency(NetworkUtils.ping(ipAddress));
            return device;
        }

        // The subnet is scanned at most once every 30 seconds
        if (30000L > System.currentTimeMillis() - NetworkUtils.lastScanTime) {
            return this.device;
        }

        // With vpnAccessible a tun interface address is preferred. If no interface matches, the
        // result is null, the scan is skipped and the device comes back unchanged.
        localAddress = NetworkUtils.findLocalAddress(this.device.isVpnAccessible());
        Pair networkRange;
        if (localAddress != null) {
            networkRange = NetworkUtils.getNetworkRange(localAddress);
        } else {
            networkRange = null;
        }

        if (networkRange != null) {
            Device device2 = this.device;
            // Probing the hosts fills the ARP table; at most 512 addresses are probed
            if (((Number) networkRange.getSecond()).longValue() - ((Number) networkRange.getFirst()).longValue() > 512) {
                networkRange = new Pair(networkRange.getFirst(), ((Number) networkRange.getFirst()).longValue() + 512);
            }
            long longValue = ((Number) networkRange.getFirst()).longValue();
            long longValue2 = ((Number) networkRange.getSecond()).longValue();
            try {
                if (longValue <= longValue2) {
                    while (true) {
                        // The isReachable result is ignored; each call, with a 1 ms timeout, only
                        // makes the kernel resolve the address so the later ARP lookup can find
                        // the MAC.
                        NetworkUtils.longToAddress(longValue).isReachable(1);
                        if (longValue == longValue2) {
                            break;
                        }
                        longValue++;
                    }
                }
                // Set only when the loop finishes. An exception from longToAddress or isReachable
                // skips it, so the next call may scan again without waiting 30 seconds.
                NetworkUtils.lastScanTime = System.currentTimeMillis();
            } catch (Exception e) {
                logging.Logger.log();
            }

            InetAddress addressByMac2 = NetworkUtils.findIpByMac(device2.getMac());

            if (addressByMac2 != null) {
                String ipAddress = NetworkUtils.addressToString(addressByMac2);
                device2.setIpAddress(ipAddress);
                device2.setIpLastUpdatedAt(System.currentTimeMillis());
                device2.setLatency(NetworkUtils.ping(ipAddress));
                return device2;
            }
        }
        return this.device;
    }
}
