/*
 * Runs a form that adds or edits a LAN or WAN device. onCreate copies any device passed in the
 * arguments into the view model. onViewCreated then shows the fields for the device type and fills
 * them, first from a discovered deviceMini and then from the view model's device. The MAC field
 * gets input filters and a text watcher that is attached only while the fragment is resumed. The
 * companion helpers count and re-insert MAC colons. When pendingMessages emits true, the fragment
 * navigates back up.
 */
package com.bellebex.quavovia.ui.fragment

import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.data.model.DeviceType
import com.bellebex.quavovia.data.model.Screen
import com.bellebex.quavovia.databinding.FragmentDeviceInputBinding
import app.device.AutoClearedValue
import app.device.ui.DeviceInputClickListener
import analytics.AnalyticsUtil
import dagger.android.support.AndroidSupportInjection
import lornenex.HexInputFilter
import app.device.ui.BaseFragment
import app.device.ui.BooleanPassthrough
import app.device.ui.DeviceInputFragmentArgs
import app.device.ui.MacAddressTextWatcher
import app.device2.AddDeviceViewModel
import app.device2.ViewModelFactory
import java.util.regex.Pattern
import javax.inject.Inject

class DeviceInputFragment : BaseFragment(R.layout.fragment_device_input) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    val viewModel: AddDeviceViewModel by viewModels { viewModelFactory }

    val args: DeviceInputFragmentArgs by navArgs()
    var binding: FragmentDeviceInputBinding by AutoClearedValue(this)
    private val textWatcher: MacAddressTextWatcher = MacAddressTextWatcher(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        val device: Device? = args.device
        // A null argument leaves whatever device the view model already holds.
        if (device != null) viewModel.device = device
    }

    override fun onPause() {
        // Removing the watcher here and adding it in onResume keeps one registration per resume.
        // The prefill in onViewCreated runs before onResume, so it never passes through the
        // watcher.
        binding.deviceInputMac.removeTextChangedListener(textWatcher)
        // So are the subscriptions, so that a save navigates up once.
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.deviceInputMac.addTextChangedListener(textWatcher)
        // A finished save returns to the list
        disposables.add(viewModel.pendingMessages.filter { BooleanPassthrough.IDENTITY(it as Boolean) }.subscribe { findNavController().navigateUp() })
        bindPrimary(viewModel)
        activity?.let { AnalyticsUtil.setCurrentScreen(it, "DeviceInputFragment") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentDeviceInputBinding.bind(view)

        // Only LAN shows the manual-device fields. Its extra section appears only on API 29 (Q)
        // and newer.
        if (args.deviceType == DeviceType.lan) {
            binding.deviceInputLanVpn.visibility = View.GONE
            binding.deviceInputLanDeviceManual.visibility = View.VISIBLE
            binding.deviceInputLanExtra.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) View.VISIBLE else View.GONE
        } else {
            binding.deviceInputLanVpn.visibility = View.VISIBLE
            binding.deviceInputLanDeviceManual.visibility = View.GONE
            binding.deviceInputLanExtra.visibility = View.GONE
        }

        args.deviceMini?.also {
            binding.deviceInputName.setText(it.hostName)
            binding.deviceInputMac.setText(it.mac)
            binding.deviceInputIp.setText(it.ipAddress)
        }

        // This runs after the deviceMini prefill, so the saved device's name, MAC and IP overwrite
        // the discovered values.
        viewModel.device?.also {
            binding.deviceInputName.setText(it.hostname)
            binding.deviceInputMac.setText(it.mac)
            binding.deviceInputPassword.setText(it.secureOn)
            // When the IP is not manual, the field keeps any deviceMini IP or stays empty.
            if (it.isManualIpAddress) binding.deviceInputIp.setText(it.ipAddress)
            if (args.deviceType == DeviceType.lan) {
                // Only the exact string "9" selects the first port option. Any other value,
                // including an empty one, selects the other option.
                if (it.port == "9") binding.deviceInputLanPort.check(R.id.device_input_lan_port_1)
                else binding.deviceInputLanPort.check(R.id.device_input_lan_port_another)
                binding.deviceInputLanVpnCheckbox.isChecked = it.isVpnAccessible
                binding.deviceInputLanBroadcast.setText(it.broadcast)
            } else {  //wan
                binding.deviceInputPort2.setText(it.port)
                binding.deviceInputRemoteHost2.setText(it.remoteHost)
            }
        }

        // Submit is wired for both types. The all-devices button gets a listener only for LAN.
        binding.deviceInputSubmit.setOnClickListener(DeviceInputClickListener(this, 0))
        if (args.deviceType == DeviceType.lan)
            binding.deviceInputAllDevices.setOnClickListener(DeviceInputClickListener(this, 1))

        // A limit of 17 fits six two-character groups with five colons, such as
        // "AA:BB:CC:DD:EE:FF". The prefilled text above was set before these filters existed, so
        // it was not filtered.
        binding.deviceInputMac.filters = arrayOf<InputFilter>(HexInputFilter(), InputFilter.LengthFilter(17))
    }

    /**
     * Both screens use the same destination id and differ only in type.
     */
    override fun getScreen(): Screen =
        if (args.deviceType== DeviceType.lan) Screen.DeviceEditLan(R.id.deviceInputFragment)
            else Screen.DeviceEditWan(R.id.deviceInputFragment)

    companion object {
        @JvmStatic
        fun countColons(s: String): Int {
            // Deletes every character that is not a colon, so the remaining length is the colon
            // count. For example, "AA:BB:C" becomes "::", which gives 2.
            return Pattern.compile("[^:]").matcher(s).replaceAll("").length
        }

        // Re-inserts a colon after every pair of characters, up to the 17-character MAC length
        @JvmStatic
        fun formatMac(s: String): String {
            // Existing colons are stripped first, so the output does not depend on where the user
            // typed them. For example, "A:ABBC" becomes "AA:BB:C", and "AABB" ends with a trailing
            // colon as "AA:BB:".
            val b: StringBuilder = StringBuilder()
            var i = 0
            for (c in s.replace(":", "")) {
                b.append(c)
                // With twelve characters the buffer reaches 17 after the last pair, so no colon
                // follows it. i then stays at 2 and only grows, so any further characters get no
                // colons.
                if (++i == 2 && (b.length < 17)) {
                    b.append(':')
                    i = 0
                }
            }
            return b.toString()
        }
    }
}
