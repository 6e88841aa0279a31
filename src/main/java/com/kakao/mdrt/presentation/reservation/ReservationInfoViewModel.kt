/*
 * Runs a reservation-info screen on Mavericks state. On creation it starts loading the reservation
 * detail and the real-time data for args.callId, and it subscribes to push messages for that call.
 * Each async result is written into state, and the onAsync handlers turn those results into scene
 * updates or one-off effects. A successful push response starts a new detail fetch, so the scene
 * picks up reservation changes. Handlers change the scene only while it is a
 * ReservationState2.ReservationInfo.
 */
package com.kakao.mdrt.presentation.reservation


import app.booking7.Destination
import app.booking8.BookingStatus
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import app.usecase7.GetRealTimeReservationUseCase
import app.usecase7.GetReservationDetailUseCase
import app.usecase7.ListenCallPushUseCase
import app.map.util.mavericksViewModel

class ReservationInfoViewModel(
    private val initialState: ReservationInfoState,
    private val args: Destination.ReservationInfo,
    private val getReservationDetail: GetReservationDetailUseCase,
    private val getRealTime: GetRealTimeReservationUseCase,
    private val getPushMessage: ListenCallPushUseCase
) : MavericksViewModel<ReservationInfoState>(initialState) {

    init {
        fetchReservationDetail()
        fetchRealTime(false)
        observePushMessages()

        // A failed detail load becomes a Fail effect. On success the scene is refreshed only for
        // the statuses listed below, and every other status leaves state untouched.
        onAsync(
            ReservationInfoState::reservationResponse,
            onFail = {
                setAction(ReservationEffect.Fail(it))
            },
            onSuccess = { reservation ->
                withState {
                    // If another scene is showing, the result is dropped and not applied later.
                    val currentScene = it.scene as? ReservationState2.ReservationInfo ?: return@withState

                    when (reservation.status) {
                        BookingStatus.REQUEST, BookingStatus.CONFIRMED -> setScene(
                            currentScene.copy(reservation = reservation)
                        )
                        // For PASSENGER_WAITING, ARRIVAL or DRIVING, a navigation argument with
                        // isTransitionToMap set emits ToBoardingMapScene and leaves the scene as
                        // it is.
                        BookingStatus.PASSENGER_WAITING, BookingStatus.ARRIVAL, BookingStatus.DRIVING -> {
                            if (args.isTransitionToMap) {
                                setAction(ReservationEffect.ToBoardingMapScene(args.callId))
                            } else {
                                setScene(currentScene.copy(reservation = reservation))
                            }
                        }

                        else -> Unit
                    }
                }
            }
        )

        onAsync(
            ReservationInfoState::realTime,
            onFail = { throwable ->
                withState {
                    // On failure the scene keeps its last realTime value and only records the
                    // error message.
                    val currentScene = it.scene as? ReservationState2.ReservationInfo ?: return@withState
                    setScene(currentScene.copy(realTimeErrorMessage = throwable.message))
                }
            },
            onSuccess = { realTime ->
                withState {
                    val currentScene = it.scene as? ReservationState2.ReservationInfo ?: return@withState
                    // The error message is cleared here, so a later success hides an earlier
                    // failure.
                    setScene(currentScene.copy(realTime = realTime, realTimeErrorMessage = null))
                }
            }
        )

        // Push failures have no handler here.
        onAsync(
            ReservationInfoState::pushResponse,
            onSuccess = {
                fetchReservationDetail()
            }
        )
    }

    private fun fetchReservationDetail() {
        suspend {
            getReservationDetail(args.callId)
        }.execute {
            copy(reservationResponse = it)
        }
    }

    private fun observePushMessages() {
        getPushMessage(args.callId).execute {
            copy(pushResponse = it)
        }
    }

    /**
     * fromUser is stored in refreshFromUser together with the result. init passes false.
     */
    fun fetchRealTime(fromUser: Boolean) {
        suspend {
            getRealTime(args.callId)
        }.execute {
            copy(realTime = it, refreshFromUser = fromUser)
        }
    }

    fun setAction(action: ReservationEffect) {
        setState {
            copy(action = action)
        }
    }

    fun setDialog(dialog: DialogState) {
        setState { copy(dialog = dialog) }
    }

    fun setScene(scene: ReservationState2) {
        setState { copy(scene = scene) }
    }

    companion object : MavericksViewModelFactory<ReservationInfoViewModel, ReservationInfoState> {
        // Use cases are resolved from the root Koin scope.
        override fun create(
            viewModelContext: ViewModelContext,
            state: ReservationInfoState
        ): ReservationInfoViewModel = mavericksViewModel {
            // The three get() calls fill the constructor parameters in order: the detail,
            // real-time and push use cases.
            ReservationInfoViewModel(state, viewModelContext.args(), get(), get(), get())
        }
    }
}
