/*
 * Holds the appearance settings: active theme, size state and ping delay step, each a LiveData
 * created lazily through ComponentFactory. The constructor launches CustomerInfoLoader, then seeds
 * the theme and the delay step from the settings store. setTheme saves a changed theme, publishes
 * it and applies it app-wide through ThemeApplier.
 */
package app.device2;

import app.billing.BillingProducts;
import app.billing.SettingsStore;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.lifecycle.ViewModelKt;
import theme.ThemeApplier;
import util.DeviceUtils;

import androidx.lifecycle.MutableLiveData;

public final class ThemeViewModel extends BaseViewModel {
    public final BillingProducts purchaseRepository;
    public final SettingsStore spRepository;
    public final Lazy themeLazy = LazyKt.lazy(ComponentFactory.ACTIVE_THEME);
    public final Lazy sizeLazy = LazyKt.lazy(ComponentFactory.SIZE_STATE);
    public final Lazy pingDelayStepLazy = LazyKt.lazy(ComponentFactory.PING_DELAY_STEP);
    public final MutableLiveData pingDelayStep = (MutableLiveData) this.pingDelayStepLazy.getValue();
    public final MutableLiveData themeLive = (MutableLiveData) this.themeLazy.getValue();
    public final MutableLiveData sizeLive = (MutableLiveData) this.sizeLazy.getValue();

    /**
     * The stored theme is an ordinal into ThemeMode.values(). Reordering the enum remaps saved
     * themes, and an out-of-range value throws.
     */
    public ThemeViewModel(SettingsStore settingsStore, BillingProducts billingProducts) {
        DeviceUtils.checkNotNullParameter("spRepository", settingsStore);
        DeviceUtils.checkNotNullParameter("purchaseRepository", billingProducts);
        this.spRepository = settingsStore;
        this.purchaseRepository = billingProducts;
        launchTask(ViewModelKt.getViewModelScope(this), new CustomerInfoLoader(this));
        ((MutableLiveData) this.themeLazy.getValue()).setValue(ThemeMode.values()[((Number) settingsStore.spDataStore.get(Integer.class, 2, "KEY_ACTIVE_THEME")).intValue()]);
        int pingDelay = settingsStore.getPingDelay();
        // A stored delay of 5 maps to step 0. Any other delay maps to delay / 10 with integer
        // division, so 30 gives 3 and 15 gives 1.
        if (pingDelay == 5) {
            ((MutableLiveData) this.pingDelayStepLazy.getValue()).setValue(0);
        } else {
            ((MutableLiveData) this.pingDelayStepLazy.getValue()).setValue(Integer.valueOf(pingDelay / 10));
        }
    }

    public final void setTheme(ThemeMode themeMode) {
        Lazy themeState = this.themeLazy;
        // Picking the theme already shown does nothing: nothing is saved, published or reapplied.
        if (((MutableLiveData) themeState.getValue()).getValue() == themeMode) {
            return;
        }
        // The ordinal is saved the same way the constructor reads it back, before the LiveData and
        // the app theme change.
        this.spRepository.spDataStore.put("KEY_ACTIVE_THEME", Integer.valueOf(themeMode.ordinal()));
        ((MutableLiveData) themeState.getValue()).setValue(themeMode);
        ThemeApplier.apply(themeMode.value);
    }
}
