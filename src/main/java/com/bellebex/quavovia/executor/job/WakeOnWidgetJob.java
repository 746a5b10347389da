/*
 * Sends a wake-on-LAN packet as a scheduled job for the machine id carried in the job extras.
 * onStartJob looks the machine up, starts an asynchronous send, and when that completes it bumps
 * the usage counters, may show a rate or donation reminder, logs an analytics event and calls
 * jobFinished. The value returned from onStartJob tells the system whether work is still pending.
 * onStopJob cancels the pending send through the shared wakeDisposable.
 */
package com.bellebex.quavovia.executor.job;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Bundle;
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
import io.reactivex.disposables.Disposable;

/**
 * JobService and JobParameters exist from API 21, and this annotation covers those calls for lint.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WakeOnWidgetJob extends JobService {

    private static final String TAG = WakeOnWidgetJob.class.getSimpleName();
    @Inject
    AppUsageStore usage;
    @Inject
    FirebaseAnalytics analytics;

    /**
     * Holds the subscription of the send in progress so onStopJob can cancel it; it stays null
     * when no machine was found.
     */
    private Disposable wakeDisposable;

    /**
     * Injection runs in the constructor, so usage and analytics are set before the system calls
     * onStartJob.
     */
    public WakeOnWidgetJob() {
        // setup DI
        DependencyGraph.INSTANCE.getComponent().inject(this);
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        // False means the job is over when this method returns; it turns true only once a send is
        // started, and then completion must call jobFinished.
        boolean workContinues = false;

        Log.d(TAG, "Start wake on widget job");
        // A missing extra gives -1; any id of zero or below skips the send and the job returns
        // false at once.
        long machineId = job.getExtras().getLong("KEY_MACHINE_ID", -1L);

        if (machineId > 0) {
            Machine machine = MachineRepository.getById(machineId);
            if (machine == null) {
                // The id points at no stored machine, so only a toast is shown and the job ends
                // with false.
                Toast.makeText(getApplicationContext(), R.string.widget_orphan, Toast.LENGTH_SHORT).show();
            } else {
                wakeDisposable = WolSender.sendAsync(machine)
                        .doOnComplete(() -> {
                            // update actions counter for update review dialog
                            if (usage.getReviewActionCount() < 10) {
                                // Capped at 10: a count of 9 becomes 10, and a count of 10 is left
                                // as it is.
                                usage.setReviewActionCount(usage.getReviewActionCount() + 1);
                            }

                            // update actions counter for beggar dialog
                            if (usage.getBeggarActionCount() < 15) {
                                // Capped at 15 in the same way.
                                usage.setBeggarActionCount(usage.getBeggarActionCount() + 1);
                            }

                            // Both the due check and a matching beggar type are needed; the
                            // current time is stored as the reminder time before the notification
                            // is shown.
                            if (ActionBeggarFragment.isRateReminderDue(getApplicationContext())
                                    && ActionBeggarFragment.getBeggarType(getApplicationContext())
                                       == ActionBeggarFragment.BeggarType.RATE) {
                                usage.setRateReminderTime(new Date().getTime());
                                NotificationHelper.showRateReminder(getApplicationContext());
                            }

                            if (ActionBeggarFragment.isDonationDue(getApplicationContext())
                                    && ActionBeggarFragment.getBeggarType(getApplicationContext())
                                       == ActionBeggarFragment.BeggarType.DONATE) {
                                usage.setDonateReminderTime(new Date().getTime());
                                NotificationHelper.showDonateReminder(getApplicationContext());
                            }

                            // The event name carries the machine type, so a type of "lan" gives
                            // "wake_widget_lan".
                            Bundle params = Analytics.createParams("wake_widget_" + machine.type, "Wake widget " + machine.type, "WOL Actions");
                            Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT, params);

                            // finish the job
                            jobFinished(job, false);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();

                // True keeps the job running after this method returns, until jobFinished is
                // called from the completion callback.
                workContinues = true;
            }
        }

        return workContinues;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Called when the system stops the job before jobFinished; disposing drops the
        // subscription so its completion callback no longer runs, and returning false asks for no
        // reschedule.
        if (wakeDisposable != null && (!wakeDisposable.isDisposed())) {
            wakeDisposable.dispose();
        }

        return false;
    }
}
