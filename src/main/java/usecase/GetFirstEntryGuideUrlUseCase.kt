/*
 * Returns the first entry guide URL from app config, with no fallback on failure.
 */
package usecase

import app.sharing.repository.AppConfig

internal class GetFirstEntryGuideUrlUseCase(
    private val propertiesRepository: AppConfig
) {
    suspend operator fun invoke(): String = propertiesRepository.getFirstEntryGuideUrl()
}
