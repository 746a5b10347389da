package logging

/**
 * Stand-in for the Timber calls the decompiler left as guards (`if (Logger.level() > 0) Logger.log()`).
 * The messages were lost, so no tree is planted: the counts are 0 and the log calls do nothing,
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
