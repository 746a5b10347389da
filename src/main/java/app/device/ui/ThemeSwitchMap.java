package app.device.ui;

import app.device2.ThemeMode;

/**
 * Ordinal-to-case table for switching on ThemeMode; each write is guarded, so a missing
 * constant leaves its slot at 0.
 */
public abstract class ThemeSwitchMap {
    // Maps ThemeMode ordinals to switch case labels.
    public static final int[] $SwitchMap$app$device2$ThemeMode;

    static {
        // Slots never written stay 0, which matches none of the labels 1 to 3.
        int[] is = new int[ThemeMode.values().length];
        try {
            ThemeMode event = ThemeMode.LIGHT;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ThemeMode event = ThemeMode.LIGHT;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ThemeMode event = ThemeMode.LIGHT;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$device2$ThemeMode = is;
    }
}
