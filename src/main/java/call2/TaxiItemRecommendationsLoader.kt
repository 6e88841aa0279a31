/*
 * Fetches taxi item recommendations for a call id by delegating to the repository; any error it
 * raises reaches the suspending caller unchanged.
 */
package call2

import com.kakao.taxi.model.TaxiItemRecommendations
import taxi.recommendation.TaxiItemRecommendationsRepository

class TaxiItemRecommendationsLoader(
    private val taxiItemRecommendationsRepository: TaxiItemRecommendationsRepository,
) {
    suspend fun getTaxiItemRecommendations(callId: String): TaxiItemRecommendations {
        return taxiItemRecommendationsRepository.getTaxiItemRecommendations(callId)
    }
}
