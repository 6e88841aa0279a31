package app.recommend.usecase

import app.repository.RecommendedPlaceRepository
import favorite.RecommendPlace

/**
 * 추천 목적지 장소 조회 UseCase
 */
class GetRecommendedDestinationPlacesUseCase(
    private val recommendedPlaceRepository: RecommendedPlaceRepository
) {
    /**
     * Null lat and lng are forwarded to the repository unchanged.
     */
    suspend operator fun invoke(lat: Double? = null, lng: Double? = null): List<RecommendPlace> {
        // 설정에서 사용자가 OFF 한 경우 API 호출 안 함
        val settings = recommendedPlaceRepository.getRecommendedSettings()
        return if (settings.destination) {
            recommendedPlaceRepository.getRecommendedDestinationPlaces(lat, lng)
        } else {
            // Callers cannot tell this disabled case from having no recommendations.
            emptyList()
        }
    }
}
