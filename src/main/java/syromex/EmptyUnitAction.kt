/*
 * An action that does nothing when invoked; one shared instance serves every caller.
 */
package syromex

@Suppress("NOTHING_TO_INLINE")
internal object EmptyUnitAction : () -> Unit {
    override inline operator fun invoke() = Unit
}
