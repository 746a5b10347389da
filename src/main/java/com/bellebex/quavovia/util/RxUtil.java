package com.bellebex.quavovia.util;

import com.bellebex.quavovia.model.Machine;

import java.net.InetAddress;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** Rx helpers of the older network scan. */
public final class RxUtil {

    private RxUtil() {
    }

    /**
     * Pings every machine's ipAddress on the I/O threads and emits each machine once it is done:
     * latency is the time the answer took in ms, or 99999 when it did not answer.
     */
    public static Observable<Machine> pingMachines(List<Machine> machines) {
        return Observable.fromIterable(machines)
                .flatMap(machine -> Observable.fromCallable(() -> {
                    long start = System.currentTimeMillis();
                    boolean alive = NetworkManager.pingHost(InetAddress.getByName(machine.ipAddress));
                    machine.latency = alive ? System.currentTimeMillis() - start : 99999L;
                    return machine;
                }).subscribeOn(Schedulers.io()), 32);
    }
}
