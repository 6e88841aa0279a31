/*
 * Cancels a call and places a retry through a single repository call, returning the resulting
 * WheelCall unchanged.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.WheelCall

class CancelAndRetryCallUseCase(
    private val callRepository: CallRepository
) {
    /**
     * Only callId and fixedFare are required and every other argument defaults to null. All are
     * passed positionally in declared order, so several adjacent String? parameters must keep
     * matching the repository's order.
     */
    suspend operator fun invoke(
        callId: String,
        fixedFare: Int?,
        bizGroupId: String? = null,
        bizPassword: String? = null,
        bizUseCode: String? = null,
        quoteUuid: String? = null,
        kind: Int? = null,
        serviceItemId: Int? = null,
        verticalItemId: Int? = null,
        standardAiFare: Int? = null,
        scheduledAt: String? = null,
        couponId: String? = null,
    ): WheelCall = callRepository.cancelAndRetryCall(
        callId, fixedFare, bizGroupId, bizPassword, bizUseCode, quoteUuid, kind, serviceItemId,
        verticalItemId, standardAiFare, scheduledAt, couponId
    )
}
