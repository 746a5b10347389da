/*
 * Acts as a (Throwable) -> Unit callback that discards whatever it is given; the four shared
 * instances differ only in kind.
 */
package app.billing

class IgnoreErrorHandler(private val kind: Int) : (Throwable) -> Unit {

    override fun invoke(x: Throwable) {
        ignore(x)
    }

    private fun ignore(ignored: Throwable) {
        // no-op
    }

    companion object {
        @JvmField val NOOP_A = IgnoreErrorHandler(0)
        @JvmField val NOOP_B = IgnoreErrorHandler(1)
        @JvmField val NOOP_C = IgnoreErrorHandler(2)
        @JvmField val NOOP_D = IgnoreErrorHandler(3)
    }
}
