/*
 * Runs a booking map screen as one Mavericks state, moving the bottom sheet between folded,
 * expanded search, map panning, fare, passenger and reservation-date stages. Most transitions
 * store the sheet they leave in old, which popBottomSheet uses to go back. Nearly every transition
 * wraps a suspend builder in execute, so bottomSheet passes through Loading and ends as Success or
 * Fail. Several builders restore the previous sheet on Fail, and init turns SameLocationException
 * and NotAvailableServiceAreaException into a Success of the sheet they carry. A Fare sheet with
 * no product triggers an estimate load, and the result is written back into the sheet, which stops
 * the reload. Saved instance data, device location, zone type, service availability and G_TRIP
 * search history feed the builders, and the companion factory resolves every dependency from the
 * Koin root scope.
 */
package app.map.booking

import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState
import app.booking.model2.LocationState.ExpandedLocation
import app.booking.model2.LocationState.Fare
import app.booking.model2.LocationState.FoldedLocation
import app.booking.model2.LocationState.MapPanning
import app.booking.model2.LocationState.PassengerInfo
import app.booking.model2.LocationState.ReservationDate
import app.booking.model2.MapPosition
import app.booking.model2.MapPosition.LatLngBoundsPosition
import app.booking.model2.MapPosition.LatLngPosition
import app.booking.model2.Notice2

import app.booking.model2.PositionSource
import app.booking.model2.RequestBookingVo
import app.booking.model2.SheetContent
import app.booking.model2.SheetContent.ProductDetail
import app.booking.model2.StyledLocation
import app.booking.model2.toBoardingInfo
import app.prilenia.ContactRepository
import app.galnemex.push.LocationSearchRepository
import app.galnemex.push.RoamingRepository
import app.location5.LocationFlowSource
import app.model3.Location2
import app.model3.Destination
import app.model3.Product
import app.model3.ZoneType
import app.model3.toLocation
import app.model3.toSearchHistoryData
import app.model3.toStyledLocation
import app.booking.model2.toLocation
import app.paymentmethod.repository.LastPaymentMethodCache
import app.resources8.StringIds
import app.settings3.ShareSettings
import app.usecase6.AddServiceHistoryUseCase
import app.usecase6.CouponListUseCase
import app.usecase6.CreateRoamingBooking
import app.usecase6.GetCategoryName
import app.usecase6.GetInitialPaymentInfo
import app.usecase6.GetRoamingEstimates
import app.usecase6.GetRoamingRecommendations
import app.usecase6.GetSavedData
import app.usecase6.GetZoneType
import app.usecase6.InitialLocationLogger
import app.usecase6.LocationSearchUseCase
import app.usecase6.ServiceAreaSearchUseCase
import app.usecase6.ServiceAreaUseCase
import app.usecase6.SendInitialLocationLogUseCase
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.galnemex.presentation.map.NotAvailableServiceAreaException
import com.kakao.galnemex.presentation.map.SameLocationException
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.awaitSingleOrNull
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders
import timber.log.Timber
import koin.setup.KoinHolder

/**
 * The companion factory passes these parameters by position, so its argument list must follow this
 * order.
 */
