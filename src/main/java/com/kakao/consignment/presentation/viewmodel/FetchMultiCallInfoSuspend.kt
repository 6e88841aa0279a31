/*
 * Suspending wrapper that returns the MultiCallInfo produced by the view model's
 * getMultiCallInfoUseCase.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.MultiCallInfo

class FetchMultiCallInfoSuspend(
    private val viewModel: ConsignHomeViewModel
) {
    suspend operator fun invoke(): MultiCallInfo {
        return viewModel.getMultiCallInfoUseCase()
    }
}
