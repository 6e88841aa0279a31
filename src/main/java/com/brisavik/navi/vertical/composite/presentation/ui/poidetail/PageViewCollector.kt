/*
 * Publishes a freshly mapped detail state and then starts follow-up work: the state is emitted, a
 * page view and service history are recorded, and after a 300 ms pause the tabs are updated.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.operatingtime.PoiDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PageViewCollector(
    private val viewModel: PoiDetailViewModel,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke(poiDetail: PoiDetail, state: PoiDetailState) {
        viewModel.state.emit(state)
        viewModel.sendPageView()
        viewModel.recordServiceHistory(state)
        delay(300L)
        val hasTabs = viewModel.updateTabs()
        // The follow-up work runs concurrently in the caller's scope
        scope.launch { FetchParkingOccupancyIfNeeded(poiDetail, viewModel)() }
        scope.launch { DelayedVerticalInfoRefresh(hasTabs, viewModel, poiDetail)() }
        scope.launch {
            if (hasTabs) {
                // When tabs exist, product selection and the coupon banner wait a further 150 ms,
                // about 450 ms after the state emit; invoke itself returns without waiting for any
                // launched job.
                delay(150L)
            }
            viewModel.applySelectedProduct()
            viewModel.updateCouponBanner(poiDetail)
        }
    }
}
