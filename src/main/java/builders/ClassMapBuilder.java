package builders;

import java.util.Map;

/** Collects the view-model map entries (class to provider) that the component hands on. */
public final class ClassMapBuilder {
    public Map entries;

    public void put(Object key, Object value) {
        entries.put(key, value);
    }
}
