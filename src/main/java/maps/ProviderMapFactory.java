package maps;

import dagger.internal.Provider;

import java.util.Map;

/** Provides the one map it was built with. */
public final class ProviderMapFactory implements Provider {
    public final Map map;

    public ProviderMapFactory(Map map) {
        this.map = map;
    }

    @Override
    public Object get() {
        return map;
    }
}
