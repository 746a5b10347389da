/*
 * Coroutine exception handler for AddDeviceViewModel that turns a failure into a status message. A
 * DuplicateDeviceOnException yields the already-exists string resource. Any other exception has
 * its stack trace printed and yields the generic error string.
 */
package app.device2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import com.bellebex.quavovia.R;
import com.bellebex.quavovia.utils.exception.DuplicateDeviceOnException;

public final class DuplicateDeviceHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // both kinds report a duplicate device the same way
    public final int kind;
    public final AddDeviceViewModel owner;

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        AddDeviceViewModel addDeviceViewModel = this.owner;
        switch (this.kind) {
            case 0:
                if(throwable instanceof DuplicateDeviceOnException) {
                    // The status stream receives an int resource id here, not text.
                    addDeviceViewModel.status().onNext(R.string.msg_device_already_exists);
                }
                else {
                    // Only the non-duplicate errors have their stack trace printed.
                    throwable.printStackTrace();
                    addDeviceViewModel.status().onNext(R.string.msg_error);
                }
                return;
            default:
                if(throwable instanceof DuplicateDeviceOnException) {
                    addDeviceViewModel.status().onNext(R.string.msg_device_already_exists);
                }
                else {
                    throwable.printStackTrace();
                    addDeviceViewModel.status().onNext(R.string.msg_error);
                }
        }
    }
    public DuplicateDeviceHandler(AddDeviceViewModel addDeviceViewModel, int kind) {
        // The handler is registered under CoroutineExceptionHandler.Key, so adding it to a context
        // replaces any exception handler already there.
        super(CoroutineExceptionHandler.Key);
        this.kind = kind;
        this.owner = addDeviceViewModel;
    }
}
