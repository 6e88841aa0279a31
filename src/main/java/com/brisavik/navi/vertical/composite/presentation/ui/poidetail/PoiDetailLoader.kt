/*
 * Loads one more page of station reviews when invoked: it first logs a ClickElectroReviewMore
 * event with the id and name, then requests that page from electroStationReviewUseCase.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ClickElectroReviewMore
import api.vertical.handleApi
import kotlinx.coroutines.CoroutineScope
import app.electro4.ElectroStationReviewResp
import app.result.Result2

internal class PoiDetailLoader(
    private val viewModel: PoiDetailViewModel,
    private val id: Int,
    private val name: String,
    private val page: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analytics.sendEventMeta(
            ClickElectroReviewMore,
            mapOf("id" to id, "name" to name)
        )
        val result: Result2<List<ElectroStationReviewResp>> =
            viewModel.electroStationReviewUseCase(id, page)

        // ReviewsMerger receives the review list to merge into state, and ShowApiErrorHandler
        // takes a VerticalApiException.
        result.handleApi(
            ReviewsMerger(viewModel = viewModel),
            ShowApiErrorHandler(viewModel),
            ApiErrorAlert(viewModel),
        )
    }
}
