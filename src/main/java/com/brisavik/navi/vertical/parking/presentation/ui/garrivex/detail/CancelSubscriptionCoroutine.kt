/*
 * Cancels the GarriVex subscription: shows progress on the base view model, sends the token from
 * the detail view model's state to the use case, hands the result to the subscription success,
 * failure and error handlers, then hides progress.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import app.parking8.handleApi
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.CoroutineScope

class CancelSubscriptionCoroutine(private val baseViewModel: ParkingBaseViewModel, private val detailViewModel: GarriVexDetailViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.showProgress()
        // The token is taken from the state as it stands when this coroutine runs, not when it is
        // built.
        val garriVexToken = detailViewModel.uiState.value.token
        detailViewModel.garriVexUseCase.cancelGarriVexSubscription(garriVexToken)
            .handleApi(
                CancelSubscriptionSuccessCoroutine(detailViewModel),
                CancelSubscriptionFailureCoroutine(detailViewModel),
                CancelSubscriptionErrorCoroutine(detailViewModel)
            )
        baseViewModel.hideProgress()
    }
}
