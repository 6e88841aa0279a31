/*
 * Loads a GarriVex by token into the detail view model while the base view model shows progress,
 * then sends a detail page-view event built from the loaded state's regular-type flag and the root
 * page name.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import garrivex.analytics.GarriVexTracker
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.CoroutineScope

class LoadGarriVexDetailCoroutine(
    private val baseViewModel: ParkingBaseViewModel,
    private val detailViewModel: GarriVexDetailViewModel,
    private val garriVexToken: String,
    private val rootPageName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.showProgress()
        detailViewModel.loadGarriVex(garriVexToken)
        // Read after loadGarriVex returns, so tracking uses the state that call left.
        val uiState = detailViewModel.uiState.value
        // The page-view event is sent before progress is hidden, so the indicator stays up until
        // tracking has run.
        GarriVexTracker.sendPageViewParkingGarriVexDetail(uiState.isRegularType, rootPageName)
        baseViewModel.hideProgress()
    }
}
