package app.log

/** Scan log hooks; the scan error path resets it. Nothing is kept, so reset does nothing. */
object Logger {
    @JvmStatic
    fun reset() {
    }
}
