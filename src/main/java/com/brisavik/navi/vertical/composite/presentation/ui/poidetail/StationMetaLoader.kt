/*
 * Sends a review request for a meta station inside a progress indicator, after logging an
 * analytics event with the station's id and name.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ClickElectroWriteReview
import api.vertical.handleApi
import app.electro4.ElectroReviewRequest

/**
 * 메타 충전소 ID로 요청을 보내고 응답의 URL을 화면 이벤트로 전달한다.
 */
internal class StationMetaLoader(
    private val viewModel: PoiDetailViewModel,
    private val stationId: Int,
    private val stationName: String,
) {
    suspend operator fun invoke() {
        viewModel.showProgress()
        viewModel.analytics.sendEventMeta(
            ClickElectroWriteReview,
            mapOf(
                "id" to stationId,
                "name" to stationName,
            ),
        )
        val req = ElectroReviewRequest(
            meta_station_id = stationId,
            review_type = "meta_station",
        )
        // A successful response goes to UrlEventCollector, which emits the write-review web view
        // action; both error lambdas show the exception message through the view model.
        viewModel.postElectroReviewUseCase.invoke(req).handleApi(
            { UrlEventCollector(viewModel)(it) },
            { ApiErrorDialogHandler(viewModel)(it) },
            { ApiErrorFallbackHandler(viewModel)(it) },
        )
        // Progress is hidden only after handleApi returns, whichever branch ran.
        viewModel.hideProgress()
    }
}
