/*
 * Synchronously reads the car list view count kept by the car selection logger.
 */
package app.rentcar.usecase

import app.rental.repository2.CarSelectionLogger

class CarlistViewCountUseCase(private val loggingRepository: CarSelectionLogger) {
    operator fun invoke(): Int = loggingRepository.getCarlistViewCount()
}
