package com.kakao.wheel.domain.model.api

import payment4.DiscountCalculator
import payment4.PaymentProviders.ProviderType.CARD
import payment4.PointUser
import payment.tpoint.TPointCalculator.TPointCalcInfo

private const val FIVE_MIN = 5 * 60 * 1000L
private const val THREE_DAYS = 3 * 24 * 60 * 60 * 1000L

/**
 * A null tag list counts as not containing the tag; the inner call resolves to List's own member,
 * so this does not recurse.
 */
private fun List<String>?.contains(value: String) = this?.contains(value) ?: false

fun WheelCall.isBizCall(): Boolean {
    return this.bizGroupId != null
}

fun WheelCall.isBizPersonalCardPay(): Boolean {
    return isBizCall() && this.paymentType == WheelCall.PaymentType.CARD
}

fun WheelCall.isBizPersonalPhonePay(): Boolean {
    return isBizCall() && this.paymentType == WheelCall.PaymentType.PHONE
}

fun WheelCall.isBizCorporatePay(): Boolean {
    return isBizCall() && this.paymentType == WheelCall.PaymentType.BIZ
}

fun WheelCall.isTCardCall(): Boolean {
    return this.paymentType == WheelCall.PaymentType.TCard
}

fun WheelCall.isBizRealCorporatePay(): Boolean {
    return (isBizCall()
            && (this.bizCorporation != null)
            && (bizCorporation?.payType == WheelCall.BizPayType.CORPORATE_CARD.rawValue))
}

fun WheelCall.hasWayPoint(): Boolean {
    // A missing stopover or a null or empty display name means no waypoint.
    stopover ?: return false
    return stopover.displayName.isNullOrEmpty().not()
}

fun WheelCall.isPremiumCall(): Boolean {
    return this.serviceType.equals(ServiceType.PREMIUM.value, ignoreCase = true)
}

fun WheelCall.isEconomyCall(): Boolean {
    return this.serviceType.equals(ServiceType.ECONOMY.value, ignoreCase = true)
}

fun WheelCall.isFamilyShareCall(): Boolean {
    return this.paymentType == WheelCall.PaymentType.FAMILY_SHARE
}

fun WheelCall.isSupporters(): Boolean {
    return tags.contains(WheelCallTag.SUPPORTERS)
}

fun WheelCall.hasCancelFee(): Boolean {
    val fareType = payment?.fareType?.toFareType()

    return when (fareType) {
        Payment.FareType.DriverCancelFee, Payment.FareType.DriverBizCancelFee,
        Payment.FareType.DriverPremiumCancelFee, Payment.FareType.DriverBizPremiumCancelFee,
        -> true
        else -> false
    }
}

fun WheelCall.hasNoShowFee(): Boolean {
    val fareType = payment?.fareType?.toFareType()

    return when (fareType) {
        Payment.FareType.DriverNoShowFee, Payment.FareType.DriverBizNoShowFee,
        Payment.FareType.DriverPremiumNoShowFee, Payment.FareType.DriverBizPremiumNoShowFee,
        -> true
        else -> false
    }
}

fun WheelCall.hasCancelOrNoShowFee(): Boolean = hasCancelFee() || hasNoShowFee()

fun WheelCall.isReservation(): Boolean {
    return tags.contains(WheelCallTag.RESERVATION)
}

fun WheelCall.isAutoRetry(): Boolean {
    return tags.contains(WheelCallTag.AUTO_RETRY)
}

fun WheelCall.isCommissionAutoRetry(): Boolean {
    return tags.contains(WheelCallTag.COMMISSION_AUTO_RETRY)
}

/**
 * Both tags are required; the retry tag alone does not count.
 */
fun WheelCall.isReserveRetry(): Boolean {
    return tags.contains(WheelCallTag.RESERVATION) &&
            tags.contains(WheelCallTag.RESERVATION_AUTO_RETRY)
}

fun WheelCall.isForceRidingCall(): Boolean {
    return kind == 20
}

fun WheelCall.isAfterWayPoint(): Boolean {
    return stopover?.afterDispatched ?: false
}

fun WheelCall.isPayByPhoneCall(): Boolean {
    return paymentType == WheelCall.PaymentType.PHONE
}

fun WheelCall.isSharedDriver(): Boolean {
    return tags.contains(WheelCallTag.SHARED_DRIVER)
}

fun WheelCall.isAngelCall(): Boolean {
    return tags.contains(WheelCallTag.SUBCONTRACT_CALL)
}

fun WheelCall.isAIFareCall(): Boolean {
    return tags.contains(WheelCallTag.AI)
}

fun WheelCall.isOnDemandFromReservation(): Boolean {
    return tags.contains(WheelCallTag.ONDEMAND_FROM_RESERVATION)
}

fun WheelCall.isCashCall(): Boolean {
    return this.paymentType == WheelCall.PaymentType.CASH
}

/**
 * 부산 MVP를 위한 call
 */
