package com.kakao.wheel.api.model.receive

import com.kakao.wheel.ui.WheelPlugin

/**
 * 300,000 ms for alpha builds and 259,200,000 ms otherwise.
 */
private const val FIVE_MIN  =  5 * 60 * 1000L                    // 5분
private const val THREE_DAYS = 3 * 24 * 60 * 60 * 1000L          // 3일

/**
 * A null tag list counts as containing nothing, so the tag checks below never throw on null.
 */
private fun List<String>?.contains(value: String) = this?.contains(value) ?: false

/**
 * With no end_at, both timestamps are "now", so the difference is about 0 and rating counts as
 * available.
 */
fun WheelCall.isRatingAvailableDate(): Boolean {
    val maxLimit   = if (WheelPlugin.configApi.isAlphaFLAVOR()) FIVE_MIN else THREE_DAYS

    return (System.currentTimeMillis() - (this.driving?.end_at?.time ?: System.currentTimeMillis())) < maxLimit
}

//유저에게 평가요청건인지 판단. driver_rated 가 일단 false 이고, 운행이 끝난지 3일 되지 않았어야 한다.
fun WheelCall.isRatingAvailable() = if (this.driver_rated == true) false else this.isRatingAvailableDate()

val WheelCall.billingPaymentType: BillingPaymentType
    get() {
        val bizType = bizPayType
        // Biz premium is checked first, so it overrides corporate and personal biz types.
        if (bizType != WheelCall.BizPayType.NOT_BIZ_CALL && isPremiumCall()) return BillingPaymentType.BizPremium
        if (bizType == WheelCall.BizPayType.CORPORATE_CARD) return BillingPaymentType.BizCorporate
        if (bizType == WheelCall.BizPayType.PERSONAL_CARD
            || bizType == WheelCall.BizPayType.PERSONAL_PHONE) return BillingPaymentType.BizPersonal

        return if (isPremiumCall()) {
            BillingPaymentType.Premium
        } else {
            BillingPaymentType.Standard
        }
    }

val WheelCall.bizPayType: WheelCall.BizPayType
    get() = if (isBizCall) {
        // Any other payment type on a biz call, including CARD, maps to PERSONAL_CARD.
        when (payment_type) {
            WheelCall.PaymentType.BIZ -> WheelCall.BizPayType.CORPORATE_CARD
            WheelCall.PaymentType.PHONE -> WheelCall.BizPayType.PERSONAL_PHONE
            else -> WheelCall.BizPayType.PERSONAL_CARD
        }
    } else {
        WheelCall.BizPayType.NOT_BIZ_CALL
    }

val WheelCall.isBizCall: Boolean
    get() = biz_group_id != null

fun WheelCall.hasWayPoint(): Boolean {
    return !stopover?.display_name.isNullOrEmpty()
}

fun WheelCall.isCashCall(): Boolean {
    return payment_type == WheelCall.PaymentType.CASH
}

/**
 * 선결제(카드 등록) 해야하는 콜
 */
fun WheelCall.isPayByPhoneCall(): Boolean {
    return payment_type == WheelCall.PaymentType.PHONE
}

val WheelCall.isAfterWayPoint: Boolean
    get() = stopover?.after_dispatched ?: false

fun WheelCall.isPremiumCall(): Boolean {
    // The match ignores case.
    return service_type.equals(ServiceType.PREMIUM.value, true)
}

fun WheelCall.isEconomyCall(): Boolean {
    return service_type.equals(ServiceType.ECONOMY.value, true)
}

val WheelCall.isBizCorporatePay: Boolean
    get() = isBizCall && payment_type == WheelCall.PaymentType.BIZ

val WheelCall.isBizPersonalPhonePay: Boolean
    get() = isBizCall && payment_type == WheelCall.PaymentType.PHONE

val WheelCall.isBizPersonalCardPay: Boolean
    get() = isBizCall && payment_type == WheelCall.PaymentType.CARD

val WheelCall.isAngelCall: Boolean
    get() = tags.contains(WheelCallTag.SUBCONTRACT_CALL)

fun WheelCall.isReservation(): Boolean {
    return tags.contains(WheelCallTag.RESERVATION)
}

fun WheelCall.isAutoRetry(): Boolean {
    return tags.contains(WheelCallTag.AUTO_RETRY)
}

fun WheelCall.isReserveRetry() = tags.contains(WheelCallTag.RESERVATION) && tags.contains(WheelCallTag.RESERVATION_AUTO_RETRY)

fun WheelCall.isOnDemandFromReservation() =  tags.contains(WheelCallTag.ONDEMAND_FROM_RESERVATION)

val WheelCall.isSupporters: Boolean
    get() = tags.contains(WheelCallTag.SUPPORTERS)

//api server 기준 AI 유저인지 판단.
fun WheelCall.isAIFareCall() = tags.contains(WheelCallTag.AI)

fun WheelCall.isBizRealCorporatePay() = if (isBizCall == true && (this.biz_corporation != null)) this.biz_corporation?.pay_type == WheelCall.BizPayType.CORPORATE_CARD.rawValue else false

/**
 * Both casings are accepted because the tag match is case-sensitive.
 */
fun WheelCall.isBusanEventCall() = if (this.tags?.contains("BUSAN_MVP") == true || this.tags?.contains("busan_mvp") == true) true else false

fun WheelCall.isSharedDriver(): Boolean {
    return tags.contains(WheelCallTag.SHARED_DRIVER)
}
