package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import api.handleApi
import app.runtime.AppRuntime
import app.parking.garrivex.UpdateGarriVexPaymentRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the selected payment method for this ticket. The request needs both an id and a type.
 */
internal class PaymentMethodUpdater(
    private val viewModel: GarriVexDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If either lookup returns null, the update stops without a request or any UI feedback.
        val paymentId = AppRuntime.delegate.payment.getSelectedPaymentMethodId(
            type = viewModel.uiState.value.paymentScreenType,
            skipIfTemporary = true
        ) ?: return
        val paymentType = AppRuntime.delegate.payment.getSelectedPaymentMethodType(
            type = viewModel.uiState.value.paymentScreenType,
            skipIfTemporary = true
        ) ?: return
        // The token is read once here, and the success handler reloads the ticket with that same
        // token.
        val token = viewModel.uiState.value.token
        val result = viewModel.garriVexUseCase.updateGarriVexPayment(
            token = token,
            request = UpdateGarriVexPaymentRequest(
                id = paymentId,
                idType = paymentType
            )
        )
        result.handleApi(
            onSuccess = OnPurchaseSuccessLambda(viewModel, token),
            onApiError = OnPurchaseErrorLambda(viewModel),
            onApiServerException = OnPurchaseErrorFallbackLambda(viewModel)
        )
    }
}
