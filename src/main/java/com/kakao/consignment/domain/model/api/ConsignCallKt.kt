/*
 * Derives classification flags for a ConsignCall from its tag list, payment type and biz fields.
 * Each tag check goes through the private null-tolerant contains, so a call without tags reads as
 * carrying none. The biz pay type is resolved once, and billingPaymentType maps it onto a billing
 * category.
 */
@file:JvmName("ConsignCallKt")

package com.kakao.consignment.domain.model.api

// A missing tag list counts as not containing the tag
private fun List<String>?.contains(tag: String): Boolean = this?.contains(tag) ?: false

val ConsignCall.isAutoRetry: Boolean
    get() = tags.contains(ConsignCallTag.AUTO_RETRY)

val ConsignCall.isReservation: Boolean
    get() = tags.contains(ConsignCallTag.RESERVATION)

/**
 * Both tags are required, so a call tagged only RESERVATION_AUTO_RETRY reads false.
 */
val ConsignCall.isReserveRetry: Boolean
    get() = isReservation && tags.contains(ConsignCallTag.RESERVATION_AUTO_RETRY)

val ConsignCall.isOnDemandFromReservation: Boolean
    get() = tags.contains(ConsignCallTag.ONDEMAND_FROM_RESERVATION)

val ConsignCall.isCashCall: Boolean
    get() = paymentType == ConsignCall.PaymentType.CASH

val ConsignCall.isPayByPhoneCall: Boolean
    get() = paymentType == ConsignCall.PaymentType.PHONE

val ConsignCall.isBizCall: Boolean
    get() = bizGroupId != null

/**
 * Unlike isBizCorporatePay, this reads the corporation's payType against the enum's rawValue, not
 * the call's paymentType.
 */
val ConsignCall.isBizRealCorporatePay: Boolean
    get() = isBizCall && bizCorporation?.payType == ConsignCall.BizPayType.CORPORATE_CARD.rawValue

val ConsignCall.isBizCorporatePay: Boolean
    get() = isBizCall && paymentType == ConsignCall.PaymentType.BIZ

val ConsignCall.isBizPersonalCardPay: Boolean
    get() = isBizCall && paymentType == ConsignCall.PaymentType.CARD

val ConsignCall.isBizPersonalPhonePay: Boolean
    get() = isBizCall && paymentType == ConsignCall.PaymentType.PHONE

val ConsignCall.bizPayType: ConsignCall.BizPayType
    get() = when {
        // This check comes first, so a non-biz call with BIZ payment still yields NOT_BIZ_CALL;
        // any other payment type, CASH included, falls to PERSONAL_CARD.
        !isBizCall -> ConsignCall.BizPayType.NOT_BIZ_CALL
        paymentType == ConsignCall.PaymentType.BIZ -> ConsignCall.BizPayType.CORPORATE_CARD
        paymentType == ConsignCall.PaymentType.PHONE -> ConsignCall.BizPayType.PERSONAL_PHONE
        else -> ConsignCall.BizPayType.PERSONAL_CARD
    }

val ConsignCall.billingPaymentType: BillingPaymentType
    get() = when (bizPayType) {
        ConsignCall.BizPayType.CORPORATE_CARD -> BillingPaymentType.BizCorporate
        // bizPayType yields only four values, so Standard is reached only for NOT_BIZ_CALL.
        ConsignCall.BizPayType.PERSONAL_CARD, ConsignCall.BizPayType.PERSONAL_PHONE -> BillingPaymentType.BizPersonal
        else -> BillingPaymentType.Standard
    }

val ConsignCall.isPartnerDriver: Boolean
    get() = tags.contains(ConsignCallTag.SHARED_DRIVER)

val ConsignCall.isAngelCall: Boolean
    get() = tags.contains(ConsignCallTag.SUBCONTRACT_CALL)

val ConsignCall.isAIFareCall: Boolean
    get() = tags.contains(ConsignCallTag.AI)

/**
 * A null info, status or value yields false.
 */
fun ConsignCall.gotUpCallAlarm(): Boolean =
    consignCallInfo?.status?.value?.contains("dispatching_delayed") ?: false
