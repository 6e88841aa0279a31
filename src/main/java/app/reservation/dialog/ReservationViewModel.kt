/*
 * Drives the reservation dialog's screen state with a Mavericks view model. Each startup load or
 * user action wraps one use case in a suspend block, and `execute` stores the result as an Async
 * value (Loading, Success or Fail) in its own field of ReservationState. Location updates begin
 * streaming at construction. A successful reservation triggers the last-track fetch, and a
 * successful trip start clears the beep cache. Most actions return early while their own field is
 * Loading, so repeated taps don't launch parallel requests, and the companion factory pulls every
 * dependency from the Koin container.
 */
package app.reservation.dialog

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import app.plugin.di.BikeKoinHolder
import app.usecase5.CancelReservationUseCase
import app.usecase5.ClearBeepCache
import app.usecase5.BeepUseCase
import app.usecase5.GetReservationPropertiesUseCase
import app.usecase5.GetReservationUseCase
import app.usecase5.LastTrackUseCase
import app.usecase5.LocationUpdatesUseCase
import app.usecase5.ReservationGuideUseCase
import app.usecase5.RideStartFailure
import app.usecase5.ShowingTripStartGuideDismissUseCase
import app.usecase5.SmartLockTripStarter
import app.usecase5.ValidPassUseCase
import app.usecase5.toCoreLocation
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Reservation
import com.brisavik.newbike.presentation.reservation.ReservationState
import com.brisavik.newbike.vertical.BikeException
import kotlinx.coroutines.delay

