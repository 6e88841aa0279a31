/*
 * Keeps the state of a map screen that lists stores near the map camera and checks whether
 * delivery between given addresses is possible. Each public method either writes one state field
 * through setState or runs a suspend call via execute, whose Async result (loading, then success
 * or failure) lands in state. The device location arrives once as a single fix at construction,
 * and continuously through currentLocationFlow while it is collected. Store searches read
 * cameraLocation, so setCameraLocation or setInitialMapLocation must run first. The companion
 * factory takes the repository and location source from Koin.
 */
package talnetec.map

import activecount.ConvOrderRepository
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.conv.ConvPreCheckParams
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.feature.talnetec.map.ConvMapState
import com.kakao.t.library.core.model.Location
import app.koin.holder.LogisticsKoin
import kotlinx.coroutines.flow.onEach
import app.location5.LocationFlowSource
import app.base.viewmodel.BaseViewModel
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.awaitSingle

class ConvMapViewModel(
    initialState: ConvMapState,
    private val convOrderRepository: ConvOrderRepository,
    private val locationProvider: LocationFlowSource,
) : BaseViewModel<ConvMapState>(initialState) {

    /**
     * The flow is cold, so state follows location updates only while something collects it, and
     * each emitted location overwrites currentLocation.
     */
    val currentLocationFlow =
        locationProvider.locationUpdates.map { it!! }.asFlow()
            .onEach { setState { copy(currentLocation = it) } }

    init {
        loadInitialLocation()
    }

    private fun loadInitialLocation() {
        suspend {
            awaitCurrentLocation()
        }.execute {
            // The reducer runs for every Async step, so currentLocation is null while loading and
            // after a failure, and holds the location only on success.
            if (it is Success) {
                copy(currentLocation = it())
            } else {
                copy(currentLocation = null)
            }
        }
    }

    // Last known location, falling back to a fresh location request; errors complete empty
    private suspend fun awaitCurrentLocation(): Location? =
        locationProvider.lastLocation.switchIfEmpty(locationProvider.location.toMaybe())
            .onErrorComplete().awaitSingle()

    // 편의점 리스트 검색
    fun fetchConvStoreList(
        companyCodeList: List<String>,
        convServiceType: ConvServiceType,
        convStepType: ConvStepType,
    ) {
        withState {
            val cameraLocation = it.cameraLocation

            // Without a camera position the search is skipped silently, and convStoreList keeps
            // its previous value.
            if (cameraLocation != null) {
                suspend {
                    // Coordinates are narrowed to Float, which keeps about seven significant
                    // digits, so a longitude of 127.0276543 is sent as roughly 127.02766.
                    convOrderRepository.getStoresByPosition(
                        convStoreCompanyCodes = companyCodeList,
                        convServiceType = convServiceType,
                        convStepType = convStepType,
                        latitude = cameraLocation.lat.toFloat(),
                        longitude = cameraLocation.lng.toFloat(),
                    )
                }
                    .execute {
                        // The whole Async is stored, so the UI can show loading and failure as
                        // well as the list.
                        copy(convStoreList = it)
                    }
            }
        }
    }

    fun onKakaoMapDestroy() {
        setState { copy(isKakaoMapReady = false) }
    }

    fun onKakaoMapReady() {
        withState {
            setState { copy(isKakaoMapReady = true) }
        }
    }

    fun onMapTopPaddingChanged(topPadding: Int) {
        setState { copy(mapTopPadding = topPadding) }
    }

    fun preCheckConvAddress(newPreCheckParams: ConvPreCheckParams) {
        suspend {

            with(newPreCheckParams) {
                convOrderRepository.preCheck(
                    serviceType = serviceType,
                    convStoreCompanyCode = convStoreCompanyCode,
                    returnBasicAddress = returnBasicAddress,
                    returnDetailAddress = returnDetailAddress,
                    receiverBasicAddress = receiverBasicAddress,
                    receiverDetailAddress = receiverDetailAddress,
                    receiverConvStoreBasicAddress = receiverConvStoreBasicAddress,
                    receiverConvStoreDetailAddress = receiverConvStoreDetailAddress,
                    receiverConvStoreZipcode = receiverConvStoreZipcode,
                )
            }
        }.execute {
            // As with the store list, the Async result is kept, so availability is known only once
            // it reaches Success.
            copy(isConvDeliveryAvailable = it)
        }
    }

    fun setBottomSheetHeight(height: Int) {
        setState { copy(bottomSheetHeight = height) }
    }

    fun setCameraLocation(lat: Double, lng: Double) {
        setState { copy(cameraLocation = Location(lat, lng)) }
    }

    fun setInitialMapLocation(location: Location) {
        suspend {
            location
        }.execute {
            // Runs on each Async step: initialMapLocation goes from loading to the given location,
            // while cameraLocation is set at once, so a store search can follow immediately.
            copy(initialMapLocation = it, cameraLocation = location)
        }
    }

    fun setSelectedConvStore(convStore: ConvStore?) {
        setState { copy(selectedConvStore = convStore) }
    }

    companion object : MavericksViewModelFactory<ConvMapViewModel, ConvMapState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ConvMapState,
        ): ConvMapViewModel {
            // Dependencies come from the shared Koin container rather than from viewModelContext.
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return ConvMapViewModel(
                initialState = state,
                convOrderRepository = koin.get<ConvOrderRepository>(),
                locationProvider = koin.get<LocationFlowSource>(),
            )
        }
    }
}
