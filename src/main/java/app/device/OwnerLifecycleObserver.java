/*
 * Clears an AutoClearedValue's value each time its fragment's view is destroyed. A non-zero kind
 * instance, in its onCreate, makes the fragment observe its view-lifecycle-owner LiveData and
 * attaches a kind-0 instance to each new view lifecycle. That kind-0 instance nulls owner.value in
 * onDestroy. Both kinds share the same AutoClearedValue, and the remaining lifecycle callbacks do
 * nothing.
 */
package app.device;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

public final class OwnerLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * 0 selects the clear-on-destroy role; any other value selects the role that wires up kind-0
     * observers in onCreate.
     */
    public final int kind;
    public final AutoClearedValue owner;

    public OwnerLifecycleObserver(AutoClearedValue autoClearedValue, int kind) {
        this.kind = kind;
        this.owner = autoClearedValue;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner owner) {
        switch (this.kind) {
            case 0:
                break;
            default:
                AutoClearedValue autoClearedValue = this.owner;
                Fragment fragmentHost = autoClearedValue.fragment;
                // Each new view lifecycle gets a kind-0 observer that clears the value on destroy.
                fragmentHost.getViewLifecycleOwnerLiveData().observe(fragmentHost, viewOwner -> {
                    // The LiveData also emits null once a view is torn down, and there is no
                    // lifecycle to observe then.
                    if (viewOwner != null) viewOwner.getLifecycle().addObserver(new OwnerLifecycleObserver(autoClearedValue, 0));
                });
                break;
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner owner) {
        switch (this.kind) {
            case 0:
                this.owner.value = null;
                return;
            default:
                return;
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner owner) {
    }
}
