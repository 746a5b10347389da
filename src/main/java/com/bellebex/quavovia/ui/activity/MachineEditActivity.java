/*
 * Lets the user create or edit a saved Machine in either a "lan" or a "wan" scope, and shows only
 * the fields for that scope. The scope and an optional machine are read from the saved state or
 * the launching Intent. populateViews fills the form from the machine. The save button runs
 * validateAndSave, which checks every field, copies valid values into the machine, and persists it
 * through MachineRepository only when all checks pass; the app widget is then refreshed. A
 * TextWatcher, attached only between onResume and onPause, reformats the MAC field as the user
 * types: it inserts colons every two characters and removes one extra character whenever a colon
 * is deleted. On Android O and newer the wake-on-Wi-Fi switch and SSID rows are hidden and never
 * filled.
 */
package com.bellebex.quavovia.ui.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.local.MachineRepository;
import com.bellebex.quavovia.model.Machine;
import com.bellebex.quavovia.ui.widget.QuavoviaWidgetProvider;
import com.bellebex.quavovia.util.Analytics;
import com.bellebex.quavovia.util.Clock;
import com.bellebex.quavovia.util.IpValidator;
import com.bellebex.quavovia.util.NetworkManager;
import com.bellebex.quavovia.util.di.DependencyGraph;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.InetAddress;

import dialog.DialogData;
import dialog.DialogQuestionType;
import dialog.MessageDialogFragment;
import kotlin.Unit;

import javax.inject.Inject;

import org.parceler.Parcels;

public class MachineEditActivity extends BaseActivity {
    private static final String logTag = MachineEditActivity.class.getSimpleName();

    @Inject
    FirebaseAnalytics analytics;

    @BindView(R.id.et_machine_host_name)
    EditText etHostname;
    @BindView(R.id.et_machine_mac)
    EditText etMac;
    @BindView(R.id.sv_wifi_enable)
    SwitchCompat svWakeOnWifi;
    @BindView(R.id.et_wifi_ssid)
    EditText etWifiSsid;
    @BindView(R.id.et_broadcast_address)
    EditText etBroadcast;
    @BindView(R.id.et_machine_remote_host)
    EditText etRemoteHost;
    @BindView(R.id.et_machine_port)
    EditText etPort;
    @BindView(R.id.rg_port)
    RadioGroup portRadioGroup;
    @BindView(R.id.r_port_7)
    RadioButton radio7;

    @BindView(R.id.ll_wake_wifi_switch_container)
    ViewGroup wakeOnWifiSwitchContainer;
    @BindView(R.id.ll_wake_wifi_ssid_container)
    ViewGroup wakeOnWifiSsidContainer;
    @BindView(R.id.ll_lan_host_container)
    ViewGroup lanContainer;
    @BindView(R.id.ll_wan_host_container)
    ViewGroup wanContainer;

    /**
     * Null in add mode until validateAndSave creates it on the first save attempt. It is the
     * object written to the repository and passed to the widget.
     */
    private Machine machine;
    /**
     * Compared against "lan" and "wan" below. It is required: onCreate finishes the activity when
     * it is absent.
     */
    private String scope;
    /**
     * Built once in onCreate but attached only while resumed, so text that populateViews sets
     * during onCreate is not reformatted.
     */
    private TextWatcher macWatcher;

