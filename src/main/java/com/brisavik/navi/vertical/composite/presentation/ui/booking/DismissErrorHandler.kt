/*
 * Handles a failed booking cancellation by emitting the cancel-failure side effect, without
 * reading the exception.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException
import parking.ui.effect.SideEffect

/**
 * 예약 취소 실패 핸들러
 */
internal suspend fun dismissErrorHandler(viewModel: BookingViewModel, e: VerticalApiException): Boolean {
    viewModel.emitActionEvent(SideEffect.CancelBookingFail)
    // Returns true for every exception, the same value the error lambdas in the other flows
    // return.
    return true
}
