/*
 * Suspend lambda holding a DeviceRepository and a device list; when run, it applies the list
 * through a SwitchRunnable inside the repository's database. invoke builds a fresh copy through
 * create and runs it at once, then returns Unit whatever invokeSuspend gives back.
 */
package app.billing;

import continuations.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lang.Unit;
import persistence.BaseDatabase;
import results.ResultUtils;
import runnables.SwitchRunnable;

import java.util.List;

public final class SwapContinuation extends SuspendLambda implements Function2 {
    public final List $updatedDevices;

    public final DeviceRepository this$0;

    public SwapContinuation(DeviceRepository deviceRepository, List list, Continuation continuation) {
        super(2, continuation);
        this.this$0 = deviceRepository;
        this.$updatedDevices = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SwapContinuation(this.this$0, this.$updatedDevices, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create is used instead of reusing this instance, so each call gets its own continuation
        // bound to the one passed in.
        SwapContinuation swapContinuation = (SwapContinuation) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        swapContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure carried by the incoming result goes to ResultUtils.throwOnFailure before the
        // transaction opens.
        ResultUtils.throwOnFailure(obj);
        DeviceRepository deviceRepository = this.this$0;
        BaseDatabase sqlDatabase = deviceRepository.database;
        SwitchRunnable insertRunnable = new SwitchRunnable(this.$updatedDevices, 14, deviceRepository);
        // the update runs inside a single database transaction
        sqlDatabase.beginTransaction();
        try {
            insertRunnable.run();
            // Reached only when run returns normally; if run throws, this line is skipped and the
            // finally block ends the transaction without it being marked successful.
            sqlDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            sqlDatabase.endTransaction();
        }
    }
}
