/*
 * Offers endless cycling over any iterable through CycleIterator.
 */
package map.pin

fun <E> Iterable<E>.cycleIterator(): Iterator<E> = CycleIterator(this)
