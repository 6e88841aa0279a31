/*
 * Success step after a block-exit update. It refreshes the booking, waits PROGRESS_DELAY, then
 * emits a toast. The toast uses the register-success string when registerFlag is true and the
 * cancel-success string when it is false.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.resources7.NaviVerticalStringIds
import kotlinx.coroutines.delay
import parking.ui.effect.SideEffect

internal class ShowExitMessageLambda(
    private val viewModel: BookingViewModel,
    private val registerFlag: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.refreshBooking()
        // The refresh is started before the wait, so the toast is emitted only after
        // PROGRESS_DELAY has passed.
        delay(BookingViewModel.PROGRESS_DELAY)
        val resId = if (registerFlag) {
            NaviVerticalStringIds.navi_vertical_composite_booking_register_block_exit_register_success
        } else {
            NaviVerticalStringIds.navi_vertical_composite_booking_register_block_exit_cancel_success
        }
        val message = viewModel.contextManager.getString(resId)
        viewModel.emitActionEvent(SideEffect.ShowToast(message))
    }
}
