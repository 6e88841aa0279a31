/*
 * Hands cancellation of a not-yet-dispatched call straight to CallRepository, adding no logic.
 */
package call2

import app.call.repository2.CallRepository

class CallCanceller(
    private val callRepository: CallRepository,
) {
    suspend fun cancelCallBeforeDispatch(callId: String) {
        callRepository.cancelCallBeforeDispatching(callId)
    }
}
