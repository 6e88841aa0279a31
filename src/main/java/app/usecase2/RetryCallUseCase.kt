/*
 * Callable use case that retries a call by id through the call repository and returns the
 * resulting WheelCall. All values except callId and fixedFare default to null.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.WheelCall

class RetryCallUseCase(private val callRepository: CallRepository) {
    suspend operator fun invoke(
        callId: String,
        fixedFare: Int?,
        bizGroupId: String? = null,
        bizPassword: String? = null,
        bizUseCode: String? = null,
        quoteUuid: String? = null,
        callKind: Int? = null,
        serviceItemId: Int? = null,
        verticalItemId: Int? = null,
        standardAiFare: Int? = null,
        scheduledAt: String? = null,
        couponId: String? = null
    ): WheelCall {
        // Arguments are passed by position, so their order must match the repository's retryCall
        // parameters.
        return callRepository.retryCall(
            callId, fixedFare, bizGroupId, bizPassword, bizUseCode, quoteUuid,
            callKind, serviceItemId, verticalItemId, standardAiFare, scheduledAt, couponId
        )
    }
}
