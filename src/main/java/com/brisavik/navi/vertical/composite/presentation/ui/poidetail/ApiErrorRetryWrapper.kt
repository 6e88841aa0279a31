/*
 * Passes each exception to the wrapped handler and then reports true regardless; a handler that
 * throws propagates instead of returning.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorRetryWrapper(
    private val handler: suspend (VerticalApiException) -> Unit
) {
    suspend operator fun invoke(throwable: VerticalApiException): Boolean {
        handler(throwable)
        return true
    }
}
