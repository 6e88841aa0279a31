/*
 * Keeps the state for a screen where the user picks a place on the map as origin, destination or
 * waypoint. `init` records which slot is being chosen and either moves the camera to given
 * coordinates or looks up the device location. Map moves feed `getPlaceByLocation`, which fills
 * `searchResultLiveData`. `clickSetLocation` then turns that result into a call option or a
 * waypoint request, and posts one-shot commands for history and closing the screen.
 */
package com.kakao.wheel.presentation.viewmodel

import app.wheel.call.BaseViewModel
import app.telvelin.HomeTracker
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import java.util.concurrent.CancellationException
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.vectormap.LatLng
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.Where
import app.extension.toLocationRequest
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.constants.AppConstants
import io.reactivex.rxjava3.core.Flowable
import app.liveevent.OneShotLiveData
import app.search2.SearchRepository
import app.calloption.SetCallOption

class SearchMapViewModel constructor(
    private val searchRepository: SearchRepository,
    private val setCallOptionUseCase: SetCallOption,
) : BaseViewModel(),
    LifecycleObserver {

    private var latitude: Double? = null
    private var longitude: Double? = null

    /**
     * Stream errors become an empty stream, so this LiveData just stops updating instead of
     * failing. Nulls are filtered out first, so the `!!` in `map` cannot throw.
     */
    val currentLocationLiveData: LiveData<Location> =
        WheelPlugin.locationProvider.locationUpdates
            .onErrorResumeNext { _: Throwable -> Flowable.empty() }
            .filter { it != null }.map { it!! }
            .asFlow().asLiveData()

    val lastLocationLiveData = MutableLiveData<Location>()
    val searchResultLiveData = MutableLiveData<SearchResult>()
    val whereLiveData = MutableLiveData<Where>()

    val addHistoryCommand: MutableLiveData<Pair<SearchResult, Where>> = OneShotLiveData() // (SearchResult, Where)
    val currentCommand: MutableLiveData<Location> = OneShotLiveData()
    val moveCameraCommand: MutableLiveData<LatLng> = OneShotLiveData()
    val finishCommand: MutableLiveData<Unit> = OneShotLiveData()
    val addWayPointCommand: MutableLiveData<LocationRequest> = OneShotLiveData()

    /**
     * Prefers the last known location and asks for a fresh fix only when none is cached. A failure
     * posts nothing to `currentCommand`.
     */
    fun clickCurrent() {
        WheelPlugin.locationProvider.lastLocation
            .switchIfEmpty(
                WheelPlugin.locationProvider.location.toMaybe()
            )
            .subscribe(
                { location ->
                    currentCommand.postValue(location)
                },
                { ex ->

                }
            ).bind()
    }

    /**
     * Does nothing until a place has been resolved. The `where` set by `init` or `reset` picks the
     * branch, and every branch records history.
     */
    fun clickSetLocation() {
        searchResultLiveData.value?.let {
            when (whereLiveData.value) {
                is Where.ORIGIN -> {
                    // Only the origin branch sends a tracking event.
                    HomeTracker.addClickSetOriginMap()
                    setCallOptionUseCase.invoke(origin = it.toLocationRequest(LocationRequest.LocationSource.MAP_POINT))
                    addHistoryCommand.postValue(Pair(it, Where.ORIGIN()))
                    finishCommand.value = Unit
                }
                is Where.DESTINATION -> {
                    setCallOptionUseCase.invoke(destination = it.toLocationRequest(LocationRequest.LocationSource.MAP_POINT))
                    addHistoryCommand.postValue(Pair(it, Where.DESTINATION()))
                    finishCommand.value = Unit
                }
                is Where.WAYPOINT -> {
                    addHistoryCommand.postValue(Pair(it, Where.WAYPOINT()))
                    addWayPointCommand.postValue(it.toLocationRequest(LocationRequest.LocationSource.MAP_POINT))
                }
                null -> Unit
            }
        }
    }

    /**
     * Reverse-geocodes a map point into `searchResultLiveData`.
     */
    fun getPlaceByLocation(latitude: Double, longitude: Double) {
        viewModelScope.launch {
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
                // On failure, posting null clears any earlier result, so `clickSetLocation` then
                // does nothing until a later lookup succeeds.
                searchResultLiveData.postValue(null)
            }
        }
    }

    /**
     * Uses `.value`, so it must be called on the main thread, and before `clickSetLocation` for
     * that method to act.
     */
    fun init(latitude: Double?, longitude: Double?, where: Where) {
        this.latitude = latitude
        this.longitude = longitude
        whereLiveData.value = where
        // The camera moves only when both coordinates are given. For example, `init(37.5, null,
        // where)` falls through to the device-location lookup.
        if (latitude != null && longitude != null) {
            moveCameraCommand.postValue(
                LatLng.from(
                    latitude,
                    longitude
                )
            )
        } else {
            WheelPlugin.locationProvider.lastLocation.switchIfEmpty(
                WheelPlugin.locationProvider.location.toMaybe()
            ).subscribe(
                { lastLocation ->
                    lastLocationLiveData.postValue(lastLocation)
                },
                { ex ->

                }
            ).bind()
        }
    }

    /**
     * Sets the slot back to origin.
     */
    fun reset() {
        whereLiveData.value = Where.ORIGIN()
    }

}
