/*
 * Has the same body as ShowErrorCodeCoroutine: pulls the message and code from a
 * ServerErrException and shows them by error code.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal suspend fun BookingViewModel.ShowErrorCodeDialogCoroutine(
    error: VerticalApiException
): Boolean {
    // For any other exception subtype, both safe casts yield null, so the display receives two
    // nulls.
    val errorMessage = (error as? VerticalApiException.ServerErrException)?.message
    val errorCode = (error as? VerticalApiException.ServerErrException)?.errorCode

    showApiErrorByErrorCode(
        errorMessage, errorCode = errorCode
    )

    // LoadBookingCoroutine uses this function as the third handleApi callback.
    return true
}
