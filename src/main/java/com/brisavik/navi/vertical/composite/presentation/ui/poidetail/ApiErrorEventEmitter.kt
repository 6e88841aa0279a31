/*
 * Turns any VerticalApiException into a single ShowApiErrorDialog effect on the view model,
 * ignoring the exception's contents.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorEventEmitter(
    private val viewModel: PoiDetailViewModel
) {
    suspend operator fun invoke(throwable: VerticalApiException) {
        viewModel.effects.emit(PoiDetailAction.ShowApiErrorDialog)
    }
}
