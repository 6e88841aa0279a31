/*
 * Shows an order's route map and keeps its camera, markers and padding in step with three
 * Mavericks view models: order state from the activity, and the route step and map state from the
 * parent fragment. observeState subscribes to their fields, and each handler turns state into
 * RouteMapController calls. Camera moves are requested through
 * routeMapViewModel.updateCameraStatus and are carried out by handleCameraMoveStatus when
 * cameraMoveStatus or the padding state changes. The controller reports map readiness, camera
 * gestures and teardown back through the RouteMapCallback overrides, which write into
 * routeMapViewModel. Most handlers do nothing until the map-ready flag is true, so nothing is
 * drawn on a map that is not ready.
 */
package com.kakao.logistics.feature.order.routemap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.map.marker.getFinishMarkerView
import app.map.marker.getStartMarkerView
import app.keyboard.updateMargin
import app.route.map.AddressEvent
import app.route.map.MapMoveRequest
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.toLocation
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.LatLng
import app.databinding5.RouteMapBinding
import app.routemap.RouteMapHomeViewModel
import app.routemap.RouteMapViewModel
import kotlinx.coroutines.flow.launchIn
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class RouteMapFragment : LogisticsBaseMavericksFragment(), RouteMapController.RouteMapCallback {

    private var _binding: RouteMapBinding? = null
    /**
     * Throws IllegalArgumentException if read before onCreateView or after onDestroyView, so only
     * use it while the view exists.
     */
    private val binding get() = requireNotNull(_binding)

    private val orderViewModel: OrderViewModel by activityViewModel()
    private val routeMapHomeViewModel: RouteMapHomeViewModel by parentFragmentViewModel()
    private val routeMapViewModel: RouteMapViewModel by parentFragmentViewModel()

    /**
     * Resolved lazily by Koin with this fragment as the callback. The first access is in initView,
     * after the fragment is attached, so requireActivity() does not throw.
     */
    private val mapController: RouteMapController by inject { parametersOf(this, requireActivity()) }

    /**
     * Runs one camera request. A point may rotate and animate, a way fits all its locations, and a
     * current-location request is skipped until a fix exists.
     */
    private fun handleCameraMoveStatus(cameraMoveStatus: MapMoveRequest) {
        when (cameraMoveStatus) {
            is MapMoveRequest.Point -> {
                mapController.moveCameraPoint(cameraMoveStatus.location, cameraMoveStatus.isRotate, cameraMoveStatus.animate)
            }
            is MapMoveRequest.Way -> mapController.moveCameraToCenter(cameraMoveStatus.locations, cameraMoveStatus.animate)
            is MapMoveRequest.CurrentLocation -> {
                cameraMoveStatus.location?.let {
                    // Moves to the current fix without rotation and with animation, passing one
                    // more fixed argument.
                    mapController.moveCameraPoint(it, false, true, 50)
                }
            }
        }
    }

    private fun observeCurrentLocation() {
        // Collects the flow in the view's lifecycle scope, so collection stops when the view is
        // destroyed.
        routeMapViewModel.currentLocationFlow.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initView() {
        // The map is not finished automatically; onDestroyView finishes it by hand.
        binding.map.setFinishManually(true)
        mapController.initMap(requireActivity() as AppCompatActivity, binding.map)
    }

    private fun observeState() {
        routeMapViewModel.onEach(
            RouteMapState::currentLocation,
            RouteMapState::isKakaoMapReady
        ) { currentLocation, isKakaoMapReady ->
            if (isKakaoMapReady && currentLocation != null) {
                // Reads the camera request at the moment the location arrives, not as a subscribed
                // field.
                withState(routeMapViewModel) { state ->
                    val cameraStatus = state.cameraMoveStatus()
                    mapController.updateCurrentLocationMarker(
                        currentLocation.lat,
                        currentLocation.lng
                    )
                    // A current-location request made before any fix had no location. Once the
                    // first fix arrives, the request is issued again so the camera can go there.
                    if (cameraStatus is MapMoveRequest.CurrentLocation && cameraStatus.location == null) {
                        routeMapViewModel.updateCurrentLocationCameraStatus()
                    }
                }
            }
        }

        // uniqueOnly keys the subscription, so a recreated view does not handle an already
        // delivered ready value again. The initial markers and camera are set up once per ready
        // event.
        routeMapViewModel.onEach(RouteMapState::isKakaoMapReady, uniqueOnly(KAKAO_MAP_READY)) {
            if (it) {
                withState(orderViewModel, routeMapHomeViewModel) { orderState, stepState ->
                    showRouteAddresses(orderState.departureAddress, orderState.destinationAddress)
                    // Passes true because this branch runs only once the map is ready.
                    showCenterMarker(stepState.routeMapModel, true)
                    // Only Address2 moves the camera here. The other step types are handled by the
                    // routeMapModel subscription.
                    if (stepState.routeMapModel is AddressEvent.Address2) {
                        moveCameraToLocationTarget(stepState.routeMapModel.locationTarget, orderState.departureAddress, orderState.destinationAddress)
                    }
                }
            }
        }

        routeMapViewModel.onEach(
            RouteMapState::mapCompass,
            RouteMapState::isKakaoMapReady,
            uniqueOnly(MAP_COMPASS_PADDING_MOVE)
        ) { mapCompass, isKakaoMapReady ->
            if (isKakaoMapReady) {
                // Waits until the map is ready, because the compass lives on the map.
                mapController.setCompassOnTopOfView(mapCompass.canVisible, mapCompass.anchorViewScreenPosition)
            }
        }

        routeMapViewModel.onEach(
            RouteMapState::mapPaddingMove,
            RouteMapState::isKakaoMapReady,
            uniqueOnly(MAP_PADDING)
        ) { mapPaddingMove, isKakaoMapReady ->
            if (isKakaoMapReady) {
                Timber.d("map mapPadding $mapPaddingMove")
                mapController.updatePadding(mapPaddingMove.mapPadding)
                // Copies the map padding onto centerSpace so that view uses the same insets. A
                // null side counts as 0.
                binding.centerSpace.updateMargin(
                    mapPaddingMove.mapPadding.left ?: 0,
                    mapPaddingMove.mapPadding.top ?: 0,
                    mapPaddingMove.mapPadding.right ?: 0,
                    mapPaddingMove.mapPadding.bottom ?: 0
                )
                // A padding change can carry its own camera request, which runs after the new
                // padding is applied.
                mapPaddingMove.cameraMoveStatus?.let {
                    handleCameraMoveStatus(it)
                }
            }
        }

        routeMapViewModel.onEach(
            RouteMapState::cameraMoveStatus,
            RouteMapState::isKakaoMapReady,
            uniqueOnly(CAMERA_STEP_CURRENT_LOCATION)
        ) { cameraMoveStatus, isKakaoMapReady ->
            if (isKakaoMapReady && cameraMoveStatus is Success) {
                // Only a Success value is handled; Loading, Fail and Uninitialized are ignored.
                val cameraStatus = cameraMoveStatus.invoke()
                Timber.d("map cameraMoveStatus $cameraMoveStatus")
                handleCameraMoveStatus(cameraStatus)
            }
        }

        // This has no uniqueOnly key, so it runs again on every step change and again when the
        // view is recreated.
        routeMapHomeViewModel.onEach(RouteMapHomeState::routeMapModel) { stepStatus ->
            withState(routeMapViewModel) { routeMapState ->
                showCenterMarker(stepStatus, routeMapState.isKakaoMapReady)
            }
            when (stepStatus) {
                is AddressEvent.RequestAddress -> {
                    // Calls updateLocationMarker(false, false, false) in this branch and in the
                    // address and history branches.
                    mapController.updateLocationMarker(false, false, false)
                }
                is AddressEvent.Address2, is AddressEvent.PlainAddress -> {
                    withState(orderViewModel) { orderState ->
                        mapController.resetCameraRotateTilt()
                        showRouteAddresses(orderState.departureAddress, orderState.destinationAddress)
                        mapController.updateLocationMarker(false, false, false)
                        moveCameraToLocationTarget(stepStatus.locationTarget, orderState.departureAddress, orderState.destinationAddress)
                    }
                }
                is AddressEvent.HistorySelect -> {
                    mapController.updateLocationMarker(false, false, false)
                    // A history entry gets its own marker at the stored location instead of the
                    // center pin.
                    mapController.showHistorySelectMarker(stepStatus.logisticsSearchHistory.location.toLocation())
                }
            }
        }

        orderViewModel.onEach(
            OrderState::departureAddress,
            OrderState::destinationAddress,
            uniqueOnly(DEPARTURE_DESTINATION_STEP)
        ) { step1, step2 ->
            withState(routeMapHomeViewModel) {
                // Runs when either address changes, and moves the camera to whichever end the
                // current step targets.
                showRouteAddresses(step1, step2)
                moveCameraToLocationTarget(it.routeMapModel.locationTarget, step1, step2)
            }
        }
    }

    /**
     * Picks the camera target for a step. Example: DEPARTURE with an OrderSteps at (37.5, 127.0)
     * requests Point((37.5, 127.0), animate). If that address is null or of another type, the
     * current location is requested instead. NONE always requests the current location.
     */
    private fun moveCameraToLocationTarget(locationTarget: AddressEvent.LocationTarget2, departure: OrderAddress?, destination: OrderAddress?, animate: Boolean = true) {
        when (locationTarget) {
            AddressEvent.LocationTarget2.DEPARTURE -> {
                if (departure is OrderSteps) {
                    val location = Location(departure.latitude, departure.longitude)
                    routeMapViewModel.updateCameraStatus(MapMoveRequest.Point(location, animate))
                } else if (departure is IncompleteOrderSteps) {
                    val location = Location(departure.latitude, departure.longitude)
                    routeMapViewModel.updateCameraStatus(MapMoveRequest.Point(location, animate))
                } else {
                    routeMapViewModel.updateCurrentLocationCameraStatus()
                }
            }
            AddressEvent.LocationTarget2.DESTINATION -> {
                if (destination is OrderSteps) {
                    val location = Location(destination.latitude, destination.longitude)
                    routeMapViewModel.updateCameraStatus(MapMoveRequest.Point(location, animate))
                } else if (destination is IncompleteOrderSteps) {
                    val location = Location(destination.latitude, destination.longitude)
                    routeMapViewModel.updateCameraStatus(MapMoveRequest.Point(location, animate))
                } else {
                    routeMapViewModel.updateCurrentLocationCameraStatus()
                }
            }
            AddressEvent.LocationTarget2.NONE -> {
                routeMapViewModel.updateCurrentLocationCameraStatus()
            }
        }
    }

    private fun showCenterMarker(stepStatus: AddressEvent, isKakaoMapReady: Boolean) {
        // HistorySelect draws its own marker, so the center pin is hidden.
        if (stepStatus is AddressEvent.HistorySelect) {
            binding.dispatchMapCenterMarker.visibility = View.GONE
            return
        }
        when (stepStatus.locationTarget) {
            AddressEvent.LocationTarget2.DEPARTURE -> {
                // Clears the old pin first so switching between start and finish never stacks two
                // views.
                binding.dispatchMapCenterMarker.removeAllViews()
                binding.dispatchMapCenterMarker.addView(
                    getStartMarkerView(requireActivity(), false)
                )
                // The pin shows only once the map is ready. Before that, the fixed pin would float
                // over an empty view.
                binding.dispatchMapCenterMarker.isVisible = isKakaoMapReady
            }
            AddressEvent.LocationTarget2.DESTINATION -> {
                binding.dispatchMapCenterMarker.removeAllViews()
                binding.dispatchMapCenterMarker.addView(
                    getFinishMarkerView(requireActivity(), false)
                )
                binding.dispatchMapCenterMarker.isVisible = isKakaoMapReady
            }
            else -> binding.dispatchMapCenterMarker.visibility = View.GONE
        }
    }

    /**
     * Acts only in HistorySelect mode, where it redraws the history marker. It does nothing for
     * other steps.
     */
    private fun showRouteAddresses(departure: OrderAddress?, destination: OrderAddress?) {
        withState(routeMapHomeViewModel) {
            if (it.routeMapModel is AddressEvent.HistorySelect) {
                mapController.showHistorySelectMarker(it.routeMapModel.logisticsSearchHistory.location.toLocation())
            }
        }
    }

    override fun onCamaraMoveEnd(latLng: LatLng, isRotated: Boolean, gestureType: GestureType) {
        Timber.d("map onCamaraMoveEnd ${latLng.latitude}, ${latLng.longitude}")
        // Any rotation or known gesture counts as a user move; GestureType.Unknown with no
        // rotation does not.
        routeMapViewModel.notifyCameraMovedEnd(isRotated || gestureType != GestureType.Unknown)
        withState(routeMapHomeViewModel) {
            // While an address is being chosen, the camera center is the chosen point. For
            // example, ending at (37.4, 127.1) stores Location(37.4, 127.1).
            if (it.routeMapModel is AddressEvent.RequestAddress) {
                routeMapViewModel.updateEditCenterLocations(Location(latLng.latitude, latLng.longitude))
            }
        }
    }

    override fun onCameraMoveStarted() {
        Timber.d("onMapUserInteraction")
        withState(routeMapHomeViewModel) {
            routeMapViewModel.notifyCameraMovedStart()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RouteMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map must be finished before _binding is cleared, because the getter throws once it
        // is null.
        binding.map.finish()
        _binding = null
    }

    override fun onMapDestroyed() {
        Timber.d("onMapDestroyed")
        routeMapViewModel.onKakaoMapDestroy()
    }

    override fun onMapFailed(e: Exception?) {
        Timber.d(e, "onMapFailed")
    }

    override fun onMapReady() {
        Timber.d("onMapReady")
        routeMapViewModel.onKakaoMapReady()
    }

    override fun onMarkerClicked(isStartMarker: Boolean, location: Location?) {
    }

    override fun onPause() {
        super.onPause()
        // Forwards pause and resume to the controller so the map follows the fragment lifecycle.
        mapController.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapController.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map is set up before the observers, whose handlers call mapController and binding.
        initView()
        observeState()
        observeCurrentLocation()
    }

    companion object {
        /**
         * Each key names one uniqueOnly subscription, so each key must stay distinct.
         */
        private const val KAKAO_MAP_READY = "isKakaoMapReady"
        private const val MAP_COMPASS_PADDING_MOVE = "mapCompass, isKakaoMapReady"
        private const val MAP_PADDING = "mapPadding, isKakaoMapReady"
        private const val CAMERA_STEP_CURRENT_LOCATION = "cameraMoveStatus, isKakaoMapReady, currentLocation"
        private const val DEPARTURE_DESTINATION_STEP = "departureStep,destinationStep"
    }
}
