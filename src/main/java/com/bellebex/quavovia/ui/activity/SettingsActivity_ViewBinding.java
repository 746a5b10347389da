/*
 * Binds the settings switch to SettingsActivity's field and forwards each checked-state change,
 * with the button and the new state, to onNotificationSwitchChecked. The same view is cast to
 * CompoundButton for the listener and kept so that unbind can remove that listener after clearing
 * the field. A second unbind throws.
 */
package com.bellebex.quavovia.ui.activity;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellebex.quavovia.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View notificationSwitchView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sw_notification, "field 'notificationsSwitch' and method 'onNotificationSwitchChecked'");
    target.notificationsSwitch = Utils.castView(view, R.id.sw_notification, "field 'notificationsSwitch'", SwitchCompat.class);
    // Held so unbind can detach the checked-change listener without looking the view up again.
    notificationSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onNotificationSwitchChecked(buttonView, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both the field and the listener are cleared, so after unbind the switch no longer reaches
    // the activity.
    target.notificationsSwitch = null;

    ((CompoundButton) notificationSwitchView).setOnCheckedChangeListener(null);
    notificationSwitchView = null;
  }
}
