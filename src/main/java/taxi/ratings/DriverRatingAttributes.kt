/*
 * Holds a driver's name, image, rating items and tip flag, built from its transfer object.
 */
package taxi.ratings

import java.io.Serializable

data class DriverRatingAttributes(
    val isRated: String,
    val driverName: String,
    val driverImageUrl: String,
    val ratingItems: List<RatingItem>,
    val isEnableTip: Boolean
) : Serializable