class ReservationViewModel(
    initState: ReservationState,
    listenLocation: LocationUpdatesUseCase,
    clearBeepCache: ClearBeepCache,

    private val requestBeep: BeepUseCase,
    private val getReservation: GetReservationUseCase,
    private val cancelReservation: CancelReservationUseCase,
    private val getLastTrack: LastTrackUseCase,
    private val createBikeTripFromReservation: SmartLockTripStarter,
    private val getValidUserPass: ValidPassUseCase,
    private val getReservationProperties: GetReservationPropertiesUseCase,
    private val getReservationGuide: ReservationGuideUseCase,
    private val setDoNotShowAgainReservationGuideDialog: ShowingTripStartGuideDismissUseCase,
) :
    MavericksViewModel<ReservationState>(initState) {
    init {
        // retainValue keeps the last known location inside Loading or Fail states, so the later
        // `awaitState().currentLocationAsync()` calls can still read a position while the stream
        // is between emissions.
        listenLocation().execute(retainValue = ReservationState::currentLocationAsync) {
            copy(currentLocationAsync = it)
        }

        loadValidUserPass()
        loadReservationGuide()
        // onAsync fires on each Success of reservationAsync, including refreshes, so
        // fetchLastTrack must decide for itself whether another request is needed.
        onAsync(ReservationState::reservationAsync) { fetchLastTrack(it.device) }
        // Runs only when tripStartAsync reaches Success; a failed trip start leaves the beep cache
        // as it is.
        onAsync(ReservationState::tripStartAsync) { clearBeepCache() }
    }

    /**
     * Fetches at most once per successful result. It skips while a fetch is Loading, once it has
     * Succeeded, or after an InvalidTrackException. Any other failure, such as a network error, is
     * retried on the next reservation success.
     */
    private fun fetchLastTrack(device: Device) {
        withState {
            if (it.lastTrackAsync is Loading) return@withState
            if (it.lastTrackAsync is Success) return@withState
            if ((it.lastTrackAsync as? Fail)?.error is BikeException.InvalidTrackException) return@withState
            suspend { getLastTrack(device) }.execute { copy(lastTrackAsync = it) }
        }
    }

    private fun loadValidUserPass() {
        suspend { getValidUserPass() }.execute { copy(validPassAsync = it) }
    }

    private fun loadReservationGuide() {
        suspend { getReservationGuide() }.execute { copy(reservationGuideAsync = it) }
    }

    fun fetchReservation() {
        withState { state ->
            if (state.reservationAsync is Loading) {
                return@withState
            }

            suspend {
                // awaitState reads the newest state rather than the `state` snapshot captured by
                // withState. invoke() yields null when no location value is held, and the
                // reservation is then requested with a null location.
                val currentLocation = awaitState().currentLocationAsync.invoke()
                getReservation(state.tripId, currentLocation?.toCoreLocation())
            }.execute(retainValue = ReservationState::reservationAsync) { copy(reservationAsync = it) }
        }
    }

    /**
     * isFlagged is forwarded as bluetoothEnabled. The Loading guard stops a double tap from
     * starting two trips for the same reservation.
     */
    fun onClickStartTrip(reservation: Reservation, lockKey: String?, isFlagged: Boolean, currentLocation: Location) {
        withState {
            if (it.tripStartAsync is Loading) return@withState
            suspend {
                val reservationId = reservation.id
                val brand = reservation.device.brand
                createBikeTripFromReservation(
                    deviceId = reservation.device.id,
                    brand = brand,
                    reservationId = reservationId,
                    bluetoothEnabled = isFlagged,
                    currentLocation = currentLocation.toCoreLocation()
                )
            }.execute { copy(tripStartAsync = it) }
        }
    }

    /**
     * This has no Loading guard, so each call sends another cancel request. If cancelReservation
     * throws, execute records Fail and the Boolean below is never produced.
     */
    fun requestCancelReservation(cancelReason: RideStartFailure) {
        withState {
            suspend {
                val currentLocation = awaitState().currentLocationAsync.invoke()
                cancelReservation(it.tripId, cancelReason, currentLocation?.toCoreLocation())
                // the result tells whether the cancel was caused by a coupon/pass conflict
                cancelReason == RideStartFailure.COUPON_AND_PASS_CONFLICT
            }.execute { copy(reservationCancelAsync = it) }
        }

    }

    fun requestDoNotShowAgainTripGuide() {
        // `execute { this }` leaves state unchanged, so both the result and any failure of this
        // call are dropped.
        suspend { setDoNotShowAgainReservationGuideDialog() }.execute { this }
    }

    /**
     * Uses the same use case as requestReservationCancelProperties but writes to a separate field,
     * so the expired and cancel flows track their loads independently.
     */
    fun requestExpiredReservationProperties() {
        withState {
            if (it.reservationExpiredPropertiesAsync is Loading) {
                return@withState
            }

            suspend { getReservationProperties() }.execute { copy(reservationExpiredPropertiesAsync = it) }
        }
    }

    fun requestReservationCancelProperties() {
        withState {
            if (it.reservationCancelPropertiesAsync is Loading) {
                return@withState
            }

            suspend { getReservationProperties() }.execute { copy(reservationCancelPropertiesAsync = it) }
        }
    }

    fun setCustomToastMessage(message: String) {
        suspend {
            // Clearing to null first and setting the message after 100 ms makes state change even
            // when the same text is shown twice in a row. Without this, equal states would emit
            // nothing and the toast would not reappear.
            setState {
                copy(customToastMessage = null)
            }

            delay(100)

            setState {
                copy(customToastMessage = message)
            }
        }.execute { this }
    }

    /**
     * The Loading guard drops taps while a beep request is still in flight.
     */
    fun startRingBeep(device: Device) {
        withState {
            if (it.beepAsync is Loading) {
                return@withState
            }

            suspend { requestBeep(device) }.execute { copy(beepAsync = it) }
        }
    }

    companion object : MavericksViewModelFactory<ReservationViewModel, ReservationState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ReservationState
        ): ReservationViewModel {
            // Each `get()` resolves a dependency by the type of the named constructor parameter it
            // is passed to.
            with(BikeKoinHolder.bikeKoinInstance.koin) {
                return ReservationViewModel(
                    state,
                    listenLocation = this.get(),
                    clearBeepCache = this.get(),
                    requestBeep = this.get(),
                    getReservation = this.get(),
                    cancelReservation = this.get(),
                    getLastTrack = this.get(),
                    createBikeTripFromReservation = this.get(),
                    getValidUserPass = this.get(),
                    getReservationProperties = this.get(),
                    getReservationGuide = this.get(),
                    setDoNotShowAgainReservationGuideDialog = this.get(),
                )
            }
        }
    }
}
