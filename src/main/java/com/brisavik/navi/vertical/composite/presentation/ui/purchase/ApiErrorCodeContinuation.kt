/*
 * Handles a VerticalApiException during purchase by showing an error built from the exception
 * message. For server errors it also passes the error code. It then clears the shared string
 * holder and returns true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import com.brisavik.navi.vertical.common.exception.VerticalApiException
import kotlin.jvm.internal.Ref

private class ApiErrorCodeContinuation(
    private val viewModel: PurchaseViewModel,
    private val ref: Ref.ObjectRef<String>
) : suspend (VerticalApiException) -> Boolean {

    override suspend fun invoke(e: VerticalApiException): Boolean {
        val errorCode = (e as? VerticalApiException.ServerErrException)?.errorCode
        viewModel.showApiErrorByErrorCode(
            title = e.message,
            errorCode = errorCode
        )
        // Clearing the holder drops any string captured before the failure, so code that reads ref
        // afterwards sees null.
        ref.element = null
        return true
    }
}
