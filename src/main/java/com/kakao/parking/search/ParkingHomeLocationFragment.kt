/*
 * Lets the user pick a parking destination by moving a map, then hands the result back to the
 * calling activity. Map clicks and camera start and stop events go from MapController into the
 * shared activity view model. When the camera stops in the location state, this fragment asks its
 * own view model for a place name. After the map view is initialized, the launching intent's
 * extras decide the first camera move. A chosen place is converted to KATEC coordinates and
 * returned as RESULT_OK before the activity finishes.
 */
package com.kakao.parking.search

import analytics2.ScreenTrackable
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import com.kakao.parking.ParkingPlugin
import parking.databinding.ParkingHomeLocationFragmentBinding
import com.kakao.parking.domain.model.Coord
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.vectormap.LatLng
import app.config.ServerUrls.Environment2
import app.module.KoinAware
import geo.Wgs84Coordinate
import app.lorbeto.toKatec
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.map.marker.getFinishMarkerView
import org.koin.androidx.scope.ScopeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.map8.MapController
import app.map8.MapSearchViewModel
import app.map8.ParkingSearchViewModel
import app.map8.ScreenState
import app.map8.isLocation
import timber.log.Timber
import app.ui.util.systemBarAndImeInsets
import java.math.RoundingMode
import java.text.DecimalFormat
import com.kakao.t.library.core.model.Location as CoreLocation

class ParkingHomeLocationFragment : ScopeFragment(), KoinAware, ScreenTrackable {
    override val screenName: String = "주차_목적지_변경"
    private var binding by autoCleared<ParkingHomeLocationFragmentBinding>()

    private val viewModel by viewModel<ParkingSearchViewModel>()
    private val sharedViewModel by activityViewModel<MapSearchViewModel>()
    /**
     * Built lazily because it needs requireActivity(), so it is first created once the fragment is
     * attached, in practice from observers or onViewCreated.
     */
    private val mapController: MapController by lazy {
        createMapController()
    }
    /**
     * Stays 0 until the insets listener runs; moveToLocation uses it as the map's top padding.
     */
    private var topInset: Int = 0

