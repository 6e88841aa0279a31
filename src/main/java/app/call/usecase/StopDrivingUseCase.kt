/*
 * Suspends while the call repository runs stopDrivingWithoutUser for the given call id.
 */
package app.call.usecase

import app.call.repository.ConsignCallRepository

class StopDrivingUseCase(
    private val callRepository: ConsignCallRepository,
) {

    suspend operator fun invoke(callId: String) {
        callRepository.stopDrivingWithoutUser(callId)
    }
}
