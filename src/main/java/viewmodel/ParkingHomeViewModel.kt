/*
 * Loads the parking lots recommended around the user or a destination through ParkingHomeApi and
 * turns them into the list, header and camera points the home shows. Every load reads the home
 * filter when it runs, and lastRecommend records what the last search was, so a filter change or a
 * reload repeats that search with the new filter. Each fetch cancels the load still running in
 * loadJob before it starts. A deep link type set here is taken by the next load, which then
 * reports its failure as a deep link error. The in/out logs that getOnSitePick loads are kept and
 * later reused by the pick log and the on-site apply click.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import adapter.FilterChip
import app.links.Vehicle
import app.module.KoinAware
import app.parking3.ParkingManager
import app.place.search.PlaceSearchService
import app.product.url.ParkingUrls
import app.resource.ResourceProvider
import app.usecase4.CurrentCoordinateUseCase
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kakao.parking.data.model.Day
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.GarriVexState
import com.kakao.parking.data.model.ParkingInOutLog
import com.kakao.parking.domain.model.DeepLinkType
import com.kakao.parking.domain.model.FilterResult
import com.kakao.parking.domain.model.OnSitePopup
import com.kakao.parking.domain.model.PlaceData
import com.kakao.parking.domain.model.Recommend
import com.kakao.parking.domain.model.RecommendData
import com.kakao.parking.domain.model.RecommendParkingLot
import com.kakao.parking.presentation.LoadingIndicator
import com.kakao.parking.presentation.ParkingPresenter
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.vectormap.LatLng
import dialogs.ParkingDialog
import errorhandler.ErrorHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import onsite.OnSiteApply
import org.koin.core.component.inject
import parking.garrivex.ParkingPassApi
import parkingpass.ParkingPassInfoApi
import parkingpass.SingleLiveEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * The view model of the older parking plugin's home (ParkingHomeFragment and its location
 * fragment), which the fragments get from Koin.
 *
 * It loads the parking lots recommended around the current location or a searched destination
 * (narrowed by the home filter), the user's season tickets, the on-site popups of recent in/out
 * logs and the unseen coupons, keeps the bottom sheet and map state of the screen, and hands the
 * screen's clicks on as one-shot events.
 */
class ParkingHomeViewModel : ViewModel(), ParkingPresenter, KoinAware {

    /**
     * These three come from ParkingPresenter and are set by the screen; the load uses loading and
     * errorHandler only through safe calls, so with none set it shows no indicator and an ordinary
     * failure is only logged.
     */
    override var dialog: ParkingDialog? = null
    override var loading: LoadingIndicator? = null
    override var errorHandler: ErrorHandler? = null

    /**
     * Both APIs are created lazily from ParkingManager.delegate.retrofit, so that retrofit must
     * exist by the first call that uses them, not when this view model is built.
     */
    private val api: ParkingHomeApi by lazy { ParkingManager.delegate.retrofit.create(ParkingHomeApi::class.java) }
    private val passApi: ParkingPassInfoApi by lazy { ParkingManager.delegate.retrofit.create(ParkingPassInfoApi::class.java) }
    /**
     * Injected lazily through KoinAware, so each one is resolved on first use.
     */
    private val currentCoordinate: CurrentCoordinateUseCase by inject()
    private val resources: ResourceProvider by inject()
    private val placeSearch: PlaceSearchService by inject()
    private val parkingPassApi: ParkingPassApi by inject()

    // region state
    private val _recommendData = MutableLiveData<RecommendData>()
    val recommendData: LiveData<RecommendData> = _recommendData

    /** The focused lot and its position in the list. */
    private val _currentParkingLot = MutableLiveData<Pair<RecommendParkingLot, Int>>()
    val currentParkingLot: LiveData<Pair<RecommendParkingLot, Int>> = _currentParkingLot

    private val _currentLocation = MutableLiveData<Coordinate?>()
    val currentLocation: LiveData<Coordinate?> = _currentLocation

    private val _isSearchResultPage = MutableLiveData(false)
    val isSearchResultPage: LiveData<Boolean> = _isSearchResultPage

    private val _filterResult = MutableLiveData(FilterResult())
    val filterResult: LiveData<FilterResult> = _filterResult

