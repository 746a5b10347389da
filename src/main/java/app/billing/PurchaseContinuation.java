/*
 * Continuation object for DeviceRepository.takeSelectedDevice: resuming it records the value and
 * calls that method again with itself as the only argument.
 */
package app.billing;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class PurchaseContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public final DeviceRepository this$0;

    public PurchaseContinuation(DeviceRepository deviceRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = deviceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set and the lower bits are kept, so label 4 becomes -2147483644.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.takeSelectedDevice(this);
    }
}
