package com.kakao.taxi.ui.home

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.animation2.TaxiMarkerFactory
import app.di24.KoinProvider
import app.motion.awaitOnClick
import app.motion.awaitTransitionToState
import app.resources3.R
import app.taxi.payment.ExitTransitionStarter
import app.ui.util.getSystemBarAndImeInsets
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.ui.base.BaseFragment
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import livedata.ext.awaitValue
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditFragment : BaseFragment(), KoinProvider, ExitTransitionStarter {

    /**
     * The view model is scoped to the parent fragment, so this screen shares its HomeViewModel
     * state with the parent.
     */
    private val viewModel by viewModel<HomeViewModel>(ownerProducer = { requireParentFragment() })

    lateinit var map: HomeMapController
    private var mapLayer: HomeMapController.MapLayer? = null
    private val mutex = Mutex()
    private var historyItems: List<HomeMapController.MapObject> = emptyList()
    private var markers: List<HomeMapController.MapObject> = emptyList()

    private var currentLocation: Location? = null
    private var searchResult: SearchResult? = null
    private var isFinished: Boolean = false
    private var cameraMoved: Boolean = false
    private var isSearchEnabled: Boolean = false

    private var compassRotation: Float = 0f

    private fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBar = getSystemBarAndImeInsets(insets)
        val ime = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        val root = binding.root

        // The constraint set for the "in" state can only be updated once the root has been laid
        // out; otherwise the same update is deferred until the next layout pass.
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(root.getConstraintSet(R.id.`in`))
            constraintSet.constrainHeight(R.id.status_bar, systemBar.top)
            constraintSet.applyTo(root)
            root.updateState(R.id.`in`, constraintSet)
        } else root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself first so the status bar height is applied once per
                // insets dispatch, not on every later layout.
                root.removeOnLayoutChangeListener(this)
                val constraintSet = ConstraintSet()
                constraintSet.clone(root.getConstraintSet(R.id.`in`))
                constraintSet.constrainHeight(R.id.status_bar, systemBar.top)
                constraintSet.applyTo(root)
                root.updateState(R.id.`in`, constraintSet)
            }
        })

        binding.statusBar.minimumHeight =
            insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).top
        binding.navigationBar.minimumHeight = ime.bottom

        val data = binding.data
        // Each bottom panel is padded by the combined navigation bar and keyboard inset so its
        // content stays above both.
        data.setPadding(data.paddingLeft, data.paddingTop, data.paddingRight, ime.bottom)
        val adjustPanel = binding.adjustPanel.root
        adjustPanel.setPadding(adjustPanel.paddingLeft, adjustPanel.paddingTop, adjustPanel.paddingRight, ime.bottom)
        val originConfirmPanel = binding.originConfirmPanel.root
        originConfirmPanel.setPadding(
            originConfirmPanel.paddingLeft,
            originConfirmPanel.paddingTop,
            originConfirmPanel.paddingRight,
            ime.bottom
        )
        val largePoiPanel = binding.largePoiPanel.root
        largePoiPanel.setPadding(largePoiPanel.paddingLeft, largePoiPanel.paddingTop, largePoiPanel.paddingRight, ime.bottom)

        return insets
    }

    private suspend fun awaitOriginSelection(selected: PlaceItem) {
        val target = routeState.target.toSearchTarget()
        isFinished = true
        binding.root.awaitTransitionToState(R.id.origin_confirm)
        map.center(selected.location)
        // Zoom 17 is above the threshold of 15 in updateGuideOverlays, so guide overlays can be
        // drawn at this origin.
        map.setZoomLevel(17)
        viewModel.changeAdjustCenter(selected)
        awaitOnClick(binding.originConfirmPanel.confirm)
        viewModel.originConfirmEvent(searchResult, true, cameraMoved)
        // Origin and destination both resolve through placeChange; only waypoints use
        // wayPointPlaceChange.
        val place = when (target) {
            SearchTarget.Origin -> viewModel.placeChange.awaitValue()
            SearchTarget.Destination -> viewModel.placeChange.awaitValue()
            is SearchTarget.Waypoint -> viewModel.wayPointPlaceChange.awaitValue()
        }
        createSearchHandler(target)(place)
    }

    private suspend fun ensureMarkerLayer() {
        // The mutex keeps the lazy creation of mapLayer and the removal of overlays from
        // overlapping with updateGuideOverlays, so the layer is created only once.
        mutex.withLock {
            if (mapLayer == null) mapLayer = map.addLayer(viewLifecycleOwner)
            mapLayer?.let { layer ->
                markers.forEach {
                    // Only MapMarker entries are removed here; any other MapObject in the list is
                    // left on the layer.
                    when (it) {
                        is HomeMapController.MapMarker -> layer.removeMarker(it)
                    }
                }
            }
        }
    }

    suspend fun updateGuideOverlays(searchResult: SearchResult?) {
        // Guide overlays are only drawn when the camera is zoomed in far enough
        val camera = map.getCamera() ?: return
        // The threshold is exclusive: zoom 15 draws nothing, zoom 16 draws. With no camera,
        // nothing is drawn either.
        if (camera.zoomLevel <= 15)
            return
        mutex.withLock {
            if (mapLayer == null) mapLayer = map.addLayer(viewLifecycleOwner)
            mapLayer?.let { layer ->
                historyItems.forEach {
                    when (it) {
                        is HomeMapController.MapMarker -> layer.removeMarker(it)
                        is HomeMapController.MapPolyline -> layer.removePolyline(it)
                    }
                }
                // Old overlays are removed before new ones are added, so at most one guide set is
                // shown. The list keeps the new objects so the next call can remove them.
                historyItems = when (val guide = searchResult?.guide) {
                    is Guide.ExpectedPickup -> {
                        currentLocation = guide.location
                        listOf(
                            layer.addPolyline(
                                listOf(
                                    searchResult.location,
                                    guide.location
                                ),
                                HomeMapController.MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE
                            ),
                            layer.addMarker(
                                guide.location,
                                TaxiMarkerFactory(requireActivity()).getExpectedPickup(
                                    guide.angle + compassRotation,
                                    isSearchEnabled
                                ),
                                48
                            )
                        )
                    }
                    is Guide.Gate -> {
                        // For a gate, the pickup point comes from expectedPickup, not the guide.
                        // currentLocation is updated even when nothing ends up being drawn, and
                        // can become null.
                        val guideValue = searchResult.expectedPickup?.location
                        currentLocation = guideValue
                        val angle = guide.angle?.toFloat()
                        // A missing angle or expectedPickup leaves the map without guide overlays,
                        // because the old ones were already removed above.
                        if (angle != null)
                            searchResult.expectedPickup?.let { expectedPickup ->
                                listOf(
                                    layer.addPolyline(
                                        listOf(
                                            searchResult.location,
                                            expectedPickup.location
                                        ),
                                        HomeMapController.MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE
                                    ),
                                    layer.addMarker(
                                        expectedPickup.location,
                                        TaxiMarkerFactory(requireActivity()).getExpectedPickup(
                                            angle + compassRotation,
                                            isSearchEnabled
                                        ),
                                        48
                                    )
                                )
                            } ?: emptyList()
                        else emptyList()
                    }
                    else -> emptyList<HomeMapController.MapMarker>()
                }
            }
        }
    }

    companion object
}
