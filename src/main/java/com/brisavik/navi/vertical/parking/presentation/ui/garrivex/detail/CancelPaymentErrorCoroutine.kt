/*
 * For any exception it is given, emits a payment-cancel failure toast with a false flag and
 * returns true, without reading the exception; its output matches the failure handler's.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import product.detail2.CancelResultType
import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class CancelPaymentErrorCoroutine(private val viewModel: GarriVexDetailViewModel) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(e: VerticalApiException): Boolean {
        viewModel.mutableUiEvent.emit(GarriVexDetailViewModel.UiEvent.ShowToast(CancelResultType.CANCEL_PAYMENT_FAILURE, false))
        return true
    }
}
