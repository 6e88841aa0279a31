/*
 * On a VerticalApiException, emits a ShowChangePaymentFail side effect with a null argument
 * through the view model instead of showing the message, then returns true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException
import parking.ui.effect.SideEffect

internal class ApiErrorEventEmitter(private val viewModel: BookingViewModel) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(apiException: VerticalApiException): Boolean {
        viewModel.emitActionEvent(SideEffect.ShowChangePaymentFail(null))
        return true
    }
}
