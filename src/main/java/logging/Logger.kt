package logging

/**
 * No-op stand-in for Timber's tree-count guard and log calls
 * (`if (Logger.level() > 0) Logger.log()`).
 * The messages are not kept, so no tree is planted: the counts are 0 and the log calls do nothing,
 * which is what Timber does in a release build without trees.
 */
object Logger {
    @JvmStatic fun level(): Int = 0
    @JvmStatic fun loggerCount(): Int = 0
    @JvmStatic fun count(): Int = 0
    @JvmStatic fun info() {}
    @JvmStatic fun log() {}
    @JvmStatic fun logError() {}
}
