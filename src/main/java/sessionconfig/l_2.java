/*
 * Suspension frame for m_2.b: g stores the result in q, sets s's sign bit and calls r.b with this
 * frame again.
 */
package sessionconfig;

import X5.Continuation;

import Z5.ContinuationImpl;

public final class l_2 extends ContinuationImpl {
    public m_2 p;
    public Object q;
    public int s;
    public final m_2 r;

    public l_2(m_2 owner, Continuation completion) {
        super(completion);
        r = owner;
    }

    @Override
    public final Object g(Object result) {
        this.q = result;
        s |= 0x80000000;
        return r.b(this);
    }
}
