/*
 * Synchronously increments the car list view count, the counter that the clear use case resets.
 */
package app.rentcar.usecase

import app.rental.repository2.CarSelectionLogger

class IncreaseCarlistViewCountUseCase(private val loggingRepository: CarSelectionLogger) {
    operator fun invoke() {
        loggingRepository.increaseCarlistViewCount()
    }
}