    private val _filterList = MutableLiveData<List<FilterChip>>()
    val filterList: LiveData<List<FilterChip>> = _filterList

    private val _filterTooltip = MutableLiveData(false)
    val filterTooltip: LiveData<Boolean> = _filterTooltip

    private val _bottomSheetState = MutableLiveData<Int>()
    val bottomSheetState: LiveData<Int> = _bottomSheetState

    private val _bottomSheetDraggable = MutableLiveData(true)
    val bottomSheetDraggable: LiveData<Boolean> = _bottomSheetDraggable

    private val _isCurrentLocatedCamera = MutableLiveData(false)
    val isCurrentLocatedCamera: LiveData<Boolean> = _isCurrentLocatedCamera

    private val _mapIsReady = MutableLiveData(false)
    val mapIsReady: LiveData<Boolean> = _mapIsReady

    private val _visibleLocation = MutableLiveData(false)
    val visibleLocation: LiveData<Boolean> = _visibleLocation

    private val _seasonTickets = MutableLiveData<List<GarriVex>>(emptyList())
    val seasonTickets: LiveData<List<GarriVex>> = _seasonTickets

    private val _hasAvailableCoupon = MutableLiveData(false)
    val hasAvailableCoupon: LiveData<Boolean> = _hasAvailableCoupon

    private val _progressLoading = MutableLiveData(false)
    val progressLoading: LiveData<Boolean> = _progressLoading

    private val _vehicles = MutableLiveData<List<Vehicle>>(emptyList())
    val vehicles: LiveData<List<Vehicle>> = _vehicles

    private val _vehicle = MutableLiveData<Vehicle?>()
    val vehicle: LiveData<Vehicle?> = _vehicle

    /**
     * Set by the screen around its own camera animations; setCameraMoveEnded reads it to tell a
     * user's drag from an animation.
     */
    private var cameraAnimating = false
    private var lastCameraPosition: LatLng? = null
    /**
     * Taken and cleared at the start of the next loadParkingLots, so only that one load reports
     * its failure through deepLinkExceptionEvent.
     */
    private var deepLinkType: DeepLinkType? = null
    /**
     * The last logs getOnSitePick got; they stay empty until it succeeds, which leaves the pick
     * log with no ids and the apply click with an empty list.
     */
    private var inOutLogs: List<ParkingInOutLog> = emptyList()

    /** The last search, so a reload or a filter change repeats it. */
    private var lastRecommend: Recommend = Recommend.CurrentLocation
    /**
     * Only the most recent load keeps running: a cancelled one throws CancellationException out of
     * its request, so it never writes its results.
     */
    private var loadJob: Job? = null
    // endregion

    // region events
    val animateCameraEvent = SingleLiveEvent<CameraTarget?>()
    /**
     * Each recommend click carries the filter's date, so the lot opened matches the day and hour
     * the list was searched for.
     */
    val clickRecommendItem = SingleLiveEvent<Pair<RecommendParkingLot, Date>>()
    val clickFreeParkingInfo = SingleLiveEvent<Pair<RecommendParkingLot, Date>>()
    val onSitePopupEvent = SingleLiveEvent<OnSitePopup>()
    val clickBackEvent = SingleLiveEvent<Unit>()
    val clickSearchKeywordEvent = SingleLiveEvent<Unit>()
    val clickFilterItemEvent = SingleLiveEvent<Unit>()
    val clickGarriVexHistoryEvent = SingleLiveEvent<Unit>()
    val clickGarriVexNewBillEvent = SingleLiveEvent<List<GarriVex>>()
    val clickOnSiteDescEvent = SingleLiveEvent<Unit>()
    val clickOnSiteApplyEvent = SingleLiveEvent<List<OnSiteApply>>()
    val clickOnSitePreApplyEvent = SingleLiveEvent<List<Vehicle>>()
    val clickAvailableCouponEvent = SingleLiveEvent<Unit>()
    val deepLinkExceptionEvent = SingleLiveEvent<Pair<Throwable, DeepLinkType?>>()
    val navigateSeasonBillingEvent = SingleLiveEvent<GarriVex>()
    val navigateSeasonDetailEvent = SingleLiveEvent<GarriVex>()
    val showGarriVexAlertEvent = SingleLiveEvent<String>()
    val navigateParkingLotEvent = SingleLiveEvent<String>()
    // endregion

