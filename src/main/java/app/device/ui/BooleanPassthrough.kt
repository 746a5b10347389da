/*
 * A function object that returns the Boolean it is given unchanged, shared as IDENTITY.
 */
package app.device.ui

class BooleanPassthrough(
    private val index: Int,
) : (Boolean) -> Boolean {
    companion object {
        val IDENTITY = BooleanPassthrough(index = 1)
    }

    override operator fun invoke(value: Boolean): Boolean = value
}
