/*
 * Callable use case that asks the call repository to stop driving for a call without the user.
 */
package app.usecase2

import app.repository.CallRepository

class StopDrivingUseCase(private val callRepository: CallRepository) {
    suspend operator fun invoke(callId: String) {
        callRepository.stopDrivingWithoutUser(callId)
    }
}
