package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import app.call2.CallState2
class OriginSelected(private val fragment: OptionDetailFragment, private val request: CallState2.CallRequest2) : (Location?) -> Unit {
    /**
     * The location argument is unused; the edit always targets the origin field.
     */
    override fun invoke(it: Location?) {
        fragment.viewModel.changeOriginOrDestination = true
        // Stale combination results are dropped before the origin changes.
        fragment.combinationAdapter.clearData()
        fragment.stateHolder.moveToEdit(
            editField = CallState2.Edit.Target.ORIG,
            validate = true,
            rideItem = request.rideItem,
            isFromBizCall = request.isFromBizTap,
            from = "INIT"
        )
    }
}
