/*
 * A stateless no-op action; invoking it only returns Unit, changing nothing.
 */
package syromex

@Suppress("NOTHING_TO_INLINE")
internal object EmptyUnitActionThird : () -> Unit {
    override inline operator fun invoke() = Unit
}
