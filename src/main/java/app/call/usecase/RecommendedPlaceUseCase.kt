/*
 * Changes or deletes recommended places for a search target through the recommended-place
 * repository, and answers a settings change with a fresh read of the stored settings.
 */
package app.call.usecase

import app.call.repository.RecommendedRepository
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.domain.model.api.RecommendedSettings
import com.kakao.t.library.core.model.SearchTarget

class RecommendedPlaceUseCase(
    private val recommendedPlaceRepository: RecommendedRepository
) {

    /**
     * The settings are read only after the change call returns, so the result reflects the
     * repository's state after the update, not the caller's input.
     */
    suspend fun changeRecommendedSettings(target: SearchTarget, isEnable: Boolean): RecommendedSettings {
        recommendedPlaceRepository.changeRecommendedSettings(target, isEnable)
        return recommendedPlaceRepository.getRecommendedSettings()
    }

    suspend fun deleteRecommendPlaces(target: SearchTarget, list: List<RecommendedPlace>) {
        // The target is sent by its name ("origin", "destination" or "waypoint").
        recommendedPlaceRepository.deleteRecommendedPlaces(
            recommendType = target.getName(),
            list = list
        )
    }
}
