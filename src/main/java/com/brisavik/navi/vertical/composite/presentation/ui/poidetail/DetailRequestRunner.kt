/*
 * Maps a loaded PoiDetail into screen state through the view model's couponBannerMapper, then
 * hands both to the onDetailLoaded callback. The place id, package, vertical, source page and
 * previous charger reviews are fixed at construction and reused for every mapping.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.operatingtime.PoiDetail
import app.review2.CompositePoiElectroInfo
import app.vertical3.Vertical2
import nav.destination.NavDestination

internal class DetailRequestRunner(
    private val viewModel: PoiDetailViewModel,
    private val poiId: String,
    private val packageId: String?,
    private val vertical: Vertical2,
    private val destination: NavDestination,
    private val lastElectroInfoReviews: List<CompositePoiElectroInfo.ReviewContent>,
    private val onDetailLoaded: suspend (PoiDetail, PoiDetailState) -> Unit
) {
    suspend operator fun invoke(poiDetail: PoiDetail) {
        val state: PoiDetailState = viewModel.couponBannerMapper.create(
            placeId = poiId,
            poiDetail = poiDetail,
            packageId = packageId,
            placeType = vertical,
            fromPage = destination,
            beforeElectroReviews = lastElectroInfoReviews
        ) ?: run {
            // A null state ends the flow with a finishing error, so the station is not saved and
            // the callback never runs.
            viewModel.showApiError(null, isNeedFinish = true)
            return
        }
        viewModel.saveRecentElectroStation(poiDetail)
        onDetailLoaded(poiDetail, state)
    }
}
