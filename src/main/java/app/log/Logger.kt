package app.log

import android.util.Log

/** Error log hooks of the screens and the scan. */
object Logger {
    /** The scan's error path resets the log; nothing is kept between scans, so there is nothing to clear. */
    @JvmStatic
    fun reset() {
    }

    /** Notes that a caught error happened (the caller has already reported it to the user). */
    @JvmStatic
    fun logError() {
        Log.e("Quavovia", "error", Throwable())
    }
}
