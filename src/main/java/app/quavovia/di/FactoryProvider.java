package app.quavovia.di;

import dagger.internal.Provider;

import keys.ScopeKey;

/**
 * Index n here is not the InjectorFactory index. Each null key picks an overload that sets its
 * own index, e.g. 7 passes a ScopeKey and yields injector index 2.
 */
public final class FactoryProvider implements Provider {
  public final int caseIndex;
  public final Object owner;

  public FactoryProvider(int case_index, Object owner) {
    this.caseIndex = case_index;
    this.owner = owner;
  }

  // Indices 0-11 build an InjectorFactory for the owning component; any other index delegates to owner.
  @Override
  public Object get() {
    switch (caseIndex) {
        case 0: { return new InjectorFactory(((AppComponent) owner).self); }
        case 1: { return new InjectorFactory(((AppComponent) owner).self, (WolWidgetProviderKey) null); }
        case 2: { return new InjectorFactory(((AppComponent) owner).self, (SshWidgetProviderKey) null); }
        case 3: { return new InjectorFactory(((AppComponent) owner).self, (MainActivityKey) null); }
        case 4: { return new InjectorFactory(((AppComponent) owner).self, (WolWidgetConfigureKey) null); }
        case 5: { return new InjectorFactory(((AppComponent) owner).self, (SshWidgetConfigureKey) null); }
        case 6: { return new InjectorFactory(((AppComponent) owner).self, (TaskerEditKey) null); }
        case 7: { return new InjectorFactory(((AppComponent) owner).self, (ScopeKey) null); }
        // The casts on null pick one overload. A bare null would match several and not compile.
        case 8: { return new InjectorFactory(((AppComponent) owner).self, (Object) null); }
        case 9: { return new InjectorFactory(((AppComponent) owner).self, (NetworkScanFragmentKey) null); }
        case 10: { return new InjectorFactory(((AppComponent) owner).self, (DonationFragmentKey) null); }
        case 11: { return new InjectorFactory(((AppComponent) owner).self, (SettingsFragmentKey) null); }
        // Any other index needs owner to implement Provider, otherwise the cast throws
        // ClassCastException.
        default: { return ((Provider) owner).get(); }
    }
  }
}
