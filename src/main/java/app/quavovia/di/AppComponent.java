/*
 * Wires the app's object graph by hand, all inside the constructor. The app binding is wrapped
 * first, then one cached database and one cached preferences store. Data-access and settings
 * factories sit on those, and worker and view-model factories on top, collected into two
 * class-keyed maps that are each published through a cached provider. The twelve FactoryProvider
 * fields are built from field initializers before the constructor body runs. They hand out
 * InjectorFactory objects whose ScreenInjector instances later read injectorMapProvider,
 * sshDaoProvider and deviceDaoProvider back from this component, so injection needs a fully
 * constructed component.
 */
package app.quavovia.di;

import com.bellebex.quavovia.QuavoviaApp;
import com.bellebex.quavovia.worker.CancelWorker;
import com.bellebex.quavovia.worker.KioWorker;
import com.bellebex.quavovia.worker.PingWorker;
import com.bellebex.quavovia.worker.SchedulerWorker;
import com.bellebex.quavovia.worker.SshWorker;
import com.bellebex.quavovia.worker.WakeWorker;

import builders.ClassMapBuilder;

import app.billing.BillingFactories;
import app.billing.ServiceFactory;

import dagger.internal.DaggerCollections;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.LinkedHashMap;

import modules.AppModule;

import util.DeviceUtils;

import app.device2.AddDeviceViewModel;
import app.device2.DashboardViewModel;
import app.device2.DashboardViewModelFactory;
import app.device2.DeviceDetailViewModel;
import app.device2.DeviceListViewModel;
import app.device2.DeviceViewModel;
import app.device2.DonationViewModel;
import app.device2.DonationViewModelFactory;
import app.device2.NetworkScanViewModel;
import app.device2.ViewModelDefaults;
import viewmodel.AutomationsViewModel;
import app.device2.SshSetupViewModel;
import app.device2.ThemeViewModel;
import app.device2.TwoProviderFactory;
import app.device2.ThreeProviderFactory;

import app.worker.CancelWorkerProvider;

public final class AppComponent {
  /**
   * FactoryProvider.get reads owner.self for indices 0-11, and this initializer runs before the
   * twelve FactoryProvider initializers below because it is declared first.
   */
  public final AppComponent self = this;

  /**
   * Each index leads to one screen type through two overload hops: 3 picks the MainActivityKey
   * overload, which sets InjectorFactory index 4, whose create accepts a MainActivity.
   */
  public final FactoryProvider mainActivityFactory = new FactoryProvider(3, this);

  public final FactoryProvider wolWidgetConfigureFactory = new FactoryProvider(4, this);

  public final FactoryProvider sshWidgetConfigFactory = new FactoryProvider(5, this);

  public final FactoryProvider taskerEditFactory = new FactoryProvider(6, this);

  public final FactoryProvider deviceListFactory = new FactoryProvider(7, this);

  public final FactoryProvider deviceInputFactory = new FactoryProvider(8, this);

  public final FactoryProvider networkScanFactory = new FactoryProvider(9, this);

  public final FactoryProvider donationFactory = new FactoryProvider(10, this);

  public final FactoryProvider settingsFactory = new FactoryProvider(11, this);

  /**
   * Index 0 takes the one-argument InjectorFactory constructor, so the injector index is also 0
   * and create accepts an AutomationsFragment.
   */
  public final FactoryProvider automationsFactory = new FactoryProvider(0, this);

  /**
   * Index 1 picks the WolWidgetProviderKey overload, giving injector index 11, which falls to the
   * default case of create and inject and sets the widget's wolRepository.
   */
  public final FactoryProvider wolWidgetProviderFactory = new FactoryProvider(1, this);

  public final FactoryProvider sshWidgetProviderFactory = new FactoryProvider(2, this);

  public final Provider appProvider;

  public final Provider databaseProvider;

  public final ServiceFactory deviceDaoProvider;

