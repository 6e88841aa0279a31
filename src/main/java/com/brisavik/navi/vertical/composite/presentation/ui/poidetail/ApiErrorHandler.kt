package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorHandler(
    private val viewModel: PoiDetailViewModel
) {
    /**
     * The exception is ignored. Every API error gives no message and isNeedFinish = true.
     */
    suspend operator fun invoke(throwable: VerticalApiException) {
        viewModel.showApiError(null, isNeedFinish = true)
    }
}
