package app.ride

/**
 * Both codes are required here, though BelveRoResult may hold no instance at all.
 */
data class OriginDestinationHCodes(
  val origin: String,
  val destination: String,
)
