/*
 * Sends a fare entered for the fixed-fare input to homeViewModel, with a flag that says whether it
 * differs from the estimate.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class FixedViewFareUpdater(
    private val activity: HomeActivity,
    private val viewFare: ConsignHomeViewModel.ShowInputFixedViewFare
) : (Int) -> Unit {
    override fun invoke(fare: Int) {
        val viewModel = activity.homeViewModel
        // For example, with estimatedFare 20000, a fare of 25000 passes true and a fare of 20000
        // passes false.
        viewModel.updateFixedViewFare(fare, fare != viewFare.estimatedFare)
    }
}
