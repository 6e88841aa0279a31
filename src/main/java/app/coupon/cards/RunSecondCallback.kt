/*
 * Wraps a callback, passing every call straight through and returning Unit.
 */
package app.coupon.cards

@PublishedApi
internal class RunSecondCallback(private val callback: () -> Unit) : () -> Unit  {
    override fun invoke() = callback()
}
