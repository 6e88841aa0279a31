package com.kakao.taxi.ui.home

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.taxi.model.copyWith
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.vectormap.GestureType
import app.search.R
import app.base.R as BaseR
import app.keyboard.hideIme
import app.ui.flow.onGlobalLayout
import app.ui.flow.onTransitionComplete
import app.dialog.standardDialog
import app.dialog.safe.showSafely
import app.map.convertToV1ZoomLevel
import app.taxi.payment.ExitTransitionStarter
import app.reservation.RideState
import app.di24.KoinProvider
import app.util.toast
import app.geo.geometryContainsLocation
import app.geo.getDistanceMeter
import app.geo.getSearchResult
import app.livedata.awaitValue
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.addNewTiaraEventWithSessionId
import app.taxi.tiara.announceDescription
import analytics2.AnalyticsEvent
import analytics2.ScreenType
import app.navigation.FavoriteRegisterContract
import app.result.ResultLauncher
import timber.log.Timber
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EditFragment : BaseFragment(), ExitTransitionStarter, KoinProvider {
    private var frequentLocationApplied = false
    private var moveCameraCompleted: Boolean = false
    var searchResult: SearchResult? = null
    private var compassRotation: Float = 0f
    private lateinit var launcher: ResultLauncher<Unit>
    private lateinit var favoriteRegisterLauncher: ResultLauncher<FavoriteRegisterContract.Input>
    private var isSearchEnabled: Boolean = false
    private var currentLayer: HomeMapController.MapLayer? = null
    private var shouldSendOriginConfirmEvent: Boolean = false

    lateinit var where: SearchTarget

    private var currentLocation: Location? = null
    val controller: HomeMapController
    private val mutex = Mutex()
    private var markers: List<HomeMapController.MapObject> = emptyList()
    val viewModel by viewModels<HomeViewModel>()
    private val routeCallback: EditRouteCallback

    /**
     * Applies the edit state (origin, destination or waypoint) and wires the observers
     * that keep the inputs, the map and the search results in step.
     */
    private fun applySearchState(state: RideState.Edit) {
        where = toSearchTarget(state.target)
        getAnalytics().resumeScreen(
            screenName = "${getScreenName()}_${where.targetLabel()}지_검색",
            screenType = ScreenType.TIARA,
            extras = mapOf(),
            profile = mapOf(),
            tiaraSection = "택시"
        )
        // routeModel is set before the observers below, since the delayed input text reads
        // targetLocationText from it.
        routeModel.target = state.target
        routeModel.targetLocation = state.targetLocation
        isSearchEnabled = state.isOriginConfirm

        // biz 선택된 항목 데이터 표출
        val bizInfo = searchViewModel.zenriRaChanged.value
        if (bizInfo != null) {
            if (searchViewModel.isFromBizTap) {
                binding.bizSelectedOptionLayout.visibility = View.VISIBLE
                // An empty group name hides the text but keeps the layout visible.
                binding.bizSelectedOptionTv.visibility = if (bizInfo.second.name.isNotEmpty()) View.VISIBLE else View.GONE
                binding.bizSelectedOptionTv.text = bizInfo.second.name
                viewLifecycleOwner.lifecycleScope.launch{
                    Timber.d("BizGroup name: ${bizInfo.second.name}")
                }

                binding.bizSelectedOptionLayout.setOnClickListener{v->
                    openSearch(this@EditFragment)
                }
            } else {
                binding.bizSelectedOptionLayout.visibility = View.GONE
                binding.bizSelectedOptionLayout.background = null
                binding.bizSelectedOptionTv.visibility = View.GONE
                binding.bizSelectedOptionLogo.visibility = View.GONE
            }
        } else {
            binding.bizSelectedOptionLayout.visibility = View.GONE
            binding.bizSelectedOptionLayout.background = null
            binding.bizSelectedOptionTv.visibility = View.GONE
            binding.bizSelectedOptionLogo.visibility = View.GONE
        }
        binding.origin.setOnClickListener {
            startEditing()
        }

        setupGateList()
        binding.origin.setDecorator(
            when (state.target) {
                RideState.Edit.EditTarget.ORIG -> LocationInputBox.Decorator.DepartureIcon
                RideState.Edit.EditTarget.DEST -> LocationInputBox.Decorator.DestinationIcon
                // A waypoint shares the departure icon.
                RideState.Edit.EditTarget.WAYPOINT -> LocationInputBox.Decorator.DepartureIcon
            }
        )

        binding.origin.setHint(
            when (where) {
                SearchTarget.Origin -> BaseR.string.base_search_origin
                SearchTarget.Destination -> BaseR.string.base_search_dest
                is SearchTarget.Waypoint -> BaseR.string.base_way_point
            }
        )

        // The input opens in editing mode only for a plain search, not for map adjust or origin
        // confirm. It runs once the fragment is resumed, 200 ms later.
        if (!state.adjustMap && !state.isOriginConfirm) {
            lifecycleScope.launchWhenResumed {
                delay(200)
                binding.origin.setEditing(true)
                binding.origin.setInputText(text = when (where) {
                    SearchTarget.Origin -> routeModel.targetLocationText
                    SearchTarget.Destination -> routeModel.targetLocationText
                    is SearchTarget.Waypoint -> {
                        // For a waypoint, the display name is preferred, then the name, then empty
                        // text.
                        state.wayPoint?.displayName ?: state.wayPoint?.name ?: ""
                    }
                })
            }
        }

        updateButtons()

        binding.root.onTransitionComplete()
            .onEach {
                updateVisibleRect(binding.root.currentState)
                controller.resetCamera(false)
                binding.origin.isActivated = true

                // 화면 상태에 따라 지도 줌 레벨 설정
                when (binding.root.currentState) {
                    // large_poi and origin_confirm use zoom 17 and every other state uses 18. The
                    // initial zoom set at the end of this method uses the same split.
                    R.id.large_poi, R.id.origin_confirm -> {
                        controller.setCustomZoomLevel(17)
                        controller.setZoomLevel(17)
                    }

                    else -> {
                        controller.setCustomZoomLevel(18)
                        controller.setZoomLevel(18)
                    }
                }

                // 다른 창으로 넘어갈 경우 키보드 hide 처리 동반
                if (binding.root.currentState != R.id.search) {
                    binding.root.requestFocus()
                    hideIme(binding.root)
                }
            }
            .launchIn(lifecycleScope)

        binding.root.onGlobalLayout().onEach {
            updateVisibleRect(binding.root.currentState)
        }.launchIn(lifecycleScope)

        if (state.adjustMap) {
            lifecycleScope.launch {
                val targetLocation = routeModel.targetLocation
                val latitude = targetLocation.latitude
                val longitude = targetLocation.longitude

                // A map update is made only when both coordinates are present. The analytics event
                // below is sent either way.
                val location = if (latitude != null && longitude != null) {
                    Location(
                        lat = latitude,
                        lng = longitude
                    )
                } else {
                    null
                }
                location?.let { loc ->
                    val item = if (targetLocation.source == Pointable.Source.MAP_COMPLEX) {
                        PlaceItem.NamedLocationItem(
                            location = loc,
                            name = targetLocation.name
                        )
                    } else {
                        PlaceItem.ZoomLocationItem(
                            location = loc
                        )
                    }

                    updateLocation(item)
                }

                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.Tiara(
                        title = "${getCategoryTitle()}_${getItemLabel()}_${where.targetLabel()}_라이브지도",
                        properties = mapOf("type" to "pin"),
                        categoryName = getCategoryTitle()
                    )
                )
            }
        }
        if (state.isOriginConfirm) {
            lifecycleScope.launch {
                val targetLocation = routeModel.targetLocation
                val latitude = targetLocation.latitude
                val longitude = targetLocation.longitude

                val location = if (latitude != null && longitude != null) {
                    Location(
                        lat = latitude,
                        lng = longitude
                    )
                } else {
                    null
                }

                // The origin-confirm start position is tagged CURRENT_LOCATION as its source.
                location?.let { loc ->
                    updateOriginLocation(
                        PlaceItem.ZoomLocationItem(
                            location = loc,
                            from = PlaceItem.PlaceSource.CURRENT_LOCATION
                        )
                    )
                }
            }
        }

        binding.buttonBar.setOnItemClickListener(buttonBarItemListener)

        viewModel.frequentLocation.observe(viewLifecycleOwner) { frequentLocation ->
            val loc = frequentLocation ?: return@observe
            lifecycleScope.launch {
                updateLocation(
                    PlaceItem.ZoomLocationItem(
                        location = loc,
                        from = PlaceItem.PlaceSource.FREQUENTLY
                    )
                )
            }
        }

        searchViewModel.callProperties.observe(viewLifecycleOwner) {
            viewModel.callProperties = it
        }

        viewModel.favoritePlaceUpdated.observe(viewLifecycleOwner) { places ->
            binding.buttonBar.setHomeInfo(places.home)
            binding.buttonBar.setWorkInfo(places.office)
        }

        // Keeps routeModel and the input text in step with later Edit states. Non-Edit states are
        // ignored.
        rideModel.state.observe(viewLifecycleOwner) { state ->
            if (state !is RideState.Edit) {
                return@observe
            }
            routeModel.target = state.target
            routeModel.targetLocation = state.targetLocation
            binding.origin.setLocationText(routeModel.targetLocationText)
        }

        // 예약설정 경로 라인 : 출도착지 값 변경 시
        viewModel.routeChange.observe(viewLifecycleOwner) { (origin, dest) ->
            val bfOriginItem = origin?.toLocationItem() ?: null
            val bfDestItem = dest?.toLocationItem() ?: null
            // Route changes are ignored unless the ride is still in an Edit state.
            val state = rideModel.state.value as? RideState.Edit ?: return@observe
            when (where) {
                SearchTarget.Origin -> {
                    if (bfOriginItem != null) {
                        // Here the origin is never changed and only the notice dialog is shown.
                        // The check runs only in the origin-confirm flow.
                        if (isSearchEnabled && searchViewModel.checkOriginDestination(
                                origin = bfOriginItem,
                                destination = state.dest
                            )
                        ) {
                            //출발지 목적지가 동일 하거나, 먼 거리가 아닌경우(100m 이내)
                            standardDialog {
                                addButton(text = "확인", primary = false) {
                                    dismiss()
                                }
                            }.showSafely()
                            addNewTiaraEventWithSessionId(
                                AnalyticsEvent.Tiara(
                                    title = "택시_아이템_출도착재설정안내팝업노출",
                                    properties = mapOf(
                                        "type" to when {
                                            // Same coordinates are checked before same name.
                                            // Anything else is reported as under_100m.
                                            bfOriginItem.latitude == bfDestItem?.latitude && bfOriginItem.longitude == bfDestItem?.longitude -> {
                                                "same_coordinate"
                                            }
                                            bfOriginItem.name == bfDestItem?.name -> {
                                                "same_name"
                                            }
                                            else -> {
                                                "under_100m"
                                            }
                                        },
                                        "category" to bfOriginItem.source.toString()
                                    ),
                                    categoryName = getCategoryTitle()
                                )
                            )
                        } else {
                            viewLifecycleOwner.lifecycleScope.launch {
                                refreshConfirmPanel()
                            }

                            addNewTiaraEventWithSessionId(
                                AnalyticsEvent.Tiara(
                                    title = "택시_예약_검색_출발지_입력완료",
                                    categoryName = getCategoryTitle()
                                )
                            )

                            val largePoi = when (origin) {
                                is PlaceItem.SearchResultItem -> origin.searchData
                                is PlaceItem.ResultItem -> origin.data
                                is PlaceItem.HistoryItem -> origin.searchData
                                else -> null
                            }

                            if (largePoi != null) {
                                viewLifecycleOwner.lifecycleScope.launch {
                                    updateSearchResult(largePoi)
                                }
                            }

                            // A gate with priority 1 moves the origin onto the gate. It gets the
                            // gate's coordinates and a name of the form "<POI name> <gate name>",
                            // for example "Station East Exit 2".
                            val gate = largePoi?.largePOI?.gateInfos?.find {
                                it.priority == 1
                            }

                            val bfOriginGateItem = if (gate != null) {
                                bfOriginItem.copy(
                                    latitude = gate.location.lat,
                                    longitude = gate.location.lng,
                                    name = "${largePoi?.largePOI?.name} ${gate.gateName}",
                                    displayName = "${largePoi?.largePOI?.name} ${gate.gateName}"
                                )
                            } else {
                                bfOriginItem
                            }

                            // The expected pickup point is applied only when there is no large
                            // POI. If copyWith yields null, the gate item is kept.
                            val originItem = if (largePoi?.largePOI == null) {
                                bfOriginGateItem.copyWith(
                                    origin?.getSearchResult()?.expectedPickup?.location
                                ) ?: bfOriginGateItem
                            } else {
                                bfOriginGateItem
                            }
                            rideModel.changeOrigin(
                                item = originItem,
                                model = state.rideItem
                            )
                        }
                    }
                }
                SearchTarget.Destination -> {
                    bfDestItem?.let {
                        addNewTiaraEventWithSessionId(
                            AnalyticsEvent.Tiara(
                                title = "택시_예약_검색_도착지_입력완료",
                                categoryName = getCategoryTitle()
                            )
                        )
                        rideModel.changeDest(item = it, model = state.rideItem)
                    }
                }
                else -> { }
            }
        }

        // 예약설정 경로 라인 : 경유지 값 변경 시
        viewModel.wayPointLocationItemsChanged.observe(viewLifecycleOwner) { wayPointLocationItem ->
            if (wayPointLocationItem != null) {
                val state = rideModel.state.value as? RideState.Edit
                val bfWayPointItem = state?.wayPoint
                val bfWayLocationItems = state?.wayPointLocationSource
                // Waypoints are matched to the edited one by exact latitude and longitude
                // equality. No tolerance is applied.
                val updateIndexes =
                    bfWayLocationItems?.mapIndexedNotNull { index, locationItem ->
                        if (locationItem.latitude == bfWayPointItem?.latitude && locationItem.longitude == bfWayPointItem?.longitude
                        ) index else null
                    }

                // Only the first matching index is replaced, so a duplicate of the same
                // coordinates keeps its old item. With no match, the list is passed on unchanged.
                // When the state is not Edit, null is passed.
                val updatedWaypointItems = bfWayLocationItems?.toMutableList()?.apply {
                    updateIndexes?.takeIf { it.isNotEmpty() }?.let { indexes ->
                        set(indexes[0], wayPointLocationItem)
                    }
                }

                rideModel.changeWayPoint(newWayPointLocationItems = updatedWaypointItems?.toList())
            }
        }

        viewModel.originChange.observe(viewLifecycleOwner) {
            if(it==null) return@observe
            // The frequent location is re-applied only after it has been applied once. A change
            // that itself came from FREQUENTLY is ignored, so this observer does not trigger
            // itself.
            if(!frequentLocationApplied) return@observe
            if(it.from == PlaceItem.PlaceSource.FREQUENTLY) return@observe

            viewModel.frequentLocation.value?.let { frequentLocation ->
                lifecycleScope.launch {
                    updateLocation(
                        PlaceItem.ZoomLocationItem(
                            location = frequentLocation,
                            from = PlaceItem.PlaceSource.FREQUENTLY
                        )
                    )
                }
            }
        }

        viewModel.placeChange.observe(viewLifecycleOwner) { location ->
            if (binding.root.currentState == R.id.search) {
                return@observe
            }

            controller.center(center = location.location)

            if (binding.root.currentState == R.id.adjust) {
                binding.adjustPanel.title.text = location.title
                binding.adjustPanel.subtitle.visibility = if (location.subtitle.isNullOrEmpty()) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                binding.adjustPanel.subtitle.text = location.subtitle
            }

            // Only an origin change runs updateOriginLocation. Destination and waypoint changes
            // just refresh the confirm panel.
            if (where == SearchTarget.Origin) {
                viewLifecycleOwner.lifecycleScope.launch {
                    updateOriginLocation(location)
                }
            } else {
                viewLifecycleOwner.lifecycleScope.launch {
                    refreshConfirmPanel()
                }
            }
        }

        // mapLatest drops a lookup for a gate that has already been replaced. The result is stored
        // in searchResult before the panels are refreshed.
        viewModel.gateChange.asFlow()
            .mapLatest { place -> place?.getSearchResult() }
            .onEach { result ->
                searchResult = result
                updateSearchResult(result)
                refreshConfirmPanel()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // 출발지 확인 화면에서 교통 이벤트와 통제 구간을 지도에 표시
        var trafficEventObjects: List<HomeMapController.MapObject> = emptyList()
        var trafficRegulationObjects: List<HomeMapController.MapObject> = emptyList()
        // mapLatest cancels a pending lookup when a newer place arrives, so a slow older result
        // cannot overwrite a newer one. distinctUntilChanged skips an identical result, so its
        // lines are not redrawn.
        viewModel.placeChange.asFlow()
            .mapLatest { place -> place?.getSearchResult() }
            .distinctUntilChanged()
            .onEach { result ->
                if (binding.root.currentState != R.id.origin_confirm) {
                    return@onEach
                }
                var hasTrafficLines = false
                // The lock makes layer creation and the swap of drawn lines one step, so
                // currentLayer is created at most once. If the layer is still null, return@onEach
                // leaves the whole emission and the lock is released. Guide, search result and
                // confirm panel are then not refreshed for that result.
                mutex.withLock {
                    if (currentLayer == null) {
                        currentLayer = controller.addLayer(viewLifecycleOwner)
                    }
                    val layer = currentLayer ?: return@onEach

                    // The traffic objects live in locals captured by this flow, so they persist
                    // between emissions. The previous result's lines are removed before new ones
                    // are drawn, so only the latest result's lines stay on the map.
                    trafficEventObjects.forEach { mapObject ->
                        if (mapObject is HomeMapController.Marker) {
                            layer.removeMarker(mapObject)
                        } else if (mapObject is HomeMapController.Polyline) {
                            layer.removePolyline(mapObject)
                        }
                    }
                    val trafficEvents = result?.trafficEvents
                    trafficEventObjects = if (!trafficEvents.isNullOrEmpty()) {
                        trafficEvents
                            .flatMap { it.links }
                            .map { it.points }
                            .filter { it.size > 1 }
                            .map { points ->
                                hasTrafficLines = true
                                layer.addPolyline(points, HomeMapController.Polyline.Style.TRAFFIC_EVENT)
                            }
                    } else {
                        emptyList()
                    }

                    val trafficRegulations = result?.trafficRegulations
                    trafficRegulationObjects.forEach { mapObject ->
                        if (mapObject is HomeMapController.Marker) {
                            layer.removeMarker(mapObject)
                        } else if (mapObject is HomeMapController.Polyline) {
                            layer.removePolyline(mapObject)
                        }
                    }
                    // Regulations are cleared and redrawn the same way as events, with the same
                    // style. An empty or null list leaves no regulation lines.
                    trafficRegulationObjects = if (!trafficRegulations.isNullOrEmpty()) {
                        trafficRegulations
                            .map { it.points }
                            .filter { it.size > 1 }
                            .map { points ->
                                hasTrafficLines = true
                                layer.addPolyline(points, HomeMapController.Polyline.Style.TRAFFIC_EVENT)
                            }
                    } else {
                        emptyList()
                    }
                }

                if (result != null) {
                    val guide = result.guide
                    if (guide != null) {
                        // The frequent location is moved to at most until frequentLocationApplied
                        // is set. After that, originChange below takes over.
                        if (!frequentLocationApplied) {
                            viewModel.frequentLocation.value?.let { frequentLocation ->
                                lifecycleScope.launch {
                                    updateLocation(
                                        PlaceItem.ZoomLocationItem(
                                            location = frequentLocation,
                                            from = PlaceItem.PlaceSource.FREQUENTLY
                                        )
                                    )
                                }
                            }
                        }
                        showGuide(guide, hasTrafficLines)
                    }
                }

                // With no large POI, a Gate guide is not shown directly. It is re-emitted through
                // setGate with the source of the current place, and the gateChange flow then
                // updates the result. If that source is null, nothing is re-emitted.
                if (result?.largePOI == null) {
                    searchResult = result
                    val guide = result?.guide
                    if (guide is Guide.Gate) {
                        val from = viewModel.placeChange.value?.from
                        if (from != null) {
                            viewModel.setGate(
                                PlaceItem.ZoomLocationItem(
                                    location = guide.location,
                                    from = from
                                )
                            )
                        }
                    } else {
                        updateSearchResult(result)
                    }
                }

                // The origin confirm event is sent at most once per arming of the flag, and only
                // in the origin-confirm flow. It carries searchResult as set above.
                if (isSearchEnabled && shouldSendOriginConfirmEvent) {
                    viewModel.originConfirmEvent(searchResult)
                    shouldSendOriginConfirmEvent = false
                }
                refreshConfirmPanel()

                if (result != null) {
                    // The frequent-location lookup runs only for plain places, not large POIs, and
                    // only while favorites have not loaded.
                    if (result.largePOI == null && viewModel.favoriteLocations.value == null) {
                        viewModel.getFrequentLocation(false, result.location)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.wayPointPlaceChange.observe(viewLifecycleOwner) { location ->
            if (binding.root.currentState != R.id.adjust) {
                return@observe
            }

            controller.center(center = location.location)

            binding.adjustPanel.title.text = location.title
            binding.adjustPanel.subtitle.visibility = if (location.subtitle.isNullOrEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            binding.adjustPanel.subtitle.text = location.subtitle
        }

        viewModel.largePoiGateChange.observe(viewLifecycleOwner) { gw ->
            gw ?: return@observe
            viewLifecycleOwner.lifecycleScope.launch {
                updateLocation(gw.second)
            }
        }

        // 택시 콜 네트워크 에러 처리
        searchViewModel.networkErrorOccurred
            .observe(
                viewLifecycleOwner
            ) {
                toast(
                    requireContext(),
                    BaseR.string.base_error_common
                )
            }

        viewModel.networkErrorOccurred.observe(viewLifecycleOwner) {
            toast(
                requireContext(),
                BaseR.string.base_error_common
            )
        }

        controller.onCameraChange(false)
            .distinctUntilChanged()
            .onEach { cameraState ->
                compassRotation = cameraState.rotation

                // The compass is shown whenever the map is rotated or tilted by any amount.
                val showCompass = cameraState.rotation != 0f || cameraState.tilt != 0f
                controller.setCompassPositionAboveView(view = binding.centerCurrentLocation)
                controller.setShowCompass(show = showCompass)

                // The search result and panel are refreshed on camera moves only while the guide
                // is ExpectedPickup. Any other guide stops here, after the compass update.
                if (searchResult?.guide !is Guide.ExpectedPickup) {
                    return@onEach
                }
                updateSearchResult(searchResult)
                refreshConfirmPanel()
            }
            .launchIn(lifecycleScope)

        binding.centerCurrentLocation.setOnClickListener {
            onCenterCurrentLocationClick()
        }

        controller.onCameraChange()
            .onEach { cameraState ->
                moveCameraCompleted = true

                when (binding.root.currentState) {
                    R.id.large_poi -> {
                        // Suspends until a large POI value is available before the gate or pan
                        // handling runs.
                        val largePoi = viewModel.largePoiChange.awaitValue()

                        // Inside the POI boundary the camera snaps to the gate nearest the camera
                        // centre by meter distance. An empty gate list changes nothing.
                        if (geometryContainsLocation(cameraState.location, largePoi?.boundary)) {
                            largePoi?.gateInfos?.minByOrNull {
                                getDistanceMeter(cameraState.location, it.location)
                            }?.let {
                                viewModel.changeLargePoiGate(it, isManual = true)
                            }
                        } else if (cameraState.gesture == GestureType.Pan) {
                            viewModel.changeAdjustCenter(
                                PlaceItem.ZoomLocationItem(
                                    location = cameraState.location,
                                    zoomLevel = convertToV1ZoomLevel(cameraState.zoomLevel),
                                    from = if (binding.root.currentState == R.id.origin_confirm) {
                                        PlaceItem.PlaceSource.MAP_CONFIRM
                                    } else {
                                        PlaceItem.PlaceSource.MAP
                                    }
                                )
                            )
                        }
                    }

                    R.id.adjust, R.id.origin_confirm -> {
                        if (binding.root.currentState == R.id.origin_confirm) {
                            // The pickup-change announcement is spoken only in origin_confirm and
                            // only when an accessibility service is on.
                            if (accessibilityServiceIsEnabled(requireContext())) {
                                announceDescription(requireContext(), "탑승 위치가 변경되었습니다")
                            }
                        }

                        // Only camera changes reported as a Pan gesture move the adjust center.
                        // Other camera changes leave it as is.
                        if (cameraState.gesture == GestureType.Pan) {
                            viewModel.changeAdjustCenter(
                                PlaceItem.ZoomLocationItem(
                                    location = cameraState.location,
                                    zoomLevel = convertToV1ZoomLevel(cameraState.zoomLevel),
                                    from = if (binding.root.currentState == R.id.origin_confirm) {
                                        PlaceItem.PlaceSource.MAP_CONFIRM
                                    } else {
                                        PlaceItem.PlaceSource.MAP
                                    }
                                )
                            )
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)

        if (binding.root.currentState == R.id.origin_confirm || binding.root.currentState == R.id.large_poi) {
            controller.setZoomLevel(17)
        } else {
            controller.setZoomLevel(18)
        }

        onDismissTarget(state.target)
    }

    companion object
}
