/*
 * Finds a serializer for a class from its type arguments, made nullable if asked. plainFactory and
 * nullableFactory are the shared instances for the two modes.
 */
package serialization.polymorphic

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import serialization.modules.EMPTY
import serialization.types.TypeSerializers

val plainFactory = SerializerFactory(false)

val nullableFactory = SerializerFactory(true)

class SerializerFactory(val nullable: Boolean) :
    (KClass<*>, List<KType>) -> KSerializer<out Any?>? {

    override fun invoke(type: KClass<*>, types: List<KType>): KSerializer<out Any?>? {
        // Argument serializers are found against the EMPTY module, and the !! throws if that
        // lookup returns null.
        val serializers = TypeSerializers.serializersFor(EMPTY, types, true)!!
        val serializer = TypeSerializers.findSerializer(type, types, serializers)
        return if (nullable)
            serializer?.nullable
        else
            serializer
    }
}
