package app.device

/** Whether the system's battery optimisation leaves the app alone. */
enum class BatteryOptimizationState {
    WHITE_LISTED,
    NOT_WHITE_LISTED,
    IRRELEVANT_OLD_ANDROID_API,
    ERROR_GETTING_STATE
}
