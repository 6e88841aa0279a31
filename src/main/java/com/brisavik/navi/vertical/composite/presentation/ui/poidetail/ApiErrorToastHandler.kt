/*
 * Shows the exception's message through the view model's showApiError, then returns true
 * unconditionally, matching the other two error handlers.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorToastHandler(private val viewModel: PoiDetailViewModel) {
    suspend operator fun invoke(error: VerticalApiException): Boolean {
        viewModel.showApiError(error.message)
        return true
    }
}
