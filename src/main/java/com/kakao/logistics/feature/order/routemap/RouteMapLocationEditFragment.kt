/*
 * Shows a map screen for confirming one edited departure or destination point, and hands the
 * confirmed point on to the shared route map view models. The route map view model's edit search
 * result fills the name and address panel once the map camera has stopped. Pressing submit asks
 * the home view model to fetch available items for that point. When availableOrderTypeList is
 * reported, a handler resets it and opens the address search with the same result. On first resume
 * the fragment measures its bottom panel and current-location button, and pushes map padding and a
 * compass anchor into the route map view model.
 */
package com.kakao.logistics.feature.order.routemap

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.searchhistory.toLogisticsSearchHistory
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.t.library.core.model.Location
import com.kakao.logistics.databinding.RouteMapLocationEditBinding
import app.autoclear.autoCleared
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.inject
import com.kakao.taxi.R.string as StringResources
import app.routemap.RouteMapHomeViewModel
import app.route.map.AddressEvent
import app.route.map.MapCompass
import app.routemap.RouteMapViewModel
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable as PageViewTrackable
import app.ui.common3.ViewExtensions.setOnSingleClickListener
import kotlin.coroutines.resume

class RouteMapLocationEditFragment : LogisticsBaseMavericksFragment(), PageViewTrackable {

    /**
     * Assigned in onCreateView. initView and initObserve read it, so both run only after
     * inflation, in onViewCreated.
     */
    private var binding: RouteMapLocationEditBinding by autoCleared()

    /**
     * The order view model comes from the activity, while the two route map view models come from
     * the parent fragment, so their state is shared beyond this screen.
     */
    private val orderViewModel: OrderViewModel by activityViewModel()
    private val routeMapHomeViewModel: RouteMapHomeViewModel by parentFragmentViewModel()
    private val routeMapViewModel: RouteMapViewModel by parentFragmentViewModel()

    private val loggingObserver: AnalyticsAdapter by inject()

    /**
     * Picked from the home state's location target. Any target other than departure or destination
     * gives an empty name, so the click event logged below is then just the suffix.
     */
    override val screenName: String
        get() = withState(routeMapHomeViewModel) { routeMapHomeState ->
            when (routeMapHomeState.routeMapModel.locationTarget) {
                AddressEvent.LocationTarget2.DEPARTURE -> "퀵_출발지설정맵뷰"
                AddressEvent.LocationTarget2.DESTINATION -> "퀵_도착지설정맵뷰"
                else -> ""
            }
        }

    private fun submitSearchResult() {
        withState(
            routeMapHomeViewModel,
            routeMapViewModel,
            orderViewModel,
        ) { routeMapHomeState, routeMapState, orderState ->
            // 연속 클릭 방어
            if (routeMapHomeState.availableOrderTypeList is Loading) {
                return@withState
            }

            // invoke() yields null when the Async holds no value, and then nothing is fetched.
            val searchResult = routeMapState.editSearchResult.invoke() ?: return@withState
            val locationHistory = searchResult.toLogisticsSearchHistory() ?: return@withState
            // A missing addressInfo or address becomes an empty address, but the coordinates are
            // still sent.
            val address = locationHistory.addressInfo?.address.orEmpty()
            // The result lands in availableOrderTypeList, which the onEvent handler in initObserve
            // consumes to open the address search.
            routeMapHomeViewModel.fetchAvailableItems(
                address = address,
                location = Location(locationHistory.location.lat, locationHistory.location.lng),
                isDeliveryEnable = (orderState.homeNavigateOption is HomeNavigateOption.Delivery),
            )
        }
    }

    private fun initObserve() {
        // Submit is enabled only when both hold. For example, a Success result while the camera is
        // still moving leaves the button disabled, and the labels keep their earlier text.
        routeMapViewModel.onEach(
            RouteMapState::editSearchResult,
            RouteMapState::isCameraMoveEnd,
        ) { editSearchResult, isCameraMoveEnd ->
            if (editSearchResult is Success && isCameraMoveEnd) {
                val searchResult = editSearchResult()

                binding.nameTv.text = searchResult.title
                binding.addressTv.text = searchResult.subtitle
                binding.submitButton.isEnabled = true
            } else {
                binding.submitButton.isEnabled = false
            }
        }

        // The label is recomputed from submitButtonText each time routeMapModel changes.
        routeMapHomeViewModel.onEach(RouteMapHomeState::routeMapModel) { homeRouteMapModel ->
            binding.submitButton.text = submitButtonText(homeRouteMapModel)
        }

        // The reducer puts availableOrderTypeList back to Uninitialized, which is a state the
        // Loading guard in submitSearchResult does not block.
        routeMapHomeViewModel.onEvent(
            RouteMapHomeState::availableOrderTypeList,
            { it.copy(availableOrderTypeList = Uninitialized) },
        ) {
            showAddressFragment()
            true
        }
    }

