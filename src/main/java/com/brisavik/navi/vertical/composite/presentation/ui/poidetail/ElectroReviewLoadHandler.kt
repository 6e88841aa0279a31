/*
 * Passes the station id, name and review count unchanged to the view model's getElectroReview as a
 * three-argument callback.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

internal class ElectroReviewLoadHandler(
    private val viewModel: PoiDetailViewModel,
) : (Int, String, Int) -> Unit {

    override fun invoke(stationId: Int, stationName: String, reviewCount: Int) {
        viewModel.getElectroReview(stationId, stationName, reviewCount)
    }

}
