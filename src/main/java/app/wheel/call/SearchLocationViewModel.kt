/*
 * Backs a screen for choosing an origin, destination or waypoint. init stores the target in
 * whereLiveData and either emits the given point through getPlaceInfo or publishes the device's
 * last location. getPlaceByLocation looks up a SearchResult for a point and keeps it in
 * searchResultLiveData. clickSetLocation then reads that result together with whereLiveData: it
 * writes an origin or destination into the call options, or emits a waypoint command. The
 * OneShotLiveData fields carry commands for the view, and Rx subscriptions are passed to bind().
 */
package app.wheel.call

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.calloption.SetCallOption
import app.telvelin.HomeTracker
import app.constants.AppConstants
import app.error.getDefaultMessage
import app.extension.toLocationRequest
import app.liveevent.OneShotLiveData
import app.place.search.PlaceSearchService
import app.ui.util.toast
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.Where
import com.kakao.wheel.vertical.plugin.WheelPlugin
import io.reactivex.Flowable
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import java.util.concurrent.CancellationException

class SearchLocationViewModel(
    private val searchRepository: PlaceSearchService,
    private val setCallOptionUseCase: SetCallOption
) : BaseViewModel(), LifecycleObserver {

    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * Location stream errors end the stream without an error, and nulls are filtered out, so
     * observers only ever receive non-null locations; asLiveData collects only while the LiveData
     * is observed.
     */
    val currentLocationLiveData: LiveData<Location> = WheelPlugin.locationProvider.locationUpdates.onErrorResumeNext(Flowable.empty<Location?>()).filter { it != null }.map { it!! }.asFlow().asLiveData()

    val lastLocationLiveData = MutableLiveData<Location>()
    val searchResultLiveData = MutableLiveData<SearchResult>()
    val whereLiveData = MutableLiveData<Where>()
    /**
     * The Where in the pair is built fresh with no arguments, so it does not carry the waypoint
     * index held in whereLiveData.
     */
    val addHistoryCommand: MutableLiveData<Pair<SearchResult, Where>> = OneShotLiveData()

    val currentCommand: MutableLiveData<Location> = OneShotLiveData()
    val getPlaceInfo: MutableLiveData<Location> = OneShotLiveData()
    val finishCommand: MutableLiveData<Unit> = OneShotLiveData()
    val addWayPointCommand: MutableLiveData<LocationRequest> = OneShotLiveData()

    /**
     * Uses the cached last location and falls back to requesting the current location only when
     * none is cached; errors are swallowed by the empty handler, so no command is emitted.
     */
    fun clickCurrent() {
        val disposable = WheelPlugin.locationProvider
            .lastLocation.switchIfEmpty(
                WheelPlugin.locationProvider.location.toMaybe()
            )
            .subscribe({
                currentCommand.postValue(it)
            }, {

            })
        disposable.bind()
    }


    fun clickSetLocation() {
        // A null result means no lookup has succeeded yet; a failed lookup leaves the previous
        // result in place, so an older point can still be applied here.
        when (val result = searchResultLiveData.value) {
            null -> return
            else -> {
                when (whereLiveData.value) {
                    is Where.ORIGIN -> {
                        HomeTracker.addClickSetOriginMap()
                        setCallOptionUseCase(
                            origin = result.toLocationRequest(LocationRequest.LocationSource.MAP_POINT))
                        addHistoryCommand.postValue(Pair(result, Where.ORIGIN()))
                        // Setting value dispatches synchronously and must run on the main thread,
                        // while the history command is only posted, so observers see finish before
                        // the history pair.
                        finishCommand.value = Unit
                    }
                    is Where.DESTINATION -> {
                        setCallOptionUseCase(
                            destination = result.toLocationRequest(LocationRequest.LocationSource.MAP_POINT))
                        addHistoryCommand.postValue(Pair(result, Where.DESTINATION()))
                        finishCommand.value = Unit
                    }
                    is Where.WAYPOINT -> {
                        // Unlike origin and destination, this branch leaves the call options
                        // untouched and does not finish; the addWayPointCommand observer decides
                        // what happens next.
                        addHistoryCommand.postValue(Pair(result, Where.WAYPOINT()))
                        addWayPointCommand.postValue(result.toLocationRequest(LocationRequest.LocationSource.MAP_POINT))
                    }
                    // No target picked: nothing is written.
                    null -> Unit
                }
            }
        }
    }

    fun getPlaceByLocation(latitude: Double, longitude: Double) {
        // Runs in viewModelScope, so the lookup is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // Cancellation is rethrown so the coroutine still stops; other errors become a failed result
            val result = try {
                Result.success(searchRepository.getByLocation(AppConstants.SERVICE_ID, Location(latitude, longitude), false))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                searchResultLiveData.postValue(it)
            }.onFailure {
                // On failure only a toast is shown; searchResultLiveData keeps its last value.
                WheelPlugin.pluginContext.applicationContext.run {
                    toast(it.getDefaultMessage(this, false))
                }
            }
        }
    }

    /**
     * Must run on the main thread because whereLiveData is set directly. A point is used only if
     * both coordinates are present: init(37.5, null, where) falls back to the device's last
     * location.
     */
    fun init(
        latitude: Double?,
        longitude: Double?,
        where: Where,
    ) {
        this.latitude = latitude
        this.longitude = longitude
        whereLiveData.value = where
        if (latitude != null && longitude != null) {
            getPlaceInfo.postValue(Location(latitude, longitude))
        } else {
            val disposable = WheelPlugin.locationProvider
                .lastLocation.switchIfEmpty(
                    WheelPlugin.locationProvider.location.toMaybe()
                )
                .subscribe({
                    lastLocationLiveData.postValue(it)
                }, {

                })
            disposable.bind()
        }
    }

    /**
     * Only the target is reset; the last search result stays.
     */
    fun reset() {
        whereLiveData.value = Where.ORIGIN()
    }
}
