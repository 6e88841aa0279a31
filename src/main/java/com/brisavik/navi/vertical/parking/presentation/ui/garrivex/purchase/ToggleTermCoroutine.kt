/*
 * Flips isChecked on the first term whose code matches, then emits the resulting terms list in the
 * UI state.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

internal suspend fun PurchaseViewModel.toggleTermCoroutine(code: String) {
    val currentTerms = uiState.value.terms.toMutableList()

    val index = currentTerms.indexOfFirst { it.code == code }
    // An unknown code gives index -1, so getOrNull returns null and the unchanged list is still
    // emitted.
    currentTerms.getOrNull(index)
        ?.apply {
            val updatedTerm = copy(isChecked = !isChecked)
            currentTerms[index] = updatedTerm
        }

    mutableUiState.emit(
        uiState.value.copy(terms = currentTerms)
    )
}
