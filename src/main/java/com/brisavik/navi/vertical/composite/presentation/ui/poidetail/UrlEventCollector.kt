/*
 * Turns an electro review response into a ShowWriteReviewWebView action carrying its URL, emitted
 * on the view model's effects.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.electro4.ElectroReviewRequestResp

internal class UrlEventCollector(private val viewModel: PoiDetailViewModel) {
    suspend operator fun invoke(response: ElectroReviewRequestResp) {
        viewModel.effects.emit(
            PoiDetailAction.ShowWriteReviewWebView(response.url),
        )
    }
}
