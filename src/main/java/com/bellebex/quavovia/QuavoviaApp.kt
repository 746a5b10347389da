/*
 * Sets the process up in onCreate: the AppComponent is built first, then DependencyGraph is
 * initialised, Purchases configured and the saved theme applied. The component is the shared state
 * behind everything else here: the lazy injector reads its twelve screen and widget factories, and
 * WorkManager takes its worker factory from it, so neither may be used before onCreate assigns it.
 */
package com.bellebex.quavovia

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkerFactory
import app.device2.ThemeMode
import app.quavovia.di.AppComponent
import com.revenuecat.purchases.Purchases
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import com.bellebex.quavovia.ui.activity.MainActivity
import com.bellebex.quavovia.ui.activity.SshWidgetConfigureActivity
import com.bellebex.quavovia.ui.activity.TaskerEditActivity
import com.bellebex.quavovia.ui.activity.WolWidgetConfigureActivity
import com.bellebex.quavovia.ui.fragment.AutomationsFragment
import com.bellebex.quavovia.ui.fragment.DeviceInputFragment
import com.bellebex.quavovia.ui.fragment.DeviceListFragment
import com.bellebex.quavovia.ui.fragment.DonationFragment
import com.bellebex.quavovia.ui.fragment.NetworkScanFragment
import com.bellebex.quavovia.ui.fragment.SettingsFragment
import com.bellebex.quavovia.ui.widget.SshWidgetProvider
import com.bellebex.quavovia.ui.widget.WolWidgetProvider
import com.bellebex.quavovia.util.di.DependencyGraph
import modules.AppModule
import prefs.PrefsStore
import theme.ThemeApplier

/**
 * Builds the app's component, hands its injectors to the screens and widget providers and its
 * worker factory to WorkManager.
 */
class QuavoviaApp : Application(), HasAndroidInjector, Configuration.Provider {
    /**
     * Reading it before onCreate throws UninitializedPropertyAccessException; WakeNotifier reaches
     * it through the application context.
     */
    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        component = AppComponent(AppModule(), this)
        DependencyGraph.INSTANCE.init(this)
        // The stand-in store behind Purchases takes no API key.
        Purchases.configure(this, "")
        val prefs = component.prefsProvider.get() as PrefsStore
        // The int read under KEY_ACTIVE_THEME indexes ThemeMode.values(), so a number outside the
        // enum's range throws ArrayIndexOutOfBoundsException at startup; ThemeApplier receives the
        // chosen mode's value.
        ThemeApplier.apply(ThemeMode.values()[prefs.get(Int::class.javaObjectType, 2, "KEY_ACTIVE_THEME") as Int].value)
    }

    /** Built once, on the first injection; each screen and widget provider asks for it. */
    private val injector: AndroidInjector<Any> by lazy {
        // Keyed by each screen's exact class; the second argument, an empty map, adds no factories
        // keyed by class name.
        DispatchingAndroidInjector_Factory.newInstance<Any>(
            mapOf(
                AutomationsFragment::class.java to component.automationsFactory,
                WolWidgetProvider::class.java to component.wolWidgetProviderFactory,
                SshWidgetProvider::class.java to component.sshWidgetProviderFactory,
                MainActivity::class.java to component.mainActivityFactory,
                WolWidgetConfigureActivity::class.java to component.wolWidgetConfigureFactory,
                SshWidgetConfigureActivity::class.java to component.sshWidgetConfigFactory,
                TaskerEditActivity::class.java to component.taskerEditFactory,
                DeviceListFragment::class.java to component.deviceListFactory,
                DeviceInputFragment::class.java to component.deviceInputFactory,
                NetworkScanFragment::class.java to component.networkScanFactory,
                DonationFragment::class.java to component.donationFactory,
                SettingsFragment::class.java to component.settingsFactory,
            ) as Map<Class<*>, javax.inject.Provider<AndroidInjector.Factory<*>>>,
            emptyMap()
        )
    }

    /**
     * Every call returns the same lazily built injector, so the map above is assembled once per
     * process.
     */
    override fun androidInjector(): AndroidInjector<Any> = injector

    /**
     * setWorkerFactory replaces WorkManager's default reflection-based factory, and the cast
     * throws ClassCastException if the provider yields anything else.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(component.workerMapProvider.get() as WorkerFactory).build()
}
