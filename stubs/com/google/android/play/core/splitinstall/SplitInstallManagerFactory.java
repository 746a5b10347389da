// Stand-in for Play Feature Delivery's SplitInstallManagerFactory (not served by Maven Central):
// its manager has no store behind it, so no module is installed and every install fails with
// MODULE_UNAVAILABLE. See README.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SplitInstallManagerFactory {

    private SplitInstallManagerFactory() {
    }

    public static SplitInstallManager create(Context context) {
        return new NoStoreManager();
    }

    /** Keeps the listeners but never has a session to report to them. */
    private static final class NoStoreManager implements SplitInstallManager {
        private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void registerListener(SplitInstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(SplitInstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public Set<String> getInstalledModules() {
            return Collections.emptySet();
        }

        @Override
        public Task<Integer> startInstall(SplitInstallRequest request) {
            return new DoneTask<>(null, new SplitInstallException(SplitInstallErrorCode.MODULE_UNAVAILABLE));
        }

        @Override
        public Task<Void> deferredUninstall(List<String> moduleNames) {
            return new DoneTask<>(null, null);
        }

        /** No session ever asks for confirmation, so no dialog is started. */
        @Override
        public boolean startConfirmationDialogForResult(SplitInstallSessionState sessionState, Activity activity, int requestCode) {
            return false;
        }
    }

    /** A task that is already finished; listeners run at once on the calling thread. */
    private static final class DoneTask<ResultT> extends Task<ResultT> {
        private final ResultT result;
        private final Exception exception;

        DoneTask(ResultT result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public ResultT getResult() {
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
            if (exception == null) {
                listener.onSuccess(result);
            }
            return this;
        }

        @Override
        public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) {
                listener.onFailure(exception);
            }
            return this;
        }
    }
}
