/*
 * Handles events pushed to MainActivity through an RxJava Consumer, with the behaviour chosen by
 * kind. Kind 0 shows or dismisses a blocking progress dialog for ProgressVisibility values and
 * then asks the view model to refresh. Any other kind turns a status value into a short toast and
 * then resets the view model's status.
 */
package app.ui;

import app.device.ErrorAcknowledged;

import app.device2.ProgressVisibility;

import dialog.ProgressDialogFragment;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.Fragment;

import util.DeviceUtils;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.ui.activity.MainActivity;

import io.reactivex.functions.Consumer;

public final class MainEventConsumer implements Consumer {

    /**
     * 0 selects the progress handler; every other value selects the message handler.
     */
    public final int kind;
    public final MainActivity activity;

    public MainEventConsumer(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                DeviceUtils.requireNotNullParameter("this$0", activity);
                // Values of any other type are ignored, and no refresh happens.
                if (obj instanceof ProgressVisibility) {
                    ProgressVisibility stateVisibility = ProgressVisibility.SHOW;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (obj == stateVisibility) {
                        // The tag lookup stops repeated SHOW events from stacking a second dialog;
                        // a dialog already under the tag is left as it is.
                        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("ProgressDialog");
                        ProgressDialogFragment dialog = findFragmentByTag instanceof ProgressDialogFragment ? (ProgressDialogFragment) findFragmentByTag : null;
                        if (dialog == null) {
                            ProgressDialogFragment pd = new ProgressDialogFragment();
                            Bundle args = new Bundle();
                            // Not cancelable, so back or an outside tap cannot close it; only a
                            // later non-SHOW value dismisses it.
                            args.putBoolean("KEY_IS_CANCELABLE", false);
                            args.putBoolean("KEY_IS_TRANSPARENT", false);
                            pd.setArguments(args);
                            pd.show(fragmentManager, "ProgressDialog");
                        }
                    } else {
                        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("ProgressDialog");
                        ProgressDialogFragment dialog = findFragmentByTag instanceof ProgressDialogFragment ? (ProgressDialogFragment) findFragmentByTag : null;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    // Runs after SHOW and after any other visibility value alike.
                    activity.getViewModel().refresh();
                    return;
                }
                return;
            default:
                DeviceUtils.requireNotNullParameter("this$0", activity);
                // A String is shown as is. A Throwable is printed and replaced by the generic
                // unexpected-error text. An Integer is read as a string resource ID.
                if (obj instanceof String) {
                    DeviceUtils.checkNotNull(obj);
                    Toast.makeText(activity, (String) obj, Toast.LENGTH_SHORT).show();
                } else if (obj instanceof Throwable) {
                    DeviceUtils.checkNotNull(obj);
                    ((Throwable) obj).printStackTrace();
                    String string = activity.getString(R.string.error_unexpected);
                    DeviceUtils.checkNotNullExpressionValue("getString(...)", string);
                    Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
                } else if (obj instanceof Integer) {
                    try {
                        Resources resources = activity.getResources();
                        DeviceUtils.checkNotNull(obj);
                        String string2 = resources.getString(((Number) obj).intValue());
                        DeviceUtils.checkNotNullExpressionValue("getString(...)", string2);
                        Toast.makeText(activity, string2, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException unused) {
                        throw new IllegalArgumentException("Unhandled error");
                    }
                } else {
                    throw new IllegalArgumentException("Unhandled error");
                }
                // Reached only after a toast was shown, so the status is cleared once per handled
                // message.
                activity.getViewModel().resetStatus();
                return;
        }
    }
}
