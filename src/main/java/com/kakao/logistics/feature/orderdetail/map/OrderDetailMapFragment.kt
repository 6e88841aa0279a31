/*
 * Shows the map area of an order detail screen, connecting an activity-scoped order view model and
 * a parent-fragment map view model to a map controller injected with this fragment and its
 * activity. The view is inflated, the map is initialised through the controller, and then state
 * subscriptions drive camera moves, the flexer marker, the locate button, the dimmed overlay and
 * the map's top padding. The controller calls back through MapCallback when the map is ready,
 * destroyed, failed or touched. On ready, the current order and flexer location are bound to the
 * map. Flexer location polling starts on each resume and is cancelled on stop and when the map is
 * destroyed.
 */
package com.kakao.logistics.feature.orderdetail.map

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ext2.setAnimationEndListener
import app.orderdetail.OrderDetailMapViewModel
import app.ui.util.toast
import com.kakao.taxi.R
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.feature.orderdetail.OrderDetailState
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel
import app.databinding5.OrderDetailMapBinding
import kotlinx.coroutines.delay
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import app.ui.common3.ViewExtensions.setOnSingleClickListener
import app.rx.visible

// 주문 상세 화면 중 지도 영역
class OrderDetailMapFragment :
    LogisticsBaseMavericksFragment(),
    OrderDetailMapController.MapCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it holds a value only while the view
     * exists.
     */
    private var binding: OrderDetailMapBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = requireNotNull(binding)

    private val tracker: AnalyticsAdapter by inject()

    private val orderDetailViewModel: OrderDetailViewModel by activityViewModel()

    private val orderDetailMapViewModel: OrderDetailMapViewModel by parentFragmentViewModel()

    /**
     * The controller gets this fragment as its MapCallback, so the onMap* methods below are driven
     * by it.
     */
    private val mapController: OrderDetailMapController by inject { parametersOf(this, requireActivity()) }

    /**
     * Chains with fadeOutAnimation: fade in, hold for 1500 ms once started, fade out, then the
     * message goes GONE.
     */
    private val fadeInAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.logistics_anim_fade_in).apply {
            setAnimationEndListener {
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    delay(1500)
                    // Skips the fade-out if the fragment was destroyed or detached during the
                    // delay.
                    if (lifecycle.currentState != Lifecycle.State.DESTROYED && isAdded)
                        requireBinding.flexerMessage.startAnimation(fadeOutAnimation)
                }
            }
        }
    }
    private val fadeOutAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.logistics_anim_fade_out).apply {
            setAnimationEndListener {
                if (lifecycle.currentState != Lifecycle.State.DESTROYED && isAdded)
                    requireBinding.flexerMessage.visibility = View.GONE
            }
        }
    }

    //region initView
    private fun initView() {
        // Paired with the explicit map.finish() call in onDestroyView.
        requireBinding.map.setFinishManually(true)
        mapController.initMap(
            activity = requireActivity() as AppCompatActivity,
            mapView = requireBinding.map,
        )

        requireBinding.felxerCurrentLocation.setOnSingleClickListener {
            withState(
                orderDetailViewModel,
                orderDetailMapViewModel
            ) { orderDetailState, orderDetailMapState ->
                val order = orderDetailState.order()
                val flexerLocation = orderDetailMapState.flexerLocation

                // The camera is re-centred only when both the order and a flexer location are
                // known.
                if (order != null && flexerLocation != null) {
                    orderDetailMapViewModel.updateCameraFocus(false)
                }

                // The guidance message shows on the first click only, because the flag is stored
                // in the map state and checked on later clicks.
                if (!orderDetailMapState.isFirstFlexerLocationClicked) {
                    requireBinding.flexerMessage.visibility = View.VISIBLE
                    requireBinding.flexerMessage.startAnimation(fadeInAnimation)

                    orderDetailMapViewModel.setIsFirstFlexerLocationClicked(true)
                }

                // Runs on every click, whether or not the camera was moved above.
                orderDetailMapViewModel.onFlexerLocationButtonClick()

                // 퀵_주문완료_기사위치
                tracker.logTiara("퀵_주문완료_기사위치")
            }
        }
    }
    //endregion

    //region observeViewModel
    private fun observeViewModels() {
        // Fires for each successful cameraMoveStatus value and moves the camera only once started
        // and only when an order is loaded.
        orderDetailMapViewModel.onAsync(OrderDetailMapState::cameraMoveStatus) { cameraMoveStatus ->
            withState(orderDetailViewModel) { state ->
                lifecycleScope.launchWhenStarted {
                    state.order()?.also { currentOrder ->
                        val cameraMoveLocations = orderDetailMapViewModel.getCameraMoveCenterLocations(
                            cameraMoveStatus,
                            currentOrder
                        )

                        mapController.moveCameraToCenter(cameraMoveLocations)
                    }
                }
            }
        }

        orderDetailMapViewModel.onEach(OrderDetailMapState::isShowDimmedLayout) { isShowDimmedLayout ->
            setDimmedLayoutVisible(isShowDimmedLayout)
        }

        // The locate button and marker follow the location only for LocationSuccess; any other
        // status hides the button and passes null to the marker.
        orderDetailMapViewModel.onEach(OrderDetailMapState::flexerLocationStatus,
            OrderDetailMapState::isFlexerDelayOrder,
        ) { flexerLocationStatus, isFlexerDelayOrder ->
            val flexerLocation = when (flexerLocationStatus) {
                is FlexerLocationStatus.LocationSuccess -> flexerLocationStatus.location
                else -> null
            }
            requireBinding.felxerCurrentLocation.visible(flexerLocation != null, true)
            mapController.updateFlexerMarker(flexerLocation, isFlexerDelayOrder)
        }

        // The uniqueOnly key stops an already delivered value from firing again when the view is
        // recreated, so the toast is not repeated.
        orderDetailMapViewModel.onEach(OrderDetailMapState::shownFlexerLocationUpdateToastEvent,
            uniqueOnly("shownFlexerLocationUpdateToastEvent")
        ) { isShown ->
            if (isShown) {
                requireContext().toast(getString(R.string.logistics_order_detail_quick_map_toast_location_will_update))
            }
        }

        orderDetailMapViewModel.onEach(OrderDetailMapState::isKakaoMapReady,
            OrderDetailMapState::mapBannerHeight,
            uniqueOnly("isKakaoMapReady,mapBannerHeight")
        ) { isKakaoMapReady, mapBannerHeight ->
            if (isKakaoMapReady) {
                // Leaves 10 extra units below the banner; for example, a banner height of 120
                // gives a top padding of 130.
                mapController.updateTopPadding(topPadding = mapBannerHeight + 10)
            }
        }

        // Each successfully loaded order is passed on, so the map state follows order updates.
        orderDetailViewModel.onAsync(
            OrderDetailState::order,
            uniqueOnly("order")
        ) { order ->
            orderDetailMapViewModel.updateOrderDetailMapStatus(order)
        }
    }
    //endregion

    private fun setDimmedLayoutVisible(isVisible: Boolean) {
        requireBinding.dimmedLayout.visible(isVisible, true)
    }

    //region Android Life Cycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment manager attaches the root itself, so it is not attached to the container
        // here.
        binding = OrderDetailMapBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        observeViewModels()
    }

    override fun onPause() {
        super.onPause()
        mapController.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Polling starts on each resume but stops only in onStop, so it keeps running while the
        // fragment is paused but still visible.
        orderDetailMapViewModel.startFlexerLocationPolling()
        mapController.onResume()
    }

    override fun onStop() {
        super.onStop()

        orderDetailMapViewModel.cancelPolling()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The map is finished before the binding is cleared, because requireBinding needs the
        // binding to reach it.
        requireBinding.map.finish()
        binding = null
    }
    //endregion

    //region MapCallback
    override fun onMapReady() {
        // Reads state at ready time, because order or location updates may have come before the
        // map could draw them.
        withState(orderDetailViewModel, orderDetailMapViewModel) { orderDetailState, orderDetailMapState ->
            orderDetailState.order()?.also { order ->
                mapController.bindOrder(order.orderStepLocations)
                // Marker and camera are set from the same snapshot, so they agree with each other.
                mapController.bindFlexer(orderDetailMapState.flexerLocation)
                mapController.updateFlexerMarker(
                    orderDetailMapState.flexerLocation,
                    orderDetailMapState.isFlexerDelayOrder
                )
                orderDetailMapViewModel.updateCameraFocus(false)
            }

            // Reported whether or not an order is loaded yet.
            orderDetailMapViewModel.onKakaoMapReady()
        }
    }

    override fun onMapDestroyed() {
        Timber.d("onMapDestroyed")
        orderDetailMapViewModel.onKakaoMapDestroy()
        // Polling is also cancelled here, because with the map gone there is nothing to draw the
        // flexer location on.
        orderDetailMapViewModel.cancelPolling()
    }

    override fun onMapFailed(exception: Exception?) {
        // A null exception is not logged.
        exception?.also {
            Timber.d(it, "onMapFailed ${exception.message}")
        }
    }

    override fun onMapUserInteraction() {
        orderDetailMapViewModel.onKakaoMapUserInteraction()
    }
    //endregion
}
