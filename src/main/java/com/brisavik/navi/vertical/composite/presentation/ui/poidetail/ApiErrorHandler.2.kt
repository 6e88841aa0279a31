/*
 * Wraps a suspend callback as an error handler that runs it on a VerticalApiException and always
 * returns true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorHandler(private val handler: suspend (VerticalApiException) -> Unit): suspend (VerticalApiException) -> Boolean {
  override suspend fun invoke(exception: VerticalApiException): Boolean {
    handler(exception)
    return true
  }
}
