package com.kakao.t.library.integrated_search.presentation.fragment

import a20.StringResources
import cz.SearchStandardTime
import dv.logTiara
import kotlinx.coroutines.flow.FlowCollector
import sx.toast

class AvailabilityCollector(
    private val fragment: BelveRoResultFragment,
) : FlowCollector<Unit> {
    /**
     * Each tick logs the alert exposure and shows a toast. Then it resets the standard time to the
     * fastest available one.
     */
    override suspend fun emit(value: Unit) {
        fragment.getTiaraTracker().logTiara(fragment.getScreenName() + "_시간차이대응알럿노출")
        toast(fragment.requireContext(), StringResources.integrated_search_result_adjust_available_time_message)
        fragment.onChangeStandardTime(SearchStandardTime.AvailableStandardTime.fastestTimeAvailable)
    }
}
