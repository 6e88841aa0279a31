/*
 * Handles an origin pick by marking the route as changed, clearing the combination adapter, and
 * switching the state holder to origin editing with the request's ride item and biz-tap flag.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import app.reservation.RideState
class OriginSelected(private val fragment: OptionDetailFragment, private val request: RideState.OptionDetail) : (Location?) -> Unit {
    /**
     * The picked Location is not read, and only the request's fields go to moveToEdit.
     */
    override fun invoke(it: Location?) {
        fragment.viewModel.isChangeOriginOrDestination = true
        fragment.combinationAdapter.clearData()
        fragment.stateHolder.moveToEdit(
            editTarget = RideState.Edit.EditTarget.ORIG,
            rideItem = request.rideItem,
            isFromBizTap = request.isFromBizTap
        )
    }
}
