package app.device;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * A one-shot event: valueSet turns true on each postValue/setValue, and the first observer call
 * after it takes the value and resets the flag.
 */
public final class SingleEventLiveData extends MutableLiveData {
    public final AtomicBoolean valueSet = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        if (hasActiveObservers()) {
            logging.Logger.info();
        }
        super.observe(owner, value -> {
            if (valueSet.compareAndSet(true, false)) observer.onChanged(value);
        });
    }

    @Override
    public final void postValue(Object obj) {
        valueSet.set(true);
        super.postValue(obj);
    }

    @Override
    public final void setValue(Object obj) {
        valueSet.set(true);
        super.setValue(obj);
    }
}
