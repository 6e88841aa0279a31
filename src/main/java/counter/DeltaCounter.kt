/*
 * Mutable counter whose += operator adds a signed delta, so negative values decrement it.
 */
package counter

data class DeltaCounter(var count: Int = 0) {
    operator fun plusAssign(that: Int) {
        // Int addition silently wraps around on overflow rather than throwing.
        count += that
    }
}
