/*
 * Both modes run through one function type, and the companion keeps one shared instance of each,
 * so callers pick a mode by choosing an instance.
 */
package app.device2

import android.text.TextUtils
import com.bellebex.quavovia.data.model.DeviceType

/**
 * Variant 0 parses a [DeviceType] from its constant name; any other variant
 * prints the given throwable.
 */
class DeviceTypeParser(
    private val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(raw: Any?): Any? =
        if (variant == 0) {
            // An input that is not a String fails here with ClassCastException, not the
            // IllegalArgumentException below.
            val name = raw as String
            if (TextUtils.isEmpty(name)) {
                throw IllegalArgumentException("Unknown enum value")
            }
            // Names must match exactly, including case, and no match throws the same error as an
            // empty name.
            val constant =
                DeviceType::class.java.enumConstants!!
                    .firstOrNull { it.name == name }
                    ?: throw IllegalArgumentException("Unknown enum value")
            constant
        } else {
            (raw as Throwable).printStackTrace()
            Unit
        }

    companion object {
        val parser = DeviceTypeParser(0)
        val logger = DeviceTypeParser(1)
    }
}
