/*
 * Builds a new object on every get() from whatever the single upstream provider returns, with the
 * fixed id choosing which constructor receives it. Ids 0, 2, 4 and 5 wrap a database, 1 and 6 a
 * context, 3 a PrefsStore, 7 and the default a map, and 8 to 11 a repository. Nothing is cached
 * here: each call pulls from delegate again and constructs again, so any sharing of results
 * depends on how callers wrap this provider.
 */
package app.billing;

import android.content.Context;

import com.bellebex.quavovia.data.db.AppDatabase;

import dagger.internal.Provider;
import prefs.PrefsStore;
import app.device2.NetworkScanViewModel;
import app.device2.DeviceListViewModel;
import app.device2.ViewModelFactory;
import app.worker.AppWorkerFactory;
import app.worker.MultiWorkerFactory;

import java.util.Map;

/**
 * Implements the raw Provider type, so get() returns Object and each caller casts to what its id
 * builds, e.g. a DeviceRepository for id 0.
 */
public final class ServiceFactory implements Provider {
    public final Provider delegate;

    /**
     * Set once in the constructor and read on every get(), so one instance always builds the same
     * kind of object.
     */
    public final int id;

    public ServiceFactory(Provider providerSource, int i) {
        this.id = i;
        this.delegate = providerSource;
    }

    @Override
    public final Object get() {
        int i = this.id;
        // Each case casts delegate to the type it needs, so pairing an id with the wrong source
        // fails here with ClassCastException.
        Provider factories = this.delegate;
        // Several ids take the same source type, so the id alone decides the result: a database
        // delegate gives a DeviceRepository with id 0 but a ScheduleRepository with id 2.
        switch (i) {
            case 0:
                AppDatabase db = (AppDatabase) factories.get();
                return new DeviceRepository(db);
            case 1:
                Context context = (Context) factories.get();
                return new BillingViewModel(context);
            case 2:
                AppDatabase db2 = (AppDatabase) factories.get();
                return new ScheduleRepository(db2);
            case 3:
                PrefsStore rawStore = (PrefsStore) factories.get();
                return new SettingsStore(rawStore);
            case 4:
                AppDatabase db3 = (AppDatabase) factories.get();
                return new DeviceMonitorRepository(db3);
            case 5:
                AppDatabase db4 = (AppDatabase) factories.get();
                return new SshCommandRepository(db4);
            case 6:
                Context context2 = (Context) factories.get();
                return new NetworkScanViewModel(context2);
            case 7:
                // The map is read raw and unchecked, so its key and value types are not checked
                // here.
                Map map = (Map) factories.get();
                return new ViewModelFactory(map);
            case 8:
                // Here delegate must itself yield a DeviceRepository, for example another
                // ServiceFactory with id 0 over a database provider, which chains two factories.
                DeviceRepository deviceRepository = (DeviceRepository) factories.get();
                return new DeviceListViewModel(deviceRepository);
            case 9:
                // Cases 9 to 11 all build MultiWorkerFactory, each from a different repository.
                ScheduleRepository scheduleRepository = (ScheduleRepository) factories.get();
                return new MultiWorkerFactory(scheduleRepository);
            case 10:
                DeviceRepository deviceRepository2 = (DeviceRepository) factories.get();
                return new MultiWorkerFactory(deviceRepository2);
            case 11:
                DeviceMonitorRepository deviceMonitorRepository = (DeviceMonitorRepository) factories.get();
                return new MultiWorkerFactory(deviceMonitorRepository);
            // Any id other than 0 to 11 lands here, so an unknown id yields the worker factory
            // instead of an error.
            default:
                Map binds = (Map) factories.get();
                return new AppWorkerFactory(binds);
        }
    }
}
