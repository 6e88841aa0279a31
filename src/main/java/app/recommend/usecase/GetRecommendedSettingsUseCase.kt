/*
 * Returns the recommendation settings from the repository as a non-null value, unchanged.
 */
package app.recommend.usecase

import app.repository.RecommendedPlaceRepository
import com.kakao.wheel.domain.model.api.RecommendedSettings

class GetRecommendedSettingsUseCase(
    private val recommendedPlaceRepository: RecommendedPlaceRepository
) {
    /**
     * The place-lookup use cases call this same repository method directly.
     */
    suspend operator fun invoke(): RecommendedSettings {
        return recommendedPlaceRepository.getRecommendedSettings()
    }
}
