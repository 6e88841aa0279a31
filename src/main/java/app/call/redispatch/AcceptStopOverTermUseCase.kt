/*
 * Passes acceptance of a call's stop-over term to the call repository.
 */
package app.call.redispatch

import app.repository.CallRepository

class AcceptStopOverTermUseCase(
    private val repository: CallRepository,
) {
    suspend operator fun invoke(callId: String) {
        repository.acceptStopOverTerm(callId = callId)
    }
}
