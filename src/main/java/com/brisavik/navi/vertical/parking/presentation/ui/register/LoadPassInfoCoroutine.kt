/*
 * Deletes the pass shown on the current page: it shows progress, takes passInfo only when the page
 * is Manage or PaymentWarning, and sends its id to deletePassUseCase. Success goes to
 * ResetPassRegisterEventLambda, and the two error callbacks go to the error lambdas. Progress is
 * then hidden.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import api.vertical.handleApi
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType
import kotlinx.coroutines.CoroutineScope

class LoadPassInfoCoroutine(
    private val base: ParkingBaseViewModel,
    private val viewModel: ParkingPassRegisterViewModel
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) = run {
        base.showProgress()

        // Any other page type gives null, so no delete request is made, but progress is still
        // shown and then hidden.
        when (val pageType = viewModel.uiState.pageType) {
            is PageType.Manage -> {
                pageType.passInfo
            }

            is PageType.PaymentWarning -> {
                pageType.passInfo
            }

            else -> null
        }?.let {
            viewModel.deletePassUseCase(it.id.toString()).handleApi(
                { ResetPassRegisterEventLambda(viewModel)(it) },
                { ShowApiErrorLambda(viewModel)(it) },
                { ShowApiErrorFallbackLambda(viewModel)(it) },
            )
        }

        base.hideProgress()
    }
}
