/*
 * Reads the default map zoom level from app config, returning 15 whenever that read throws.
 */
package usecase

import app.sharing.repository.AppConfig

internal class GetDefaultMapZoomLevelUseCase(
    private val propertiesRepository: AppConfig
) {
    suspend operator fun invoke(
    ): Int =
        kotlin.runCatching {
            propertiesRepository.getDefaultMapZoomLevel()
        }.getOrDefault(15)
}
