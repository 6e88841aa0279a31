/*
 * Handles a booking cancellation error by emitting the same cancel-failure effect as
 * dismissErrorHandler, ignoring the exception.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException
import parking.ui.effect.SideEffect

/**
 * 예약 취소 오류 핸들러
 */
internal suspend fun retryErrorHandler(viewModel: BookingViewModel, e: VerticalApiException): Boolean {
    viewModel.emitActionEvent(SideEffect.CancelBookingFail)
    // Always true, whatever the exception.
    return true
}
