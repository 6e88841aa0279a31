/*
 * Shows recommended parking lots as a horizontal pager, with markers and a route line on a map
 * view supplied by the constructor lambda. Inputs from the activity-wide
 * ParkingHomeSharedViewModel (vehicle, lot list, reload requests, map and marker clicks, home
 * state) are forwarded into the fragment-scoped ParkingLotViewModel. Its LiveData outputs are
 * observed here to place markers, fit the camera, draw the selected lot's route and open the next
 * screen. The pager reports each selected page back through setPagePosition. onCreateView must
 * inflate the binding before onViewCreated runs setupPager and then observeViewModels.
 */
package com.kakao.parking.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import base.ui.dialog.AlertDialogBuilder
import resources.StringResources
import com.kakao.parking.api.model.ExitType
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.domain.model.ParkingHomeState
import com.kakao.parking.domain.model.byClick
import com.kakao.parking.domain.model.isParkingLot
import com.kakao.parking.databinding.ParkingLotFragmentBinding
import com.kakao.parking.di.ParkingKoinComponent
import app.ui.error2.ErrorHandler
import com.kakao.parking.ui.ParkingLotDetailActivity
import com.kakao.parking.ui.SelectPriceActivity
import com.kakao.parking.ui.SelectPriceOnlyOnSiteActivity
import com.kakao.t.common.ui.widget.dialog.DialogFactory
import com.kakao.t.common.util.DimensionUtils
import analytics2.ScreenTrackable
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.parking.navigation.ParkingNavigator
import com.kakao.vectormap.MapPoint
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import timber.log.Timber
import viewmodel.ParkingHomeSharedViewModel

/**
 * The map view is not fetched at construction; _mapDelegate is first invoked when code first reads
 * mapView.
 */
