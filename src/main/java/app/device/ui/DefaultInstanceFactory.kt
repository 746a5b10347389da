/*
 * A zero-argument factory whose index chooses which builder call runs. The two shared companion
 * instances use index 0 and index 1, and any index other than 0 takes the second call.
 */
package app.device.ui

class DefaultInstanceFactory(
    private val index: Int,
) : () -> Any {
    companion object {
        val viewModelFactoryInstance = DefaultInstanceFactory(index = 0)
        val defaultInstance = DefaultInstanceFactory(index = 1)
    }

    // Each call creates a new instance.
    override operator fun invoke(): Any =
        when (index) {
            0 -> y5.b_2()
            else -> S5.d_2()
        }
}
