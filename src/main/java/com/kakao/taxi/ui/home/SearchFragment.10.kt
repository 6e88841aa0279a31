package com.kakao.taxi.ui.home

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.vectormap.GestureType
import baseui.R as BaseR
import app.taxi.binding.TaxiSearchBinding
import app.di24.KoinProvider
import ext.toast
import app.favorite2.PlaceType
import geo.geometryContainsLocation
import geo.getDistanceMeter
import geo.getSearchResult
import ime.hideIme
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import launcher.ResultLauncher
import livedata.awaitValue
import mapzoom.convertToV1ZoomLevel
import motion.awaitTransitionComplete
import motion.awaitTransitionToState
import motion.onGlobalLayout
import motion.onTransitionComplete
import app.navigation.Navigation
import app.reservation.RideState
import support.accessibilityServiceIsEnabled
import support.addNewTiaraEventWithSessionId
import support.announceDescription
import app.taxi.payment.ExitTransitionStarter
import app.taxi.payment.FavoriteQuickDestinationAdapter
import app.taxi.payment.TaxiCallViewModel
import taxiui.R
import throttle.setThrottledOnClickListener
import tiara.AnalyticsData

class SearchFragment : BaseFragment(), ExitTransitionStarter, KoinProvider {

    companion object

    var where: SearchTarget by SearchTargetDelegate()

    private var _binding: TaxiSearchBinding? = null
    private lateinit var resultLauncher: ResultLauncher<Unit>
    lateinit var searchResultContainer: SearchResultContainerFragment

    private var mapLayer: HomeMapController.MapLayer? = null

    var searchResult: SearchResult? = null
        set(value) {
            field = value
        }

    private var compassRotation: Float = 0f

    val mapView: HomeMapController = VectorMapController()

    private val mutex = Mutex()

    val viewModel: HomeViewModel by viewModels()

    private var trafficEventObjects: List<HomeMapController.MapObject> = emptyList()
    private var trafficRegulationObjects: List<HomeMapController.MapObject> = emptyList()

    val bizViewModel: TaxiCallViewModel by activityViewModels()

    override fun onResume() {
        super.onResume()
        // Favorites and history reload on every resume.
        lifecycleScope.launchWhenResumed {
            viewModel.refreshFavorite()
            viewModel.refreshHistory()
        }
        // The button bar follows whichever screen the result container shows now.
        updateButtonBarVisibility(searchResultContainer.screen)
    }

