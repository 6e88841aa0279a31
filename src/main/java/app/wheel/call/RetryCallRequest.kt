/*
 * Builds a cancel-and-retry request through cancelAndRetryCallUseCase and returns the resulting
 * call. The business-group fields come from call. The request kind comes from retryType. The
 * service and vertical item ids come from the estimation that getNewFareTypeEstimation picks. A
 * null retryType, a null aiFare or no picked estimation passes null for the matching argument.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.getOriginAIFare
import app.extension.getNewFareTypeEstimation
import app.extension.getRetryCallKind

internal suspend fun DispatchingViewModel.retryCallRequest(
    callId: String?,
    retryKind: Int?,
    call: WheelCall,
    extraId1: String?,
    extraId2: String?,
    retryType: WheelCall.RetryType?,
    estimation: Estimation?,
    fareInfo: FareInfo?,
    extraNote: String?,
): WheelCall = cancelAndRetryCallUseCase(
    callId = callId,
    retryKind = retryKind,
    bizGroupId = call.bizGroupId,
    extraId1 = extraId1,
    bizGroupInfoUseCode = call.bizGroupInfo?.useCode,
    extraId2 = extraId2,
    reqType = retryType?.let { getRetryCallKind(it, call) },
    serviceItemId = getNewFareTypeEstimation(estimations, call, estimation)?.serviceItemId,
    verticalItemId = getNewFareTypeEstimation(estimations, call, estimation)?.verticalItemId,
    originAIFare = fareInfo?.aiFare?.let { getOriginAIFare(it) },
    note = extraNote,
)
