/*
 * On each emission, refreshes the action's booking data and then clears any open dialog by setting
 * it to None.
 */
package com.kakao.splyt.presentation.driving

import kotlinx.coroutines.flow.FlowCollector
import app.model.BookingAction

class RefreshDialogCollector(
    private val viewModel: DrivingViewModel,
    private val action: BookingAction.DrivingAction
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.requestRefreshBookingData(action.bookingSrl)
        viewModel.setDialog(DrivingState2.None)
    }
}
