package booking

import com.kakao.galnemex.data.model.remote.booking.BookingDriverDto

/**
 * Maps a driver DTO to BookingDriver, passing its snake_case fields positionally in constructor
 * order.
 */
fun BookingDriverDto.toBookingDriver(): BookingDriver {
  return BookingDriver(
    this.first_name,
    this.profile_picture,
    this.model,
    this.make,
    this.car_number,
    this.review_score
  )
}
