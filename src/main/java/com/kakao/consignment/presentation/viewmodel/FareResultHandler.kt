/*
 * Runs only on a successful fare result: it stores the fare on the view model, re-applies the
 * current estimation state, then refreshes the fare map.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.FareWithDiscountRate
import com.kakao.consignment.domain.model.wrapper.ApiResultBuilder

class FareResultHandler(val viewModel: ConsignHomeViewModel) :
    (ApiResultBuilder<FareWithDiscountRate>) -> Unit {
    override fun invoke(result: ApiResultBuilder<FareWithDiscountRate>) {
        result.onSuccess { fareRate ->
            viewModel.viewFare = fareRate
            // Re-applied after viewFare is assigned, so the existing estimation state is applied
            // again with the new fare in place.
            viewModel.applyEstimationState(viewModel.viewState.value.estimationState)
            viewModel.updateFareMap()
        }
    }
}
