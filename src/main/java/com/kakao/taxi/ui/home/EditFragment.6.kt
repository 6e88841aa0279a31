package com.kakao.taxi.ui.home

import android.graphics.Rect
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.ui.base.BaseFragment
import app.taxi.binding.TaxiFragmentEditBinding
import app.di24.KoinProvider
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import geo.getDistanceMeter
import h.ActivityResultLauncher
import keyboard.hideIme
import livedata.awaitValue
import app.navigation.FavoriteRegisterContract
import app.reservation.RideState
import app.reservation.RideViewModel
import app.taxi.call.AppointedReservationTargetLocation
import strings.format
import app.taxi.payment.ExitTransitionStarter
import app.taxi.payment.TaxiCallViewModel
import app.resources3.StringResourceIds
import app.resources3.ViewIds
import uiawait.awaitOnClick
import uiawait.awaitTransitionToState

class EditFragment :
    BaseFragment<TaxiFragmentEditBinding>(
        TaxiFragmentEditBinding::inflate,
        clearBindingOnDestroyView = false,
    ),
    ExitTransitionStarter,
    KoinProvider {

    private val rideModel: RideViewModel by koinActivityViewModel<RideViewModel>()

    private var frequentLocationApplied = false
    private var cameraMoved = false

    private val routeModel: AppointedReservationTargetLocation
            by koinViewModel<AppointedReservationTargetLocation>()

    private val searchViewModel: TaxiCallViewModel by koinActivityViewModel<TaxiCallViewModel>()
    var searchResult: SearchResult? = null

    val routeState: HomeViewModel by activityViewModelLazy()

    internal var map2: HomeMapController.MapLayer? = null
    internal lateinit var map: HomeMapController
    private var isFinished: Boolean = false
    private var currentLocation: Location? = null

    private fun updateVisibleRect(currentId: Int) {
        // The bottom inset is the height of whichever panel covers the map in this motion state,
        // and the top inset is always the status bar. Any other state id returns early and leaves
        // the visible rect unchanged.
        val visibleRect = when (currentId) {
            ViewIds.`in` -> {
                Rect(
                    /* left = */ 0,
                    /* top = */ binding.statusBar.height,
                    /* right = */ 0,
                    /* bottom = */ binding.navigationBar.height
                )
            }

            ViewIds.adjust -> {
                Rect(
                    /* left = */ 0,
                    /* top = */ binding.statusBar.height,
                    /* right = */ 0,
                    /* bottom = */ binding.adjustPanel.root.height
                )
            }

            ViewIds.origin_confirm -> {
                Rect(
                    /* left = */ 0,
                    /* top = */ binding.statusBar.height,
                    /* right = */ 0,
                    /* bottom = */ binding.originConfirmPanel.root.height
                )
            }

            ViewIds.large_poi -> {
                Rect(
                    /* left = */ 0,
                    /* top = */ binding.statusBar.height,
                    /* right = */ 0,
                    /* bottom = */ binding.largePoiPanel.root.height
                )
            }

            else -> null
        } ?: return

        map.setVisibleRect(visibleRect)
    }

    private var markers2: MutableList<HomeMapController.MapMarker> = mutableListOf()

    suspend fun resetMapLayer() {
        // The layer is created on the first call and reused afterwards, so later calls only empty
        // it.
        if (map2 == null) {
            map2 = map.addLayer(viewLifecycleOwner)
        }
        val m2 = map2 ?: return
        m2.removeAllPolygon()
        m2.removeAllMapPolyline()
        routeState.changeLargePoi(null)
        // Each marker is removed from the layer before the list is cleared, so no marker stays
        // drawn without a reference to remove it later.
        for (mapMarker in markers2) {
            m2.removeMarker(mapMarker)
        }
        markers2.clear()
    }

    private var markers: List<HomeMapController.MapObject> = emptyList()

    suspend fun selectTarget(source: PlaceItem) {
        val target = routeModel.target
        val p = source
        val searchTarget = target.toSearchTarget()

        run {

            map.center(p.location)
            map.setZoomLevel(18)
            map.resetCamera(false)
            binding.mapCenterMarker.setBackgroundResource(
                when (searchTarget) {
                    SearchTarget.Origin -> DrawableResources.im_pin_start_on
                    SearchTarget.Destination -> DrawableResources.im_pin_end_on
                    is SearchTarget.Waypoint -> DrawableResources.im_pin_stopover_on
                },
            )

            binding.markerText.setText(
                when (routeModel.target) {
                    RideState.Edit.EditTarget.ORIG -> StringResourceIds.taxi_origin
                    RideState.Edit.EditTarget.DEST -> StringResourceIds.taxi_destination
                    RideState.Edit.EditTarget.WAYPOINT -> StringIds.base_search_stop_point
                },
            )

            if (searchTarget == SearchTarget.Origin) {
                binding.adjustPanel.adjust.setText(StringIds.base_search_set_origin)
            } else if (searchTarget == SearchTarget.Destination) {
                binding.adjustPanel.adjust.setText(StringIds.base_search_set_destination)
            } else if (searchTarget is SearchTarget.Waypoint) {
                val state = rideModel.state.value as? RideState.Edit
                val selectedWayPointLocation = state?.wayPoint
                val allWayPoints = state?.wayPointLocationSource
                // These are the positions of waypoints whose latitude and longitude exactly equal
                // the selected waypoint. If several match, the first position labels the button.
                val index = allWayPoints?.let { locations ->
                    locations.mapIndexed { index, waypoint -> index to waypoint }
                        .filter {
                            it.second.latitude == selectedWayPointLocation?.latitude
                                    && it.second.longitude == selectedWayPointLocation?.longitude
                        }
                        .map(Pair<Int, LocationItem>::first)
                }

                binding.adjustPanel.adjust.setText(
                    StringIds.wheel_set_nth_waypoint.format(
                        requireContext(),
                        "number" to ((index?.get(0) ?: 0) + 1).toString(),
                    ),
                )
            }

            // The order matters. The panel first reaches the adjust state, then the center is
            // published, then this suspends until the adjust button is tapped.
            binding.root.awaitTransitionToState(ViewIds.adjust)

            routeState.changeAdjustCenter(source)

            binding.adjustPanel.adjust.awaitOnClick()

            // Waypoints report the chosen place through wayPointPlaceChange, while origin and
            // destination use placeChange. The awaited value goes to the handler for this target.
            val placeChange = if (searchTarget is SearchTarget.Waypoint) {
                routeState.wayPointPlaceChange
            } else {
                routeState.placeChange
            }
            createSearchHandler(searchTarget).invoke(placeChange.awaitValue())
        }
    }

    private fun setOriginText(text: String) {
        // The keyboard is hidden before the input text is replaced.
        binding.root.hideIme()
        binding.origin.setInputText(text)
    }

    private lateinit var requestFavoriteSetting: ActivityResultLauncher<FavoriteRegisterContract.FavoriteRegisterArgs>

    private suspend fun recenterIfMoved(location: Location) {
        // Without a previously chosen place there is nothing to measure against, so nothing
        // happens.
        val previousLocation = routeState.placeChange.value?.location ?: return
        // A move of more than 10 m re-applies the frequent location. At 10 m or less only the
        // adjust center is updated, so 12 m re-applies and 8 m does not.
        if (previousLocation.getDistanceMeter(location) > 10) {
            applyFrequentLocation(location)
        } else {
            ensureMarkerLayer()
            routeState.changeAdjustCenter(
                PlaceItem.ZoomLocationItem(
                    location,
                    source = PlaceItem.PlaceSource.FREQUENTLY,
                ),
            )
            frequentLocationApplied = true
        }
    }

    /** 즐겨찾기 장소가 있으면 선택하고, 없으면 등록 화면을 엽니다 */
    private fun handlePlaceSelection(
        place: FavoritePlace?,
        onSet: (PlaceItem) -> Unit,
        preset: PlaceType,
    ) {
        if (place != null) {
            onSet(PlaceItem.FavoritePlaceItem(place))
        } else {
            // With no stored place for this type, the register screen opens with the type preset
            // and the current category.
            requestFavoriteSetting.launch(
                FavoriteRegisterContract.fromProduct(
                    preset,
                    searchViewModel.currentCategory,
                ),
            )
        }
    }

    companion object
}
