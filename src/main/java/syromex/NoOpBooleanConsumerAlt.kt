/*
 * Accepts a Boolean and ignores it, returning Unit as a shared no-op callback.
 */
package syromex

@Suppress("NOTHING_TO_INLINE")
internal object NoOpBooleanConsumerAlt : (Boolean) -> Unit {
    override inline operator fun invoke(value: Boolean) = Unit
}
