/*
 * Reacts to a destination pick by marking the route as changed, clearing the combination list, and
 * moving the state holder into destination editing with the request's ride item and biz-tap flag.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import app.reservation.RideState
class DestinationSelected(private val fragment: OptionDetailFragment, private val request: RideState.OptionDetail) : (Location?) -> Unit {
    /**
     * The picked Location is not read, and moveToEdit receives only fields taken from the request.
     */
    override fun invoke(it: Location?) {
        fragment.viewModel.isChangeOriginOrDestination = true
        fragment.combinationAdapter.clearData()
        fragment.stateHolder.moveToEdit(
            editTarget = RideState.Edit.EditTarget.DEST,
            rideItem = request.rideItem,
            isFromBizTap = request.isFromBizTap
        )
    }
}
