/*
 * Converts between the remote DTO and the BookingExtensions model in both directions, passing the
 * same five fields positionally and in the same order each way.
 */
package booking

import com.kakao.galnemex.data.model.remote.booking.BookingExtensionsDto

fun BookingExtensionsDto.toBookingExtensions() =
    BookingExtensions(
        this.flight_number,
        this.adult_count,
        this.infant_count,
        this.car_seat_medium,
        this.car_seat_small
    )

fun BookingExtensions.toBookingExtensionsDTO() =
    BookingExtensionsDto(
        this.flightNumber,
        this.adultCount,
        this.infantCount,
        this.carSeatMedium,
        this.carSeatSmall
    )
