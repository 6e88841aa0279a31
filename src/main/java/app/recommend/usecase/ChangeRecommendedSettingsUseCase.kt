/*
 * Turns a settings change for one Where value into a single repository call and returns the
 * repository's result unchanged.
 */
package app.recommend.usecase

import app.repository.RecommendedPlaceRepository
import com.kakao.wheel.domain.model.api.RecommendedSettings
import com.kakao.wheel.domain.model.api.Where

class ChangeRecommendedSettingsUseCase(
    private val recommendedPlaceRepository: RecommendedPlaceRepository
) {
    /**
     * A null from the repository is passed straight back to the caller.
     */
    suspend operator fun invoke(where: Where, isEnable: Boolean): RecommendedSettings? {
        return recommendedPlaceRepository.changeRecommendedSettings(where, isEnable)
    }
}
