package app.worker;

import util.DeviceUtils;

import android.widget.Toast;

import com.bellebex.quavovia.worker.SshWorker;

/**
 * Runs on the main thread, since Toast needs a looper. Kind 0 shows one string resource and any
 * other kind a different one.
 */
public final class ToastRunnable implements Runnable {

    public final SshWorker worker;
    public final int kind;

    public ToastRunnable(final SshWorker worker, final int kind) {
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DeviceUtils.checkParameterNotNull("this$0", this.worker);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.worker.getApplicationContext(), 2131951959, 0).show();
                return;
            }
            default: {
                Toast.makeText(this.worker.getApplicationContext(), 2131951966, 0).show();
                return;
            }
        }
    }
}
