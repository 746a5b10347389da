/*
 * Handles clicks on the device input form, and the action number given at construction picks the
 * behaviour. Action 0 checks the name, MAC, IP, broadcast or remote host and port, and SecureOn
 * fields, and sets an error on each bad field. If all pass, it either overwrites the device held
 * by the view model or builds a new one, then launches the save in the view model's scope. Either
 * save also records the device's type under KEY_DEVICE_TYPE when that differs from the stored
 * value. Any other action fills the broadcast field from the local address, or posts a no-Wi-Fi
 * message.
 */
package app.device.ui;

import android.text.TextUtils;
import android.view.View;

import app.billing.SettingsStore;
import app.device.NetworkUtils;
import app.device2.AddDeviceViewModel;
import app.device2.BaseViewModel;
import app.device2.DeviceAppender;
import app.device2.DeviceWidgetUpdater;
import androidx.lifecycle.ViewModelKt;
import app.device2.DuplicateDeviceHandler;
import app.validation.AddressValidator;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.data.model.DeviceType;
import com.bellebex.quavovia.ui.fragment.DeviceInputFragment;

import java.util.Objects;
import java.util.regex.Pattern;

public final class DeviceInputClickListener implements View.OnClickListener {
    /**
     * A value of 0 means validate and save; any other value means fill in the broadcast address.
     */
    public final int action;
    public final DeviceInputFragment fragment;

