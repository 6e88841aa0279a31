/*
 * Holds a location-search screen's origin and destination choices and turns user picks into
 * updates of them. Search results, history entries, route points, favorites and map confirmations
 * all end in updateTarget, which sets one side and posts the current origin/destination pair. The
 * mutable searchTarget decides which side a pick fills, which LocationTarget map searches are
 * launched for and which analytics label is logged. Background work runs in viewModelScope.
 * Failures there are logged and posted to serverError, except cancellation, which is rethrown.
 */
package app.home.items

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.favorite2.FavoritePlace
import app.favorite2.FavoritePlaceListContainer
import app.lifecycle.SingleUpdateLiveData
import app.location.model.BelveRoLocation
import app.location.model.toBelveRoLocation
import app.location.model.toSearchHistoryData
import app.location5.LocationFlowSource
import app.navigation.LocationSearchContract2.SearchInput
import app.navigation.LocationSearchContract2.SearchInput.InitialLocation
import app.place.search.PlaceSearchService
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import favorite.place.FavoritePlaceService
import place.RoutePoint
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * First is the origin and second is the destination, either of which may still be null.
 */
private typealias SearchUpdateResult = Pair<BelveRoLocation?, BelveRoLocation?>

/**
 * The two product codes are used differently: productCodeForHistory is stamped on saved history
 * entries, while productCodeForServer goes into place lookups, map-search inputs and
 * getCurrentTargetSearchHistoryData.
 */
