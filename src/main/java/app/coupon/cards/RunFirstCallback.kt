/*
 * Wraps a callback and forwards each invocation to it unchanged.
 */
package app.coupon.cards

@PublishedApi
internal class RunFirstCallback(private val callback: () -> Unit) : () -> Unit  {
    override fun invoke() = callback()
}
