/*
 * Forwards a VerticalApiException's message to the view model's showApiError, then returns true to
 * mark it handled.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ShowApiErrorHandler(private val viewModel: PoiDetailViewModel):suspend (VerticalApiException) -> Boolean {
  override suspend fun invoke(exception: VerticalApiException): Boolean {
     val msg = exception.message
    viewModel.showApiError(msg)
    return true
  }
}
