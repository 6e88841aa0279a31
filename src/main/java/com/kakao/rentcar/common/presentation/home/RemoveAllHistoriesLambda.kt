/*
 * Handles the remove-all-histories action by recording a tracking event and then forwarding the
 * request to the home view model.
 */
package com.kakao.rentcar.common.presentation.home

import app.sharing.tiara.TiaraTracker

internal class RemoveAllHistoriesLambda(private val fragment: HomeFragment) : () -> Unit {
  override fun invoke() {
    TiaraTracker.HomeTracker.clickRemoveAllHistories()
    fragment.homeViewModel.onClickRemoveAllHistories()
  }
}
