/*
 * Keeps the select-location screen's State in a Mavericks view model. On creation it subscribes to
 * location updates. On request it fetches a coarse first location, or the address for a given
 * location, and writes each result into State. The companion factory takes all three use cases
 * from the Koin instance held by BikeKoinHolder.
 */
package selectlocation

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.presentation.selectlocation.State
import app.plugin.di.BikeKoinHolder
import app.usecase5.GetCurrentLocation
import app.usecase5.LocationInformationUseCase
import app.usecase5.LocationUpdatesUseCase

internal class SelectLocationViewModel(
    initState: State,
    listenLocation: LocationUpdatesUseCase,
    private val getCoarseCurrentLocation: GetCurrentLocation,
    private val getAddressFromLocation: LocationInformationUseCase,
) : MavericksViewModel<State>(initState) {
    init {
        // Only Success emissions update currentLocation. Loading and failure results return State
        // unchanged, so the last known location is kept.
        listenLocation().execute {
            if (it is Success) {
                copy(currentLocation = it.invoke())
            } else {
                this
            }
        }
    }

    fun requestAddress(location: Location) {
        // The whole Async result is stored in address, whether loading, success or failure. This
        // lets State reflect progress and errors as well as the final address.
        suspend { getAddressFromLocation(location) }.execute {
            copy(address = it)
        }
    }

    fun requestFirstLocation() {
        suspend { getCoarseCurrentLocation() }.execute {
            copy(firstLocation = it)
        }
    }

    fun setLocation(location: Location) =
        setState { copy(location = location) }

    companion object : MavericksViewModelFactory<SelectLocationViewModel, State> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: State
        ): SelectLocationViewModel? {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return SelectLocationViewModel(
                initState = state,
                listenLocation = koin.get(),
                getCoarseCurrentLocation = koin.get(),
                getAddressFromLocation = koin.get(),
            )
        }
    }
}
