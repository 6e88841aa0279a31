package app.recommend.usecase

import app.repository.RecommendedPlaceRepository
import favorite.RecommendPlace

/**
 * 추천 출발지 장소 조회 UseCase
 */
class GetRecommendedOriginPlacesUseCase(
    private val recommendedPlaceRepository: RecommendedPlaceRepository
) {
    /**
     * Unlike the destination lookup, a position is required here.
     */
    suspend operator fun invoke(lat: Double, lng: Double): List<RecommendPlace> {
        // 설정에서 사용자가 OFF 한 경우 API 호출 안 함
        val settings = recommendedPlaceRepository.getRecommendedSettings()
        return if (settings.origin) {
            recommendedPlaceRepository.getRecommendedOriginPlaces(lat, lng)
        } else {
            // Callers cannot tell the disabled case from an empty result.
            emptyList()
        }
    }
}
