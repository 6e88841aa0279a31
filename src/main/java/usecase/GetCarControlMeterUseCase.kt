/*
 * Reads the car control meter value from app config, falling back to CAR_CONTROL_METER_VALUE,
 * 1500, when the read throws anything.
 */
package usecase

import app.sharing.repository.AppConfig

internal class GetCarControlMeterUseCase(
    private val propertiesRepository: AppConfig
) {
    suspend operator fun invoke(
    ): Int =
        kotlin.runCatching {
            propertiesRepository.getCarControlMeter()
        }.getOrDefault(CAR_CONTROL_METER_VALUE)

    companion object {
        const val CAR_CONTROL_METER_VALUE = 1500
    }
}
