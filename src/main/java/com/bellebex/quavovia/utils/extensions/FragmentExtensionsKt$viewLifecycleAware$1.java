/*
 * Lifecycle observer bound to a fragment and a value factory; it holds one cached value and
 * forgets it when the observed owner is destroyed. All other callbacks are empty.
 */
package com.bellebex.quavovia.utils.extensions;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import factories.ViewLifecycleFactory;

import callbacks.ValueProvider;

public final class FragmentExtensionsKt$viewLifecycleAware$1 implements DefaultLifecycleObserver {
    /**
     * Public and mutable, and whatever it holds is kept only until onDestroy nulls it, so a reader
     * may find null after a destroy.
     */
    public Object cachedValue;

    public final ViewLifecycleFactory $factory;
    public final Fragment $this_viewLifecycleAware;

    /**
     * Stores the provider as the factory and the fragment as the receiver, without checking either
     * for null.
     */
    public FragmentExtensionsKt$viewLifecycleAware$1(Fragment fragment, ValueProvider valueProvider) {
        this.$factory = valueProvider;
        this.$this_viewLifecycleAware = fragment;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // Drops only the cached reference so that object is not held past the owner's destruction;
        // the factory and fragment stay.
        this.cachedValue = null;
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
}
