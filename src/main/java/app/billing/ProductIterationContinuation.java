/*
 * Continuation object for SshCommandRepository.deleteCommandsExcept: resuming it stores the value
 * and re-enters that method with a null first argument and itself. L$0, L$1 and L$2 are public
 * slots of the stated types.
 */
package app.billing;

import continuations.ContinuationImpl;
import coroutines.Continuation;

import java.util.Iterator;

public final class ProductIterationContinuation extends ContinuationImpl {
    public SshCommandRepository L$0;

    public int[] L$1;

    public Iterator L$2;

    public int label;

    public Object result;

    public final SshCommandRepository this$0;

    public ProductIterationContinuation(SshCommandRepository sshCommandRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = sshCommandRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so label 2 reads as -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteCommandsExcept(null, this);
    }
}
