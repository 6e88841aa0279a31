/*
 * Passes a fare entered in the fixed-fare input to the home view model, marking it changed
 * whenever it differs from the estimated fare.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class FixedFareUpdateHandler(
    private val activity: HomeActivity,
    private val state: ConsignHomeViewModel.ShowInputFixedViewFare,
) : Function1<Int, Unit> {
  public override fun invoke(fare: Int) {
    activity.homeViewModel.updateFixedViewFare(fare, fare != state.estimatedFare)
  }
}
