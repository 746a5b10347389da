package checks;

/** The null checks of util.DeviceUtils, under the name these files import. */
public final class DeviceUtils extends util.DeviceUtils {
    private DeviceUtils() {
    }
}
