/*
 * Finds a serializer for a class with no type arguments, made nullable if asked, with one shared
 * finder for each mode.
 */
package serialization.polymorphic

import app.common.CursorUtil
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import serialization.internal.BuiltinSerializers

val plainFinder = SerializerFinder(false)

val nullableFinder = SerializerFinder(true)

class SerializerFinder(val nullable: Boolean) : (KClass<*>) -> KSerializer<out Any?>? {

    override fun invoke(clazz: KClass<*>): KSerializer<out Any?>? {
        var result: KSerializer<Any>? = CursorUtil.findSerializer(clazz)
        // fall back to the built-in serializers
        if (result == null)
            result = BuiltinSerializers.serializers[clazz] as KSerializer<Any>?
        return if (nullable)
            result?.nullable
        else
            result
    }
}
