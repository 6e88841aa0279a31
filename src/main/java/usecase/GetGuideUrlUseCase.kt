/*
 * Returns the guide URL from app config unchanged, without any fallback.
 */
package usecase

import app.sharing.repository.AppConfig

internal class GetGuideUrlUseCase(
    private val propertiesRepository: AppConfig
) {
    suspend operator fun invoke(): String = propertiesRepository.getGuideUrl()
}
