/*
 * Asks the application repository whether an update is needed and returns its answer unchanged.
 */
package app.usecase7

import app.booking.repository.ApplicationRepository
import app.booking8.ShouldUpdate

class ShouldUpdateUseCase(private val applicationRepository: ApplicationRepository) {
    suspend operator fun invoke(): ShouldUpdate {
        return applicationRepository.shouldUpdate()
    }
}
