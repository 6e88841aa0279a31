/*
 * On a successful purchase, emits an event to open the detail screen for the returned token,
 * passing the view model's fromPage along.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import parking7.GarriVex

class OnPurchaseSuccessLambda(
    private val viewModel: PurchaseViewModel,
) {
    suspend operator fun invoke(garriVex: GarriVex) {
        viewModel.updateUiEvent(
            PurchaseViewModel.UiEvent.GoToGarriVexDetailScreen(
                token = garriVex.token,
                fromPage = viewModel.fromPage,
            ),
        )
    }
}
