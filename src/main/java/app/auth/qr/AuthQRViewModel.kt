/*
 * Turns a scanned QR URL into a prepared trip and then starts that trip, keeping all progress in
 * Mavericks state. On creation it loads the serviceable brand list, streams the current location
 * into state, and watches tripOptions. Whenever those options change and pass isValid(),
 * applyTripOptions matches a brand and extracts a device id, then calls prepareTrip.
 * requestCreateTrip later starts the trip from the prepared result, and a successful auth clears
 * the beep cache. Brand lookup reads the list from the state snapshot at call time, so options
 * that arrive before the brands finish loading fail.
 */
package app.auth.qr

import android.net.Uri
import app.plugin.di.BikeKoinHolder
import app.usecase5.BrandListUseCase
import app.usecase5.ClearBeepCache
import app.usecase5.CreateKickboardTrip
import app.usecase5.LocationUpdatesUseCase
import app.usecase5.PrepareTripUseCase
import app.usecase5.TripStarter
import app.usecase5.toCoreLocation
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.presentation.auth.qr.AuthQRState
import com.brisavik.newbike.vertical.BikeException
import kotlinx.coroutines.Dispatchers
import payment4.PaymentInfo

class AuthQRViewModel(
    initState: AuthQRState,
    listenLocation: LocationUpdatesUseCase,
    clearBeepCache: ClearBeepCache,
    private val getServiceableBrands: BrandListUseCase,
    private val createBikeTrip: TripStarter,
    private val createKickBoardTrip: CreateKickboardTrip,
    private val prepareTrip: PrepareTripUseCase
) : MavericksViewModel<AuthQRState>(initState) {
    companion object : MavericksViewModelFactory<AuthQRViewModel, AuthQRState> {
        /**
         * Pulls each dependency from the Koin instance in BikeKoinHolder, in the same order as the
         * constructor parameters.
         */
        override fun create(viewModelContext: ViewModelContext, state: AuthQRState): AuthQRViewModel {
            val bikeKoin = BikeKoinHolder.bikeKoinInstance.koin
            return AuthQRViewModel(
                state,
                bikeKoin.get<LocationUpdatesUseCase>(),
                bikeKoin.get<ClearBeepCache>(),
                bikeKoin.get<BrandListUseCase>(),
                bikeKoin.get<TripStarter>(),
                bikeKoin.get<CreateKickboardTrip>(),
                bikeKoin.get<PrepareTripUseCase>()
            )
        }
    }

    init {
        withState {
            // Avoids starting a second brand fetch when the state already shows one in flight.
            if (it.selectableBrandListAsync is Loading) {
                return@withState
            }
            suspend {
                getServiceableBrands()
            }.execute { result ->
                val newState = if (result is Success) copy(selectableBrandList = result()) else this
                newState.copy(selectableBrandListAsync = result)
            }
        }

        // Mavericks onEach fires for the current value and for each distinct change, so editing
        // any option field re-runs preparation.
        onEach(AuthQRState::tripOptions) {
            if (it.isValid()) {
                applyTripOptions(it)
            }
        }
        listenLocation().execute { result ->
            if (result is Success) copy(currentLocation = result()) else this
        }
        onAsync(
            AuthQRState::authAsync,
            onSuccess = {
                clearBeepCache()
            }
        )
    }

    private fun applyTripOptions(options: TripOptions) = withState { state ->
        if (state.preparingTripAsync is Loading) return@withState
        val url = Uri.parse(options.url)
        suspend {
            val brand = state.selectableBrandList.firstOrNull { it.qrHost == url.host }
                ?: throw BikeException.InvalidQRException
            val id = url.getQueryParameter(brand.qrDeviceIdParameter)
                ?.removePrefix(brand.prefix ?: "")
                ?.removeSuffix(brand.suffix ?: "")
                ?: throw BikeException.InvalidQRException

            prepareTrip(
                id, brand,
                true,
                options.usePass,
                state.currentLocation.toCoreLocation()
            )
        }.execute { result ->
            copy(preparingTripAsync = result)
        }
    }

    fun clearOptions() {
        setState {
            copy(tripOptions = TripOptions("", null))
        }
    }

    fun requestCreateTrip(
        paymentInfo: PaymentInfo, audio1: String?, audio2: String?
    ) = withState { state ->
        if (state.authAsync is Loading) return@withState
        // Invoking the Async yields a value only on Success, so no trip starts until preparation
        // has succeeded.
        val properties = state.preparingTripAsync()
            ?: return@withState
        // Brand code "KAKAO" goes to TripStarter and every other brand goes to the kickboard flow.
        // Both branches record progress in authAsync.
        if (properties.brand.code == "KAKAO") {
            suspend {
                createBikeTrip(
                    properties,
                    paymentInfo,
                    state.currentLocation.toCoreLocation(),
                    audio1,
                    audio2
                )
            }.execute(Dispatchers.Main) {
                copy(authAsync = it)
            }
        } else {
            suspend {
                createKickBoardTrip(
                    properties, paymentInfo, state.currentLocation.toCoreLocation(),
                    audio1, audio2
                )
            }.execute(Dispatchers.Main) {
                copy(authAsync = it)
            }
        }
    }

    /**
     * Reapplies the current options directly, without the isValid check or a state change.
     */
    fun requestPrepareTripRetry() = withState {
        applyTripOptions(it.tripOptions)
    }

    fun requestPrepareTripWithUrl(url: String) {
        clearOptions()
        setState {
            copy(tripOptions = TripOptions(url, null))
        }
    }

    /**
     * Changing usePass alters tripOptions, which makes onEach prepare the trip again unless
     * preparation is already loading.
     */
    fun setPassUseState(usePass: Boolean) {
        setState {
            copy(tripOptions = tripOptions.copy(usePass = usePass))
        }
    }
}
