/*
 * Gives an open polymorphic serializer for one base class. Encoding and decoding come from the
 * library's abstract base, and this class only defines the descriptor and the text form.
 */
package serialization.polymorphic

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

@OptIn(InternalSerializationApi::class)
class PolymorphicSerializer<T : Any>(
    override val baseClass: KClass<T>
) : AbstractPolymorphicSerializer<T>() {
    private val annotations: List<Annotation> = emptyList()

    /**
     * Built on first access. PUBLICATION lets racing threads each build it, but all of them see
     * the first stored result. For base class Foo the serial name is
     * kotlinx.serialization.Polymorphic<Foo>, with a string type element followed by a contextual
     * value element.
     */
    private val descriptorLazy: Lazy<SerialDescriptor> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(
            "kotlinx.serialization.Polymorphic<${baseClass.simpleName}>",
            PolymorphicKind.OPEN
        ) {
            element("type", String.serializer().descriptor)
            element(
                "value",
                buildSerialDescriptor("kotlinx.serialization.Polymorphic", SerialKind.CONTEXTUAL)
            )
        }
    }
    override val descriptor: SerialDescriptor
        get() = descriptorLazy.value

    override fun toString(): String =
        "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
