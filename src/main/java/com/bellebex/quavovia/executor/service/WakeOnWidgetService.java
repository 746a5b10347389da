/*
 * Wakes the machine picked on a widget through a started service. createIntent packs the machine
 * id, and onStartCommand looks the machine up and sends asynchronously. When the send completes,
 * it updates the usage counters and reminders, logs an analytics event and stops the service. An
 * unknown or missing id stops the service right away.
 */
package com.bellebex.quavovia.executor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.local.AppUsageStore;
import com.bellebex.quavovia.data.local.MachineRepository;
import com.bellebex.quavovia.model.Machine;
import com.bellebex.quavovia.ui.fragment.ActionBeggarFragment;
import com.bellebex.quavovia.util.Analytics;
import com.bellebex.quavovia.util.NotificationHelper;
import com.bellebex.quavovia.util.WolSender;
import com.bellebex.quavovia.util.di.DependencyGraph;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class WakeOnWidgetService extends Service {

    private static final String TAG = WakeOnWidgetService.class.getSimpleName();
    @Inject
    AppUsageStore usage;
    @Inject
    FirebaseAnalytics analytics;

    /**
     * Uses the application context, and the extra key must match the one read in onStartCommand.
     */
    public static Intent createIntent(Context context, long machineId) {
        Intent intent = new Intent(context.getApplicationContext(), WakeOnWidgetService.class);
        intent.putExtra("KEY_MACHINE_ID", machineId);

        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // setup DI
        DependencyGraph.INSTANCE.getComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Start wake on widget service");

        // a sticky restart delivers a null intent
        long machineId = intent != null ? intent.getLongExtra("KEY_MACHINE_ID", -1L) : -1L;

        // Ids of zero or below, including the -1 fallback, go to the else branch, which stops the
        // service.
        if (machineId > 0) {
            Machine machine = MachineRepository.getById(machineId);
            if (machine == null) {
                // The widget points at a deleted machine; returning not-sticky here keeps the
                // system from restarting this start.
                Toast.makeText(this, R.string.widget_orphan, Toast.LENGTH_SHORT).show();
                stopSelf();
                return START_NOT_STICKY;
            }

            // The subscription is not kept, so the send cannot be cancelled; the service stays
            // alive until the completion callback calls stopSelf.
            WolSender.sendAsync(machine)
                    .doOnComplete(() -> {
                        // update actions counter for update review dialog
                        if (usage.getReviewActionCount() < 10) {
                            // Capped at 10: 9 becomes 10 and 10 stays as it is.
                            usage.setReviewActionCount(usage.getReviewActionCount() + 1);
                        }

                        // update actions counter for beggar dialog
                        if (usage.getBeggarActionCount() < 15) {
                            // Capped at 15 in the same way.
                            usage.setBeggarActionCount(usage.getBeggarActionCount() + 1);
                        }

                        if (ActionBeggarFragment.isRateReminderDue(WakeOnWidgetService.this)
                                && ActionBeggarFragment.getBeggarType(WakeOnWidgetService.this)
                                   == ActionBeggarFragment.BeggarType.RATE) {
                            // The current time is stored as the reminder time before the
                            // notification is shown.
                            usage.setRateReminderTime(new Date().getTime());
                            NotificationHelper.showRateReminder(getApplicationContext());
                        }

                        if (ActionBeggarFragment.isDonationDue(WakeOnWidgetService.this)
                                && ActionBeggarFragment.getBeggarType(WakeOnWidgetService.this)
                                   == ActionBeggarFragment.BeggarType.DONATE) {
                            usage.setDonateReminderTime(new Date().getTime());
                            NotificationHelper.showDonateReminder(getApplicationContext());
                        }

                        // The event name matches the one logged by the job variant, for example
                        // "wake_widget_lan".
                        Bundle params = Analytics.createParams("wake_widget_" + machine.type, "Wake widget " + machine.type, "WOL Actions");
                        Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        // finish the service
                        stopSelf();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        } else {
            stopSelf();
        }

        // Sticky: if the service is killed, the system restarts it with a null intent. The check
        // above turns that into id -1, so nothing is sent and the service stops.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Only logs; nothing is released here.
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
