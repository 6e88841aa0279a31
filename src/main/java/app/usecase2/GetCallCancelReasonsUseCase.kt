/*
 * Fetches cancellation reason categories from the repository; callId and type are optional
 * arguments that default to null when omitted.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.Category

class GetCallCancelReasonsUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String? = null, type: String? = null): List<Category> =
        callRepository.getCallCancelReasons(callId, type)
}
