/*
 * Holds the taxi home search state (origin, destination, waypoint, gate, the place under the map
 * center and the large POI selection) as LiveData the screen observes. Every picked place goes
 * through resolveSource, which looks it up again by location and wraps the answer in a PlaceItem,
 * posting networkErrorOccurred on failure; the set methods launch that lookup and publish the
 * result, logging failures. Origin and destination are combined into routeChange and its
 * LocationItem form. At construction it loads search history and saved places, then applies an
 * optional deep link that may fill the route and open a reservation home. Current location comes
 * from TaxiPlugin's location provider, and frequent pickup spots and traffic events are fetched on
 * demand.
 */
package com.kakao.taxi.ui.home
import kotlinx.coroutines.launch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.vertical.TaxiDeepLinkHandler
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.PlaceType
import java.time.ZonedDateTime
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resumeWithException
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.reactive.asFlow
import io.reactivex.Flowable
import kotlinx.coroutines.reactive.asPublisher
import kotlinx.coroutines.suspendCancellableCoroutine
import app.lifecycle.SingleUpdateLiveData
import app.taxi.call.NetworkErrorSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import favorite.place.FavoritePlaceService
import app.place.search.PlaceSearchService
import timber.log.Timber
import app.taxi.payment.PositionedGate
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
import app.call.repository2.FrequentLocationUseCase
import app.location8.getDistanceMeter
import com.kakao.taxi.model.AppointedReservationDeepLinkData
import com.kakao.taxi.model.AppointedReservationQRCodeDeepLinkData
import com.kakao.taxi.model.FrequentLocation
import com.kakao.t.library.core.model.TrafficEvent

