/*
 * Passes a VerticalApiException's message to the detail view model, which shows the error by code.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ErrorCodeHandler(
    private val viewModel: GarriVexDetailViewModel
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(e: VerticalApiException): Boolean {
        // The message is used twice, as both the error code and the title.
        viewModel.showApiErrorByErrorCode(
            errorCode = e.message,
            title = e.message
        )
        // Always returns true.
        return true
    }
}
