/*
 * Builds a table from each RecurrenceType ordinal to a case number from 1 to 6, for switch
 * statements over that enum. Each entry is filled in its own try. A constant missing at run time
 * raises NoSuchFieldError, which is ignored and leaves its slot at 0, as for any constant not
 * listed.
 */
package app.device;

import com.bellebex.quavovia.data.model.RecurrenceType;

public abstract class RecurrenceSwitchMap {
    public static final int[] $SwitchMap$com$bellebex$quavovia$data$model$RecurrenceType;

    static {
        int[] mapping = new int[RecurrenceType.values().length];
        try {
            mapping[RecurrenceType.ONCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[RecurrenceType.EACH_MINUTE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[RecurrenceType.HOURLY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[RecurrenceType.DAILY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[RecurrenceType.WEEKLY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[RecurrenceType.MONTHLY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$bellebex$quavovia$data$model$RecurrenceType = mapping;
    }
}
