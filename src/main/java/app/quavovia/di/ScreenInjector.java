/*
 * Injects one screen or widget provider after InjectorFactory has checked its type. The
 * constructor overload fixes caseIndex, and inject uses it to choose both the cast and what to
 * set. Ten indices receive the shared view-model factory from the component's cached map provider.
 * The two widget providers instead get a repository from deviceDaoProvider or sshDaoProvider.
 */
package app.quavovia.di;

import app.billing.DeviceRepository;
import app.billing.SshCommandRepository;
import app.device2.ViewModelFactory;
import app.ui.BaseActivity;

import com.bellebex.quavovia.ui.activity.SshWidgetConfigureActivity;
import com.bellebex.quavovia.ui.activity.TaskerEditActivity;
import com.bellebex.quavovia.ui.activity.WolWidgetConfigureActivity;
import com.bellebex.quavovia.ui.fragment.AutomationsFragment;
import com.bellebex.quavovia.ui.fragment.DeviceInputFragment;
import com.bellebex.quavovia.ui.fragment.DeviceListFragment;
import com.bellebex.quavovia.ui.fragment.DonationFragment;
import com.bellebex.quavovia.ui.fragment.NetworkScanFragment;
import com.bellebex.quavovia.ui.fragment.SettingsFragment;
import com.bellebex.quavovia.ui.widget.SshWidgetProvider;
import com.bellebex.quavovia.ui.widget.WolWidgetProvider;

import dagger.android.AndroidInjector;

import keys.ScopeKey;

/**
 * Holds the component and an index 0-11 that matches the InjectorFactory index it was created
 * from.
 */
public final class ScreenInjector implements AndroidInjector {
  /**
   * Read at inject time, not at construction, so its providers must already be assigned when
   * inject runs.
   */
  public final AppComponent component;

  // The last int only gives this constructor its own signature; it is not stored.
  public ScreenInjector(AppComponent component, int case_index, int ignored) {
    this.caseIndex = case_index;
    this.component = component;
  }

  /**
   * Read only by inject; each overload sets a value 0-11 matching the InjectorFactory index that
   * chose it.
   */
  public int caseIndex;

  public ScreenInjector(AppComponent component) {
    this(component, 0, 0);
  }

  /**
   * The int argument is ignored and the index is always 1, for DeviceInputFragment; create calls
   * this overload with 0.
   */
  public ScreenInjector(AppComponent component, int ignored) {
    this(component, 1, 0);
  }

  /**
   * Selected by an Object-typed null, which gives index 2, for DeviceListFragment.
   */
  public ScreenInjector(AppComponent component, Object key) {
    this(component, 2, 0);
  }

  public ScreenInjector(AppComponent component, ScopeKey key) {
    this(component, 3, 0);
  }

  public ScreenInjector(AppComponent component, MainActivityBinding key) {
    this(component, 4, 0);
  }

  public ScreenInjector(AppComponent component, WolWidgetProviderBinding key) {
    this(component, 11, 0);
  }

  public ScreenInjector(AppComponent component, TaskerEditBinding key) {
    this(component, 9, 0);
  }

  public ScreenInjector(AppComponent component, SshWidgetConfigureBinding key) {
    this(component, 7, 0);
  }

  public ScreenInjector(AppComponent component, SettingsFragmentBinding key) {
    this(component, 6, 0);
  }

  public ScreenInjector(AppComponent component, WolWidgetConfigureBinding key) {
    this(component, 10, 0);
  }

  public ScreenInjector(AppComponent component, NetworkScanFragmentBinding key) {
    this(component, 5, 0);
  }

  public ScreenInjector(AppComponent component, SshWidgetProviderBinding key) {
    this(component, 8, 0);
  }

  /**
   * Sets the members of one screen or widget provider, chosen by caseIndex: the view-model factory
   * over the component's view-model map, or the repository a widget provider reads.
   */
  @Override
  public void inject(Object instance) {
    // A mismatched instance throws ClassCastException, and a null instance throws
    // NullPointerException at the setter call or field write.
    switch (caseIndex) {
      case 0: ((AutomationsFragment) instance).setViewModelFactory(viewModelFactory()); break;
      case 1: ((DeviceInputFragment) instance).setViewModelFactory(viewModelFactory()); break;
      case 2: ((DeviceListFragment) instance).setViewModelFactory(viewModelFactory()); break;
      case 3: ((DonationFragment) instance).setViewModelFactory(viewModelFactory()); break;
      // Index 4 writes the field declared on BaseActivity directly instead of calling a setter.
      case 4: ((BaseActivity) instance).viewModelHolder = viewModelFactory(); break;
      case 5: ((NetworkScanFragment) instance).setViewModelFactory(viewModelFactory()); break;
      case 6: ((SettingsFragment) instance).setViewModelFactory(viewModelFactory()); break;
      case 7: ((SshWidgetConfigureActivity) instance).setViewModelFactory(viewModelFactory()); break;
      // Fetched from the component on each inject call, not cached in this injector.
      case 8: ((SshWidgetProvider) instance).sshRepository = (SshCommandRepository) component.sshDaoProvider.get(); break;
      case 9: ((TaskerEditActivity) instance).setViewModelFactory(viewModelFactory()); break;
      case 10: ((WolWidgetConfigureActivity) instance).setViewModelFactory(viewModelFactory()); break;
      // Covers index 11 and any other unmatched index.
      default: ((WolWidgetProvider) instance).wolRepository = (DeviceRepository) component.deviceDaoProvider.get(); break;
    }
  }

  /**
   * Always returns the instance cached by the DoubleCheck provider, so every screen shares one
   * factory.
   */
  private ViewModelFactory viewModelFactory() {
    return (ViewModelFactory) component.injectorMapProvider.get();
  }
}
