package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.domain.model.api.RecommendedSettings
import com.kakao.t.library.searchhistory.SearchHistoryData

/**
 * All three fields default to Uninitialized, so the no-argument constructor gives a starting state; change
 * it through copy().
 */
data class SearchHistoryManageState(
    val recommendedInfo: Async<Pair<RecommendedSettings, List<RecommendedPlace>>> = Uninitialized,
    val history: Async<List<SearchHistoryData>> = Uninitialized,
    val deletedCompleted: Async<CardDetail.ManageSection> = Uninitialized
) : MavericksState
