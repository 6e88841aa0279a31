/*
 * Walks a descriptor's element descriptors in index order, from 0 up to elementsCount - 1.
 */
package serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ElementDescriptorIterator(
    private val descriptor: SerialDescriptor
) : Iterator<SerialDescriptor> {

    /**
     * Taken once at construction and counted down by each next() call.
     */
    private var remainingCount: Int = descriptor.elementsCount

    override fun hasNext(): Boolean {
        return remainingCount > 0
    }

    override fun next(): SerialDescriptor {
        // The post-decrement reads the index before counting down, so with 3 elements the calls
        // read indices 0, 1 and 2.
        return descriptor.getElementDescriptor(descriptor.elementsCount - remainingCount--)
    }
}
