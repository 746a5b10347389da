package com.bellebex.quavovia.executor;

/** What WakeExecutor starts. */
public enum WakeAction {
    /** Wake every machine saved for the Wi-Fi network just joined (WakeOnWiFiService). */
    WAKE_ON_WIFI
}
