/*
 * Converts the remote payment-methods DTO into the payment4 domain model, with toPaymentMethods as
 * the entry point. Each nullable container DTO is converted only when present, by its own
 * extension. That extension maps every method entry and turns the raw status string into a status
 * type: known strings become named cases and anything else is kept in Other. The priority list
 * becomes PaymentMethodType2 entries, or the default priority when the DTO has none.
 */
package com.kakao.t.library.payment.data.model.remote

import payment4.PaymentMethods
import payment4.PaymentMethods.CardContainer
import payment4.PaymentMethods.FamilyShareContainer
import payment4.PaymentMethods.GlobalCardContainer
import payment4.PaymentMethods.PayPalContainer
import payment4.PaymentMethods.PhoneContainer
import payment4.PaymentMethods.TCardContainer
import payment4.PaymentMethods.TPointContainer
import payment4.PaymentProviders.PaymentMethodType2

/**
 * Status strings are matched exactly and case-sensitively, so "OK" is not "ok" and becomes
 * Other("OK"), which keeps the raw text for callers.
 */
fun PaymentMethodsDto.TPointContainerDto.toTPointContainer() = TPointContainer(
    methods = methods.map { it.toTPoint() },
    status = when (status) {
        "ok" -> TPointContainer.TPointStatus.Ok
        "tpoint_not_connected" -> TPointContainer.TPointStatus.TPointNotConnected
        else -> TPointContainer.TPointStatus.Other(status)
    },
    description = description
)

/**
 * Only "ok" and "phone_not_connected" get named cases.
 */
fun PaymentMethodsDto.PhoneContainerDto.toPhoneContainer() = PhoneContainer(
    methods = methods.map { it.toPhone() },
    status = when (status) {
        "ok" -> PhoneContainer.PhoneStatus.Ok
        "phone_not_connected" -> PhoneContainer.PhoneStatus.PhoneNotConnected
        else -> PhoneContainer.PhoneStatus.Other(status)
    },
    description = description
)

/**
 * Produces the TCardContainer that toPaymentMethods puts in its tCard field.
 */
fun PaymentMethodsDto.TCardContainerDto.toCarContainer() = TCardContainer(
    methods = methods.map { it.toTCard() },
    status = when (status) {
        "ok" -> TCardContainer.TCardStatus.Ok
        "tcard_not_connected" -> TCardContainer.TCardStatus.TCardNotConnected
        else -> TCardContainer.TCardStatus.Other(status)
    },
    description = description
)

fun PaymentMethodsDto.PayPalContainerDto.toPayPalContainer() = PayPalContainer(
    methods = methods.map { it.toPayPal() },
    status = when (status) {
        "ok" -> PayPalContainer.PayPalStatus.Ok
        "paypal_not_connected" -> PayPalContainer.PayPalStatus.PaypalNotConnected
        else -> PayPalContainer.PayPalStatus.Other(status)
    },
    description = description
)

/**
 * The card container recognises four status strings, more than any other container here; "unknown"
 * maps to the named Unknown case, not to Other.
 */
fun PaymentMethodsDto.CardContainerDto.toCardContainer() = CardContainer(
    methods = methods.map { it.toKakaoPayCard() },
    status = when (status) {
        "pay_not_connected" -> CardContainer.CardStatus.PayNotConnected
        "ok" -> CardContainer.CardStatus.Ok
        "unknown" -> CardContainer.CardStatus.Unknown
        "invalid_pay_account" -> CardContainer.CardStatus.InvalidPayAccount
        else -> CardContainer.CardStatus.Other(status)
    },
    description = description
)

fun PaymentMethodsDto.FamilyShareContainerDto.toFamilyShareContainer() = FamilyShareContainer(
    methods = methods.map { it.toFamilyShare() },
    status = when (status) {
        "ok" -> FamilyShareContainer.FamilyShareStatus.Ok
        "family_share_not_connected" -> FamilyShareContainer.FamilyShareStatus.FamilyShareNotConnected
        else -> FamilyShareContainer.FamilyShareStatus.Other(status)
    },
    description = description
)

fun PaymentMethodsDto.GlobalCardContainerDto.toGlobalCardContainer() = GlobalCardContainer(
    methods = methods.map { it.toGlobalCard() },
    status = when (status) {
        "ok" -> GlobalCardContainer.GlobalCardStatus.Ok
        "global_card_not_connected" -> GlobalCardContainer.GlobalCardStatus.GlobalCardNotConnected
        else -> GlobalCardContainer.GlobalCardStatus.Other(status)
    },
    description = description
)

/**
 * An absent container stays null in the result. Priority keeps order and duplicates. For example,
 * ["x", v], where only v matches a PaymentMethodType2 value, gives [that entry]. An empty list
 * stays empty, and only a null list falls back to DEFAULT_PRIORITY.
 */
internal fun PaymentMethodsDto.toPaymentMethods() = PaymentMethods(
    kakaoPayCard = card?.toCardContainer(),
    tCard = tcard?.toCarContainer(),
    globalCard = global_card?.toGlobalCardContainer(),
    familyShare = family_share?.toFamilyShareContainer(),
    phone = phone?.toPhoneContainer(),
    payPal = paypal?.toPayPalContainer(),
    tpoint = tpoint?.toTPointContainer(),
    limitedPointRate = limited_point_rate,
    // Unrecognised priority values are skipped
    priority = priority?.mapNotNull { priority ->
        PaymentMethodType2.entries.find { it.value == priority }
    } ?: PaymentMethods.DEFAULT_PRIORITY
)
