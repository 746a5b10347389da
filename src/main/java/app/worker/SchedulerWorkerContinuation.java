/*
 * Holds the state of a suspended SchedulerWorker.doWork call. On resume, invokeSuspend stores the
 * value in result and sets the top bit of label while the low bits keep the step, so 1 becomes
 * Integer.MIN_VALUE + 1. It then calls doWork again with this object. It also exposes a List, an
 * Iterator and a SchedulerWorker as public fields.
 */
package app.worker;

import coroutine.ContinuationBase;

import continuation.Continuation;

import com.bellebex.quavovia.worker.SchedulerWorker;

import java.util.Iterator;
import java.util.List;

/** Suspension state of SchedulerWorker.doWork. */
public final class SchedulerWorkerContinuation extends ContinuationBase {

    public List schedules;
    public Iterator iterator;
    public SchedulerWorker schedulerWorker;
    public SchedulerWorkerContinuation(SchedulerWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }

    public final SchedulerWorker worker;
    public Object result;
    public int label;
}
