/*
 * Singleton callback that takes a RideProduct and Boolean pair and ignores both values.
 */
package app.coupon.cards

import app.ride.RideProduct

@PublishedApi
internal object NoOpPairConsumer : (Pair<RideProduct, Boolean>) -> Unit {

    override fun invoke(pair: Pair<RideProduct, Boolean>) = Unit
}
