/*
 * Deletes calls by a call id together with a driving id; both are required, and invoke returns
 * Unit.
 */
package app.usecase2

import app.repository.CallRepository

class DeleteCallsUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String, drivingId: String) {
        callRepository.deleteCalls(callId, drivingId)
    }
}
