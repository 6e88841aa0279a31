/*
 * Suspending wrapper that creates a call by passing its stored request to the view model's
 * createCallUseCase and returning the resulting ConsignCall.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallRequest
import com.kakao.consignment.domain.model.api.ConsignCall

class FetchConsignCallSuspend(
    private val viewModel: ConsignHomeViewModel,
    private val request: CallRequest
) {
    suspend operator fun invoke(): ConsignCall {
        return viewModel.createCallUseCase(request)
    }
}
