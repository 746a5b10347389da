package app.device2;

import app.context.AbstractContextElement;
import app.context.CoroutineContext;
import app.scope.CoroutineExceptionHandler;
import app.scope.HandlerKey;
import com.bellebex.quavovia.R;
import com.bellebex.quavovia.utils.exception.DuplicateDeviceOnException;

public final class DuplicateDeviceHandler extends AbstractContextElement implements CoroutineExceptionHandler {
    // both kinds report a duplicate device the same way
    public final int kind;
    public final AddDeviceViewModel owner;

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        AddDeviceViewModel addDeviceViewModel = this.owner;
        switch (this.kind) {
            case 0:
                if(throwable instanceof DuplicateDeviceOnException) {
                    addDeviceViewModel.status().post(R.string.msg_device_already_exists);
                }
                else {
                    throwable.printStackTrace();
                }
                return;
            default:
                if(throwable instanceof DuplicateDeviceOnException) {
                    addDeviceViewModel.status().post(R.string.msg_device_already_exists);
                }
                else {
                    throwable.printStackTrace();
                }
        }
    }
    public DuplicateDeviceHandler(AddDeviceViewModel addDeviceViewModel, int kind) {
        this.kind = kind;
        this.owner = addDeviceViewModel;
        super(HandlerKey.INSTANCE);
    }
}
