/*
 * Mavericks view model for a location screen. On creation it loads quick pickup locations. On
 * demand it resolves an address for a coordinate or validates a coordinate. Each of these results
 * lands in its own async field of LocationInfoState through execute. Validation first looks up a
 * logging hcode for the same point and writes it to state. The companion factory builds the view
 * model with use cases taken from Koin.
 */
package delivery

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rentcar.usecase.QuickPickupLocationsUseCase
import app.rentcar.usecase.ValidateLocationUseCase
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.rental.presentation.delivery.LocationInfoState
import com.kakao.t.library.core.model.LatLng
import usecase2.GetHcodeUseCase
import usecase2.SearchAddressUseCase

class LocationInfoViewModel(
    initialState: LocationInfoState,
    private val validateLocationUseCase: ValidateLocationUseCase,
    private val getQuickPickupLocations: QuickPickupLocationsUseCase,
    private val getAddressFromLatLng: SearchAddressUseCase,
    private val getLoggingHcode: GetHcodeUseCase
) : BaseViewModel<LocationInfoState>(initialState) {

    /**
     * Runs once per instance, so quick pickup locations start loading as soon as the view model
     * exists.
     */
    init {
        suspend {
            getQuickPickupLocations()
        }.execute { copy(quickPickupLocationsAsync = it) }
    }

    /**
     * Writes loggingHcode with setState rather than execute, so no loading or failure state is
     * kept for it, and an exception from the lookup reaches the caller's block.
     */
    private suspend fun loadLoggingHcode(lat: Double, lng: Double) {
        getLoggingHcode.invoke(LatLng(lat, lng)).let { hcode ->
            setState {
                copy(
                    loggingHcode = hcode
                )
            }
        }
    }

    /**
     * Each call starts a new request whose result replaces getAddressFromLatLngAsync.
     */
    fun getAddressInfo(lat: Double, lng: Double) {
        suspend {
            getAddressFromLatLng(lat, lng)
        }.execute { copy(getAddressFromLatLngAsync = it) }
    }

    fun validateLocation(lat: Double, lng: Double) {
        suspend {
            // Runs first in the same block, so the hcode is already in state when validation
            // starts, and a thrown lookup ends the block before validateLocationUseCase runs.
            loadLoggingHcode(lat, lng)
            validateLocationUseCase(lat, lng)
        }.execute { copy(locationValidationResultAsync = it) }
    }

    /**
     * Mavericks calls this factory to build the view model with the state it supplies.
     */
    companion object : MavericksViewModelFactory<LocationInfoViewModel, LocationInfoState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: LocationInfoState
        ): LocationInfoViewModel {
            // Use cases are resolved from the root Koin scope
            val koin = KoinStarter.instance.koin
            return LocationInfoViewModel(
                initialState = state,
                validateLocationUseCase = koin.get(),
                getQuickPickupLocations = koin.get(),
                getAddressFromLatLng = koin.get(),
                getLoggingHcode = koin.get()
            )
        }
    }
}
