/*
 * Helpers that read the kernel ARP table at /proc/net/arp to map between MAC and IP addresses, and
 * pick this host's IPv4 address on a Wi-Fi, Ethernet or tunnel interface. They also derive the
 * IPv4 host range of that subnet, measure latency and test connectivity. A subnet scan chains
 * findLocalAddress, getNetworkRange, longToAddress and findIpByMac, and callers coordinate through
 * the shared lastScanTime. Addresses move between InetAddress, dotted strings via addressToString,
 * and 32-bit values in a long, most significant octet first. Most failures are logged and turned
 * into null or a default, not thrown.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.bellebex.quavovia.utils.exception.IpNotSupportedException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class NetworkUtils {
    public static final Regex lanHostPattern = new Regex("(^.*).lan$");
    /**
     * Wall-clock milliseconds of the last completed subnet probe. DeviceIpResolver writes it and
     * reads it to space scans 30 seconds apart. It is volatile so concurrent resolvers see the
     * latest write. It starts at zero, so the first scan is never held back.
     */
    public static volatile long lastScanTime;

    /**
     * Compiles str as a case-insensitive regular expression and searches each ARP line for it. On
     * the first matching line it returns the first dotted IPv4, or failing that a full eight-group
     * IPv6. A matching line with neither is skipped and the search goes on. No match or a read
     * error gives null.
     */
    public static final InetAddress findIpByMac(String str) {
        Pattern macPattern = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
        Pattern ipv4Pattern = Pattern.compile("(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)){3}");
        Pattern ipv6Pattern = Pattern.compile("(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}", Pattern.CASE_INSENSITIVE);

        BufferedReader bufferedReader = null;
        InetAddress address = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"), 1000);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                Matcher matcher = macPattern.matcher(readLine);
                Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                if (matcher.find()) {
                    Matcher ipv4Matcher = ipv4Pattern.matcher(readLine);
                    if (ipv4Matcher.find()) {
                        address = InetAddress.getByName(ipv4Matcher.group());
                        break;
                    }
                    Matcher ipv6Matcher = ipv6Pattern.matcher(readLine);
                    if (ipv6Matcher.find()) {
                        address = InetAddress.getByName(ipv6Matcher.group());
                        break;
                    }
                }
            }
        } catch (IOException unused) {
            logging.Logger.log();
        } finally {
            // Closing in finally releases the file on every exit, including the early break and
            // the IOException path.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    logging.Logger.log();
                }
            }
        }
        return address;
    }

    /**
     * Scans every interface and keeps the last non-loopback IPv4 address on one whose display name
     * starts with wlan0 or eth0, matched case-sensitively. When vpnAccessible is set it also keeps
     * the last such address on a tun interface, and that tunnel address wins if both exist. Null
     * means nothing matched. An exception mid-scan is logged and whatever was found so far is
     * returned.
     */
    public static final InetAddress findLocalAddress(boolean vpnAccessible) {
        InetAddress tunnelAddress = null;
        InetAddress localAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Intrinsics.checkNotNullExpressionValue(networkInterface, "nextElement(...)");
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    Intrinsics.checkNotNullExpressionValue(address, "nextElement(...)");
                    if (!address.isLoopbackAddress()) {
                        String displayName = networkInterface.getDisplayName();
                        Intrinsics.checkNotNullExpressionValue(displayName, "getDisplayName(...)");
                        boolean isLocalInterface = StringsKt.startsWith(displayName, "wlan0", false);
                        if (!isLocalInterface) {
                            String displayName2 = networkInterface.getDisplayName();
                            Intrinsics.checkNotNullExpressionValue(displayName2, "getDisplayName(...)");
                            isLocalInterface = StringsKt.startsWith(displayName2, "eth0", false);
                        }
                        if (isLocalInterface && address instanceof Inet4Address) {
                            localAddress = address;
                        }
                    }
                    if (vpnAccessible && !address.isLoopbackAddress()) {
                        String displayName3 = networkInterface.getDisplayName();
                        Intrinsics.checkNotNullExpressionValue(displayName3, "getDisplayName(...)");
                        if (StringsKt.startsWith(displayName3, "tun", false) && address instanceof Inet4Address) {
                            tunnelAddress = address;
                        }
                    }
                }
            }
        } catch (Exception e) {
            logging.Logger.log();
        }
        if (vpnAccessible) {
            if (tunnelAddress != null) {
                return tunnelAddress;
            }
        }
        return localAddress;
    }

    public static final InetAddress getBroadcastAddress(InetAddress inetAddress) {
        InetAddress byAddress;
        try {
            byAddress = InetAddress.getByAddress(new byte[]{-1, -1, -1, -1});
        } catch (UnknownHostException e) {
            // A four-byte array is always a valid IPv4 address, but the checked exception must
            // still be handled; rethrow passes it on unchanged.
            throw rethrow(e);
        }
        try {
            if (inetAddress == null) {
                Intrinsics.checkNotNull(byAddress);
                return byAddress;
            }
            // getByInetAddress gives null when no interface holds the address. The exception that
            // follows is caught below, which returns the default.
            for (InterfaceAddress interfaceAddress : NetworkInterface.getByInetAddress(inetAddress).getInterfaceAddresses()) {
                if (interfaceAddress.getBroadcast() != null) {
                    byAddress = interfaceAddress.getBroadcast();
                }
            }
        } catch (Exception e) {
            logging.Logger.log();
            Intrinsics.checkNotNull(byAddress);
            return byAddress;
        }
        Intrinsics.checkNotNull(byAddress);
        return byAddress;
    }

    /**
     * Returns the first and last host of the IPv4 subnet around inetAddress as a Pair of Longs.
     * The prefix defaults to 24 and is replaced by the last non-zero prefix among the interface's
     * non-IPv6 entries; a failed lookup keeps the default. A non-IPv4 address, or one whose string
     * form is not a bare dotted quad, throws IpNotSupportedException.
     */
    public static final Pair getNetworkRange(InetAddress inetAddress) {
        long firstHost;
        long lastHost;
        if (!(inetAddress instanceof Inet4Address)) {
            throw new IpNotSupportedException();
        }
        short prefixLength = 24;
        try {
            for (InterfaceAddress interfaceAddress : NetworkInterface.getByInetAddress(inetAddress).getInterfaceAddresses()) {
                if (!(interfaceAddress.getAddress() instanceof Inet6Address) && interfaceAddress.getNetworkPrefixLength() != 0) {
                    prefixLength = interfaceAddress.getNetworkPrefixLength();
                }
            }
        } catch (Exception e) {
            if (logging.Logger.level() > 0) {
                logging.Logger.info();
            }
        }
        int hostBits = 32 - prefixLength;
        String addressToString = addressToString(inetAddress);
        if (!TextUtils.isEmpty(addressToString)) {
            if (Pattern.compile("^(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)){3}$").matcher(addressToString).matches()) {
                String[] parts = (String[]) ((Collection) StringsKt.split(addressToString(inetAddress), new String[]{"."}, false, 0)).toArray(new String[0]);
                long ipValue = 0;
                for (int i = 3; -1 < i; i--) {
                    ipValue |= Long.parseLong(parts[3 - i]) << (i * 8);
                }
                // Network and broadcast addresses are left out unless the prefix is /31 or /32
                if (prefixLength < 31) {
                    firstHost = ((ipValue >> hostBits) << hostBits) + 1;
                    lastHost = (((1 << hostBits) - 1) | firstHost) - 1;
                } else {
                    // For /31 both addresses are hosts. For /32 hostBits is 0, so first and last
                    // both equal the address itself.
                    firstHost = (ipValue >> hostBits) << hostBits;
                    lastHost = ((1 << hostBits) - 1) | firstHost;
                }
                return new Pair(firstHost, lastHost);
            }
        }
        // Reached when the string form is empty or not a plain dotted quad; the warning log
        // carries the text that failed.
        IpNotSupportedException ipNotSupportedException = new IpNotSupportedException();
        android.util.Log.w("NetworkUtils", "IP: " + addressToString(inetAddress), ipNotSupportedException);
        throw ipNotSupportedException;
    }

    /**
     * Wi-Fi, Ethernet and VPN count, by transport or by legacy type. Cellular alone counts as
     * unavailable. Missing capabilities give false.
     */
    public static final boolean isNetworkAvailable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean connected = false;
        Object systemService = context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // This legacy path also requires isConnected, while the capabilities path above
                // checks only the transports.
                if (activeNetworkInfo != null && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET || activeNetworkInfo.getType() == ConnectivityManager.TYPE_VPN) && activeNetworkInfo.isConnected()) {
                    connected = true;
                }
            }
        }
        return connected;
    }

    /**
     * Runs the system ping once and returns the milliseconds from just after launch to exit, which
     * includes process work beyond the echo itself. It returns 99999 when ping exits non-zero.
     * Only an exception from exec or waitFor triggers the fallback below; a non-zero exit does
     * not.
     */
    public static final long ping(String str) {
        long latency = 99999L;
        try {
            Process exec = Runtime.getRuntime().exec(new String[]{"ping", "-c1", str});
            long currentTimeMillis = System.currentTimeMillis();
            if (exec.waitFor() == 0) {
                latency = System.currentTimeMillis() - currentTimeMillis;
            }
            exec.destroy();
        } catch (Exception e) {
            // No ping binary (plain JVM, some devices): fall back to InetAddress.isReachable.
            try {
                long start = System.currentTimeMillis();
                if (InetAddress.getByName(str).isReachable(1000)) latency = System.currentTimeMillis() - start;
            } catch (Exception e2) {
                logging.Logger.log();
            }
        }
        return latency;
    }

    public static final String findMacByIp(String str) throws IOException {
        Pattern macPattern = Pattern.compile("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}", Pattern.CASE_INSENSITIVE);
        Pattern ipPattern = Pattern.compile(str + " ", Pattern.CASE_INSENSITIVE);
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"), 1000);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return null;
                } else if (ipPattern.matcher(readLine).find()) {
                    Matcher matcher = macPattern.matcher(readLine);
                    if (matcher.find()) {
                        return matcher.group();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
    }

    /**
     * InetAddress.toString has the form hostname/literal. The leading slash is dropped only when
     * no host name is attached, so an address that carries a name keeps the name/literal form.
     */
    public static final String addressToString(InetAddress inetAddress) {
        String address = inetAddress.toString();
        Intrinsics.checkNotNullExpressionValue(address, "toString(...)");
        if (StringsKt.startsWith(address, "/", false)) {
            address = address.substring("/".length());
        }
        return address;
    }

    /**
     * Writes the low 32 bits of value as four bytes, most significant first, so 3232235777 gives
     * 192.168.1.1. Any higher bits are ignored.
     */
    public static final InetAddress longToAddress(long value) throws UnknownHostException {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[3 - i] = (byte) ((value >> (i * 8)) & 255);
        }
        InetAddress byAddress = InetAddress.getByAddress(bytes);
        Intrinsics.checkNotNullExpressionValue(byAddress, "getByAddress(...)");
        return byAddress;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original exception is thrown as it is.
        // The RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
