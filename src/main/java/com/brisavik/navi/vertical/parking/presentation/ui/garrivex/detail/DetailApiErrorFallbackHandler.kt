/*
 * Shows a VerticalApiException through the detail view model, passing its message as both the text
 * and the error code.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

class DetailApiErrorFallbackHandler(
    private val viewModel: GarriVexDetailViewModel
) {
    suspend operator fun invoke(exception: VerticalApiException): Boolean {
        viewModel.showApiErrorByErrorCode(
            title = null,
            message = exception.message,
            errorCode = exception.message
        )
        // Returns true whenever the call above returns normally.
        return true
    }
}
