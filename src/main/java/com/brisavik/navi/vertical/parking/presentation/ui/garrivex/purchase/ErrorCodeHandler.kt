/*
 * Copies the app-wide selected car into the view model, matched by id against the user's car list.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import carmapper.toParkingCar
import kotlinx.coroutines.CoroutineScope
import app.runtime.AppRuntime

class ErrorCodeHandler(
    private val viewModel: PurchaseViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With no app-wide selection, the view model's car is left unchanged.
        val selectedCar = AppRuntime.delegate.carInfo.getSelectedCarInfo() ?: return
        val cars = viewModel.getUserCarList().firstOrNull { it.id == selectedCar.id }
        viewModel.updateSelectedCarInfo(cars?.toParkingCar())
    }
}
