/*
 * Cancels a GarriVex payment: shows progress on the base view model, sends the token from the
 * detail view model's state to the use case, hands the result to the success, failure and error
 * handlers, then hides progress.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import app.parking8.handleApi
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.CoroutineScope

class CancelGarriVexCoroutine(private val baseViewModel: ParkingBaseViewModel, private val detailViewModel: GarriVexDetailViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.showProgress()
        // The token is taken from the state as it stands when this coroutine runs, not when it is
        // built.
        val garriVexToken = detailViewModel.uiState.value.token
        detailViewModel.garriVexUseCase.cancelGarriVex(garriVexToken)
            .handleApi(
                CancelPaymentSuccessCoroutine(detailViewModel),
                CancelPaymentFailureCoroutine(detailViewModel),
                CancelPaymentErrorCoroutine(detailViewModel)
            )
        baseViewModel.hideProgress()
    }
}
