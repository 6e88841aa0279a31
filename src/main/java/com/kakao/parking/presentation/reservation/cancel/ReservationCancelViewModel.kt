package com.kakao.parking.presentation.reservation.cancel

import app.api4.ParkingApi
import app.parking.remote.ParkingRemoteSource
import app.parking3.ParkingManager
import app.parking5.CancelParkingPickRequest
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.taxi.R

/**
 * Cancels a reservation: the user picks a reason (the last one takes a typed message) and
 * submits; the reason is sent with the cancel.
 */
class ReservationCancelViewModel(
    initialState: ReservationCancelState,
) : MavericksViewModel<ReservationCancelState>(initialState) {

    private val remote: ParkingRemoteSource by lazy {
        ParkingRemoteSource(ParkingManager.delegate.retrofit.create(ParkingApi::class.java))
    }

    /** Asks the screen to show the reasons, with the chosen one marked. */
    fun showReasonDialog() = setState {
        copy(showReasonEvent = Success(reasons to reasonPosition))
    }

    fun setReasonPosition(position: Int) = setState { copy(reasonPosition = position) }

    fun setEtcMessage(message: String) = setState { copy(etcMessage = message) }

    fun submit() = withState { state ->
        if (!state.isSubmitEnabled) return@withState
        suspend {
            remote.cancelParkingPick(state.pickToken, CancelParkingPickRequest(state.submitReasonMessage))
        }.execute { copy(submitEvent = it) }
    }

    companion object : MavericksViewModelFactory<ReservationCancelViewModel, ReservationCancelState> {

        /** The reasons come from the app's resources; the same texts are sent to the server. */
        override fun initialState(viewModelContext: ViewModelContext): ReservationCancelState {
            val args = viewModelContext.args as ReservationCancelArgs
            val reasons = viewModelContext.app<android.app.Application>().resources
                .getStringArray(R.array.parking_reservation_cancel_reasons).toList()
            return ReservationCancelState(args).copy(reasons = reasons, reasonsInKorean = reasons)
        }
    }
}
