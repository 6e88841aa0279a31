/*
 * Reads the free hold minutes from app config, falling back to FREE_HOLD_MINUTES_VALUE, 30, when
 * the read throws.
 */
package usecase

import app.sharing.repository.AppConfig

internal class GetFreeHoldMinutesUseCase(
    private val propertiesRepository: AppConfig
) {
    suspend operator fun invoke(
    ): Int =
        kotlin.runCatching {
            propertiesRepository.getFreeHoldMinutes()
        }.getOrDefault(FREE_HOLD_MINUTES_VALUE)

    companion object {
        const val FREE_HOLD_MINUTES_VALUE = 30
    }
}
