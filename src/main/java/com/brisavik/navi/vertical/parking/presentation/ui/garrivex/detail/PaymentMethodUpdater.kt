/*
 * Submits the temporarily selected payment method for the current ticket. It reads the selected
 * method's id and type from the payment delegate for the screen's payment screen type, sends them
 * with the token, and routes the result to OnPurchaseSuccessLambda or the detail error handlers.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import app.parking8.handleApi
import app.runtime.AppRuntime
import app.parking.garrivex.UpdateGarriVexPaymentRequest
import kotlinx.coroutines.CoroutineScope

internal class PaymentMethodUpdater(
    private val viewModel: GarriVexDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no temporary method selected, nothing is sent and no error is shown.
        val paymentId = AppRuntime.delegate.payment.getSelectedPaymentMethodId(
            screenType = viewModel.uiState.value.paymentScreenType,
            isTemporary = true
        ) ?: return
        // A missing type also stops the update before any request.
        val paymentType = AppRuntime.delegate.payment.getSelectedPaymentMethodType(
            screenType = viewModel.uiState.value.paymentScreenType,
            isTemporary = true
        ) ?: return
        val token = viewModel.uiState.value.token
        val result = viewModel.garriVexUseCase.updateGarriVexPayment(
            token = token,
            updateGarriVexPaymentRequest = UpdateGarriVexPaymentRequest(
                autopayCardKey = paymentId,
                paymentMethodType = paymentType
            )
        )
        // Unlike the license update, no progress indicator is shown around this call.
        result.handleApi(
            onSuccess = OnPurchaseSuccessLambda(viewModel, token),
            onApiError = DetailApiErrorHandler(viewModel)::invoke,
            onError = DetailApiErrorFallbackHandler(viewModel)::invoke
        )
    }
}
