/*
 * Sends a license number change for the current ticket while a progress indicator is shown. On
 * success only the car and license fields of the UI state are refreshed; failures show an error by
 * the exception message.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import app.parking8.handleApi
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.CoroutineScope
import app.parking.garrivex.UpdateGarriVexLicenseNumberRequest

internal class LicenseNumberUpdater(
    private val base: ParkingBaseViewModel,
    private val viewModel: GarriVexDetailViewModel,
    private val numberChange: Int,
    private val licenseNumber: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        base.showProgress()
        // The token comes from the UI state, so a ticket must have been loaded first.
        val token = viewModel.uiState.value.token
        // The constructor's numberChange value is what goes into the request's carId.
        val result = viewModel.garriVexUseCase.updateGarriVexLicenseNumber(
            token = token,
            updateGarriVexLicenseNumberRequest = UpdateGarriVexLicenseNumberRequest(
                carId = numberChange,
                licenseNumber = licenseNumber
            )
        )
        // Both the API-error and general-error paths use the same message-based display.
        result.handleApi(
            onSuccess = LoadGarriVexDetailLambda(viewModel),
            onApiError = ErrorCodeHandler(viewModel),
            onError = ErrorCodeFallbackHandler(viewModel)
        )
        // Runs after whichever handler handleApi chose has finished.
        base.hideProgress()
    }
}
