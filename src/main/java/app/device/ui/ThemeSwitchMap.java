package app.device.ui;

import app.device2.SettingsEvent;

/**
 * Ordinal-to-case table for switching on SettingsEvent; each write is guarded, so a missing
 * constant leaves its slot at 0.
 */
public abstract class ThemeSwitchMap {
    // Maps SettingsEvent ordinals to switch case labels.
    public static final int[] $SwitchMap$app$device2$SettingsEvent;

    static {
        // Slots never written stay 0, which matches none of the labels 1 to 3.
        int[] is = new int[SettingsEvent.values().length];
        try {
            SettingsEvent event = SettingsEvent.LIGHT;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsEvent event = SettingsEvent.LIGHT;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsEvent event = SettingsEvent.LIGHT;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$device2$SettingsEvent = is;
    }
}
