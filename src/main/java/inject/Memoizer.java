package inject;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/** Dagger's DoubleCheck under the name the component calls: a provider that builds once. */
public final class Memoizer {
    private Memoizer() {
    }

    public static Provider memoize(Provider provider) {
        return DoubleCheck.provider(provider);
    }
}
