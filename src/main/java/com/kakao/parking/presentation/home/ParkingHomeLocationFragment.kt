/*
 * Provides the parking home screen's destination-change step, which drives a shared map from two
 * view models. The host supplies the MapController lazily, and the binding holds the pin overlay
 * and bottom layout that size the map padding. A coroutine passes each searched coordinate to
 * updateMap while the shared state is a location state. LiveData observers forward vehicle,
 * loading and search results between the two view models. Camera-end events trigger a place-name
 * lookup.
 */
package com.kakao.parking.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import com.kakao.parking.domain.model.ParkingHomeState
import com.kakao.parking.domain.model.isLocation
import com.kakao.parking.presentation.ParkingFragment
import com.kakao.t.library.locationsearch.model.Coordinate
import parking.databinding.ParkingHomeLocationFragmentBinding
import geo.getLatLng
import app.ui.util.getSystemBarAndImeInsets
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import analytics2.ScreenTrackable
import app.map8.MapController
import app.map.marker.getFinishMarkerView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import app.map8.ParkingSearchViewModel
import viewmodel.ParkingSharedViewModel

/**
 * The map is not created here; the constructor lambda is called once, on first use of mapView.
 */
class ParkingHomeLocationFragment(private val _mapDelegate: () -> MapController) : ParkingFragment(), ScreenTrackable {

    private var binding by autoCleared<ParkingHomeLocationFragmentBinding>()

    private val homeViewModel: ParkingSearchViewModel by viewModel()

    internal val sharedViewModel: ParkingSharedViewModel by activityViewModel()

    private val mapView: MapController by lazy { _mapDelegate() }

    /**
     * Written by the insets listener and read by updateMap as the map's top padding; stays 0 until
     * insets are first dispatched.
     */
    private var topInset: Int = 0

    override val screenName: String = "주차_목적지_변경"

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            topInset = windowInsets.getSystemBarAndImeInsets().top
            // Returned unconsumed so child views still receive the same insets.
            windowInsets
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits only after both sources have emitted at least once, and the animation
            // value is dropped. The animation flag only holds back the first state and re-sends
            // the current state on every later change.
            val completeAnimationState = combine(homeViewModel.completeAnimation.asFlow(), sharedViewModel.state.asFlow()) { animationComplete, state ->
                state
            }
            // While the home state is a location state, every searched location updates the map
            combine(completeAnimationState, sharedViewModel.searchLocationEvent.asFlow()) { state, coordinate ->
                state to coordinate
            }.filter { it.first.isLocation }.collect {
                Timber.d("completeAnimation, sharedViewModel.state: ${sharedViewModel.state.value}")
                // The coordinate may be null, in which case updateMap falls back to the current
                // camera position.
                updateMap(it.second)
            }
        }

        homeViewModel.completeAnimation.observe(viewLifecycleOwner) {
            // A false completion value puts the shared finish state back to LOCATION.
            if (it.not()) sharedViewModel.setFinishState(ParkingHomeState.LOCATION)
        }
        homeViewModel.currentLocation.observe(viewLifecycleOwner) {
            Timber.d("currentLocation: $it")
            mapView.animateCamera(it)
            mapView.currentLocationMarker = it
        }
        homeViewModel.progressLoading.observe(viewLifecycleOwner) {
            Timber.d("loadingParkingLots: $it")
            sharedViewModel.loadingParkingLots = it
        }
        homeViewModel.searchParkingLots.observe(viewLifecycleOwner) {
            Timber.d("clickSearchParkingLots: $it")
            sharedViewModel.getParkingLots(it)
        }
        sharedViewModel.vehicle.observe(viewLifecycleOwner) {
            Timber.d("sharedViewModel.vehicle: $it")
            homeViewModel.setVehicle(it)
        }
        sharedViewModel.cameraMoveStartedEvent.observe(viewLifecycleOwner) {
            Timber.d("sharedViewModel.cameraMoveStarted: $it")
        }
        sharedViewModel.cameraMoveEndedEvent.observe(viewLifecycleOwner) {
            Timber.d("sharedViewModel.cameraMoveEnded: $it")
            // Reverse lookups run only in location state, so camera moves in other states leave
            // the place name unchanged.
            if (sharedViewModel.state.value.isLocation) {
                homeViewModel.getPlaceName(Coordinate(it.latitude, it.longitude))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setting lifecycleOwner lets the layout's bindings observe homeViewModel's LiveData for
        // the view's lifetime.
        binding = ParkingHomeLocationFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@ParkingHomeLocationFragment.viewLifecycleOwner
            viewModel = homeViewModel
            vgPin.run {
                // Clearing first keeps exactly one finish marker in the pin container each time
                // the view is created.
                removeAllViews()
                addView(getFinishMarkerView(requireActivity()))
                invalidate()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        // Runs after onCreateView, so the binding that updateMap reads already exists when events
        // arrive.
        observeViewModel()
    }

    override val pageViewCustomProperties: Map<String, String> get() {
        // Reports "scheme" when the screen was opened through the app scheme and the other fixed
        // value otherwise.
        return mapOf("referer" to (if (sharedViewModel.isFromAppScheme) "scheme" else "kakaoT"))
    }

    internal fun updateMap(coordinate: Coordinate?) {
        // The bottom padding is the bottom layout's current height, which is 0 if it has not been
        // laid out yet.
        mapView.setPadding(topInset, binding.locationBottomLayout.height)
        if (coordinate != null) {
            mapView.animateCamera(coordinate)
            homeViewModel.getPlaceName(coordinate)
        } else {
            mapView.cameraPosition?.let {
                val latLng = getLatLng(it)
                homeViewModel.getPlaceName(Coordinate(latLng.lat, latLng.lng))
            } ?: return
        }
        mapView.setCompassOnTopOfView(binding.currentLocation)
    }

}
