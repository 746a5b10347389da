/*
 * Checks machine-form fields with regexes and range tests, and marks a field in error.
 */
package com.bellebex.quavovia.util;

import android.widget.EditText;

import java.util.regex.Pattern;

/** Checks of the machine form's fields. */
public final class IpValidator {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /**
     * The lookahead caps the whole name at 253 characters; each label is 1 to 63 letters, digits
     * or hyphens, starting and ending with a letter or digit.
     */
    private static final Pattern HOSTNAME = Pattern.compile(
            "^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");
    /**
     * Separators may be mixed: "AA:BB-CC:DD:EE:FF" passes.
     */
    private static final Pattern MAC = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$");

    private IpValidator() {
    }

    /** The machine's name: anything but blank. */
    public static boolean isValidHostname(String hostname) {
        return hostname != null && !hostname.trim().isEmpty();
    }

    public static boolean isValidMac(String mac) {
        return mac != null && MAC.matcher(mac).matches();
    }

    /** 1 to 65535, digits only (leading zeros allowed). */
    public static boolean isValidPort(String port) {
        // The digit check comes first, so parseInt below cannot throw.
        if (port == null || !port.matches("\\d{1,5}")) {
            return false;
        }
        int value = Integer.parseInt(port);
        // "00080" gives 80 and passes; "0" and "70000" fail.
        return value >= 1 && value <= 65535;
    }

    /** A dotted IPv4 address or a DNS host name. */
    public static boolean isValidHostnameOrIp(String host) {
        return host != null && (isValidIp(host) || HOSTNAME.matcher(host).matches());
    }

    /** A dotted IPv4 address. */
    public static boolean isValidIp(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static void showError(EditText field, String message) {
        field.setError(message);
        field.requestFocus();
    }
}
