package com.bellebex.quavovia.util;

import android.util.Log;

import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.model.Machine;

import app.device.DeviceWakeBlockKt;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/** Sends a machine's Wake-on-LAN magic packet with the current sender (app.device.sendMagicPacket). */
public final class WolSender {

    private WolSender() {
    }

    /** Sends in the background; a failure is only logged. */
    public static void send(Machine machine) {
        sendAsync(machine).subscribe(() -> { },
                e -> Log.e("WolSender", "Wake failed for " + machine.hostname + ": " + e.getMessage()));
    }

    /** Completes once the packet is sent (on an I/O thread); fails with the send's error. */
    public static Completable sendAsync(Machine machine) {
        return Completable.fromAction(() -> DeviceWakeBlockKt.sendMagicPacket(toDevice(machine)))
                .subscribeOn(Schedulers.io());
    }

    /** The machine as the current Device: the fields the sender reads, the rest at their defaults. */
    private static Device toDevice(Machine machine) {
        return new Device(machine.id, machine.hostname != null ? machine.hostname : "",
                machine.mac != null ? machine.mac : "", machine.type != null ? machine.type : Machine.LAN_TYPE,
                machine.remoteHost, machine.port != null ? machine.port : "9", machine.broadcast,
                null, 0L, false, null, 0L, machine.wifiSsid, machine.wakeOnWifi, false, null, 0, 0L,
                false, false, false, 99999L, System.currentTimeMillis());
    }
}
