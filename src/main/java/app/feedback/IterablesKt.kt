package app.feedback

/**
 * create reused cycle(loop) iterator from [Iterable]
 */
fun <E> Iterable<E>.cycleIterator(): Iterator<E> = CycleIterator(iterable = this)
