/*
 * Holds display text: one heading and two body entries, each with an optional subtext.
 */
package parking.recommend

data class ParkingPassRegisterRecommendCopy(
    val headMainCopy: String,
    val body0MainCopy: String,
    val body0SubCopy: String?,
    val body1MainCopy: String,
    val body1SubCopy: String?,
)
