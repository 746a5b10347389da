/*
 * Static helpers for a device on a Wi-Fi or Ethernet LAN: they find the device's IPv4 address on
 * wlan0 or eth0, work out the host range of its subnet as numbers, and map between IP and MAC
 * addresses through the kernel ARP table in /proc/net/arp. getIpRange supplies the bounds that
 * forceArpUpdate probes, which fills the ARP table that findIpInArpCache and getMacFromArpCache
 * then read. lastArpUpdate is the only mutable shared state, and only the two synchronized methods
 * touch it, so isArpUpdateDue limits sweeps to one per 30 seconds. toLongAddress and toInetAddress
 * convert between dotted IPv4 form and a 32-bit value held in a long.
 */
package com.bellebex.quavovia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.bellebex.quavovia.model.IpRange;
import com.bellebex.quavovia.model.Machine;

import io.reactivex.Observable;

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
import java.util.Date;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkManager {

    private static final String TAG = NetworkManager.class.getSimpleName();
    /**
     * Starts at the epoch so the first isArpUpdateDue call returns true.
     */
    private static Date lastArpUpdate = new Date(0);

    public static boolean isWifiOrEthernetConnected(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // A null info means there is no active network; the type check and the connected state
            // must both hold.
            return info != null && (info.getType() == ConnectivityManager.TYPE_WIFI
                    || info.getType() == ConnectivityManager.TYPE_ETHERNET)
                    && info.isConnected();
    }

    public static String getWifiSsid(Context context) {

        final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getSSID returns the name wrapped in double quotes, so every quote character is removed.
        return wifiInfo.getSSID().replaceAll("\"", "");
    }

    public static InetAddress getLocalIpAddress() {

        InetAddress result = null;

        try {

            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {

                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();

                while (inetAddresses.hasMoreElements()) {

                    InetAddress address = inetAddresses.nextElement();
                    // Interfaces are picked by display name containing wlan0 or eth0, and loopback
                    // addresses are skipped.
                    if (!address.isLoopbackAddress() &&
                            (networkInterface.getDisplayName().contains("wlan0") || networkInterface.getDisplayName().contains("eth0"))) {
                        if (address instanceof Inet4Address) {
                            return address;
                        }
                        // Remember the last non-IPv4 match as a fallback
                        result = address;
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Failed to get local ip address: " + e.getMessage());
        }

        // Null when no matching interface has an address or when enumeration throws.
        return result;
    }

    public static InetAddress getBroadcastAddress(InetAddress deviceIpAddress) {

        InetAddress result = null;

        try {
            // The limited broadcast address is the default, kept if the interface lookup fails or
            // reports no broadcast address.
            result = InetAddress.getByAddress(new byte[]{(byte)255, (byte)255, (byte)255, (byte)255});
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        try {

            if (deviceIpAddress == null) {
                // Thrown so a null input takes the same logging path and returns the default.
                throw new Exception("Got null IP address.");
            }

            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(deviceIpAddress);
            for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                // IPv6 entries report a null broadcast and are skipped; if several IPv4 entries
                // have one, the last wins.
                if (address.getBroadcast() != null) {
                    result = address.getBroadcast();
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Failed to get local broadcast address: " + e.getMessage());
        }

        return result;
    }

    public static IpRange getIpRange() {

        InetAddress deviceIpAddress = NetworkManager.getLocalIpAddress();
        if (deviceIpAddress == null) {
            // Both checks throw the unchecked IpFormatNotSupported, so callers get no range for a
            // missing or IPv6 address.
            throw new IpFormatNotSupported("IP address not set");
        }

        if (!(deviceIpAddress instanceof Inet4Address)) {
            throw new IpFormatNotSupported("Not recognizable IP");
        }

        // Falls back to 24 when the prefix can't be read.
        final short prefixLength = getNetworkPrefixLength(deviceIpAddress);
        final int hostPart = 32 - prefixLength;
        final long deviceAddress = toLongAddress(deviceIpAddress);
        final long rangeStart;
        final long rangeStop;

        if (prefixLength < 31) {
            // Skip the network and broadcast addresses
            rangeStart = (deviceAddress >> hostPart << hostPart) + 1;
            rangeStop = (rangeStart | (1 << hostPart) - 1) - 1;
        } else {
            rangeStart = deviceAddress >> hostPart << hostPart;
            rangeStop = rangeStart | (1 << hostPart) - 1;
        }

        return new IpRange(rangeStart, rangeStop);
    }

    public static InetAddress findIpInArpCache(final String macAddress) {
        InetAddress result = null;
        // The MAC is used as a case-insensitive regex, so upper- and lower-case hex in the table
        // both match.
        final Pattern macPattern = Pattern.compile(macAddress, Pattern.CASE_INSENSITIVE);
        BufferedReader bufferedReader = null;

        try {

            // The first line of this file is a header; each later line is one entry with the IP
            // first and the hardware address in a later column.
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"), 1000);

            String line;
            while ((line = bufferedReader.readLine()) != null) {

                // The first line containing the MAC decides the result; IPv4 is tried before the
                // full eight-group IPv6 form, and a line with neither lets the scan go on.
                if (macPattern.matcher(line).find()) {

                    Matcher ip4Matcher = Pattern.compile("(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)){3}").matcher(line);
                    if (ip4Matcher.find()) {
                        result = InetAddress.getByName(ip4Matcher.group());
                        break;
                    }

                    Pattern ip6Pattern = Pattern.compile("(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}", Pattern.CASE_INSENSITIVE);
                    Matcher ip6Matcher = ip6Pattern.matcher(line);
                    if (ip6Matcher.find()) {
                        result = InetAddress.getByName(ip6Matcher.group());
                        break;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Error reading arp cache: " + e.getMessage());
        } finally {
            try {
                // If opening failed, bufferedReader is still null here and the resulting exception
                // is caught and logged below.
                bufferedReader.close();
            } catch (Exception e) {
                Log.e(TAG, "Error closing arp cache buffer reader: " + e.getMessage());
            }
        }

        // Null when the file can't be read or no line matches.
        return result;
    }

    public static Observable<String> getMacFromArpCache(final String ip) {

        try {

            final BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"), 1000);
            final Pattern macPattern = Pattern.compile("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}", Pattern.CASE_INSENSITIVE);
            final Pattern ipPattern = Pattern.compile("^" + Pattern.quote(ip) + " ", Pattern.CASE_INSENSITIVE);

            // The file is opened now but read only on subscription; each line for this IP emits
            // one MAC, and a matching line with no MAC yields the all-zero string.
            return readArpLines(bufferedReader)
                    .filter(line -> ipPattern.matcher(line).find())
                    .map(line -> {
                        final Matcher macMatcher = macPattern.matcher(line);
                        String mac = "00:00:00:00:00:00";
                        if (macMatcher.find()) {
                            Log.d(TAG, "Got mac: " + macMatcher.group() + " for ip: " + ip);
                            mac = macMatcher.group();
                        }
                        return mac;
                    })
                    .onErrorReturn(throwable -> {
                        Log.e(TAG, "Arp mac read error: " + throwable.getMessage());
                        bufferedReader.close();
                        return "00:00:00:00:00:00";
                    })
                    .doOnComplete(bufferedReader::close);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the file can't be opened; subscribers get an immediate completion.
        return Observable.empty();
    }

    private static Observable<String> readArpLines(BufferedReader bufferedReader) {

        return Observable.create(emitter -> {

            String line;
            // Reading stops early once the subscriber disposes; an IOException from readLine
            // leaves the lambda and reaches the stream as onError.
            while ((line = bufferedReader.readLine()) != null && !emitter.isDisposed()) {
                emitter.onNext(line);
            }

            emitter.onComplete();
        });
    }

    public static InetAddress getCachedIp(Machine machine) {

        InetAddress cachedIp = null;

        // The stored IP is reused only if it was updated less than an hour ago; a missing
        // timestamp means no cached value.
        if (machine.ipLastUpdatedAt != null &&
                Clock.now().getTime() - machine.ipLastUpdatedAt.getTime() < DateUtils.HOUR_IN_MILLIS) {
            try {
                cachedIp = InetAddress.getByName(machine.ipAddress);
            } catch (UnknownHostException e) {
                Log.e(TAG, "Error getting IP from local cache: " + e.getMessage());
            }
        }

        return cachedIp;
    }

    public static boolean pingHost(InetAddress targetAddress) {

        boolean result = false;

        try {
            Runtime runtime = Runtime.getRuntime();
            // One echo request; waitFor blocks until ping exits, and exit status 0 means a reply
            // came back.
            Process pingProcess  = runtime.exec("ping -c1 " + getHostAddressString(targetAddress));
            byte exitValue = (byte) pingProcess.waitFor();
            if(exitValue == 0) {
                result = true;
            }
        } catch (Exception e){
            Log.e(TAG, "Ping error: " + e.getMessage());
        }

        return result;
    }

    public static synchronized boolean isArpUpdateDue() {
        return Clock.now().getTime() - lastArpUpdate.getTime() > 30000;
    }

    /**
     * Synchronized on the class, so one sweep runs at a time and isArpUpdateDue waits while one is
     * in progress; a /24 means 254 probes.
     */
    public static synchronized void forceArpUpdate(long rangeStart, long rangeStop){

        Log.d(TAG, "Starting forceArpUpdate on thread: " + Thread.currentThread().getId());

        try {

            // Probing every address in the range fills the ARP cache
            while(rangeStart <= rangeStop) {

                InetAddress address = toInetAddress(rangeStart);

                try {
                    // The result is ignored; sending the probe is what makes the kernel resolve
                    // and record the neighbour's MAC.
                    address.isReachable(1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                rangeStart += 1;
            }

            // Set only after the whole range is probed, so the 30-second throttle counts from the
            // end of a sweep.
            lastArpUpdate = Clock.now();

        } catch (IpFormatNotSupported e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    private static short getNetworkPrefixLength(InetAddress deviceAddress) {

        short result = 24;

        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(deviceAddress);
            for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                // The last IPv4 entry with a nonzero prefix wins; if the lookup throws or none
                // qualifies, 24 is returned.
                if (!(address.getAddress() instanceof Inet6Address) && address.getNetworkPrefixLength() != 0) {
                    result = address.getNetworkPrefixLength();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to get CIDR bits: " + e.getMessage());
        }

        return result;
    }

    public static boolean isSmallRange(long rangeStart, long rangeStop) {
        // A /23 range runs from net+1 to net+510, a difference of 509, so it counts as small; a
        // /22 gives 1021 and does not.
        return (rangeStop - rangeStart) <= 512;
    }

    public static long toLongAddress(InetAddress ip) {

        // InetAddress.toString gives "hostname/literal", so the part after the slash is the dotted
        // address.
        if (!IpValidator.isValidIp(ip.toString().split("/")[1])) {
            throw new IpFormatNotSupported("Wrong format for ip: " + ip.toString().split("/")[1]);
        }

        long ipLong = 0;

        for (String s : ip.toString().split("/")[1].split("\\.")) {
            ipLong <<= 8;
            ipLong |= Long.parseLong(s);
        }

        return ipLong;
    }

    public static InetAddress toInetAddress(long longIpAddress) {

        byte[] bytes = new byte[4];

        for(byte i = 0; i <= 3; i++) {
            // Bytes are filled big-endian from the low 32 bits: i=0 puts the lowest byte in
            // bytes[3], so 3232235813 gives 192, 168, 1, 37.
            bytes[3 - i] = (byte) ((longIpAddress >> (i * 8)) & 0xFF);
        }

        InetAddress inetAddress = null;

        try {
            inetAddress = InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            Log.e(TAG, "Couldn't get ip from long: " + e.getMessage());
        }

        return inetAddress;
    }

    public static String getHostAddressString(InetAddress address) {
        // Returns only the literal address after the slash, without the hostname part.
        return address.toString().split("/")[1];
    }

    @SuppressWarnings("serial")
    public static class IpFormatNotSupported extends RuntimeException {
        IpFormatNotSupported(String message) {
            super(message);
        }
    }
}
