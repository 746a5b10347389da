/*
 * Coroutine exception handler whose behavior depends on which constructor built it: kind records
 * the owner's type, and handleException casts owner back to that type. Kind 0 passes the failure
 * to reportError. Kind 1 posts the exception's message for a QuavoViaException, or the generic
 * error id otherwise, and then prints the trace. Kind 2 posts the generic error, marks the scan
 * stopped, dismisses any open dialog and resets Logger.
 */
package app.device2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import app.log.Logger;
import kotlinx.coroutines.CoroutineExceptionHandler;
import android.app.Dialog;
import com.bellebex.quavovia.R;
import com.bellebex.quavovia.utils.exception.QuavoViaException;

public final class ErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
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
                // The cast holds only because kind 1 is set by nothing but the DeviceViewModel
                // constructor.
                DeviceViewModel deviceViewModel = (DeviceViewModel) this.owner;
                if (throwable instanceof QuavoViaException) {
                    // This branch sends a String message, while the other branch sends an int
                    // resource id, so subscribers must accept both.
                    deviceViewModel.status().onNext(((QuavoViaException)throwable).getMessage());
                } else {
                    deviceViewModel.status().onNext(R.string.msg_error);
                }
                throwable.printStackTrace();
                return;
            default:
                NetworkScanViewModel networkScanViewModel = (NetworkScanViewModel) this.owner;
                networkScanViewModel.status().onNext(R.string.msg_error);
                // MutableLiveData.setValue must be called on the main thread, so this branch
                // requires the failing coroutine to run there.
                networkScanViewModel.stateLive.setValue(ServiceState.STOPPED);
                Dialog dialogType = networkScanViewModel.dialog;
                if (dialogType != null) {
                    dialogType.dismiss();
                }
                Logger.reset();
                return;
        }
    }
    public ErrorHandler(BaseViewModel baseViewModel) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 0;
        this.owner = baseViewModel;
    }

    public ErrorHandler(DeviceViewModel deviceViewModel) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 1;
        this.owner = deviceViewModel;
    }

    public ErrorHandler(NetworkScanViewModel networkScanViewModel) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 2;
        this.owner = networkScanViewModel;
    }
}