  public final Provider prefsProvider;

  public final ServiceFactory settingsStoreProvider;

  public final TwoProviderFactory wakeWorkerFactory;

  public final ServiceFactory pingWorkerFactory;

  public final ServiceFactory scheduleDaoProvider;

  public final ServiceFactory kioWorkerFactory;

  public final ServiceFactory schedulerWorkerFactory;

  public final ServiceFactory sshDaoProvider;

  public final TwoProviderFactory sshWorkerFactory;

  public final Provider workerMapProvider;

  public final DashboardViewModelFactory dashboardViewModelProvider;

  public final ThreeProviderFactory deviceViewModelProvider;

  public final ThreeProviderFactory addDeviceViewModelProvider;

  public final ServiceFactory networkScanViewModelProvider;

  public final DonationViewModelFactory donationViewModelProvider;

  public final TwoProviderFactory themeViewModelProvider;

  public final ServiceFactory deviceListViewModelProvider;

  public final TwoProviderFactory sshSetupViewModelProvider;

  public final ThreeProviderFactory deviceDetailViewModelProvider;

  public final Provider injectorMapProvider;

  /**
   * Each final provider is built from ones assigned on earlier lines, and Java rejects reading a
   * blank final field before it is assigned, so reordering these steps fails to compile rather
   * than passing null.
   */
  public AppComponent(AppModule appModule, QuavoviaApp binding) {
    DeviceUtils.checkNotNull("instance cannot be null", binding);
    Provider appInstance = InstanceFactory.create(binding);
    // DoubleCheck caches the first get() result, so appProvider, databaseProvider and
    // prefsProvider each yield one instance shared by every factory built on them; ServiceProvider
    // index 0 returns the app, 1 builds the Room database, 2 the preferences store.
    this.appProvider = DoubleCheck.provider(new ServiceProvider(appModule, appInstance, 0));
    this.databaseProvider = DoubleCheck.provider(new ServiceProvider(appModule, this.appProvider, 1));
    // The four factories built on databaseProvider (indices 0, 2, 4 and 5) all read the same
    // cached database.
    this.deviceDaoProvider = new ServiceFactory(this.databaseProvider, 0);
    this.prefsProvider = DoubleCheck.provider(new ServiceProvider(appModule, this.appProvider, 2));
    this.settingsStoreProvider = new ServiceFactory(this.prefsProvider, 3);
    this.wakeWorkerFactory = new TwoProviderFactory(this.deviceDaoProvider, this.settingsStoreProvider, 3);
    this.pingWorkerFactory = new ServiceFactory(this.deviceDaoProvider, 10);
    this.scheduleDaoProvider = new ServiceFactory(this.databaseProvider, 2);
    this.kioWorkerFactory = new ServiceFactory(this.scheduleDaoProvider, 9);
    this.schedulerWorkerFactory = new ServiceFactory(new ServiceFactory(this.databaseProvider, 4), 11);
    this.sshDaoProvider = new ServiceFactory(this.databaseProvider, 5);
    // This one instance is passed to sshWorkerFactory and to the theme, SSH-setup and
    // device-detail view-model factories.
    app.billing.FactoryProvider sharedProvider = BillingFactories.FACTORY;
    this.sshWorkerFactory = new TwoProviderFactory(this.sshDaoProvider, sharedProvider, 2);
    // LinkedHashMap keeps insertion order, so iterating the worker map follows the order of the
    // put calls; the expected size 6 matches the six entries.
    LinkedHashMap workerMap = DaggerCollections.newLinkedHashMapWithExpectedSize(6);
    DeviceUtils.checkNotNull("provider", this.wakeWorkerFactory);
    workerMap.put(WakeWorker.class, this.wakeWorkerFactory);
    DeviceUtils.checkNotNull("provider", this.pingWorkerFactory);
    workerMap.put(PingWorker.class, this.pingWorkerFactory);
    workerMap.put(CancelWorker.class, CancelWorkerProvider.provider);
    DeviceUtils.checkNotNull("provider", this.kioWorkerFactory);
    workerMap.put(KioWorker.class, this.kioWorkerFactory);
    DeviceUtils.checkNotNull("provider", this.schedulerWorkerFactory);
    workerMap.put(SchedulerWorker.class, this.schedulerWorkerFactory);
    DeviceUtils.checkNotNull("provider", this.sshWorkerFactory);
    workerMap.put(SshWorker.class, this.sshWorkerFactory);
    // The map is wrapped in InstanceFactory and then DoubleCheck, so whatever ServiceFactory index
    // 12 builds from it is created once, on the first get().
    this.workerMapProvider = DoubleCheck.provider(new ServiceFactory(InstanceFactory.create(workerMap), 12));
    this.dashboardViewModelProvider = new DashboardViewModelFactory(this.appProvider, this.deviceDaoProvider, this.settingsStoreProvider);
    this.deviceViewModelProvider = new ThreeProviderFactory(this.appProvider, this.deviceDaoProvider, this.settingsStoreProvider, 1);
    this.addDeviceViewModelProvider = new ThreeProviderFactory(this.appProvider, this.deviceDaoProvider, this.settingsStoreProvider, 0);
    this.networkScanViewModelProvider = new ServiceFactory(this.appProvider, 6);
    this.donationViewModelProvider = new DonationViewModelFactory(appProvider, settingsStoreProvider, scheduleDaoProvider, new ServiceFactory(this.appProvider, 1));
    this.themeViewModelProvider = new TwoProviderFactory(this.settingsStoreProvider, sharedProvider, 0);
    this.deviceListViewModelProvider = new ServiceFactory(this.deviceDaoProvider, 8);
    this.sshSetupViewModelProvider = new TwoProviderFactory(this.sshDaoProvider, sharedProvider, 1);
    this.deviceDetailViewModelProvider = new ThreeProviderFactory(this.deviceDaoProvider, this.sshDaoProvider, sharedProvider, 2);
    // Ten entries, keyed by view-model class.
    ClassMapBuilder viewModelMapBuilder = new ClassMapBuilder();
    // entries is replaced before any put, so all ten puts land in this LinkedHashMap, which is
    // what lets the later cast succeed.
    viewModelMapBuilder.entries = DaggerCollections.newLinkedHashMapWithExpectedSize(10);
    viewModelMapBuilder.put(DashboardViewModel.class, this.dashboardViewModelProvider);
    viewModelMapBuilder.put(DeviceViewModel.class, this.deviceViewModelProvider);
    viewModelMapBuilder.put(AddDeviceViewModel.class, this.addDeviceViewModelProvider);
    viewModelMapBuilder.put(NetworkScanViewModel.class, this.networkScanViewModelProvider);
    viewModelMapBuilder.put(DonationViewModel.class, this.donationViewModelProvider);
    viewModelMapBuilder.put(ThemeViewModel.class, this.themeViewModelProvider);
    viewModelMapBuilder.put(DeviceListViewModel.class, this.deviceListViewModelProvider);
    viewModelMapBuilder.put(SshSetupViewModel.class, this.sshSetupViewModelProvider);
    // The only entry not built from this component's providers.
    viewModelMapBuilder.put(AutomationsViewModel.class, ViewModelDefaults.defaultSpec);
    viewModelMapBuilder.put(DeviceDetailViewModel.class, this.deviceDetailViewModelProvider);
    LinkedHashMap viewModelMap = (LinkedHashMap) viewModelMapBuilder.entries;
    // ScreenInjector casts this provider's result to ViewModelFactory, and DoubleCheck caching
    // means every injected screen receives the same factory instance.
    this.injectorMapProvider = DoubleCheck.provider(new ServiceFactory(InstanceFactory.create(viewModelMap), 7));
  }
}
