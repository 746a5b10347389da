package checks;

/** The same null checks as util.DeviceUtils, under the name these files import. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return util.DeviceUtils.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        util.DeviceUtils.checkNotNull(value);
    }

    public static void checkNotNullParameter(String name, Object value) {
        util.DeviceUtils.checkNotNullParameter(name, value);
    }

    public static void checkParameterNotNull(String name, Object value) {
        util.DeviceUtils.checkNotNullParameter(name, value);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        util.DeviceUtils.checkNotNullExpressionValue(expression, value);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        util.DeviceUtils.checkNotNullExpressionValue(expression, value);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        util.DeviceUtils.throwUninitializedPropertyAccessException(propertyName);
    }
}
