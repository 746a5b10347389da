package app.device2

import androidx.appcompat.app.AppCompatDelegate

/** Progress indicator commands sent through BaseViewModel.messages()/progress(). */
enum class ProgressVisibility { SHOW, HIDE }

/** Loader commands of the donation screen. */
enum class LoaderVisibility { SHOW, HIDE }

/** State of the LAN scan (NetworkScanViewModel.stateLive). */
enum class ServiceState { STOPPED, SCANNING }

/** Why NetworkScanViewModel.startScan refused to start. */
enum class NetworkScanEvent { NO_WIFI, TOO_MANY_HOSTS, NO_IP }

/** Theme choice; stored by ordinal under KEY_ACTIVE_THEME (default 2 = SYSTEM); value is the night mode. */
enum class ThemeMode(@JvmField val value: Int) {
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
    SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
}

/** What the dashboard nudges the user to do. */
enum class NudgeType { NONE, RATE, DONATE }

/** Form and action modes of the device list (action mode items, and the form to open). */
enum class DeviceFormMode { EDIT, DELETE, CLOSE, AddDeviceFormMode, EditDeviceFormMode, AddAutomationMode }

/** A link the main activity opens: DeepLink (navigation destination) or WebLink (URL). */
abstract class LinkTarget
