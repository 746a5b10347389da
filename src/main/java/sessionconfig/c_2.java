/*
 * Suspension frame for f_2.c: its fields carry state across resumption, and g saves the result in
 * r, sets t's sign bit and re-enters c with this frame.
 */
package sessionconfig;

import X5.Continuation;

import Z5.ContinuationImpl;

public final class c_2 extends ContinuationImpl {
    public Object p;
    public v6.a_2 q;
    public Object r;
    public int t;
    public final f_2 s;

    public c_2(f_2 owner, Continuation completion) {
        super(completion);
        s = owner;
    }

    @Override
    public final Object g(Object result) {
        this.r = result;
        t |= 0x80000000;
        return s.c(this);
    }
}
