package app.billing;

import android.content.Context;

import com.bellebex.quavovia.data.db.AppDatabase;

import di.Provider;
import inject.ProviderSource;
import prefs.PrefsStore;
import ui.DeviceFetcher;
import app.device2.DeviceListViewModel;
import ui.EntryPointViewModel;
import app.worker.AppWorkerFactory;
import work.SshCleanupReceiver;

import java.util.Map;

public final class __ServiceFactory implements Provider {
    public final ProviderSource delegate;

    public final int id;

    public __ServiceFactory(ProviderSource providerSource, int i) {
        this.id = i;
        this.delegate = providerSource;
    }

    @Override
    public final Object get() {
        int i = this.id;
        // Each case casts delegate to the type it needs, so pairing an id with the wrong source
        // fails here with ClassCastException.
        ProviderSource factories = this.delegate;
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
                return new DeviceFetcher(context2);
            case 7:
                Map map = (Map) factories.get();
                return new EntryPointViewModel(map);
            case 8:
                DeviceRepository deviceRepository = (DeviceRepository) factories.get();
                return new DeviceListViewModel(deviceRepository);
            case 9:
                // Cases 9 to 11 all build AppWorkerFactory, each from a different repository.
                ScheduleRepository scheduleRepository = (ScheduleRepository) factories.get();
                return new AppWorkerFactory(scheduleRepository);
            case 10:
                DeviceRepository deviceRepository2 = (DeviceRepository) factories.get();
                return new AppWorkerFactory(deviceRepository2);
            case 11:
                DeviceMonitorRepository deviceMonitorRepository = (DeviceMonitorRepository) factories.get();
                return new AppWorkerFactory(deviceMonitorRepository);
            // Any id other than 0 to 11 lands here, so an unknown id yields SshCleanupReceiver
            // instead of an error.
            default:
                Map binds = (Map) factories.get();
                return new SshCleanupReceiver(binds);
        }
    }
}
