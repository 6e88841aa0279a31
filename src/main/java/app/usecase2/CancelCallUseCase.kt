/*
 * Cancels a call through the repository and returns its CancelCall result; reasonType and reason
 * are both optional and default to null.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.CancelCall

class CancelCallUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String, reasonType: String? = null, reason: String? = null): CancelCall =
        callRepository.cancelCall(callId, reasonType, reason)
}
