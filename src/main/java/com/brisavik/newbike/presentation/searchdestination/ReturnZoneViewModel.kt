/*
 * Holds the state of a return-zone map screen and fills it from use cases. Each request method
 * runs a suspend use case through Mavericks execute, which writes Loading and then Success or Fail
 * into one Async field of ReturnZoneState, and the matching clear methods reset that field to
 * Uninitialized. Plain setters change flags and selections directly. Some requests read the
 * current state first, so the selected brand, and for one of them the searched location, must be
 * set before them or nothing loads. The companion factory builds the view model with dependencies
 * taken from a Koin root scope.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import app.plugin.di.BikeKoinHolder
import app.usecase5.GetParkingZone
import app.usecase5.GetParkingZoneList
import app.usecase5.GetPointInformationUseCase
import app.usecase5.BrandListUseCase
import app.usecase5.KickboardDestinationRegionUseCase
import app.usecase5.KickboardRegionsLoader
import app.usecase5.LocationInformationUseCase
import app.usecase5.LocationUpdatesUseCase
import app.usecase5.ParkingZoneStateProvider
import app.usecase5.RegionsInBoundsFinder
import app.usecase5.ServiceRegionLoader
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import kotlinx.coroutines.Job

/**
 * listenLocation is used only in init, so it is not kept as a property. getPointInformation is
 * internal, while the other use cases are private.
 */
