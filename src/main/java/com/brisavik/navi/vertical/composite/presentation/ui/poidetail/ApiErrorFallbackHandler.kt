/*
 * Passes the exception's message to the view model's showApiError and returns true for every
 * error, the same as ApiErrorDialogHandler.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorFallbackHandler(private val viewModel: PoiDetailViewModel) {
    suspend operator fun invoke(error: VerticalApiException): Boolean {
        viewModel.showApiError(error.message)
        return true
    }
}
