/*
 * Wraps a descriptor so that it reports a new serialName and passes every other property and
 * element lookup to the wrapped descriptor. Element names, indices, kind, optionality and
 * nullability stay the same as the wrapped descriptor's, so the serial name is the only difference
 * a format sees.
 */
package serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

internal class RenamedDescriptor(
    override val serialName: String,
    private val original: SerialDescriptor
) : SerialDescriptor {
    /**
     * These custom getters read the wrapped descriptor on every access rather than storing its
     * values.
     */
    override val annotations: List<Annotation> get() = original.annotations

    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override fun getElementName(index: Int): String = original.getElementName(index)

    override val elementsCount: Int get() = original.elementsCount

    override val kind: SerialKind get() = original.kind

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    override val isInline: Boolean get() = original.isInline

    override val isNullable: Boolean get() = original.isNullable
}
