/*
 * Holds the home tabs' Mavericks state. Every loaded section is an Async that starts
 * Uninitialized.
 */
package com.kakao.t.presentation.home.tabs

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.banner.HomeExpandableBanner
import app.displaycategory.DisplayCategory
import app.media2.PopupState
import app.home.promo.HomeRecommendation
import recommend.HistoryRecommendation
import app.servicehistory.ServiceHistory

/**
 * Defaults are -1 for inUseCallPosition and null for the popup event and currentRecommendation.
 */
data class State(
    val sequentialEvent: PopupState? = null,
    val categories: Async<List<DisplayCategory>> = Uninitialized,
    val serviceHistoryListAsync: Async<List<ServiceHistory>> = Uninitialized,
    val homeExpandableBanner: Async<HomeExpandableBanner?> = Uninitialized,
    val recommendations: Async<List<HomeRecommendation>> = Uninitialized,
    val historyRecommendations: Async<HistoryRecommendation> = Uninitialized,
    val inUseCallPosition: Int = -1,
    val currentRecommendation: HomeRecommendation? = null
) : MavericksState {
    /**
     * Set once per State instance and re-derived on each copy. It is null when recommendations
     * holds no value; otherwise it lists each recommendation's call, in order.
     */
    val telsaVia = recommendations()?.map { it.call }
}
