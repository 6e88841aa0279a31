/*
 * Inverts every term's checked flag as a group and emits the new terms list in the UI state.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

internal suspend fun PurchaseViewModel.checkAllTermsCoroutine() {
    val updatedTerms = uiState.value.terms
        .map {
            // The terms are unchanged until the emit, so each term gets the same value: all
            // unchecked when all were agreed, otherwise all checked.
            it.copy(isChecked = !uiState.value.isTermsAllAgree())
        }

    mutableUiState.emit(
        uiState.value.copy(terms = updatedTerms)
    )
}
