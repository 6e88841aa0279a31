/*
 * Holds the home bottom sheet's screen state and fills each of its Async fields from an injected
 * use case. Most request and load methods first read the current state and return early when their
 * field is already Loading. They then run the use case through Mavericks execute, whose reducer
 * copies Loading and then Success or Fail into that one field. refreshHomeBottomSheetContent
 * starts nine loads together without waiting on any of them. Notice, license, transfer guide and
 * pass support are requested through their own public methods. The companion factory builds the
 * view model with every use case taken from the shared Koin instance.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import kotlin.reflect.KProperty1
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.Location
import app.plugin.di.BikeKoinHolder
import app.usecase5.DriverLicenseUseCase
import app.usecase5.GetHomePass
import app.usecase5.GetHomeSheetAlert
import app.usecase5.GetNoticeUseCase
import app.usecase5.GetPassSupport
import app.usecase5.GetShuffledUserGuides
import app.usecase5.GetUserProperties
import app.usecase5.GetUserSegmentUseCase
import app.usecase5.HideHomeSheetFloatingButtonUseCase
import app.usecase5.HomeSheetScrollFloatingButtonUseCase
import app.usecase5.IsPassServiceEnableUseCase
import app.usecase5.RecommendDeviceUseCase
import app.usecase5.RegionBannerUseCase
import app.usecase5.TransferGuideFaqUseCase
import app.usecase5.ValidPassUseCase

/**
 * The internal use cases can be run by observers in the same module through executeLoad, so their
 * results land in this view model's state.
 */
