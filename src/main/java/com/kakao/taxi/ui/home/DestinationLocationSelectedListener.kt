/*
 * Handles a destination pick by marking the origin or destination as changed, clearing route data
 * and the previously selected taxi item id, then moving the state holder to edit the destination
 * with the current ride item and biz-tap flag.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState
import com.kakao.t.library.core.model.Location

internal class DestinationLocationSelectedListener(
    private val fragment: OptionDetailFragment,
    private val detail: RideState.OptionDetail
) : (Location?) -> Unit {
    override fun invoke(it: Location?) {
        fragment.viewModel.isChangeOriginOrDestination = true
        fragment.routeViewModel.clearData()

        fragment.viewModel.beforeSelectedTaxiItemId = null
        fragment.stateHolder.moveToEdit(
            RideState.Edit.EditTarget.DEST,
            true,
            rideItem = detail.rideItem,
            isFromBizTap = detail.isFromBizTap
        )
    }
}
