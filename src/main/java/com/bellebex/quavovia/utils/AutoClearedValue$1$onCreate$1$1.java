/*
 * Lifecycle observer that sets the value of a shared AutoClearedValueHolder to null when the owner
 * it watches is destroyed, so the holder stops referencing that value. Every other callback does
 * nothing.
 */
package com.bellebex.quavovia.utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import autoclear.AutoClearedValueHolder;

public final class AutoClearedValue$1$onCreate$1$1 implements DefaultLifecycleObserver {
    public final AutoClearedValueHolder $holder;

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        AutoClearedValueHolder autoClearedValueHolder = this.$holder;
        // Only the stored value is dropped, while the holder keeps its fragment. The value stays
        // null until something assigns it again.
        autoClearedValueHolder.value = null;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner lifecycleOwner) {
    }

    /**
     * The holder is shared with whoever creates this observer; a null holder would fail in
     * onDestroy.
     */
    public AutoClearedValue$1$onCreate$1$1(AutoClearedValueHolder autoClearedValueHolder) {
        this.$holder = autoClearedValueHolder;
    }
}
