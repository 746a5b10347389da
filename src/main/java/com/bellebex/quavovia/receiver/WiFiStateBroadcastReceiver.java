/*
 * Decides, on each broadcast that carries network info, whether a Wi-Fi connection should fire the
 * wake-on-Wi-Fi action. Its state lives in the usage store: whether Wi-Fi is marked connected, the
 * last SSID, and the time of the last disconnect. A connect fires the wake only while the stored
 * flag says disconnected, and only if either the SSID differs from the last one or the same SSID
 * returns more than ten seconds after the disconnect. A disconnect while marked connected records
 * the time and clears the flag.
 */
package com.bellebex.quavovia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.bellebex.quavovia.data.AppPreferences;
import com.bellebex.quavovia.data.local.AppUsageStore;
import com.bellebex.quavovia.executor.WakeAction;
import com.bellebex.quavovia.executor.WakeExecutor;
import com.bellebex.quavovia.util.Clock;

import java.util.concurrent.TimeUnit;

public class WiFiStateBroadcastReceiver extends BroadcastReceiver {

    private static final String tag = WiFiStateBroadcastReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUsageStore usageStore = new AppUsageStore(new AppPreferences(context));
        NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // Broadcasts without network info are ignored and change no stored state.
        if (netInfo != null) {
            String currentSSID;
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // A missing WifiManager or SSID falls back to an empty string, so currentSSID is never
            // null in the equals checks below; the stored last SSID must also be non-null, since
            // getLastSsid() is called on.
            if (wifiMgr != null && wifiMgr.getConnectionInfo().getSSID() != null) {
                currentSSID = wifiMgr.getConnectionInfo().getSSID();
            } else {
                currentSSID = "";
            }
            // Reconnecting to the same network within ten seconds of a disconnect does not trigger a wake
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()) && netInfo.isConnected() && !usageStore.isWifiConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI && usageStore.getLastSsid().equals(currentSSID) &&
                    (Clock.now().getTime() - usageStore.getDisconnectedTime() > TimeUnit.SECONDS.toMillis(10))) {
                // Same SSID after more than ten seconds: a disconnect stored at 1,000 ms and a
                // current time of 12,000 ms give 11,000 > 10,000, so the wake runs.
                WakeExecutor.execute(WakeAction.WAKE_ON_WIFI, context, null);
                usageStore.setLastSsid(currentSSID);
                // Every connect branch requires the flag to be false, so setting it here keeps
                // further connected broadcasts for this same connection from firing again.
                usageStore.setWifiConnected(true);
                Log.e(tag, "Connected timeout passed");
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()) && netInfo.isConnected() && !usageStore.isWifiConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI && usageStore.getLastSsid().equals(currentSSID) &&
                    (Clock.now().getTime() - usageStore.getDisconnectedTime() <= TimeUnit.SECONDS.toMillis(10))) {
                // A gap of exactly 10,000 ms lands in this branch: only the flag is set, the last
                // SSID stays as it was, and no wake runs.
                usageStore.setWifiConnected(true);
                Log.e(tag, "Connected just update");
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()) && netInfo.isConnected() && !usageStore.isWifiConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI && !usageStore.getLastSsid().equals(currentSSID)) {
                // A different SSID wakes whatever the disconnect time was, and becomes the last
                // SSID for later comparisons.
                WakeExecutor.execute(WakeAction.WAKE_ON_WIFI, context, null);
                usageStore.setLastSsid(currentSSID);
                usageStore.setWifiConnected(true);
                Log.e(tag, "Connected timeout ignore");
            } else if (netInfo.getDetailedState().equals(NetworkInfo.DetailedState.DISCONNECTED) && usageStore.isWifiConnected()) {
                // This branch checks neither the action nor the network type. Because the flag is
                // cleared here, repeated DISCONNECTED broadcasts keep the first disconnect time,
                // which the next connect compares against ten seconds.
                usageStore.setDisconnectedTime(Clock.now().getTime());
                usageStore.setWifiConnected(false);
                Log.e(tag, "Disconnected");
            }
        }
    }
}
