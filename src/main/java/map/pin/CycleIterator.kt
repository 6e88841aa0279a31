/*
 * Wraps an iterable so that iteration restarts from the beginning whenever the current iterator
 * runs out, cycling without end.
 */
package map.pin

class CycleIterator<E, I : Iterable<E>>(
    private val iterable: I
) : Iterator<E> {

    private var current = iterable.iterator()

    private fun rewindIfExhausted() {
        if (!current.hasNext()) {
            current = iterable.iterator()
        }
    }

    override fun hasNext(): Boolean {
        // An empty iterable stays empty after the rewind, so this returns false.
        rewindIfExhausted()
        return current.hasNext()
    }

    override fun next(): E {
        rewindIfExhausted()
        return current.next()
    }
}
