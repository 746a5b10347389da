/*
 * Typed view references for fragment_device_input, whose root is a ScrollView. inflate creates the
 * tree and passes it to bind. bind looks up sixteen ids in a fixed order and either returns a
 * binding with every field set or throws, naming the first id it could not find. Most ids match
 * their field names; the two radio buttons use snake_case ids that bind maps to camel-case fields.
 */
package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bellebex.quavovia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of res/layout/fragment_device_input.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id.
 */
public final class FragmentDeviceInputBinding {
  /**
   * The ScrollView passed to bind, cast rather than looked up, and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText deviceInputName;

  @NonNull
  public final TextInputEditText deviceInputMac;

  @NonNull
  public final TextInputEditText deviceInputPassword;

  @NonNull
  public final LinearLayout deviceInputLanExtra;

  @NonNull
  public final TextInputEditText deviceInputIp;

  @NonNull
  public final LinearLayout deviceInputLanDeviceManual;

  @NonNull
  public final TextInputEditText deviceInputLanBroadcast;

  @NonNull
  public final MaterialButton deviceInputAllDevices;

  /**
   * deviceInputLanPort is a RadioGroup. deviceInputLanPort1 and deviceInputLanPortAnother are
   * bound as separate fields, each checked against its own id.
   */
  @NonNull
  public final RadioGroup deviceInputLanPort;

  @NonNull
  public final MaterialRadioButton deviceInputLanPort1;

  @NonNull
  public final MaterialRadioButton deviceInputLanPortAnother;

  @NonNull
  public final MaterialCheckBox deviceInputLanVpnCheckbox;

  @NonNull
  public final LinearLayout deviceInputLanVpn;

  @NonNull
  public final TextInputEditText deviceInputRemoteHost2;

  @NonNull
  public final TextInputEditText deviceInputPort2;

  @NonNull
  public final MaterialButton deviceInputSubmit;