    /**
     * The machine is wrapped with Parceler and added only when non-null. Without it, the screen
     * opens in add mode with the add-machine title.
     */
    public static Intent newIntent(Context mContext, Machine machine, String scope) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_SCOPE", scope);
        if (machine != null) {
            Parcelable parcelableMachine = Parcels.wrap(machine);
            bundle.putParcelable("KEY_MACHINE", parcelableMachine);
        }
        Intent intent = new Intent(mContext, MachineEditActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Add-mode shortcut that carries only the scope.
     */
    public static Intent newIntentForScope(Context mContext, String scope) {
        return newIntent(mContext, null, scope);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DependencyGraph.INSTANCE.getComponent().inject(this);

        // Saved state takes precedence over the Intent extras, so after recreation the scope and
        // machine come from onSaveInstanceState.
        if (savedInstanceState != null) {
            scope = savedInstanceState.getString("KEY_SCOPE");
            machine = Parcels.unwrap(savedInstanceState.getParcelable("KEY_MACHINE"));
        } else {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                scope = mBundle.getString("KEY_SCOPE");
                machine = Parcels.unwrap(mBundle.getParcelable("KEY_MACHINE"));
            }
        }

        // populateViews and validateAndSave call scope.equals, so without a scope the activity
        // closes before inflating or binding any view.
        if (scope == null) {
            finish();
            return;
        }

        View contentView = getLayoutInflater().inflate(R.layout.activity_machine_edit, getContentContainer(), true);

        String title = machine == null ?
                getString(R.string.app_add_machine) : getString(R.string.app_edit_machine);
        setToolbarTitle(title);

        // Binding must follow the inflation into the content container, because the bound views
        // live in that layout. It must also come before initMacWatcher and populateViews, which
        // use those views.
        ButterKnife.bind(this, contentView);

        Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT, Analytics.createParams(
                logTag + "-" + scope,
                logTag + "-" + scope,
                "screen view"));

