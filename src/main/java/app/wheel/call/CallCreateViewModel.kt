/*
 * Holds the call-creation screen state as one MapDestination value and spreads it into Boolean
 * LiveData flags the UI can bind to. The navigation methods only replace that state, and a
 * collector started in init recomputes every flag after each change. The set methods run in
 * coroutines and turn whatever place object the UI hands over into a LocationRequest, in some
 * cases by a coordinate lookup through the search service. They then pass it to the call-option
 * setter and either return to the entry screen or fire a one-shot exit event. IO failures during
 * those lookups are reported through networkErrorOccurred instead of being thrown.
 */
package app.wheel.call

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.calloption.GetCallOption
import app.calloption.SetCallOption
import app.constants.AppConstants
import com.kakao.wheel.extension.launch
import app.extension.toLocationRequest
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.lifecycle.SingleUpdateLiveData
import app.liveevent.OneShotLiveData
import app.place.search.PlaceSearchService
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.wheel.domain.model.api.LocationItem
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.RecommendPlaceWithPosition
import com.kakao.wheel.domain.model.api.Where
import favorite.RecommendPlace
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CallCreateViewModel(private val searchRepository: PlaceSearchService,
                          private val getCallOptionUseCase:GetCallOption, // 저장된 Call Option 불러오기 유스케이스
                          private val setCallOptionUseCase: SetCallOption, // Call Option 저장하기 유스케이스
) : BaseViewModel(), NetworkErrorListener, LifecycleObserver {

    // 콜 생성 화면의 상태
    private val _status = MutableLiveData<MapDestination>()
    /**
     * Read-only view of the state; only this class writes _status, and every flag below is derived
     * from it.
     */
    val status: LiveData<MapDestination>
        get() = _status

    /*
    * 네트워크 에러 발생을 알리는 LiveData
    * */
    override val networkErrorOccurred: SingleUpdateLiveData<Unit> = SingleUpdateLiveData()

    // 호출 생성 UI의 검색 부분 종료 이벤트
    val leaveSearchCommand: MutableLiveData<Boolean> = OneShotLiveData()

    // 경유지 화면 종료 이벤트
    val leaveWayStopCommand: MutableLiveData<Unit> = OneShotLiveData()

    // 종료 이벤트
    val finishCommand: MutableLiveData<Unit> = OneShotLiveData()

    // 백버튼
    val backCommand: MutableLiveData<Unit> = OneShotLiveData()

    // 초기화 상태인지 의미하는 LiveData
    private val _initStatus: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Although exposed as mutable, any value written from outside is overwritten the next time
     * status changes, because updateStatusFlags assigns every flag.
     */
    val isInitStatus: MutableLiveData<Boolean>
        get() = _initStatus

    // 추천 상태인지 의미하는 LiveData
    private val _recommendedStatus: MutableLiveData<Boolean> = MutableLiveData()
    val isRecommendedStatus: MutableLiveData<Boolean>
        get() = _recommendedStatus

    // 딥링크 추천 상태인지 의미하는 LiveData
    private val _deepLinkRecommendStatus: MutableLiveData<Boolean> = MutableLiveData()
    val isDeepLinkRecommendStatus: MutableLiveData<Boolean>
        get() = _deepLinkRecommendStatus

    // 호출 생성 첫 화면 상태인지 의미하는 LiveData
    private val _callEntryStatus: MutableLiveData<Boolean> = MutableLiveData()
    val isCallEntryStatus: MutableLiveData<Boolean>
        get() = _callEntryStatus

    // 지도 중심 위치 검색 상태인지 의미하는 LiveData
    private val _searchMapStatus: MutableLiveData<Boolean> = MutableLiveData()
    val isSearchMapStatus: MutableLiveData<Boolean>
        get() = _searchMapStatus

    // 검색 상태인지 의미하는 LiveData
    private val _searchStatus: MutableLiveData<Boolean> = MutableLiveData()
    val isSearchStatus: MutableLiveData<Boolean>
        get() = _searchStatus

    // 경유지 검색 상태인지 의미하는 LiveData
    private val _searchWayStopStatus: MutableLiveData<Boolean> = MutableLiveData()
    val isSearchWayStopStatus: MutableLiveData<Boolean>
        get() = _searchWayStopStatus

    // 경유지 화면에서 검색으로 왔는지 의미하는 LiveData
    private val _searchFromWayStop: MutableLiveData<Boolean> = MutableLiveData()
    val isSearchFromWayStop: MutableLiveData<Boolean>
        get() = _searchFromWayStop

    /**
     * Not touched by the status collector; it changes only when a caller passes a state to
     * updateUpButton.
     */
    val showUpButton = MutableLiveData<Boolean>()

    // 생성자
    init {
        // postValue delivers the value later on the main thread, so the flags stay unset until it
        // arrives; then isInitStatus becomes true.
        _status.postValue(
            MapDestination.CurrentLocationDestination()
        )
        launch {
            // The flow emits each value applied to status, including the initial posted one, and
            // the handler rereads status.value instead of using the emitted item.
            status.asFlow()
                .onEach {
                    updateStatusFlags()
                }
                .launchIn(this)
        }
    }

    // 현재 상태에 맞춰 각 상태 LiveData를 갱신한다
    private fun updateStatusFlags() {
        // Each of the first seven flags tests one MapDestination subtype, so a null or unlisted
        // state leaves them all false; for example, a WhereDestination with isFromWayStop true
        // sets only isSearchStatus and isSearchFromWayStop.
        _initStatus.value =
            status.value is MapDestination.CurrentLocationDestination
        _recommendedStatus.value = status.value is MapDestination.CallDestination
        _deepLinkRecommendStatus.value = status.value is MapDestination.WayStopDestination
        _callEntryStatus.value = status.value is MapDestination.HomeDestination
        _searchMapStatus.value = status.value is MapDestination.SearchLocationDestination
        _searchStatus.value = status.value is MapDestination.WhereDestination
        _searchWayStopStatus.value = status.value is MapDestination.WaypointsDestination
        // The explicit cast is needed because status.value comes from a getter and cannot be
        // smart-cast after the is check.
        _searchFromWayStop.value = if (status.value is MapDestination.WhereDestination) (status.value as MapDestination.WhereDestination).isFromWayStop else false
    }

    // 여러 장소 타입을 LocationRequest로 변환한다
    private suspend fun setPreference(destination: Any): LocationRequest? {
        // Search results, history entries, recommendations and ready LocationRequests are
        // converted without a lookup; LocationItem, Location and FavoritePlace go through
        // searchRepository.getByLocation and yield null if it fails. Any other type throws
        // IllegalArgumentException.
        return when (destination) {
            is SearchResult -> {
                destination.toLocationRequest(LocationRequest.LocationSource.SEARCH)
            }
            is SearchHistoryData -> {
                destination.toLocationRequest()
            }
            is LocationItem -> {
                try {
                    val location = Location(destination.lat, destination.lng)
                    val searchResult = searchRepository.getByLocation(AppConstants.SERVICE_ID, location)
                    // The result is tagged SEARCH even though the input was a LocationItem.
                    searchResult.toLocationRequest(LocationRequest.LocationSource.SEARCH)
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the coroutine is not swallowed by the Throwable
                    // catch below.
                    throw e
                } catch (e: Throwable) {
                    // Only IO failures raise the network event; any other failure silently
                    // produces null.
                    if (e is IOException) {
                        networkErrorOccurred.postValue(Unit)
                    }
                    null
                }
            }
            is Location -> {
                try {
                    val searchResult = searchRepository.getByLocation(AppConstants.SERVICE_ID, destination)
                    // Unlike the LocationItem branch, a raw Location is tagged as the CURRENT
                    // source.
                    searchResult.toLocationRequest(LocationRequest.LocationSource.CURRENT)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    if (e is IOException) {
                        networkErrorOccurred.postValue(Unit)
                    }
                    null
                }
            }
            is FavoritePlace -> {
                try {
                    val searchResult = searchRepository.getByLocation(AppConstants.SERVICE_ID, destination.location)
                    // Only a Place result takes the favorite's name; any other result kind keeps
                    // what the lookup returned.
                    val reflectedSearchResult = if (searchResult is SearchResult.Place) {
                        // 즐겨찾기 장소의 이름으로 name을 변경한다
                        searchResult.copy(name = destination.name)
                    } else {
                        searchResult
                    }
                    // Only the HOME preset gets a category; every other preset passes null.
                    val favoriteCategory = if(destination.presetType == PlaceType.HOME) {
                        LocationRequest.FavoriteCategory.Home
                    } else {
                        null
                    }
                    reflectedSearchResult.toLocationRequest(LocationRequest.LocationSource.FAVORITE, favoriteCategory)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    if (e is IOException) {
                        networkErrorOccurred.postValue(Unit)
                    }
                    null
                }
            }
            is RecommendPlaceWithPosition -> {
                destination.toLocationRequest(LocationRequest.LocationSource.RECOMMEND)
            }
            is RecommendPlace -> {
                destination.toLocationRequest(LocationRequest.LocationSource.RECOMMEND)
            }
            is LocationRequest -> {
                // Returned unchanged, with no lookup or source tag.
                return destination
            }
            else -> throw IllegalArgumentException("Unsupported location source: ${destination.javaClass.simpleName}")
        }
    }

    // 호출 생성 첫 화면
    fun backToCallEntry() {
        _status.value = MapDestination.HomeDestination()
    }

    // 출발지, 도착지, 경유지 중 어디를 검색할 지 구분하며, isNeedToBackToWayStop은 경유지 검색에서 왔는지 구분한다.
    fun backToSearch(where: Where, isNeedToBackToWayStop: Boolean = false, isFromSearchMap: Boolean = false) {
        // isFromSearchMap is forwarded as the third constructor argument; it does not affect any
        // status flag.
        _status.value = MapDestination.WhereDestination(where, isNeedToBackToWayStop, isFromSearchMap)
    }

    /*
    * 호출 생성 첫화면으로 이동한다
    * */
    fun goToCallEntryStatus() {
        _status.value = MapDestination.HomeDestination()
    }

    /*
    * 딥링크 추천 UI를 표시한다
    * */
    fun goToDeepLinkRecommendStatus() {
        _status.value = MapDestination.WayStopDestination()
    }

    /*
    * 추천 UI를 표시한다
    * */
    fun goToRecommendedStatus() {
        _status.value = MapDestination.CallDestination()
    }

    /*
    * 지도 중심 위치 검색 상태로 이동한다.
    * latitude, longitude는 지도상 표시하기 위한 좌표
    * where는 호출 생성 프로세스 UI에서 출발지/도착지/경유지 중 어디에서 왔는지를 의미
    * isFromSearch은 검색에서 왔는지를 의미
    * isNeedToBackToWayStop은 경유지 검색에서 왔는지를 의미 (기본값 : false)
    * */
    fun goToSearchMapStatus(latitude: Double? = null, longitude: Double? = null, where: Where, isFromSearch: Boolean, isNeedToBackToWayStop: Boolean = false) {
        _status.value = MapDestination.SearchLocationDestination(latitude, longitude, where, isFromSearch, isNeedToBackToWayStop)
    }

    /*
    * 경유지 검색 리스트를 보여준다
    * */
    fun goToSearchWayStopStatus(initialWaypoints: List<LocationRequest>? = null) {
        _status.value = MapDestination.WaypointsDestination(initialWaypoints)
    }

    /*
    * 경유지 클릭 시의 동작을 처리한다
    * 경유지를 하나도 등록하지 않았다면 경유지 검색창을 보여주고,
    * 1개라도 등록한 경우는 경유지 목록 UI를 보여준다.
    * */
    fun handleWayPointClicked() {

        // The saved option is read synchronously at click time, so the choice reflects what the
        // last setter call stored.
        getCallOptionUseCase().let {
            // 이미 경유지가 등록되어있으면 경유지 목록을 보여주고,
            if (!it.wayPoints.isNullOrEmpty()) {
                goToSearchWayStopStatus(it.wayPoints)
            } else { // 하나도 등록하지 않았다면, 경유지 검색창을 보여준다.
                // A null index with no initial data and the way-stop flag false opens a plain
                // waypoint search.
                searchWaypoint(null, null, false)
            }
        }
    }


    // 검색 상태를 종료한다.
    fun leaveSearchStatus(isFromWayStop: Boolean) {
        // Uses postValue, so it may be called off the main thread, unlike the setValue-based
        // events that follow.
        leaveSearchCommand.postValue(isFromWayStop)
    }

    // 경유지 화면을 종료한다.
    fun leaveWayStopStatus() {
        // setValue here must run on the main thread.
        leaveWayStopCommand.value = Unit
    }

    /*
    * 백버튼 클릭을 처리한다.
    * */
    fun onClickBack() {
        backCommand.value = Unit
    }

    /*
    * 도착지 검색 상태로 이동한다.
    * */
    fun searchDestination(initData: LocationRequest? = null) {
        // postValue lets this be called from any thread; false is passed for the way-stop flag, so
        // isSearchFromWayStop ends up false.
        _status.postValue(MapDestination.WhereDestination(
            Where.DESTINATION(initData),
            false
        ))
    }

    /*
    * 출발지 검색 상태로 이동한다.
    * */
    fun searchOrigin(initData: LocationRequest? = null) {
        _status.postValue(MapDestination.WhereDestination(
            Where.ORIGIN(initData),
            false
        ))
    }

    /*
    * 경유지의 순서와 초기 정보를 이용해 경유지 검색 상태로 이동한다.
    * */
    fun searchWaypoint(index: Int?, initData: LocationRequest?, isFromWayStop: Boolean) {
        // isFromWayStop is passed through so the search flags record whether the waypoint screen
        // opened this search.
        _status.postValue(MapDestination.WhereDestination(
            Where.WAYPOINT(index, initData),
            isFromWayStop
        ))
    }

    /**
     * 도착지를 등록하고 호출 생성 첫 화면으로 돌아간다.
     */
    fun setDest(initData: Any?): Job =
        launch {
            // A null input skips the lookup, and a failed lookup also leaves null, so in both
            // cases destination = null reaches the setter.
            var place: LocationRequest? = null
            if(initData != null) {
                place = setPreference(initData)
            }
            setCallOptionUseCase(
                destination = place // 도착지를 전달한다.
            )
            // Runs after the setter returns, so the entry screen opens only once the destination
            // has been handed over.
            backToCallEntry()
        }

    // 출발지를 등록하고 호출 생성 첫 화면으로 돌아간다.
    fun setOrigin(initData: Any?): Job =
        launch {
            // Same flow as setDest, but the result is passed as origin.
            var place: LocationRequest? = null
            if(initData != null) {
                place = setPreference(initData)
            }
            setCallOptionUseCase(
                origin = place
            )
            backToCallEntry()
        }

    // 경유지를 등록하고 경유지 화면을 종료한다.
    fun setWaypoint(newWayPoint: Any?): Job =
        launch {
            // A list is passed as the waypoints directly, without converting its elements through
            // setPreference, and then the screen is closed.
            if (newWayPoint is List<*>) {
                setCallOptionUseCase(
                    wayPoints = newWayPoint as List<LocationRequest>
                )
                leaveWayStopCommand.value = Unit
                return@launch
            }

            var place: LocationRequest? = null
            if(newWayPoint != null) {
                place = setPreference(newWayPoint)
            }
            // A single place replaces the waypoints with a one-element list, for example
            // listOf(place); null from a null input or a failed lookup passes wayPoints = null.
            if (place != null) {
                setCallOptionUseCase(
                    wayPoints = listOf(place)
                )
            } else {
                setCallOptionUseCase(
                    wayPoints = null
                )
            }

            // Fired on both paths, including when the lookup returned null.
            leaveWayStopCommand.value = Unit
        }

    /**
     * Works on the state passed in rather than on status, so a caller can compute the button for a
     * state before or without applying it.
     */
    fun updateUpButton(status: MapDestination) {
        // True for five subtypes; WhereDestination, WaypointsDestination and any other state give
        // false.
        showUpButton.value = status is MapDestination.CurrentLocationDestination
                || status is MapDestination.CallDestination
                || status is MapDestination.HomeDestination
                || status is MapDestination.SearchLocationDestination
                || status is MapDestination.WayStopDestination
    }
}
