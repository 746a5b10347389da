/*
 * Runnable that shows a short toast through the SshWorker's application context. Kind 0 shows
 * ssh_command_missing, and any other kind shows ssh_connection_failed. Android toasts need a
 * thread with a Looper, so run is expected to execute on such a thread, for example after being
 * posted to a Handler on the main looper.
 */
package app.worker;

import android.widget.Toast;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.worker.SshWorker;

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
                Toast.makeText(this.worker.getApplicationContext(), R.string.ssh_command_missing, Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                Toast.makeText(this.worker.getApplicationContext(), R.string.ssh_connection_failed, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