class HomeBottomSheetViewModel(
    initState: HomeBottomSheetState,
    private val getNotice: GetNoticeUseCase,
    internal val getRegionBanner: RegionBannerUseCase,
    internal val getUserGuideList: GetShuffledUserGuides,
    private val getLicenseInformation: DriverLicenseUseCase,
    private val isPassServiceEnable: IsPassServiceEnableUseCase,
    internal val getHomeSheetRecommendDevice: RecommendDeviceUseCase,
    private val getHomeSheetPass: GetHomePass,
    internal val getHomeSheetUserSegment: GetUserSegmentUseCase,
    internal val getHomeSheetPassSupport: GetPassSupport,
    private val getShowingHomeSheetScrollFloatingButton: HomeSheetScrollFloatingButtonUseCase,
    private val doNotShowHomeSheetScrollFloatingButtonAgain: HideHomeSheetFloatingButtonUseCase,
    private val getValidUserPass: ValidPassUseCase,
    private val getHomeSheetAlert: GetHomeSheetAlert,
    internal val getUserProperties: GetUserProperties,
    internal val getTransferGuideUrl: TransferGuideFaqUseCase
) : MavericksViewModel<HomeBottomSheetState>(initState) {

    /** 안내사항 공지 요청 **/
    fun requestNotice(currentLocation: Location) {
        // The Loading check turns a repeated call during an in-flight request into a no-op, so a
        // different location passed meanwhile is dropped, not queued.
        withState { state ->
            if (state.noticeAsync is Loading<*>) return@withState
            suspend { getNotice(currentLocation) }.execute { copy(noticeAsync = it) }
        }
    }

    private fun loadUserGuideList() {
        withState { state ->
            /** 이미 요청 중이면 다시 요청하지 않는다. **/
            if (state.userGuideListAsync is Loading<*>) return@withState
            suspend { getUserGuideList() }.execute { copy(userGuideListAsync = it) }
        }
    }

    fun requestLicenseInformation() {
        withState { state ->
            if (state.driverLicenseAsync is Loading<*>) return@withState
            suspend { getLicenseInformation() }.execute { copy(driverLicenseAsync = it) }
        }
    }

    private fun loadHomeSheetUserSegment() {
        withState { state ->
            if (state.userSegmentAsync is Loading<*>) return@withState
            suspend { getHomeSheetUserSegment() }.execute { copy(userSegmentAsync = it) }
        }
    }

    private fun loadHomePass() {
        withState { state ->
            if (state.homePassAsync is Loading<*>) return@withState
            suspend { getHomeSheetPass() }.execute { copy(homePassAsync = it) }
        }
    }

    private fun loadUserProperties(location: Location) {
        withState { state ->
            if (state.userPropertiesAsync is Loading<*>) return@withState
            suspend { getUserProperties(location) }.execute { copy(userPropertiesAsync = it) }
        }
    }

    private fun loadValidUserPass() {
        // Unlike the guarded loads, each call starts a new request. Through retainValue,
        // userPassAsync keeps the last successful value inside Loading and Fail, so the pass area
        // keeps its old data while refreshing or after an error.
        suspend { getValidUserPass() }.execute(
            retainValue = HomeBottomSheetState::userPassAsync
        ) { copy(userPassAsync = it) }
    }

    private fun loadHomeSheetAlert() {
        withState { state ->
            if (state.homeSheetAlertAsync is Loading<*>) return@withState
            suspend { getHomeSheetAlert() }.execute { copy(homeSheetAlertAsync = it) }
        }
    }

    fun requestTransferGuideUrl() {
        withState { state ->
            if (state.transferGuideUrlAsync is Loading<*>) return@withState
            suspend { getTransferGuideUrl() }.execute { copy(transferGuideUrlAsync = it) }
        }
    }

    /**
     * Runs [load] the way this view model's own loads run (Mavericks' execute is protected), for the
     * observers built beside it.
     */
    internal fun <T> executeLoad(
        load: suspend () -> T,
        retainValue: KProperty1<HomeBottomSheetState, Async<T>>?,
        reducer: HomeBottomSheetState.(Async<T>) -> HomeBottomSheetState,
    ) {
        // Passing null for retainValue gives Loading and Fail with no previous value, the same as
        // the unguarded execute calls above.
        load.execute(retainValue = retainValue, reducer = reducer)
    }

    fun checkPassSupport() {
        withState { state ->
            if (state.supportPassAreaAsync is Loading<*>) return@withState
            // retainValue keeps the old value while loading, and the reducer strips it only on
            // failure. For example, Success(x) becomes Loading(x) and then Fail(error, null)
            // rather than Fail(error, x).
            suspend { isPassServiceEnable() }.execute(
                retainValue = HomeBottomSheetState::supportPassAreaAsync
            ) { async ->
                /** 실패 시 유지하던 이전 값은 버리고 에러만 남긴다. **/
                if (async is Fail) {
                    copy(supportPassAreaAsync = Fail(async.error, null))
                } else {
                    copy(supportPassAreaAsync = async)
                }
            }
        }
    }

    private fun checkShowingScrollFloatingButton() {
        // There is no Loading guard, so every refresh reruns this check even while an earlier one
        // is still running.
        suspend { getShowingHomeSheetScrollFloatingButton() }.execute {
            copy(showScrollFloatingButton = it)
        }
    }

    fun onScrollToEnd() {
        // The reducer returns the state unchanged, so this only runs the use case and writes
        // nothing into showScrollFloatingButton.
        suspend { doNotShowHomeSheetScrollFloatingButtonAgain() }.execute { this }
    }

    fun requestCollapseBottomSheet() {
        withState { state ->
            if (state.requestBottomSheetStateAsync is Loading<*>) return@withState
            // Going through execute moves the field through Loading before Success(COLLAPSE), so
            // each collapse request is a state change even if the last value was already COLLAPSE.
            // The guard drops a second request made in between.
            suspend { HomeBottomSheetState.SheetPosition.COLLAPSE }.execute { copy(requestBottomSheetStateAsync = it) }
        }
    }

    fun requestHalfBottomSheetState() {
        // Sets Success(HALF) directly, with no Loading step and no guard. When the field already
        // holds Success(HALF), the copied state is equal to the current one, unlike a collapse
        // request.
        setState {
            copy(
                requestBottomSheetStateAsync = Success(HomeBottomSheetState.SheetPosition.HALF)
            )
        }
    }

    private fun loadPromotionBanner(location: Location) {
        withState { state ->
            if (state.promotionBannerAsync is Loading<*>) return@withState
            suspend { getRegionBanner(location) }.execute { copy(promotionBannerAsync = it) }
        }
    }

    /** 추천 기기 요청 **/
    fun requestRecommendDevice(location: Location) {
        withState { state ->
            if (state.recommendDeviceAsync is Loading<*>) return@withState
            suspend {
                // partnerCode and deviceType are always passed as null here, so only the location
                // selects the recommendation.
                getHomeSheetRecommendDevice(
                    location = location,
                    partnerCode = null,
                    deviceType = null
                )
            }.execute { copy(recommendDeviceAsync = it) }
        }
    }

    /** 컨텐츠 리프레시 **/
    fun refreshHomeBottomSheetContent(location: Location) {
        // The calls below run in this order, but each one only launches its request and none waits
        // for another. A guarded load already in flight is skipped rather than restarted; the
        // valid pass and scroll button checks run again every time.
        refreshPassArea()

        loadPromotionBanner(location = location)

        requestRecommendDevice(location = location)

        loadHomePass()

        loadUserGuideList()

        checkShowingScrollFloatingButton()

        loadHomeSheetAlert()

        loadUserProperties(location = location)
    }

    fun refreshPassArea() {
        // The segment load is skipped while one is in flight, but the valid pass load always
        // restarts and keeps its previous value.
        loadHomeSheetUserSegment()

        loadValidUserPass()
    }

    /** view model factory **/
    companion object :
        MavericksViewModelFactory<HomeBottomSheetViewModel, HomeBottomSheetState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: HomeBottomSheetState
        ): HomeBottomSheetViewModel =
            with(BikeKoinHolder.bikeKoinInstance.koin) {
                HomeBottomSheetViewModel(
                    initState = state,
                    getNotice = get(),
                    getRegionBanner = get(),
                    getUserGuideList = get(),
                    getLicenseInformation = get(),
                    isPassServiceEnable = get(),
                    getHomeSheetRecommendDevice = get(),
                    getHomeSheetPass = get(),
                    getHomeSheetUserSegment = get(),
                    getHomeSheetPassSupport = get(),
                    getShowingHomeSheetScrollFloatingButton = get(),
                    doNotShowHomeSheetScrollFloatingButtonAgain = get(),
                    getValidUserPass = get(),
                    getHomeSheetAlert = get(),
                    getUserProperties = get(),
                    getTransferGuideUrl = get()
                )
            }
    }
}
