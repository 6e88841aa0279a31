/*
 * Reacts to any VerticalApiException by asking the detail view model for its generic, untitled API
 * error.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorHandler(
    private val viewModel: GarriVexDetailViewModel
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(e: VerticalApiException): Boolean {
        // Nothing from the exception is read, so all errors look alike on screen.
        viewModel.showApiError(title = null)
        // The result is always true.
        return true
    }
}
