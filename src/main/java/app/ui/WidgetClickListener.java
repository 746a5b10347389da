/*
 * Handles clicks on the SSH widget configure activity, with the target chosen by index: 0 opens
 * the ssh_input action link, and any other value opens the donation link. Either way an
 * ACTION_VIEW intent is started and then the activity finishes.
 */
package app.ui;

import util.DeviceUtils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bellebex.quavovia.ui.activity.SshWidgetConfigureActivity;

public final class WidgetClickListener implements View.OnClickListener {

    public final int index;
    public final SshWidgetConfigureActivity activity;

    public WidgetClickListener(SshWidgetConfigureActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int index = this.index;
        SshWidgetConfigureActivity activity = this.activity;
        switch (index) {
            case 0:
                DeviceUtils.requireNotNullParameter("this$0", activity);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The system resolves the target activity from this quavovia URI.
                intent.setData(Uri.parse("quavovia://action/ssh_input"));
                activity.startActivity(intent);
                // Finishing right after startActivity removes this screen from the back stack, so
                // Back from the opened screen does not come back here.
                activity.finish();
                return;
            default:
                DeviceUtils.requireNotNullParameter("this$0", activity);
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("quavovia://action/donation"));
                activity.startActivity(intent2);
                activity.finish();
                return;
        }
    }
}