class ParkingHomeParkingLotFragment(
    private val _mapDelegate: () -> KakaoMapView
) : Fragment(), ParkingKoinComponent, ScreenTrackable {

    // While set, selecting a parking lot does not move the camera to its route
    private var cameraFitSuppressed = false

    /**
     * Fixed screen name reported through ScreenTrackable.
     */
    override val screenName: String = "\uc8fc\ucc28_\ucd94\ucc9c"

    private val parkingLotViewModel: ParkingLotViewModel by viewModel()

    /**
     * Scoped to the host activity, so this instance is shared with other fragments of that
     * activity, unlike parkingLotViewModel.
     */
    private val sharedViewModel: ParkingHomeSharedViewModel by sharedViewModel()

    /**
     * Lazy, so the adapter is built on first use in setupPager and reads item data from the
     * fragment-scoped view model.
     */
    private val pagerAdapter by lazy {
        ParkingLotPagerAdapter(parkingLotViewModel)
    }

    private val mapView: KakaoMapView by lazy {
        _mapDelegate()
    }

    private val errorHandler = ErrorHandler(this)

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: ParkingLotFragmentBinding

    private val navigator: ParkingNavigator by inject()

    /**
     * The route line is a flat list of alternating latitude and longitude strings. For example
     * ["37.5","127.0","37.6","127.1"] gives two points; adding the lot and the destination makes
     * four. If every pair is dropped, the result still holds two points: lot and destination.
     */
    private fun buildRouteLine(
        destination: Coordinate,
        parkingLot: ParkingLot
    ): List<MapPoint>? {
        // Null when the lot has no route or no line. Pairs with an entry that does not parse as a
        // number, or without a second entry, are dropped after pairing.
        val routeLine = parkingLot.route?.line ?: return null

        return routeLine
            .chunked(2)
            .mapNotNullTo(mutableListOf<MapPoint>()) { pair ->
                val latitude = pair.getOrNull(0)?.toDoubleOrNull()
                val longitude = pair.getOrNull(1)?.toDoubleOrNull()
                if (latitude != null && longitude != null) {
                    MapPoint.newMapPointByLatLng(latitude, longitude)
                } else {
                    null
                }
            }.apply {
                // Prepending the lot and appending the destination makes the polyline run from
                // lot, along the route, to destination.
                add(0, MapPoint.newMapPointByLatLng(parkingLot.coord.lat, parkingLot.coord.lng))
                add(MapPoint.newMapPointByLatLng(destination.latitude, destination.longitude))
            }
    }

    private fun setupPager() {
        binding.parkinglotPager.run {
            adapter = pagerAdapter
            // Keeps up to three pages on each side of the current one laid out.
            offscreenPageLimit = 3
            setPageTransformer(
                MarginPageTransformer(
                    DimensionUtils.dpToPx(requireContext(), 7f),
                )
            )
            // Also fires when currentItem is set in code to a different page, such as the reset
            // after a new list or a marker click, so those changes reach setPagePosition too.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    Timber.d("ParkingLot.onPageSelected $position")
                    parkingLotViewModel.setPagePosition(position)
                }
            })
        }
    }

    private fun observeViewModels() {

        // combine emits nothing until both LiveData hold a value, then pairs the latest of each on
        // every emission. The state destructures into a home state and a height. The first padding
        // value is status bar plus toolbar height. The second is that height plus the pager height
        // plus its bottom margin; for example 100 + 300 + 20 gives 420. distinctUntilChanged skips
        // recomputing it for a repeated state.
        viewLifecycleOwner.lifecycleScope.launch {
            parkingLotViewModel.completeAnimation.asFlow()
                .combine(sharedViewModel.stateData.asFlow()) { completed, state ->
                    completed to state
                }
                // Only pass the state on once the animation has completed
                .mapNotNull { (completed, state) -> state.takeIf { completed } }
                .distinctUntilChanged()
                .collect { (state, height) ->
                    Timber.d("completeAnimation, sharedViewModel.stateData: $state, $height")
                    if(state.isParkingLot) {
                        binding.parkinglotPager.run {
                            mapView.setPadding(
                                binding.statusbar.height + binding.toolbar.height,
                                height + this.height + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                            )
                        }
                    }
                }
        }


        // A false value reports PARKING_LOT as the finish state to the shared view model; true is
        // ignored here.
        parkingLotViewModel.completeAnimation.observe(viewLifecycleOwner, Observer {
            if(!it) {
                sharedViewModel.setFinishState(ParkingHomeState.PARKING_LOT)
            }
        })

        parkingLotViewModel.clickBackEvent.observe(viewLifecycleOwner, Observer {
            Timber.d("clickBackEvent: $it")
            sharedViewModel.setState(ParkingHomeState.HOME)
        })

        // On a new list, markers are replaced and the camera fits the destination and every lot.
        // The pager is then reset to the first page once the adapter has committed the list. The
        // 300 ms suppression stops a currentParkingLot emitted during that window from replacing
        // the whole-list fit with a single-route fit.
        parkingLotViewModel.parkingLotData.observe(viewLifecycleOwner, Observer {
            Timber.d("parkingLotData: $it")
            mapView.setParkingLotMarkers(it.parkingLots)

            mapView.animateCameraToFit(
                MapPoint.newMapPointByLatLng(it.destination.latitude, it.destination.longitude),
                it.parkingLots.map { MapPoint.newMapPointByLatLng(it.coord.lat, it.coord.lng) }
            )
            pagerAdapter.submitList(it.parkingLots) {
                binding.parkinglotPager.currentItem = 0
            }

            lifecycleScope.launch {
                cameraFitSuppressed = true
                delay(300)
                cameraFitSuppressed = false
            }
        })

        // The marker is focused for every emission. Drawing the route and fitting the camera
        // happen only when buildRouteLine returns a list, which means the lot has a route line.
        parkingLotViewModel.currentParkingLot.observe(viewLifecycleOwner, Observer { result ->
            val (parkingLot, destination) = result
            Timber.d("currentParkingLot: $parkingLot, $destination")

            mapView.focusParkingLotMarker(parkingLot)

            buildRouteLine(destination, parkingLot)?.let { routeLine ->
                val mapPoint = MapPoint.newMapPointByLatLng(destination.latitude, destination.longitude)

                mapView.drawPolylineOfRoute(routeLine)

                if(!cameraFitSuppressed) {
                    mapView.animateCameraToFit(mapPoint, routeLine)
                }
            }
        })

        parkingLotViewModel.progressLoading.observe(viewLifecycleOwner, Observer {
            Timber.d("loadingParkingLots: $it")

            sharedViewModel.setLoadingParkingLots(it)
        })

        // Lots flagged warnMechanical first show a confirmation dialog; choosing continue leads to
        // the same openParkingLotDetail call as the unflagged path.
        parkingLotViewModel.clickItemEvent.observe(viewLifecycleOwner, Observer { (parkingLot, time) ->
            Timber.d("clickItemEvent: $parkingLot, $time")

            if (parkingLot.warnMechanical) {
                showMechanicalWarning(parkingLot, time)
            } else {
                openParkingLotDetail(parkingLot, time)
            }
        })

        parkingLotViewModel.exceptionEvent.observe(viewLifecycleOwner, Observer {
            // Errors are handled only while the fragment is attached to an activity; the lambda
            // given to the handler shows the error message as a short toast.
            activity?.let { activity ->
                errorHandler.handleError(it) {
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Fired after onResume's checkTimeout; it leaves this flow for the home screen.
        parkingLotViewModel.timeoutEvent.observe(viewLifecycleOwner, Observer {
            navigator.navigateHome()
        })

        // Any home state other than PARKING_LOT calls initDate.
        sharedViewModel.state.observe(viewLifecycleOwner, Observer {
            if (it != ParkingHomeState.PARKING_LOT) {
                parkingLotViewModel.initDate()
            }
        })

        sharedViewModel.vehicle.observe(viewLifecycleOwner, Observer {
            Timber.d("sharedViewModel.vehicle: $it")
            parkingLotViewModel.vehicle = it
        })

        sharedViewModel.parkingLotData.observe(viewLifecycleOwner, Observer {
            Timber.d("sharedViewModel.parkingLotData: $it")
            parkingLotViewModel.setParkingLotData(it)
        })

        sharedViewModel.mapClickEvent.observe(viewLifecycleOwner, Observer {
            Timber.d("sharedViewModel.mapClickEvent: $it")

            // A map tap switches to LOCATION marked as click-driven, but only while the lot list
            // is showing.
            if (sharedViewModel.state.value.isParkingLot) {
                sharedViewModel.setState(ParkingHomeState.LOCATION.byClick(true))
            }
        })

        // Markers that do not resolve to an indexed lot are ignored. Otherwise the pager moves to
        // that lot's index, which triggers onPageSelected and so setPagePosition.
        sharedViewModel.markerClickEvent.observe(viewLifecycleOwner, Observer { marker ->
            mapView.getParkingLotIndexed(marker)?.let { indexed ->
                binding.parkinglotPager.currentItem = indexed.second
            }
        })

        sharedViewModel.getParkingLotsReloadEvent.observe(viewLifecycleOwner, Observer {
            parkingLotViewModel.getParkingLots()
        })
    }

    /**
     * Cancel only dismisses the dialog; only the positive button continues to the detail screen.
     */
    private fun showMechanicalWarning(parkingLot: ParkingLot, date: Date) {
        AlertDialogBuilder(requireContext()).apply {
            setTitle(DialogFactory.highlight(StringResources.parking_recommend_warning_mechanical_title, requireContext()))
            setMessage(StringResources.parking_recommend_warning_mechanical_desc)
            setPositiveButton(StringResources.parking_recommend_continue) {
                openParkingLotDetail(parkingLot, date)
            }
            setNegativeButton(StringResources.parking_recommend_cancel)
        }.show()
    }

    /**
     * Branch order matters: a NON_PARTNERSHIP lot goes to the detail screen even if it is also
     * onlyOnSite. Next, onlyOnSite lots go to the on-site price screen, and all others go to the
     * price screen. That last path receives the coordinate as a "lat,lng" string, for example
     * "37.5,127.0".
     */
    private fun openParkingLotDetail(parkingLot: ParkingLot, date: Date) {
        val intent = when {
            parkingLot.exitType == ExitType.NON_PARTNERSHIP -> ParkingLotDetailActivity.getIntent(
                requireContext(),
                parkingLot.id)
            parkingLot.onlyOnSite -> SelectPriceOnlyOnSiteActivity.getIntent(
                requireContext(),
                parkingLot.id,
                date,
                sharedViewModel.isFromAppScheme,
                parkingLot.predictFull)
            else -> SelectPriceActivity.getIntent(
                requireContext(),
                parkingLot.id,
                date,
                false,
                sharedViewModel.isFromAppScheme,
                parkingLot.predictFull,
                parkingLot.name,
                "${parkingLot.coord.lat},${parkingLot.coord.lng}")
        }

        // The intent is handed to the shared view model rather than started here.
        sharedViewModel.navigateParkingLotDetail(intent)
    }

    /**
     * The referer is "scheme" when the shared view model says the flow came from an app scheme,
     * otherwise "kakaoT".
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf(
            "referer" to if(sharedViewModel.isFromAppScheme) "scheme" else "kakaoT"
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding holds the view lifecycle owner and both view models, so layout expressions
        // follow the view's lifecycle rather than the fragment's.
        binding = ParkingLotFragmentBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = parkingLotViewModel
            sharedViewModel = this@ParkingHomeParkingLotFragment.sharedViewModel
        }

        return binding.root
    }

    /**
     * The timeout is checked on every resume; a resulting timeoutEvent navigates home.
     */
    override fun onResume() {
        super.onResume()
        parkingLotViewModel.checkTimeout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPager()
        observeViewModels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
