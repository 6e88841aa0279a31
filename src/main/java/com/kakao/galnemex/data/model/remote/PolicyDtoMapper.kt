/*
 * Maps the remote policy DTOs into the CancelPolicy and PolicyResponse models. toPolicyResponse
 * delegates to toPolicy, which builds each nested part with the mappers here or with converters
 * imported from other packages (claims, currency, booking rule, booking info, fare rule). Mapping
 * is eager, so one cancel reason with an unknown type or code throws and the whole conversion
 * fails. The JvmName makes Java callers see these extension functions as static members of
 * PolicyDtoKt.
 */
@file:JvmName("PolicyDtoKt")

package com.kakao.galnemex.data.model.remote

import app.model3.CancelPolicy
import app.model3.PolicyResponse
import app.model3.toClaim
import com.kakao.galnemex.domain.model.remote.toCurrency
import com.kakao.galnemex.data.model.remote.booking.toBookingInfo
import com.kakao.galnemex.data.model.remote.booking.toBookingRule

/**
 * Field-for-field copy; only image_url is renamed, to imageUrl.
 */
fun PolicyDto.BookingNoticeDto.toBookingNotice(): CancelPolicy.BookingNotice = CancelPolicy.BookingNotice(
    contents = contents,
    description = description,
    title = title,
    imageUrl = image_url
)

// Throws when the reason type or code has no matching enum entry.
fun PolicyDto.CancelReasonDto.toCancelReason(): CancelPolicy.CancelReason = CancelPolicy.CancelReason(
    srl = srl,
    sortOrder = sort_order,
    title = title,
    reasonType = CancelPolicy.CancelReason.CancelReasonType.entries
        .firstOrNull { it.value == reason_type }
        ?: throw IllegalArgumentException("$reason_type to ReasonType convert error"),
    code = CancelPolicy.CancelReason.CancelReasonCode.entries
        .firstOrNull { it.value == code }
        ?: throw IllegalArgumentException("$code to Code convert error")
)

/**
 * booking_notice is the only nested part allowed to be null, and null passes through as a null
 * bookingNotice; an empty cancel_reasons or claims list gives an empty list in the same order.
 */
fun PolicyDto.toPolicy(): CancelPolicy = CancelPolicy(
    roamingFee = roaming_fee,
    cancelFee = cancel_fee,
    cancelReasons = cancel_reasons.map { it.toCancelReason() },
    claims = claims.map { it.toClaim() },
    discountAmount = discount_amount,
    cancelSec = cancel_sec,
    currency = currency.toCurrency(),
    bookingNotice = booking_notice?.toBookingNotice(),
    emergencyPhoneNumber = emergency_phone_number,
    bookingRule = booking_rule.toBookingRule(),
    bookingInfo = booking_info.toBookingInfo(),
    luggageGuideSentences = luggage_guide_sentences,
    cancelFareRule = cancel_fare_rule.toFareRule(),
    etcGuideSentences = etc_guide_sentences
)

/**
 * Product code and name are copied as they are; all policy mapping errors surface from here.
 */
fun PolicyResponseDto.toPolicyResponse(): PolicyResponse = PolicyResponse(
    productCode = product_code,
    productName = product_name,
    policy = policy.toPolicy()
)
