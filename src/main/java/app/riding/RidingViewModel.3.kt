package app.riding

import M5.K_2
import M5.P_2
import M5.c0_2
import M5.d0_2
import M5.g0_2
import M5.i_2
import app.plugin.di.BikeKoinHolder
import app.usecase5.BikePenaltyAmountProvider
import app.usecase5.CheckTripCompletion
import app.usecase5.CompleteTripUseCase
import app.usecase5.DeviceInfoUseCase
import app.usecase5.GetCompletePreCheck
import app.usecase5.GetCurrentLocation2
import app.usecase5.GetFareMessages
import app.usecase5.GetNotificationEnabledUseCase
import app.usecase5.GetParkingZone
import app.usecase5.GetParkingZoneList
import app.usecase5.GetPointInformationUseCase
import app.usecase5.GetRidingMapGuideShown
import app.usecase5.HubLockCompleteGuideShowingProvider
import app.usecase5.InactivePassTripMessageUseCase
import app.usecase5.KickboardDestinationRegionUseCase
import app.usecase5.KickboardRegionsLoader
import app.usecase5.LocationUpdatesUseCase
import app.usecase5.ParkingZoneStateProvider
import app.usecase5.PauseAndStartTripUseCase
import app.usecase5.PauseReadyUseCase
import app.usecase5.PauseTripUseCase
import app.usecase5.PauseTripUseCase2
import app.usecase5.PenaltyCancelHandler
import app.usecase5.RegionsInBoundsFinder
import app.usecase5.RidingGuideUrlUseCase
import app.usecase5.RidingMapGuideShowingSetter
import app.usecase5.ServiceRegionLoader
import app.usecase5.SmartLockTripUnlocker
import app.usecase5.TripBrandResolver
import app.usecase5.TripCloseUseCase
import app.usecase5.TripCompleteUseCase
import app.usecase5.TripDetailUseCase
import app.usecase5.TryCompleteTrip
import com.brisavik.newbike.domain.model.CompletePreCheck
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.presentation.riding.State
import kotlinx.coroutines.Job
import xG.a_2

/**
 * Riding screen view model over State. Methods wrapped in l read the current state first and
 * quietly do nothing when what they need, such as trip, device or currentLocation, is still null.
 */
