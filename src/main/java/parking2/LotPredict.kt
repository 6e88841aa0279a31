/*
 * Bundles prediction entries with a fullness state that defaults to UNKNOWN when omitted.
 */
package parking2

/**
 * driveTime and departureTime are nullable but have no default, so callers must pass them.
 */
data class LotPredict(
    val predictList : List<Predict>,
    val predictFullList : List<String>,
    val state : ParkingFullnessStatus = ParkingFullnessStatus.UNKNOWN,
    val driveTime : Int?,
    val departureTime : String?
)
