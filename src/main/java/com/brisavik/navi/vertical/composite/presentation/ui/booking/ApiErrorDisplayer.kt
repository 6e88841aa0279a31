/*
 * Passes the exception's message to the view model's showApiError and returns true; its body
 * matches ApiErrorDisplayFallback.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorDisplayer(private val viewModel: BookingViewModel) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(apiException: VerticalApiException): Boolean {
        viewModel.showApiError(apiException.message)
        return true
    }
}