class ReturnZoneViewModel(
    initState: ReturnZoneState,
    listenLocation: LocationUpdatesUseCase,
    private val getAddressFromLocation: LocationInformationUseCase,
    private val getBikeServiceRegions: ServiceRegionLoader,
    private val getKickboardDestinationRegions: KickboardDestinationRegionUseCase,
    private val getKickboardServiceRegions: KickboardRegionsLoader,
    private val getServiceableBrands: BrandListUseCase,
    internal val getPointInformation: GetPointInformationUseCase,
    private val getAddChargeRegions: RegionsInBoundsFinder,
    private val getParkingZoneList: GetParkingZoneList,
    private val checkParkingZoneStateByCurrentLocation: ParkingZoneStateProvider,
    private val getParkingZoneInformation: GetParkingZone
) : MavericksViewModel<ReturnZoneState>(initState) {

    init {
        // Only successful location updates are written into the state
        listenLocation().execute { async ->
            if (async is Success) copy(currentLocation = async()) else this
        }
    }

    /**
     * Holds the Job of the latest add-charge request so that updateAddChargeRegions can cancel it.
     * It stays null until the first request.
     */
    private var addChargeRegionsJob: Job? = null

    fun requestLocationInformation(location: Location) {
        // withState reads a snapshot of the state. With no selected brand, nothing is requested
        // and pointInformationAsync keeps its old value.
        withState { currentState ->
            currentState.selectBrand?.let { selectBrand ->
                suspend { getPointInformation(selectBrand, location) }.execute { copy(pointInformationAsync = it) }
            }
        }
    }

    fun updateSearchAddress(location: Location) {
        // retainValue keeps the last successful address inside Loading and Fail, so the UI can
        // still show it while a new one loads. searchedLocation is written on every emission,
        // Loading included.
        suspend { getAddressFromLocation(location) }.execute(retainValue = ReturnZoneState::locationInformationAsync) {
            copy(locationInformationAsync = it, searchedLocation = location)
        }
    }

    fun enableScanButton() {
        setState { copy(scanButtonEnable = true) }
    }

    fun disableScanButton() {
        setState { copy(scanButtonEnable = false) }
    }

    fun requestSelectableBrands() {
        suspend { getServiceableBrands() }.execute { copy(selectableBrandsAsync = it) }
    }

    fun setBrand(brand: Brand){
        // Going through null first makes the state differ even when the same brand is set again,
        // so observers of selectBrand fire on each call. The two reducers run in this order.
        setState { copy(selectBrand = null) }
        setState { copy(selectBrand = brand) }
    }

    fun updateLocation(location: Location){
        setState { copy(searchedLocation = location) }
    }

    fun setGuideType(guideType: ReturnZoneState.GuideType){
        setState { copy(guideType = guideType) }
    }

    fun hideGuide(){
        setState { copy(guideType = ReturnZoneState.GuideType.NONE) }
    }

    fun updateKickboardDestinationRegions(partnerName: String, topLeft: Location, bottomRight: Location) {
        suspend { getKickboardDestinationRegions(partnerName, topLeft, bottomRight) }.execute { copy(noParkingRegionsAsync = it) }
    }

    fun requestBikeServiceRegions() {
        // Both this method and requestKickboardServiceRegions write regionsAsync, so whichever
        // request finishes last decides the stored regions.
        suspend { getBikeServiceRegions() }.execute { copy(regionsAsync = it) }
    }

    fun requestKickboardServiceRegions(partnerName: String) {
        suspend { getKickboardServiceRegions(partnerName) }.execute { copy(regionsAsync = it) }
    }

    fun requestEmptyRegions() {
        // Clears the service regions and the no-parking regions together, so neither set from an
        // earlier brand stays in the state.
        setState { copy(noParkingRegionsAsync = Uninitialized, regionsAsync = Uninitialized) }
    }

    fun clearAllState(){
        // Resets the loaded data but keeps the brand, both locations, the flags, the guide type,
        // the add-charge regions and every parking-zone field unchanged.
        setState {
            copy(
                locationInformationAsync = Uninitialized,
                noParkingRegionsAsync = Uninitialized,
                regionsAsync = Uninitialized,
                selectableBrandsAsync = Uninitialized,
                selectBrand = selectBrand,
                pointInformationAsync = Uninitialized
            )
        }
    }

    fun updateAddChargeRegions(partnerName: String, topLeft: Location, bottomRight: Location) {
        // A newer request replaces the one still running
        addChargeRegionsJob?.cancel()
        // execute returns the Job of the new request, and it is stored so the next call can cancel
        // it.
        addChargeRegionsJob = suspend { getAddChargeRegions(partnerName, topLeft, bottomRight) }.execute { copy(addChargeRegionsAsync = it) }
    }

    fun clearAddChargeRegions() {
        setState { copy(addChargeRegionsAsync = Uninitialized) }
    }

    fun requestParkingZoneList(topLeft: Location, bottomRight: Location) {
        suspend { getParkingZoneList(topLeft, bottomRight) }.execute { copy(parkingZoneListAsync = it) }
    }

    fun clearParkingZoneList() {
        setState { copy(parkingZoneListAsync = Uninitialized) }
    }

    fun updateIsMovedByUser(isMovedByUser: Boolean) {
        setState { copy(isMovedByUser = isMovedByUser) }
    }

    fun requestParkingZone(parkingZone: ParkingZone) {
        // As with the address, retainValue keeps the previous zone details visible while new
        // details load or if they fail.
        suspend { getParkingZoneInformation(parkingZone) }.execute(retainValue = ReturnZoneState::parkingZoneInformationAsync) {
            copy(parkingZoneInformationAsync = it)
        }
    }

    fun checkParkingZoneState() {
        suspend { checkParkingZoneStateByCurrentLocation() }.execute { copy(parkingZoneStateAsync = it) }
    }

    fun clearParkingZone(){
        setState { copy(parkingZoneInformationAsync = Uninitialized) }
    }

    fun requestCurrentLocationPointInformation() {
        withState { currentState ->
            val location = currentState.searchedLocation ?: return@withState
            val brand = currentState.selectBrand ?: return@withState
            suspend { getPointInformation(brand, location) }.execute(retainValue = ReturnZoneState::currentLocationPointInformationAsync) {
                copy(currentLocationPointInformationAsync = it)
            }
        }
    }

    fun clearPointInformation() {
        setState { copy(pointInformationAsync = Uninitialized) }
    }

    /**
     * Mavericks calls create to build the view model. Each use case is looked up by class in the
     * Koin root scope, and the arguments are positional, so they must follow the constructor's
     * order.
     */
    companion object : MavericksViewModelFactory<ReturnZoneViewModel, ReturnZoneState> {
        override fun create(viewModelContext: ViewModelContext, state: ReturnZoneState): ReturnZoneViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return ReturnZoneViewModel(
                state,
                koin.scopeRegistry.rootScope.get(LocationUpdatesUseCase::class),
                koin.scopeRegistry.rootScope.get(LocationInformationUseCase::class),
                koin.scopeRegistry.rootScope.get(ServiceRegionLoader::class),
                koin.scopeRegistry.rootScope.get(KickboardDestinationRegionUseCase::class),
                koin.scopeRegistry.rootScope.get(KickboardRegionsLoader::class),
                koin.scopeRegistry.rootScope.get(BrandListUseCase::class),
                koin.scopeRegistry.rootScope.get(GetPointInformationUseCase::class),
                koin.scopeRegistry.rootScope.get(RegionsInBoundsFinder::class),
                koin.scopeRegistry.rootScope.get(GetParkingZoneList::class),
                koin.scopeRegistry.rootScope.get(ParkingZoneStateProvider::class),
                koin.scopeRegistry.rootScope.get(GetParkingZone::class)
            )
        }
    }
}