    private fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only the status bar height is used, as top padding. Bottom padding is forced to 0 and
        // the side padding comes from the root view.
        val padding = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        v.setPadding(binding.root.paddingLeft, padding, binding.root.paddingRight, 0)
        // The insets are consumed, so child views do not apply the status bar padding a second
        // time.
        return insets.consumeSystemWindowInsets()
    }

    override suspend fun startExitTransition() {
        // Suspends until the layout reaches the out state.
        binding.root.awaitTransitionToState(R.id.out)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            onApplyWindowInsets(v, insets)
        }
        // mutate() gives this view its own drawable state, so the alpha does not reach other views
        // that share the resource. 184 of 255 is about 72% opaque.
        binding.alert.background.mutate().apply {
            alpha = 184
        }.let {
            binding.alert.background = it
        }

        // Each logged motion state gets its own screen name, made from the screen tag and a
        // suffix.
        binding.root.addMotionStateListener(
            mapOf(
                R.id.set_origin to "${getScreenTag()}_홈",
                R.id.search to "${getScreenTag()}_검색",
                R.id.large_poi to "${getScreenTag()}_대형POI"
            )
        ).registerLoggingObserver(TaxiPlugin.analytics)

        setupBackNavigation()
        setupGateList()
        // Each finished transition brings the camera, zoom, panels and markers in line with the
        // new state.
        binding.root.onTransitionComplete()
            .onEach {
                updateVisibleRect(binding.root.currentState)
                mapView.resetCamera(false)
                mapView.setShowCompass(false)
                mapView.getCamera()?.let { camera ->
                    onCameraChanged(camera)
                }

                if (binding.root.currentState == R.id.large_poi) {
                    onLargePoiShown()
                    // large_poi uses zoom 17; every other state uses 18.
                    mapView.setCustomZoomLevel(17)
                    mapView.setZoomLevel(17)
                    if (isBizCall()) {
                        binding.bizSelectedOptionLayout.isVisible = true
                        binding.bizSelectedOptionTv.isVisible = false
                    }
                    // startState tells which screen large_poi was entered from. From adjust, all
                    // biz and reservation controls are hidden.
                    when (binding.root.startState) {
                        R.id.adjust -> {
                            if (accessibilityServiceIsEnabled(requireContext())) {
                                val target = if (where == SearchTarget.Origin) "출발지" else "도착지"
                                announceDescription(requireContext(), "$target 핀 조정 화면")
                            }
                            binding.bizSelectedOptionLayout.isVisible = false
                            binding.bizSelectedOptionTv.isVisible = false
                            binding.bizOption.isVisible = false
                            binding.taxiReservation.isVisible = false
                            binding.largePoiCurrent.isVisible = false
                        }
                        R.id.set_origin -> {
                            // The reservation button shows only for the TAXI category.
                            binding.taxiReservation.isVisible = bizViewModel.currentCategory == "TAXI"
                            binding.largePoiCurrent.isVisible = true
                        }
                    }
                } else {
                    if (binding.root.currentState == R.id.adjust) {
                        if (accessibilityServiceIsEnabled(requireContext())) {
                            val target = if (where == SearchTarget.Origin) "출발지" else "도착지"
                            announceDescription(requireContext(), "$target 핀 조정 화면")
                        }
                        mapView.resetCamera(false)
                    }
                    if (binding.root.currentState == R.id.set_origin) {
                        viewModel.frequentLocation.value?.let { location ->
                            lifecycleScope.launch {
                                viewModel.getFrequentLocation(location = location)
                            }
                        }
                    }
                    if (isBizCall()) {
                        bizViewModel.zenriRaChanged.value?.let { profile ->
                            binding.bizSelectedOptionLayout.isVisible = true
                            binding.bizSelectedOptionTv.isVisible = true
                            binding.bizSelectedOptionTv.text = profile.second.name
                        }
                    }
                    // This overrides the line above: with a profile set, the option layout stays
                    // visible only in set_origin.
                    if (isBizCall() && bizViewModel.zenriRaChanged.value != null) {
                        binding.bizSelectedOptionLayout.isVisible =
                            binding.root.currentState == R.id.set_origin
                    }
                    mapView.setCustomZoomLevel(18)
                    mapView.setZoomLevel(18)
                }

                // Entering search stops any current-location lookup and restores the input hints.
                // Any other state drops focus and hides the keyboard.
                if (binding.root.currentState == R.id.search) {
                    viewModel.cancelCurrentLocationSearch()
                    binding.origin.setHint(BaseR.string.base_search_origin)
                    binding.destination.setHint(BaseR.string.base_search_dest)
                } else {
                    binding.root.requestFocus()
                    binding.root.hideIme()
                }

                if (binding.root.currentState == R.id.set_origin) {
                    binding.apply {
                        mapCenterMarkerContainer.setBackgroundResource(BaseR.drawable.im_pin_start_on)
                        markerText.apply {
                            setText(R.string.taxi_origin)
                        }
                        origin.isActivated = false
                        destination.isActivated = false
                        destination.setHint(BaseR.string.taxi_home_destination_hint)
                        taxiReservation.isVisible = true
                        quickDestinations.scrollToPosition(0)
                        scrollQuickDestinations()

                        updateOriginDestination()

                    }
                }

                // adjust keeps its own marker setup, so this refresh is skipped there.
                if (binding.root.currentState != R.id.adjust) {
                    updateMarkerVisibility()
                    binding.mapCenterMarkerContainer.setBackgroundResource(BaseR.drawable.im_pin_start_on)
                }

                // The divider shows only in set_origin.
                binding.routeDivider.isVisible = binding.root.currentState == R.id.set_origin
            }
            .launchIn(lifecycleScope)

        // Redraw the traffic event and regulation lines on the map layer.
        viewModel.routeChange
            .asFlow()
            .mapLatest { (origin, _) ->
                origin?.let { getSearchResult(it) }.let { it?.trafficEvents to it?.trafficRegulations }
            }
            .distinctUntilChanged()
            .onEach { (trafficEvents, trafficRegulations) ->
                if (binding.root.currentState != R.id.set_origin && binding.root.currentState != R.id.large_poi) {
                    // While another motion state is showing, drawing waits until the layout has
                    // settled back in set_origin; large_poi counts as settled too, so its lines
                    // are drawn at once.
                    binding.root.awaitTransitionComplete(R.id.set_origin)
                }
                // Creating the layer and swapping the object lists happen under one lock, so only
                // one layer is added and each old set is removed before its list is replaced.
                mutex.withLock {
                    if (mapLayer == null) {
                        mapLayer = mapView.addLayer(viewLifecycleOwner)
                    }
                    // If addLayer gave no layer, this update draws nothing and keeps the old
                    // lists.
                    val layer = mapLayer ?: return@withLock

                    // Objects from the previous update are removed first, or lines would pile up
                    // on each route change. Only markers and polylines are removed; other map
                    // objects are skipped.
                    trafficEventObjects.forEach { mapObject ->
                        if (mapObject is HomeMapController.Marker) {
                            layer.removeMarker(mapObject)
                        } else if (mapObject is HomeMapController.Polyline) {
                            layer.removePolyline(mapObject)
                        }
                    }
                    trafficEventObjects = if (trafficEvents.isNullOrEmpty()) {
                        emptyList()
                    } else {
                        // Each link of each event becomes its own polyline, so one event with
                        // three links adds three lines.
                        trafficEvents.flatMap { it.links }
                            .map { it.points }
                            .filter { it.size > 1 }
                            .map { layer.addPolyline(it, HomeMapController.Polyline.Style.TRAFFIC_EVENT) }
                    }

                    trafficRegulationObjects.forEach { mapObject ->
                        if (mapObject is HomeMapController.Marker) {
                            layer.removeMarker(mapObject)
                        } else if (mapObject is HomeMapController.Polyline) {
                            layer.removePolyline(mapObject)
                        }
                    }
                    trafficRegulationObjects = if (trafficRegulations.isNullOrEmpty()) {
                        emptyList()
                    } else {
                        trafficRegulations.map { it.points }
                            .filter { it.size > 1 }
                            .map { layer.addPolyline(it, HomeMapController.Polyline.Style.TRAFFIC_EVENT) }
                    }

                    // This collector and the camera-driven one below both write the alert, so
                    // whichever runs last decides what is shown.
                    if (trafficEvents.isNullOrEmpty() && trafficRegulations.isNullOrEmpty()) {
                        binding.alert.isActivated = false
                        binding.alert.text = null
                        binding.alert.visibility = View.GONE
                    } else {
                        binding.alert.isActivated = false
                        binding.alert.setText(BaseR.string.taxi_home_pickup_unavailable_around_traffic_events)
                        binding.alert.visibility = View.VISIBLE
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The alert depends on both the origin result and the zoom level. Repeats of the same pair
        // are dropped, so panning at a fixed zoom over the same result does not rewrite it.
        combine(viewModel.routeChange.asFlow(), mapView.onCameraChange(false)) { (origin, _), camera ->
            origin?.let { getSearchResult(it) } to camera.zoomLevel
        }
            .distinctUntilChanged()
            .onEach { (result, zoomLevel) ->
                if (result?.guide is Guide.Unavailable) {
                    binding.alert.isActivated = true
                    binding.alert.setText(BaseR.string.taxi_home_pickup_unavailable)
                    binding.alert.visibility = View.VISIBLE
                } else if ((!result?.trafficEvents.isNullOrEmpty() || !result?.trafficRegulations.isNullOrEmpty()) &&
                    zoomLevel > 15
                ) {
                    binding.alert.isActivated = false
                    binding.alert.setText(BaseR.string.taxi_home_pickup_unavailable_around_traffic_events)
                    binding.alert.visibility = View.VISIBLE
                } else {
                    binding.alert.isActivated = false
                    binding.alert.text = null
                    binding.alert.visibility = View.GONE
                }

                // In large_poi this always asks again. Elsewhere it asks only for a result with no
                // large POI and only while favorites have not loaded yet.
                if (binding.root.currentState == R.id.large_poi) {
                    viewModel.getFrequentLocation(true, null)
                } else if (result != null) {
                    if (result.largePOI == null && viewModel.favoriteLocations.value == null) {
                        viewModel.getFrequentLocation(location = result.location)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.routeChange
            .asFlow()
            .mapLatest { (origin, _) ->
                origin
            }
            .distinctUntilChanged()
            .onEach { placeItem ->
                if (binding.root.currentState != R.id.set_origin && binding.root.currentState != R.id.large_poi) {
                    // Same wait as for the traffic lines, so the guide route and markers are only
                    // drawn in set_origin or large_poi.
                    binding.root.awaitTransitionComplete(R.id.set_origin)
                }
                val result = placeItem?.let { getSearchResult(it) }
                // A result with a large POI ends here, so searchResult, the guide route and the
                // markers keep their earlier values.
                if (result?.largePOI != null) {
                    return@onEach
                }
                searchResult = result
                val guide = result?.guide
                // A gate guide is not drawn here. It is handed to setGate, and the gateChange
                // collector below draws it. A non-null guide means result and placeItem are
                // non-null, so the !! cannot throw.
                if (guide is Guide.Gate) {
                    viewModel.setGate(PlaceItem.Coordinate(guide.location, from = placeItem!!.from))
                    return@onEach
                }
                drawGuideRoute(result)
                updateMarkerVisibility()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.gateChange
            .asFlow()
            .mapLatest { gate ->
                gate?.let { getSearchResult(it) }
            }
            .onEach { result ->
                searchResult = result
                drawGuideRoute(result)
                updateMarkerVisibility()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.frequentChange.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                viewModel.getFrequentLocation(location = null)
            }
            // Each frequent change also clears the marker layer, after the reload has been
            // started.
            resetMarkerLayer()
        }

        viewModel.frequentLocation.observe(viewLifecycleOwner) {
            // A null value is ignored, not sent as a lookup.
            it ?: return@observe

            lifecycleScope.launch {
                viewModel.getFrequentLocation(location = it)
            }
        }

        // Each layout pass recomputes the visible map rect for the current state.
        binding.root.onGlobalLayout()
            .onEach {
                updateVisibleRect(currentId = binding.root.currentState)
            }
            .launchIn(lifecycleScope)

        // Runs once when resumed. With showGuide false it ends at once; otherwise it waits for
        // set_origin before showing the guide.
        lifecycleScope.launchWhenResumed {
            if (!bizViewModel.showGuide.awaitValue()) {
                return@launchWhenResumed
            }
            binding.root.awaitTransitionComplete(R.id.set_origin)
            showOriginGuide()
        }

        bindZenriRa()
        binding.destination.setHint(BaseR.string.taxi_home_destination_hint)

        mapView.onCameraChange(false)
            .distinctUntilChanged()
            .onEach { camera ->
                onCameraChanged(camera)
            }.launchIn(lifecycleScope)

        binding.centerCurrentLocation.setOnClickListener {
            viewModel.currentLocations.value?.let { location ->
                mapView.center(location)
            }
        }
        binding.origin.setHint(BaseR.string.base_searching_origin)

        lifecycleScope.launch {
            binding.markerText.apply {
                setText(R.string.taxi_origin)
            }
            // The toast and markGuideShown share one showGuide read, apart from the guide launch
            // above.
            if (bizViewModel.showGuide.awaitValue()) {
                Toast.makeText(requireContext(), BaseR.string.taxi_home_move_to_set_origin, Toast.LENGTH_LONG).show()
                bizViewModel.markGuideShown()
            }
        }

        // where is set before the transition, so the search screen knows which box was tapped. In
        // search the tap only starts editing; in other states it switches nothing.
        val onInputBoxClick: (LocationInputBox) -> Unit = {
            where = if (it == binding.origin) SearchTarget.Origin else SearchTarget.Destination
            when (binding.root.currentState) {
                R.id.set_origin -> {
                    val screenTag = getScreenTag()
                    val targetTag = "${getScreenTag()}_홈_검색클릭"
                    val customProps = mapOf("type" to if (it == binding.origin) "depart" else "destination")
                    addNewTiaraEventWithSessionId(
                        AnalyticsData.ClickTiara(targetTag, customProps = customProps, section = screenTag)
                    )
                    binding.root.transitionToState(R.id.search)
                }
                R.id.search -> it.setEditing(true)
            }
            refreshSearchInputs()
        }

        binding.origin.setDecorator(LocationInputBox.Decorator.EditableIcon)
        binding.origin.setOnClickListener {
            onInputBoxClick(binding.origin)
        }
        binding.destination.setDecorator(LocationInputBox.Decorator.DestinationIcon)
        binding.destination.setOnClickListener {
            onInputBoxClick(binding.destination)
        }

        val quickAdapter = FavoriteQuickDestinationAdapter(
            getScreenTag(),
            {
                createTargetCallback(SearchTarget.Destination)(PlaceItem.History(it))
            },
            { placeType ->
                lifecycleScope.launchWhenResumed {
                    onFavoriteQuickClick(placeType)
                }
            }
        )
        binding.quickDestinations.apply {
            adapter = quickAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Every item except the first gets a 16dp gap on its left, so there is no
                    // leading gap.
                    val position = parent.getChildAdapterPosition(view)
                    if (position > 0) {
                        outRect.left = getDp(16)
                    }
                }
            })
        }

        viewModel.quickSearchHistoryUpdated.observe(viewLifecycleOwner) {
            quickAdapter.setHistories(it)
        }
        binding.buttonBar.setOnItemClickListener(createButtonBarListener())
        bizViewModel.callProperties.observe(viewLifecycleOwner) { properties ->
            viewModel.setCallProperties(properties)
        }
        // A null current location throws here.
        viewModel.currentLocations.observe(viewLifecycleOwner) { currentLocation ->
            mapView.setCurrentLocation(currentLocation!!)
        }
        binding.buttonBar.setWorkInfo(null)
        binding.buttonBar.setHomeInfo(null)
        viewModel.favoritePlaceUpdated.observe(viewLifecycleOwner) {
            binding.buttonBar.setHomeInfo(it.home)
            binding.buttonBar.setWorkInfo(it.office)
            quickAdapter.setFavorites(it!!)
        }

        observeViewModels()

        // Place changes act only in adjust and large_poi; other states ignore them.
        viewModel.placeChange.observe(viewLifecycleOwner) { placeItem ->
            when (binding.root.currentState) {
                R.id.adjust, R.id.large_poi -> {
                    mapView.center(placeItem.location)
                    binding.adjustPanel.title.text = placeItem.title
                    binding.adjustPanel.subtitle.visibility =
                        if (placeItem.subtitle?.isNotEmpty() == true) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    binding.adjustPanel.subtitle.text = placeItem.subtitle
                    // Origin and destination adjust run in the view lifecycle scope, so they stop
                    // when the view is destroyed.
                    if (where == SearchTarget.Origin) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            onAdjustOrigin(placeItem)
                        }
                    } else {
                        viewLifecycleOwner.lifecycleScope.launch { onAdjustDestination() }
                    }
                }
                else -> {}
            }
        }

        binding.largePoiCurrent.setThrottledOnClickListener {
            val screenTag = getScreenTag()
            val targetTag = "${screenTag}_대형POI_검색진입"
            addNewTiaraEventWithSessionId(
                AnalyticsData.ClickTiara(
                    targetTag,
                    customProps = mapOf("category" to "taxi_home"),
                    section = screenTag
                )
            )
            where = SearchTarget.Origin
            binding.root.transitionToState(R.id.search)
            refreshSearchInputs()
            viewLifecycleOwner.lifecycleScope.launch {
                onLargePoiSearchEntered()
            }
        }

        bizViewModel.networkErrorOccurred.observe(viewLifecycleOwner) {
            requireContext().toast(BaseR.string.base_network_exception_common)
        }

        viewModel.networkErrorOccurred.observe(viewLifecycleOwner) {
            requireContext().toast(BaseR.string.base_network_exception_common)
        }

        viewModel.registerFavorite.observe(viewLifecycleOwner) {
            startActivity(Navigation.favorites(requireContext()))
        }

        // Every camera change resets animations, but only pan gestures move the origin or the
        // adjust center.
        mapView.onCameraChange()
            .onEach { camera ->
                resetAnimations()
                when (binding.root.currentState) {
                    R.id.set_origin -> {
                        if (camera.gesture == GestureType.Pan) {
                            val placeItem = PlaceItem.Coordinate(
                                camera.location,
                                convertToV1ZoomLevel(camera.zoomLevel)
                            )
                            createTargetCallback(SearchTarget.Origin)(placeItem)
                            val screenTag = getScreenTag()
                            val targetTag = "${getScreenTag()}_홈_출발핀이동"
                            addNewTiaraEventWithSessionId(AnalyticsData.ClickTiara(targetTag, section = screenTag))
                        }
                    }
                    R.id.large_poi -> {
                        // Suspends until a large POI value is present.
                        val poi = viewModel.largePoiChange.awaitValue()
                        // Inside the POI boundary the camera snaps the choice to the closest gate
                        // by metres. An empty gate list gives null and changes nothing.
                        if (geometryContainsLocation(camera.location, poi?.boundary)) {
                            if (poi != null) {
                                val nearestGate = poi.gateInfos.minByOrNull { gate ->
                                    getDistanceMeter(camera.location, gate.location)
                                }
                                if (nearestGate != null) {
                                    viewModel.changeLargePoiGate(nearestGate)
                                }
                            }
                        } else if (camera.gesture == GestureType.Pan) {
                            when (binding.root.startState) {
                                R.id.adjust -> viewModel.changeAdjustCenter(
                                    PlaceItem.Coordinate(
                                        camera.location,
                                        convertToV1ZoomLevel(camera.zoomLevel),
                                        PlaceItem.Source.MAP
                                    )
                                )
                                R.id.set_origin -> createTargetCallback(SearchTarget.Origin)(
                                    PlaceItem.Coordinate(camera.location, convertToV1ZoomLevel(camera.zoomLevel))
                                )
                            }
                        }
                    }
                    R.id.adjust -> {
                        if (camera.gesture == GestureType.Pan) {
                            viewModel.changeAdjustCenter(
                                PlaceItem.Coordinate(
                                    camera.location,
                                    convertToV1ZoomLevel(camera.zoomLevel),
                                    PlaceItem.Source.MAP
                                )
                            )
                        }
                    }
                }
            }.launchIn(lifecycleScope)

        // Starting zoom, the same as in every state except large_poi.
        mapView.setZoomLevel(18)

        binding.taxiReservation.isVisible = true
        bindSearchInputs()

        // Reservation home opens only for a non-biz call. Both flags are cleared, so it happens
        // once per request.
        if (bizViewModel.isFromReservationHome && bizViewModel.bizId.isNullOrBlank()) {
            bizViewModel.isFromReservationHome = false
            getRideViewModel().state = RideState.AppointedReservationHome(
                null,
                null,
                isFromPet = bizViewModel.isFromPet
            )
            bizViewModel.isFromPet = false
        }
    }

    private suspend fun onFavoriteQuickClick(placeType: PlaceType) {
        viewModel.favoriteQuickClick(placeType)
    }

    private suspend fun onAdjustOrigin(placeItem: PlaceItem) {
        viewModel.adjustOrigin(placeItem)
    }

    private suspend fun onAdjustDestination() {
        viewModel.adjustDestination()
    }

    private suspend fun onLargePoiSearchEntered() {
        viewModel.largePoiSearchEntered()
    }

}
