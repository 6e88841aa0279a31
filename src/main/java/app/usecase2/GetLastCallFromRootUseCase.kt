/*
 * Passes the call id to the repository's getLastCallFromRoot lookup and returns the resulting
 * WheelCall without change.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.WheelCall

class GetLastCallFromRootUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String): WheelCall =
        callRepository.getLastCallFromRoot(callId)
}
