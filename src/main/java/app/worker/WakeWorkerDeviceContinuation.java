/*
 * Holds the state of a suspended WakeWorker.refreshWidgets call. On resume, invokeSuspend stores
 * the value in result and sets the top bit of label while the low bits keep the step, so 2 becomes
 * Integer.MIN_VALUE + 2. It then calls the static refreshWidgets again with this object.
 */
package app.worker;

import coroutine.ContinuationBase;

import continuation.Continuation;

import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.worker.WakeWorker;

/** Suspension state of WakeWorker.refreshWidgets. */
public final class WakeWorkerDeviceContinuation extends ContinuationBase {

    public WakeWorkerDeviceContinuation(WakeWorker worker, Continuation completion) {

        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The Device argument is always null here, so on resume only this object carries data back
        // into refreshWidgets.
        return WakeWorker.refreshWidgets(this.worker, (Device) null, this);
    }

    public Device device;
    public WakeWorker wakeWorker;
    public final WakeWorker worker;
    public Object result;
    public int label;
}
