/*
 * Handles an API failure by showing the exception's message, asking the view model to finish the
 * screen, and returning true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorMessageHandler(
    private val viewModel: PurchaseViewModel
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(e: VerticalApiException): Boolean {
        viewModel.showApiError(e.message, isNeedFinish = true)
        return true
    }
}
