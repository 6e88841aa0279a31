/*
 * Holds the state of a call screen's place search: the current search target, the user's
 * favorites, search history, text suggestions and a working list of up to three temporary way
 * points. Search results, history entries, map points, favorites, recommendations and ready
 * requests all pass through resolveLocationRequest, which turns each into a LocationRequest; map
 * points and favorites need a reverse lookup through the search service first. The finished list
 * goes out through the one-shot commands setWayPointsCommand and setReserveWayPointsCommand. Any
 * lookup that fails with an IOException posts to networkErrorOccurred.
 */
package app.wheel.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.constants.AppConstants
import app.extension.launch
import app.extension.toLiveData
import app.extension.toLocationRequest
import app.extension.toSearchHistoryData
import app.favorite2.FavoritePlace
import app.favorite2.FavoritePlaceListContainer
import app.lifecycle.SingleUpdateLiveData
import app.liveevent.OneShotLiveData
import app.place.search.PlaceSearchService
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.WayPointLocationItem
import com.kakao.wheel.domain.model.api.Where
import com.kakao.wheel.vertical.plugin.WheelPlugin
import favorite.RecommendPlace
import place.search.SearchItem
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitSingleOrNull

class SearchViewModel(
        private val searchRepository: PlaceSearchService
) : ViewModel(), NetworkErrorListener {
    /**
     * Every value posted here also updates isWhereWaypointLiveData through the flow started in
     * init.
     */
    val whereSearchLiveData = MutableLiveData<Where>()
    val isWhereWaypointLiveData = MutableLiveData<Boolean>()

    private val _favoritePlaceUpdated = MutableLiveData<FavoritePlaceListContainer>()
    val favoritePlaceUpdated: LiveData<FavoritePlaceListContainer> by _favoritePlaceUpdated.toLiveData()

    /**
     * Fires once for each lookup that fails with an IOException; other failures give no signal.
     */
    override val networkErrorOccurred: SingleUpdateLiveData<Unit> = SingleUpdateLiveData()

    /**
     * Positions are 1-based for callers: way point n is stored at list index n - 1.
     */
    private val _tempWayPoints = MutableLiveData<List<LocationRequest>>()
    val tempWayPoints: LiveData<List<LocationRequest>> by _tempWayPoints.toLiveData()
    /**
     * One-shot commands for the screen; they carry the finished way point list and do not hold it
     * as state.
     */
    val setWayPointsCommand: MutableLiveData<List<LocationRequest>> = OneShotLiveData()
    val setReserveWayPointsCommand: MutableLiveData<List<LocationRequest>> = OneShotLiveData()
    val backClickedCommand: MutableLiveData<Unit> = OneShotLiveData()

    init {
        // Collects whereSearchLiveData as a flow, so each posted target recomputes the waypoint
        // flag.
        launch {
            whereSearchLiveData
                    .asFlow()
                    .onEach { updateWhereWaypointFlag() }
                    .launchIn(this)
        }
    }

    /**
     * Dispatches on the runtime type. Only Location and FavoritePlace reach the network; a failed
     * lookup gives null, and callers skip that item. An unsupported type throws
     * IllegalArgumentException instead of returning null.
     */
    private suspend fun resolveLocationRequest(data: Any): LocationRequest? {
        return when (data) {
            is SearchResult ->
                data.toLocationRequest(LocationRequest.LocationSource.SEARCH)
            is SearchHistoryData ->
                data.toLocationRequest()
            is Location ->
                try {
                    searchRepository.getByLocation(AppConstants.SERVICE_ID, data)
                            .toLocationRequest(LocationRequest.LocationSource.MAP_POINT)
                } catch (e: CancellationException) {
                    // Rethrown so that coroutine cancellation is not turned into a null result by
                    // the catch-all below.
                    throw e
                } catch (e: Throwable) {
                    if (e is IOException) {
                        networkErrorOccurred.postValue(Unit)
                    }
                    null
                }
            is FavoritePlace ->
                try {
                    searchRepository
                            .getByLocation(AppConstants.SERVICE_ID, data.location)
                            .let {
                                // A favorite keeps the name the user stored in place of the
                                // looked-up place name; non-place results pass through unchanged.
                                if (it is SearchResult.Place) {
                                    it.copy(name = data.name)
                                } else {
                                    it
                                }
                            }
                            .toLocationRequest(LocationRequest.LocationSource.FAVORITE)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    if (e is IOException) {
                        networkErrorOccurred.postValue(Unit)
                    }
                    null
                }
            is RecommendPlace ->
                data.toLocationRequest(LocationRequest.LocationSource.RECOMMEND)
            is LocationRequest ->
                data
            else ->
                throw IllegalArgumentException("Unsupported location source: ${data::class.java.simpleName}")
        }
    }

    private fun updateWhereWaypointFlag() {
        // True only when the current target is Where.WAYPOINT; a null target gives false.
        isWhereWaypointLiveData.postValue(whereSearchLiveData.value is Where.WAYPOINT)
    }

    fun addHistory(result: SearchResult, where: SearchTarget) = launch {
        WheelPlugin.searchHistoryRepository.add(result.toSearchHistoryData(where))
    }

    fun addHistory(result: SearchHistoryData, where: SearchTarget) = launch {
        // Stamps the entry with the selection time and the new target before storing it again.
        WheelPlugin.searchHistoryRepository.add(result.copy(selectedAt = System.currentTimeMillis(), target = where))
    }

    fun addTempWayPoints(data: Any, index: Int?) = launch {
        val locationRequest = resolveLocationRequest(data) ?: return@launch
        val wayPoints = _tempWayPoints.value?.toMutableList() ?: mutableListOf()
        // Replaces only when index is in 1..size. For example, with two way points, index 2
        // replaces the second one. Index 3, 0 or null appends instead, and the list is then
        // limited to three entries.
        if (index != null && wayPoints.size >= index && index > 0) {
            wayPoints[index - 1] = locationRequest
        } else {
            // at most 3 way points
            if (wayPoints.size + 1 <= 3) {
                wayPoints.add(locationRequest)
            }
        }
        // The list is posted even when nothing changed, for example when a fourth way point was
        // dropped.
        _tempWayPoints.postValue(wayPoints)
    }

    fun clearTempWayPoints() {
        // Sets the value directly, so this call must run on the main thread.
        _tempWayPoints.value = listOf()
    }

    val currentLocation: LiveData<Location>
        get() = liveData {
            val lastOrCurrentLocation = WheelPlugin.locationProvider.lastLocation.switchIfEmpty(
                    WheelPlugin.locationProvider.location.toMaybe()
            ).onErrorComplete() // lastLocation 과 location 둘다 null 인 경우 허용
            lastOrCurrentLocation.awaitSingleOrNull()?.let { emit(it) }
        }

    fun handleWayPointSetClicked() {
        // Posts the current list, which is null if no temporary way points were ever set.
        setWayPointsCommand.postValue(_tempWayPoints.value)
    }

    fun onBackClicked() {
        // A direct set, so this must be called on the main thread.
        backClickedCommand.value = Unit
    }

    fun refresh(target: SearchTarget) {
        // Posting the target also updates the waypoint flag through the collector in init.
        whereSearchLiveData.postValue(target.toWhere())
        refreshFavorite()
    }

    fun refreshFavorite() = launch {
        _favoritePlaceUpdated.postValue(WheelPlugin.favoritePlaceRepository.list(AppConstants.SERVICE_ID))
    }

    /**
     * index is 1-based and data must match the entry at that position; otherwise nothing is
     * removed, but the list is still posted again.
     */
    fun removeTempWayPoint(index: Int, data: LocationRequest) {
        val wayPoints = _tempWayPoints.value?.toMutableList()
        if (index > 0 && wayPoints?.get(index - 1) == data) {
            wayPoints.removeAt(index - 1)
        }
        _tempWayPoints.postValue(wayPoints ?: listOf())
    }

    /**
     * Runs the reverse lookups on the IO dispatcher, one at a time and in input order. A null
     * input gives an empty list.
     */
    suspend fun setReserveWayPoints(wayPoints: List<WayPointLocationItem>?) = withContext(Dispatchers.IO) {
        val reserveWayPoints = mutableListOf<LocationRequest>()
        wayPoints?.forEach {
            // A point whose lookup fails is left out, so the result can be shorter than the input.
            val locationRequest = resolveLocationRequest(Location(it.lat, it.lng)) ?: return@forEach
            reserveWayPoints.add(locationRequest)
        }
        setTempWayPoints(reserveWayPoints)
        // The same resolved list both replaces the temporary way points and is sent as a one-shot
        // command.
        setReserveWayPointsCommand.postValue(reserveWayPoints)
    }

    fun setTempWayPoints(data: List<LocationRequest>) {
        _tempWayPoints.postValue(data)
    }

    private val _suggestions = MutableLiveData<List<SearchItem>>()
    /** The place suggestions for the last text typed into the call screen's search input. */
    val suggestions: LiveData<List<SearchItem>> by _suggestions.toLiveData()

    /**
     * Volatile because it is written by the caller and read by the coroutine that completes the
     * lookup.
     */
    @Volatile
    private var latestSuggestionQuery: String? = null

    /** The wheel search history, newly read on each change of the stored history. */
    val searchHistoryUpdated: LiveData<List<SearchHistoryData>> by lazy {
        // Built on first access only; it then follows the stored history for this service with no
        // further filter.
        WheelPlugin.searchHistoryRepository.getFlow(AppConstants.SERVICE_ID, null).asLiveData()
    }

    /** Asks the place search for suggestions of [query]; a failed lookup gives an empty list. */
    fun fetchSuggestion(query: String) = run {
        // Recorded before launching, so a reply for an older query can be told apart from one for
        // the latest query.
        latestSuggestionQuery = query
        launch {
        val items = try {
            searchRepository.getSuggestions(AppConstants.SERVICE_ID, query)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (e is IOException) networkErrorOccurred.postValue(Unit)
            // A failed lookup gives null here, which becomes an empty list when it is posted.
            null
        }
        // Drops stale replies. If "ca" and then "cafe" are queried and the "ca" reply arrives
        // last, it is not posted.
        if (latestSuggestionQuery == query) _suggestions.postValue(items.orEmpty())
    }
    }
}
