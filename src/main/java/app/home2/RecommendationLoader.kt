/*
 * Loads history-based recommendations for a location and strips out entries missing display text
 * or an image.
 */
package app.home2

import app.call.repository3.CallRepository
import recommend.HistoryRecommendation

class RecommendationLoader(private val repository: CallRepository) {

  /**
   * Keeps only recommendations whose title, phrase and image URL are all non-blank, then drops
   * predictions left empty; for example, a prediction whose single item has a blank image is
   * removed entirely.
   */
  private fun HistoryRecommendation.filterEmptyRecommendations(): HistoryRecommendation {
    val filteredPredictions =
      predictions
        .map { prediction ->
          prediction.copy(
            recommendations =
              prediction.recommendations.filter { rec ->
                rec.itemTitle.isNotBlank() && rec.phrase.isNotBlank() && rec.imageUrl.isNotBlank()
              }
          )
        }
        .filter { prediction -> prediction.recommendations.isNotEmpty() }

    return copy(predictions = filteredPredictions)
  }

  suspend operator fun invoke(lat: Double, lng: Double): HistoryRecommendation =
      repository.getRecommendationsByHistory(lat, lng)
        .filterEmptyRecommendations()
}
