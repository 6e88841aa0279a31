package push

/**
 * Event carrying fare, multiplier and boundary or night surcharge flags.
 */
class FareEvent(
    val callId: String,
    val fare: Int,
    val multiplier: Double,
    val extraStatusBoundary: Boolean,
    val extraStatusNight: Boolean)
