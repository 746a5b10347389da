/*
 * Lookup table that gives ON_CREATE case label 1 and leaves every other Lifecycle.Event at 0; the
 * write is guarded, so a missing constant leaves its slot at 0.
 */
package app.device.ui;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMap {
    // Maps Lifecycle.Event ordinals to switch case labels.
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] is = new int[Lifecycle.Event.values().length];
        try {
            is[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = is;
    }
}
