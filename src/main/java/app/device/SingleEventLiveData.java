package app.device;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.U_2;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * valueSet turns true before each i or k call reaches the superclass, and nothing here ever resets
 * it.
 */
public final class SingleEventLiveData extends U_2 {
    public final AtomicBoolean valueSet = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer observer) {
        Intrinsics.i("owner", owner);
        if (e()) {
            Object[] args = new Object[0];
            K6.a_2.c.getClass();
            V3.k_2.v(args);
        }
        q_2 wrapped = q_2.b;
        super.observe(owner, new w0.k_2(9, wrapped));
    }

    @Override
    public final void i(Object obj) {
        valueSet.set(true);
        super.i(obj);
    }

    @Override
    public final void k(Object obj) {
        valueSet.set(true);
        super.k(obj);
    }
}
