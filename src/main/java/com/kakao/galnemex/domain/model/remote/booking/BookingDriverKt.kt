/*
 * Copies the BookingDriverDto fields by position into a BookingDriver, keeping the nullable review
 * score.
 */
package com.kakao.galnemex.domain.model.remote.booking

import com.kakao.galnemex.data.model.remote.booking.BookingDriverDto

fun BookingDriverDto.toBookingDriver(): BookingDriver {
  return BookingDriver(
    first_name,
    profile_picture,
    model,
    make,
    car_number,
    review_score,
  )
}
