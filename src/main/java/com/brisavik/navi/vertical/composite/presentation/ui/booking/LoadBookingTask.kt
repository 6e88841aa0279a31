/*
 * Runs a recharge for a pre-pay id under a progress indicator and routes the result through
 * handleApi.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import api.vertical.handleApi
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class LoadBookingTask(
    private val baseViewModel: BaseViewModel,
    private val viewModel: BookingViewModel,
    private val prePayId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.showProgress()
        val result = viewModel.rechargeUseCase(prePayId)
        // The response handler reloads booking data for the electro vertical; both error handlers
        // show the API error message.
        result.handleApi(
            ElectroRechargeAction(prePayId, viewModel),
            ApiErrorDisplayer(viewModel),
            ApiErrorDisplayFallback(viewModel),
        )
        baseViewModel.hideProgress()
    }
}
