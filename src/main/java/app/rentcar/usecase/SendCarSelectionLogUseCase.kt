/*
 * Sends one car selection log through the selection logger, and unlike the view count calls it
 * suspends.
 */
package app.rentcar.usecase

import app.rental.repository2.CarSelectionLogger
import com.kakao.rentcar.rental.domain.entity.CarSelectionLog

class SendCarSelectionLogUseCase(private val loggingRepository: CarSelectionLogger) {
    suspend operator fun invoke(carSelectionLog: CarSelectionLog) {
        loggingRepository.sendCarSelectionLog(carSelectionLog)
    }
}
