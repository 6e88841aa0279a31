/*
 * Holds recommendation predictions, each with an icon kind, exposure rank, type and title, plus
 * ranked items with image, landing URL and phrase.
 */
package recommend

data class HistoryRecommendation(
  val predictions: List<Prediction>
) {
  data class Prediction(
    val iconCode: IconCode,
    val exposureRank: Int,
    val recommendType: String,
    val recommendTitle: String,
    val recommendations: List<Recommendation>,
  )

  data class Recommendation(
    val productCode: String,
    val exposureRank: Int,
    val itemTitle: String,
    val imageUrl: String,
    val landingUrl: String,
    val phrase: String,
  )

  enum class IconCode {
    NOTICE,
    PLACE,
    HISTORY,
    RECENT,
    SEARCH,
  }
}
