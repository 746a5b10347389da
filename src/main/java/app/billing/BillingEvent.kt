package app.billing

/**
 * What the dynamic-module install reports to the donation screen.
 */
abstract class BillingEvent

/**
 * Download progress of the module install.
 */
data class ProgressState(val bytesDownloaded: Long, val totalBytes: Long) : BillingEvent()
