/*
 * Region coordinates and naming, paired with the feeds recommended for it.
 */
package app.nowhere.model

data class NowHereFeedRecommendation(
	val regionDepth: Int,
	val regionCode: String,
	val regionName: String,
	val regionLat: Double,
	val regionLng: Double,
	val feeds: List<NowHereRecommendedFeed>
)
