package com.kakao.taxi.ui.home

import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.taxi.ui.base.BaseFragment
import design.R as DesignR
import app.di24.KoinProvider
import dialog.DialogIcon
import dialog.standardDialog
import app.navigation.FavoriteRegisterContract
import app.selection.GateAdapter
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import map.MapType
import app.map.marker.MarkerViews
import app.animation2.TaxiMarkerFactory
import app.call.session.LocalUserPrefs
import resources.R
import app.reservation.EditTarget
import app.taxi.payment.ExitTransitionStarter
import app.taxi.payment.PositionedGate
import taxi.TaxiPaymentViewModel
import analytics2.TiaraEvent
import app.ui.compose.showSafely
import app.taxi.tiara.AccessibilityUtils
import app.taxi.tiara.AnalyticsHelper

class EditFragment :
    BaseFragment(),
    ExitTransitionStarter,
    KoinProvider {
    val map = HomeMapController()
    private var frequentLayer: HomeMapController.MapLayer? = null

    private val viewModel: HomeViewModel by activityViewModels()

    private val taxiPaymentViewModel: TaxiPaymentViewModel by activityViewModels()

    private var frequentMarkers: MutableList<HomeMapController.MapObject> = mutableListOf()

    // Guards creation of the frequent-location layer and its markers
    private val mutex = Mutex()
    private var gateMarkers: MutableList<HomeMapController.MapMarker> = mutableListOf()

    var gateLayer: HomeMapController.MapLayer? = null

    private var compassRotation: Float = 0f

    private var isSearchEnabled = false

    private var frequentLocationApplied = false

    lateinit var where: SearchTarget

    private lateinit var requestVoiceSearch: ActivityResultLauncher<Unit>
    private lateinit var pendingEvents: ActivityResultLauncher<FavoriteRegisterContract.FavoriteRegisterArgs>

    private var currentLocation: Location? = null

    /**
     * Only one caller at a time can create frequentLayer, because the check and the add run under
     * the mutex. A null location only ensures the marker layer and adds nothing. Each non-null
     * call adds one more marker and keeps the earlier ones.
     */
    private suspend fun ensureFrequentLayer(frequentLocation: Location?) {
        ensureMarkerLayer()
        frequentLocation?.let {
            mutex.withLock {
                if (frequentLayer == null) {
                    frequentLayer = map.addLayer(viewLifecycleOwner)
                }

                // This return leaves the whole function, and withLock still releases the mutex.
                val layer = frequentLayer ?: return

                frequentMarkers.add(
                    layer.addMarker(
                        location = it,
                        markerImage = TaxiMarkerFactory(requireActivity()).getFrequentMarkerImage(),
                        listener = LocationObserver(this)
                    )
                )
            }
        }
    }

    private suspend fun recenterFrequentLocation(frequentLocation: Location) {
        recenterIfMoved(frequentLocation)
    }

    private fun getScreenName() = "${getCategoryTitle()}_예약_검색"

    private suspend fun moveToLargePoi(largePoi: LargePoi, fromSearch: Boolean) {
        // Returns without waiting for showLargePoi. The job runs in the view lifecycle scope, so
        // it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            showLargePoi(largePoi, fromSearch)
        }
    }

    /**
     * Redraws every gate of the current large POI from scratch. The gate at largePoiGate.position
     * gets the "on" image and all others get the "off" image.
     */
    private suspend fun drawGateMarkers(largePoiGate: PositionedGate) {
        if (gateLayer == null) {
            gateLayer = map.addLayer(viewLifecycleOwner)
        }

        val layer = gateLayer ?: return

        // Old markers are removed first so that repeated selections do not stack markers on the
        // layer.
        gateMarkers.forEach {
            layer.removeMarker(it)
        }
        gateMarkers.clear()

        // If no large POI is set, the layer is left with no gate markers.
        viewModel.largePoiChange.value?.let { largePoi ->
            largePoi.gateInfos.forEachIndexed { index, gateInfo ->
                val markerBitmap = BitmapFactory.decodeResource(
                    resources,
                    if (index == largePoiGate.position)
                        DesignR.drawable.ic_24_marker_on
                    else
                        DesignR.drawable.ic_24_marker_off
                )

                val calculateMarkerBitmap = MarkerViews.scaleForTargetMap(markerBitmap, requireContext(), MapType.KAKAO_MAP)

                val marker = layer.addMarker(
                    location = gateInfo.location,
                    markerImage = calculateMarkerBitmap,
                    anchorPosition = ((calculateMarkerBitmap.height * 0.9) / 2).toInt(),
                    listener = GateMarkerListener(this, gateInfo)
                )
                gateMarkers.add(marker)
            }
        }
    }

    // The frequent-location markers are shown only above the minimum zoom level
    private suspend fun updateFrequentLayerVisibility() {
        val camera = map.getCamera() ?: return
        val layer = frequentLayer ?: return

        // The check is strict, so at exactly MIN_ZOOM_LEVEL (15) the layer is hidden.
        layer.setVisible(camera.zoomLevel > MIN_ZOOM_LEVEL)
    }

    /**
     * [LocalUserPrefs.isfrequentLocationInfoPopup]
     * 자주가는 장소 팝업 1회 체크
     */
    private fun showFrequentLocationDialog(location: Location) {
        // The dialog appears only if it was never shown and search is not enabled. Otherwise the
        // location is applied right away.
        if (!LocalUserPrefs.isfrequentLocationInfoPopup && !isSearchEnabled) {
            showSafely(
                standardDialog {
                    // The dialog is not cancelable, so the positive button is the only way to
                    // apply the location from here.
                    cancelable(false)
                    icon(DialogIcon.Symbol.Info)
                    title(R.string.taxi_frequently_location_title)
                    message(R.string.taxi_frequently_location_description)
                    positiveButton {
                        viewModel.changeAdjustCenter(
                            PlaceItem.ZoomLocationItem(location, source = PlaceItem.PlaceSource.FREQUENTLY)
                        )

                        frequentLocationApplied = true
                    }
                    // This flag is set while the dialog is built, not on confirm, so the popup is
                    // marked as shown once it is displayed.
                    LocalUserPrefs.isfrequentLocationInfoPopup = true
                }
            )
        } else {
            viewModel.changeAdjustCenter(
                PlaceItem.ZoomLocationItem(location, source = PlaceItem.PlaceSource.FREQUENTLY)
            )

            frequentLocationApplied = true
        }
    }

    private fun sendTiaraSearchEvent() {
        val pageName = getCategoryTitle()

        // Builds "<category>_<item label>_<출발|도착|경유지>_음성검색". The event is sent before the voice
        // search is launched.
        val actionName = "${getCategoryTitle()}_${getItemLabel()}_${getEditTargetAnalytics(where)}_음성검색"

        val event = TiaraEvent.Action(actionName = actionName, pageName = pageName)
        AnalyticsHelper.addNewTiaraEventWithSessionId(event)

        requestVoiceSearch.launch(Unit)
    }

    private fun getEditTargetAnalytics(target: SearchTarget): String {
        return when (target) {
            SearchTarget.Origin -> "출발"
            SearchTarget.Destination -> "도착"
            is SearchTarget.Waypoint -> "경유지"
        }
    }

    private fun getEditTarget(editTarget: EditTarget): SearchTarget {
        return when (editTarget) {
            EditTarget.ORIG -> SearchTarget.Origin
            EditTarget.DEST -> SearchTarget.Destination
            // Every waypoint edit maps to the waypoint with index 1.
            EditTarget.WAYPOINT -> SearchTarget.Waypoint(1)
        }
    }

    private fun updateButtonBarVisibility(state: SearchResultContainerFragment.ScreenState) {
        val (isButtonBarVisible, isDividerVisible) = when (state) {
            SearchResultContainerFragment.ScreenState.Idle -> true to true
            is SearchResultContainerFragment.ScreenState.Search -> state.isEmpty() to state.isEmpty()
            SearchResultContainerFragment.ScreenState.Result -> false to false
            else -> {
                getBinding().buttonBar.isVisible to getBinding().buttonBarDivider.isVisible
            }
        }

        getBinding().buttonBar.isVisible = isButtonBarVisible
        getBinding().buttonBarDivider.isVisible = isDividerVisible
    }

    private fun onGateSelected(position: Int) {
        getContextHelper().updateCurrentItem(position, GateAdapter.GateState.SELECTED)

        // With an accessibility service on, the accessibility list scrolls at once. Otherwise the
        // visual list scrolls after GATE_LIST_SCROLL_DELAY_MS.
        if (AccessibilityUtils.accessibilityServiceIsEnabled(requireContext())) {
            getBinding().largePoiPanel.gateListAccessibility.scrollToPosition(position)
        } else {
            getBinding().largePoiPanel.gateList.postDelayed(
                { getBinding().largePoiPanel.gateList.scrollToPosition(position) },
                GATE_LIST_SCROLL_DELAY_MS
            )
        }
    }

    private fun updateOriginConfirmMessage(guide: Guide, trafficEvents: Boolean) {
        // The message changes only in the origin_confirm state. Traffic events take priority over
        // the guide type, and guides not listed here leave the text as it is.
        if (getBinding().root.currentState == R.id.origin_confirm) {
            if (trafficEvents) {
                getBinding().originConfirmPanel.confirmMessage.setText(R.string.taxi_expected_yugo_message)
                getBinding().originConfirmPanel.confirmMessage
                    .setTextColor(ContextCompat.getColor(requireContext(), DesignR.color.neutral2))
            } else if (guide is Guide.ExpectedPickup || guide is Guide.Gate) {
                getBinding().originConfirmPanel.confirmMessage.setText(R.string.taxi_expected_popup_message)
                getBinding().originConfirmPanel.confirmMessage
                    .setTextColor(ContextCompat.getColor(requireContext(), DesignR.color.neutral2))
            } else if (guide is Guide.Unavailable) {
                getBinding().originConfirmPanel.confirmMessage.setText(R.string.taxi_expected_no_road_message)
                getBinding().originConfirmPanel.confirmMessage
                    .setTextColor(ContextCompat.getColor(requireContext(), DesignR.color.primary5))
            }
        }
    }

    companion object {
        /** 지도 표시 정보 최소 zoom level  */
        private const val MIN_ZOOM_LEVEL = 15

        /** Delay before scrolling the gate list to the selected gate */
        private const val GATE_LIST_SCROLL_DELAY_MS = 5L
    }
}
