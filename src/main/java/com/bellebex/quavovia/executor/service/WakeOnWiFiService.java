/*
 * On each start, waits two seconds, reads the SSID of the current Wi-Fi connection and sends a
 * wake packet to every stored machine bound to that SSID. For each machine it may post a
 * MachineEvent on the EventBus and logs an analytics event. After the loop it updates the usage
 * counters and reminders, and when machines matched and notifications are enabled it shows one
 * summary notification. All work runs in the delayed callback, which ends with stopSelf.
 */
package com.bellebex.quavovia.executor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.local.AppUsageStore;
import com.bellebex.quavovia.data.local.MachineRepository;
import com.bellebex.quavovia.event.MachineEvent;
import com.bellebex.quavovia.model.Machine;
import com.bellebex.quavovia.ui.fragment.ActionBeggarFragment;
import com.bellebex.quavovia.util.Analytics;
import com.bellebex.quavovia.util.NotificationHelper;
import com.bellebex.quavovia.util.WolSender;
import com.bellebex.quavovia.util.di.DependencyGraph;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class WakeOnWiFiService extends Service {

    public static final String TAG = WakeOnWiFiService.class.getSimpleName();
    /**
     * Injected in onCreate, which runs before any onStartCommand, so the callback below can use
     * these fields.
     */
    @Inject
    AppUsageStore usage;
    @Inject
    FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // setup DI
        DependencyGraph.INSTANCE.getComponent().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound; it only runs through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WifiManager wifiManager =
                (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The Handler is tied to the thread running onStartCommand, which for a Service is the
        // main thread, so the body runs there 2000 ms later; the service stays started until
        // stopSelf is called inside it.
        new Handler().postDelayed(() -> {
            WifiInfo systemWifiInfo = wifiManager.getConnectionInfo();
            // With no connection info or no SSID the service stops without sending anything or
            // touching the counters.
            if (systemWifiInfo == null || systemWifiInfo.getSSID() == null) {
                stopSelf();
                return;
            }

            // Android returns the SSID of a UTF-8 network wrapped in double quotes, so every quote
            // is stripped before lookup; for example "\"Home\"" becomes "Home".
            String connectedSsid = systemWifiInfo.getSSID().replaceAll("\"", "");
            List<Machine> machines = MachineRepository.getByWifiSsid(connectedSsid);

            for (Machine machine : machines) {
                WolSender.send(machine);
                // getCurrentActiveAction(true) ignores the checked flag, so no event is posted
                // only while the machine is pinging.
                if (machine.getCurrentActiveAction(true) != Machine.IS_PINGING) {
                    EventBus.getDefault().post(new MachineEvent(machine));
                }

                // One event is logged per machine, named after its type, such as "wake_wifi_wan".
                Bundle params = Analytics.createParams("wake_wifi_" + machine.type, "Wake wifi " + machine.type, "WOL Actions");
                Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }

            // update actions counter for update review dialog
            if (usage.getReviewActionCount() < 10) {
                // Counters change once per start, not once per machine, and they change even when
                // no machine matched the SSID.
                usage.setReviewActionCount(usage.getReviewActionCount() + 1);
            }

            // update actions counter for beggar dialog
            if (usage.getBeggarActionCount() < 15) {
                usage.setBeggarActionCount(usage.getBeggarActionCount() + 1);
            }

            // The service itself serves as the Context for the beggar checks.
            if (ActionBeggarFragment.isRateReminderDue(this)
                    && ActionBeggarFragment.getBeggarType(this) == ActionBeggarFragment.BeggarType.RATE) {
                usage.setRateReminderTime(new Date().getTime());
                NotificationHelper.showRateReminder(getApplicationContext());
            }

            if (ActionBeggarFragment.isDonationDue(this)
                    && ActionBeggarFragment.getBeggarType(this) == ActionBeggarFragment.BeggarType.DONATE) {
                usage.setDonateReminderTime(new Date().getTime());
                NotificationHelper.showDonateReminder(getApplicationContext());
            }

            // notify user if machines were woken up
            if (!machines.isEmpty() && usage.isNotificationEnabled()) {
                // The id comes from the SSID hash, so every notification for the same SSID uses
                // the same id.
                int notificationId = connectedSsid.hashCode();
                String title = String.format(getResources().getString(R.string.wol_sent_notification_wifi_title),
                        connectedSsid);
                String message = buildNotificationText(machines);

                NotificationHelper.showNotification(getApplicationContext(), notificationId, title, message);
            }

            // Runs on every path that gets past the SSID check, ending the start that posted this
            // callback.
            stopSelf();
        }, 2000);

        // Not sticky: a killed service is not restarted, so a lost delayed callback is not run
        // again.
        return START_NOT_STICKY;
    }

    /**
     * Picks the text by count: one name, two names, or two names plus the number left over. With
     * machines a, b and c it formats text_more with "a", "b" and 1. An empty list yields an empty
     * string, though the caller only calls this for a non-empty list.
     */
    private String buildNotificationText(List<Machine> machines) {
        int machinesCount = machines.size();
        String notificationText = "";

        if (machinesCount == 1) {
            notificationText = String.format(getResources().getString(R.string.wol_sent_notification_text_1),
                    machines.get(0).hostname);
        } else if (machinesCount == 2) {
            notificationText = String.format(getResources().getString(R.string.wol_sent_notification_text_2),
                    machines.get(0).hostname, machines.get(1).hostname);
        } else if (machinesCount > 2) {
            notificationText = String.format(getResources().getString(R.string.wol_sent_notification_text_more),
                    machines.get(0).hostname, machines.get(1).hostname, machinesCount - 2);
        }

        return notificationText;
    }
}
