/*
 * Coroutine body, written as a SuspendLambda that takes only a continuation, which launches a
 * DeviceListLoader in the view model's scope for the stored device id and action. It does not wait
 * for that loader: invokeSuspend returns right after starting it. The load therefore runs as a
 * separate child of viewModelScope, under the view model's error handler.
 */
package app.device2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import app.device.ActionKind;

public final class DeviceLoadBlock extends SuspendLambda implements Function1<Object, Object> {
    public final long deviceId;
    public final ActionKind target;
    public final DeviceDetailViewModel viewModel;

    public DeviceLoadBlock(long deviceId, ActionKind actionKind, DeviceDetailViewModel deviceDetailViewModel, Continuation continuation) {
        super(1, continuation);
        this.viewModel = deviceDetailViewModel;
        this.deviceId = deviceId;
        this.target = actionKind;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in carries a failure rather than a result.
        ResultKt.throwOnFailure(result);
        DeviceDetailViewModel deviceDetailViewModel = this.viewModel;
        deviceDetailViewModel.launchTask(ViewModelKt.getViewModelScope(deviceDetailViewModel), new DeviceListLoader(deviceDetailViewModel, this.target, this.deviceId));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object continuation) {
        // Each invoke builds a new instance bound to the caller's continuation and runs its body
        // synchronously.
        DeviceLoadBlock block = new DeviceLoadBlock(this.deviceId, this.target, this.viewModel, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        block.invokeSuspend(unit);
        return unit;
    }
}
