/*
 * Scans the device's local IPv4 range for machines and lets the user save one as a LAN or WAN
 * entry. startScanCheck turns the range into one Machine per address. scanMachines pings them
 * through RxUtil and keeps those that answer and have an ARP-cache MAC, appending them to the list
 * shared with the adapter. A MachineFoundEvent, received only between onStart and onStop, asks
 * where to save the picked machine and opens MachineEditActivity with that scope. scanSubscription
 * holds the shared scan state: while it is live the button reads "stop" and the progress bar
 * shows, and tapping the button again disposes it.
 */
package com.bellebex.quavovia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.event.MachineFoundEvent;
import com.bellebex.quavovia.model.IpRange;
import com.bellebex.quavovia.model.Machine;
import com.bellebex.quavovia.ui.MachineListAdapter;
import com.bellebex.quavovia.ui.dialog.AlertDialogFragment;
import com.bellebex.quavovia.util.Analytics;
import com.bellebex.quavovia.util.Clock;
import com.bellebex.quavovia.util.NetworkManager;
import com.bellebex.quavovia.util.RxUtil;
import com.bellebex.quavovia.util.di.DependencyGraph;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dialog.DialogData;
import dialog.DialogQuestionType;
import dialog.MessageDialogFragment;
import kotlin.Unit;

public class MachineScanActivity extends BaseActivity implements AlertDialogFragment.DialogListener {
    private static final String logTag = MachineScanActivity.class.getSimpleName();

    @Inject
    FirebaseAnalytics analytics;

    /**
     * Request codes match the dialogs created below. 209 is the too-many-hosts question, where yes
     * runs the scan anyway; 210 is the save question, where the positive choice opens the editor
     * in "lan" scope.
     */
    @Override
    public void onPositiveChoice(int requestCode) {
        Intent intent;
        switch (requestCode) {
            case 209:
                if (tooManyHostsDialog != null) {
                    tooManyHostsDialog.dismiss();
                }
                scanMachines(buildMachineList(NetworkManager.getIpRange()));
                break;
            case 210:
                if (saveDialog != null) {
                    saveDialog.dismiss();
                }
                intent = MachineEditActivity.newIntent(this, selectedMachine, "lan");
                startActivity(intent);
                break;
            default:
        }
    }

    @Override
    public void onNegativeChoice(int requestCode) {
        Intent i;
        switch (requestCode) {
            case 209:
                if (tooManyHostsDialog != null) {
                    tooManyHostsDialog.dismiss();
                }
                break;
            case 210:
                if (saveDialog != null) {
                    saveDialog.dismiss();
                }
                i = MachineEditActivity.newIntent(this, selectedMachine, "wan");
                startActivity(i);
                break;
            default:
        }
    }

    @BindView(R.id.btn_network_scan)
    Button scanButton;

    @BindView(R.id.pb_network_scan)
    ProgressBar scanProgressBar;

    @BindView(R.id.tv_scan_machines_na)
    TextView emptyListText;

    @BindView(R.id.rv_machine_list_view)
    RecyclerView recyclerView;

    private MachineListAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and appended in place and then
     * announced with notifyDataSetChanged; a new list object would not reach the adapter.
     */
    private List<Machine> machines = new ArrayList<>();

    /**
     * Null before the first scan, live while a scan runs, and disposed once the scan completes or
     * is stopped.
     */
    private Disposable scanSubscription;
    /**
     * Set from the latest MachineFoundEvent and passed to MachineEditActivity for whichever scope
     * the user picks.
     */
    private Machine selectedMachine;
    private AlertDialogFragment saveDialog;
    private AlertDialogFragment tooManyHostsDialog;

