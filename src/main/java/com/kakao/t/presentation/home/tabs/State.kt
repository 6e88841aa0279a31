package com.kakao.t.presentation.home.tabs

import M5.b_2
import M5.d0_2
import M5.u_2
import banner.HomeExpandableBanner
import app.displaycategory.DisplayCategory
import app.media2.PopupState
import app.home.promo.HomeRecommendation
import recommend.HistoryRecommendation
import app.servicehistory.ServiceHistory

/**
 * Properties declared here are part of equals, hashCode and copy.
 */
data class State(
    val sequentialEvent: PopupState? = null,
    val categories: b_2<List<DisplayCategory>> = d0_2,
    val serviceHistoryListAsync: b_2<List<ServiceHistory>> = d0_2,
    val homeExpandableBanner: b_2<HomeExpandableBanner> = d0_2,
    val recommendations: b_2<List<HomeRecommendation>> = d0_2,
    val historyRecommendations: b_2<HistoryRecommendation> = d0_2,
    val inUseCallPosition: Int = -1,
    val currentRecommendation: HomeRecommendation? = null
) : u_2 {
    /**
     * Recomputed on every construction, copy() included, and left out of equals and hashCode. Null
     * whenever recommendations() gives null.
     */
    val telsaVia = recommendations()?.map { it.call }
}