    /**
     * The referer property is "scheme" when the shared view model reports an app-scheme launch,
     * otherwise "mainApp".
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("referer" to if (sharedViewModel.isFromAppScheme) "scheme" else "mainApp")

    private fun createMapController(): MapController {
        // The second constructor argument is true on every stage except production.
        val isProduction = ParkingPlugin.stage.target == Environment2.PRODUCTION
        return MapController(
            requireActivity(),
            !isProduction
        ) {
            // Map click and camera move positions are forwarded to the shared view model; the
            // map-ready and marker-click callbacks do nothing.
            mapReady { }
            mapClick { sharedViewModel.setMapClick(it) }
            cameraMoveStarted { position, _, _ ->
                sharedViewModel.setCameraMoveStarted(position)
            }
            cameraMoveEnded { position, _, _ ->
                sharedViewModel.setCameraMoveEnded(position)
            }
            markerClick { }
        }
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            topInset = windowInsets.systemBarAndImeInsets.top
            // The insets are returned unchanged; the listener only records the top inset.
            windowInsets
        }
    }

    private fun observeViewModel() {
        // combine emits only after every source has emitted once, then again whenever any source
        // emits. So a new completeAnimation value in the location state replays the last search
        // coordinate. Non-location states are filtered out before the coordinate is joined, but a
        // later coordinate event reuses the last state that passed the filter.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.completeAnimation.asFlow()
                .combine(sharedViewModel.state.asFlow()) { _, state -> state }
                .filter { it.isLocation() }
                .combine(sharedViewModel.searchLocationEvent.asFlow()) { _, coordinate -> coordinate }
                .collect {
                    Timber.d("completeAnimation, sharedViewModel.state: ${sharedViewModel.state.value}")
                    moveToLocation(it)
                }
        }

        viewModel.completeAnimation.observe(viewLifecycleOwner) { completeAnimation ->
            if (!completeAnimation) {
                // A false completeAnimation puts the shared screen into the LOCATION finish state.
                sharedViewModel.setFinishState(ScreenState.LOCATION)
            }
        }
        viewModel.currentLocation.observe(viewLifecycleOwner) {
            Timber.d("currentLocation: $it")
            mapController.animateCamera(it)
        }
        viewModel.progressLoading.observe(viewLifecycleOwner) {
            Timber.d("loadingParkingLots: $it")
            // A null loading value counts as not loading.
            sharedViewModel.setLoadingParkingLots(it == true)
        }
        viewModel.searchParkingLots.observe(viewLifecycleOwner) {
            Timber.d("clickSearchParkingLots: $it")
            // Null search requests are ignored; non-null ones start the parking-lot lookup in the
            // shared view model.
            it?.let { data -> sharedViewModel.getParkingLots(data) }
        }
        sharedViewModel.vehicle.observe(viewLifecycleOwner) {
            viewModel.setVehicle(it)
        }

        sharedViewModel.cameraMoveStartedEvent.observe(viewLifecycleOwner) {
        }

        sharedViewModel.cameraMoveEndedEvent.observe(viewLifecycleOwner) {
            if (sharedViewModel.state.value.isLocation()) {
                val coordinate = Coordinate(it.latitude, it.longitude)
                // Both positions are rounded HALF_UP to five decimals, with trailing zeros
                // dropped. For example, 37.1234567,127.10000 becomes "37.12346,127.1". Camera
                // stops within about that precision of the intent coordinate therefore compare
                // equal. If the intent has no coordinate, oldPosition is null and every stop
                // triggers a lookup.
                val cameraPosition =
                    DecimalFormat("#.#####").run {
                        roundingMode = RoundingMode.HALF_UP
                        format(coordinate.latitude) + "," + format(coordinate.longitude)
                    }
                val oldPosition =
                    (requireActivity().intent.getSerializableExtra("key_coordinate") as? Coordinate)?.let {
                        DecimalFormat("#.#####").run {
                            roundingMode = RoundingMode.HALF_UP
                            format(it.latitude) + "," + format(it.longitude)
                        }
                    }
                // Only look up the place name when the camera has moved away from the initial coordinate
                if (oldPosition != cameraPosition) {
                    viewModel.getPlaceName(coordinate)
                }
            }
        }

        viewModel.setSearchLocationEvent.observe(viewLifecycleOwner) {
            it?.let {
                // The WGS84 latitude and longitude are converted to KATEC x/y, which go into the
                // result extras together with the place name and id.
                val companyLocationKatec =
                    Wgs84Coordinate(it.location.latitude, it.location.longitude).toKatec()
                val intent = Intent().apply {
                    putExtra("key_vertical_search_keyword", it.destinationName)
                    putExtra("key_vertical_search_dest_x", companyLocationKatec.x)
                    putExtra("key_vertical_search_dest_y", companyLocationKatec.y)
                    putExtra("key_vertical_search_dest_id", it.id)
                }
                requireActivity().run {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
        viewModel.backEvent.observe(viewLifecycleOwner) {
            if (it) {
                requireActivity().run {
                    setResult(Activity.RESULT_OK, null)
                    finish()
                }
            }
        }
    }

    /**
     * Positions the map for a coordinate, or resolves the current camera position when no
     * coordinate is given. If a name and poiId come with the coordinate, they become the search
     * location directly; otherwise a place-name lookup is requested.
     */
    private suspend fun moveToLocation(
        coordinate: Coordinate?,
        name: String? = null,
        poiId: String? = null
    ) {
        // The padding uses the bottom panel's measured height, so it is 0 if the layout has not
        // been measured yet.
        mapController.setPadding(
            topInset,
            binding.locationBottomLayout.height
        )
        if (coordinate == null) {
            // If the map has no camera position yet, the method returns early, and the padding set
            // above is kept but the compass step is skipped.
            val latLng = mapController.getCameraPosition() ?: return
            // Converts the camera position into the requested coordinate type
            val cameraCoordinate: Coordinate = when (Coordinate::class) {
                Coordinate::class -> Coordinate(latLng.latitude, latLng.longitude)
                Coord::class -> Coord(latLng.latitude, latLng.longitude) as Coordinate
                LatLng::class -> LatLng.from(latLng.latitude, latLng.longitude) as Coordinate
                Location::class -> Location("").apply {
                    latitude = latLng.latitude
                    longitude = latLng.longitude
                } as Coordinate
                CoreLocation::class -> CoreLocation(latLng.latitude, latLng.longitude) as Coordinate
                else -> throw IllegalArgumentException("${Coordinate::class.java.name} not supported")
            }
            viewModel.getPlaceName(cameraCoordinate)
        } else {
            mapController.animateCamera(coordinate)
            // Waits 100 ms after starting the camera animation before requesting the place data.
            delay(100)
            // An empty string counts as missing, so a coordinate with a name but a blank id still
            // goes through the place-name lookup.
            if (name.isNullOrEmpty() || poiId.isNullOrEmpty()) {
                viewModel.getPlaceName(coordinate)
            } else {
                viewModel.setSearchLocation(coordinate, name, poiId)
            }
        }
        binding.currentLocation.let {
            // Runs on both branches above, but not after the early return for a missing camera
            // position.
            mapController.setCompassOnTopOfView(it)
        }
    }

    private suspend fun handleIntentExtras() {
        val id = requireActivity().intent.getStringExtra("key_vertical_search_dest_id")
        val display = requireActivity().intent.getStringExtra("key_vertical_search_keyword")
        // A missing or non-Coordinate extra yields null, which makes moveToLocation start from the
        // camera position.
        val currentCoordinate =
            requireActivity().intent.getSerializableExtra("key_coordinate") as? Coordinate
        moveToLocation(currentCoordinate, display, id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ParkingHomeLocationFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.sharedViewModel = sharedViewModel
        // The pin container is cleared before adding the finish marker view, so only one marker
        // view is ever inside it.
        binding.vgPin.run {
            removeAllViews()
            addView(getFinishMarkerView(requireActivity()))
            invalidate()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        observeViewModel()
        // initializeMapView suspends until it returns, so handleIntentExtras, and with it the
        // first camera move, runs only on an initialized map. The insets listener and observers
        // are already registered by then.
        viewLifecycleOwner.lifecycleScope.launch {
            mapController.initializeMapView(binding.mapView)
            handleIntentExtras()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            // The fragment is hosted in ParkingFragmentActivity, which reads extras such as
            // key_coordinate from that activity's intent.
            return ParkingFragmentActivity.newIntent(context, ParkingHomeLocationFragment::class.java)
        }
    }
}
