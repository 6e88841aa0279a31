/*
 * Shows a VerticalApiException through the view model's error-code path, using the exception
 * message to choose and title the error.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ErrorCodeFallbackHandler(
    private val viewModel: GarriVexDetailViewModel
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(e: VerticalApiException): Boolean {
        // The one message fills both errorCode and title, so both follow whatever message the
        // exception carries.
        viewModel.showApiErrorByErrorCode(
            errorCode = e.message,
            title = e.message
        )
        // Returns true in every case.
        return true
    }
}
