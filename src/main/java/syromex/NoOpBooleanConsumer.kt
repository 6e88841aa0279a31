/*
 * A Boolean callback that discards its argument; invoking it has no effect.
 */
package syromex

@Suppress("NOTHING_TO_INLINE")
internal object NoOpBooleanConsumer : (Boolean) -> Unit {
    override inline operator fun invoke(value: Boolean) = Unit
}
