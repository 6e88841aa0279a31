/*
 * Handles any API failure by showing the view model's default error with no message, asking it to
 * finish the screen, and returning true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class GenericApiErrorHandler(
    private val viewModel: PurchaseViewModel
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(e: VerticalApiException): Boolean {
        viewModel.showApiError(null, isNeedFinish = true)
        return true
    }
}
