/*
 * Keeps one value for a Fragment-owned property. The value is read and written through getValue
 * and setValue, which take the owning fragment and the property in the shape of a Kotlin delegate.
 * The constructor registers an OwnerLifecycleObserver on the fragment's lifecycle before any value
 * is set.
 */
package app.device;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class AutoClearedValue<T> {
    public T value;
    public final Fragment fragment;

    public AutoClearedValue(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(new OwnerLifecycleObserver(this, 1));
    }

    /**
     * Throws IllegalStateException while value is null, so a read before the first set, or after
     * value is set to null, never returns null.
     */
    public final T getValue(Fragment thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        T t = this.value;
        if (t != null) {
            return t;
        }
        throw new IllegalStateException("Should never call auto-cleared-value get when it might not be available");
    }

    public final void setValue(Fragment thisRef, KProperty property, T value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        this.value = value;
    }
}