    /** Where the camera goes: a point and the zoom level (-1 keeps the current one). */
    data class CameraTarget(val coordinate: Coordinate, val zoomLevel: Int = -1)

    // region loading
    fun getCurrentLocation() {
        viewModelScope.launch {
            // runCatching also catches CancellationException, so onFailure rethrows it to keep the
            // coroutine cancellable; any other failure just leaves currentLocation as it was.
            val coordinate = runCatching { currentCoordinate() }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull() ?: return@launch
            _currentLocation.value = coordinate
        }
    }

    /**
     * Falls back to the last known location when the use case fails; with neither, the coroutine
     * ends before anything is loaded or any progress is shown.
     */
    fun fetchCurrentLocationParkingLots() {
        lastRecommend = Recommend.CurrentLocation
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val coordinate = runCatching { currentCoordinate() }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull() ?: _currentLocation.value ?: return@launch
            _currentLocation.value = coordinate
            _isCurrentLocatedCamera.value = true
            loadParkingLots(coordinate, null, Recommend.Search.HOME, isSearchResult = false)
        }
    }

    /**
     * A destination search clears the current-location camera flag, since the camera now follows
     * the destination.
     */
    fun fetchParkingLots(destination: Coordinate, destinationName: String?, search: Recommend.Search) {
        lastRecommend = Recommend.Destination(destination, destinationName, search)
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _isCurrentLocatedCamera.value = false
            loadParkingLots(destination, destinationName, search, isSearchResult = true)
        }
    }

    /** Repeats the last search, with the filter as it stands now. */
    fun reloadParkingLots() {
        // Only a Destination carries its point and name; every other recommend is repeated as a
        // current-location search.
        when (val recommend = lastRecommend) {
            is Recommend.Destination -> fetchParkingLots(recommend.destination, recommend.destinationName, recommend.search)
            else -> fetchCurrentLocationParkingLots()
        }
    }

    private suspend fun loadParkingLots(
        destination: Coordinate,
        destinationName: String?,
        search: Recommend.Search,
        isSearchResult: Boolean,
    ) {
        // The filter is read here rather than passed in, so a filter stored just before a reload
        // is the one sent.
        val filter = getFilter()
        val linkType = deepLinkType
        deepLinkType = null
        _progressLoading.value = true
        loading?.show()
        try {
            // An empty type list becomes null, and Retrofit leaves a null @Query value out of the
            // URL; the date is sent as yyyy-MM-dd and the hour as the filter's hour.
            val result = api.searchParkingLots(
                url = ParkingUrls.getUrlOfGetSearch(),
                latitude = destination.latitude,
                longitude = destination.longitude,
                search = search.value,
                date = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(filter.getDate()),
                hour = filter.hour,
                types = filter.getFilterValue().ifEmpty { null },
            )
            val lots = result.parkingLots.map { it.toRecommendParkingLot(destination, resources) }
            // Search results get no header type; otherwise the server's location picks POPULAR and
            // its absence picks CURRENT, and the header text is written into the chosen constant's
            // value.
            val type = if (isSearchResult) null else if (result.location != null) {
                RecommendData.Type.POPULAR.apply { value = resources.getString(com.kakao.taxi.R.string.parking_list_header_popular) }
            } else {
                RecommendData.Type.CURRENT.apply { value = resources.getString(com.kakao.taxi.R.string.parking_list_header_current) }
            }
            _isSearchResultPage.value = isSearchResult
            // Current-location loads pass no name, so searchName becomes empty and placeData stays
            // null; the same happens for a destination whose name is empty.
            _recommendData.value = RecommendData(
                searchName = destinationName.orEmpty(),
                destination = destination,
                type = type,
                placeData = destinationName?.takeIf { it.isNotEmpty() }?.let { PlaceData(destination, it, null) },
                parkingLots = lots,
                parkingLotsCameraPoint = parkingLotsCameraPoint(destination, lots),
                isSearchResult = isSearchResult,
                isFilteredByFreeParking = filter.isContainsFreeParkingType(),
            )
            // Focus resets to the first lot at index 0; an empty result leaves the previous focus
            // as it was.
            lots.firstOrNull()?.let { _currentParkingLot.value = it to 0 }
        } catch (e: CancellationException) {
            // A load cancelled by a newer fetch shows no error.
            throw e
        } catch (e: Exception) {
            Timber.w(e, "loadParkingLots")
            // While a deep link is being handled, the failure goes to the link's screen with its
            // type instead of the error handler.
            if (linkType != null) deepLinkExceptionEvent.value = e to linkType else errorHandler?.handle(e)
        } finally {
            // Runs after success, failure and cancellation alike, so the progress flag and the
            // indicator never stay on.
            _progressLoading.value = false
            loading?.hide()
        }
    }

    /**
     * The destination comes first, then one point per lot: three lots give four points for the
     * camera to fit.
     */
    private fun parkingLotsCameraPoint(destination: Coordinate, lots: List<RecommendParkingLot>): Array<LatLng> =
        (listOf(LatLng.from(destination.latitude, destination.longitude)) +
            lots.map { LatLng.from(it.parkingLot.coord.lat, it.parkingLot.coord.lng) }).toTypedArray()

    /** The user's season tickets; those waiting for a payment are offered as new bills. */
    fun getSeasonTickets() {
        viewModelScope.launch {
            try {
                // A failure is only logged and keeps the tickets already shown.
                _seasonTickets.value = passApi.getSeasonTickets()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "getSeasonTickets")
            }
        }
    }

    /** The bills of the season tickets waiting for a payment. */
    val unpaidSeasonTickets: List<GarriVex>
        get() = _seasonTickets.value.orEmpty().filter {
            // Only these two states count as unpaid; the push in getGarriVex treats the same two
            // states as a bill.
            it.state == GarriVexState.SEASON_INIT || it.state == GarriVexState.IN_PAYMENT
        }

    /**
     * Loads the season ticket of a push: one waiting for its payment opens the bill, one with a
     * message shows it, any other its detail.
     */
    fun getGarriVex(garriVexToken: String) {
        viewModelScope.launch {
            _progressLoading.value = true
            try {
                val garriVex = passApi.getGarriVex(garriVexToken)
                val message = garriVex.garriVexMsg
                when {
                    // A ticket in an unpaid state opens its bill even when it also carries a
                    // message.
                    garriVex.state == GarriVexState.SEASON_INIT || garriVex.state == GarriVexState.IN_PAYMENT ->
                        navigateSeasonBillingEvent.value = garriVex
                    !message.isNullOrEmpty() -> showGarriVexAlertEvent.value = message
                    else -> navigateSeasonDetailEvent.value = garriVex
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "getGarriVex")
            } finally {
                _progressLoading.value = false
            }
        }
    }

    /**
     * The user's recent in/out logs: a log of a vehicle with a parking pass asks for the pass
     * (plus), other logs offer the automatic settlement.
     */
    fun getOnSitePick() {
        viewModelScope.launch {
            try {
                val logs = api.getInOutLogs(ParkingUrls.getUrlOfGetInOutLogs())
                inOutLogs = logs
                // No logs shows nothing; exactly one log at a lot with usableAuto shows Plus;
                // anything else shows Auto with the car id of the log matching the selected
                // vehicle, for example two logs with the selected vehicle's car in the second give
                // that car's id, and no match gives null.
                val popup = when {
                    logs.isEmpty() -> OnSitePopup.None
                    logs.size == 1 && logs.first().parkingLot.usableAuto -> OnSitePopup.Plus(logs.first())
                    else -> OnSitePopup.Auto(logs, logs.firstOrNull { it.car.id == _vehicle.value?.id }?.car?.id)
                }
                if (popup != OnSitePopup.None) onSitePopupEvent.value = popup
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "getOnSitePick")
            }
        }
    }

    /**
     * The mark is shown whenever the coupon response has any content, read only through the
     * content list.
     */
    fun getUncheckedAvailableCoupon() {
        viewModelScope.launch {
            try {
                val coupons = parkingPassApi.getCoupons(
                    verticalCode = VERTICAL_CODE,
                    groupId = null,
                    includeReservedStatus = null,
                    callId = null,
                    productId = null,
                )
                _hasAvailableCoupon.value = !coupons.content.isNullOrEmpty()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "getUncheckedAvailableCoupon")
            }
        }
    }

    /** Reports that an on-site pick (or, with [isPass], a pass registration) was opened. */
    fun postOnSitePickLog(isPass: Boolean) {
        viewModelScope.launch {
            try {
                // Sends the type with the ids of the kept in/out logs, skipping logs without an
                // id.
                api.postPickLog(
                    ParkingUrls.getUrlOfPostLogPick(),
                    mapOf("type" to if (isPass) "pass" else "on_site", "in_out_log_ids" to inOutLogs.mapNotNull { it.id }),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "postOnSitePickLog")
            }
        }
    }
    // endregion

    // region deep link
    /**
     * A recommendation deep link loads its own lots: around the point of the link, around the
     * place it names (around the user where the place is not found), or around the user with the
     * lot it names opened.
     */
    fun setDeepLinkType(type: DeepLinkType) {
        // Stored before any fetch, so the load started below (or later, after the place lookup)
        // takes it.
        deepLinkType = type
        when (type) {
            is DeepLinkType.Recommend ->
                fetchParkingLots(Coordinate(type.latLng.lat, type.latLng.lng), type.placeName, Recommend.Search.HOME)
            is DeepLinkType.RecommendPlace -> viewModelScope.launch {
                val place = try {
                    placeSearch.getPlace(type.placeId)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A failed place lookup is reported with the link, then the place counts as
                    // not found; the deep link type is still set, so the fallback load reports its
                    // own failure the same way.
                    deepLinkExceptionEvent.value = e to type
                    null
                }
                if (place == null) {
                    fetchCurrentLocationParkingLots()
                } else {
                    fetchParkingLots(Coordinate(place.location.lat, place.location.lng), place.name, Recommend.Search.HOME)
                }
            }
            is DeepLinkType.RecommendParkingLot -> {
                // The lot's screen is asked for first, then the list loads around the user behind
                // it.
                navigateParkingLotEvent.value = type.parkingLotId
                fetchCurrentLocationParkingLots()
            }
            else -> Unit
        }
    }
    // endregion

    // region filter
    fun setFilterTooltip(visible: Boolean) {
        _filterTooltip.value = visible
    }

    /** Rebuilds the filter chips from the filter as it stands. */
    fun setFilterResult() {
        val filter = getFilter()
        // The first chip has no lot type and is always selected, showing the day and hour; then
        // one chip per lot type follows, so N types give N+1 chips.
        _filterList.value = listOf(FilterChip(null, filter.day, filter.hour, true)) +
            FilterResult.ParkingLotType.values().map {
                FilterChip(it, filter.day, filter.hour, filter.isSelectedParkingLotTpye(it))
            }
    }

    /** Takes the filter chosen in the filter sheet and searches again with it. */
    fun setFilterResult(filterResult: FilterResult) {
        _filterResult.value = filterResult
        setFilterResult()
        // The new filter is stored first, because the reload reads it back through getFilter.
        reloadParkingLots()
    }

    /**
     * Falls back to a default filter if none is held.
     */
    fun getFilter(): FilterResult = _filterResult.value ?: FilterResult()

    /** Searches again with the filter as it stands. */
    fun applyParkingLotFilter() {
        setFilterTooltip(false)
        setFilterResult()
        reloadParkingLots()
    }

    /** Turns one lot type of the filter on or off and searches again. */
    fun toggleParkingLotType(type: FilterResult.ParkingLotType) {
        // The copy keeps the filter already held in _filterResult from changing before
        // setFilterResult stores the new one.
        val filter = getFilter().deepCopy()
        if (filter.parkingLotTypes.contains(type)) filter.parkingLotTypes.remove(type) else filter.parkingLotTypes.add(type)
        setFilterResult(filter)
    }

    val filterDate: Date get() = getFilter().getDate()

    val isTomorrow: Boolean get() = getFilter().day == Day.TOMORROW
    // endregion

    // region sheet and map
    fun setBottomSheetState(state: Int) {
        // Only a different state is set, so observers do not react to the sheet reporting the
        // state it is already in.
        if (_bottomSheetState.value != state) _bottomSheetState.value = state
    }

    /** Puts the sheet back to half height. */
    fun resetBottomSheetState() {
        setBottomSheetState(BottomSheetBehavior.STATE_HALF_EXPANDED)
    }

    fun setBottomSheetPosition(index: Int) {
        // The sheet can be dragged only while the list is at its top.
        _bottomSheetDraggable.value = index <= 0
    }

    fun setFocusPosition(index: Int) {
        // Ignored without loaded data or for an index out of range; the same lot at its index
        // again is not set a second time.
        val lots = _recommendData.value?.parkingLots ?: return
        val lot = lots.getOrNull(index) ?: return
        if (_currentParkingLot.value?.first?.id != lot.id) _currentParkingLot.value = lot to index
    }

    fun setMapIsReady(ready: Boolean) {
        _mapIsReady.value = ready
    }

    fun setVisibleLocation(visible: Boolean) {
        _visibleLocation.value = visible
    }

    fun setCameraAnimating(animating: Boolean) {
        cameraAnimating = animating
    }

    /** A move by the user (not an animation) leaves the current location. */
    fun setCameraMoveEnded(location: LatLng) {
        lastCameraPosition = location
        // An animated move keeps the current-location flag, since the screen moved the camera
        // itself.
        if (!cameraAnimating) _isCurrentLocatedCamera.value = false
    }

    fun onClickCurrentLocation() {
        val location = _currentLocation.value
        // With no known location the click only starts a location lookup; the camera moves on a
        // later click once the location is known.
        if (location == null) {
            getCurrentLocation()
            return
        }
        _isCurrentLocatedCamera.value = true
        // Zooms to DEFAULT_ZOOM_LEVEL rather than keeping the current zoom.
        animateCameraEvent.value = CameraTarget(location, DEFAULT_ZOOM_LEVEL)
    }
    // endregion

    // region vehicles
    fun setVehicles(vehicles: List<Vehicle>) {
        _vehicles.value = vehicles
    }

    fun setVehicle(vehicle: Vehicle?) {
        _vehicle.value = vehicle
    }
    // endregion

    // region clicks
    fun onClickBack() {
        clickBackEvent.value = Unit
    }

    fun onClickSearchKeyword() {
        clickSearchKeywordEvent.value = Unit
    }

    fun onClickFilterItem() {
        clickFilterItemEvent.value = Unit
    }

    fun onClickRecommendItem(lot: RecommendParkingLot) {
        clickRecommendItem.value = lot to filterDate
    }

    fun onClickFreeParkingInfo(lot: RecommendParkingLot) {
        clickFreeParkingInfo.value = lot to filterDate
    }

    fun onClickGarriVexHistory() {
        clickGarriVexHistoryEvent.value = Unit
    }

    fun onClickGarriVexNewBill() {
        // With nothing unpaid the click sends no event.
        unpaidSeasonTickets.takeIf { it.isNotEmpty() }?.let { clickGarriVexNewBillEvent.value = it }
    }

    fun onClickOnSiteDesc() {
        clickOnSiteDescEvent.value = Unit
    }

    /** Each recent in/out log can be settled on site, or registered for the pass where it may. */
    fun onClickOnSiteApply() {
        // Lots with usableAuto offer the pass for that log; the others offer a pick carrying every
        // kept log along with this one.
        clickOnSiteApplyEvent.value = inOutLogs.map {
            if (it.parkingLot.usableAuto) OnSiteApply.Pass(it) else OnSiteApply.Pick(inOutLogs, it)
        }
    }

    fun onClickOnSitePreApply() {
        clickOnSitePreApplyEvent.value = _vehicles.value.orEmpty()
    }

    fun onClickAvailableCoupon() {
        // The mark is cleared before the event, so it stays off once the coupons are opened.
        _hasAvailableCoupon.value = false
        clickAvailableCouponEvent.value = Unit
    }
    // endregion

    companion object {
        /**
         * Used by onClickCurrentLocation; a CameraTarget built without a zoom keeps -1, so the
         * camera keeps its zoom.
         */
        const val DEFAULT_ZOOM_LEVEL = 17
        /**
         * Sent as the verticalCode of the coupon request.
         */
        private const val VERTICAL_CODE = "PARKING"
    }
}
