/*
 * Reports a VerticalApiException the same way as the fallback handler, with no title and the
 * message reused as the error code.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

class DetailApiErrorHandler(
    private val viewModel: GarriVexDetailViewModel
) {
    suspend operator fun invoke(exception: VerticalApiException): Boolean {
        viewModel.showApiErrorByErrorCode(
            title = null,
            message = exception.message,
            errorCode = exception.message
        )
        // The result never depends on the exception.
        return true
    }
}
