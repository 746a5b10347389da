package helpers;

import dagger.internal.DaggerCollections;

import java.util.LinkedHashMap;

/** Dagger's presized map under the name the component calls. */
public final class DbUtil {
    private DbUtil() {
    }

    public static LinkedHashMap newLinkedHashMap(int expectedSize) {
        return DaggerCollections.newLinkedHashMapWithExpectedSize(expectedSize);
    }
}
