/*
 * Handles a search-history click: tracks it, then forwards the history entry to the home view
 * model.
 */
package com.kakao.rentcar.common.presentation.home

import com.airbnb.mvrx.withState
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory

internal class HistoryClickLambda(private val fragment: HomeFragment) :
  (CarModelSearchHistory) -> Unit {
  override fun invoke(history: CarModelSearchHistory) {
    withState(fragment.homeViewModel) {
      it.homeAsync()?.carModelSearchHistories?.apply {
        // Sends list size and 1-based position, so the first of four entries gives (4, 1); it is
        // skipped when there is no history list.
        TiaraTracker.HomeTracker.clickHistory(
          size,
          indexOf(history) + 1
        )
      }
    }
    fragment.homeViewModel.onClickHistory(history)
  }
}
