/*
 * Reacts to any VerticalApiException by showing an API error with a null first argument and
 * isNeedFinish set to true, then returns true; the exception itself is ignored.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import com.brisavik.navi.vertical.common.exception.VerticalApiException

private class ApiErrorDialogContinuation(
    private val viewModel: PurchaseViewModel
) : suspend (VerticalApiException) -> Boolean {

    override suspend fun invoke(e: VerticalApiException): Boolean {
        viewModel.showApiError(
            null,
            isNeedFinish = true
        )
        return true
    }
}