class FareMapViewModel(
    initialState: MapState,
    private val args: Destination.Map2,
    internal val getSavedInstanceData: GetSavedData,
    private val getVerticalPopup: GetCategoryName,
    internal val getPaymentInfo: GetInitialPaymentInfo,
    internal val getCurrentLocation: ServiceAreaUseCase,
    internal val getRecommendationList: GetRoamingRecommendations,
    internal val getLocation: ServiceAreaSearchUseCase,
    private val getProducts: GetRoamingEstimates,
    private val getCoupons: CouponListUseCase,
    private val getZoneType: GetZoneType,
    internal val requestBooking: CreateRoamingBooking,
    private val addServiceHistory: AddServiceHistoryUseCase,
    private val locationRepository: LocationSearchRepository,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val roamingRemoteRepository: RoamingRepository,
    private val recentContactRepository: ContactRepository,
    internal val lastPaymentMethodRepository: LastPaymentMethodCache,
    private val locationProvider: LocationFlowSource,
    private val prefsStore: ShareSettings,
    internal val getGoogleLocationList: LocationSearchUseCase,
    private val sendInitialLocationLog: InitialLocationLogger,
) : MavericksViewModel<MapState>(initialState) {
    /**
     * initialize runs before the subscriptions below are registered. The history flow keeps
     * searchHistoryList in step with the G_TRIP history and skips consecutive equal lists.
     */
    init {
        initialize()
        searchHistoryRepository.getFlow("G_TRIP", null)
            .distinctUntilChanged()
            .map { histories -> histories.map { it.toLocation().toStyledLocation() } }
            .setOnEach { copy(searchHistoryList = it) }

        // On failure, only the two exception types that carry a sheet put that sheet back as
        // Success; any other failure leaves bottomSheet as Fail. On success, a Fare without a
        // product starts the estimate load.
        onAsync(
            MapState::bottomSheet,
            onFail = { error ->
                if (error is SameLocationException) {
                    setState { copy(bottomSheet = Success(error.bottomSheet)) }
                } else if (error is NotAvailableServiceAreaException) {
                    setState { copy(bottomSheet = Success(error.bottomSheet)) }
                }
            },
        ) { bottomSheet ->
            if (bottomSheet is Fare && bottomSheet.product == null) {
                loadBoardingProducts(bottomSheet)
            }
        }

        // When an estimate arrives and differs from the product on the current Fare sheet, it is
        // copied into that sheet. The saved sheet then has a product, so the bottomSheet
        // subscription above does not load again.
        onAsync(MapState::productResponse) { product ->
            withState { state ->
                val fareState = state.bottomSheetValue as? Fare ?: return@withState
                if (fareState.product != product) {
                    requestSaveBottomSheet(fareState.copy(product = product))
                }
            }
        }
    }

    /**
     * Exactly one starting sheet is built: from a booking detail, from passed boarding info, or
     * from the device location. The shown-info flag is observed only in the last case.
     */
    private fun initialize() {
        loadCategory()
        observeLocationUpdates()

        if (args.bookingDetail != null) {
            // No old sheet is given, so a failure here leaves bottomSheet as Fail rather than
            // restoring a sheet.
            setFareBottomSheet({
                // The rider contact is the first recent contact whose number equals the booking's
                // rider phone number. It is null when no contact matches or the source emits
                // nothing.
                val contact = recentContactRepository.getContacts().awaitSingleOrNull()
                    ?.firstOrNull { it.number == args.bookingDetail.riderPhoneNumber }
                args.bookingDetail.toBoardingInfo(contact)
            }, null)
        } else if (args.boardingInfo != null) {
            setFareBottomSheet({ args.boardingInfo }, null)
        } else {
            loadInitialBottomSheet()
            observeShownInfo()
        }
    }

    /**
     * Builds the first sheet with only the pick-up set. For a local user this is the
     * reverse-geocoded current position with its looked-up zone type, marked as the current
     * position; otherwise it is the saved airport coordinates tagged AIRPORT. Missing saved data,
     * a missing service region or no location fix throws IllegalStateException, which execute
     * turns into Fail.
     */
    internal suspend fun loadFoldedLocation(): FoldedLocation {
        val savedInstanceData = getSavedInstanceData() ?: throw IllegalStateException()

        val guamAirport = savedInstanceData.guamAirport
        val regionSrl = savedInstanceData.regionSrl
        val isLocal = savedInstanceData.isLocal
        // Only the first service region's country code is used for the geocoding lookup.
        val countryCode = savedInstanceData.serviceRegions.firstOrNull()?.countryCode
            ?: throw IllegalStateException()

        // Falls back to a fresh location fix when no last known location is available.
        val (lat, lng) = locationProvider.lastLocation
            .switchIfEmpty(locationProvider.location.toMaybe())
            .onErrorComplete()
            .awaitSingleOrNull()
            ?: throw IllegalStateException()
        val location = if (isLocal) {
            val zoneType = roamingRemoteRepository.getZoneType(regionSrl, lat, lng)
            // Only the first geocoding result is kept, and an empty result throws.
            locationRepository.getGoogleLocation(lat, lng, countryCode).first().copy(
                zoneType = zoneType,
                searchTarget = SearchTarget.Origin,
                isCurrentPosition = true,
            )
        } else {
            locationRepository.getGoogleLocation(
                guamAirport.latitude,
                guamAirport.longitude,
                countryCode,
            ).first().copy(
                zoneType = ZoneType.AIRPORT,
                searchTarget = SearchTarget.Origin,
            )
        }

        // The package's InitialLocationLogger is built from the chosen location and this view
        // model, then run once against the current state.
        withState(app.map.booking.InitialLocationLogger(location, this))

        val boardingInfo = BoardingInfo().copy(pickUp = location)

        val latLng = LatLngPosition(location.latitude, location.longitude)
        // Recent locations are at most the first three G_TRIP entries, and recommendations are
        // requested around the pick-up.
        val recentLocations = loadRecentLocations()
        val recommendations = getRecommendationList(location)

        return FoldedLocation(recentLocations, recommendations, boardingInfo, latLng)
    }

    /**
     * Builds the reservation-date sheet for a trip with both ends set. A missing end throws
     * IllegalStateException. Equal ends throw SameLocationException carrying before, and init
     * turns that back into the before sheet.
     */
    internal fun buildReservationBottomSheet(
        boardingInfo: BoardingInfo,
        before: LocationState?,
    ): ReservationDate {
        val pickUp = boardingInfo.pickUp ?: throw IllegalStateException()
        val dropOff = boardingInfo.dropOff ?: throw IllegalStateException()
        checkSameLocation(
            pickUp.latitude,
            pickUp.longitude,
            dropOff.latitude,
            dropOff.longitude,
            before,
        )

        // The camera bounds include both ends, so the map frames the whole trip.
        val bounds = LatLngBounds.Builder()
            .include(LatLng(pickUp.latitude, pickUp.longitude))
            .include(LatLng(dropOff.latitude, dropOff.longitude))
            .build()

        val savedInstanceData = getSavedInstanceData() ?: throw IllegalStateException()
        val isLocalBooking = savedInstanceData.isLocal
        // The booking rule is read from policy.policy.bookingRule in the saved data; a null at any
        // level fails the build with the message below.
        val rule = getSavedInstanceData()
            ?.policy
            ?.policy
            ?.bookingRule
            ?: throw IllegalStateException("booking Rule not found")
        val bookingRule = rule.basic
        // The first custom rule whose locality and pickup zone type match is used.
        val customRule = rule.customs.firstOrNull {
            isLocalBooking == it.isLocal && it.supportPickupTypes.contains(pickUp.zoneType)
        }
        // The window starts from the basic rule, and a matching custom rule replaces both bounds
        // and the notice. Example: a local booking has two customs, and only the second lists the
        // pick-up's zone type. The second custom's min, max and notice are used.
        var min = bookingRule.availableTime.min
        var max = bookingRule.availableTime.max
        // The custom rule applies only when locality and pickup zone type both match.
        val notice = when {
            customRule != null &&
                isLocalBooking == customRule.isLocal &&
                customRule.supportPickupTypes.contains(pickUp.zoneType) -> {
                min = customRule.availableTime.min
                max = customRule.availableTime.max
                customRule.notice
            }
            else -> bookingRule.notice
        }
        // The notice is destructured by position into a title, the contents and the two
        // unavailable-time texts, so its component order must match these names.
        val (title, contents, minUnavailableTimeContents, maxUnavailableTimeContents) = notice

        // ReservationDate receives max before min, then a false flag, the boarding info, the
        // previous sheet and the trip bounds.
        return ReservationDate(
            title,
            contents,
            minUnavailableTimeContents,
            maxUnavailableTimeContents,
            isLocalBooking,
            max,
            min,
            false,
            boardingInfo,
            before,
            LatLngBoundsPosition(bounds),
        )
    }

    /**
     * Throws NotAvailableServiceAreaException carrying bottomSheet when the region reports the
     * point unavailable. The init handler then shows that sheet again instead of leaving a
     * failure.
     */
    private suspend fun checkServiceArea(lat: Double, lng: Double, bottomSheet: LocationState) {
        val savedInstanceData = getSavedInstanceData() ?: throw IllegalStateException()
        val regionSrl = savedInstanceData.regionSrl
        val serviceAvailability = roamingRemoteRepository.getServiceAvailability(regionSrl, lat, lng)
        if (!serviceAvailability.available) throw NotAvailableServiceAreaException(bottomSheet)
    }

    /**
     * Rejects a trip whose ends have equal coordinates, but only when a previous sheet exists to
     * return to; with before null the check passes. Example: pick-up and drop-off both at 10.0,
     * 20.0 with a Fare as before throws SameLocationException(Fare).
     */
    internal fun checkSameLocation(
        fromLat: Double,
        fromLng: Double,
        toLat: Double,
        toLng: Double,
        before: LocationState?,
    ) {
        // The comparison is exact Double equality, so points that differ in any digit pass.
        if (before != null && (fromLat == toLat) && (fromLng == toLng)) {
            throw SameLocationException(before)
        }
    }

    /**
     * Requests estimates for the sheet's boarding info in the saved country and keeps the first
     * one. productResponse goes through Loading to Success or Fail, and the init subscription
     * copies a success into the sheet.
     */
    private fun loadBoardingProducts(bottomSheet: Fare) {
        suspend {
            val savedInstanceData = getSavedInstanceData()
            // A missing saved country fails the load with IllegalStateException.
            val countryCode = savedInstanceData?.country?.countryCode ?: throw IllegalStateException()
            val boardingInfo = bottomSheet.boardingInfo

            getProducts(boardingInfo, countryCode).first().also { product ->
                setState { copy(productResponse = Success(product)) }
            }
        }.execute { copy(productResponse = it) }
    }

    /**
     * Reads saved data once. When it has a category id, the category's popup and name are loaded
     * into verticalPopup, and the load fails if either is null. The saved data is stored in state
     * even when null, and requestProductDetailDialog reads it from there.
     */
    private fun loadCategory() {
        val savedInstanceData = getSavedInstanceData()
        savedInstanceData?.categoryId
            ?.let {
                val category = it.toInt()
                suspend {
                    val (popup, name) = getVerticalPopup(category)
                    (popup ?: throw IllegalStateException()) to (name ?: throw IllegalStateException())
                }.execute { copy(verticalPopup = it) }
            }

        setState {
            copy(savedInstanceData = savedInstanceData)
        }
    }

    /**
     * Returns the first three G_TRIP entries as locations. Five entries give the first three, and
     * an empty history gives an empty list.
     */
    internal suspend fun loadRecentLocations(): List<Location2> = searchHistoryRepository
        .get("G_TRIP", null)
        .map { location -> location.toLocation() }
        .chunked(3)
        .firstOrNull() ?: emptyList()

    /**
     * Each location update becomes a LatLng in currentLocation, updated through execute for every
     * emission.
     */
    private fun observeLocationUpdates() {
        val locationFlow = locationProvider.locationUpdates.map { requireNotNull(it) }.asFlow()
        locationFlow
            .filterNotNull()
            .map { (lat, lng) -> LatLng(lat, lng) }
            .execute { copy(currentLocation = it) }
    }

    /**
     * The preference flow's values reach isShownInfo through execute, as Loading and then Success
     * or Fail.
     */
    private fun observeShownInfo() {
        prefsStore.isShownInfo().execute {
            copy(isShownInfo = it)
        }
    }

    /** Logs the initial place by its name and address (sendRequestJob). */
    internal val sendInitialLocationLogUseCase = SendInitialLocationLogUseCase(sendInitialLocationLog)

    /** Applies [reducer] to the state, for the reducers of this package. */
    internal fun updateState(reducer: MapState.() -> MapState) = setState(reducer)

    /** The saved instance data, as the booking-map pieces read it. */
    internal val savedInstanceSource: GetSavedData get() = getSavedInstanceData

    /** The recommendations around a point, as the booking-map pieces read them. */
    internal val recommendationListUseCase: GetRoamingRecommendations get() = getRecommendationList

    /** Records the trip in the recent search history before the pieces reload it. */
    internal val addServiceHistoryUseCase: suspend (BoardingInfo) -> Unit get() = { addTripHistory(it) }

    /** Seats that are no longer available are cleared, as on every fare sheet build. */
    internal fun clearUnavailableCarSeat(boardingInfo: BoardingInfo): BoardingInfo =
        boardingInfo.clearUnavailableCarSeat()

    /**
     * Runs the fare [updater] and hands each stage of it to [reducer], for the listeners of this
     * package.
     */
    internal fun execute(
        updater: PaymentFareUpdater,
        reducer: (MapState, Async<Fare>) -> MapState,
    ): Job = suspend { updater() }.execute(reducer = reducer)

    /**
     * The drop-off goes into the recent search history by the rules of addHistory and its callers
     * (an airport never, an entry already present again, otherwise the first three old entries
     * plus the new one), but awaited, so the recent locations read next include it.
     */
    private suspend fun addTripHistory(boardingInfo: BoardingInfo) {
        // A trip without a drop-off records nothing.
        val location = boardingInfo.dropOff ?: return
        if (location.zoneType == ZoneType.AIRPORT) return
        if (location.placeId == getSavedInstanceData()?.guamAirport?.placeId) return
        val recentHistory = searchHistoryRepository.get("G_TRIP", null)
        // Example of the replacing branch: a history of A, B, C, D with new entry E is removed and
        // rewritten as A, B, C, E.
        if (location.placeId in recentHistory.map { it.id }) {
            searchHistoryRepository.add(location.toSearchHistoryData())
        } else {
            searchHistoryRepository.remove(recentHistory)
            searchHistoryRepository.addAll(recentHistory.take(3).plus(location.toSearchHistoryData()))
        }
    }

    /**
     * Runs the log call in viewModelScope. Any failure is only logged, so the caller gets neither
     * a result nor an error.
     */
    internal fun saveGooglePlace(latLng: LatLng, placeId: String, placeName: String) {
        viewModelScope.launch {
            runCatching {
                sendInitialLocationLog(latLng, placeId, placeName)
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * The camera frames both ends of the trip; a missing end throws.
     */
    private fun BoardingInfo.routeBounds(): MapPosition {
        val pickUp = pickUp ?: throw IllegalStateException()
        val dropOff = dropOff ?: throw IllegalStateException()
        return LatLngBoundsPosition(
            LatLngBounds.Builder()
                .include(LatLng(pickUp.latitude, pickUp.longitude))
                .include(LatLng(dropOff.latitude, dropOff.longitude))
                .build()
        )
    }

    /**
     * Both car seat counts go to zero only when a car seat is set but is no longer available;
     * otherwise the same instance comes back unchanged.
     */
    private fun BoardingInfo.clearUnavailableCarSeat(): BoardingInfo =
        if (isAvailableCarSeat().not() && isExistCarSeat()) {
            copy(
                carSeatMediumCount = 0,
                carSeatSmallCount = 0,
            )
        } else {
            this
        }

    /**
     * The folded sheet is the starting sheet here, and a failure stays as Fail because no earlier
     * sheet exists.
     */
    private fun loadInitialBottomSheet() {
        suspend {
            loadFoldedLocation()
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Records a location in the background. The saved airport place is skipped, but the zone type
     * is not checked here, so callers check for airports themselves. A present entry is added
     * again, while a new one replaces the history with the first three old entries plus itself.
     * The reducer keeps the state as is, so neither success nor failure is stored.
     */
    fun addHistory(location: Location2) {
        if (location.placeId == getSavedInstanceData()?.guamAirport?.placeId) return

        suspend {
            val recentHistory = searchHistoryRepository.get("G_TRIP", null)
            if (location.placeId in recentHistory.map { it.id }) {
                searchHistoryRepository.add(location.toSearchHistoryData())
            } else {
                searchHistoryRepository.remove(recentHistory)
                val lastItem = recentHistory.take(3).plus(location.toSearchHistoryData())
                searchHistoryRepository.addAll(lastItem)
            }
            Unit
        }.execute {
            copy()
        }
    }

    /**
     * Moves from the expanded search sheet to Fare. With coordinates, the looked-up place fills
     * the end named by the sheet's search target: pick-up for Origin, drop-off otherwise. Without
     * coordinates the boarding info is kept. This path does no service-area or zone-type check,
     * and any failure restores the expanded sheet.
     */
    fun expandedSingleLocationToFare(
        latitude: Double?,
        longitude: Double?,
        oldBottomSheet: ExpandedLocation,
    ) {
        setFareBottomSheet(
            {
                val boardingInfo = oldBottomSheet.boardingInfo
                if (latitude != null && longitude != null) {
                    val location = getLocation(latitude, longitude, oldBottomSheet)
                        .copy(searchTarget = oldBottomSheet.searchTarget)
                    if (oldBottomSheet.searchTarget == SearchTarget.Origin) {
                        boardingInfo.copy(pickUp = location)
                    } else {
                        boardingInfo.copy(dropOff = location)
                    }
                } else {
                    boardingInfo
                }
            },
            oldBottomSheet,
        )
    }

    /**
     * Opens panning centred on the chosen styled place. old is taken from the expanded sheet's own
     * old, so leaving panning skips past the search sheet.
     */
    fun expandedSingleLocationToPanning(
        styledLocation: StyledLocation,
        bottomSheet: ExpandedLocation,
    ) {
        suspend {
            MapPanning(
                isUpdate = false,
                initialLocation = PositionSource.LocationFrom(styledLocation.toLocation(bottomSheet.searchTarget)),
                boardingInfo = bottomSheet.boardingInfo,
                old = bottomSheet.old,
                searchTarget = bottomSheet.searchTarget,
            )
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Opens the expanded search for searchTarget from the current sheet, which becomes old.
     * Recommendations are made around the pick-up, or the list is empty when no pick-up is set. A
     * missing current sheet fails.
     */
    fun fareToExpandedSingleLocation(
        searchTarget: SearchTarget,
    ) {
        withState { state ->
            suspend {
                val bottomSheet = state.bottomSheetValue ?: throw IllegalStateException()
                val pickUp = bottomSheet.boardingInfo.pickUp
                val recommendations = if (pickUp != null) getRecommendationList(pickUp) else emptyList()
                ExpandedLocation(null, false, null, recommendations, bottomSheet.boardingInfo, bottomSheet, searchTarget)
            }.execute { copy(bottomSheet = it) }
        }
    }

    /**
     * Opens panning at the given point and clears the end named by searchTarget: pick-up for
     * Origin, drop-off for any other target. The current sheet becomes old, and a missing current
     * sheet fails.
     */
    fun fareToPanning(
        lat: Double,
        lng: Double,
        searchTarget: SearchTarget,
    ) {
        withState { state ->
            suspend {
                val bottomSheet = state.bottomSheetValue ?: throw IllegalStateException()
                MapPanning(
                    isUpdate = false,
                    initialLocation = PositionSource.LatLngFrom(com.kakao.t.library.core.model.LatLng(lat, lng)),
                    boardingInfo = when (searchTarget) {
                        SearchTarget.Origin -> bottomSheet.boardingInfo.copy(pickUp = null)
                        else -> bottomSheet.boardingInfo.copy(dropOff = null)
                    },
                    old = bottomSheet,
                    searchTarget = searchTarget,
                )
            }.execute { copy(bottomSheet = it) }
        }
    }

    /**
     * Stores destinationId as the keyword only while the current sheet is ExpandedLocation;
     * otherwise nothing changes.
     */
    fun updateExpandedLocationBottomSheet(destinationId: String?) {
        withState { state ->
            val bottomSheet = state.bottomSheetValue as? ExpandedLocation ?: return@withState
            suspend {
                bottomSheet.copy(keyword = destinationId)
            }.execute { copy(bottomSheet = it) }
        }
    }

    /**
     * The passenger sheet reuses the Fare's camera position and keeps the Fare as old.
     */
    fun fareToPassengerInfo(
        bottomSheet: Fare,
    ) {
        suspend {
            PassengerInfo(boardingInfo = bottomSheet.boardingInfo, old = bottomSheet, initialCameraPosition = bottomSheet.initialCameraPosition)
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * oldBottomSheet is passed as before, so equal trip ends raise SameLocationException, and the
     * init handler shows the Fare again.
     */
    fun fareToReservationDate(
        boardingInfo: BoardingInfo,
        oldBottomSheet: Fare,
    ) {
        suspend {
            buildReservationBottomSheet(boardingInfo, oldBottomSheet)
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Awaits the latest state so the coupon request uses its current originPrice.
     */
    suspend fun getCoupons(): List<Coupon2> = awaitState().let { state ->
        getCoupons.invoke(state.originPrice)
    }

    fun hasPendingPayment(hasPendingPayment: Boolean) {
        setState {
            copy(hasPendingPayment = hasPendingPayment)
        }
    }

    /**
     * Centres the camera on the last known location, or on a fresh fix when there is none. Errors
     * from the source are swallowed, so having no fix fails cameraPosition with
     * IllegalStateException.
     */
    fun moveToCurrentLocation() {
        suspend {
            val location = locationProvider.lastLocation
                .switchIfEmpty(locationProvider.location.toMaybe())
                .onErrorComplete()
                .awaitSingleOrNull()
                ?: throw IllegalStateException()
            LatLngPosition(location.lat, location.lng)
        }.execute { copy(cameraPosition = it) }
    }

    /**
     * Takes the point where panning stopped. The point gets its zone type and the sheet's search
     * target, then fills the pick-up for Origin or the drop-off otherwise. A sheet without a
     * target, a point outside the service area or a failed lookup restores the panning sheet.
     */
    fun panningToFare(
        latitude: Double,
        longitude: Double,
        oldBottomSheet: MapPanning,
    ) {
        setFareBottomSheet(
            {
                val searchTarget = oldBottomSheet.searchTarget ?: throw IllegalStateException()
                checkServiceArea(latitude, longitude, oldBottomSheet)
                val zoneType = getZoneType(latitude, longitude)
                val location = getLocation(latitude, longitude, oldBottomSheet)
                    .copy(zoneType = zoneType, searchTarget = searchTarget)
                if (searchTarget == SearchTarget.Origin) {
                    oldBottomSheet.boardingInfo.copy(pickUp = location)
                } else {
                    oldBottomSheet.boardingInfo.copy(dropOff = location)
                }
            },
            oldBottomSheet,
        )
    }

    /**
     * Goes back to the current sheet's old, or rebuilds the folded sheet when there is none. If
     * that rebuild fails, the current sheet stays in place.
     */
    fun popBottomSheet() {
        withState { state ->
            val bottomSheetValue = state.bottomSheetValue
            suspend {
                bottomSheetValue?.old ?: loadFoldedLocation()
            }.execute {
                copy(bottomSheet = if (it is Fail && bottomSheetValue != null) Success(bottomSheetValue) else it)
            }
        }
    }

    /**
     * Needs requestBookingVo from setRequestBookingVo, and without it bookingResponse fails. A
     * created booking is passed to addServiceHistory before it is stored, and an error from either
     * call ends as Fail.
     */
    fun requestBooking() {
        withState { state ->
            suspend {
                val requestBookingVo = state.requestBookingVo ?: throw IllegalStateException()
                requestBooking.invoke(requestBookingVo).also { addServiceHistory.invoke(it) }
            }.execute { copy(bookingResponse = it) }
        }
    }

    /**
     * Without saved data or a product, a common error toast is set instead of a dialog. Otherwise
     * the dialog combines the saved cancel fare rule and guide sentences with the product.
     */
    fun requestProductDetailDialog(product: Product?) {
        withState { state ->
            val savedInstanceData = state.savedInstanceData ?: run {
                setAction(Notice2.Toast(StringIds.base_error_common))
                return@withState
            }
            product ?: run {
                setAction(Notice2.Toast(StringIds.base_error_common))
                return@withState
            }

            val cancelFareRule = savedInstanceData.cancelFareRule
            val luggageGuideSentences = savedInstanceData.policy.policy.luggageGuideSentences
            val etcGuideSentences = savedInstanceData.etcGuideSentences

            setDialog(ProductDetail(cancelFareRule, etcGuideSentences, luggageGuideSentences, product))
        }
    }

    /**
     * Stores the given sheet through execute, so bottomSheet passes through Loading before
     * Success.
     */
    fun requestSaveBottomSheet(bottomSheet: LocationState) {
        suspend {
            bottomSheet
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Only the tooltip flag changes, and the Fare passed in replaces whatever sheet is current.
     */
    fun requestTimeOverTooltipVisibility(
        bottomSheet: Fare,
        visibility: Boolean,
    ) {
        suspend {
            bottomSheet.copy(isVisibleTimeOverTooltip = visibility)
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * The boarding info builder runs inside the job. Any failure, SameLocationException included,
     * restores oldBottomSheet when it is non-null.
     */
    fun requestUpdateReservationDate(
        buildBoardingInfo: suspend () -> BoardingInfo,
        oldBottomSheet: LocationState?,
    ) {
        suspend {
            buildReservationBottomSheet(buildBoardingInfo(), oldBottomSheet)
        }.execute {
            copy(bottomSheet = if (it is Fail && oldBottomSheet != null) Success(oldBottomSheet) else it)
        }
    }

    /**
     * Each call replaces the previously stored action.
     */
    fun setAction(action: Notice2) {
        setState {
            copy(action = action)
        }
    }

    /**
     * Clears the booking result, so a failed booking can be tried again from the fare sheet.
     */
    fun setBookingResponse() {
        setState { copy(bookingResponse = Uninitialized) }
    }

    /**
     * cameraPosition is Loading until the job stores the given position. The returned Job can be
     * cancelled or joined.
     */
    fun setCameraPosition(cameraPosition: MapPosition): Job = suspend {
        cameraPosition
    }.execute { copy(cameraPosition = it) }

    fun setDialog(dialog: SheetContent) {
        setState { copy(dialog = dialog) }
    }

    /**
     * Builds the same expanded sheet as fareToExpandedSingleLocation, with the current sheet as
     * old.
     */
    fun setExpandedLocationBottomSheet(
        searchTarget: SearchTarget,
    ) {
        withState { state ->
            suspend {
                val bottomSheet = state.bottomSheetValue ?: throw IllegalStateException()
                val pickUp = bottomSheet.boardingInfo.pickUp
                val recommendations = if (pickUp != null) getRecommendationList(pickUp) else emptyList()
                ExpandedLocation(null, false, null, recommendations, bottomSheet.boardingInfo, bottomSheet, searchTarget)
            }.execute { copy(bottomSheet = it) }
        }
    }

    /**
     * Central builder for Fare. The boarding info is built inside the job, unavailable car seats
     * are cleared, and the camera starts on both trip ends; routeBounds throws when either end is
     * missing. On any failure an old sheet is restored as Success, while with no old sheet
     * bottomSheet stays Fail. The new Fare has no product, so the init subscription starts the
     * estimate load.
     */
    fun setFareBottomSheet(
        buildBoardingInfo: suspend () -> BoardingInfo,
        oldBottomSheet: LocationState?,
    ): Job = suspend {
        buildBoardingInfo().clearUnavailableCarSeat().let { Fare(boardingInfo = it, old = oldBottomSheet, initialCameraPosition = it.routeBounds()) }
    }.execute {
        copy(bottomSheet = if (it is Fail && oldBottomSheet != null) Success(oldBottomSheet) else it)
    }

    /**
     * Rebuilds the folded sheet around the given point, and any failure restores the given sheet.
     */
    fun setFoldedLocationBottomSheet(
        lat: Double,
        lng: Double,
        bottomSheet: LocationState,
    ) {
        suspend {
            val location = getLocation(lat, lng, bottomSheet)
            val boardingInfo = BoardingInfo().copy(pickUp = location)
            val latLngPosition = LatLngPosition(lat, lng)
            val recentLocations = loadRecentLocations()
            val recommendations = getRecommendationList(location)

            FoldedLocation(recentLocations, recommendations, boardingInfo, latLngPosition)
        }.execute {
            copy(bottomSheet = if (it is Fail) Success(bottomSheet) else it)
        }
    }

    /**
     * Writes the shown-info preference. The reducer returns the state unchanged, so isShownInfo
     * changes only through the flow that observeShownInfo watches.
     */
    fun setIsShownInfo(): Job = suspend {
        prefsStore.setIsShownInfo()
    }.execute {
        this
    }

    /**
     * Ignored unless the current sheet is MapPanning. The coordinate version of
     * updateExpandedLocationBottomSheet reads this flag to decide whether the initial place still
     * applies.
     */
    fun setMapPanningCameraMoved(have: Boolean) {
        withState { state ->
            if (state.bottomSheet() is MapPanning) {
                setState { copy(mapPanningCameraMoved = have) }
            }
        }
    }

    /**
     * Centres the camera on the current sheet's pick-up, and fails when none is set.
     */
    fun setOriginalCameraPosition() {
        withState { state ->
            suspend {
                val pickUp = state.bottomSheetValue?.boardingInfo?.pickUp ?: throw IllegalStateException()
                LatLngPosition(pickUp.latitude, pickUp.longitude)
            }.execute { copy(cameraPosition = it) }
        }
    }

    /**
     * Panning starts at the styled place when one is given. Otherwise it starts at the drop-off
     * for Destination, or at the pick-up for any other or missing target, and fails when neither
     * is set. A missing target defaults to Origin.
     */
    fun setPanningBottomSheet(
        bottomSheet: LocationState,
        styledLocation: StyledLocation? = null,
    ) {
        suspend {
            val boardingInfo = bottomSheet.boardingInfo
            val location = styledLocation?.toLocation(bottomSheet.searchTarget)
                ?: (if (bottomSheet.searchTarget == SearchTarget.Destination) boardingInfo.dropOff else boardingInfo.pickUp)
                ?: throw IllegalStateException()
            MapPanning(
                isUpdate = false,
                initialLocation = PositionSource.LocationFrom(location),
                boardingInfo = boardingInfo,
                old = bottomSheet,
                searchTarget = bottomSheet.searchTarget ?: SearchTarget.Origin,
            )
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * The camera is recomputed from both trip ends here, unlike in fareToPassengerInfo, so a
     * missing end fails.
     */
    fun setPassengerInfoBottomSheet(
        boardingInfo: BoardingInfo,
        bottomSheet: LocationState,
    ) {
        suspend {
            PassengerInfo(boardingInfo = boardingInfo, old = bottomSheet, initialCameraPosition = boardingInfo.routeBounds())
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Only stores the booking request, which requestBooking later sends. RequestBookingVo takes
     * these values in a different order from this signature.
     */
    fun setRequestBookingVo(
        paymentMethod: PaymentProviders.PaymentMethod2,
        tPointApplied: Boolean,
        couponId: String?,
        boardingInfo: BoardingInfo,
        contact: Contact,
        estimateSrl: Int,
    ) {
        setState {
            copy(
                requestBookingVo = RequestBookingVo(
                    boardingInfo,
                    estimateSrl,
                    paymentMethod,
                    tPointApplied,
                    couponId,
                    contact,
                ),
            )
        }
    }

    /**
     * With coordinates, checks the service area and sets the drop-off from the lookup, without a
     * zone type; without coordinates the boarding info is kept. A point outside the area or equal
     * trip ends raise exceptions that the init handler turns back into oldBottomSheet.
     */
    fun setReservationDateBottomSheet(
        latitude: Double?,
        longitude: Double?,
        oldBottomSheet: LocationState,
    ) {
        suspend {
            val boardingInfo = if (latitude != null && longitude != null) {
                checkServiceArea(latitude, longitude, oldBottomSheet)
                val location = getLocation(latitude, longitude, oldBottomSheet)
                oldBottomSheet.boardingInfo.copy(dropOff = location)
            } else {
                oldBottomSheet.boardingInfo
            }
            buildReservationBottomSheet(boardingInfo, oldBottomSheet)
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Fails unless the current sheet is a Fare; the contact goes into that sheet's boarding info.
     */
    fun setSelectedContact(
        contact: Contact,
    ) {
        withState { state ->
            suspend {
                val bottomSheet = state.bottomSheetValue as? Fare ?: throw IllegalStateException()
                bottomSheet.copy(boardingInfo = bottomSheet.boardingInfo.copy(contact = contact))
            }.execute { copy(bottomSheet = it) }
        }
    }

    /**
     * Uses the given Fare or else the current one and clears car seats that are no longer
     * available. With neither, the job fails.
     */
    fun updateBoardingDateTimeOnFare(
        bottomSheetValue: Fare? = null,
    ) {
        withState { state ->
            suspend {
                val fareState = bottomSheetValue
                    ?: state.bottomSheetValue as? Fare
                    ?: throw IllegalStateException()
                fareState.copy(boardingInfo = fareState.boardingInfo.clearUnavailableCarSeat())
            }.execute { copy(bottomSheet = it) }
        }
    }

    /**
     * Replaces the payment info on the current Fare, null included, and fails unless the current
     * sheet is a Fare.
     */
    fun updatePaymentInfoOnFare(
        paymentInfo: PaymentInfo?,
    ) {
        withState { state ->
            suspend {
                val bottomSheetValue = state.bottomSheetValue as? Fare ?: throw IllegalStateException()

                val newBoardingInfo = bottomSheetValue.boardingInfo.copy(paymentInfo = paymentInfo)

                bottomSheetValue.copy(boardingInfo = newBoardingInfo)
            }.execute { copy(bottomSheet = it) }
        }
    }

    /**
     * Overload for a picked place. It checks the service area, looks up the zone type and sets the
     * end chosen by the sheet's search target. Any failure, including the area check, restores the
     * expanded sheet.
     */
    fun expandedSingleLocationToFare(
        location: Location2,
        oldBottomSheet: ExpandedLocation,
    ) {
        setFareBottomSheet(
            {
                checkServiceArea(location.latitude, location.longitude, oldBottomSheet)
                val searchTarget = oldBottomSheet.searchTarget
                val zoneType = getZoneType(location.latitude, location.longitude)
                val newLocation = location.copy(zoneType = zoneType, searchTarget = searchTarget)
                if (searchTarget == SearchTarget.Origin) {
                    oldBottomSheet.boardingInfo.copy(pickUp = newLocation)
                } else {
                    oldBottomSheet.boardingInfo.copy(dropOff = newLocation)
                }
            },
            oldBottomSheet,
        )
    }

    /**
     * Sets the pick-up from the panning position and moves on to searching for the destination.
     * newOld unwraps an expanded sheet to its own old, so repeated updates do not nest sheets.
     */
    fun updateExpandedLocationBottomSheet(
        lat: Double,
        lng: Double,
        bottomSheet: LocationState,
    ) {
        suspend {
            val state = awaitState()
            // Keeps the initially chosen place while the user has not moved the map.
            val curPosition = when {
                bottomSheet is MapPanning &&
                    bottomSheet.initialLocation is PositionSource.LocationFrom &&
                    !state.mapPanningCameraMoved -> {
                    (bottomSheet.initialLocation as PositionSource.LocationFrom).location
                }
                else -> getLocation(lat, lng, bottomSheet)
            }
            // Only the pick-up is replaced, and the target becomes Destination whatever the
            // sheet's own target was.
            val newBoardingInfo = bottomSheet.boardingInfo.copy(pickUp = curPosition)
            val newSearchTarget = SearchTarget.Destination
            val newOld = if (bottomSheet is ExpandedLocation) bottomSheet.old else bottomSheet
            val recommendations = getRecommendationList(curPosition)

            ExpandedLocation(null, false, null, recommendations, newBoardingInfo, newOld, newSearchTarget)
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Opens panning at the end the expanded sheet targets: the drop-off for Destination, otherwise
     * the pick-up. It fails when that end is not set.
     */
    fun expandedSingleLocationToPanning(
        bottomSheet: ExpandedLocation,
    ) {
        suspend {
            val location = (
                if (bottomSheet.searchTarget == SearchTarget.Destination) {
                    bottomSheet.boardingInfo.dropOff
                } else {
                    bottomSheet.boardingInfo.pickUp
                }
                ) ?: throw IllegalStateException()
            MapPanning(
                isUpdate = false,
                initialLocation = PositionSource.LocationFrom(location),
                boardingInfo = bottomSheet.boardingInfo,
                old = bottomSheet.old,
                searchTarget = bottomSheet.searchTarget,
            )
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Overload for a picked drop-off: area check, search target, zone type, then the reservation
     * sheet. A sheet without a search target fails. Non-airport places are added to history in the
     * background before the sheet is built.
     */
    fun setReservationDateBottomSheet(
        location: Location2,
        oldBottomSheet: LocationState,
    ) {
        suspend {
            checkServiceArea(location.latitude, location.longitude, oldBottomSheet)
            val searchTarget = oldBottomSheet.searchTarget ?: throw IllegalStateException()
            val zoneType = getZoneType(location.latitude, location.longitude)
            val newLocation = location.copy(
                zoneType = zoneType,
                searchTarget = searchTarget,
            )

            val newBoardingInfo = oldBottomSheet.boardingInfo.copy(dropOff = newLocation)

            if (zoneType != ZoneType.AIRPORT) addHistory(newLocation)

            buildReservationBottomSheet(
                newBoardingInfo,
                oldBottomSheet,
            )
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Overload for a picked pick-up. The area check, zone type and search target are applied
     * first, then the sheet moves to destination search with recommendations around the new
     * pick-up. A missing target fails.
     */
    fun updateExpandedLocationBottomSheet(
        location: Location2,
        bottomSheet: LocationState,
    ) {
        suspend {
            checkServiceArea(location.latitude, location.longitude, bottomSheet)

            val searchTarget = bottomSheet.searchTarget ?: throw IllegalStateException()

            val zoneType = getZoneType(location.latitude, location.longitude)
            val newLocation = location.copy(zoneType = zoneType, searchTarget = searchTarget)
            val newBoardingInfo = bottomSheet.boardingInfo.copy(pickUp = newLocation)
            val newOld = if (bottomSheet is ExpandedLocation) bottomSheet.old else bottomSheet

            val recommendations = getRecommendationList(newLocation)

            ExpandedLocation(null, false, null, recommendations, newBoardingInfo, newOld, SearchTarget.Destination)
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Refreshes the recommendations around the pick-up, and fails when no pick-up is set.
     */
    fun updateExpandedLocationBottomSheet(bottomSheet: ExpandedLocation) {
        suspend {
            val pickUp = bottomSheet.boardingInfo.pickUp ?: throw IllegalStateException()
            bottomSheet.copy(recommendationList = getRecommendationList(pickUp))
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Switches only the search target on the given sheet; other fields stay as they are.
     */
    fun updateExpandedLocationBottomSheet(
        searchTarget: SearchTarget,
        bottomSheet: ExpandedLocation,
    ) {
        suspend {
            bottomSheet.copy(searchTarget = searchTarget)
        }.execute { copy(bottomSheet = it) }
    }

    /**
     * Resolves every dependency from the Koin root scope and the screen arguments from the view
     * model context, then passes them to the constructor by position.
     */
    companion object : MavericksViewModelFactory<FareMapViewModel, MapState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: MapState,
        ): FareMapViewModel {
            val koin = KoinHolder.koinInstance.koin
            val args = viewModelContext.args<Destination.Map2>()
            val getSavedInstanceData: GetSavedData = koin.scopeRegistry.rootScope.get()
            val getPaymentInfo: GetInitialPaymentInfo = koin.scopeRegistry.rootScope.get()
            val getCurrentLocation: ServiceAreaUseCase = koin.scopeRegistry.rootScope.get()
            val getLocation: ServiceAreaSearchUseCase = koin.scopeRegistry.rootScope.get()
            val getProducts: GetRoamingEstimates = koin.scopeRegistry.rootScope.get()
            val requestBooking: CreateRoamingBooking = koin.scopeRegistry.rootScope.get()
            val locationRepository: LocationSearchRepository = koin.scopeRegistry.rootScope.get()
            val searchHistoryRepository: SearchHistoryRepository = koin.scopeRegistry.rootScope.get()
            val roamingRemoteRepository: RoamingRepository = koin.scopeRegistry.rootScope.get()
            val recentContactRepository: ContactRepository = koin.scopeRegistry.rootScope.get()
            val lastPaymentMethodRepository: LastPaymentMethodCache = koin.scopeRegistry.rootScope.get()
            val locationProvider: LocationFlowSource = koin.scopeRegistry.rootScope.get()
            val prefsStore: ShareSettings = koin.scopeRegistry.rootScope.get()
            val getCoupons: CouponListUseCase = koin.scopeRegistry.rootScope.get()
            val getVerticalPopup: GetCategoryName = koin.scopeRegistry.rootScope.get()
            val addServiceHistory: AddServiceHistoryUseCase = koin.scopeRegistry.rootScope.get()
            val getZoneType: GetZoneType = koin.scopeRegistry.rootScope.get()
            val getRecommendationList: GetRoamingRecommendations = koin.scopeRegistry.rootScope.get()
            val getGoogleLocationList: LocationSearchUseCase = koin.scopeRegistry.rootScope.get()
            val sendInitialLocationLog: InitialLocationLogger = koin.scopeRegistry.rootScope.get()
            return FareMapViewModel(
                state,
                args,
                getSavedInstanceData,
                getVerticalPopup,
                getPaymentInfo,
                getCurrentLocation,
                getRecommendationList,
                getLocation,
                getProducts,
                getCoupons,
                getZoneType,
                requestBooking,
                addServiceHistory,
                locationRepository,
                searchHistoryRepository,
                roamingRemoteRepository,
                recentContactRepository,
                lastPaymentMethodRepository,
                locationProvider,
                prefsStore,
                getGoogleLocationList,
                sendInitialLocationLog,
            )
        }
    }
}