class HomeSearchViewModel(
    private val searchRepository: PlaceSearchService,
    internal val deepLinkData: TaxiDeepLinkHandler.DeepLinkData?,
) : ViewModel(), NetworkErrorSource, KoinComponent {

    /**
     * Filled from the deep link's reservation time when it has one; otherwise it stays null unless
     * the screen sets it.
     */
    var reservationTime: ZonedDateTime? = null

    var largePoiNewTiaraDefault: LargePoi.GateInfo? = null

    /**
     * Records whether the last gate chosen through changeLargePoiGate came from scrolling the gate
     * list.
     */
    var largePoiScrolled = false

    // Set when the large POI moved because a gate was picked on the map complex, not by scrolling.
    var largePoiMoveFromMapComplex = false

    // Set by the home screen once the user has tapped the business option there.
    var clickBizOption = false

    /** True when the home was opened by a deep link that carries a route; the screen clears it once used. */
    var fromDeepLink: Boolean = deepLinkData != null

    /**
     * Gets a value only when the deep link carries a referrer; observers see nothing otherwise.
     */
    private val _deepLinkReferrer = MutableLiveData<String>()
    val deepLinkReferrer: LiveData<String>
        get() = _deepLinkReferrer

    /**
     * Starts as an empty list so observers see no history before refreshHistory posts the
     * repository's list.
     */
    private val _searchHistoryUpdated = MutableLiveData<List<SearchHistoryData>>(emptyList())
    val searchHistoryUpdated: LiveData<List<SearchHistoryData>> by _searchHistoryUpdated.toLiveData()

    /**
     * Each update publishes a new copy of the history list, so this view and searchHistoryUpdated
     * never hand out the same list object.
     */
    val quickSearchHistoryUpdated: LiveData<List<SearchHistoryData>> =
        _searchHistoryUpdated.map { histories -> histories.toList() }

    /**
     * Empty until refreshFavorite posts; favoriteQuickClick treats that state as no saved place.
     */
    private val _favoritePlaceUpdated: MutableLiveData<FavoritePlaceListContainer> = MutableLiveData()
    val favoritePlaceUpdated: LiveData<FavoritePlaceListContainer> by _favoritePlaceUpdated.toLiveData()

    /** Fires when the saved places changed, so the screen reads the frequent spot again. */
    val frequentChange = SingleUpdateLiveData<Unit>()

    /**
     * The resolved place under the map center, set by changeAdjustCenter; changeLargePoiGate and
     * adjustDestination read it.
     */
    internal val _placeChange: MutableLiveData<PlaceItem> = MutableLiveData()
    val placeChange: LiveData<PlaceItem> by _placeChange.toLiveData()

    /**
     * The large POI shown now, null when none; changeLargePoiGate looks up gate positions in its
     * gate list.
     */
    val largePoiChange: MutableLiveData<LargePoi?> = MutableLiveData(null)

    /**
     * The chosen gate with its index, paired with the map-center place at the moment of choice;
     * reset to null when the large POI is cleared.
     */
    internal val _largePoiGateChange: MutableLiveData<Pair<PositionedGate, PlaceItem>?> = MutableLiveData()
    val largePoiGateChange: LiveData<Pair<PositionedGate, PlaceItem>?> by _largePoiGateChange.toLiveData()

    /**
     * Written by setOrigin and search; routeChange reacts to every write.
     */
    val originChange: MutableLiveData<PlaceItem?> = MutableLiveData(null)

    internal val destinationChange: MutableLiveData<PlaceItem?> = MutableLiveData(null)

    internal val _wayPoint = MutableLiveData<PlaceItem?>(null)
    val wayPoint: LiveData<PlaceItem?> by _wayPoint.toLiveData()

    internal val _gateChange = MutableLiveData<PlaceItem?>(null)
    val gateChange: LiveData<PlaceItem?>
        get() = _gateChange

    /**
     * Source of the last lookup that recorded one. Favorite, result and history picks set it, zoom
     * lookups leave it unchanged, and a named location keeps it when it came from search or
     * favorites.
     */
    private var lastSearchFrom: PlaceItem.PlaceSource = PlaceItem.PlaceSource.UNKNOWN

    /**
     * Resolved lazily through Koin; it is declared before init because refreshFavorite and
     * applyDeepLink use it while init runs.
     */
    private val presetRepository: FavoritePlaceService by inject()

    /**
     * combine emits only after both flows have a value; both start at null, so once observed the
     * first pair is (null, null), then a new pair follows each change of either side.
     */
    val routeChange: LiveData<Pair<PlaceItem?, PlaceItem?>> = liveData {
        combine(originChange.asFlow(), destinationChange.asFlow()) { origin, destination -> origin to destination }
            .collect { emit(it) }
    }

    /**
     * Converts both ends of each route pair, keeping null for a missing end.
     */
    val locationItemsChanged: LiveData<Pair<LocationItem?, LocationItem?>> =
        routeChange.map { it.first?.toLocationItem() to it.second?.toLocationItem() }

    /**
     * Posted from resolveSource when a lookup fails with an Exception.
     */
    override val networkErrorOccurred: SingleUpdateLiveData<Unit> = SingleUpdateLiveData()

    // Location updates fall back to an empty stream when the provider fails.
    // RxJava never emits null, so the stream is read as non-null locations.
    @Suppress("UNCHECKED_CAST")
    val currentLocations: LiveData<Location> = (TaxiPlugin.locationProvider.locationUpdates as Flowable<Location>)
        .onErrorResumeNext { _: Throwable -> emptyFlow<Location>().asPublisher() }
        .asFlow()
        .filterNotNull()
        .asLiveData()

    // Replacing a job cancels the previous one.
    private var suggestionFetchJob: Job? by Delegates.observable<Job?>(null) { _, oldJob, _ -> oldJob?.cancel() }

    /**
     * Holds the job of the LiveData returned by getCurrentLocation; setting it, even to null,
     * cancels the job held before.
     */
    private var currentLocationJob: Job? by Delegates.observable<Job?>(null) { _, oldJob, _ -> oldJob?.cancel() }

    // Declared before init: a link that looks up no place is applied while init runs.
    private val _appointedReservationHome = MutableLiveData<AppointedReservationDeepLinkData>()
    val appointedReservationHome: LiveData<AppointedReservationDeepLinkData> get() = _appointedReservationHome

    /**
     * Set instead of the plain reservation home when the reservation deep link names a driver or a
     * group.
     */
    private val _appointedReservationQRCodeHome = MutableLiveData<AppointedReservationQRCodeDeepLinkData>()
    val appointedReservationQRCodeHome: LiveData<AppointedReservationQRCodeDeepLinkData>
        get() = _appointedReservationQRCodeHome

    /**
     * The three loads start in this order; applyDeepLink may also write originChange and
     * destinationChange through setOrigin and setDestination.
     */
    init {
        refreshHistory()
        refreshFavorite()
        applyDeepLink()
    }

    /**
     * Publishes to the target chosen by where; any target other than Origin or Destination goes to
     * the waypoint.
     */
    internal fun search(
        source: PlaceItem,
        where: SearchTarget,
    ) {
        launch {
            val resolvedSource = resolveSource(source)
            when (where) {
                SearchTarget.Origin -> originChange.value = resolvedSource
                SearchTarget.Destination -> destinationChange.value = resolvedSource
                else -> _wayPoint.value = resolvedSource
            }
        }
    }

    /**
     * Looks up the search result for the given source. Network errors are reported
     * through [networkErrorOccurred] and rethrown.
     */
    internal suspend fun resolveSource(source: PlaceItem): PlaceItem {
        // The lookup is kept in a Result so a failure can be reported before it is rethrown;
        // cancellation is rethrown at once and never counts as a network error.
        val result = try {
            // Item types not matched below are returned unchanged, with no lookup.
            Result.success(
                when (source) {
                    is PlaceItem.ZoomLocationItem -> {
                        // A map tap is looked up with its zoom level. When the answer lies in a
                        // large POI, its location becomes the tapped point, so a Place there is
                        // looked up again at the tap instead of at its own coordinates.
                        var searchResult = searchRepository.getByLocation("TAXI", source.data, true, source.zoomLevel)
                        if (searchResult.largePOI != null && searchResult is SearchResult.Place) {
                            searchResult = searchResult.copy(location = source.location)
                        } else if (searchResult.largePOI != null && searchResult is SearchResult.Address) {
                            searchResult = searchResult.copy(location = source.location)
                        }
                        // Only a Place gets the second lookup, without a zoom level, at its
                        // location as possibly replaced above; other results are wrapped as they
                        // are.
                        if (searchResult !is SearchResult.Place) {
                            PlaceItem.ResultItem(searchResult, source.from)
                        } else {
                            PlaceItem.ResultItem(
                                searchRepository.getByLocation("TAXI", searchResult.location, true),
                                source.from,
                            )
                        }
                    }
                    is PlaceItem.FavoritePlaceItem -> {
                        // The saved place's name replaces the looked-up name, but only when the
                        // lookup returned a Place.
                        val searchResult = searchRepository.getByLocation("TAXI", source.data.location, true)
                        val namedResult = if (searchResult is SearchResult.Place) {
                            searchResult.copy(name = source.data.name)
                        } else {
                            searchResult
                        }
                        lastSearchFrom = source.from
                        PlaceItem.ResultItem(namedResult, source.from)
                    }
                    is PlaceItem.ResultItem -> {
                        // Keeps the original result and pairs it with a fresh lookup at its
                        // location.
                        val searchResult = searchRepository.getByLocation("TAXI", source.data.location, true)
                        lastSearchFrom = source.from
                        PlaceItem.SearchResultItem2(source.data, searchResult, source.from)
                    }
                    is PlaceItem.HistoryDataItem -> {
                        // The history entry is kept and paired with a fresh lookup at its
                        // location.
                        val searchResult = searchRepository.getByLocation("TAXI", source.data.location, true)
                        lastSearchFrom = source.from
                        PlaceItem.HistoryItem(source.data, searchResult, source.from)
                    }
                    is PlaceItem.NamedLocationItem -> {
                        // The given name becomes a Place's name or an Address's address; other
                        // result kinds keep their own text.
                        var searchResult = searchRepository.getByLocation("TAXI", source.location, true)
                        if (searchResult is SearchResult.Place) {
                            searchResult = searchResult.copy(name = source.name)
                        } else if (searchResult is SearchResult.Address) {
                            searchResult = searchResult.copy(address = source.name)
                        }
                        // A search-originated source keeps its origin; anything else takes the new one.
                        lastSearchFrom = when (lastSearchFrom) {
                            // Example: a history pick sets SEARCH_HISTORY, and a named location
                            // arriving afterwards with another source still reports
                            // SEARCH_HISTORY; starting from UNKNOWN, it reports its own source.
                            PlaceItem.PlaceSource.SEARCH_RESULT -> PlaceItem.PlaceSource.SEARCH_RESULT
                            PlaceItem.PlaceSource.SEARCH_SUGGEST -> PlaceItem.PlaceSource.SEARCH_SUGGEST
                            PlaceItem.PlaceSource.SEARCH_HISTORY -> PlaceItem.PlaceSource.SEARCH_HISTORY
                            PlaceItem.PlaceSource.FAVORITE_PLACE -> PlaceItem.PlaceSource.FAVORITE_PLACE
                            else -> source.from
                        }
                        PlaceItem.ResultItem(searchResult, lastSearchFrom)
                    }
                    else -> source
                },
            )
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Result.failure(t)
        }
        val error = result.exceptionOrNull()
        // Only Exception subclasses raise networkErrorOccurred; an Error is rethrown without it.
        // The event is posted, so it may be raised from any thread.
        if (error != null && error is Exception) {
            networkErrorOccurred.postValue(Unit)
        }
        // Rethrows the captured failure, leaving logging to the caller.
        return result.getOrThrow()
    }

    private fun applyDeepLink(): Job =
        viewModelScope.launch {
            // Without deep link data the job ends at once and sets nothing.
            val deepLink = deepLinkData ?: return@launch
            val originId = deepLink.originId
            val originCoord = deepLink.originCoord
            // An origin id wins over coordinates. A failed lookup here just yields no origin and,
            // unlike resolveSource, posts no network error.
            val origin: PlaceItem.ResultItem? = if (originId != null) {
                val placeResult = try {
                    Result.success(searchRepository.getPlace(originId))
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    Result.failure(t)
                }
                placeResult.getOrNull()?.let { place ->
                    val originName = deepLink.originName
                    // A name given in the link replaces the looked-up place's name.
                    val namedPlace = if (originName != null) place.copy(name = originName) else place
                    PlaceItem.ResultItem(namedPlace, deepLink.generateFrom)
                }
            } else if (originCoord != null) {
                val searchResult = try {
                    // The coordinates are looked up without the flag used elsewhere; a given name
                    // replaces only a Place's name.
                    Result.success(searchRepository.getByLocation("TAXI", originCoord.toLocation()))
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    Result.failure(t)
                }
                searchResult.getOrNull()?.let { result ->
                    val originName = deepLink.originName
                    val namedResult = if (result is SearchResult.Place && originName != null) {
                        result.copy(name = originName)
                    } else {
                        result
                    }
                    PlaceItem.ResultItem(namedResult, deepLink.generateFrom)
                }
            } else {
                null
            }

            val destId = deepLink.destId
            val destCoord = deepLink.destCoord
            val destFavoritePlace = deepLink.destFavoritePlace
            // The destination follows the same order, id then coordinates, with a saved favorite
            // place as the last choice.
            val destination: PlaceItem.ResultItem? = if (destId != null) {
                val placeResult = try {
                    Result.success(searchRepository.getPlace(destId))
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    Result.failure(t)
                }
                placeResult.getOrNull()?.let { place ->
                    val destName = deepLink.destName
                    val namedPlace = if (destName != null) place.copy(name = destName) else place
                    PlaceItem.ResultItem(namedPlace, deepLink.generateFrom)
                }
            } else if (destCoord != null) {
                val searchResult = try {
                    Result.success(searchRepository.getByLocation("TAXI", destCoord.toLocation()))
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    Result.failure(t)
                }
                searchResult.getOrNull()?.let { result ->
                    val destName = deepLink.destName
                    val namedResult = if (result is SearchResult.Place && destName != null) {
                        result.copy(name = destName)
                    } else {
                        result
                    }
                    PlaceItem.ResultItem(namedResult, deepLink.generateFrom)
                }
            } else if (destFavoritePlace != null) {
                // The favorite is matched by its code; an unknown code gives no destination and no
                // error.
                val placeType = PlaceType.entries.firstOrNull { it.code == deepLink.destFavoritePlace }
                val presetResult = try {
                    Result.success(
                        if (placeType != null) {
                            // A known type with no saved preset throws here; the failure is logged
                            // below and leaves no destination.
                            val preset = requireNotNull(presetRepository.getPreset(placeType))
                            PlaceItem.ResultItem(
                                searchRepository.getByLocation("TAXI", preset.location),
                                deepLink.generateFrom,
                            )
                        } else {
                            null
                        },
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    Result.failure(t)
                }
                presetResult.exceptionOrNull()?.let { Timber.w(it) }
                presetResult.getOrNull()
            } else {
                null
            }

            // Referrer and reservation time are applied before the route is published.
            deepLink.referrer?.let { _deepLinkReferrer.value = it }
            deepLink.reservationTime?.let { reservationTime = it }
            // setOrigin and setDestination launch their own jobs that look these items up again
            // through resolveSource; this coroutine does not wait for them.
            if (origin != null) {
                setOrigin(origin)
            }
            if (destination != null) {
                setDestination(destination)
            }
            // A reservation deep link (demand type RESERVATION or TIME_PLAN) opens the appointed
            // reservation home with this route; one naming a driver or a driver group opens its QR home.
            val demandType = deepLink.demandType
            if (demandType == "RESERVATION" || demandType == "TIME_PLAN") {
                if (deepLink.driver != null || deepLink.group != null) {
                    _appointedReservationQRCodeHome.value = AppointedReservationQRCodeDeepLinkData(
                        driver = deepLink.driver,
                        group = deepLink.group,
                        reservationType = demandType,
                        isFromPet = deepLink.isFromPet,
                        referrer = deepLink.referrer.orEmpty(),
                    )
                } else {
                    // The route passed here is the deep link's own lookup result, not the one
                    // setOrigin and setDestination publish later; either end may be null.
                    _appointedReservationHome.value = AppointedReservationDeepLinkData(
                        origin = origin?.toLocationItem(),
                        destination = destination?.toLocationItem(),
                        reservationType = demandType,
                        reservationItemType = deepLink.taxiType,
                        reservationTime = deepLink.reservationTime,
                        rentTime = deepLink.duration,
                        isFromPet = deepLink.isFromPet,
                        referrer = deepLink.referrer.orEmpty(),
                    )
                }
            }
        }

    /**
     * Declared after init, so it and the fields below are not yet set while init runs; code
     * reached from init must not read them.
     */
    private val frequentLocationUseCase = FrequentLocationUseCase()
    /**
     * Cache of the last successful load; null until one succeeds.
     */
    private var frequentLocations: List<FrequentLocation>? = null

    /** Records a chosen large-POI gate in the search history as an origin, then reloads the history. */
    fun setLargePoiAddHistory(place: PlaceItem): Job =
        viewModelScope.launch {
            try {
                // The gate's location is looked up and stored as an origin history entry.
                val result = searchRepository.getByLocation("TAXI", place.location, true)
                TaxiPlugin.searchHistoryRepository.add(result.toSearchHistoryData(SearchTarget.Origin))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
            // Runs even when the lookup or the add failed, so the history is reloaded either way.
            refreshHistory()
        }

    /**
     * Logs the origin-confirm step: shown (with the pickup guide found there) or confirmed, and
     * whether the user moved the map before confirming.
     */
    fun originConfirmEvent(result: SearchResult?, confirmed: Boolean = false, cameraMoved: Boolean = false) {
        // The action name is one of two fixed strings chosen by confirmed; guide holds the guide's
        // class name, or none when the result or its guide is null.
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = if (confirmed) "택시_출발지컨펌_확인선택" else "택시_출발지컨펌_노출",
                customProps = mapOf(
                    "guide" to (result?.guide?.javaClass?.simpleName ?: "none"),
                    "moved" to cameraMoved.toString(),
                ),
                sectionName = "택시",
            )
        )
    }

    /** The traffic events (closures, works) around a place; null when the lookup fails. */
    suspend fun fetchTrafficEvents(location: Location): List<TrafficEvent>? =
        try {
            // Cancellation still reaches the caller; any other failure is logged and gives null.
            searchRepository.getByLocation("TAXI", location, true).trafficEvents
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Timber.w(t)
            null
        }

    /** Searching from the large-POI panel leaves the large POI: its gates no longer apply. */
    fun largePoiSearchEntered() {
        // Clearing the large POI also clears the gate selection, as changeLargePoi does for null.
        changeLargePoi(null)
    }

    /** The user's frequent pickup spot nearest to the place looked at (null: none known). */
    private val _frequentLocation = MutableLiveData<Location?>(null)
    val frequentLocation: LiveData<Location?> get() = _frequentLocation

    /**
     * Loads the frequent pickup spots (once, or again with [refresh]) and publishes the one nearest
     * to [location] (the current location when null). A failed load publishes nothing.
     */
    suspend fun getFrequentLocation(refresh: Boolean = false, location: Location? = null) {
        // Example: with a cached list and refresh false, no load happens; with refresh true or no
        // cache, the list is loaded and cached, and a failed load returns without touching
        // frequentLocation.
        val list = frequentLocations?.takeUnless { refresh } ?: try {
            frequentLocationUseCase.getFrequentLocation().also { frequentLocations = it }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Timber.w(t)
            return
        }
        // When neither a location nor a current location is known, every distance counts as 0, so
        // minByOrNull picks the first spot; an empty list gives null.
        val reference = location ?: currentLocations.value
        val nearest = list.map { Location(it.lat, it.lng) }
            .minByOrNull { if (reference == null) 0 else reference.getDistanceMeter(it) }
        // Skips the write when the nearest spot is unchanged, so observers are not notified again.
        if (nearest != _frequentLocation.value) {
            _frequentLocation.value = nearest
        }
    }

    // <editor-fold desc="taxi home search screen">
    /** The call properties the screen got from the taxi call view model. */
    var callProperties: CallProperties? = null

    /** The screen's category tag (analytics). */
    var screenCategoryName: String = ""
        /**
         * Written only through setScreenCategoryName.
         */
        private set

    fun setScreenCategoryName(name: String) {
        screenCategoryName = name
    }

    /** The deep link's taxi type and demand type, for the option list. */
    val deepLinkTaxiType: LiveData<String> = liveData { deepLinkData?.taxiType?.let { emit(it) } }
    /**
     * Both emit nothing when the deep link or its field is null; the demand type is wrapped in a
     * one-item list.
     */
    val deepLinkDemandType: LiveData<List<String>?> = liveData { deepLinkData?.demandType?.let { emit(listOf(it)) } }

    /** A home/work shortcut without a saved place: the screen opens the favorite registration. */
    val registerFavorite = SingleUpdateLiveData<Unit>()

    /** A home/work shortcut: its saved place becomes the destination; none saved asks to register one. */
    suspend fun favoriteQuickClick(placeType: PlaceType) {
        // Reads the last posted saved places; before refreshFavorite's first post this is null,
        // and the shortcut asks for registration.
        val places = favoritePlaceUpdated.value
        val place = when (placeType) {
            PlaceType.HOME -> places?.home
            PlaceType.OFFICE -> places?.office
        }
        // Returns only after the destination lookup has finished.
        if (place != null) setDestination(PlaceItem.FavoritePlaceItem(place)).join() else registerFavorite.value = Unit
    }

    /** Adjusting the origin on the map: the place under the pin becomes the origin. */
    suspend fun adjustOrigin(place: PlaceItem) {
        // Returns once the origin lookup has finished.
        setOrigin(place).join()
    }

    /** Adjusting the destination on the map: the place under the pin becomes the destination. */
    suspend fun adjustDestination() {
        // Does nothing when no map-center place has been resolved yet.
        _placeChange.value?.let { setDestination(it).join() }
    }

    fun destinationClear() {
        // Clears only the destination; routeChange then emits with a null second item.
        destinationChange.value = null
    }
    // </editor-fold>

    /**
     * Sets the target (origin, destination or waypoint) to the first current location that
     * arrives, looked up like a place picked on the map.
     */
    suspend fun requestCurrentLocation(where: SearchTarget) {
        // Suspends until currentLocations holds a location, then looks it up as a map location
        // tagged CURRENT_LOCATION.
        val location = currentLocations.asFlow().first()
        search(PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.CURRENT_LOCATION), where)
    }

    fun cancelCurrentLocationSearch() {
        // Setting the field to null cancels the job recorded by getCurrentLocation.
        currentLocationJob = null
    }

    fun changeAdjustCenter(source: PlaceItem): Job =
        viewModelScope.launch {
            try {
                // On failure the previous map-center place stays published.
                _placeChange.value = resolveSource(source)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }

    fun changeLargePoi(largePoi: LargePoi?) {
        launch {
            // A new large POI keeps the earlier gate pair; only clearing resets it.
            largePoiChange.value = largePoi
            if (largePoi == null) {
                _largePoiGateChange.value = null
            }
        }
    }

    fun changeLargePoiGate(
        gateInfo: LargePoi.GateInfo,
        isSelectedScroll: Boolean = false,
    ): Job =
        viewModelScope.launch {
            try {
                // Without a resolved map-center place no gate is published.
                val place = _placeChange.value ?: return@launch
                largePoiScrolled = isSelectedScroll
                // Example: with gates [A, B, C], gate B gives 1; a gate not in the list, or no
                // large POI, gives -1.
                val position = largePoiChange.value?.gateInfos?.indexOf(gateInfo) ?: -1
                _largePoiGateChange.value = PositionedGate(position, gateInfo) to place
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }

    suspend fun checkLargePoi(source: PlaceItem): PlaceItem {
        return suspendCancellableCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                val result = try {
                    Result.success(searchRepository.getByLocation("TAXI", source.location, true))
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    Result.failure(t)
                }
                val error = result.exceptionOrNull()
                if (error == null) {
                    continuation.resume(PlaceItem.ResultItem(result.getOrThrow()), null)
                } else {
                    continuation.resumeWithException(error)
                }
            }
        }
    }

    fun getCurrentLocation(): LiveData<Location> {
        // Each call returns a new LiveData that emits only the provider's first location; this
        // stream has no empty fallback for provider errors.
        return liveData {
            // Records this block's job so cancelCurrentLocationSearch, or a later call, can cancel
            // it.
            currentLocationJob = currentCoroutineContext()[Job]
            @Suppress("UNCHECKED_CAST")
            emit((TaxiPlugin.locationProvider.locationUpdates as Flowable<Location>).asFlow().first())
        }
    }

    fun refreshFavorite() {
        launch {
            // A failed load publishes an empty container with no home or office, so observers
            // still get an update.
            val favoritePlaces = try {
                presetRepository.list("TAXI")
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                FavoritePlaceListContainer(null, null, emptyList())
            }
            _favoritePlaceUpdated.postValue(favoritePlaces)
            // Fires after the places are posted, so the screen reads the frequent spot against the
            // new list.
            frequentChange.postValue(Unit)
        }
    }

    fun refreshHistory() {
        launch {
            // Posts the repository's history for the taxi service; searchHistoryUpdated and
            // quickSearchHistoryUpdated follow.
            _searchHistoryUpdated.postValue(TaxiPlugin.searchHistoryRepository.get("TAXI", null))
        }
    }

    /**
     * Failures are logged and keep the previous destination; a network failure has already been
     * reported by resolveSource.
     */
    fun setDestination(source: PlaceItem): Job =
        viewModelScope.launch {
            try {
                destinationChange.value = resolveSource(source)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }

    /**
     * Same flow as setDestination, publishing to the gate.
     */
    fun setGate(source: PlaceItem): Job =
        viewModelScope.launch {
            try {
                _gateChange.value = resolveSource(source)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }

    /**
     * Same flow as setDestination, publishing to the origin and so to routeChange.
     */
    fun setOrigin(source: PlaceItem): Job =
        viewModelScope.launch {
            try {
                originChange.value = resolveSource(source)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }

    /**
     * Same flow as setDestination, publishing to the waypoint.
     */
    fun setWayPoint(source: PlaceItem): Job =
        viewModelScope.launch {
            try {
                _wayPoint.value = resolveSource(source)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
}
