/*
 * Lifecycle observer that, on its owner's onCreate, starts watching the view lifecycle owners of
 * the fragment kept in a shared AutoClearedValueHolder. It does nothing on any other event. The
 * holder must already name its fragment by then, because onCreate reads holder.fragment directly.
 */
package com.bellebex.quavovia.utils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import actions.ObserverAction;

import handlers.ConsumerHandler;

import autoclear.AutoClearedValueHolder;

public final class AutoClearedValue$1 implements DefaultLifecycleObserver {
    public final AutoClearedValueHolder $holder;

    public AutoClearedValue$1(AutoClearedValueHolder autoClearedValueHolder) {
        this.$holder = autoClearedValueHolder;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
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

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        AutoClearedValueHolder autoClearedValueHolder = this.$holder;
        Fragment fragment = autoClearedValueHolder.fragment;
        // This LiveData emits each time the fragment's view lifecycle owner is set, so the handler
        // below can react to each view the fragment creates.
        LiveData<LifecycleOwner> liveData = fragment.mViewLifecycleOwnerLiveData;
        ObserverAction autoClearedValue$1$onCreate$1$1 = new ObserverAction(6, autoClearedValueHolder);
        // Because the fragment is the LiveData owner, the observation ends when the fragment is
        // destroyed. Each emitted owner reaches the action built from the holder through
        // ConsumerHandler.
        liveData.observe(fragment, new ConsumerHandler(7, autoClearedValue$1$onCreate$1$1));
    }
}
