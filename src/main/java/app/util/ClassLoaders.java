/*
 * Static helpers: createDelegateLoader wraps a dex path and parent in a DelegateLastClassLoader,
 * and init does nothing.
 */
package app.util;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaders {
    public static void init() {
    }

    public static DelegateLastClassLoader createDelegateLoader(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }
}