    public DeviceInputClickListener(DeviceInputFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        DeviceInputFragment fragment = this.fragment;
        switch (action) {
            case 0:
                // Every check below runs even after a failure, so all bad fields show their errors
                // at once; valid only gates the save.
                boolean valid = true;
                if (TextUtils.isEmpty(String.valueOf(fragment.getBinding().deviceInputName.getText()))) {
                    fragment.getBinding().deviceInputName.setError(fragment.getString(R.string.required));
                    valid = false;
                }
                String mac = String.valueOf(fragment.getBinding().deviceInputMac.getText());
                // The MAC must be six hex pairs, each separator a colon or hyphen, e.g.
                // 0A:1B:2C:3D:4E:5F; each separator is matched on its own, so mixed separators
                // also pass.
                if (TextUtils.isEmpty(mac) || !Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$").matcher(mac).matches()) {
                    fragment.getBinding().deviceInputMac.setError(fragment.getString(R.string.valid_mac_required));
                    valid = false;
                }
                // The IP is optional: only a non-empty value is checked.
                if (!TextUtils.isEmpty(String.valueOf(fragment.getBinding().deviceInputIp.getText())) && !AddressValidator.isValidIpAddress(String.valueOf(fragment.getBinding().deviceInputIp.getText()))) {
                    fragment.getBinding().deviceInputIp.setError(fragment.getString(R.string.valid_ip_required));
                    valid = false;
                }
                // LAN devices need only an optional broadcast address; other types require both a
                // valid port and a remote host that passes the IP check.
                if (fragment.getArgs().deviceType == DeviceType.lan) {
                    if (!TextUtils.isEmpty(String.valueOf(fragment.getBinding().deviceInputLanBroadcast.getText())) && !AddressValidator.isValidBroadcastAddress(String.valueOf(fragment.getBinding().deviceInputLanBroadcast.getText()))) {
                        fragment.getBinding().deviceInputLanBroadcast.setError(fragment.getString(R.string.valid_broadcast_required));
                        valid = false;
                    }
                } else {
                    if (!AddressValidator.isValidPort(String.valueOf(fragment.getBinding().deviceInputPort2.getText()))) {
                        fragment.getBinding().deviceInputPort2.setError(fragment.getString(R.string.valid_port_required));
                        valid = false;
                    }
                    if (!AddressValidator.isValidIpAddress(String.valueOf(fragment.getBinding().deviceInputRemoteHost2.getText()))) {
                        fragment.getBinding().deviceInputRemoteHost2.setError(fragment.getString(R.string.valid_ip_required));
                        valid = false;
                    }
                }
                // An optional SecureOn value must match the same six-pair pattern as the MAC.
                if (!TextUtils.isEmpty(String.valueOf(fragment.getBinding().deviceInputPassword.getText()))) {
                    String secureOnText = String.valueOf(fragment.getBinding().deviceInputPassword.getText());
                    if (TextUtils.isEmpty(secureOnText) || !Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$").matcher(secureOnText).matches()) {
                        fragment.getBinding().deviceInputPassword.setError(fragment.getString(R.string.valid_secure_on));
                        // This failure returns at once instead of clearing valid, so nothing is
                        // saved and errors set by earlier checks stay shown.
                        return;
                    }
                }
                if (valid) {
                    String port;
                    String remoteHost;
                    boolean vpnAccessible;
                    // Non-LAN devices take port and host from their fields and always have the VPN
                    // flag off; LAN devices keep no remote host.
                    if (fragment.getArgs().deviceType == DeviceType.lan) {
                        // LAN devices pick port 7 or 9 from the radio group
                        port = fragment.getBinding().deviceInputLanPort.getCheckedRadioButtonId() == R.id.device_input_lan_port_another ? "7" : "9";
                        vpnAccessible = fragment.getBinding().deviceInputLanVpnCheckbox.isChecked();
                        remoteHost = null;
                    } else {
                        port = String.valueOf(fragment.getBinding().deviceInputPort2.getText());
                        remoteHost = String.valueOf(fragment.getBinding().deviceInputRemoteHost2.getText());
                        vpnAccessible = false;
                    }
                    // Empty SecureOn and IP fields are stored as null, not as empty strings.
                    String secureOn = TextUtils.isEmpty(String.valueOf(fragment.getBinding().deviceInputPassword.getText())) ? null : String.valueOf(fragment.getBinding().deviceInputPassword.getText());
                    String ipAddress = TextUtils.isEmpty(String.valueOf(fragment.getBinding().deviceInputIp.getText())) ? null : String.valueOf(fragment.getBinding().deviceInputIp.getText());
                    // A typed IP counts as manual and is stamped with the current time; without
                    // one the timestamp is 0 and the flag is false.
                    long currentTimeMillis = ipAddress != null ? System.currentTimeMillis() : 0L;
                    boolean manualIpAddress = ipAddress != null;
                    // A device held by the view model means edit mode, and its fields are
                    // overwritten in place before the save is launched.
                    Device existingDevice = fragment.getViewModel().device;
                    if (existingDevice != null) {
                        existingDevice.setHostname(String.valueOf(fragment.getBinding().deviceInputName.getText()));
                        existingDevice.setMac(String.valueOf(fragment.getBinding().deviceInputMac.getText()));
                        // The broadcast text is stored for every device type, even when that field
                        // was not checked.
                        existingDevice.setBroadcast(String.valueOf(fragment.getBinding().deviceInputLanBroadcast.getText()));
                        existingDevice.setSecureOn(secureOn);
                        existingDevice.setVpnAccessible(vpnAccessible);
                        existingDevice.setPort(port);
                        existingDevice.setRemoteHost(remoteHost);
                        existingDevice.setIpAddress(ipAddress);
                        existingDevice.setIpLastUpdatedAt(currentTimeMillis);
                        existingDevice.setManualIpAddress(manualIpAddress);
                        AddDeviceViewModel updateViewModel = fragment.getViewModel();
                        // The edit path passes 1 to DuplicateDeviceHandler along with a
                        // DeviceWidgetUpdater for the changed device; the add path below passes 0
                        // and a DeviceAppender.
                        BaseViewModel.launchInScope(ViewModelKt.getViewModelScope(updateViewModel), new DuplicateDeviceHandler(updateViewModel, 1), new DeviceWidgetUpdater(updateViewModel, existingDevice));
                        AddDeviceViewModel viewModel = fragment.getViewModel();
                        String type = existingDevice.getType();
                        SettingsStore settingsStore = viewModel.spRepository;
                        // A missing KEY_DEVICE_TYPE reads as "lan", so saving a LAN device writes
                        // nothing until another type has been stored.
                        if (!Objects.equals(settingsStore.spDataStore.get(String.class, "lan", "KEY_DEVICE_TYPE"), type)) {
                            settingsStore.spDataStore.put("KEY_DEVICE_TYPE", type);
                        }
                    }
                    // existingDevice does not change between the two checks, so exactly one save
                    // path runs per valid click.
                    if (existingDevice == null) {
                        String hostname = String.valueOf(fragment.getBinding().deviceInputName.getText());
                        String deviceMac = String.valueOf(fragment.getBinding().deviceInputMac.getText());
                        // The stored type is the name() of the constant from the navigation args.
                        String name = fragment.getArgs().deviceType.name();
                        String broadcast = String.valueOf(fragment.getBinding().deviceInputLanBroadcast.getText());
                        // Positional constructor: the values after the manual-IP flag are fixed
                        // for a new entry, and the last argument is the creation time.
                        Device device = new Device(null, hostname, deviceMac, name, remoteHost, port, broadcast, ipAddress, currentTimeMillis, manualIpAddress, null,
                                0L, null, false, vpnAccessible, secureOn, 0, 0L, false, false, false, 99999L, System.currentTimeMillis());
                        AddDeviceViewModel addViewModel = fragment.getViewModel();
                        BaseViewModel.launchInScope(ViewModelKt.getViewModelScope(addViewModel), new DuplicateDeviceHandler(addViewModel, 0), new DeviceAppender(addViewModel, device));
                        AddDeviceViewModel viewModel = fragment.getViewModel();
                        String type = device.getType();
                        SettingsStore settingsStore = viewModel.spRepository;
                        if (!Objects.equals(settingsStore.spDataStore.get(String.class, "lan", "KEY_DEVICE_TYPE"), type)) {
                            settingsStore.spDataStore.put("KEY_DEVICE_TYPE", type);
                        }
                    }
                }
                break;
            default:
                // The broadcast lookup runs when a network is available or the VPN box is checked,
                // and the checkbox state is also passed to findLocalAddress.
                if (NetworkUtils.isNetworkAvailable(fragment.requireContext()) || fragment.getBinding().deviceInputLanVpnCheckbox.isChecked()) {
                    fragment.getBinding().deviceInputLanBroadcast.setText(NetworkUtils.addressToString(NetworkUtils.getBroadcastAddress(NetworkUtils.findLocalAddress(fragment.getBinding().deviceInputLanVpnCheckbox.isChecked()))));
                    return;
                } else {
                    // Otherwise the field is left untouched and a no-Wi-Fi message id is pushed to
                    // the view model's status stream.
                    fragment.getViewModel().status().onNext(R.string.msg_no_wifi);
                    return;
                }
        }
    }
}
