package app.coupon.cards

import app.ride.BelveRoResult
import app.ride.RideProduct

/**
 * The labels SearchResultLogger sends: the distance type by "short" or "long" (a product is named by
 * tiaraVerticalIdentifier, CouponCardsKt.kt).
 */
internal fun BelveRoResult.ResultDistanceType.label(): String = when (this) {
    BelveRoResult.ResultDistanceType.SHORT_DISTANCE -> "short"
    BelveRoResult.ResultDistanceType.LONG_DISTANCE -> "long"
}

internal fun RideProduct.couponText(): String? = transport.getCouponText(this)

/**
 * The products with a coupon among the cards the result shows first: the on-demand cards for an
 * on-demand search, the reservation cards otherwise; a long-distance result also counts its
 * future-travel cards. Joined by ", ".
 */
internal fun List<RideProduct>.joinVerticalIdentifiers(isShortDistance: Boolean, isOnDemandType: Boolean): String {
    val shownTypes = buildSet {
        add(if (isOnDemandType) RideProduct.CardType.ONDEMAND_NORMAL else RideProduct.CardType.RESERVATION_NORMAL)
        if (!isShortDistance) add(RideProduct.CardType.RESERVATION_FUTURE_TRAVEL)
    }
    return filter { it.cardType in shownTypes && !it.couponText().isNullOrBlank() }
        .joinToString(transform = RideProduct::tiaraVerticalIdentifier)
}
