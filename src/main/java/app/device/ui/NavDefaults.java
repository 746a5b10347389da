/*
 * Holds one integer constant, fixed to zero in a static initializer.
 */
package app.device.ui;

public abstract class NavDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
