/*
 * Edit lambda over a MutablePreferences received as its first argument. The key s, the store t and
 * the value r are fixed at construction, and e copies all three into a new instance holding the
 * argument in q. invoke runs g at once with Unit.
 */
package sessionconfig;

import U5.Unit;

import X5.Continuation;

import Y5.CoroutineSingletons;

import Z5.SuspendLambda;

import d0.MutablePreferences;

import f6.Function2;

// Updates the local data store: sets the key to the value, or removes the key when the value is null.
public final class p_2 extends SuspendLambda implements Function2 {
    public Object q;
    public final Object r;
    public final d0.f_2 s;
    public final q_2 t;

    public p_2(d0.f_2 key, q_2 store, Object value, Continuation completion) {
        super(2, completion);
        r = value;
        s = key;
        t = store;
    }

    @Override
    public final Continuation e(Object value, Continuation completion) {
        p_2 lambda = new p_2(s, t, r, completion);
        lambda.q = value;
        return lambda;
    }

    @Override
    public final Object g(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        g5.l_2.B0(result);
        MutablePreferences prefs = (MutablePreferences) q;
        d0.f_2 key = this.s;
        Object value = this.r;
        if (value != null) {
            prefs.c(key, value);
        } else {
            // Removal calls b on prefs first and then deletes the key from its map a directly.
            prefs.b();
            prefs.a.remove(key);
        }
        // This runs after either branch, so q_2.a receives prefs whether the key was set or
        // removed.
        q_2.a(t, prefs);
        return Unit.a;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        p_2 lambda = (p_2) e(value, (Continuation) completion);
        Unit unit = Unit.a;
        lambda.g(unit);
        return unit;
    }
}
