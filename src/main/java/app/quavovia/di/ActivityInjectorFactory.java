package app.quavovia.di;

import keys.ScopeKey;

/**
 * Holds the component and an index 0-11 that matches the FragmentInjector index it was created
 * from.
 */
public final class ActivityInjectorFactory{
  public final AppComponent component;

  // The last int only gives this constructor its own signature; it is not stored.
  public ActivityInjectorFactory(AppComponent component, int case_index, int ignored) {
    this.caseIndex = case_index;
    this.component = component;
  }

  /**
   * Assigned only by the three-argument constructor, which every other constructor calls.
   */
  public int caseIndex;

  public ActivityInjectorFactory(AppComponent component) {
    this(component, 0, 0);
  }

  /**
   * The int argument is discarded, so this overload always gives index 1.
   */
  public ActivityInjectorFactory(AppComponent component, int ignored) {
    this(component, 1, 0);
  }

  /**
   * Callers pass null cast to the parameter type, since several reference overloads accept null.
   */
  public ActivityInjectorFactory(AppComponent component, Object key) {
    this(component, 2, 0);
  }

  public ActivityInjectorFactory(AppComponent component, ScopeKey key) {
    this(component, 3, 0);
  }

  public ActivityInjectorFactory(AppComponent component, MainActivityBinding key) {
    this(component, 4, 0);
  }

  public ActivityInjectorFactory(AppComponent component, WolWidgetProviderBinding key) {
    this(component, 11, 0);
  }

  public ActivityInjectorFactory(AppComponent component, TaskerEditBinding key) {
    this(component, 9, 0);
  }

  public ActivityInjectorFactory(AppComponent component, SshWidgetConfigureBinding key) {
    this(component, 7, 0);
  }

  public ActivityInjectorFactory(AppComponent component, SettingsFragmentBinding key) {
    this(component, 6, 0);
  }

  public ActivityInjectorFactory(AppComponent component, WolWidgetConfigureBinding key) {
    this(component, 10, 0);
  }

  public ActivityInjectorFactory(AppComponent component, NetworkScanFragmentBinding key) {
    this(component, 5, 0);
  }

  public ActivityInjectorFactory(AppComponent component, SshWidgetProviderBinding key) {
    this(component, 8, 0);
  }
}
