package app.ride

/**
 * Whether a result card leaves out the trip time: leisure cards carry none (their time is always
 * 0), and neither does a product the server gave no time.
 */
fun RideProduct.getSkipTimeText(): Boolean = this is RideProduct.LeisureCard || time <= 0
