/*
 * Handles an electro recharge response by logging a warning with the pre-pay id and booking id,
 * then reloading the view model for the electro vertical.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.logging.AppLogger
import app.composite.CompositeFacade
import app.electro4.ElectroRechargeResp

internal class ElectroRechargeAction(
    private val prePayId: Int,
    private val viewModel: BookingViewModel,
) : suspend (ElectroRechargeResp) -> Unit {
    override suspend fun invoke(booking: ElectroRechargeResp) {
        AppLogger.w("postElectroRecharge prePayId:$prePayId id:${booking.bookingId}")
        viewModel.initData(CompositeFacade.verticalCodeElectro, booking.bookingId.toString())
    }
}
