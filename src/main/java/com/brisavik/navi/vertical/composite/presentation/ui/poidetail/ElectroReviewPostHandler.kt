/*
 * Passes the station id and name unchanged to the view model's postElectroReview as a two-argument
 * callback.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

internal class ElectroReviewPostHandler(
    private val viewModel: PoiDetailViewModel,
) : (Int, String) -> Unit {

    override fun invoke(stationId: Int, stationName: String) {
        viewModel.postElectroReview(stationId, stationName)
    }

}
