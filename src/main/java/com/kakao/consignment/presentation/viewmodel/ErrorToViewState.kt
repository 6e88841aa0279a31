package com.kakao.consignment.presentation.viewmodel

/*
 * Maps an estimation error to an estimation state.
 */
internal class ErrorToViewState(
    private val model: ConsignHomeViewModel,
) : Function1<Exception, ConsignHomeViewModel.EstimationState> {
    /**
     * Every Exception maps to a state; none is rethrown here.
     */
    override fun invoke(it: Exception): ConsignHomeViewModel.EstimationState = model.toEstimationState(it)
}
