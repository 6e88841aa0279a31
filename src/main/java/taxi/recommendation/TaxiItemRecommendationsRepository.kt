/*
 * Forwards call-ID recommendation lookups to a RecommendationRepository data source.
 */
package taxi.recommendation

import com.kakao.taxi.model.TaxiItemRecommendations
import app.taxi.call2.RecommendationRepository

class TaxiItemRecommendationsRepository(
    private val taxiItemRecommendationsDataSource: RecommendationRepository
) {
    suspend fun getTaxiItemRecommendations(callId: String): TaxiItemRecommendations {
        // Throws NullPointerException when the data source returns null, so callers never get
        // null.
        return taxiItemRecommendationsDataSource.getTaxiItemRecommendations(callId)!!
    }
}
