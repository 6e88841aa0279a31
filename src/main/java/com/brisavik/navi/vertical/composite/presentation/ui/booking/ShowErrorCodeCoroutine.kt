/*
 * Shows a failed call's error message and error code through showApiErrorByErrorCode, then returns
 * true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal suspend fun BookingViewModel.ShowErrorCodeCoroutine(
    error: VerticalApiException
): Boolean {
    // Only a ServerErrException supplies these values, so any other subtype passes null for both
    // the message and the code.
    val errorMessage = (error as? VerticalApiException.ServerErrException)?.message
    val errorCode = (error as? VerticalApiException.ServerErrException)?.errorCode

    showApiErrorByErrorCode(
        errorMessage, errorCode = errorCode
    )
    return true
}