internal class LocationSearchViewModel(
    var searchTarget: SearchTarget,
    private val productCodeForServer: String,
    private val productCodeForHistory: String,
    defaultLocation: Map<SearchTarget, BelveRoLocation>,
    private val analyticsAdapter: AnalyticsAdapter,
    private val locationProvider: LocationFlowSource,
    private val favoritePlaceRepository: FavoritePlaceService,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val locationExtraRepository: PlaceSearchService
) : ViewModel() {

    // Public and settable, but direct writes skip the updatedOriginAndDestination notification
    // that updateTarget sends.
    var origin: BelveRoLocation? = null
    var destination: BelveRoLocation? = null

    private val favoritePlaceState = MutableLiveData(FavoritePlaceListContainer())
    val favoritePlace: LiveData<FavoritePlaceListContainer> = favoritePlaceState

    // Every post carries both sides together, so observers get the full current pair even when
    // only one side changed.
    private val updatedOriginAndDestinationSource: SingleUpdateLiveData<SearchUpdateResult> = SingleUpdateLiveData()
    val updatedOriginAndDestination: LiveData<SearchUpdateResult> = updatedOriginAndDestinationSource

    private val serverErrorSource = SingleUpdateLiveData<Exception>()
    val serverError: LiveData<Exception> = serverErrorSource

    // Carries the map-search input together with the entry point that opened it, which
    // onMapResultConfirmed later receives back for analytics.
    private val launchMapSearchSource = SingleUpdateLiveData<Pair<SearchInput, LocationSearchViewModel.MapEventSource>>()
    val launchMapSearch: LiveData<Pair<SearchInput, LocationSearchViewModel.MapEventSource>> = launchMapSearchSource

    private val currentLocationIsOverseasSource = SingleUpdateLiveData<Unit>()
    val currentLocationIsOverseas: LiveData<Unit> = currentLocationIsOverseasSource

    enum class MapEventSource {
        MAPBUTTON,
        SEARCH,
        HISTORY,
        FAVORITE;
    }

    // The current-location lookup only starts when no default origin was supplied. Its result is
    // applied only if origin is still null by the time it arrives, so an origin picked in the
    // meantime is kept.
    init {
        if (defaultLocation[SearchTarget.Origin] == null) {
            initOriginFromCurrentLocation()
        }
        origin = defaultLocation[SearchTarget.Origin]
        destination = defaultLocation[SearchTarget.Destination]
        loadFavoritePlace()
    }

    // Entries with a blank id are not stored. The selection time is stamped inside the coroutine,
    // just before the repository add.
    private fun saveSearchHistory(history: SearchHistoryData) {
        if (history.id.isBlank()) return
        viewModelScope.launch {
            val data = history.copy(
                selectedAt = System.currentTimeMillis()
            )
            searchHistoryRepository.add(data)
        }
    }

    // Falls back to a fresh location fix when no last known location is available.
    private suspend fun getCurrentLocation(): Location {
        return locationProvider.lastLocation.awaitSingleOrNull() ?: locationProvider.location.await()!!
    }

    // Resolves the device position to a place. An overseas result posts currentLocationIsOverseas
    // and leaves origin untouched, while any other failure goes to serverError.
    private fun initOriginFromCurrentLocation() {
        viewModelScope.launch {
            try {
                val location = getCurrentLocation()
                val result = locationExtraRepository.getByLocation("default", location, true)
                if (result.overseas == true) {
                    currentLocationIsOverseasSource.postValue(Unit)
                    return@launch
                }
                if (origin == null) {
                    updateTarget(result.toBelveRoLocation(isCurrentLocation = true), SearchTarget.Origin)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                serverErrorSource.postValue(e)
            }
        }
    }

    // Only SearchResult, SearchHistoryData and RoutePoint are accepted, and anything else throws
    // IllegalArgumentException. Whatever the branch, the entry is retargeted to the current
    // searchTarget and its product is overwritten with productCodeForHistory. It is then saved
    // asynchronously and applied to the target at once.
    fun decideLocation(
        selectedResult: Any,
        generatedFrom: BelveRoLocation.LocationSource? = null
    ) {
        val history = when (selectedResult) {
            is SearchResult -> {
                selectedResult.toSearchHistoryData(
                    productCodeForHistory,
                    searchTarget
                )
            }
            is SearchHistoryData -> {
                selectedResult.copy(target = searchTarget)
            }
            is RoutePoint -> {
                selectedResult.toSearchHistoryData(
                    searchTarget
                )
            }
            else -> throw IllegalArgumentException()
        }.copy(
            product = productCodeForHistory
        )

        saveSearchHistory(history)
        updateTarget(history.toBelveRoLocation(generatedFrom = generatedFrom))
    }

    // Builds an entry for whichever side searchTarget names, or returns null when that side is
    // unset. A target other than Origin or Destination throws.
    fun getCurrentTargetSearchHistoryData(): SearchHistoryData? {
        val location = when (searchTarget) {
            SearchTarget.Origin -> origin
            SearchTarget.Destination -> destination
            else -> throw IllegalArgumentException()
        }?.toSearchHistoryData(productCodeForServer, searchTarget)
        return location
    }

    // Only Origin and Destination are mapped, and any other SearchTarget throws
    // IllegalArgumentException.
    fun getTarget(): LocationTarget {
        return when (searchTarget) {
            SearchTarget.Origin -> LocationTarget.ORIGIN
            SearchTarget.Destination -> LocationTarget.DESTINATION
            else -> throw IllegalArgumentException()
        }
    }

    fun loadFavoritePlace() {
        viewModelScope.launch {
            val favorite = favoritePlaceRepository.list(null)
            favoritePlaceState.postValue(favorite)
        }
    }

    // Chooses the origin-setting label for ORIGIN or RETURN_ADDRESS and the destination label
    // otherwise. The caller's from value is sent as the event's id.
    fun logSettingLocation(from: String) {
        val targetString = when (getTarget()) {
            LocationTarget.ORIGIN, LocationTarget.RETURN_ADDRESS -> "출발지설정"
            else -> "도착지설정"
        }

        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "통합검색_검색_$targetString",
                eventMetas = mapOf("id" to from)
            )
        )
    }

    // Looks up the place and prefers its gate coordinates when one exists, falling back to the
    // favorite's own location. Only lat and lng are replaced; the rest comes from the favorite,
    // marked as FAVORITE.
    fun onFavoritePlaceClick(place: FavoritePlace) {
        viewModelScope.launch {
            try {
                val extra = locationExtraRepository.getByLocation(productCodeForServer, place.location)
                val location = extra.gate?.location ?: place.location
                val belveRoLocation = place.toBelveRoLocation()
                updateTarget(belveRoLocation.copy(
                    lat = location.lat,
                    lng = location.lng,
                    generatedFrom = BelveRoLocation.LocationSource.FAVORITE
                ))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                serverErrorSource.postValue(e)
            }
        }
    }

    // With a non-blank address, the favorite's name and address are passed as they are. With a
    // null or blank address, the name is shown in the address slot and no name is given, so a
    // favorite named "Home" with no address opens with address "Home".
    fun onMapClick(favoritePlace: FavoritePlace) {
        val name = if (!favoritePlace.address.isNullOrBlank()) favoritePlace.name else null
        val address = if (!favoritePlace.address.isNullOrBlank()) favoritePlace.address else favoritePlace.name
        launchMapSearchSource.postValue(
            Pair(
                SearchInput(
                    getTarget(),
                    productCodeForServer,
                    InitialLocation.LocationWithNameAndAddress(
                        location = favoritePlace.location,
                        overridingAddress = address,
                        overridingName = name
                    ),
                    snapToGate = false
                ),
                MapEventSource.FAVORITE
            )
        )
    }

    // Logs a map-change event, where for example MapEventSource.HISTORY becomes the id "history".
    // It then logs a "map" setting event and applies the result as a MAP_POINT pick.
    fun onMapResultConfirmed(result: SearchResult, showMapEventFrom: MapEventSource) {
        val targetString = when (getTarget()) {
            LocationTarget.ORIGIN, LocationTarget.RETURN_ADDRESS -> "출발지변경"
            else -> "도착지변경"
        }
        val source = showMapEventFrom.toString().lowercase(Locale.ROOT)
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "통합검색_검색_${targetString}_라이브지도",
                eventMetas = mapOf("id" to source)
            )
        )

        logSettingLocation("map")
        decideLocation(result, generatedFrom = BelveRoLocation.LocationSource.MAP_POINT)
    }

    // Any target other than Origin is treated as the destination.
    fun updateTarget(location: BelveRoLocation,
                     target: SearchTarget = searchTarget) {
        when {
            target == SearchTarget.Origin -> {
                origin = location
            }
            else -> {
                destination = location
            }
        }

        updatedOriginAndDestinationSource.postValue(Pair(origin, destination))
    }

    // A history entry opens the map at that entry. When it has a subtitle, the subtitle is shown
    // as the address and the title as the name; without one, the title fills the address and the
    // name is null. With no entry, the map opens at the current device location, which may need a
    // fresh fix, and a failure there is posted to serverError.
    fun onMapClick(searchHistoryData: SearchHistoryData? = null, showMapEventFrom: MapEventSource) {
        viewModelScope.launch {
            try {
                val initialLocation = searchHistoryData?.let { searchHistoryData ->
                    InitialLocation.LocationWithNameAndAddress(
                        location = searchHistoryData.location,
                        overridingName = searchHistoryData.subtitle?.let {
                            searchHistoryData.title
                        },
                        overridingAddress = searchHistoryData.subtitle ?: searchHistoryData.title
                    )
                } ?: run {
                    val currentLocation = getCurrentLocation()
                    InitialLocation.OnlyLocation(currentLocation)
                }
                launchMapSearchSource.postValue(
                    Pair(
                        SearchInput(
                            getTarget(),
                            productCodeForServer,
                            initialLocation,
                            snapToGate = false
                        ),
                        showMapEventFrom
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                serverErrorSource.postValue(e)
            }
        }
    }

    // Opens the map straight at a search result, without any location lookup, tagged as SEARCH.
    fun onMapClick(searchResult: SearchResult) {
        launchMapSearchSource.postValue(
            Pair(
                SearchInput(
                    getTarget(),
                    productCodeForServer,
                    InitialLocation.FromSearchResult(searchResult),
                    snapToGate = false
                ),
                MapEventSource.SEARCH
            )
        )
    }
}
