/*
 * Handles a VerticalApiException by asking the booking view model to show the exception's message,
 * then returns true to the caller.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorDisplayFallback(private val viewModel: BookingViewModel) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(apiException: VerticalApiException): Boolean {
        viewModel.showApiError(apiException.message)
        return true
    }
}
