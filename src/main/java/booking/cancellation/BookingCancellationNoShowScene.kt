package booking.cancellation

import app.model3.FareRule

/**
 * The fare rule may be null; omitting noShowType gives BY_DRIVER.
 */
data class BookingCancellationNoShowScene(val cancelFareRule: FareRule?, val noShowType: NoShowType = NoShowType.BY_DRIVER)
