/*
 * Builds, in a static initializer, a table that maps InputMode ordinal slots to switch case
 * numbers.
 */
package app.device.ui;

import app.device2.InputMode;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$device2$InputMode;

    static {
        // Slot 1 maps to case 1, slot 0 to case 2 and slot 2 to case 3; any other slot stays 0.
        int[] map = new int[InputMode.values().length];
        // A constant missing at runtime just leaves its entry unmapped
        try {
            InputMode mode = InputMode.EDIT;
            map[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            InputMode mode = InputMode.EDIT;
            map[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            InputMode mode = InputMode.EDIT;
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$device2$InputMode = map;
    }
}
