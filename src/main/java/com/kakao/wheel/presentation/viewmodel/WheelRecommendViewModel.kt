/*
 * Loads recommended pickup and destination places through two use cases and exposes them as
 * LiveData for a home screen. getRecommendedOrigin posts the first origin place, or null.
 * getRecommendedDestination stores the full destination list and builds a shortcut list from a
 * copy of it. The shortcut list is rebuilt whenever destinationUpdated changes currentDestination,
 * so it leaves out the destination already chosen and keeps at most MAX_COUNT_SHORTCUT entries.
 * Click handlers fire one-shot commands, write the chosen place into the call option and record
 * HomeTracker events.
 */
package com.kakao.wheel.presentation.viewmodel

import app.wheel.call.BaseViewModel
import app.telvelin.HomeTracker
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.calloption.SetCallOption
import com.kakao.wheel.domain.model.api.LocationRequest
import app.extension.toLocationRequest
import app.liveevent.OneShotLiveData
import favorite.RecommendPlace
import app.recommend.usecase.GetRecommendedDestinationPlacesUseCase
import app.recommend.usecase.GetRecommendedOriginPlacesUseCase
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class WheelRecommendViewModel(
    private val getRecommendedOriginPlaceUseCase: GetRecommendedOriginPlacesUseCase,
    private val getRecommendedDestinationPlaceUseCase: GetRecommendedDestinationPlacesUseCase,
    private val setCallOptionUseCase: SetCallOption,

    ) : BaseViewModel(), LifecycleObserver {

    /**
     * Holds the first recommended origin, or null when none came back or the lookup failed;
     * clickCurrent and clickYes read it.
     */
    val recommendedOriginLiveData = MutableLiveData<RecommendPlace?>()
    val recommendedDestinationList = MutableLiveData<List<RecommendPlace>?>()
    val shortCutDestinationList = MutableLiveData<List<RecommendPlace>>()
    /**
     * The three commands are OneShotLiveData, set from the click handlers so the view reacts to
     * each click as an event rather than to lasting state.
     */
    val noCommand: MutableLiveData<Unit> = OneShotLiveData<Unit>()
    val yesCommand: MutableLiveData<Unit> = OneShotLiveData<Unit>()
    val currentCommand: MutableLiveData<Unit> = OneShotLiveData<Unit>()

    // 단축 리스트 관리용 데스티네이션
    var currentDestination: LocationRequest? = null

    // 단축 리스트 관리용 데스티네이션
    fun destinationUpdated(locationRequest: LocationRequest?) {
        currentDestination = locationRequest

        // Works on a copy, so removing and trimming entries never changes the list held by
        // recommendedDestinationList; nothing happens before the first destination load.
        recommendedDestinationList.value?.toMutableList()?.let {
            updateShortCutList(it)
        }
    }

    fun getRecommendedOrigin(lat: Double, lng: Double) {
        viewModelScope.launch {
            val result = try {
                Result.success(getRecommendedOriginPlaceUseCase.invoke(lat, lng).firstOrNull())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                recommendedOriginLiveData.postValue(it)
            }.onFailure {
                recommendedOriginLiveData.postValue(null)
            }
        }
    }

    fun getRecommendedDestination() {
        viewModelScope.launch {
            val result = try {
                Result.success(getRecommendedDestinationPlaceUseCase.invoke())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                // The shortcut list is built from a copy because updateShortCutList removes
                // entries in place.
                updateShortCutList(it.toMutableList())
                recommendedDestinationList.value = it
                // Tracking uses the same emptiness test as the failure path, which reports an
                // empty list.
                sendRecommendDestinationEvents(it, it.isEmpty())
            }.onFailure {
                recommendedDestinationList.value = emptyList()
                shortCutDestinationList.value = emptyList()
                sendRecommendDestinationEvents(emptyList(), true)
            }
        }
    }

    private fun sendRecommendDestinationEvents(placeList: List<RecommendPlace>, emptyRecommend: Boolean) {
        // The init flag lets only the first destination load, successful or not, send tracking
        // events; later reloads skip them.
        if (init.not()) {
            return
        }
        init = false
        HomeTracker.addGetRecommendDestinationEvent(placeList)
        if (emptyRecommend) {
            HomeTracker.addShowNoRecommendDestinationEvent()
        }
    }

    // Drops the current destination (or the first entry when none is set) and keeps at most MAX_COUNT_SHORTCUT items
    fun updateShortCutList(destinationList: MutableList<RecommendPlace>) {
        currentDestination?.let { current ->
            if (destinationList.isNotEmpty()) {
                // A match needs latitude, longitude, name and place id all to be equal; if none
                // matches, indexOfFirst gives -1, the range check fails and the list stays whole.
                val indexToRemove = destinationList.indexOfFirst {
                    current.lat == it.location.lat &&
                        current.lng == it.location.lng &&
                        current.displayName == it.title &&
                        current.placeId == it.placeId
                }
                if (indexToRemove in 0 until destinationList.size) {
                    destinationList.removeAt(indexToRemove)
                }
            }
        } ?: run {
            if (destinationList.isNotEmpty()) {
                destinationList.removeAt(0)
            }
        }
        // For example, five places with no current destination lose the first, and the trim keeps
        // the next two.
        shortCutDestinationList.value = trimShortCutList(destinationList)
    }

    private fun trimShortCutList(list: MutableList<RecommendPlace>): List<RecommendPlace> {
        return if (list.size <= MAX_COUNT_SHORTCUT) {
            list
        } else {
            // Removes from the end, so the earliest entries survive; the passed list itself is
            // changed and returned.
            while (list.size > MAX_COUNT_SHORTCUT) {
                list.removeAt(list.size - 1)
            }
            list
        }
    }

    fun clickCurrent() {
        // Ignored while no origin is known.
        if (recommendedOriginLiveData.value != null) {
            currentCommand.value = Unit
        }
    }

    fun clickNo() {
        noCommand.value = Unit
        HomeTracker.addAcceptRecommendOrigin(false)
    }

    fun clickYes() {
        // Passes a null origin when no recommendation is loaded.
        setCallOptionUseCase(
            origin = recommendedOriginLiveData.value?.toLocationRequest(
                source = LocationRequest.LocationSource.DEFAULT,
            ),
        )
        yesCommand.value = Unit
        HomeTracker.addAcceptRecommendOrigin(true)
    }

    fun clickDestinationShortCut(newDestination: RecommendPlace) {
        // Index 0 marks the top recommendation and gives the DEFAULT source; a null list also
        // yields 0. The index is passed on with the request.
        val index = recommendedDestinationList.value?.indexOf(newDestination) ?: 0
        val source =
            if (index == 0) LocationRequest.LocationSource.DEFAULT else LocationRequest.LocationSource.SHORTCUT
        setCallOptionUseCase.invoke(
            destination = newDestination.toLocationRequest(source, index),
        )
    }

    companion object {
        const val MAX_COUNT_SHORTCUT = 2
    }

    /**
     * Starts true and is cleared by the first sendRecommendDestinationEvents call.
     */
    var init = true
}
