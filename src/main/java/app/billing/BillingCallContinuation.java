/*
 * Continuation object for DeviceMonitorRepository.hasActiveMonitor: resuming it records the value
 * and calls that method again with itself as the only argument.
 */
package app.billing;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class BillingCallContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public final DeviceMonitorRepository this$0;

    public BillingCallContinuation(DeviceMonitorRepository deviceMonitorRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = deviceMonitorRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set and the lower bits are kept, so label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasActiveMonitor(this);
    }
}
