/*
 * Registers a success handler that sets the view model's bizChecked flag when ondemandCount is
 * positive; ExecuteCallApiResult reads that flag to choose the next screen.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.MultiCallInfo
import com.kakao.consignment.domain.model.wrapper.ApiResultBuilder

class ExecuteMultiCallApiResult(
    private val viewModel: ConsignHomeViewModel
) : Function1<ApiResultBuilder<MultiCallInfo>, Unit> {
    override fun invoke(executeApiResult: ApiResultBuilder<MultiCallInfo>) {
        executeApiResult.onSuccess { multiCallInfo ->
            viewModel.bizChecked = multiCallInfo.ondemandCount > 0
        }
    }
}
