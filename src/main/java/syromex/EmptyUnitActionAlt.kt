/*
 * An empty action with no effect; its single instance is reused by all callers.
 */
package syromex

@Suppress("NOTHING_TO_INLINE")
internal object EmptyUnitActionAlt : () -> Unit {
    override inline operator fun invoke() = Unit
}
