package app.call.redispatch

import app.extension.toCallInfo
import app.extension.trySuspend
import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.CallInfo

class CallInfoQuery(private val callRepository: CallRepository) {
    suspend operator fun invoke(callId: String): CallInfo? = trySuspend {
        // Only the pending redispatched call is fetched, and its pending mark is cleared first.
        if (callId != callRepository.getPendingRedispatchedCallId()) {
            return@trySuspend null
        }
        callRepository.removePendingRedispatchedCallId(callId)

        // Null when no call is found; the pending mark is already cleared, so repeating this query
        // returns null.
        callRepository.getCall(callId)?.toCallInfo()
    }
}
