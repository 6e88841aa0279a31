package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ResetOnErrorHandler(private val viewModel: BookingViewModel) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(error: VerticalApiException): Boolean {
        // Shows the block-exit failure for any error and always returns true.
        viewModel.showRegisterBlockExitFailure()
        return true
    }
}
