/*
 * Sets the view model's bizChecked flag from a multi-call info result, which later decides where a
 * successful call navigates.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.MultiCallInfo
import com.kakao.consignment.domain.model.wrapper.ApiResultBuilder

/*
 * Result handler for the multi-call info request.
 */
internal class MultiCallCallbacks(
    private val model: ConsignHomeViewModel,
) : Function1<ApiResultBuilder<MultiCallInfo>, Unit> {
    override fun invoke(executeApiResult: ApiResultBuilder<MultiCallInfo>) {
        // Only success is handled, so on other outcomes bizChecked keeps its previous value.
        executeApiResult.onSuccess { info ->
            model.bizChecked = (info.ondemandCount > 0)
        }
    }
}
