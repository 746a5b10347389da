package app.theme;

/**
 * Array positions are the styleable indices, so entries must keep this order.
 */
public abstract class ThemeAttrs {
    // Styleable attribute ids, in index order.
    public static final int[] ATTRIBUTE_IDS = {16842948, 16842987, 16842993, 2130903522, 2130903523, 2130903524, 2130903525,
            2130903526, 2130903684, 2130904002, 2130904062, 2130904077};
}
