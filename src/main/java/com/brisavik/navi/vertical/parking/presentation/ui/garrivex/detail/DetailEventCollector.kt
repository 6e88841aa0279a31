/*
 * Emits one fixed UiEvent, given at construction, into the detail view model's mutableUiEvent each
 * time it is invoked.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import kotlinx.coroutines.CoroutineScope

class DetailEventCollector(
    private val viewModel: GarriVexDetailViewModel,
    private val event: GarriVexDetailViewModel.UiEvent
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.mutableUiEvent.emit(event)
    }
}
