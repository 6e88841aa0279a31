/*
 * Runs a location search screen whose result is one `locationConvertEvent` in state. On creation
 * it seeds `curLocation` from the last known fix, keeps following location updates, and loads
 * favourites for the input's `productCode`. A pick from favourites, history or search results, or
 * a lookup of the current location, ends by writing `locationConvertEvent`. History and
 * search-result picks are first added to search history when `saveOnSelect` is set, and the add
 * finishes before the event is published. The companion builds the view model from Koin and the
 * activity intent's `"search_input"` extra.
 */
package app.nowhere.search

import android.os.Parcelable
import app.favorite2.FavoritePlace
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.navigation.LocationSearchContract.SearchInput
import app.place.search.PlaceSearchService
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.now.here.presentation.search.location.NowHereLocationSearchState
import favorite.place.FavoritePlaceService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import place.RoutePoint
import place.SearchRequest
import place.toSearchHistory
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.reactive.asFlow
import timber.log.Timber

/**
 * `searchInput` supplies the `productCode`, `displayTarget` and `saveOnSelect` used by the fetch,
 * lookup and save paths below.
 */
class NowHereLocationSearchViewModel(
    private val searchRepository: PlaceSearchService,
    private val favoritePlaceRepository: FavoritePlaceService,
    private val locationProvider: LocationFlowSource,
    private val searchHistoryRepository: SearchHistoryRepository,
    val searchInput: SearchInput,
    initState: NowHereLocationSearchState
) : MavericksViewModel<NowHereLocationSearchState>(initState) {

    /**
     * Mavericks calls `initialState` and then `create`. The initial state ignores the context and
     * starts from defaults.
     */
    companion object : MavericksViewModelFactory<NowHereLocationSearchViewModel, NowHereLocationSearchState> {

        override fun initialState(viewModelContext: ViewModelContext): NowHereLocationSearchState {
            return NowHereLocationSearchState()
        }

        override fun create(viewModelContext: ViewModelContext, state: NowHereLocationSearchState): NowHereLocationSearchViewModel {
            val koin = KoinManager.koin
            // A missing `"search_input"` extra throws here, and so does an extra of another
            // `Parcelable` type, at the cast. Either way the view model is never built.
            val searchInput = requireNotNull(
                viewModelContext.activity.intent.getParcelableExtra<Parcelable>("search_input")
            ) as SearchInput

            return NowHereLocationSearchViewModel(
                koin.get<PlaceSearchService>(),
                koin.get<FavoritePlaceService>(),
                koin.get<LocationFlowSource>(),
                koin.get<SearchHistoryRepository>(),
                searchInput = searchInput,
                initState = state
            )
        }
    }

    /**
     * Both calls only start asynchronous work, so the state changes they make arrive later.
     */
    init {
        loadInitialLocation()
        fetchFavorites()
    }

    // Seeds the current location from the last known fix, then follows location updates.
    private fun loadInitialLocation() {
        suspend { locationProvider.lastLocation.awaitSingleOrNull() }.execute {
            // Sets `curLocation` only when it is still empty, so a fix already applied from
            // `locationUpdates` is not replaced by the older last-known one. A pending, failed or
            // null lookup leaves state unchanged.
            if (curLocation == null && it() != null) copy(curLocation = it()) else this
        }

        // `ofType` drops emissions that are not `Location` before the stream becomes a Flow.
        // Loading emissions and failures leave state as it is, and failures are only logged.
        locationProvider.locationUpdates.ofType(Location::class.java).asFlow()
            .execute {
                when (it) {
                    Uninitialized -> this
                    is Loading -> this
                    is Success -> it()?.let { coord -> applyCurrentLocation(coord) } ?: this
                    is Fail -> {
                        Timber.w(it.error)
                        this
                    }
                }
            }
    }

    fun fetchFavorites() {
        suspend {
            favoritePlaceRepository.list(searchInput.productCode)
        }.execute {
            // The whole `Async` is stored, so the UI sees loading and failure as well as the list.
            copy(favoritePlaces = it)
        }
    }

    // Without a known location, waits at most three seconds for a fresh fix.
    fun getCurrentLocation() = withState { state ->
        suspend {
            (state.curLocation ?: locationProvider.location.timeout(3, TimeUnit.SECONDS).await()!!)
                .let { coord ->
                    searchRepository.getByLocation(searchInput.productCode, coord)
                }
        }.execute {
            // A timeout or lookup error is caught by `execute` and stored here as `Fail`. It does
            // not crash.
            copy(locationConvertEvent = it)
        }
    }

    /**
     * Suspends so callers can finish writing history before they publish the selection.
     */
    suspend fun saveIfNeeded(saveItem: SearchHistoryData) {
        if (searchInput.saveOnSelect) {
            searchHistoryRepository.add(saveItem)
        }
    }

    /**
     * Favourites are published as-is and never written to search history.
     */
    fun setResultFromFavorite(favorite: FavoritePlace) {
        viewModelScope.launch {
            setState {
                copy(locationConvertEvent = Success(favorite))
            }
        }
    }

    fun setResultFromHistory(item: SearchHistoryData) {
        viewModelScope.launch {
            saveIfNeeded(item)
            setState {
                copy(locationConvertEvent = Success(item))
            }
        }
    }

    /**
     * The history entry uses the input's `productCode` and `displayTarget`, but the event carries
     * the original `SearchResult`, not the converted entry.
     */
    fun setResultFromSearchResult(item: SearchResult) {
        viewModelScope.launch {
            val saveItem = item
                .toSearchHistory(SearchRequest(searchInput.productCode, searchInput.displayTarget))
                .toData()
            saveIfNeeded(saveItem)
            setState {
                copy(locationConvertEvent = Success(item))
            }
        }
    }

    /**
     * The timestamp is taken when the conversion runs, not when the point was chosen.
     */
    fun RoutePoint.toData(): SearchHistoryData {
        // Stops are stored as destinations; unknown types fall back to origin.
        val target = when (this.storageType) {
            "origin" -> SearchTarget.Origin
            "destination" -> SearchTarget.Destination
            "stop" -> SearchTarget.Destination
            else -> SearchTarget.Origin
        }

        // Only `Place` fills every slot. For example, a `RoadNameAddress` with `storageType`
        // `"stop"` becomes a `Destination` entry of `Type.ROAD`. Its address fills the two slots
        // that `Place` fills with `id` and `name`, and the next two are null.
        return when (this) {
            is RoutePoint.Place -> {
                SearchHistoryData(
                    productCode,
                    target,
                    System.currentTimeMillis(),
                    SearchHistoryData.Type.PLACE,
                    id,
                    name,
                    address,
                    flag,
                    location
                )
            }
            is RoutePoint.RoadNameAddress -> {
                SearchHistoryData(
                    productCode,
                    target,
                    System.currentTimeMillis(),
                    SearchHistoryData.Type.ROAD,
                    address,
                    address,
                    null,
                    null,
                    location
                )
            }
            is RoutePoint.LandLotAddress -> {
                SearchHistoryData(
                    productCode,
                    target,
                    System.currentTimeMillis(),
                    SearchHistoryData.Type.LAND,
                    address,
                    address,
                    null,
                    null,
                    location
                )
            }
            is RoutePoint.Region -> {
                // `Region` is the only branch that passes `hCode`, by name.
                SearchHistoryData(
                    productCode,
                    target,
                    System.currentTimeMillis(),
                    SearchHistoryData.Type.REGION,
                    address,
                    address,
                    null,
                    null,
                    location,
                    hCode = hCode
                )
            }
        }
    }
}
