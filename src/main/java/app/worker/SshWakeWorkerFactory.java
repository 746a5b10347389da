/*
 * WorkerCreator serving two worker types, selected by constructor overload. Kind 0 pairs an
 * SshCommandRepository with a BillingProducts to build an SshWorker. Kind 1 pairs a
 * DeviceRepository with a SettingsStore to build a WakeWorker. Both arguments are null-checked up
 * front, and createWorker defers to buildWorker, which casts the stored fields back according to
 * kind.
 */
package app.worker;

import util.DeviceUtils;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import app.billing.BillingProducts;
import app.billing.DeviceRepository;
import app.billing.SettingsStore;
import app.billing.SshCommandRepository;

import com.bellebex.quavovia.worker.SshWorker;
import com.bellebex.quavovia.worker.WakeWorker;

import androidx.work.ListenableWorker;

public final class SshWakeWorkerFactory implements WorkerCreator {

    /**
     * Holds the first constructor argument: the SshCommandRepository for kind 0, or the
     * DeviceRepository for kind 1.
     */
    public final Object deviceRepository;
    /**
     * Holds the second constructor argument: the BillingProducts for kind 0, or the SettingsStore
     * for kind 1.
     */
    public final Object spRepository;
    /**
     * Fixed at construction to 0 or 1, and it decides both the casts and the worker type.
     */
    public final int kind;

    public SshWakeWorkerFactory(final SshCommandRepository sshRepository, final BillingProducts purchaseRepository) {
        this.kind = 0;
        DeviceUtils.checkParameterNotNull("sshRepository", sshRepository);
        DeviceUtils.checkParameterNotNull("purchaseRepository", purchaseRepository);
        this.deviceRepository = sshRepository;
        this.spRepository = purchaseRepository;
    }

    public SshWakeWorkerFactory(final DeviceRepository deviceRepository, final SettingsStore spRepository) {
        this.kind = 1;
        DeviceUtils.checkParameterNotNull("deviceRepository", deviceRepository);
        DeviceUtils.checkParameterNotNull("spRepository", spRepository);
        this.deviceRepository = deviceRepository;
        this.spRepository = spRepository;
    }

    @Override
    public final ListenableWorker createWorker(final Context context, final WorkerParameters workerParams) {
        // All branches call buildWorker, where the kind is actually examined.
        switch (this.kind) {
            case 0: {
                return this.buildWorker(context, workerParams);
            }
            case 1: {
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
                return new SshWorker(context, workerParams, (SshCommandRepository) this.deviceRepository, (BillingProducts) this.spRepository);
            }
            // Only the second constructor sets a kind other than 0, so this branch builds the
            // WakeWorker for kind 1.
            default: {
                DeviceUtils.checkParameterNotNull("appContext", context);
                DeviceUtils.checkParameterNotNull("params", workerParams);
                return new WakeWorker(context, workerParams, (DeviceRepository) this.deviceRepository, (SettingsStore) this.spRepository);
            }
        }
    }
}
