/*
 * WorkManager factory that turns a requested worker class name into a worker. On each createWorker
 * call it loads the named class and scans the injected map for an entry whose key class is
 * assignable to it. It then takes a WorkerCreator from that entry's Provider and delegates
 * construction to it. A name with no matching entry, or a matching entry with a null provider,
 * ends in IllegalArgumentException.
 */
package app.worker;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;

import util.DeviceUtils;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;

public final class AppWorkerFactory extends WorkerFactory {

    /**
     * Keys must be Class objects and values Providers yielding a WorkerCreator, as the casts in
     * createWorker assume. When several keys match, map iteration order decides which one wins.
     */
    public final Map workerFactories;

    public AppWorkerFactory(final Map workerFactories) {
        super();
        DeviceUtils.checkParameterNotNull("workerFactories", workerFactories);
        this.workerFactories = workerFactories;
    }

    @Override
    public final ListenableWorker createWorker(final Context appContext, final String workerClassName, final WorkerParameters workerParameters) {
        try {
            DeviceUtils.checkParameterNotNull("appContext", appContext);
            DeviceUtils.checkParameterNotNull("workerClassName", workerClassName);
            DeviceUtils.checkParameterNotNull("workerParameters", workerParameters);

            // Each call walks the map from the start with a fresh iterator. The map itself is only
            // read.
            final Iterator iterator = this.workerFactories.entrySet().iterator();

            // Picks the first entry whose key class is the requested worker class or a subclass of it.
            while (true) {
                Map.Entry entry;

                search:
                {
                    if (iterator.hasNext()) {
                        entry = (Map.Entry) iterator.next();
                        // Class.forName runs again for every entry tested. A name that cannot be
                        // loaded throws ClassNotFoundException, which the outer catch rethrows
                        // unchecked.
                        if (!Class.forName(workerClassName).isAssignableFrom((Class) entry.getKey())) {
                            // This continue targets the while loop, so the next entry is tested.
                            // The loop exits only through the return or the throw below.
                            continue;
                        }
                        break search;
                    }

                    // Reached only when the iterator is exhausted without a match.
                    entry = null;
                }
                if (entry != null) {
                    final Provider provider = (Provider) entry.getValue();

                    if (provider != null) {
                        WorkerCreator workerCreator = (WorkerCreator) provider.get();

                        return workerCreator.createWorker(appContext, workerParameters);
                    }
                }

                // Reached both when no entry matched and when the matching entry's provider was
                // null.
                throw new IllegalArgumentException("unknown worker class name: " + workerClassName);
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as ClassNotFoundException leave undeclared and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
