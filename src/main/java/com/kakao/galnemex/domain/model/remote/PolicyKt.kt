/*
 * Converts policy DTOs into domain Policy objects by mapping each nested DTO through its own
 * extension, with claims handled by toClaim and currency by toCurrency. Nested lists are mapped
 * element by element and keep their order.
 */
@file:JvmName("PolicyKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.ClaimDto
import com.kakao.galnemex.data.model.remote.PolicyDto

fun PolicyDto.BookingInfoImageDto.AirportDto.toAirport() =
    Policy.BookingInfoImage.Airport(image_url, thumbnail_image_url)

fun PolicyDto.BookingInfoImageDto.toBookingInfoImage() =
    Policy.BookingInfoImage(airports.map(PolicyDto.BookingInfoImageDto.AirportDto::toAirport))

fun PolicyDto.BookingNoticeDto.toBookingNotice() =
    Policy.BookingNotice(contents, description, title, image_url)

/**
 * Reason type and code must each match an enum value exactly; any other value throws
 * IllegalArgumentException and aborts the whole policy conversion.
 */
fun PolicyDto.CancelReasonDto.toCancelReason() =
    Policy.CancelReason(srl, sort_order, title,
        Policy.CancelReason.ReasonType.values().firstOrNull { it.value == reason_type } ?: throw IllegalArgumentException("$reason_type to ReasonType convert error"),
        Policy.CancelReason.Code.values().firstOrNull { it.value == code } ?: throw IllegalArgumentException("$code to Code convert error")
    )

/**
 * The booking notice is mapped only when present; a null notice stays null.
 */
fun PolicyDto.toPolicy()
        = Policy(
            roaming_fee,
            cancel_fee,
            cancel_guide_sentences,
            cancel_reasons.map(PolicyDto.CancelReasonDto::toCancelReason),
            claims.map(ClaimDto::toClaim),
            discount_amount,
            cancel_sec,
            currency.toCurrency(),
            booking_info_image.toBookingInfoImage(),
            booking_notice?.toBookingNotice(),
            emergency_phone_number
        )
