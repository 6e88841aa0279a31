/*
 * Holds the result of fetching dispatch pools for an appointed reservation as a Mavericks async
 * value in AppointedReservationDriverState. requestDispatchPools turns a ride state plus stored
 * driver and group ids into one use-case call, and initDispatchPools resets that result so a later
 * request starts from a clean state. The companion factory builds the view model, taking the use
 * case from the Koin container held by TaxiKoinHolder.
 */
package app.taxi.call

import app.call.session.DriverPrefs
import app.di24.TaxiKoinHolder
import app.reservation.RideState
import app.usecase8.AppointedReservationDispatchUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.taxi.presentation.viewmodel.AppointedReservationDriverState

class AppointedReservationDriverViewModel(
    private val initialState: AppointedReservationDriverState,
    private val getAppointedReservationUseCase: AppointedReservationDispatchUseCase
) : MavericksViewModel<AppointedReservationDriverState>(initialState) {

    /**
     * Setting Uninitialized drops any earlier Loading, Success or Fail value, so observers no
     * longer see a stale pool list.
     */
    fun initDispatchPools() {
        setState {
            copy(
                appointedReservationDispatchPools = Uninitialized
            )
        }
    }

    /**
     * Missing parts of the ride state do not stop the request: an absent ride item or origin or
     * destination falls back to default values, with 0.0 for each absent coordinate.
     */
    fun requestDispatchPools(state: RideState.AppointedReservationDriverSearchWithScroll) {
        // execute first sets the pools to Loading, then to Success with the returned pools or to
        // Fail with whatever the block throws.
        suspend {
            // A response without pools ends as Fail.
            requireNotNull(getAppointedReservationUseCase.getDispatchPool(
                rideItemType = state.rideItem?.rideItemType ?: "",
                originLat = state.orig?.latitude ?: 0.0,
                originLng = state.orig?.longitude ?: 0.0,
                destLat = state.dest?.latitude ?: 0.0,
                destLng = state.dest?.longitude ?: 0.0,
                driverIds = if (state.isFromPet) {
                    // The isFromPet flag picks both lists together: pet driver ids with pet group
                    // ids, or taxi driver ids with taxi group ids, never a mix.
                    DriverPrefs.petDriverIds.map {
                        it.toInt()
                    }
                } else {
                    DriverPrefs.taxiDriverIds.map {
                        it.toInt()
                    }
                },
                groupIds = if (state.isFromPet) {
                    DriverPrefs.petDriverGroupIds.map {
                        it.toInt()
                    }
                } else {
                    DriverPrefs.taxiDriverGroupIds.map {
                        it.toInt()
                    }
                },
            ))
        }.execute { copy(appointedReservationDispatchPools = it) }
    }

    companion object :
        MavericksViewModelFactory<AppointedReservationDriverViewModel, AppointedReservationDriverState> {
        /**
         * Mavericks calls this to build the view model; the use case comes from the Koin instance
         * held by TaxiKoinHolder.
         */
        override fun create(
            viewModelContext: ViewModelContext,
            state: AppointedReservationDriverState
        ): AppointedReservationDriverViewModel? {
            val taxiInjector = TaxiKoinHolder.taxiKoinInstance

            return AppointedReservationDriverViewModel(
                initialState = state,
                getAppointedReservationUseCase = taxiInjector.koin.get()
            )
        }
    }
}
