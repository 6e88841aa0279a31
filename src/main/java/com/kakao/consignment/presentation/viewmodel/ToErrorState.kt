/*
 * Maps an exception to an estimation state by delegating to the view model's toEstimationState.
 */
package com.kakao.consignment.presentation.viewmodel

class ToErrorState(
    private val viewModel: ConsignHomeViewModel
) : Function1<Exception, ConsignHomeViewModel.EstimationState> {
    override fun invoke(exception: Exception): ConsignHomeViewModel.EstimationState {
        return viewModel.toEstimationState(exception)
    }
}