    public static Intent newIntent(Context mContext) {
        return new Intent(mContext, MachineScanActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DependencyGraph.INSTANCE.getComponent().inject(this);

        View contentView = getLayoutInflater().inflate(R.layout.activity_scan, getContentContainer(), true);
        ButterKnife.bind(this, contentView);

        String title = getString(R.string.app_scan);
        setToolbarTitle(title);

        adapter = new MachineListAdapter(machines);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT, Analytics.createParams(
                logTag,
                logTag,
                "screen view"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means machine-selection events arrive
        // only while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMachineList();
        // A scan continues across pause, so the progress bar is restored from whether the
        // subscription is still live.
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanProgressBar.setVisibility(View.VISIBLE);
        } else {
            scanProgressBar.setVisibility(View.GONE);
        }
        updateScanButton();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // The too-many-hosts question is closed when the screen stops, so it must be asked again
        // after the next scan tap.
        if (tooManyHostsDialog != null) {
            tooManyHostsDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Leaving with back stops a running scan; onDestroy repeats the check for every other way
        // the activity ends.
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
        }
        super.onDestroy();
    }

    @Subscribe
    public void showMachineSaveDialog(MachineFoundEvent event) {
        selectedMachine = event.getMachine();
        // The choice comes back through onPositiveChoice or onNegativeChoice with request code
        // 210.
        saveDialog = AlertDialogFragment.newInstance(getString(R.string.scan_save_to),
                getString(R.string.scan_save_to_lan), getString(R.string.scan_save_to_wan),
                210);
        saveDialog.show(getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    @OnClick(R.id.btn_network_scan)
    public void startScanCheck() {
        // The same button stops a running scan. Disposing it triggers doOnDispose, which resets
        // the label and hides the progress bar.
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
            return;
        } else if (!NetworkManager.isWifiOrEthernetConnected(getApplicationContext())) {
            DialogFragment dialogFragment = MessageDialogFragment.createMessageDialog(new DialogData(0, DialogQuestionType.INFO,
                    getString(R.string.dialog_no_wifi_connect), getString(android.R.string.ok), null, null, true, true), result -> Unit.INSTANCE);
            dialogFragment.show(getSupportFragmentManager(), "MessageDialog");
            return;
        }

        // Earlier results are cleared and the empty-list text is shown before the new range is
        // read.
        machines.clear();
        refreshMachineList();
        try {
            IpRange ipRange = NetworkManager.getIpRange();
            // Small ranges are scanned at once. Larger ones wait for the 209 confirmation, after
            // which onPositiveChoice reads the range again and scans.
            if (NetworkManager.isSmallRange(ipRange.getStart(), ipRange.getEnd())) {
                Log.d(logTag, "Start IP: " + ipRange.getStart() + " End IP: " + ipRange.getEnd());
                Log.d(logTag, "Start IP: " + NetworkManager.toInetAddress(ipRange.getStart()) + " End IP: " + NetworkManager.toInetAddress(ipRange.getEnd()));

                scanMachines(buildMachineList(ipRange));
            } else {
                tooManyHostsDialog = AlertDialogFragment.newInstance(getString(R.string.scan_too_many_hosts),
                        getString(R.string.yes), getString(R.string.no), 209);
                tooManyHostsDialog.show(getSupportFragmentManager(), AlertDialogFragment.TAG);
            }
        } catch (NetworkManager.IpFormatNotSupported e) {
            DialogFragment dialogFragment = MessageDialogFragment.createMessageDialog(new DialogData(0, DialogQuestionType.INFO,
                    getString(R.string.dialog_only_ipv4), getString(android.R.string.ok), null, null, true, true), result -> Unit.INSTANCE);
            dialogFragment.show(getSupportFragmentManager(), "MessageDialog");
        }
    }

    private void updateScanButton() {
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanButton.setText(R.string.scan_stop);
        } else {
            scanButton.setText(R.string.scan_start);
        }
    }

    private List<Machine> buildMachineList(IpRange ipRange) {
        List<Machine> machineList = new ArrayList<>();

        long startIP = ipRange.getStart();
        long endIP = ipRange.getEnd();

        Date currentTime = Clock.now();

        Machine machine;
        // Both ends are included, so a start equal to the end yields one machine and a start of 10
        // with an end of 19 yields ten. All of them share one timestamp taken before the loop.
        while (startIP <= endIP) {
            machine = new Machine();
            machine.ipAddress = NetworkManager.getHostAddressString(NetworkManager.toInetAddress(startIP));
            machine.ipLastUpdatedAt = currentTime;
            machineList.add(machine);
            startIP++;
        }
        return machineList;
    }

    private void refreshMachineList() {
        // The empty-list text is shown exactly when no machines are listed.
        if (!machines.isEmpty()) {
            emptyListText.setVisibility(View.GONE);
        } else {
            emptyListText.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void scanMachines(final List<Machine> machines) {
        // The parameter machines shadows the field of the same name. The pipeline pings the
        // parameter list, while this.machines inside the map is the field shown by the adapter.
        scanSubscription = RxUtil.pingMachines(machines)
                // a latency of 99999 marks a machine that did not answer
                .filter((Predicate<Machine>) machine -> machine.latency != 99999)
                //if has latency, it is a valid device, request for its mac address
                .flatMap((Function) ((Function<Machine, Observable>) machine -> NetworkManager.getMacFromArpCache(machine.ipAddress)
                        .filter((Predicate<String>) macAddress -> !macAddress.equals("00:00:00:00:00:00"))
                        .map(macAddress -> {
                            // A machine gets its MAC and joins the displayed list only when the
                            // ARP cache returned a MAC other than all zeros; a host without one
                            // emits nothing and is dropped.
                            machine.mac = macAddress;
                            this.machines.add(machine);
                            return machine;
                        })

                ))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> scanProgressBar.setVisibility(View.VISIBLE))
                .doOnComplete(() -> {
                    // Disposing the finished subscription makes isDisposed() true, which
                    // updateScanButton and onResume read to show the idle state.
                    scanSubscription.dispose();
                    updateScanButton();
                    scanProgressBar.setVisibility(View.GONE);
                })
                .doOnDispose(() -> {
                    updateScanButton();
                    scanProgressBar.setVisibility(View.GONE);
                })
                .doOnNext((Consumer<Machine>) machine -> refreshMachineList())
                .subscribe();

        // Called right after subscribe, so the button shows its stop label while the scan runs.
        updateScanButton();

        // A scan start is logged as a button-click event, separate from the screen-view event
        // logged in onCreate.
        Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT, Analytics.createParams(
                logTag + "_NetworkScan",
                logTag + "_NetworkScan",
                "button click"));
    }
}
