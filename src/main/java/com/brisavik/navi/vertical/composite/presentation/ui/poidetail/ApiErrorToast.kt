/*
 * Shows the vertical API exception's message through the POI detail view model's error display,
 * then returns true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

/** API 오류 처리 */
class ApiErrorToast(
    private val viewModel: PoiDetailViewModel
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(error: VerticalApiException): Boolean {
        viewModel.showApiError(error.message)
        return true
    }
}
