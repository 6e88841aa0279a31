/*
 * Drives a map screen that picks a place by reverse search. At startup it centers the map on the
 * request's initial location, or on the device location when there is none. Each camera move
 * cancels the previous search and starts a new one. A successful result is stored and posted as
 * the suggestion, and a failure becomes an error toast. On submit, the stored result is sent out
 * as a single event.
 */
package app.favoriteplace

import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import app.error.getDefaultMessage
import app.kakaomap2.convertToV1ZoomLevel
import app.lifecycle.SingleUpdateLiveData
import app.listdialog.DisposingViewModel
import app.location5.LocationFlowSource
import app.navigation.LocationSearchContract2.SearchInput
import app.place.search.PlaceSearchService
import app.util.StringProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

class SearchViewModel(
    request: SearchInput,
    private val searchRepository: PlaceSearchService,
    private val locationProvider: LocationFlowSource,
    private val resourceProvider: StringProvider
) : DisposingViewModel() {

    private val mapRequest: SearchInput = request

    private var cameraLocation: Location? = null
    /**
     * Null until the first overseas check runs, then reused so later recentering skips the network
     * lookup.
     */
    private var overseasFlag: Boolean? = null
    /**
     * Seeded in init from a FromSearchResult request and replaced after each successful camera
     * search. While it is null, submit posts nothing.
     */
    private var currentSearchResult: SearchResult? = null
    /**
     * Holds only the latest camera search, so a slow earlier reply cannot overwrite a newer
     * suggestion.
     */
    private var searchJob: Job? = null

    private val mutableSuggestion = MutableLiveData<SearchResult>()
    private val suggestionData = mutableSuggestion as LiveData<SearchResult>
    private val mutableCenter = MutableLiveData<Location>()
    private val centerLocation = mutableCenter as LiveData<Location>

    private val doneMapSearch = SingleUpdateLiveData<SearchResult>()
    val doneMapSearchEvent = doneMapSearch as LiveData<SearchResult>

    private val showCityHallDialog = SingleUpdateLiveData<Unit>()
    val showCityHallDialogEvent: SingleUpdateLiveData<Unit> = showCityHallDialog

    private val errorToast = SingleUpdateLiveData<String>()
    val errorToastEvent = errorToast as LiveData<String>

    init {

        // Set before any camera move so that an immediate submit returns the given result.
        currentSearchResult = (mapRequest.initialLocation as? SearchInput.InitialLocation.FromSearchResult)?.searchResult

        val moveLocation = mapRequest.initialLocation
            ?.let { extractLocation(it) }
        if (moveLocation != null) {
            mutableCenter.postValue(moveLocation)
        } else {
            // Forced, so the city hall dialog is never shown at startup. The overseas check can
            // still run and cache its flag.
            onCenterCurrentLocation(true)
        }
    }

    fun getCenterSet(): LiveData<Location> = centerLocation

    fun getSuggestion(): LiveData<SearchResult> = suggestionData


    /**
     * A Place keeps its own name unless one is given. The address is always replaced. An Address
     * has no name to override.
     */
    private fun copyWithOverride(searchResult: SearchResult, address: String, name: String?): SearchResult {
        // An exhaustive when over the two result kinds; adding a kind would stop this from
        // compiling.
        return when (searchResult) {
            is SearchResult.Place -> {
                if (name != null) {
                    searchResult.copy(name = name, address = address)
                } else {
                    searchResult.copy(address = address)
                }
            }
            is SearchResult.Address -> {
                searchResult.copy(address = address)
            }
        }
    }

    private fun distanceMeters(locationA: Location, locationB: Location): Float {
        // distanceBetween writes the distance in meters to index 0 and the bearings to indexes 1
        // and 2. Only the distance is returned.
        val result = FloatArray(3)
        android.location.Location.distanceBetween(
            locationA.lat,
            locationA.lng,
            locationB.lat,
            locationB.lng,
            result
        )
        return result.first()
    }

    private fun postCurrentSearchResult() {
        val searchResult = currentSearchResult ?: return
        doneMapSearch.postValue(searchResult)
    }

    /**
     * The caller converts zoomLevel beforehand; this passes it through unchanged.
     */
    private suspend fun fetchSearchResult(location: Location, zoomLevel: Int): SearchResult {
        return searchRepository.getByLocation(
            productCode = mapRequest.productCode,
            location = location,
            preferRecommendation = mapRequest.snapToGate,
            zoomLevel = zoomLevel
        )
    }

    private fun extractLocation(initialLocation: SearchInput.InitialLocation) = when (initialLocation) {
        is SearchInput.InitialLocation.FromSearchResult -> initialLocation.searchResult.location
        is SearchInput.InitialLocation.OnlyLocation -> initialLocation.location
        is SearchInput.InitialLocation.LocationWithNameAndAddress -> initialLocation.location
    }

    /**
     * Any non-cancellation failure yields false. This includes a failed lookup and the
     * NullPointerException from a null device location. A missing overseas value also counts as
     * false.
     */
    private suspend fun isOverseasLocation(): Boolean {
        return try {
            val location = locationProvider.location.await()
            val searchResult = searchRepository.getByLocation(
                productCode = "default",
                location = location!!
            )
            searchResult.overseas ?: false
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Exception) {
            false
        }
    }

    /**
     * Points under 0.1 m apart are the same; for example, 0.05 m matches and 0.2 m does not.
     */
    private fun isSameLocation(locationPrev: Location, locationNew: Location) = distanceMeters(locationPrev, locationNew) < 0.1

    fun onCameraPositionChanged(location: Location, zoomLevel: Int) {
        this.cameraLocation = location
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Cancellation is rethrown; any other failure ends up as an error toast.
            val result = try {
                val initialLocation = mapRequest.initialLocation
                val prevLocation = initialLocation?.let { extractLocation(it) }
                // Compares against the request's initial location, not the previous camera
                // position. Returning to the start therefore reuses or overrides the original
                // data.
                val theSameLocation = prevLocation != null && isSameLocation(prevLocation, location)
                Result.success(
                    when {
                        // Back at a given result, that result is reused without any network call.
                        theSameLocation && initialLocation is SearchInput.InitialLocation.FromSearchResult -> {
                            initialLocation.searchResult
                        }
                        // A fresh lookup is still made here, but its address, and its name when
                        // one is given, are replaced with the request's values.
                        theSameLocation && initialLocation is SearchInput.InitialLocation.LocationWithNameAndAddress -> {

                            copyWithOverride(
                                searchResult = fetchSearchResult(
                                    location = location,
                                    zoomLevel = convertToV1ZoomLevel(zoomLevel)
                                ),
                                address = initialLocation.overridingAddress,
                                name = initialLocation.overridingName
                            )
                        }
                        else -> {
                            fetchSearchResult(
                                location = location,
                                zoomLevel = convertToV1ZoomLevel(zoomLevel)
                            )
                        }
                    }
                )
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Throwable) {
                // Non-cancellation errors are wrapped so that both outcomes go through the same
                // handling below.
                Result.failure(throwable)
            }

            result.onSuccess {
                // Stored so that onClickSubmit sends the most recent successful suggestion.
                currentSearchResult = it
                mutableSuggestion.postValue(it)
            }.onFailure {
                errorToast.postValue(
                    it.getDefaultMessage(resourceProvider, false)
                )
            }
        }
    }

    /**
     * When currentToCityHallOnAbroad is set and the device is abroad, an unforced call shows the
     * city hall dialog instead of moving the map.
     */
    fun onCenterCurrentLocation(force: Boolean = false) {
        viewModelScope.launch {
            try {
                if (mapRequest.currentToCityHallOnAbroad) {
                    if (overseasFlag == null) {
                        overseasFlag = isOverseasLocation()
                    }
                    if (overseasFlag == true && force.not()) {
                        showCityHallDialog.postValue(Unit)
                        return@launch
                    }
                }
                // Setting the value directly works because viewModelScope runs on the main
                // dispatcher. When no last known location is emitted, this waits for a fresh fix
                // instead.
                mutableCenter.value = locationProvider.lastLocation.awaitSingleOrNull()
                    ?: locationProvider.location.await()
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Throwable) {
                // A failure is only logged, and the map center stays where it was.
                Timber.w(throwable)
            }
        }
    }

    fun onClickSubmit() {
        postCurrentSearchResult()
    }
}
