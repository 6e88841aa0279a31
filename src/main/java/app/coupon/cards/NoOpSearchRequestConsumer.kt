/*
 * Singleton callback that accepts a BelveRoLocation and discards it, returning Unit.
 */
package app.coupon.cards

import app.location.model.BelveRoLocation

@PublishedApi
internal object NoOpSearchRequestConsumer : (BelveRoLocation) -> Unit {
    override fun invoke(location: BelveRoLocation) = Unit
}
