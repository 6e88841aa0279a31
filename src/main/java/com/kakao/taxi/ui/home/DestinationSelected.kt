package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import app.call2.CallState2
class DestinationSelected(private val fragment: OptionDetailFragment, private val request: CallState2.CallRequest2) : (Location?) -> Unit {
    /**
     * The picked location is ignored; only the edit target matters here.
     */
    override fun invoke(it: Location?) {
        fragment.viewModel.changeOriginOrDestination = true
        // Combination results for the old destination are cleared before editing starts.
        fragment.combinationAdapter.clearData()
        fragment.stateHolder.moveToEdit(
            editField = CallState2.Edit.Target.DEST,
            validate = true,
            rideItem = request.rideItem,
            isFromBizCall = request.isFromBizTap,
            from = "INIT"
        )
    }
}
