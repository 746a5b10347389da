/*
 * Turns a screen or widget instance into a member injector. The constructor overload picks
 * caseIndex. create checks that the instance has the type for that index and returns a
 * ScreenInjector on the same component. The overloads with a null key exist only to choose an
 * index, and each delegates to the two-argument int constructor.
 */
package app.quavovia.di;

import com.bellebex.quavovia.ui.activity.MainActivity;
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

import java.util.Objects;

import keys.ScopeKey;

/**
 * caseIndex 0-11 names the type that create() accepts. Each case returns an
 * ScreenInjector with the same index, e.g. 5 takes a NetworkScanFragment and yields index
 * 5.
 */
public final class InjectorFactory implements AndroidInjector.Factory {
  /**
   * Passed unchanged to every ScreenInjector this factory creates.
   */
  public final AppComponent component;

  /**
   * Index 0, so create expects an AutomationsFragment.
   */
  public InjectorFactory(AppComponent component) {
    this(component, 0);
  }

  /**
   * The cast rejects a wrong type with ClassCastException, and a null instance passes the cast and
   * then fails requireNonNull with NullPointerException. The instance itself is not stored; only
   * the component and the chosen ScreenInjector overload carry over.
   */
  public ScreenInjector create(Object instance) {
    switch (caseIndex) {
      case 0: {
        Objects.requireNonNull((AutomationsFragment) instance);
        return new ScreenInjector(component);
      }
      case 1: {
        Objects.requireNonNull((DeviceInputFragment) instance);
        return new ScreenInjector(component, 0);
      }
      case 2: {
        Objects.requireNonNull((DeviceListFragment) instance);
        return new ScreenInjector(component, (Object) null);
      }
      case 3: {
        Objects.requireNonNull((DonationFragment) instance);
        return new ScreenInjector(component, (ScopeKey) null);
      }
      case 4: {
        Objects.requireNonNull((MainActivity) instance);
        return new ScreenInjector(component, (MainActivityBinding) null);
      }
      case 5: {
        Objects.requireNonNull((NetworkScanFragment) instance);
        return new ScreenInjector(component, (NetworkScanFragmentBinding) null);
      }
      case 6: {
        Objects.requireNonNull((SettingsFragment) instance);
        return new ScreenInjector(component, (SettingsFragmentBinding) null);
      }
      case 7: {
        Objects.requireNonNull((SshWidgetConfigureActivity) instance);
        return new ScreenInjector(component, (SshWidgetConfigureBinding) null);
      }
      case 8: {
        Objects.requireNonNull((SshWidgetProvider) instance);
        return new ScreenInjector(component, (SshWidgetProviderBinding) null);
      }
      case 9: {
        Objects.requireNonNull((TaskerEditActivity) instance);
        return new ScreenInjector(component, (TaskerEditBinding) null);
      }
      case 10: {
        Objects.requireNonNull((WolWidgetConfigureActivity) instance);
        return new ScreenInjector(component, (WolWidgetConfigureBinding) null);
      }
      // Covers index 11 and any index outside 0-10, so an unexpected index demands a
      // WolWidgetProvider.
      default: {
        Objects.requireNonNull((WolWidgetProvider) instance);
        return new ScreenInjector(component, (WolWidgetProviderBinding) null);
      }
    }
  }

  /**
   * All other constructors end here, so this is the only place both fields are set.
   */
  public InjectorFactory(AppComponent component, int case_index) {
    this.caseIndex = case_index;
    this.component = component;
  }

  /**
   * Read only by create; it is not final, so a later assignment changes which type create accepts.
   */
  public int caseIndex;

  // The null key argument of each overload only selects the case index.
  public InjectorFactory(AppComponent component, Object key) {
    // FactoryProvider index 8 reaches this overload through an Object-typed null, giving index 1,
    // a DeviceInputFragment.
    this(component, 1);
  }

  public InjectorFactory(AppComponent component, ScopeKey key) {
    this(component, 2);
  }

  public InjectorFactory(AppComponent component, TaskerEditKey key) {
    this(component, 9);
  }

  public InjectorFactory(AppComponent component, WolWidgetConfigureKey key) {
    this(component, 10);
  }

  public InjectorFactory(AppComponent component, DonationFragmentKey key) {
    this(component, 3);
  }

  public InjectorFactory(AppComponent component, SettingsFragmentKey key) {
    this(component, 6);
  }

  public InjectorFactory(AppComponent component, SshWidgetConfigureKey key) {
    this(component, 7);
  }

  public InjectorFactory(AppComponent component, NetworkScanFragmentKey key) {
    this(component, 5);
  }

  public InjectorFactory(AppComponent component, SshWidgetProviderKey key) {
    this(component, 8);
  }

  public InjectorFactory(AppComponent component, WolWidgetProviderKey key) {
    // Index 11 is handled by the default branch of create rather than a numbered case.
    this(component, 11);
  }

  public InjectorFactory(AppComponent component, MainActivityKey key) {
    this(component, 4);
  }
}
