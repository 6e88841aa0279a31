package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.FareInfo
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import app.dispatch.RetryFragmentParams
import ext.getFareTypeEstimation
import ext.getRetryCallKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.consign.navigation.ConsignPrefs

class DispatchingCallViewModel {
    private inner class RetryCallFlow(
        private val call: ConsignCall,
        private val fare: Int,
        private val requestId: String,
        private val retryType: ConsignCall.RetryType?,
        private val fareInfo: FareInfo?
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            executeApiResult({
                val status = call.status
                val bizGroupId = call.bizGroupId
                val useCode = call.bizGroupInfo?.useCode
                val quoteUuid = retryEstimation?.quoteUuid
                // Stays null when no retry type is given, so no retry kind is sent.
                val kind = retryType?.let { getRetryCallKind(it, call) }
                val estimation = getFareTypeEstimation(estimations, call, null)
                val serviceItemId = estimation?.serviceItemId
                val verticalItemId = getFareTypeEstimation(estimations, call, null)?.verticalItemId
                val aiFare = fareInfo?.aiFare?.fare
                // A call whose dispatch already failed is retried directly; any other status goes
                // through cancel-and-retry. Both receive the same ten arguments in the same order.
                if (status == ConsignCall.Status.DISPATCHING_FAILED) {
                    retryCallUseCase.invoke(
                        call.id,
                        fare,
                        bizGroupId,
                        requestId,
                        useCode,
                        quoteUuid,
                        kind,
                        serviceItemId,
                        verticalItemId,
                        aiFare
                    )
                } else {
                    cancelAndRetryCallUseCase.invoke(
                        call.id,
                        fare,
                        bizGroupId,
                        requestId,
                        useCode,
                        quoteUuid,
                        kind,
                        serviceItemId,
                        verticalItemId,
                        aiFare
                    )
                }
            }, {
                // fareUpdating is cleared on both success and failure, so neither outcome leaves
                // it set.
                onSuccess { newCall ->
                    fareUpdating = false
                    updateCall(newCall)
                    // The stored active call moves from the old id to the new one: the old entry
                    // is removed first, then the new id is saved.
                    ConsignPrefs.removeActiveCall(call.id)
                    ConsignPrefs.putActiveCallId(newCall.id)
                    activeCallApi.complete(call.id)
                    // The toast value is set on the Main dispatcher.
                    scope.launch(Dispatchers.Main) {
                        toastString.value = retryFareMessage(fare).toString()
                    }
                    // Retry params are built only after the new call's update finishes, with the
                    // fare recalculated from newCall.
                    fetchUpdateThen(newCall) {
                        val s = composeState.value
                        // A null compose state stays null; only an existing state gets new retry
                        // params.
                        composeState.value = if (s == null) null else s.copy(
                            retryParams = RetryFragmentParams(
                                newCall,
                                retryEstimation,
                                calculateRetryFare(newCall),
                                retryEstimation?.quoteUuid
                            )
                        )
                        showUpCallGuide()
                    }
                }
                onFailure { fareUpdating = false }
                // The exception is stored in handleCallApiBadRequest, and the block returns true.
                onGatewayException { e ->
                    handleCallApiBadRequest.value = e; true
                }
            })
        }
    }

    private inner class FetchConsignCallCoroutine(
        private val callId: String,
        private val originName: String,
        private val destinationName: String,
        private val destinationMemo: String,
        private val destinationPhone: String,
        private val carNumber: String,
        private val carGear: String
    ) {
        suspend operator fun invoke() =
            updateCallInfoUseCase.invoke(
                callId,
                originName,
                destinationName,
                destinationMemo,
                destinationPhone,
                carNumber,
                carGear
            )
    }
}
