/*
 * Fetches item recommendations for a call id by delegating to TaxiClient.taxi, keeping no state.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.TaxiItemRecommendations

class RecommendationRepository {
    suspend fun getTaxiItemRecommendations(
        callId: String
    ): TaxiItemRecommendations? {
        return TaxiClient.taxi.getItemRecommendations(callId)
    }
}
