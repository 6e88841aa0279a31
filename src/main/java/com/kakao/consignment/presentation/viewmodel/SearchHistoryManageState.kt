package com.kakao.consignment.presentation.viewmodel

import M5.b_2
import M5.d0_2
import M5.u_2
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.domain.model.api.RecommendedSettings
import com.kakao.t.library.searchhistory.SearchHistoryData

/**
 * All three fields default to d0_2, so the no-argument constructor gives a starting state; change
 * it through copy().
 */
data class SearchHistoryManageState(
    val recommendedInfo: b_2<Pair<RecommendedSettings, List<RecommendedPlace>>> = d0_2,
    val history: b_2<List<SearchHistoryData>> = d0_2,
    val deletedCompleted: b_2<CardDetail.ManageSection> = d0_2
) : u_2
