/*
 * Holds the state of a suspended PingWorker.doWork call. invokeSuspend stores the resume value in
 * result and sets the top bit of label while keeping the step in the low bits, so 3 becomes
 * Integer.MIN_VALUE + 3. It then re-enters doWork with this object.
 */
package app.worker;

import coroutine.ContinuationBase;

import continuation.Continuation;

import com.bellebex.quavovia.worker.PingWorker;

/** Suspension state of PingWorker.doWork. */
public final class PingWorkerContinuation extends ContinuationBase {

    public PingWorkerContinuation(PingWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }

    public final PingWorker worker;
    public Object result;
    public int label;
}
