/*
 * Drives the call-creation screen flow as a state machine over CallCreateStatus, and stores the
 * origin, destination and waypoint choices through the call option use cases. Each goTo, back and
 * search method replaces the single status value. An init-time collector turns every status change
 * into per-state Boolean flags for the UI. The set methods first turn a picked place of any
 * supported type into a LocationRequest, looking places up by coordinates in the search repository
 * when needed. Only after the option is stored do they move the status back to call entry or emit
 * a leave command.
 */
package com.kakao.wheel.presentation.viewmodel

import app.wheel.call.BaseViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.wheel.domain.model.api.LocationItem
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.LocationRequest.LocationSource
import com.kakao.wheel.domain.model.api.RecommendPlaceWithPosition
import com.kakao.wheel.domain.model.api.Where
import app.extension.launch
import app.extension.toLocationRequest
import com.kakao.wheel.extension.trySuspend
import app.lifecycle.SingleUpdateLiveData
import app.constants.AppConstants
import app.liveevent.OneShotLiveData
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import favorite.RecommendPlace
import app.search2.SearchRepository
import app.calloption.GetCallOption
import app.calloption.SetCallOption

class WheelCallStatusViewModel(
    private val searchRepository: SearchRepository,
    private val getCallOptionUseCase: GetCallOption,
    private val setCallOptionUseCase: SetCallOption,
) : BaseViewModel(), NetworkAwaitable, LifecycleObserver {

    /**
     * Single source of truth for the current screen state; every per-state flag below is derived
     * from it rather than set directly.
     */
    private val _status: MutableLiveData<CallCreateStatus> = MutableLiveData()
    val status: LiveData<CallCreateStatus> get() = _status
    override val networkErrorOccurred: SingleUpdateLiveData<Unit> = SingleUpdateLiveData()

    /**
     * One-shot commands for navigation events the view consumes; leaveSearchCommand carries
     * whether the search was opened from the way-stop screen.
     */
    val leaveSearchCommand: MutableLiveData<Boolean> = OneShotLiveData()
    val leaveWayStopCommand: MutableLiveData<Unit> = OneShotLiveData()
    val finishCommand: MutableLiveData<Unit> = OneShotLiveData()
    val backCommand: MutableLiveData<Unit> = OneShotLiveData()

    /**
     * Written only by the status collector in init: at most one of these seven flags is true, and
     * all are false for a status type not listed there.
     */
    val isInitStatus = MutableLiveData<Boolean>()
    val isRecommendedStatus = MutableLiveData<Boolean>()
    val isDeepLinkRecommendStatus = MutableLiveData<Boolean>()
    val isCallEntryStatus = MutableLiveData<Boolean>()
    val isSearchMapStatus = MutableLiveData<Boolean>()
    val isSearchStatus = MutableLiveData<Boolean>()
    val isSearchWayStopStatus = MutableLiveData<Boolean>()
    /**
     * True only while the status is Search with isFromWayStop set; any other status resets it to
     * false.
     */
    val isSearchFromWayStop = MutableLiveData<Boolean>()

    val showUpButton = MutableLiveData<Boolean>()

    init {
        // 초기 상태 설정
        _status.postValue(CallCreateStatus.Init())

        // postValue applies Init asynchronously, so the collector started here sees Init as its
        // first emission.
        launch {
            status
                .asFlow()
                .onEach { status ->
                    // 각 상태에 대한 LiveData 값 업데이트
                    isInitStatus.value = this@WheelCallStatusViewModel.status.value is CallCreateStatus.Init
                    isRecommendedStatus.value = this@WheelCallStatusViewModel.status.value is CallCreateStatus.Recommended
                    isDeepLinkRecommendStatus.value = this@WheelCallStatusViewModel.status.value is CallCreateStatus.DeepLinkRecommend
                    isCallEntryStatus.value = this@WheelCallStatusViewModel.status.value is CallCreateStatus.CallEntry
                    isSearchMapStatus.value = this@WheelCallStatusViewModel.status.value is CallCreateStatus.SearchMap
                    isSearchStatus.value = this@WheelCallStatusViewModel.status.value is CallCreateStatus.Search
                    isSearchWayStopStatus.value = this@WheelCallStatusViewModel.status.value is CallCreateStatus.SearchWayStop
                    // The flags read the LiveData's current value rather than the emitted one, so
                    // they reflect the latest status at the moment each emission is handled.
                    isSearchFromWayStop.value = (this@WheelCallStatusViewModel.status.value as? CallCreateStatus.Search)?.isFromWayStop ?: false
                }
                .launchIn(this)
        }
    }

    /**
     * LocationItem 등 다양한 소스를 LocationRequest로 변환
     */
    private suspend fun resolveLocationRequest(source: Any): LocationRequest? {
        // Ready-made search results, history entries, recommendations and LocationRequests convert
        // without I/O; the coordinate-based types need a network reverse lookup. Any other type
        // throws IllegalArgumentException.
        return when (source) {
            is SearchResult -> source.toLocationRequest(LocationSource.SEARCH)

            is SearchHistoryData -> source.toLocationRequest()

            is LocationItem -> trySuspend {
                // A LocationItem only has lat/lng, so the place is looked up by coordinates and
                // tagged as a SEARCH source.
                val result = awaitNetwork { searchRepository.getByLocation(AppConstants.SERVICE_ID, Location(source.lat, source.lng)) }
                result.toLocationRequest(LocationSource.SEARCH)
            }

            is Location -> trySuspend {
                // A raw Location is treated as the device position and tagged CURRENT.
                val result = awaitNetwork { searchRepository.getByLocation(AppConstants.SERVICE_ID, source) }
                result.toLocationRequest(LocationSource.CURRENT)
            }

            is FavoritePlace -> {
                trySuspend {
                    val result = awaitNetwork { searchRepository.getByLocation(AppConstants.SERVICE_ID, source.location) }

                    // FavoriteItem의 name과 location을 사용하여 SearchResult 생성
                    val placeResult = if (result is SearchResult.Place) {
                        // Keeps the user's own favorite name instead of the name returned by the
                        // lookup. Non-Place results are used unchanged.
                        result.copy(name = source.name)  // 장소명만 변경
                    } else {
                        result
                    }

                    placeResult.toLocationRequest(
                        LocationSource.FAVORITE,
                        when (source.presetType) {
                            // Only the HOME preset maps to a favorite category; every other preset
                            // passes null.
                            PlaceType.HOME -> LocationRequest.FavoriteCategory.Home
                            else -> null
                        }
                    )
                }
            }

            is RecommendPlaceWithPosition -> source.toLocationRequest(LocationSource.RECOMMEND)

            is RecommendPlace -> source.toLocationRequest(LocationSource.RECOMMEND)

            is LocationRequest -> source

            else -> throw IllegalArgumentException("Unsupported location source: ${source.javaClass.simpleName}")
        }
    }

    fun goToCallEntryStatus() {
        _status.value = CallCreateStatus.CallEntry()
    }

    fun goToDeepLinkRecommendStatus() {
        _status.value = CallCreateStatus.DeepLinkRecommend()
    }

    fun goToRecommendedStatus() {
        _status.value = CallCreateStatus.Recommended()
    }

    /**
     * lat and lng may be null, and isCurrentLocation defaults to false.
     */
    fun goToSearchMapStatus(lat: Double? = null, lng: Double? = null, where: Where, isFromWayStop: Boolean, isCurrentLocation: Boolean = false) {
        _status.value = CallCreateStatus.SearchMap(
            lat,
            lng,
            where,
            isFromWayStop,
            isCurrentLocation
        )
    }

    fun goToSearchWayStopStatus(wayPoints: List<LocationRequest>? = null) {
        _status.value = CallCreateStatus.SearchWayStop(wayPoints)
    }

    // 콜 엔트리 페이지로 돌아가는 함수
    fun backToCallEntry() {
        _status.value = CallCreateStatus.CallEntry()
    }

    /**
     * postValue lets this be called off the main thread; the goTo and back methods assign value
     * directly and so must run on the main thread.
     */
    fun leaveSearchStatus(fromWayStop: Boolean) {
        leaveSearchCommand.postValue(fromWayStop)
    }

    fun leaveWayStopStatus() {
        leaveWayStopCommand.value = Unit
    }

    fun backToSearch(where: Where, isFromWayStop: Boolean = false) {
        _status.value = CallCreateStatus.Search(where, isFromWayStop)
    }

    fun onClickBack() {
        backCommand.value = Unit
    }

    /**
     * Starts a fresh origin search that is never marked as coming from the way-stop screen.
     */
    fun searchOrigin(request: LocationRequest? = null) {
        _status.postValue(CallCreateStatus.Search(Where.ORIGIN(request), false))
    }

    fun searchDestination(request: LocationRequest? = null) {
        _status.postValue(CallCreateStatus.Search(Where.DESTINATION(request), false))
    }

    fun searchWaypoint(index: Int?, request: LocationRequest?, isFromWayStop: Boolean) {
        _status.postValue(CallCreateStatus.Search(Where.WAYPOINT(index, request), isFromWayStop))
    }

    /**
     * A null location stores a null destination. The status returns to call entry only after the
     * use case call completes, so the entry screen reads the updated option.
     */
    fun setDest(location: Any?): Job = launch {
        setCallOptionUseCase.invoke(destination = location?.let { resolveLocationRequest(it) })
        backToCallEntry()
    }

    fun setOrigin(location: Any?): Job = launch {
        setCallOptionUseCase.invoke(origin = location?.let { resolveLocationRequest(it) })
        backToCallEntry()
    }

    /**
     * A List is stored as-is via an unchecked cast to List<LocationRequest>. A single place is
     * resolved and wrapped in a one-item list. A null value, or one that resolves to null, stores
     * null waypoints.
     */
    fun setWaypoint(value: Any?): Job = launch {
        when (value) {
            is List<*> -> setCallOptionUseCase.invoke(wayPoints = value as List<LocationRequest>)
            else -> value?.let { resolveLocationRequest(it) }?.let {
                setCallOptionUseCase.invoke(wayPoints = listOf(it))
            } ?: setCallOptionUseCase.invoke(wayPoints = null)
        }
        // Emitted after the waypoints are stored, so the way-stop screen is left with the new
        // option already saved.
        leaveWayStopCommand.value = Unit
    }

    // 경유지 클릭 -> 경유지가 있으면 경유지 페이지, 없으면 경유지 검색으로
    fun handleWayPointClicked() {
        // Example: with no waypoints saved (null or empty), this opens a new waypoint search with
        // no index. With two saved, it opens the way-stop screen with both.
        val callOption = getCallOptionUseCase()
        if (callOption.wayPoints.isNullOrEmpty()) {
            searchWaypoint(
                index = null,
                request = null,
                isFromWayStop = false
            )
        } else {
            goToSearchWayStopStatus(callOption.wayPoints)
        }
    }

    /**
     * Computed from the passed status, not from the current value. Search, SearchWayStop and any
     * unlisted state hide the up button.
     */
    fun updateUpButton(status: CallCreateStatus) {
        showUpButton.value = when (status) {
            is CallCreateStatus.Init, is CallCreateStatus.Recommended, is CallCreateStatus.CallEntry, is CallCreateStatus.SearchMap,
            is CallCreateStatus.DeepLinkRecommend ->
                true // Init, Recommended, CallEntry, SearchMap, DeepLinkRecommend 상태이면 true

            else -> false // 나머지 상태는 모두 false
        }
    }
}
