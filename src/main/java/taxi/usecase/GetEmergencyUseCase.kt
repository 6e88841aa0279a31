/*
 * Called as a function, it returns EmergencyRepository's emergency data for an id unchanged.
 */
package taxi.usecase

import app.call.repository2.EmergencyRepository

class GetEmergencyUseCase(
    private val emergencyRepository: EmergencyRepository
) {
    suspend operator fun invoke(id: String) = emergencyRepository.getEmergency(id)
}
