/*
 * Fetches the driver position for a booking id by delegating directly to the driver repository.
 */
package app.driver.usecase

import app.core2.DriverRepository
import app.model.DriverPosition

class DriverPositionUseCase(
    private val driverRepository: DriverRepository
) {
    suspend operator fun invoke(bookingSrl: Long): DriverPosition {
        return driverRepository.getDriverPosition(bookingSrl)
    }
}
