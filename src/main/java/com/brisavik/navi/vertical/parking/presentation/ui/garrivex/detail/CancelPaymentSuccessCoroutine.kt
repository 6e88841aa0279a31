/*
 * When a payment cancel succeeds, emits a toast event with the payment-cancel success result type
 * and a true flag to the detail view model's event stream.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import product.detail2.CancelResultType
import parking7.GarriVex

internal class CancelPaymentSuccessCoroutine(private val viewModel: GarriVexDetailViewModel) : suspend (GarriVex) -> Unit {
    override suspend fun invoke(garriVex: GarriVex) {
        viewModel.mutableUiEvent.emit(GarriVexDetailViewModel.UiEvent.ShowToast(CancelResultType.CANCEL_PAYMENT_SUCCESS, true))
    }
}