  /**
   * Private: the only caller is bind, after all sixteen lookups have returned non-null views.
   */
  private FragmentDeviceInputBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText deviceInputName,
      @NonNull TextInputEditText deviceInputMac,
      @NonNull TextInputEditText deviceInputPassword,
      @NonNull LinearLayout deviceInputLanExtra,
      @NonNull TextInputEditText deviceInputIp,
      @NonNull LinearLayout deviceInputLanDeviceManual,
      @NonNull TextInputEditText deviceInputLanBroadcast,
      @NonNull MaterialButton deviceInputAllDevices,
      @NonNull RadioGroup deviceInputLanPort,
      @NonNull MaterialRadioButton deviceInputLanPort1,
      @NonNull MaterialRadioButton deviceInputLanPortAnother,
      @NonNull MaterialCheckBox deviceInputLanVpnCheckbox,
      @NonNull LinearLayout deviceInputLanVpn,
      @NonNull TextInputEditText deviceInputRemoteHost2,
      @NonNull TextInputEditText deviceInputPort2,
      @NonNull MaterialButton deviceInputSubmit) {
    this.rootView = rootView;
    this.deviceInputName = deviceInputName;
    this.deviceInputMac = deviceInputMac;
    this.deviceInputPassword = deviceInputPassword;
    this.deviceInputLanExtra = deviceInputLanExtra;
    this.deviceInputIp = deviceInputIp;
    this.deviceInputLanDeviceManual = deviceInputLanDeviceManual;
    this.deviceInputLanBroadcast = deviceInputLanBroadcast;
    this.deviceInputAllDevices = deviceInputAllDevices;
    this.deviceInputLanPort = deviceInputLanPort;
    this.deviceInputLanPort1 = deviceInputLanPort1;
    this.deviceInputLanPortAnother = deviceInputLanPortAnother;
    this.deviceInputLanVpnCheckbox = deviceInputLanVpnCheckbox;
    this.deviceInputLanVpn = deviceInputLanVpn;
    this.deviceInputRemoteHost2 = deviceInputRemoteHost2;
    this.deviceInputPort2 = deviceInputPort2;
    this.deviceInputSubmit = deviceInputSubmit;
  }

  /**
   * Returns the view bind received, typed as ScrollView.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attachToRoot false. The view is added to parent afterwards only when
    // attachToParent is true, and a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_device_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInputBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it holds the first missing id for the
    // message below.
    int id;
    missingId: {
      id = R.id.deviceInputName;
      // findViewById searches the root and all descendants, so these views may lie anywhere under
      // the scroll view. The first null result breaks out and skips the return.
      TextInputEditText deviceInputName = rootView.findViewById(id);
      if (deviceInputName == null) {
        break missingId;
      }

      id = R.id.deviceInputMac;
      TextInputEditText deviceInputMac = rootView.findViewById(id);
      if (deviceInputMac == null) {
        break missingId;
      }

      id = R.id.deviceInputPassword;
      TextInputEditText deviceInputPassword = rootView.findViewById(id);
      if (deviceInputPassword == null) {
        break missingId;
      }

      id = R.id.deviceInputLanExtra;
      LinearLayout deviceInputLanExtra = rootView.findViewById(id);
      if (deviceInputLanExtra == null) {
        break missingId;
      }

      id = R.id.deviceInputIp;
      TextInputEditText deviceInputIp = rootView.findViewById(id);
      if (deviceInputIp == null) {
        break missingId;
      }

      id = R.id.deviceInputLanDeviceManual;
      LinearLayout deviceInputLanDeviceManual = rootView.findViewById(id);
      if (deviceInputLanDeviceManual == null) {
        break missingId;
      }

      id = R.id.deviceInputLanBroadcast;
      TextInputEditText deviceInputLanBroadcast = rootView.findViewById(id);
      if (deviceInputLanBroadcast == null) {
        break missingId;
      }

      id = R.id.deviceInputAllDevices;
      MaterialButton deviceInputAllDevices = rootView.findViewById(id);
      if (deviceInputAllDevices == null) {
        break missingId;
      }

      id = R.id.deviceInputLanPort;
      RadioGroup deviceInputLanPort = rootView.findViewById(id);
      if (deviceInputLanPort == null) {
        break missingId;
      }

      // Here the layout id is written in snake_case while the field uses camel case. The two names
      // are linked only by this line.
      id = R.id.device_input_lan_port_1;
      MaterialRadioButton deviceInputLanPort1 = rootView.findViewById(id);
      if (deviceInputLanPort1 == null) {
        break missingId;
      }

      // Same snake_case id to camel-case field mapping as the radio button above.
      id = R.id.device_input_lan_port_another;
      MaterialRadioButton deviceInputLanPortAnother = rootView.findViewById(id);
      if (deviceInputLanPortAnother == null) {
        break missingId;
      }

      id = R.id.deviceInputLanVpnCheckbox;
      MaterialCheckBox deviceInputLanVpnCheckbox = rootView.findViewById(id);
      if (deviceInputLanVpnCheckbox == null) {
        break missingId;
      }

      id = R.id.deviceInputLanVpn;
      LinearLayout deviceInputLanVpn = rootView.findViewById(id);
      if (deviceInputLanVpn == null) {
        break missingId;
      }

      id = R.id.deviceInputRemoteHost2;
      TextInputEditText deviceInputRemoteHost2 = rootView.findViewById(id);
      if (deviceInputRemoteHost2 == null) {
        break missingId;
      }

      id = R.id.deviceInputPort2;
      TextInputEditText deviceInputPort2 = rootView.findViewById(id);
      if (deviceInputPort2 == null) {
        break missingId;
      }

      // Checked last, so it is reported only if every earlier view was found.
      id = R.id.deviceInputSubmit;
      MaterialButton deviceInputSubmit = rootView.findViewById(id);
      if (deviceInputSubmit == null) {
        break missingId;
      }

      // The cast needs a ScrollView root; any other root type throws ClassCastException here.
      return new FragmentDeviceInputBinding((ScrollView) rootView, deviceInputName, deviceInputMac,
          deviceInputPassword, deviceInputLanExtra, deviceInputIp, deviceInputLanDeviceManual,
          deviceInputLanBroadcast, deviceInputAllDevices, deviceInputLanPort, deviceInputLanPort1,
          deviceInputLanPortAnother, deviceInputLanVpnCheckbox, deviceInputLanVpn,
          deviceInputRemoteHost2, deviceInputPort2, deviceInputSubmit);
    }
    // Reached only after a break. getResourceName gives the full resource name of the missing id,
    // so the message points at the exact view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