fun WheelCall.isBusanEventCall(): Boolean =
    tags.contains("BUSAN_MVP") || tags.contains("busan_mvp")

fun WheelCall.isTPointCall(): Boolean = this.paymentType == WheelCall.PaymentType.TPOINT

fun WheelCall.getBizPayType(): WheelCall.BizPayType {
    return when {
        // Non-biz is ruled out first; any biz payment type other than BIZ or PHONE falls to
        // PERSONAL_CARD.
        !isBizCall() -> WheelCall.BizPayType.NOT_BIZ_CALL
        paymentType == WheelCall.PaymentType.BIZ -> WheelCall.BizPayType.CORPORATE_CARD
        paymentType == WheelCall.PaymentType.PHONE -> WheelCall.BizPayType.PERSONAL_PHONE
        else -> WheelCall.BizPayType.PERSONAL_CARD
    }
}

fun WheelCall.getBillingPaymentType(): BillingPaymentType {
    val bizPayType = getBizPayType()
    return when {
        // Premium is checked before the corporate and personal branches, so any premium biz call
        // bills as BizPremium whatever its pay type.
        bizPayType != WheelCall.BizPayType.NOT_BIZ_CALL && isPremiumCall() -> BillingPaymentType.BizPremium
        bizPayType == WheelCall.BizPayType.CORPORATE_CARD -> BillingPaymentType.BizCorporate
        bizPayType == WheelCall.BizPayType.PERSONAL_CARD ||
                bizPayType == WheelCall.BizPayType.PERSONAL_PHONE -> BillingPaymentType.BizPersonal
        isPremiumCall() -> BillingPaymentType.Premium
        else -> BillingPaymentType.Standard
    }
}

fun WheelCall.getDiscountFare(
    fare: Int?,
    tPointUser: PointUser?,
    coupon: WheelCoupon? = null,
): Long {
    // Without a point user, no points are available and the unit amount defaults to 1.
    val availablePoint = tPointUser?.paymentAvailableAmount ?: 0L
    val unitAmount = tPointUser?.unitAmount?.toInt() ?: 1

    val totalFare = fare?.toLong() ?: 0L
    // A coupon passed in overrides the one already on the payment method; with neither, the
    // discount value is 0.
    val couponDiscountValue = coupon?.discountValue ?: paymentMethod?.coupon?.discountValue ?: 0
    //적용된 쿠폰에 따라, 쿠폰가능 금액(쿠폰 할인 후 금액)을 계산
    val discountByCoupon =
        DiscountCalculator.getDiscountedAmount(couponDiscountValue, totalFare, CARD)

    // Points apply only to what the coupon leaves: if the coupon discount is 3000 on a 10000 fare,
    // points are capped against 7000.
    val discountByPoint = TPointCalcInfo(
        availablePoint = availablePoint,
        unitAmount = unitAmount
    ).getApplicablePoint(totalFare - discountByCoupon, CARD)

    // Points are always computed but only added when the payment method opts into T-point.
    return if (paymentMethod?.useTpoint == true) discountByCoupon + discountByPoint else discountByCoupon
}

fun WheelCall.getNewAvailableCoupon(
    couponList: List<WheelCoupon>,
    fare: Int,
): WheelCoupon? {
    // A missing or unconvertible service type yields no coupon suggestion.
    val type = this.serviceType?.toServiceType() ?: return null

    // Only coupons with a minimum amount are compared, against the current retry fare before and
    // the new fare after.
    val minAmountCouponBeforeUpdate = couponList.firstOrNull {
        it.isUsable(type, retryFare.currentFare) && it.useMinAmount > 0
    }
    val minAmountCouponAfterUpdate = couponList.firstOrNull {
        it.isUsable(type, fare) && it.useMinAmount > 0
    }

    // Either index is -1 when no coupon matches, so the keep branch cannot fire when no coupon
    // qualifies after the update.
    val beforeCouponIndex = couponList.indexOfFirst { it.id == this.paymentMethod?.coupon?.id }
    val afterCouponIndex = couponList.indexOf(minAmountCouponAfterUpdate)
    // Null means the first qualifying coupon is the same before and after the fare change.
    return when {
        // 업데이트 전 선택된 쿠폰이 있는데, index 가 업데이트 후 선택될 coupon index 보다 보다 작으면 유지
        this.paymentMethod?.coupon != null &&
                beforeCouponIndex > -1 && beforeCouponIndex < afterCouponIndex ->
            this.paymentMethod?.coupon
        // 업데이트 전후의 coupon 이 변경되었다면 새로운 sort 에 따라 업데이트 될 쿠폰으로 변경
        minAmountCouponBeforeUpdate?.id != minAmountCouponAfterUpdate?.id ->
            minAmountCouponAfterUpdate
        else -> null
    }
}

fun WheelCall.useDiscount(): Boolean {
    return paymentMethod?.coupon != null || paymentMethod?.useTpoint == true
}
