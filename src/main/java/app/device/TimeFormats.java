/*
 * Formats a ZonedDateTime with one of two patterns, chosen by the device's 24-hour setting. It
 * also reads the app's first install time and gives readable time-zone names. formatDateTimeLower
 * goes through formatLocalized, which delegates to formatWithPattern.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class TimeFormats {

    public static final String formatLocalized(Context context, ZonedDateTime zonedDateTime, String pattern24hr, String pattern12hr) {

        String formattedDate;
        if (DateFormat.is24HourFormat(context)) {
            formattedDate = formatWithPattern(zonedDateTime, pattern24hr);
        } else {
            formattedDate = formatWithPattern(zonedDateTime, pattern12hr);
        }

        return formattedDate;
    }

    /**
     * ofPattern builds a new formatter on each call and uses the default locale, so the AM/PM text
     * follows the device language.
     */
    public static final String formatWithPattern(ZonedDateTime zonedDateTime, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(zonedDateTime);
    }

    /**
     * A time of 14:05 gives 14:05 after the @ with the 24-hour pattern, or 2:05 pm with the
     * 12-hour one, lowercased under Locale.ROOT. The two patterns also put day and month in
     * opposite order.
     */
    public static final String formatDateTimeLower(Context context, ZonedDateTime dateTime) {

        return formatLocalized(
                context,
                dateTime,
                "d/MM/yyyy@HH:mm",
                "MM/d/yyyy@h:mm a"
        ).toLowerCase(Locale.ROOT);
    }

    /**
     * If the app's own package is not found, the current time is used as the install time.
     */
    public static final long getInstallTime(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        long installTime;
        try {
            installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            installTime = System.currentTimeMillis();
        }
        return installTime;
    }

    public static final String getZoneDisplayName(ZoneId zoneId) {
        Intrinsics.checkNotNullParameter(zoneId, "zoneId");
        String displayName = zoneId.getDisplayName(TextStyle.FULL, Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(displayName, "getDisplayName(...)");
        // Every underscore in the full display name for the default locale becomes a space.
        return StringsKt.replace(displayName, "_", " ", false);
    }
}
