package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import M5.d0_2
import com.airbnb.mvrx.MavericksState
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.domain.model.api.RecommendedSettings
import com.kakao.t.library.searchhistory.SearchHistoryData

/**
 * All three fields default to d0_2, so the no-argument constructor gives a starting state; change
 * it through copy().
 */
data class SearchHistoryManageState(
    val recommendedInfo: Async<Pair<RecommendedSettings, List<RecommendedPlace>>> = d0_2,
    val history: Async<List<SearchHistoryData>> = d0_2,
    val deletedCompleted: Async<CardDetail.ManageSection> = d0_2
) : MavericksState
