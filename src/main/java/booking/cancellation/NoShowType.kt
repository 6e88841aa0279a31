package booking.cancellation

/**
 * NoShowScene uses BY_DRIVER when no type is given.
 */
enum class NoShowType {
  BY_DRIVER, BY_PASSENGER;
}
