/*
 * Forwards a VerticalApiException's message to the view model's showApiError and always returns
 * true, whatever the error.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorDialogHandler(private val viewModel: PoiDetailViewModel) {
    suspend operator fun invoke(error: VerticalApiException): Boolean {
        viewModel.showApiError(error.message)
        return true
    }
}
