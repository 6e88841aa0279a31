/*
 * Passes the given places to the repository in one delete call and returns nothing.
 */
package app.recommend.usecase

import app.repository.RecommendedPlaceRepository
import favorite.RecommendPlace

/**
 * 추천 목적지 장소 삭제 UseCase
 */
class DeleteRecommendedDestinationPlacesUseCase(
    private val recommendedPlaceRepository: RecommendedPlaceRepository
) {
    /**
     * The list is forwarded as given, even when empty.
     */
    suspend operator fun invoke(list: List<RecommendPlace>) {
        recommendedPlaceRepository.deleteRecommendedDestinationPlaces(list)
    }
}
