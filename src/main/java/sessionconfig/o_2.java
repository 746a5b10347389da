/*
 * Suspension frame for q_2.c: g stores the result in p, sets r's sign bit and re-enters c with
 * null first arguments.
 */
package sessionconfig;

import X5.Continuation;

import Z5.ContinuationImpl;

public final class o_2 extends ContinuationImpl {
    public Object p;
    public int r;
    public final q_2 q;

    public o_2(q_2 owner, Continuation completion) {
        super(completion);
        q = owner;
    }

    @Override
    public final Object g(Object result) {
        this.p = result;
        r |= 0x80000000;
        return q.c(null, null, this);
    }
}
