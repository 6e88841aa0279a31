/*
 * Reducer that stores the aggregation-banners Async in HomeState as received, so observers can
 * show loading, failure or data.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import app.home.promotion.HomeAggregationBanners

object AsyncOoReducer : Function2<HomeState, Async<HomeAggregationBanners>, HomeState> {
	override fun invoke(state: HomeState, bannersAsync: Async<HomeAggregationBanners>): HomeState {
		return state.copy(homeAggregationBannersAsync = bannersAsync)
	}
}
