/*
 * Copies each emitted restriction flag and optional region shape into restrictedRegions state as a
 * new pair, replacing the previous value.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereRegionShape
import kotlinx.coroutines.flow.FlowCollector

class RestrictedRegionCollector(
    private val viewModel: NowHereMainViewModel
) : FlowCollector<Pair<Boolean, NowHereRegionShape?>> {

    override suspend fun emit(value: Pair<Boolean, NowHereRegionShape?>) {
        val (isRestricted, region) = value
        viewModel.updateState {
            copy(
                restrictedRegions = isRestricted to region
            )
        }
    }
}
