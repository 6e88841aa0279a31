/*
 * Turns a review request response into a write-review web view action carrying its URL, emitted on
 * the view model's effects.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.electro4.ElectroReviewRequestResp

/** URL webview로 이동 */
class EmitUrlEvent(
    private val viewModel: PoiDetailViewModel
) : suspend (ElectroReviewRequestResp) -> Unit {
    override suspend fun invoke(response: ElectroReviewRequestResp) {
        viewModel.effects.emit(PoiDetailAction.ShowWriteReviewWebView(response.url))
    }
}
