/*
 * Drives the riding screen: each request method starts a use case through Mavericks execute, which
 * reduces Loading and then Success or Fail into one field of State. Two streams opened in init
 * keep the trip and the current location flowing in for the whole life of the view model. Guards
 * read State first, so repeated taps and screen refreshes do not start the same request twice. The
 * trip held in State decides how pause, penalty fare and completion work for each device and
 * brand. The companion object builds the view model from the bike Koin container.
 */
package app.riding

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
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
import com.brisavik.newbike.domain.model.PointInformation
import org.koin.core.Koin

/**
 * Riding screen view model over State. Methods wrapped in withState read the current state first
 * and quietly do nothing when what they need, such as trip, device or currentLocation, is still
 * null.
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
) : MavericksViewModel<State>(initState) {

    // Both streams are started once, here. They are cancelled only when the view model's scope
    // ends.
    init {
        // it() is null until the stream emits a Success, so a Loading or Fail update changes
        // tripAsync but keeps the last known trip.
        listenTrip().execute { copy(tripAsync = it, trip = it() ?: trip) }
        // Only Success values are stored. The first one also clears isFirstLocation, and failures
        // leave the state as it was.
        listenLocation().execute { location ->
            if (location is Success) copy(currentLocation = location(), isFirstLocation = false) else this
        }
    }

    // Holds the running trip fetch so requestTrip can cancel it before starting another one.
    private var tripJob: Job? = null

    // Holds the running add-charge-region query so that only the newest map bounds can write
    // addChargeRegions.
    private var addChargeRegionsJob: Job? = null

    fun requestTrip(tripId: String) {
        // Cancels the earlier trip fetch before starting the next, so only the latest tripId's
        // request is left running to update the trip.
        tripJob?.cancel()
        // execute returns the Job that is stored here, and its reducer writes the same fields as
        // the trip stream in init. Whichever one finishes last sets trip.
        tripJob = suspend {
            getTrip(tripId)
        }.execute { copy(tripAsync = it, trip = it() ?: trip) }
    }

    fun requestTripFareMessages(tripId: String) {
        suspend {
            getTripFareMessages(tripId)
        }.execute { copy(fareMessageAsync = it) }
    }

    fun requestBikeServiceRegions() = withState {
        // Skips the fetch while regionListAsync is loading or regions are already held. A non-empty
        // list means this call never fetches again.
        if (it.regionListAsync is Loading || it.regionList.isNotEmpty()) return@withState
        // regionList keeps its old value while the Async carries none. Once it is filled with any
        // non-empty list, the guard above stops every later call.
        suspend { getBikeServiceRegions() }.execute { copy(regionListAsync = it, regionList = it() ?: regionList) }
    }

    // This shares regionListAsync and regionList with the bike request. Whichever region set loads
    // first blocks the other, and a different partnerName is never fetched once a list is held.
    fun requestKickboardServiceRegions(partnerName: String) = withState {
        if (it.regionListAsync is Loading || it.regionList.isNotEmpty()) return@withState
        suspend { getKickboardServiceRegions(partnerName) }.execute { copy(regionListAsync = it, regionList = it() ?: regionList) }
    }

    fun updateUnavailableServiceRegionState(tripId: String) = withState {
        // Without a known location there is nothing to look up, so nothing happens until a
        // location has been stored.
        val currentLocation = it.currentLocation ?: return@withState
        // The point under the current location tells whether the rider left the service region.
        suspend { getPointInformation(tripId, currentLocation) }.execute { point ->
            if (point is Success) {
                // Any area type other than NO_SERVICE_AREA clears the flag. Loading and Fail leave
                // the previous value unchanged.
                copy(isOutOfServiceRegion = point().areaType == PointInformation.AreaType.NO_SERVICE_AREA)
            } else {
                this
            }
        }
    }

    // The whole Async is stored, so the screen can show loading and error states for the selected
    // zone.
    fun requestParkingZone(parkingZone: ParkingZone) {
        suspend {
            getParkingZoneInformation(parkingZone)
        }.execute { copy(parkingZoneInformation = it) }
    }

    // Each call queries the rectangle given by its two corners. Earlier calls are not cancelled,
    // so a slower response can overwrite a newer one.
    fun updateParkingZoneList(topLeft: Location, bottomRight: Location) {
        suspend {
            getParkingZoneList(topLeft, bottomRight)
        }.execute { copy(parkingZoneList = it) }
    }

    // Resets to Uninitialized, the state that neither requestParkingZone's Loading nor its Success
    // can be mistaken for.
    fun clearParkingZoneInformation() {
        setState { copy(parkingZoneInformation = Uninitialized) }
    }

    fun checkParkingZoneState() = withState {
        // Skips the check while parkingZoneState is loading.
        if (it.parkingZoneState is Loading) return@withState
        // The use case takes no location argument. The location it checks is not passed in from
        // State.
        suspend { checkParkingZoneStateByCurrentLocation() }.execute { copy(parkingZoneState = it) }
    }

    // Note that the call below takes brandCode first, then the corners, which is not the parameter
    // order of this method.
    fun updateKickboardDestinationRegions(
        topLeft: Location,
        bottomRight: Location,
        brandCode: String
    ) {
        suspend {
            getKickboardDestinationRegions(brandCode, topLeft, bottomRight)
        }.execute { copy(noParkingRegionAsync = it) }
    }

    // Needs a trip because the guide URL is chosen by the device's brand.
    fun requestRidingGuideUrl() = withState { state ->
        val trip = state.trip ?: return@withState
        val brand = trip.device.brand
        // Requests only while guideUrl is still Uninitialized, so the URL is asked for at most
        // once.
        if (state.guideUrl != Uninitialized) return@withState
        suspend { getRidingGuideUrl(brand) }.execute { copy(guideUrl = it) }
    }

    fun requestShowingHubLockCompleteGuide() = withState {
        // Checked before the device, so a loading value blocks the request even for a hub lock.
        if (it.isShowingOnceHubLockCompleteGuide is Loading) return@withState
        // A null trip or device means the lock type is unknown, so the request waits until the
        // trip has loaded.
        val isHubLock = it.trip?.device?.isHubLock() ?: return@withState
        // Only hub locks have this completion guide.
        if (!isHubLock) return@withState
        // The provider's name says "once", so the result may mark the guide as already shown.
        // Callers should read the Success value instead of assuming it is true.
        suspend { getShowingOnceHubLockCompleteGuide() }.execute { copy(isShowingOnceHubLockCompleteGuide = it) }
    }

    fun requestNotificationEnabled() {
        suspend {
            getNotificationEnabled()
        }.execute { copy(isNotificationEnabled = it) }
    }

    fun requestShowingMapGuide() {
        suspend {
            getShowingRidingMapGuide()
        }.execute { copy(isShowingRidingMapGuide = it) }
    }

    fun requestShowingInactivePassTripMessage() {
        suspend {
            getShowingInactivePassTripMessage()
        }.execute { copy(isShowingInactivePassTripMessage = it) }
    }

    // Writes the flag and then reads it back, so State shows what was actually stored. Reversing
    // the two calls would show the old value.
    fun updateShowingMapGuide(showing: Boolean) {
        suspend {
            setShowingRidingMapGuide(showing)
            getShowingRidingMapGuide()
        }.execute { copy(isShowingRidingMapGuide = it) }
    }

    fun updateAddChargeRegions(topLeft: Location, bottomRight: Location, brand: String) {
        // Cancelling stops the earlier Job's reducer, so fast map panning cannot let a stale
        // region set overwrite newer bounds.
        addChargeRegionsJob?.cancel()
        addChargeRegionsJob = suspend {
            getAddChargeRegions(brand, topLeft, bottomRight)
        }.execute { copy(addChargeRegions = it) }
    }

    // Clearing does not cancel a running query. A query still in flight can fill addChargeRegions
    // again.
    fun clearAddChargeRegions() {
        setState { copy(addChargeRegions = Uninitialized) }
    }

    // Stores the result in pointInformation for an arbitrary location. It does not touch
    // isOutOfServiceRegion, which only updateUnavailableServiceRegionState sets.
    fun requestLocationInformation(tripId: String, location: Location) {
        suspend {
            getPointInformation(tripId, location)
        }.execute { copy(pointInformation = it) }
    }

    // Unlike the location stream, this one-shot fetch leaves isFirstLocation as it is, and Loading
    // or Fail do not clear the current location.
    fun requestCurrentLocation() {
        suspend {
            getFineCurrentLocation()
        }.execute { if (it is Success) copy(currentLocation = it()) else this }
    }

    // The fee's source depends on the trip's brand, so this waits for a trip. The type is only
    // passed through into the result.
    fun requestPenaltyFare(tripId: String, type: PenaltyType) = withState {
        // Skips while penaltyInfoAsync is loading, so repeated taps don't start parallel fare
        // requests.
        if (it.penaltyInfoAsync is Loading) return@withState
        val trip = it.trip ?: return@withState
        suspend {
            // Non-KAKAO devices pay the parking price of the point they stand on; KAKAO devices
            // use the penalty amount.
            if (trip.device.brand.code != "KAKAO") {
                // Looks up the device's own reported location, not the rider's, so the fee follows
                // where the vehicle is parked.
                val device = getDeviceInformation(trip.device)
                val pointInformation = getPointInformation(tripId, device.location)
                // For example, a device in an ADD_CHARGE_AREA with parkingPrice 1000 gives
                // ParkingFeeResult(1000, type, true). The same price in any other area gives
                // ParkingFeeResult(1000, type, false).
                ParkingFeeResult(
                    pointInformation.parkingPrice,
                    type,
                    pointInformation.areaType == PointInformation.AreaType.ADD_CHARGE_AREA
                )
            } else {
                // A null amount becomes 0, so a missing penalty still produces a result, never
                // marked as an add-charge area.
                ParkingFeeResult(getBikePenaltyAmount() ?: 0, type, false)
            }
        }.execute { result ->
            // The fee is copied only on Success, so Loading or Fail keeps the previous penaltyInfo,
            // while penaltyInfoAsync always tracks the latest Async.
            (if (result is Success) copy(penaltyInfo = result()) else this).copy(penaltyInfoAsync = result)
        }
    }

    fun requestShowingSmartLockBrokenMenu(tripId: String) = withState {
        if (it.showSmartLockBrokenMenuAsync is Loading) return@withState
        // The use case needs the device, so a trip without one skips the check.
        val device = it.trip?.device ?: return@withState
        suspend { getShowingSmartLockBrokenMenu(tripId, device) }.execute { copy(showSmartLockBrokenMenuAsync = it) }
    }

    fun requestCompleteTrip(tripId: String, isDirect: Boolean) {
        suspend {
            completeTrip(tripId, isDirect)
            // The reducer receives Unit rather than the value completeTrip returns.
            Unit
        }.execute { copy(completeAsync = it) }
    }

    // Writes the same completeAsync as requestCompleteTrip. Observers cannot tell which path
    // produced it.
    fun requestForceCompleteTrip(tripId: String, isClosingKickboardPass: Boolean) = withState {
        val trip = it.trip ?: return@withState
        suspend {
            // KAKAO devices are completed through the forced completion by the user.
            if (trip.device.brand.code == "KAKAO") {
                forceCompleteTripByUser(tripId, isClosingKickboardPass)
            } else {
                // isClosingKickboardPass goes into completeTrip's second argument, the one
                // requestCompleteTrip fills with isDirect.
                completeTrip(tripId, isClosingKickboardPass)
            }
        }.execute { copy(completeAsync = it) }
    }

    // Fire and forget: the reducer returns this, so neither progress nor failure reaches State.
    fun recordTryToComplete(tripId: String) {
        suspend {
            tryToComplete(tripId)
        }.execute { this }
    }

    fun requestPauseReady(tripId: String) = withState {
        // Guarded so a pause-ready request is not sent again while bikePauseAsync is loading.
        if (it.bikePauseAsync is Loading) return@withState

        val trip = it.trip ?: return@withState
        val device = trip.device

        // A hub lock runs ready and start in one call and is tracked in bikePauseAsync. A plain
        // bike only gets ready, with no tracked state. Other devices do nothing.
        if (device.isHubLock()) {
            suspend { pauseReadyAndStartTrip(tripId) }.execute { copy(bikePauseAsync = it) }
        } else if (device.isBike()) {
            // Because this branch never sets bikePauseAsync to Loading, the guard above does not
            // stop repeated pause-ready calls for bikes.
            suspend { pauseReadyTrip(tripId) }.execute { this }
        }
    }

    // The outcome is discarded. Any change to the paused trip has to come through the trip stream
    // or a later requestTrip.
    fun requestPauseCancel(tripId: String) {
        suspend {
            pauseCancelTrip(tripId)
        }.execute { this }
    }

    // Unlike the hub-lock path, this start is tracked separately in pauseStartTripAsync.
    fun requestPauseStart(tripId: String) {
        suspend {
            pauseStartTrip(tripId)
        }.execute { copy(pauseStartTripAsync = it) }
    }

    // restartTripAsync lets the screen wait for the lock to reopen before resuming the ride.
    fun requestRestartTrip(tripId: String) {
        suspend {
            restartTripInPause(tripId)
        }.execute { copy(restartTripAsync = it) }
    }

    // fine is forwarded unchanged to the penalty-cancel handler, and the result is kept in
    // penaltyCancelAsync.
    fun requestPenaltyCancel(tripId: String, fine: Boolean) {
        suspend {
            penaltyCancelTrip(tripId, fine)
        }.execute { copy(penaltyCancelAsync = it) }
    }

    // The CompletePreCheck stored here is the argument that requestCloseSmartLock needs, so a
    // close normally follows this call.
    fun onClickCloseSmartLock(tripId: String) {
        suspend {
            getCompletePreCheck(tripId)
        }.execute { copy(completePreCheckAsync = it) }
    }

    fun requestCloseSmartLock(tripId: String, completePreCheck: CompletePreCheck) = withState {
        // Skips while closeAsync is loading, so one close is not sent twice.
        if (it.closeAsync is Loading) return@withState
        // The pre-check passed in is forwarded as it is. It is not read from
        // completePreCheckAsync.
        suspend { closeSmartLock(tripId, completePreCheck) }.execute { copy(closeAsync = it) }
    }

    // Mavericks uses this factory to build the view model with its initial State.
    companion object : MavericksViewModelFactory<RidingViewModel, State> {

        /**
         * Read when the companion is first used, so the bike Koin instance must be started before
         * any RidingViewModel is created.
         */
        val koin: Koin = BikeKoinHolder.bikeKoinInstance.koin

        // Every dependency is resolved from the root scope of the bike Koin instance.
        override fun create(viewModelContext: ViewModelContext, state: State): RidingViewModel {
            // Arguments are positional and match the constructor order. Every dependency has a
            // distinct type, so a swapped pair fails to compile instead of running wrongly.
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

/** The fee owed when a trip ends with a penalty, and which penalty it is. */
data class ParkingFeeResult(
    val penaltyAmount: Int,
    val completePenaltyType: PenaltyType,
    val isAddChargeArea: Boolean,
)

/**
 * Carried unchanged from requestPenaltyFare into ParkingFeeResult. Nothing here branches on it, so
 * callers decide what each value means.
 */
enum class PenaltyType {
    COMPLETE_PENALTY,
    COMPLETE_IN_PAUSE_PENALTY,
    FORCE_COMPLETE_PENALTY,
    FORCE_COMPLETE_IN_PAUSE_PENALTY,
}
