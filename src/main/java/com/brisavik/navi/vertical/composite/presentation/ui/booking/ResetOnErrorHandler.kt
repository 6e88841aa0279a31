/*
 * Error callback that does not read the exception. It emits a ShowToast side effect with the
 * string navi_vertical_composite_booking_register_block_exit_update_fail from contextManager, then
 * always returns true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.resources7.NaviVerticalStringIds
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import parking.ui.effect.SideEffect

internal class ResetOnErrorHandler(private val viewModel: BookingViewModel) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(error: VerticalApiException): Boolean {
        viewModel.emitActionEvent(
            SideEffect.ShowToast(
                viewModel.contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_register_block_exit_update_fail)
            )
        )
        return true
    }
}
