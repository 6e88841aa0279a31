/*
 * Exposes a descriptor's element descriptors and element names as Iterables, so for-loops and
 * collection operations work on them.
 */
package serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

public val SerialDescriptor.elementDescriptors: Iterable<SerialDescriptor>
    get() = object : Iterable<SerialDescriptor> {
        // Each iterator() call starts a new iterator at index 0, so the Iterable can be walked
        // more than once.
        override fun iterator(): Iterator<SerialDescriptor> = ElementDescriptorIterator(this@elementDescriptors)
    }

public val SerialDescriptor.elementNames: Iterable<String>
    get() = object : Iterable<String> {
        override fun iterator(): Iterator<String> = ElementNameIterator(this@elementNames)
    }
