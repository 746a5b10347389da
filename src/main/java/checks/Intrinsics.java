package checks;

/** The null checks of util.DeviceUtils, under the name these files import. */
public final class Intrinsics extends util.DeviceUtils {
    private Intrinsics() {
    }
}
