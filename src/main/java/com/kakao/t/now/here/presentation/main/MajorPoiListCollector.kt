/*
 * Replaces majorPoiList in view-model state with each emitted region list, so state holds only the
 * latest emission.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.PoiRegion
import kotlinx.coroutines.flow.FlowCollector

class MajorPoiListCollector(
    private val viewModel: NowHereMainViewModel
) : FlowCollector<List<PoiRegion>> {

    override suspend fun emit(value: List<PoiRegion>) = viewModel.updateState {
        copy(
            majorPoiList = value
        )
    }
}
