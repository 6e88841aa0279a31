/*
 * Forwards the call id to the repository's driver-cancel complaint request; invoke returns Unit.
 */
package app.usecase2

import app.repository.CallRepository

class ComplainDriverCancelUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String) {
        callRepository.complainDriverCancel(callId)
    }
}
