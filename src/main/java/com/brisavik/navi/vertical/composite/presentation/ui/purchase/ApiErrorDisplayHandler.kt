/*
 * Handles a failed purchase API call by clearing the shared string reference, then asking the view
 * model to show an error chosen by the server error code, if there is one.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import com.brisavik.navi.vertical.common.exception.VerticalApiException
import kotlin.jvm.internal.Ref

internal class ApiErrorDisplayHandler(
    private val target: Ref.ObjectRef<String?>,
    private val viewModel: PurchaseViewModel
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(e: VerticalApiException): Boolean {
        // Cleared before the error is shown, so the reference no longer holds a value captured
        // earlier.
        target.element = null
        viewModel.showApiErrorByErrorCode(
            e.message,
            errorCode = (e as? VerticalApiException.ServerErrException)?.errorCode
        )
        return true
    }
}
