/*
 * Holds the confirm-location screen state and checks whether a chosen address can be used. When an
 * instance is created, it writes the default map zoom level into state. validateLocation first
 * looks up a logging hcode for the coordinates and stores it, then runs validation, and publishes
 * the whole sequence as an async value in locationValidationInfoAsync. Dependencies come from the
 * root scope of the Koin instance held by KoinStarter, so Koin must be started before the factory
 * runs.
 */
package confirm

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rentcar.usecase.DefaultCountUseCase
import app.rentcar.usecase.ValidateLocationUseCase
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.rental.presentation.searchlocation.SearchLocationState
import com.kakao.rentcar.rental.presentation.searchlocation.confirm.ConfirmLocationState
import com.kakao.t.library.core.model.LatLng
import usecase2.GetHcodeUseCase

class ConfirmLocationViewModel(initialState: ConfirmLocationState,
        private val validateLocationUseCase: ValidateLocationUseCase,
        private val getLoggingHcode: GetHcodeUseCase,
        private val getDefaultMapZoomLevelUseCase: DefaultCountUseCase) : BaseViewModel<ConfirmLocationState>(initialState) {

    init {
        applyDefaultZoomLevel()
    }

    private fun applyDefaultZoomLevel() {
        // Called once from init, before any public method can be invoked on the instance.
        val zoomLevel = getDefaultMapZoomLevelUseCase()
        setState { copy(defaultMapZoomLevel = zoomLevel) }
    }

    private suspend fun loadLoggingHcode(lat: Double, lng: Double) {
        // The hcode is stored as soon as it arrives and before validation starts, so state can
        // hold the new hcode while validation is still loading.
        getLoggingHcode(LatLng(lat, lng)).also { hcode ->
            setState { copy(loggingHcode = hcode) }
        }
    }

    fun validateLocation(searchAddress: SearchAddress) {
        // The hcode lookup and validation run one after the other inside one suspend block; if
        // either throws, execute records a failure in locationValidationInfoAsync.
        suspend {
            loadLoggingHcode(searchAddress.lat, searchAddress.lng)
            // Pairs the validation result with the address that was checked, so readers of the
            // state know which address the result belongs to.
            SearchLocationState.LocationValidationInfo(
                result = validateLocationUseCase(searchAddress.lat, searchAddress.lng),
                searchAddress = searchAddress
            )
        }.execute { async -> copy(locationValidationInfoAsync = async) }
    }

    companion object : MavericksViewModelFactory<ConfirmLocationViewModel, ConfirmLocationState> {
        override fun create(viewModelContext: ViewModelContext, state: ConfirmLocationState): ConfirmLocationViewModel {
            val koin = KoinStarter.instance.koin
            // Every use case is resolved from the root scope rather than from a screen-level
            // scope.
            val stateStore = koin.scopeRegistry.rootScope
            return ConfirmLocationViewModel(
                state,
                validateLocationUseCase = stateStore.get(ValidateLocationUseCase::class),
                getLoggingHcode = stateStore.get(GetHcodeUseCase::class),
                getDefaultMapZoomLevelUseCase = stateStore.get(DefaultCountUseCase::class)
            )
        }

        /**
         * Only delegates to the default, so no custom initial state is built here.
         */
        override fun initialState(viewModelContext: ViewModelContext): ConfirmLocationState? {
            return super.initialState(viewModelContext)
        }
    }
}
