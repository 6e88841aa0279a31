package app.coupon.cards

import app.ride.BelveRoResult.ResultDistanceType
import app.ride.RideProduct
import app.ride.getResultToShowCouponInBundle

/**
 *  쿠폰 문구를 가진 상품 타입이면 couponText, 그 외에는 null
 */
internal fun RideProduct.couponTextOf(): String? = when (this) {
    is RideProduct.Bike -> couponText
    is RideProduct.Taxi2 -> couponText
    is RideProduct.Driver2 -> couponText
    is RideProduct.Quick -> couponText
    is RideProduct.Shuttle -> couponText
    is RideProduct.ParkingProduct -> couponText
    is RideProduct.PublicTransport -> couponText
    is RideProduct.EVCharging -> couponText
    is RideProduct.Rentcar -> couponText
    else -> null
}

/**
 *  단거리 온디맨드 카드에 상품이 2개 이상이면 번들에서 쿠폰을 보여줄 결과 하나만 남긴다. 없으면 빈 목록.
 */
@Suppress("UnstableCollections")
private fun List<RideProduct.Driver2>.keepOnlyBundleCoupon(
    isShortDistanceCard: Boolean,
    isOnDemandCard: Boolean,
): List<RideProduct.Driver2> {
    // Both flags must be set and there must be at least two results. A single Driver2, or any
    // non-short or non-on-demand card, passes through unchanged.
    if (isShortDistanceCard && isOnDemandCard && size >= 2) {
        val selected = getResultToShowCouponInBundle()
        // Without a selected bundle result, every Driver2 is dropped and contributes no
        // identifier.
        return if (selected != null) listOf(selected) else emptyList()
    }
    return this
}

/**
 *  로그용 거리 구분 문자열
 */
internal fun ResultDistanceType.distanceLabel(): String = when (this) {
    ResultDistanceType.LONG_DISTANCE -> "long"
    ResultDistanceType.SHORT_DISTANCE -> "short"
}

/**
 *  단거리 온디맨드 카드에 상품이 2개 이상이면 번들에서 쿠폰을 보여줄 결과 하나만 남긴다. 없으면 빈 목록.
 */
@Suppress("UnstableCollections")
private fun List<RideProduct.Taxi2>.keepOnlyBundleRide(
    isShortDistanceCard: Boolean,
    isOnDemandCard: Boolean,
): List<RideProduct.Taxi2> {
    if (isShortDistanceCard && isOnDemandCard && size >= 2) {
        val selected = getResultToShowCouponInBundle()
        // Without a selected bundle result, every Taxi2 is dropped and contributes no identifier.
        return if (selected != null) listOf(selected) else emptyList()
    }
    return this
}

/**
 *  티아라용 vertical identifier. 미래 이동 예약 카드는 FUTURE_ 접두어가 붙는다.
 */
internal fun RideProduct.tiaraVerticalIdentifier(): String {
    // Uppercasing covers every branch, so a round CarSharing gives "CAR_SHARING_ROUND".
    val base = when (this) {
        is RideProduct.Taxi2 -> rideItemType
        is RideProduct.Driver2 -> serviceType
        is RideProduct.Bike -> type.toString()
        is RideProduct.CarSharing -> if (isRound) "car_sharing_round" else "car_sharing_oneway"
        else -> productCode
    }.uppercase()
    return buildString {
        // The prefix goes before the uppercased base, so "abc" on a future-travel card gives
        // "FUTURE_ABC".
        if (cardType == RideProduct.CardType.RESERVATION_FUTURE_TRAVEL) append("FUTURE_")
        append(base)
    }
}

/**
 *  couponText가 있는 product만 포함합니다.
 */
@Suppress("UnstableCollections")
internal fun List<RideProduct>.join_verticalIdentifiers(
    isShortDistanceCard: Boolean,
    isOnDemandCard: Boolean,
): String {
    val taxi2sAfterFilter = this
        .filterIsInstance<RideProduct.Taxi2>()
        .keepOnlyBundleRide(isShortDistanceCard, isOnDemandCard)
    val driver2sAfterFilter = this
        .filterIsInstance<RideProduct.Driver2>()
        .keepOnlyBundleCoupon(isShortDistanceCard, isOnDemandCard)
    // Output order is other products first, then Taxi2, then Driver2, whatever the input order.
    // The couponText filter runs after the bundle reduction, so a kept result without couponText
    // yields nothing.
    return (this.filter { it !is RideProduct.Driver2 && it !is RideProduct.Taxi2 } + taxi2sAfterFilter + driver2sAfterFilter)
        .filter { it.couponTextOf() != null }
        .joinToString(transform = RideProduct::tiaraVerticalIdentifier)
}
