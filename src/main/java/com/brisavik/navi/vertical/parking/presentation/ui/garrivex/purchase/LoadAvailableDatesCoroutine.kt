/*
 * Stores the fetched available dates in the UI state and selects the first one. An empty list
 * instead shows an API error with no message that finishes the screen.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import parking7.GarriVexAvailableDates

internal suspend fun PurchaseViewModel.loadAvailableDatesCoroutine(availableDates: GarriVexAvailableDates) {
    if (availableDates.availableDates.isEmpty()) {
        showApiError(null, isNeedFinish = true)
    } else {
        mutableUiState.emit(
            uiState.value.copy(
                availableDates = availableDates.availableDates,
                selectedAvailableDateIndex = 0,
            )
        )
    }
}
