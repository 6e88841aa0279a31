/*
 * Loads a recommended pickup place and a list of recommended destinations, exposing them through
 * LiveData for the home screen. The destination list feeds a shortcut list of at most two entries,
 * which leaves out the place matching the current destination, or the first entry when no
 * destination is known. Clicking a shortcut or accepting the recommended origin writes that place
 * into the call options through SetCallOption. Yes, no and current clicks are signalled to the
 * view through one-shot LiveData commands, and tracker events record the outcomes. Load failures
 * never reach the UI as errors: they show up as a null origin or empty lists.
 */
package app.wheel.call

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calloption.SetCallOption
import app.telvelin.HomeTracker
import app.extension.toLocationRequest
import app.liveevent.OneShotLiveData
import app.recommend.usecase.GetRecommendedDestinationPlacesUseCase
import app.recommend.usecase.GetRecommendedOriginPlacesUseCase
import com.kakao.wheel.domain.model.api.LocationRequest
import favorite.RecommendPlace
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class RecommendPlaceViewModel(
    private val getRecommendedOriginPlaceUseCase: GetRecommendedOriginPlacesUseCase,
    private val getRecommendedDestinationPlaceUseCase: GetRecommendedDestinationPlacesUseCase,
    private val setCallOptionUseCase: SetCallOption
) :
    BaseViewModel(), LifecycleObserver {
    companion object {
        /**
         * Upper bound on shortcut entries. trimToShortCutLimit removes entries beyond it from the
         * end of the list.
         */
        const val MAX_COUNT_SHORTCUT = 2
    }

    private var currentLocation: LocationRequest? = null

    /**
     * Becomes true once the origin request finishes, whether it succeeded, returned nothing or
     * failed. It never goes back to false.
     */
    var isGotRecommendOrigin = false

    val recommendedOriginLiveData = MutableLiveData<RecommendPlace?>()
    val recommendedDestinationList = MutableLiveData<List<RecommendPlace>>()
    val shortCutDestinationList = MutableLiveData<List<RecommendPlace>>()

    /**
     * One-shot commands the view reacts to after a yes, no or current click. Each carries no
     * payload, only the fact that the click happened.
     */
    val noCommand: MutableLiveData<Unit> = OneShotLiveData<Unit>()
    val yesCommand: MutableLiveData<Unit> = OneShotLiveData<Unit>()
    val currentCommand: MutableLiveData<Unit> = OneShotLiveData<Unit>()

    /**
     * Makes sure the recommended-destination tracker events fire at most once per view model. A
     * later successful load does not report again after an earlier failure was already reported.
     */
    private var destinationEventSent = false
    private fun sendRecommendDestinationEvents(destinationList: List<RecommendPlace>) {
        if (destinationEventSent) return; destinationEventSent = true

        HomeTracker.addGetRecommendDestinationEvent(destinationList)
        if (destinationList.isEmpty()) {
            HomeTracker.addShowNoRecommendDestinationEvent()
        }
    }

    fun getRecommendedOrigin(lat: Double, lng: Double) {
        viewModelScope.launch {
            // 코루틴 취소는 실패로 처리하지 않고 다시 던진다.
            val resultPlace = try {
                Result.success(getRecommendedOriginPlaceUseCase(lat = lat, lng = lng).firstOrNull())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            isGotRecommendOrigin = true
            // postValue is used, so observers see null both when the request failed and when it
            // returned an empty list.
            recommendedOriginLiveData.postValue(resultPlace.getOrNull())
        }
    }

    fun getRecommendedDestination() {
        viewModelScope.launch {
            // 코루틴 취소는 실패로 처리하지 않고 다시 던진다.
            val result = try {
                Result.success(getRecommendedDestinationPlaceUseCase())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { destinationList ->
                recommendedDestinationList.value = destinationList
                // A mutable copy is passed on, so removing the current destination and trimming
                // change only the shortcut list, never recommendedDestinationList.
                updateShortCutList(destinationList.toMutableList())
                sendRecommendDestinationEvents(destinationList)
            }
            result.onFailure {
                // On failure both lists are cleared and an empty list is reported, which also
                // records the no-recommendation event.
                recommendedDestinationList.value = listOf()
                shortCutDestinationList.value = listOf()
                sendRecommendDestinationEvents(listOf())
            }
        }
    }

    /**
     * Re-derives the shortcuts from the last loaded list when the destination changes. Before any
     * list has loaded, only the location is stored.
     */
    fun destinationUpdated(location: LocationRequest?) {
        currentLocation = location
        recommendedDestinationList.value?.let { destinationList ->
            updateShortCutList(destinationList.toMutableList())
        }
    }

    /**
     * For example, with [A,B,C,D] and a current destination equal to C in lat, lng, displayName
     * and placeId, C is removed to give [A,B,D], and trimming leaves [A,B]. With no current
     * destination, A is removed, giving [B,C,D] and then [B,C]. Only the first match is removed.
     */
    fun updateShortCutList(destinationList: MutableList<RecommendPlace>) {
        currentLocation?.let { me ->
            if (destinationList.isNotEmpty()) {
                val index =
                    destinationList.indexOfFirst {
                        me.lat == it.location.lat && me.lng == it.location.lng &&
                                me.displayName == it.title && me.placeId == it.placeId
                    }

                if (index >= 0 && index < destinationList.size) {
                    destinationList.removeAt(index)
                }
            }
        } ?: run {
            // 위치가 없으면 0번째 값을 삭제해준다.
            if (destinationList.isNotEmpty()) {
                destinationList.removeAt(0)
            }
        }

        shortCutDestinationList.value = destinationList.trimToShortCutLimit()
    }

    fun clickDestinationShortCut(newDestination: RecommendPlace) {
        // The position comes from equality against the full list. It is 0 when no list is loaded
        // and -1 when the place is not in the list, and both values are passed on as the position.
        val index = recommendedDestinationList.value?.indexOf(newDestination) ?: 0
        // Only the top entry counts as the default source; every other position is tagged as a
        // shortcut.
        val source = when (index) {
            0 -> LocationRequest.LocationSource.DEFAULT
            else -> LocationRequest.LocationSource.SHORTCUT
        }

        setCallOptionUseCase(
            destination = newDestination.toLocationRequest(
                source = source,
                position = index
            )
        )
    }

    fun clickYes() {
        // When no origin was recommended, this is null, and null is still passed as the origin
        // before the yes command fires.
        val origin = recommendedOriginLiveData.value?.toLocationRequest(
            LocationRequest.LocationSource.DEFAULT
        )
        setCallOptionUseCase(
            origin = origin
        )
        yesCommand.value = Unit
        HomeTracker.addAcceptRecommendOrigin(true)
    }

    fun clickNo() {
        noCommand.value = Unit
        HomeTracker.addAcceptRecommendOrigin(false)
    }

    fun clickCurrent() {
        // The current command fires only while a recommended origin exists.
        recommendedOriginLiveData.value?.let {
            currentCommand.value = Unit
        }
    }

    /**
     * Trims the receiver in place and returns that same list, removing the last element until at
     * most MAX_COUNT_SHORTCUT entries remain.
     */
    private fun MutableList<RecommendPlace>.trimToShortCutLimit(): List<RecommendPlace> =
        apply {
            if (size > MAX_COUNT_SHORTCUT) {
                while (size > MAX_COUNT_SHORTCUT) {
                    removeAt(size - 1)
                }
            }
        }
}
