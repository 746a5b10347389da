package app.device;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.H_2;
import androidx.lifecycle.Q_2;

import app.fragment.FragmentHost;

import app.flow.MultiFunction;

import app.observer.ObserverWrapper;

/**
 * What this observer does depends on kind. Kind 0 only clears the owner's value on destroy. Any
 * other kind acts only on create.
 */
public final class OwnerLifecycleObserver implements DefaultLifecycleObserver {
    public final int kind;
    public final AutoClearedValue owner;

    public OwnerLifecycleObserver(AutoClearedValue autoClearedValue, int i) {
        this.kind = i;
        this.owner = autoClearedValue;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(H_2 owner) {
        // Non-zero kinds register with the fragment host's liveData on create, using the host as
        // the first argument.
        switch (this.kind) {
            case 0:
                break;
            default:
                AutoClearedValue autoClearedValue = this.owner;
                FragmentHost fragmentHost = autoClearedValue.fragment;
                Q_2 q_2 = fragmentHost.liveData;
                MultiFunction multiFunction = new MultiFunction(10, autoClearedValue);
                q_2.f(fragmentHost, new ObserverWrapper(8, multiFunction));
                break;
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(H_2 owner) {
        switch (this.kind) {
            case 0:
                // Drops the held value so it does not outlive the owner's lifecycle.
                this.owner.value = null;
                return;
            default:
                return;
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(H_2 h_2) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(H_2 h_2) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(H_2 h_2) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(H_2 h_2) {
    }
}
