/*
 * Loads a fetched GarriVex into the detail screen. It first hands the ticket to initPayment, then
 * emits a copy of the current UI state with the ticket's car, license, product, lot, period,
 * subscription, state and payment fields written in.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import parking7.GarriVex

internal class GarriVexStateLoader(
    private val viewModel: GarriVexDetailViewModel
) : suspend (GarriVex) -> Unit {
    override suspend fun invoke(
        garriVex: GarriVex
    ) {
        // Runs before the state is emitted, in the order written.
        viewModel.initPayment(garriVex)
        // Copying the current value keeps fields not set here, such as the payment screen type, as
        // they were.
        viewModel.mutableUiState.emit(
            viewModel.uiState.value.copy(
                carId = garriVex.carId,
                licenseNumber = garriVex.licenseNumber,
                isChange = garriVex.numberChange,
                changeCount = garriVex.numberChangeCount,
                token = garriVex.token,
                productName = garriVex.name,
                parkingLotId = garriVex.parkingLotId,
                parkingLotName = garriVex.parkingLotName,
                startedAt = garriVex.startedAt,
                expiredAt = garriVex.expiredAt,
                subscriptionDueAt = garriVex.subscriptionDueAt,
                subscriptionPrice = garriVex.subscriptionPrice,
                state = garriVex.ticketState,
                isRegularType = garriVex.isRegularType(),
                remainingDays = garriVex.getRemainingDayFromNow(),
                paymentType = garriVex.paymentType,
                price = garriVex.price,
                paymentInfo = garriVex.paymentInfo
            )
        )
    }
}
