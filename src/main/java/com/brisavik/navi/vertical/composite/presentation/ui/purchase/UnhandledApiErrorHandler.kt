/*
 * Handles an API failure like the generic handler does: it shows the default error with no
 * message, asks for the screen to finish, and returns true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class UnhandledApiErrorHandler(
    private val viewModel: PurchaseViewModel
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(e: VerticalApiException): Boolean {
        viewModel.showApiError(null, isNeedFinish = true)
        return true
    }
}
