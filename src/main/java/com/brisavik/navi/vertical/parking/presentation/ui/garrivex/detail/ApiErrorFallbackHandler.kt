/*
 * Shows the detail view model's generic API error without a title whenever a VerticalApiException
 * reaches it.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorFallbackHandler(
    private val viewModel: GarriVexDetailViewModel
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(e: VerticalApiException): Boolean {
        // The exception's contents are ignored, so every error gets the same untitled message.
        viewModel.showApiError(title = null)
        // Returns true in every case.
        return true
    }
}
