/*
 * Turns an exception into a subscription-cancel toast with a false flag and returns true, with the
 * same result-type choice as the subscription error handler.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import product.detail2.CancelResultType
import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class CancelSubscriptionFailureCoroutine(private val viewModel: GarriVexDetailViewModel) : suspend (VerticalApiException) -> Boolean {
    /**
     * Only a ServerErrException whose errorCode equals that exact string gives
     * NO_SUBSCRIPTION_IN_USE; a ServerErrException with any other code, or any other exception
     * subtype, gives CANCEL_SUBSCRIPTION_FAILURE.
     */
    override suspend fun invoke(e: VerticalApiException): Boolean {
        // Server error code "10711" is reported as no subscription in use
        val cancelResultType =
            if (e is VerticalApiException.ServerErrException && e.errorCode == "10711") CancelResultType.NO_SUBSCRIPTION_IN_USE else CancelResultType.CANCEL_SUBSCRIPTION_FAILURE
        viewModel.mutableUiEvent.emit(GarriVexDetailViewModel.UiEvent.ShowToast(cancelResultType, false))
        return true
    }
}
