/*
 * Flow collector that, on each emitted list of cached calls, asks the view model for the thread
 * banner and then stores the list as activeCalls.
 */
package com.kakao.t.presentation.home

import app.call2.CachedCall
import kotlinx.coroutines.flow.FlowCollector

class BannerListCollector(private val viewModel: HomeViewModel) : FlowCollector<List<CachedCall>> {
	override suspend fun emit(value: List<CachedCall>) {
		// Called before the state update on every emission, not just the first.
		viewModel.getNowHereThreadBanner()
		viewModel.updateState {
			copy(
				activeCalls = value
			)
		}
	}
}
