/*
 * On a successful service-item lookup, stores the items and the STANDARD item's fare info on the
 * view model, then compares the call's current retry fare against the estimated maximum.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.ConsignServiceItem
import com.kakao.consignment.domain.model.api.ServiceType
import com.kakao.consignment.domain.model.wrapper.ApiResultBuilder

internal class ServiceItemResultHandler(
    private val viewModel: DispatchingCallViewModel,
    private val call: ConsignCall
) : (ApiResultBuilder<ConsignServiceItem>) -> Unit {

    override fun invoke(apiResultBuilder: ApiResultBuilder<ConsignServiceItem>) {
        apiResultBuilder.onSuccess {
            val items = it.serviceItems
            val estimation = items.firstOrNull { si -> si.serviceType == ServiceType.STANDARD.value }
            viewModel.estimations = items
            viewModel.retryEstimation = estimation?.fareInfo
            
            // A fare at or above the max shows the up-call guide; with no max the bound is four
            // times the fare, so a fare of 30,000 is compared with 120,000 and falls through.
            if(call.retryFare.currentFare >= (viewModel.retryEstimation?.fixedFareRange?.max ?: call.retryFare.currentFare * 4)) {
                viewModel.showUpCallGuide()
                viewModel.composeState.value = viewModel.composeState.value?.copy(originName = null)
                return@onSuccess
            }
            
            // Here a missing max falls back to 500,000 instead.
            viewModel.composeState.value = viewModel.composeState.value?.copy(showRetryState = call.retryFare.currentFare >= (viewModel.retryEstimation?.fixedFareRange?.max
                ?: 500_000))
        }
    }
}
