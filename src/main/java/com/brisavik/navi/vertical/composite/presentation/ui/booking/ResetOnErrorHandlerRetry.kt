package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ResetOnErrorHandlerRetry(private val viewModel: BookingViewModel) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(error: VerticalApiException): Boolean {
        // Ignores the error's details; shows the block-exit failure and always returns true.
        viewModel.showRegisterBlockExitFailure()
        return true
    }
}