class RidingViewModel(
    initState: State,
    listenTrip: TripBrandResolver,
    listenLocation: LocationUpdatesUseCase,
    private val getBikePenaltyAmount: BikePenaltyAmountProvider,
    private val forceCompleteTripByUser: CompleteTripUseCase,
    private val completeTrip: TripCompleteUseCase,
    private val pauseReadyTrip: PauseReadyUseCase,
    private val pauseStartTrip: PauseTripUseCase2,
    private val pauseCancelTrip: PauseTripUseCase,
    private val restartTripInPause: SmartLockTripUnlocker,
    private val penaltyCancelTrip: PenaltyCancelHandler,
    private val getTripFareMessages: GetFareMessages,
    private val getBikeServiceRegions: ServiceRegionLoader,
    private val getKickboardServiceRegions: KickboardRegionsLoader,
    private val getKickboardDestinationRegions: KickboardDestinationRegionUseCase,
    private val getPointInformation: GetPointInformationUseCase,
    private val getRidingGuideUrl: RidingGuideUrlUseCase,
    private val getNotificationEnabled: GetNotificationEnabledUseCase,
    private val getDeviceInformation: DeviceInfoUseCase,
    private val getShowingRidingMapGuide: GetRidingMapGuideShown,
    private val setShowingRidingMapGuide: RidingMapGuideShowingSetter,
    private val getAddChargeRegions: RegionsInBoundsFinder,
    private val getParkingZoneList: GetParkingZoneList,
    private val checkParkingZoneStateByCurrentLocation: ParkingZoneStateProvider,
    private val getParkingZoneInformation: GetParkingZone,
    private val getFineCurrentLocation: GetCurrentLocation2,
    private val getShowingInactivePassTripMessage: InactivePassTripMessageUseCase,
    private val getShowingOnceHubLockCompleteGuide: HubLockCompleteGuideShowingProvider,
    private val closeSmartLock: TripCloseUseCase,
    private val pauseReadyAndStartTrip: PauseAndStartTripUseCase,
    private val getShowingSmartLockBrokenMenu: CheckTripCompletion,
    private val tryToComplete: TryCompleteTrip,
    private val getTrip: TripDetailUseCase,
    private val getCompletePreCheck: GetCompletePreCheck,
) : K_2<State>(initState) {

    // Both streams are subscribed here at construction, before any request method can be called.
    init {
        execute(listenTrip(), reducer = TripListenReducer)
        execute(listenLocation(), reducer = LocationListenReducer)
    }

    // Kept so that a newer requestTrip call can cancel the fetch an earlier call started.
    private var tripJob: Job? = null

    private var addChargeRegionsJob: Job? = null

    fun requestTrip(tripId: String) {
        // Cancels the earlier trip fetch before starting the next, so only the latest tripId's
        // request is left running to feed TripResultReducer.
        tripJob?.cancel()
        tripJob = execute({
            getTrip(tripId)
        }, reducer = TripResultReducer)
    }

    fun requestTripFareMessages(tripId: String) {
        execute({
            getTripFareMessages(tripId)
        }, reducer = FareMessagesReducer)
    }

    fun requestBikeServiceRegions() = l {
        // Skips the fetch when regionListAsync is an i_2 or regions are already held. A non-empty
        // list means this call never fetches again.
        if (it.regionListAsync is i_2 || it.regionList.isNotEmpty()) return@l
        execute(FetchServiceRegions(this), reducer = ServiceRegionsLoadedReducer)
    }

    fun requestKickboardServiceRegions(partnerName: String) = l {
        // Same guard as the bike regions. partnerName is ignored once any regions are in state,
        // even regions loaded for another partner.
        if (it.regionListAsync is i_2 || it.regionList.isNotEmpty()) return@l
        execute(FetchServiceRegionsByCode(this, partnerName), reducer = ServiceRegionsByCodeReducer)
    }

    fun updateUnavailableServiceRegionState(tripId: String) = l {
        // Without a current location nothing is sent, so this is a no-op until a location has
        // reached state.
        val currentLocation = it.currentLocation ?: return@l
        execute(UpdateUnavailableServiceRegionStateLambda(this, tripId, currentLocation), reducer = UpdateUnavailableServiceRegionStateReducer)
    }

    fun requestParkingZone(parkingZone: ParkingZone) {
        execute({
            getParkingZoneInformation(parkingZone)
        }, reducer = ParkingZoneReducer)
    }

    fun updateParkingZoneList(topLeft: Location, bottomRight: Location) {
        execute({
            getParkingZoneList(topLeft, bottomRight)
        }, reducer = ParkingZoneListReducer)
    }

    fun clearParkingZoneInformation() {
        j(ClearParkingZoneInformationReducer)
    }

    fun checkParkingZoneState() = l {
        // Skips the check while parkingZoneState is a c0_2.
        if (it.parkingZoneState is c0_2) return@l
        execute(reducer = ParkingZoneStateReducer, block = ParkingZoneStateLambda(this))
    }

    fun updateKickboardDestinationRegions(
        topLeft: Location,
        bottomRight: Location,
        brandCode: String
    ) {
        execute({
            getKickboardDestinationRegions(brandCode, topLeft, bottomRight)
        }, reducer = KickboardDestinationRegionsReducer)
    }

    fun requestRidingGuideUrl() = l { state ->
        val trip = state.trip ?: return@l
        val brand = trip.device.brand
        // Requests only while guideUrl still equals d0_2. Any other value skips the request, so
        // the URL is asked for at most once per value change.
        if (state.guideUrl != d0_2) return@l
        execute(BrandNameLambda(this, brand), reducer = BrandNameReducer)
    }

    fun requestShowingHubLockCompleteGuide() = l {
        // Checked before the device, so an i_2 value blocks the request even for a hub lock.
        if (it.isShowingOnceHubLockCompleteGuide is i_2) return@l
        val isHubLock = it.trip?.device?.isHubLock() ?: return@l
        // Only hub lock devices need this guide. Other devices, or a missing trip or device, skip
        // it.
        if (!isHubLock) return@l
        execute(BooleanFetchLambda(this), reducer = BooleanFetchReducer)
    }

    fun requestNotificationEnabled() {
        execute({
            getNotificationEnabled()
        }, reducer = BooleanResultReducer2)
    }

    fun requestShowingMapGuide() {
        execute({
            getShowingRidingMapGuide()
        }, reducer = BooleanResultReducer)
    }

    fun requestShowingInactivePassTripMessage() {
        execute({
            getShowingInactivePassTripMessage()
        }, reducer = BooleanFlagReducer)
    }

    fun updateShowingMapGuide(showing: Boolean) {
        execute({
            // The setter runs first and the reducer gets the value read back afterwards, so state
            // shows what was stored rather than the showing argument.
            setShowingRidingMapGuide(showing)
            getShowingRidingMapGuide()
        }, reducer = ShowingMapGuideReducer)
    }

    fun updateAddChargeRegions(topLeft: Location, bottomRight: Location, brand: String) {
        // Cancels the earlier bounds request so results from a previous map area are not still
        // loading next to the new one.
        addChargeRegionsJob?.cancel()
        addChargeRegionsJob = execute({
            getAddChargeRegions(brand, topLeft, bottomRight)
        }, reducer = AddChargeRegionsReducer)
    }

    fun clearAddChargeRegions() {
        j(ClearAddChargeRegionsReducer)
    }

    fun requestLocationInformation(tripId: String, location: Location) {
        execute({
            getPointInformation(tripId, location)
        }, reducer = PointInformationReducer)
    }

    fun requestCurrentLocation() {
        execute({
            getFineCurrentLocation()
        }, reducer = LocationLoadedReducer)
    }

    fun requestPenaltyFare(tripId: String, type: PenaltyType) = l {
        // Skips while penaltyInfoAsync is an i_2, so repeated taps don't start parallel fare
        // requests.
        if (it.penaltyInfoAsync is i_2) return@l
        val trip = it.trip ?: return@l
        execute(ParkingFeeLambda(trip, this, type, tripId), reducer = ParkingFeeReducer)
    }

    fun requestShowingSmartLockBrokenMenu(tripId: String) = l {
        if (it.showSmartLockBrokenMenuAsync is i_2) return@l
        val device = it.trip?.device ?: return@l
        execute(ShowSmartLockBrokenMenuLambda(this, tripId, device), reducer = ShowSmartLockBrokenMenuReducer)
    }

    fun requestCompleteTrip(tripId: String, isDirect: Boolean) {
        execute({
            completeTrip(tripId, isDirect)
            // The reducer receives ServiceResult rather than the value completeTrip returns.
            ServiceResult
        }, reducer = AsyncResultReducer)
    }

    fun requestForceCompleteTrip(tripId: String, isClosingKickboardPass: Boolean) = l {
        // Needs the loaded trip. Before it arrives this call does nothing.
        val trip = it.trip ?: return@l
        execute(StartRideAction(trip, this, tripId, isClosingKickboardPass), reducer = StartRideReducer)
    }

    fun recordTryToComplete(tripId: String) {
        execute({
            tryToComplete(tripId)
        }, reducer = RecordTryToCompleteReducer)
    }

    fun requestPauseReady(tripId: String) = l {
        // Guarded so a pause-ready request is not sent again while bikePauseAsync is an i_2.
        if (it.bikePauseAsync is i_2) return@l

        val trip = it.trip ?: return@l
        val device = trip.device ?: return@l

        // Hub lock is tested first, so a device for which both checks hold takes the hub lock
        // path. A device that is neither does nothing.
        if (device.isHubLock()) {
            execute(SendMessageLambda(this, tripId), reducer = SendMessageReducer)
        } else if (device.isBike()) {
            execute(SubmitCodeLambda(this, tripId), reducer = SubmitCodeReducer)
        }
    }

    fun requestPauseCancel(tripId: String) {
        execute({
            pauseCancelTrip(tripId)
        }, reducer = NoOpReducer)
    }

    fun requestPauseStart(tripId: String) {
        execute({
            pauseStartTrip(tripId)
        }, reducer = ClearAsyncReducer)
    }

    fun requestRestartTrip(tripId: String) {
        execute({
            restartTripInPause(tripId)
        }, reducer = ClearTripReducer)
    }

    fun requestPenaltyCancel(tripId: String, fine: Boolean) {
        execute({
            penaltyCancelTrip(tripId, fine)
        }, reducer = ClearStateReducer)
    }

    fun onClickCloseSmartLock(tripId: String) {
        // First of two steps. This only fetches the pre-check, and requestCloseSmartLock then
        // performs the close with that result.
        execute({
            getCompletePreCheck(tripId)
        }, reducer = CompletePreCheckReducer)
    }

    fun requestCloseSmartLock(tripId: String, completePreCheck: CompletePreCheck) = l {
        // Skips while closeAsync is an i_2, so one close is not sent twice.
        if (it.closeAsync is i_2) return@l
        execute(CompletePreCheckAction(this, tripId, completePreCheck), reducer = PreCheckCompletedReducer)
    }

    companion object : P_2<RidingViewModel, State> {

        /**
         * Read once when the companion is first used, and shared by every view model create
         * builds.
         */
        val koin: a_2 = BikeKoinHolder.bikeKoinInstance.koin

        // Every dependency is resolved from the root scope of the bike Koin instance.
        override fun create(viewModelContext: g0_2, state: State): RidingViewModel {
            return RidingViewModel(
                state,
                koin.scopeRegistry.rootScope.get(TripBrandResolver::class, null, null),
                koin.scopeRegistry.rootScope.get(LocationUpdatesUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(BikePenaltyAmountProvider::class, null, null),
                koin.scopeRegistry.rootScope.get(CompleteTripUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(TripCompleteUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(PauseReadyUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(PauseTripUseCase2::class, null, null),
                koin.scopeRegistry.rootScope.get(PauseTripUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(SmartLockTripUnlocker::class, null, null),
                koin.scopeRegistry.rootScope.get(PenaltyCancelHandler::class, null, null),
                koin.scopeRegistry.rootScope.get(GetFareMessages::class, null, null),
                koin.scopeRegistry.rootScope.get(ServiceRegionLoader::class, null, null),
                koin.scopeRegistry.rootScope.get(KickboardRegionsLoader::class, null, null),
                koin.scopeRegistry.rootScope.get(KickboardDestinationRegionUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(GetPointInformationUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(RidingGuideUrlUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(GetNotificationEnabledUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(DeviceInfoUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(GetRidingMapGuideShown::class, null, null),
                koin.scopeRegistry.rootScope.get(RidingMapGuideShowingSetter::class, null, null),
                koin.scopeRegistry.rootScope.get(RegionsInBoundsFinder::class, null, null),
                koin.scopeRegistry.rootScope.get(GetParkingZoneList::class, null, null),
                koin.scopeRegistry.rootScope.get(ParkingZoneStateProvider::class, null, null),
                koin.scopeRegistry.rootScope.get(GetParkingZone::class, null, null),
                koin.scopeRegistry.rootScope.get(GetCurrentLocation2::class, null, null),
                koin.scopeRegistry.rootScope.get(InactivePassTripMessageUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(HubLockCompleteGuideShowingProvider::class, null, null),
                koin.scopeRegistry.rootScope.get(TripCloseUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(PauseAndStartTripUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(CheckTripCompletion::class, null, null),
                koin.scopeRegistry.rootScope.get(TryCompleteTrip::class, null, null),
                koin.scopeRegistry.rootScope.get(TripDetailUseCase::class, null, null),
                koin.scopeRegistry.rootScope.get(GetCompletePreCheck::class, null, null)
            )
        }
    }
}