    private fun initView() {
        // Runs once, suspending whenever the fragment is not resumed, so the measurements are
        // taken on a visible layout.
        lifecycleScope.launchWhenResumed {
            // 지도 패딩 처리
            awaitLayout(binding.bottomLayout)
            awaitLayout(binding.currentLocation)

            awaitFrame() // 모든 뷰의 위치 정보를 적용하기 위해 한번 기다린다

            // 지도 패딩 업데이트
            routeMapViewModel.updateMapPadding(bottom = binding.bottomLayout.height)

            // 현재 위치 이동 버튼 화면 배치 영역 지정
            val pos = IntArray(2)
            // pos receives the button's screen x and y. With pos (40, 1500) and a 120 by 120
            // button, the anchor becomes Rect(40, 1500, 160, 1620).
            binding.currentLocation.getLocationOnScreen(pos)
            routeMapViewModel.updateMapCompass(
                MapCompass(
                    canVisible = true,
                    anchorViewScreenPosition = Rect(
                        pos[0],
                        pos[1],
                        pos[0] + binding.currentLocation.measuredWidth,
                        pos[1] + binding.currentLocation.measuredHeight,
                    ),
                ),
            )

            binding.mapLocationEditLayout.isFocusable = false
            binding.mapLocationEditLayout.isClickable = false
        }

        binding.currentLocation.setOnSingleClickListener {
            routeMapViewModel.updateCurrentLocationCameraStatus()
        }

        // The event is logged on every click, even when submitSearchResult returns early at its
        // guard.
        binding.submitButton.setOnSingleClickListener {
            submitSearchResult()
            loggingObserver.log(
                AnalyticsEvent.TiaraEvent(
                    name = "${screenName}_선택",
                ),
            )
        }
    }

    /**
     * 뷰의 measure&layout pass 가 끝날 때까지 기다린다.
     */
    private suspend fun awaitLayout(view: View) {
        // Resumes at once if the view is laid out with no layout pending. Otherwise it waits for
        // the next layout-change callback.
        return suspendCancellableCoroutine { cont ->
            if (view.isLaidOut && !view.isLayoutRequested) {
                cont.resume(Unit)
            } else {
                val listener = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // The listener removes itself before anything else, so it resumes the
                        // continuation at most once.
                        v.removeOnLayoutChangeListener(this)
                        if (cont.isCancelled) return
                        cont.resume(Unit)
                    }
                }
                // If the waiting coroutine is cancelled, the listener is detached so a later
                // layout does nothing.
                cont.invokeOnCancellation {
                    view.removeOnLayoutChangeListener(listener)
                }
                view.addOnLayoutChangeListener(listener)
            }
        }
    }

    /**
     * Only a PlainAddress with a departure or destination target gets a label. Every other event
     * type or target yields an empty string.
     */
    private fun submitButtonText(routeMapModel: AddressEvent) = when (routeMapModel) {
        is AddressEvent.PlainAddress -> {
            when (routeMapModel.locationTarget) {
                AddressEvent.LocationTarget2.DEPARTURE -> {
                    getString(StringResources.logistics_route_map_select_departure)
                }

                AddressEvent.LocationTarget2.DESTINATION -> {
                    getString(StringResources.logistics_route_map_select_destination)
                }

                else -> ""
            }
        }

        else -> ""
    }

    /**
     * The history is null when there is no search result or it cannot be converted, and it is
     * passed on as such.
     */
    private fun showAddressFragment() {
        withState(routeMapHomeViewModel, routeMapViewModel) { routeMapHomeState, routeMapState ->
            val searchResult = routeMapState.editSearchResult.invoke()
            val history = searchResult?.toLogisticsSearchHistory()

            routeMapHomeViewModel.showSearchAddress(
                target = routeMapHomeState.routeMapModel.locationTarget,
                searchKeyWord = history,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here, since the fragment returns the root for the
        // framework to attach.
        binding = RouteMapLocationEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView comes before initObserve, and both rely on the binding set in onCreateView.
        initView()
        initObserve()
    }

    /**
     * Always returns false.
     */
    fun isBaseOptionEnabled(): Boolean = false
}
