/*
 * Walks a descriptor's element names in index order, from 0 up to elementsCount - 1.
 */
package serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ElementNameIterator(
    private val descriptor: SerialDescriptor
) : Iterator<String> {

    /**
     * Taken once at construction, and hasNext() turns false when it reaches 0.
     */
    private var remainingCount: Int = descriptor.elementsCount

    override fun hasNext(): Boolean {
        return remainingCount > 0
    }

    override fun next(): String {
        // With 2 elements, the remaining count goes 2 then 1, so the calls read indices 0 then 1.
        return descriptor.getElementName(descriptor.elementsCount - remainingCount--)
    }
}
