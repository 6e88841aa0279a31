package com.kakao.parking.presentation.pick.canceled

import app.parking3.ParkingManager
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.parking.AppContextHolder
import com.kakao.parking.api.PickApi
import com.kakao.parking.data.model.CancelType
import com.kakao.parking.data.model.Pick
import com.kakao.taxi.R

/**
 * The canceled (or failed) pick screen's state: the pick got by its token, whether other picks
 * are still active (the screen then offers the way back to them), and the title and description
 * that follow from how the pick ended.
 */
class PickCanceledViewModel(
    initialState: PickCanceledState,
) : MavericksViewModel<PickCanceledState>(initialState) {

    private val api: PickApi by lazy { ParkingManager.delegate.retrofit.create(PickApi::class.java) }

    init {
        withState { state ->
            suspend { api.getPick(state.pickToken) }.execute { pick ->
                val loaded = pick()
                if (loaded == null) copy(pick = pick)
                else copy(pick = pick, title = titleOf(loaded), description = descriptionOf(loaded))
            }
            suspend { (api.getActivePicks().ids?.size ?: 0) > 0 }.execute { copy(hasMultiPick = it) }
        }
    }

    private fun PickCanceledState.titleOf(pick: Pick): CharSequence {
        val context = AppContextHolder.getApplicationContext()
        return when {
            isParkingPassFailed || pick.failType != null -> context.getString(R.string.parking_pick_failed_title)
            pick.cancelType == CancelType.MANAGER_CANCELLED ||
                pick.cancelType == CancelType.MANAGER_ENTERED_CANCELLED ->
                context.getString(R.string.parking_cancelled_by_admin_title)
            else -> context.getString(R.string.parking_pick_canceled_title)
        }
    }

    private fun PickCanceledState.descriptionOf(pick: Pick): String {
        val context = AppContextHolder.getApplicationContext()
        return when {
            isParkingPassFailed || pick.failType != null -> context.getString(R.string.parking_pick_failed_desc)
            else -> context.getString(R.string.parking_cancelled_desc_cancel)
        }
    }
}
