/*
 * View model for a location search screen. On creation it fills curLocation from the last known
 * location and from ongoing location updates, and it loads the favorites for the product code.
 * Picks from a favorite, the history, a search result or the current location are all published
 * through locationConvertEvent. History and search-result picks are first written to search
 * history when searchInput.saveOnSelect is set. The companion factory builds it from Koin
 * dependencies and the "search_input" parcelable on the launching activity's intent.
 */
package app.favoriteplace

import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import android.os.Parcelable
import app.favorite2.FavoritePlace
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.navigation.LocationSearchContract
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
import com.kakao.t.platform_v2.LocationSearchV2State
import favorite.place.FavoritePlaceService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import place.RoutePoint
import place.SearchRequest
import place.toSearchHistory
import timber.log.Timber

internal class LocationSearchViewModel(
    private val searchRepository: PlaceSearchService,
    private val favoritePlaceRepository: FavoritePlaceService,
    private val locationProvider: LocationFlowSource,
    private val searchHistoryRepository: SearchHistoryRepository,
    val searchInput: LocationSearchContract.SearchInput,
    initState: LocationSearchV2State
) : MavericksViewModel<LocationSearchV2State>(initState) {

    init {
        observeLocation()
        fetchFavorites()
    }

    private fun observeLocation() {
        suspend {
            locationProvider.lastLocation.awaitSingleOrNull()
        }.execute {
            // A Loading or null result leaves state unchanged. A curLocation already set, for
            // example by a location update that arrived first, is never overwritten by this older
            // last-known location.
            if (curLocation == null && it() != null){
                copy(curLocation = it())
            }else{
                this
            }}
        // Only Location emissions pass the ofType filter. Failures are logged and otherwise
        // ignored, so a broken location stream leaves curLocation as it was instead of surfacing
        // an error.
        locationProvider.locationUpdates.ofType(Location::class.java).asFlow().execute {
            when (it) {
                Uninitialized, is Loading -> this
                is Success -> {
                    it()?.let { location -> applyCurrentLocation(location) } ?: this
                }
                is Fail -> {
                    Timber.w(it.error)
                    this
                }
            }
        }
    }
    private suspend fun saveIfNeeded(saveItem: SearchHistoryData){
        if (searchInput.saveOnSelect){
            searchHistoryRepository.add(saveItem)
        }
    }
    /**
     * "destination" and "stop" map to Destination. "origin" and any other value map to Origin. For
     * example, a RoadNameAddress with storageType "stop" becomes a ROAD entry targeting
     * Destination. The address subtypes pass the address for two fields, while a Place keeps its
     * id, name and flag.
     */
    private fun RoutePoint.toData() : SearchHistoryData{
        val target = when(storageType){
            "destination", "stop" ->{
                SearchTarget.Destination
            }
            "origin" ->{
                SearchTarget.Origin
            }else ->{
            SearchTarget.Origin
            }
        }
        return when (this) {
            is RoutePoint.Place -> SearchHistoryData(
                productCode,target,System.currentTimeMillis(), SearchHistoryData.Type.PLACE,id,name,address,flag,location
            )
            is RoutePoint.RoadNameAddress -> SearchHistoryData(
                productCode, target, System.currentTimeMillis(), SearchHistoryData.Type.ROAD,address,address,location = location
            )
            is RoutePoint.LandLotAddress -> SearchHistoryData(
                productCode, target, System.currentTimeMillis(), SearchHistoryData.Type.LAND,address,address,location = location
            )
            is RoutePoint.Region -> SearchHistoryData(
                productCode, target, System.currentTimeMillis(), SearchHistoryData.Type.REGION,address,address,location = location
            )
        }
    }
    /**
     * execute writes each stage (Loading, then Success or Fail) into favoritePlaces. Calling this
     * again reloads the list.
     */
    fun fetchFavorites() {
        suspend {
            favoritePlaceRepository.list(searchInput.productCode)
        }.execute {
            copy(
                favoritePlaces = it
            )
        }
    }

    /**
     * This uses the state snapshot taken at call time. When curLocation is null, the code waits at
     * most three seconds. A timeout or a null location throws inside the block, and execute turns
     * that into a Fail in locationConvertEvent.
     */
    fun getCurrentLocation() {
        withState { state ->
            suspend {
                // Without a known location, wait up to three seconds for a fresh fix
                val location = state.curLocation ?: locationProvider.location
                    .timeout(3, TimeUnit.SECONDS)
                    .await()!!
                searchRepository.getByLocation(searchInput.productCode, location)
            }.execute {
                copy(
                    locationConvertEvent = it
                )
            }
        }
    }

    /**
     * Favorites are published at once and are never added to search history.
     */
    fun setResultFromFavorite(favorite: FavoritePlace) {
        setState {
            copy(locationConvertEvent = Success(favorite))
        }
    }

    companion object :
        MavericksViewModelFactory<LocationSearchViewModel, LocationSearchV2State> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: LocationSearchV2State
        ): LocationSearchViewModel {
            val koin = KoinManager.getKoin()
            // A missing extra makes requireNotNull throw IllegalArgumentException. A parcelable of
            // another type fails at the cast.
            val searchInput = requireNotNull(
                viewModelContext.activity.intent.getParcelableExtra<Parcelable>("search_input")
            ) as LocationSearchContract.SearchInput
            // Each koin.get() is resolved from the type of the constructor parameter in its
            // position.
            return LocationSearchViewModel(
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                searchInput,
                state
            )
        }

        /**
         * Each screen starts from a default state, and nothing is read from the context.
         */
        override fun initialState(viewModelContext: ViewModelContext): LocationSearchV2State {
            return LocationSearchV2State()
        }
    }
    /**
     * The event is set only after saveIfNeeded returns, so the history write comes before the
     * result is delivered.
     */
    fun setResultFromHistory(item: SearchHistoryData){
        viewModelScope.launch {
            saveIfNeeded(item)
            setState {
                copy(locationConvertEvent = Success(item))
            }
        }
    }

    fun setResultFromSearchResult(item:SearchResult) {
        viewModelScope.launch {
            // The result is converted to a RoutePoint using the product code and display target,
            // then to history data. The history gets this converted entry, but the event still
            // carries the original SearchResult.
            val data = item.toSearchHistory(
                SearchRequest(
                    searchInput.productCode,
                    searchInput.displayTarget
                )
            ).toData()
            saveIfNeeded(data)

            setState{
                copy(locationConvertEvent = Success(item))
            }
        }
    }
}
