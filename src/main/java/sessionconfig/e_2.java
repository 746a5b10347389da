/*
 * Error-logging lambda of two arguments. e copies it with the first argument in q, and invoke runs
 * g at once with Unit, so the call completes without suspending.
 */
package sessionconfig;

import U5.Unit;

import X5.Continuation;

import Y5.CoroutineSingletons;

import Z5.SuspendLambda;

import android.util.Log;

import f6.Function2;

// Logs any errors that result from fetching the config.
public final class e_2 extends SuspendLambda implements Function2 {
    public Object q;

    @Override
    public final Continuation e(Object value, Continuation completion) {
        // Arity 2 matches Function2, and the completion passed in becomes the new lambda's
        // continuation.
        e_2 lambda = new e_2(2, completion);
        lambda.q = value;
        return lambda;
    }

    @Override
    public final Object g(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        g5.l_2.B0(result);
        // The logged text ends with whatever q holds, converted by string concatenation.
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + q);
        return Unit.a;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        e_2 lambda = (e_2) e(value, (Continuation) completion);
        Unit unit = Unit.a;
        lambda.g(unit);
        return unit;
    }

    public e_2(int arity, Continuation completion) {
        super(arity, completion);
    }
}
