/*
 * Settings screen with one notifications switch. onCreate inflates the settings layout into the
 * base activity's content area, binds the switch, then shows the stored notification flag. Each
 * later toggle is written straight back through AppUsageStore.
 */
package com.bellebex.quavovia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.local.AppUsageStore;
import com.bellebex.quavovia.data.AppPreferences;

public class SettingsActivity extends BaseActivity {
    /**
     * Created in onCreate. The checked-change handler writes through it, so it must exist before
     * the switch is first set.
     */
    private AppUsageStore prefs;
    @BindView(R.id.sw_notification)
    SwitchCompat notificationsSwitch;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_settings, getContentContainer(), true);
        ButterKnife.bind(this, rootView);
        setToolbarTitle(getString(R.string.app_settings));

        prefs = new AppUsageStore(new AppPreferences(this));
        // bind has already attached the listener. If this call changes the switch's state, the
        // handler fires and writes the same stored value back.
        notificationsSwitch.setChecked(prefs.isNotificationEnabled());
    }


    @OnCheckedChanged(R.id.sw_notification)
    public void onNotificationSwitchChecked(CompoundButton buttonView, boolean isChecked) {
        prefs.setNotificationEnabled(isChecked);
    }

}
