package app.device2;

import app.context.AbstractContextElement;
import app.context.CoroutineContext;
import app.log.Logger;
import app.scope.CoroutineExceptionHandler;
import app.scope.HandlerKey;
import app.support.DialogType;
import app.util.CursorUtil;
import com.bellebex.quavovia.R;
import com.bellebex.quavovia.utils.exception.QuavoViaException;

public final class ErrorHandler extends AbstractContextElement implements CoroutineExceptionHandler {
    // 0: base view model, 1: device view model, 2: network scan view model
    public final int kind;
    public final BaseViewModel owner;

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        switch (this.kind) {
            case 0:
                BaseViewModel baseViewModel = this.owner;
                baseViewModel.reportError(throwable);
                return;
            case 1:
                DeviceViewModel deviceViewModel = (DeviceViewModel) this.owner;
                if (throwable instanceof QuavoViaException) {
                    deviceViewModel.status().post(((QuavoViaException)throwable).getMessage());
                } else {
                    deviceViewModel.status().post(R.string.msg_error);
                }
                throwable.printStackTrace();
                return;
            default:
                NetworkScanViewModel networkScanViewModel = (NetworkScanViewModel) this.owner;
                networkScanViewModel.status().post(R.string.msg_error);
                networkScanViewModel.serviceState.setValue(ServiceState.STOPPED);
                DialogType dialogType = networkScanViewModel.dialog;
                if (dialogType != null) {
                    CursorUtil.close(dialogType);
                }
                Logger.reset();
                return;
        }
    }
    public ErrorHandler(BaseViewModel baseViewModel) {
        super(HandlerKey.INSTANCE);
        this.kind = 0;
        this.owner = baseViewModel;
    }

    public ErrorHandler(DeviceViewModel deviceViewModel) {
        super(HandlerKey.INSTANCE);
        this.kind = 1;
        this.owner = deviceViewModel;
    }

    public ErrorHandler(NetworkScanViewModel networkScanViewModel) {
        super(HandlerKey.INSTANCE);
        this.kind = 2;
        this.owner = networkScanViewModel;
    }
}
