package app.quavovia.di;

// Marker types: a null of one of these types selects the matching FactoryProvider /
// InjectorFactory / ScreenInjector overload for one screen or widget.

final class WolWidgetProviderKey {}

final class SshWidgetProviderKey {}

final class MainActivityKey {}

final class WolWidgetConfigureKey {}

final class SshWidgetConfigureKey {}

final class TaskerEditKey {}

final class NetworkScanFragmentKey {}

final class DonationFragmentKey {}

final class SettingsFragmentKey {}

final class MainActivityBinding {}

final class WolWidgetProviderBinding {}

final class TaskerEditBinding {}

final class SshWidgetConfigureBinding {}

final class SettingsFragmentBinding {}

final class WolWidgetConfigureBinding {}

final class NetworkScanFragmentBinding {}

final class SshWidgetProviderBinding {}
