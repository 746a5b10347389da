/*
 * One WorkerCreator class that serves three worker types. The constructor overload chosen fixes
 * kind and stores the matching repository in an untyped field. createWorker forwards to
 * buildWorker, which switches on kind, casts the repository back and builds a KioWorker,
 * PingWorker or SchedulerWorker. Each instance therefore only ever builds one worker type.
 */
package app.worker;

import util.DeviceUtils;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import app.billing.DeviceMonitorRepository;
import app.billing.DeviceRepository;
import app.billing.ScheduleRepository;

import com.bellebex.quavovia.worker.KioWorker;
import com.bellebex.quavovia.worker.PingWorker;
import com.bellebex.quavovia.worker.SchedulerWorker;

import androidx.work.ListenableWorker;

public final class MultiWorkerFactory implements WorkerCreator {

    /**
     * Typed as Object because it holds one of three repository types. The cast in buildWorker
     * relies on the kind value set alongside it.
     */
    public final Object repository;
    /**
     * 0 means ScheduleRepository and KioWorker, 1 means DeviceRepository and PingWorker, and 2
     * means DeviceMonitorRepository and SchedulerWorker. It is fixed at construction.
     */
    public final int kind;

    public MultiWorkerFactory(final ScheduleRepository scheduleRepository) {
        this.kind = 0;
        DeviceUtils.checkParameterNotNull("scheduleRepository", scheduleRepository);
        this.repository = scheduleRepository;
    }

    public MultiWorkerFactory(final DeviceRepository deviceRepository) {
        this.kind = 1;
        DeviceUtils.checkParameterNotNull("deviceRepository", deviceRepository);
        this.repository = deviceRepository;
    }

    public MultiWorkerFactory(final DeviceMonitorRepository deviceMonitorRepository) {
        this.kind = 2;
        DeviceUtils.checkParameterNotNull("deviceMonitorRepository", deviceMonitorRepository);
        this.repository = deviceMonitorRepository;
    }

    @Override
    public final ListenableWorker createWorker(final Context context, final WorkerParameters workerParams) {
        // Every branch calls buildWorker, so the real choice of worker is made there.
        switch (this.kind) {
            case 0: {
                return this.buildWorker(context, workerParams);
            }
            case 1: {
                return this.buildWorker(context, workerParams);
            }
            case 2: {
                return this.buildWorker(context, workerParams);
            }
            default: {
                return this.buildWorker(context, workerParams);
            }
        }
    }

    public final CoroutineWorker buildWorker(final Context context, final WorkerParameters workerParams) {
        switch (this.kind) {
            case 0: {
                DeviceUtils.checkParameterNotNull("appContext", context);
                DeviceUtils.checkParameterNotNull("params", workerParams);
                // kind 0 is only ever set together with a ScheduleRepository, so this cast
                // matches.
                return new KioWorker(context, workerParams, (ScheduleRepository) this.repository);
            }
            case 1: {
                DeviceUtils.checkParameterNotNull("appContext", context);
                DeviceUtils.checkParameterNotNull("params", workerParams);
                return new PingWorker(context, workerParams, (DeviceRepository) this.repository);
            }
            // Only the third constructor sets a kind other than 0 or 1, so in practice this branch
            // is reached only for kind 2.
            default: {
                DeviceUtils.checkParameterNotNull("appContext", context);
                DeviceUtils.checkParameterNotNull("params", workerParams);
                return new SchedulerWorker(context, workerParams, (DeviceMonitorRepository) this.repository);
            }
        }
    }
}
