/*
 * Holds the state of a suspended KioWorker.checkDevice call. On resume, invokeSuspend stores the
 * value in result and sets the top bit of label while the low bits keep the step, so 1 becomes
 * Integer.MIN_VALUE + 1. It then calls the static checkDevice again with this object.
 */
package app.worker;

import coroutine.ContinuationBase;

import continuation.Continuation;

import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.data.model.MonitoredDevice;
import com.bellebex.quavovia.worker.KioWorker;

/** Suspension state of KioWorker.checkDevice. */
public final class KioWorkerHelperContinuation extends ContinuationBase {

    public KioWorkerHelperContinuation(KioWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The MonitoredDevice argument is always null here, so on resume only this object carries
        // data back into checkDevice.
        return KioWorker.checkDevice(this.worker, (MonitoredDevice) null, this);
    }


    public MonitoredDevice monitoredDevice;
    public Device device;
    public KioWorker kioWorker;
    public boolean checked;

    public final KioWorker worker;
    public Object result;
    public int label;
}
