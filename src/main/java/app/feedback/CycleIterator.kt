/*
 * Cycles through an Iterable without end. Whenever the current iterator is exhausted, a fresh one
 * is taken from the same iterable before hasNext or next answers.
 */
package app.feedback

/**
 * reused iterator when iterator's elements are exhausted
 */
class CycleIterator<E, I : Iterable<E>>(private val iterable: I) : Iterator<E> {
    private var current = iterable.iterator()

    private fun refreshIfExhausted() {
        if (!current.hasNext()) {
            current = iterable.iterator()
        }
    }

    override fun hasNext(): Boolean {
        refreshIfExhausted()
        // This is false only when the fresh iterator is empty too, so an empty iterable ends the
        // cycle.
        return current.hasNext()
    }

    override fun next(): E {
        refreshIfExhausted()
        return current.next()
    }
}
