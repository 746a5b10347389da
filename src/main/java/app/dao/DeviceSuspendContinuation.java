/*
 * Holds the suspended state of ScheduleDao.processSchedule between resumptions. label records
 * where execution stopped, result receives the value it resumes with, and resume() re-enters
 * processSchedule with this frame.
 */
package app.dao;

import com.bellebex.quavovia.data.model.Schedule;

import support.Continuation;
import coroutine.SuspendFrame;

public final class DeviceSuspendContinuation extends SuspendFrame {
    public final ScheduleDao outer;
    public ScheduleDao helper;
    public Schedule schedule;
    public Object result;
    public int label;

    public DeviceSuspendContinuation(ScheduleDao outer, Continuation continuation) {
        super(continuation);

        this.outer = outer;
    }

    @Override
    public final Object resume(Object resumeResult) {
        this.result = resumeResult;
        this.label |= Integer.MIN_VALUE;
        return ScheduleDao.processSchedule(this.outer, null, this);
    }
}
