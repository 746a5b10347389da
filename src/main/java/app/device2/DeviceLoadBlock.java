package app.device2;

import app.lambda.SuspendLambda;
import app.function.Function1Type;
import app.context.Continuation;
import app.suspension.CoroutineSingletons;
import app.util.CursorUtil;
import app.scope.ViewModelScopes;
import app.lang.Unit;
import app.device.ActionKind;

public final class DeviceLoadBlock extends SuspendLambda implements Function1Type {
    public final long deviceId;
    public final ActionKind target;
    public final DeviceDetailViewModel viewModel;

    public DeviceLoadBlock(long deviceId, ActionKind actionKind, DeviceDetailViewModel deviceDetailViewModel, Continuation continuation) {
        this.viewModel = deviceDetailViewModel;
        this.deviceId = deviceId;
        this.target = actionKind;
        super(1, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CursorUtil.throwOnFailure(result);
        DeviceDetailViewModel deviceDetailViewModel = this.viewModel;
        deviceDetailViewModel.launchTask(ViewModelScopes.of(deviceDetailViewModel), new DeviceListLoader(this.deviceId, this.target, deviceDetailViewModel, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object continuation) {
        DeviceLoadBlock block = new DeviceLoadBlock(this.deviceId, this.target, this.viewModel, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        block.invokeSuspend(unit);
        return unit;
    }
}
