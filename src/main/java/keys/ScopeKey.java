package keys;

/** Marker type: a null of this type selects the device-list injector overload. */
public final class ScopeKey {
    private ScopeKey() {
    }
}
