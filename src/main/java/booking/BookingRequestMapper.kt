/*
 * Converts a BookingRequest into a BookingRequestDto, delegating locations and extensions to their
 * own converters.
 */
package booking

import com.kakao.galnemex.data.model.remote.booking.BookingRequestDto
import com.kakao.galnemex.data.model.remote.booking.toBookingLocationDTO

/**
 * Arguments are positional, so their order must follow the DTO constructor. Adjacent String fields
 * would swap silently.
 */
fun BookingRequest.toBookingRequestDTO(): BookingRequestDto = BookingRequestDto(
    countryCode,
    regionSrl,
    pickUp.toBookingLocationDTO(),
    dropOff.toBookingLocationDTO(),
    estimateSrl,
    autoPayCardKey,
    paymentMethodType,
    useTpoint,
    couponId,
    phoneNumber,
    bookingDt,
    extensions.toBookingExtensionsDTO(),
)
