package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import parking7.GarriVexEstimatedPrice

/**
 * Replaces estimatedPrice in the UI state with the given price converted to Long, then emits that
 * state.
 */
internal suspend fun PurchaseViewModel.updatePriceCoroutine(estimatedPrice: GarriVexEstimatedPrice) {
    mutableUiState.emit(
        uiState.value.copy(
            estimatedPrice = estimatedPrice.price.toLong()
        )
    )
}
