/*
 * Applies the GarriVex returned by a license update to the UI state, changing only carId,
 * licenseNumber, isChange and changeCount.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import parking7.GarriVex

internal class LoadGarriVexDetailLambda(
    private val viewModel: GarriVexDetailViewModel
) : suspend (GarriVex) -> Unit {
    override suspend fun invoke(
        garriVex: GarriVex
    ) {
        // All other fields keep their current values.
        viewModel.mutableUiState.emit(
            viewModel.uiState.value.copy(
                carId = garriVex.carId,
                licenseNumber = garriVex.licenseNumber,
                isChange = garriVex.numberChange,
                changeCount = garriVex.numberChangeCount
            )
        )
    }
}
