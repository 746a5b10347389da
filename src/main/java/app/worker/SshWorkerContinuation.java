/*
 * Holds the state of a suspended SshWorker.doWork call. invokeSuspend stores the resume value in
 * result and sets the top bit of label while keeping the step in the low bits, so 2 becomes
 * Integer.MIN_VALUE + 2. It then re-enters doWork with this object.
 */
package app.worker;

import coroutine.ContinuationBase;

import continuation.Continuation;

import com.bellebex.quavovia.worker.SshWorker;

/** Suspension state of SshWorker.doWork. */
public final class SshWorkerContinuation extends ContinuationBase {

    public SshWorkerContinuation(SshWorker worker, Continuation completion) {

        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }

    public final SshWorker worker;
    public Object result;
    public int label;
}
