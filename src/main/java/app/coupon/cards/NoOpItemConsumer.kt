/*
 * Singleton callback that accepts a U_2 and ignores it, returning Unit.
 */
package app.coupon.cards

import k0.U_2

@PublishedApi
internal object NoOpItemConsumer : (U_2) -> Unit {
    override fun invoke(item: U_2) = Unit
}