        initMacWatcher();
        populateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding here and removing in onPause keeps a single registration across repeated pause
        // and resume cycles.
        etMac.addTextChangedListener(macWatcher);
    }

    @Override
    public void onPause() {
        etMac.removeTextChangedListener(macWatcher);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match the ones onCreate reads, so a recreated activity restores the same
        // scope and machine.
        outState.putString("KEY_SCOPE", scope);
        Parcelable parcelableMachine = Parcels.wrap(machine);
        outState.putParcelable("KEY_MACHINE", parcelableMachine);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.iv_broadcast_guess)
    public void guessBroadcast() {
        // Guessing needs an active Wi-Fi or Ethernet link; otherwise an info dialog is shown and
        // the field is left untouched.
        if (NetworkManager.isWifiOrEthernetConnected(this)) {
            InetAddress localIPv4 = NetworkManager.getLocalIpAddress();
            InetAddress broadcastIPv4 = NetworkManager.getBroadcastAddress(localIPv4);
            etBroadcast.setText(broadcastIPv4.toString().replace("/", ""));
        } else {
            showMessageDialog(R.string.dialog_no_wifi_message2);
        }
    }

    @OnClick(R.id.iv_wifi_guess)
    public void guessWifiSsid() {
        if (NetworkManager.isWifiOrEthernetConnected(this)) {
            String currentWifiSSID = NetworkManager.getWifiSsid(this);
            etWifiSsid.setText(currentWifiSSID);
        } else {
            showMessageDialog(R.string.dialog_no_wifi_connect);
        }
    }

    @OnCheckedChanged(R.id.sv_wifi_enable)
    public void wakeOnWifiSwitch(CompoundButton buttonView, boolean isChecked) {
        // The SSID row stays visible only while the switch is on. populateViews uses the same
        // helper when it loads a machine.
        setWifiSsidVisible(isChecked);
    }

    @OnClick(R.id.btn_machine_save)
    public void saveMachine() {
        // On a failed validation the screen stays open so the field errors remain visible. On
        // success the widget is redrawn with the saved machine before the activity closes.
        boolean saved = validateAndSave();
        if (saved) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            QuavoviaWidgetProvider.updateWidget(this, appWidgetManager, machine);
            finish();
        }
    }

    private void populateViews() {
        // Any scope other than "lan" shows the WAN fields.
        if (scope.equals("lan")) {
            wanContainer.setVisibility(View.GONE);
        } else {
            lanContainer.setVisibility(View.GONE);
        }
        // On Android O and newer both wake-on-Wi-Fi rows are hidden, and the version check below
        // keeps their stored values from being loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wakeOnWifiSsidContainer.setVisibility(View.GONE);
            wakeOnWifiSwitchContainer.setVisibility(View.GONE);
        }
        if (machine != null) {
            etHostname.setText(machine.hostname);
            etMac.setText(machine.mac);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                etWifiSsid.setText(machine.wifiSsid);
                svWakeOnWifi.setChecked(machine.wakeOnWifi);
                setWifiSsidVisible(machine.wakeOnWifi);
            }
            if (scope.equals("lan")) {
                // A stored port of "9" selects the port-9 button; null or any other value falls
                // back to port 7. This matches how validateAndSave maps the buttons back to "7" or
                // "9".
                if (machine.port != null && machine.port.equals("9")) {
                    portRadioGroup.check(R.id.r_port_9);
                } else {
                    portRadioGroup.check(R.id.r_port_7);
                }
                etBroadcast.setText(machine.broadcast);
            } else {
                etRemoteHost.setText(machine.remoteHost);
                etPort.setText(machine.port);
            }
        }
        // Keeps the soft keyboard hidden when the screen opens, even though the fields were just
        // filled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void showMessageDialog(int resourceMessage) {
        // The result callback ignores the answer and returns Unit.INSTANCE, as the Kotlin function
        // type requires.
        DialogFragment dialogFragment = MessageDialogFragment.createMessageDialog(new DialogData(0, DialogQuestionType.INFO,
                getString(resourceMessage), getString(android.R.string.ok), null, null, true, true), result -> Unit.INSTANCE);
        dialogFragment.show(getSupportFragmentManager(), "MessageDialog");
    }

    private void setWifiSsidVisible(boolean active) {
        wakeOnWifiSsidContainer.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * Every check runs even after an earlier one fails, so all invalid fields show their errors at
     * once. Valid values are copied into the machine as they pass, but nothing reaches
     * MachineRepository unless every check succeeds. For example, a valid hostname with a bad MAC
     * sets machine.hostname, flags the MAC field and returns false.
     */
    private boolean validateAndSave() {
        boolean saved = true;

        if (machine == null) {
            machine = new Machine();
        }

        String hostname = etHostname.getText().toString();
        if (!IpValidator.isValidHostname(hostname)) {
            IpValidator.showError(etHostname, getResources().getString(R.string.err_invalid_hostname));
            saved = false;
        } else {
            machine.hostname = hostname;
        }

        String mac = etMac.getText().toString();
        if (!IpValidator.isValidMac(mac)) {
            IpValidator.showError(etMac, getResources().getString(R.string.err_invalid_mac));
            saved = false;
        } else {
            machine.mac = mac;
        }

        // Port and remote host are checked only when the scope is exactly "wan", and the broadcast
        // address only when it is exactly "lan".
        if (scope.equals("wan")) {
            String port = etPort.getText().toString();
            if (!IpValidator.isValidPort(port)) {
                IpValidator.showError(etPort, getResources().getString(R.string.err_invalid_port));
                saved = false;
            } else {
                // Leading zeros are stripped after validation, so an entered "0080" is stored as
                // "80".
                machine.port = port.replaceFirst("^0*", "");
            }

            String remoteHost = etRemoteHost.getText().toString();
            if (!IpValidator.isValidHostnameOrIp(remoteHost)) {
                IpValidator.showError(etRemoteHost, getResources().getString(R.string.err_invalid_hostname_ip));
                saved = false;
            } else {
                machine.remoteHost = remoteHost;
            }
        }

        if (scope.equals("lan")) {
            String broadcast = etBroadcast.getText().toString();
            // An empty broadcast field is accepted and stored as empty; only non-empty text must
            // pass the IP check.
            if (!broadcast.isEmpty() && !IpValidator.isValidIp(broadcast)) {
                IpValidator.showError(etBroadcast, getResources().getString(R.string.err_invalid_ip));
                saved = false;
            } else {
                machine.broadcast = broadcast;
            }
        }

        if (saved) {
            machine.type = scope;
            // The SSID is kept only while the switch is on. Wake-on-Wi-Fi is enabled only when the
            // switch is on and that SSID is non-empty, so switching on with a blank SSID leaves
            // wakeOnWifi false.
            machine.wifiSsid = svWakeOnWifi.isChecked() ? etWifiSsid.getText().toString() : "";
            machine.wakeOnWifi = svWakeOnWifi.isChecked() && machine.wifiSsid.length() > 0;
            if (scope.equals("lan")) {
                // For LAN, the port comes from the radio group: "7" when the port-7 button is
                // checked, otherwise "9".
                int selectedId = portRadioGroup.getCheckedRadioButtonId();
                machine.port = (selectedId == radio7.getId()) ? "7" : "9";
            }
            // Every successful save resets the address timestamp and clears the stored IP address,
            // so an earlier address is not carried into the saved machine.
            machine.ipLastUpdatedAt = Clock.defaultDate();
            machine.ipAddress = null;

            Log.d(logTag, "SaveMachine");
            MachineRepository.save(machine);
            Log.d(logTag, "Getting Out");
        }

        return saved;
    }

    private void initMacWatcher() {
        // beforeTextChanged records the text before each edit, so onTextChanged can tell whether a
        // colon was removed.
        macWatcher = new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String formatted = formatMacAddress(s.toString());

                int cursorPosition = etMac.getSelectionStart();

                String updatedMac = handleColonDeletion(previousText, s.toString(), formatted, cursorPosition);
                // The offset is the number of characters that formatting added, clamped at zero,
                // and it moves the cursor past inserted colons. For example, typing the second
                // digit of "aa" gives "aa:", an offset of 1, and a cursor moved from 2 to 3.
                int offset = updatedMac.length() - s.length();
                if (offset < 0) {
                    offset = 0;
                }

                // A deletion can shorten the text below the old cursor, so the cursor is pulled
                // back to the end.
                if (cursorPosition > updatedMac.length()) {
                    cursorPosition = updatedMac.length();
                }

                // setText would fire this watcher again and recurse, so the watcher is detached
                // around the update and reattached afterwards.
                etMac.removeTextChangedListener(this);
                setMacTextAndCursor(updatedMac, cursorPosition, offset);
                etMac.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                int after = etMac.getInputType();
            }
        };
    }

    // When a colon was deleted, also drop the character before the cursor and reformat
    private String handleColonDeletion(String previousText, String s, String updatedMacAddress, int cursorPosition) {
        // Example: backspacing the trailing colon of "aa:bb:" leaves "aa:bb", with one colon
        // instead of two. The formatted text is "aa:bb:" with the cursor at 5, so it becomes
        // "aa:b" + ":" and reformats to "aa:b". A previous text of one character or less is never
        // treated as a deletion.
        if (previousText != null && previousText.length() > 1) {
            int prevColonCount = countColons(previousText);
            int colonCount = countColons(s);

            if (colonCount < prevColonCount) {
                // At cursor 0, deleteEnd equals the cursor, so no character is removed and the
                // text is only reformatted.
                int deleteEnd = cursorPosition > 0 ? cursorPosition - 1 : cursorPosition;
                updatedMacAddress = formatMacAddress(updatedMacAddress.substring(0, deleteEnd) + updatedMacAddress.substring(cursorPosition));
            }
        }
        return updatedMacAddress;
    }

    // Inserts a colon after every two characters, up to the full MAC length
    private String formatMacAddress(String str) {
        // Trace: "aabbccddeeff" gives "aa:bb:cc:dd:ee:ff". No colon follows the last pair because
        // the result already holds 17 characters; digitsInPair then stays above 1 and keeps
        // growing, so any further characters are appended without colons. Any earlier completed
        // pair gets a colon, so "aa" becomes "aa:".
        String formatted = "";
        String macAddress = str.replace(":", "");

        int digitsInPair = 0;
        for (int i = 0; i < macAddress.length(); i++) {
            char digit = macAddress.charAt(i);
            formatted += digit;
            digitsInPair++;
            if (digitsInPair == 2 && formatted.length() < 17) {
                digitsInPair = 0;
                formatted += ":";
            }
        }
        return formatted;
    }

    private int countColons(String text) {
        // Deletes every non-colon character, so the remaining length equals the number of colons.
        return text.replaceAll("[^:]", "").length();
    }

    private void setMacTextAndCursor(String macAddress, int cursorPosition, int offset) {
        etMac.setText(macAddress);
        try {
            // A target past the end snaps to the end. The catch handles any other out-of-range
            // selection by moving the cursor to the end as well.
            if (((cursorPosition + offset) > macAddress.length())) {
                etMac.setSelection(macAddress.length());
            } else {
                etMac.setSelection(cursorPosition + offset);
            }
        } catch (IndexOutOfBoundsException ex) {
            etMac.setSelection(etMac.getText().length());
            Log.e(logTag, "Index out of bounds: " + ex.getMessage());
            ex.printStackTrace();
        }
    }
}
