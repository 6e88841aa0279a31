package com.kakao.consignment.domain.model.api

import com.kakao.consignment.vertical.ConsignPlugin
import app.resources8.StringIds

/**
 * Lets a null tag list count as having no tags, so the tag checks below return false instead of
 * failing.
 */
private fun List<String>?.contains(value: String) = this?.contains(value) ?: false

val ConsignCall.bizPayType: ConsignCall.BizPayType
    get() = when {
        // Checked first, so a phone or card payment on a non-biz call is never a biz type.
        isBizCall.not() -> ConsignCall.BizPayType.NOT_BIZ_CALL
        paymentType == ConsignCall.PaymentType.BIZ -> ConsignCall.BizPayType.CORPORATE_CARD
        // Any other payment type on a biz call, including cash, becomes PERSONAL_CARD.
        paymentType == ConsignCall.PaymentType.PHONE -> ConsignCall.BizPayType.PERSONAL_PHONE
        else -> ConsignCall.BizPayType.PERSONAL_CARD
    }

val ConsignCall.billingPaymentType
    get() = when (bizPayType) {
        ConsignCall.BizPayType.CORPORATE_CARD -> BillingPaymentType.BizCorporate
        ConsignCall.BizPayType.PERSONAL_CARD,
        ConsignCall.BizPayType.PERSONAL_PHONE -> BillingPaymentType.BizPersonal
        else -> BillingPaymentType.Standard
    }

val ConsignCall.isBizCall get() = this.bizGroupId != null
val ConsignCall.isBizPersonalCardPay get() = isBizCall && this.paymentType == ConsignCall.PaymentType.CARD
val ConsignCall.isBizPersonalPhonePay get() = isBizCall && this.paymentType == ConsignCall.PaymentType.PHONE
val ConsignCall.isBizCorporatePay get() = isBizCall && this.paymentType == ConsignCall.PaymentType.BIZ
val ConsignCall.isAutoRetry get() = tags.contains(ConsignCallTag.AUTO_RETRY)
val ConsignCall.isReservation get() = tags.contains(ConsignCallTag.RESERVATION)
val ConsignCall.isOnDemandFromReservation get() = tags.contains(ConsignCallTag.ONDEMAND_FROM_RESERVATION)
val ConsignCall.isPartnerDriver get() = tags.contains(ConsignCallTag.SHARED_DRIVER)
val ConsignCall.isAIFareCall get() = tags.contains(ConsignCallTag.AI)
/**
 * Needs both tags. AUTO_RETRY alone does not count as a reservation retry.
 */
val ConsignCall.isReserveRetry get() = tags.contains(ConsignCallTag.RESERVATION) && tags.contains(ConsignCallTag.RESERVATION_AUTO_RETRY)
val ConsignCall.isAngelCall get() = tags.contains(ConsignCallTag.SUBCONTRACT_CALL)
val ConsignCall.isPayByPhoneCall get() = this.paymentType == ConsignCall.PaymentType.PHONE
val ConsignCall.isCashCall get() = this.paymentType == ConsignCall.PaymentType.CASH

// 실제 법인카드 결제 여부
val ConsignCall.isBizRealCorporatePay get() = isBizCall && this.bizCorporation != null && this.bizCorporation.payType == ConsignCall.BizPayType.CORPORATE_CARD.rawValue

//가족 결제 여부
val ConsignCall.isFamilyShareCall get() = this.paymentType == ConsignCall.PaymentType.FAMILY_SHARE

val ConsignCall.isTCardCall get() = this.paymentType == ConsignCall.PaymentType.TCard

/**
 * 결제 수단 출력 문자열 반환
 * @param bizExposeStatement 비즈 법인 결제인 경우 노출 될 문자열 (null이면 기본 문구)
 * */
fun ConsignCall.getPaymentMethodString(bizExposeStatement: String? = null): String? {
    val context = ConsignPlugin.applicationContext

    // Branch order matters. Cash wins first, and phone is matched on any call, biz or not.
    return when {
       isCashCall -> context.getString(StringIds.consign_call_driver_cash)
       isBizCorporatePay -> bizExposeStatement ?: context.getString(StringIds.consign_biz_auto_payment)
       isPayByPhoneCall -> context.getString(StringIds.home_payment_method_phone)
       // 닉네임이 없으면 아래 카드 분기로 넘어간다
       isFamilyShareCall && paymentMethod?.familyShare?.nickname != null -> paymentMethod.familyShare?.nickname
       // Returns null when the chosen payment method has no display name.
       isTCardCall -> paymentMethod?.tCard?.displayName
       else -> paymentMethod?.card?.display_name
    }
}

/**
 * Any null in the chain counts as no alarm.
 */
val ConsignCall.gotUpCallAlarm get() =
    consignCallInfo?.status?.value?.contains("dispatching_delayed") ?: false
