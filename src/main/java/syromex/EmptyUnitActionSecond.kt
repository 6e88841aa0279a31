/*
 * A do-nothing action as a singleton, so callers pass it without allocating.
 */
package syromex

@Suppress("NOTHING_TO_INLINE")
internal object EmptyUnitActionSecond : () -> Unit {
    override inline operator fun invoke() = Unit
}
