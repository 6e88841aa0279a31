/*
 * Fetches a call log by id, delegating directly to CallLogRepository.
 */
package taxi.usecase

import app.call.repository2.CallLogRepository

class GetCallLogUseCase(
    private val callLogRepository: CallLogRepository
) {
    suspend fun getCallLog(id: String) = callLogRepository.getCallLog(id)
}
