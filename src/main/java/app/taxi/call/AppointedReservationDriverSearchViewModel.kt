/*
 * Mavericks view model for the driver search of an appointed reservation. It loads dispatch search
 * pools into state through a use case that the companion factory gets from the Koin holder. The
 * search wraps its result as Loading, then Success or Fail, and clearDriverSearch resets the pools
 * to Uninitialized.
 */
package app.taxi.call

import app.di24.TaxiKoinHolder
import app.usecase8.AppointedReservationDispatchUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.taxi.presentation.viewmodel.AppointedReservationDriverSearchState

class AppointedReservationDriverSearchViewModel(
    private val initialState: AppointedReservationDriverSearchState,
    private val getAppointedReservationUseCase: AppointedReservationDispatchUseCase
) : MavericksViewModel<AppointedReservationDriverSearchState>(initialState) {

    companion object : MavericksViewModelFactory<AppointedReservationDriverSearchViewModel, AppointedReservationDriverSearchState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: AppointedReservationDriverSearchState
        ): AppointedReservationDriverSearchViewModel? {
            return AppointedReservationDriverSearchViewModel(
                initialState = state,
                getAppointedReservationUseCase = TaxiKoinHolder.taxiKoinInstance.koin.get()
            )
        }
    }

    fun clearDriverSearch() {
        setState {
            copy(appointedReservationDispatchSearchPools = Uninitialized)
        }
    }

    /**
     * Ride item type and coordinates come from the state given at construction. A missing item
     * sends an empty type, and a missing origin or destination sends 0.0 for both of its
     * coordinates.
     */
    fun requestDispatchDriverSearch(carNumber: String) {
        suspend {
            val state = initialState.state
            getAppointedReservationUseCase.getDispatchDrivers(
                rideItemType = state.rideItem?.rideItemType ?: "",
                carNumber = carNumber,
                originLat = state.orig?.latitude ?: 0.0,
                originLng = state.orig?.longitude ?: 0.0,
                destLat = state.dest?.latitude ?: 0.0,
                destLng = state.dest?.longitude ?: 0.0
            ).orEmpty()
        }.execute {
            copy(
                appointedReservationDispatchSearchPools = it
            )
        }
    }
}
