/*
 * Holds the state of a map screen where the user picks a place by moving the map. The screen
 * reports each camera stop to onCameraPositionChanged, which looks up the centre and keeps the
 * result. onClickSubmit turns the kept result into a RoutePoint on doneMapSearchEvent, after a
 * check against the device's last location when an origin is being picked. The centre to move the
 * map to comes out on centerSet, taken from the request at start or from the device on demand.
 */
package app.platform.search.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.kakaomap2.convertToV1ZoomLevel
import app.lifecycle.SingleUpdateLiveData
import app.listdialog.DisposingViewModel
import app.location5.LocationFlowSource
import app.place.search.PlaceSearchService
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.LocationTarget
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import place.RoutePoint
import place.SearchRequest
import place.toSearchHistory
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Backs the older map search screen: each camera move looks the centre up as a suggestion, and
 * submit hands the last suggestion back as a search history entry. An origin picked far from the
 * device (over [FAR_ORIGIN_METERS]) is confirmed first.
 */
class SearchViewModel(
    private val request: SearchRequest,
    private val searchRepository: PlaceSearchService,
    private val locationProvider: LocationFlowSource
) : DisposingViewModel() {

    /**
     * The latest successful lookup. It is set only on success, so a failed lookup leaves the
     * previous one to be submitted.
     */
    private var currentSearchResult: SearchResult? = null
    private var searchJob: Job? = null

    private val mutableSuggestion = MutableLiveData<SearchResult>()
    val suggestion: LiveData<SearchResult> = mutableSuggestion

    private val mutableCenter = MutableLiveData<Location>()
    val centerSet: LiveData<Location> = mutableCenter

    private val doneMapSearch = SingleUpdateLiveData<RoutePoint>()
    val doneMapSearchEvent: LiveData<RoutePoint> = doneMapSearch

    private val networkException = SingleUpdateLiveData<Unit>()
    val networkExceptionEvent: LiveData<Unit> = networkException

    private val confirmFarOrigin = SingleUpdateLiveData<Unit>()
    val confirmFarOriginEvent: LiveData<Unit> = confirmFarOrigin

    init {
        // A history entry opens the map on its own place; otherwise the map starts on the device.
        val initial = request.searchHistory?.location ?: request.from
        if (initial != null) {
            mutableCenter.postValue(initial)
        } else {
            onCenterCurrentLocation()
        }
    }

    fun onCameraPositionChanged(location: Location, zoomLevel: Int) {
        // Cancels the lookup from an earlier move, so a slow answer can't overwrite the suggestion
        // for a newer centre.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                val result = searchRepository.getByLocation(
                    productCode = request.productCode,
                    location = location,
                    preferRecommendation = request.snapToGate,
                    zoomLevel = convertToV1ZoomLevel(zoomLevel)
                )
                currentSearchResult = result
                mutableSuggestion.postValue(result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                networkException.postValue(Unit)
            }
        }
    }

    fun onCenterCurrentLocation() {
        viewModelScope.launch {
            try {
                // The cached fix is tried first; only when there is none does this wait for a
                // fresh location.
                mutableCenter.value = locationProvider.lastLocation.awaitSingleOrNull()
                    ?: locationProvider.location.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // The centre stays where it is.
                Timber.w(e)
            }
        }
    }

    fun onClickSubmit() {
        val result = currentSearchResult ?: return
        if (request.target != LocationTarget.ORIGIN) {
            done(result)
            return
        }
        viewModelScope.launch {
            // A failure to read the device location counts as no location, and the origin is then
            // submitted without the distance check.
            val device = try {
                locationProvider.lastLocation.awaitSingleOrNull()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
            // Example: a device 6000 m from the chosen place gives 6000 > 5000, so the user is
            // asked; at 3000 m the result is submitted at once.
            if (device != null && distanceMeters(device, result.location) > FAR_ORIGIN_METERS) {
                confirmFarOrigin.postValue(Unit)
            } else {
                done(result)
            }
        }
    }

    fun onConfirmedFarOrigin() {
        // Submits whatever suggestion is current when the user confirms, and does nothing if there
        // is none.
        currentSearchResult?.let(::done)
    }

    private fun done(result: SearchResult) {
        doneMapSearch.postValue(result.toSearchHistory(request))
    }

    private fun distanceMeters(a: Location, b: Location): Float {
        val out = FloatArray(1)
        // Written out in full because the model Location is imported under the same name; the
        // distance lands in out[0].
        android.location.Location.distanceBetween(a.lat, a.lng, b.lat, b.lng, out)
        return out[0]
    }

    companion object {
        /** The distance from the device beyond which an origin is confirmed (as the map scene warns). */
        const val FAR_ORIGIN_METERS = 5000f
    }
}
