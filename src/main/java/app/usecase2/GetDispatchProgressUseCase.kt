/*
 * Fetches raw dispatch progress for a call, then converts it with the toDispatchProgress mapper so
 * callers receive the DispatchProgress model.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.DispatchProgress
import mapper.toDispatchProgress

class GetDispatchProgressUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String) : DispatchProgress =
        callRepository.getDispatchProgress(callId).toDispatchProgress()
}
