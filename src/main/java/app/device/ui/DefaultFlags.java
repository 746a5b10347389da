/*
 * Holds one integer constant, set to zero in a static initializer.
 */
package app.device.ui;

public abstract class DefaultFlags {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
