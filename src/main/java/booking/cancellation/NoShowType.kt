package booking.cancellation

/**
 * BookingCancellationNoShowScene uses BY_DRIVER when no type is given.
 */
enum class NoShowType {
  BY_DRIVER, BY_PASSENGER;
}
