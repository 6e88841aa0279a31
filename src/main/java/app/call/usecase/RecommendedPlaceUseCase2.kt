/*
 * Fetches recommended places through one repository call, picking the kind by a fixed string per
 * method, and separately fetches recommendation settings; results are returned without mapping.
 */
package app.call.usecase

import app.call.repository.RecommendedRepository
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.domain.model.api.RecommendedSettings

class RecommendedPlaceUseCase2(private val recommendedPlaceRepository: RecommendedRepository) {

    /**
     * Both coordinates default to null, so callers may omit a location; lat and lng are forwarded
     * independently.
     */
    suspend fun getOrigin(lat: Double? = null, lng: Double? = null): List<RecommendedPlace> =
        recommendedPlaceRepository.getRecommendedPlaces("ORIGIN", lat, lng)

    suspend fun getDestination(lat: Double? = null, lng: Double? = null): List<RecommendedPlace> =
        recommendedPlaceRepository.getRecommendedPlaces("DESTINATION", lat, lng)

    /**
     * Same request as the two methods above but with the "BOTH" kind.
     */
    suspend fun getOriginAndDestination(lat: Double? = null, lng: Double? = null): List<RecommendedPlace> =
        recommendedPlaceRepository.getRecommendedPlaces("BOTH", lat, lng)

    suspend fun getSettings(): RecommendedSettings = recommendedPlaceRepository.getRecommendedSettings()
}
