/*
 * Connects MachineEditActivity's annotated fields and handlers to its layout. The constructor
 * finds each required view in the given source, casts it into the matching field, and installs
 * listeners that forward checked-change and click events to the activity's methods. It keeps the
 * four views that carry listeners so unbind can detach them, and unbind clears every field so the
 * activity no longer references the views. Unbinding is one-shot: a second call throws.
 */
package com.bellebex.quavovia.ui.activity;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.quavovia.R;

public class MachineEditActivity_ViewBinding implements Unbinder {
  private MachineEditActivity target;

  /**
   * Kept only so unbind can detach its checked-change listener; the three click-view fields below
   * serve the same purpose for their click listeners.
   */
  private View viewWifiEnable;

  private View viewBroadcastGuess;

  private View viewWifiGuess;

  private View viewMachineSave;

  public MachineEditActivity_ViewBinding(final MachineEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field or method when the id is absent
    // from the layout, so binding cannot silently leave a field null.
    target.etHostname = Utils.findRequiredViewAsType(source, R.id.et_machine_host_name, "field 'etHostname'", EditText.class);
    target.etMac = Utils.findRequiredViewAsType(source, R.id.et_machine_mac, "field 'etMac'", EditText.class);
    // The switch is looked up once and used both as the svWakeOnWifi field and as the source of
    // checked-change events. Those events go to wakeOnWifiSwitch with the button and its new
    // state.
    view = Utils.findRequiredView(source, R.id.sv_wifi_enable, "field 'svWakeOnWifi' and method 'wakeOnWifiSwitch'");
    target.svWakeOnWifi = Utils.castView(view, R.id.sv_wifi_enable, "field 'svWakeOnWifi'", SwitchCompat.class);
    viewWifiEnable = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.wakeOnWifiSwitch(p0, p1);
      }
    });
    target.etWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'etWifiSsid'", EditText.class);
    target.etBroadcast = Utils.findRequiredViewAsType(source, R.id.et_broadcast_address, "field 'etBroadcast'", EditText.class);
    target.etRemoteHost = Utils.findRequiredViewAsType(source, R.id.et_machine_remote_host, "field 'etRemoteHost'", EditText.class);
    target.etPort = Utils.findRequiredViewAsType(source, R.id.et_machine_port, "field 'etPort'", EditText.class);
    target.portRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_port, "field 'portRadioGroup'", RadioGroup.class);
    target.radio7 = Utils.findRequiredViewAsType(source, R.id.r_port_7, "field 'radio7'", RadioButton.class);
    target.wakeOnWifiSwitchContainer = Utils.findRequiredViewAsType(source, R.id.ll_wake_wifi_switch_container, "field 'wakeOnWifiSwitchContainer'", ViewGroup.class);
    target.wakeOnWifiSsidContainer = Utils.findRequiredViewAsType(source, R.id.ll_wake_wifi_ssid_container, "field 'wakeOnWifiSsidContainer'", ViewGroup.class);
    target.lanContainer = Utils.findRequiredViewAsType(source, R.id.ll_lan_host_container, "field 'lanContainer'", ViewGroup.class);
    target.wanContainer = Utils.findRequiredViewAsType(source, R.id.ll_wan_host_container, "field 'wanContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_broadcast_guess, "method 'guessBroadcast'");
    viewBroadcastGuess = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // fast double tap on a guess icon or the save button runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guessBroadcast();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wifi_guess, "method 'guessWifiSsid'");
    viewWifiGuess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guessWifiSsid();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_machine_save, "method 'saveMachine'");
    viewMachineSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMachine();
      }
    });
  }

  @Override
  public void unbind() {
    MachineEditActivity target = this.target;
    // target is cleared before any field, so a second unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHostname = null;
    target.etMac = null;
    target.svWakeOnWifi = null;
    target.etWifiSsid = null;
    target.etBroadcast = null;
    target.etRemoteHost = null;
    target.etPort = null;
    target.portRadioGroup = null;
    target.radio7 = null;
    target.wakeOnWifiSwitchContainer = null;
    target.wakeOnWifiSsidContainer = null;
    target.lanContainer = null;
    target.wanContainer = null;

    ((CompoundButton) viewWifiEnable).setOnCheckedChangeListener(null);
    // Each listener view is dropped only after its listener is removed, so none of these views
    // keeps forwarding events to the activity.
    viewWifiEnable = null;
    viewBroadcastGuess.setOnClickListener(null);
    viewBroadcastGuess = null;
    viewWifiGuess.setOnClickListener(null);
    viewWifiGuess = null;
    viewMachineSave.setOnClickListener(null);
    viewMachineSave = null;
  }
}
