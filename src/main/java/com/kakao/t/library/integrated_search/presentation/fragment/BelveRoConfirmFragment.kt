/*
 * Shows a map screen where the user confirms or adjusts a pickup origin. The starting origin comes
 * from the arguments bundle or, failing that, from a place lookup of the device's current
 * location. When the map reports that a camera move has ended, a small state machine runs. The
 * first move after an origin exists triggers an initial lookup and a recentre. The move that
 * follows unlocks panning and the buttons. Later moves reverse-look-up the map centre as the new
 * candidate. The shared state is defaultOrigin and newOrigin, the firstCameraMove and
 * gesturePending flags, and kakaoMap, which stays null until the map is ready.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.os.Bundle
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.core.model.TrafficEvent
import com.kakao.taxi.R
import app.calendar.BelveRoConfirmBinding
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel
import com.kakao.t.library.integrated_search.presentation.viewmodel.SearchScreen
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.KakaoMapReadyCallback
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.MapViewInfo
import com.kakao.vectormap.camera.CameraUpdateFactory
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.util2.dpToPx
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.adjustLogoPosition
import kakaomap.drawTrafficEvents
import app.kakaomap2.setUpCommonConfig
import app.kakaomap2.setVisible
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import app.location5.LocationFlowSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.place.search.PlaceSearchService
import app.location.model.BelveRoLocation
import app.location.model.toBelveRoLocation
import app.location.model.toSearchHistoryData
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.showSafely

/**
 * onBackPressed is invoked by the back button. The optional origin and destination are read from
 * the arguments bundle under the companion object's keys.
 */
class BelveRoConfirmFragment(
    internal val onBackPressed: () -> Unit
) : Fragment(), MavericksView, KoinComponent, ScreenTrackable {

    override val screenName: String = SCREEN_NAME

    /**
     * This view model is scoped to the activity, so the moveScreen and confirmOrigin calls reach
     * state that outlives this fragment.
     */
    internal val viewModel: BelveRoViewModel by activityViewModel()
    internal var binding: BelveRoConfirmBinding by autoCleared()

    private val searchUseCase by inject<PlaceSearchService>()
    /**
     * This is the baseline origin, set only by setOrigin. isOriginChanged compares against it and
     * search passes it on. Reading it before it is set throws, which is why the camera listener
     * and onMapReady check isInitialized first.
     */
    internal lateinit var defaultOrigin: BelveRoLocation
    /**
     * This is the candidate the user sees. It is replaced by each lookup in loadInitialSearch and
     * updateLocation, and the confirm button sends a copy of it.
     */
    internal lateinit var newOrigin: BelveRoLocation
    /**
     * Read lazily, this is null when the key is absent or holds another type, and in that case
     * restoreOrigin falls back to the current location.
     */
    private val originArgument by lazy {
        arguments?.getSerializable(EXTRA_DATA_ORIGIN) as? BelveRoLocation
    }
    internal val destinationArgument by lazy {
        arguments?.getSerializable(EXTRA_DATA_DESTINATION) as? BelveRoLocation
    }
    private val locationProvider by inject<LocationFlowSource>()
    private val tiaraLogger by inject<AnalyticsAdapter>()
    internal val searchHistoryRepository: SearchHistoryRepository by inject()

    private var kakaoMap: KakaoMap? = null
    private var mapView: MapView? = null
    /**
     * Set just before loadInitialSearch recentres the map, so the camera-move-end caused by that
     * recentre enables gestures instead of re-geocoding.
     */
    internal var gesturePending = false
    /**
     * Holds the current-location marker, created on the first location update after the map is
     * ready and moved on later updates.
     */
    internal var cachedDialog: CurrentLocationMarker? = null
    /**
     * Stays true until the first camera-move-end that happens once defaultOrigin exists.
     */
    private var firstCameraMove = true
    internal val trafficEvents = mutableListOf<TrafficEvent>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BelveRoConfirmBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    /**
     * Finishes the map and drops its references so that withKakaoMap calls become no-ops. The
     * flags are reset so that a recreated view repeats the whole first-move and gesture sequence.
     */
    override fun onDestroyView() {
        mapView?.finish()
        mapView = null
        kakaoMap = null
        cachedDialog = null
        firstCameraMove = true
        gesturePending = false
        super.onDestroyView()
        trafficEvents.clear()
    }

    override fun invalidate() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom system bar and IME inset becomes padding, and the top inset positions the
        // guideline. The insets are returned so they keep propagating.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { view, insets ->
            val safe = insets.getSystemBarAndImeInsets()
            view.setPadding(0, 0, 0, safe.bottom)
            binding.insetGuideline.setGuidelineBegin(safe.top)
            insets
        }
        // The origin is resolved before the map is created. If setOrigin runs before the map is
        // ready, its camera move is dropped, and onMapReady recentres on defaultOrigin instead.
        restoreOrigin()
        setupButtons()
        setupMap()
        observeLocationUpdates()
    }

    private fun restoreOrigin() {
        val origin = originArgument
        if (origin != null) {
            setOrigin(origin)
        } else {
            observeLocation()
        }
    }

    private fun observeLocation() {
        // The lookup waits until the view is started. On success the result becomes both origins,
        // and any failure shows the reset dialog.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            runCatching { fetchSearchResult() }
                .onSuccess { searchResult ->
                    setOrigin(searchResult.toBelveRoLocation())
                }
                .onFailure {
                    showResetDialog()
                }
        }
    }

    /**
     * Both fields get the same location, so isOriginChanged is false until a later lookup replaces
     * newOrigin.
     */
    fun setOrigin(location: BelveRoLocation) {
        newOrigin = location
        defaultOrigin = location
        showOrigin(location)
        moveMapTo(location.lat, location.lng)
    }

    internal fun showOrigin(location: BelveRoLocation) {
        val name = location.title
        val address = location.subTitle
        binding.apply {
            this.name.text = name
            this.address.text = address
            this.searchBarText.text = name
            searchLayout.setupAccessibility {
                it.contentDescription = name
            }
        }
    }

    /**
     * Does nothing before onMapReady has stored the map.
     */
    internal fun moveMapTo(lat: Double, lng: Double) {
        withKakaoMap { kakaoMap ->
            kakaoMap.moveCameraTo(lat, lng)
        }
    }

    /**
     * Centres the camera at a fixed zoom level of 18.
     */
    internal fun KakaoMap.moveCameraTo(lat: Double, lng: Double) {
        moveCamera(
            CameraUpdateFactory.newCenterPosition(
                LatLng.from(lat, lng),
                18
            )
        )
    }

    /**
     * Runs from the first camera-move-end. It repeats the current-location lookup, draws the
     * traffic events and then recentres with gesturePending set. CancellationException is rethrown
     * so that lifecycle cancellation ends the coroutine instead of showing the dialog.
     */
    private fun loadInitialSearch() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val searchResult = runCatching { fetchSearchResult() }.getOrElse {
                if (it is CancellationException) throw it
                showResetDialog()
                return@launchWhenStarted
            }
            newOrigin = searchResult.toBelveRoLocation()
            showOrigin(newOrigin)
            showTrafficEvents(searchResult.trafficEvents)
            gesturePending = true
            moveMap(newOrigin.lat, newOrigin.lng)
        }
    }

    private fun observeLocationUpdates() {
        // Only Location emissions pass through, and consecutive equal values are dropped.
        // Collection runs in the view lifecycle scope, and updates that arrive before the map is
        // ready are ignored by withKakaoMap.
        locationProvider.locationUpdates.ofType(Location::class.java).asFlow()
            .distinctUntilChanged()
            .onEach(::showCurrentLocation)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    internal fun showCurrentLocation(location: Location) {
        withKakaoMap { map ->
            val position = LatLng.from(location.lat, location.lng)
            val marker = cachedDialog
            if (marker == null) {
                cachedDialog = CurrentLocationMarker(map, position)
            } else {
                marker.moveTo(position)
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the positive button is the only way to close it.
     */
    internal fun showResetDialog() {
        val dialog = standardDialog {
            icon(ImageSource.IconStyle.WarningIcon)
            title(getString(R.string.integrated_search_reset_to_seoul_city_hall_title))
            message(getString(R.string.integrated_search_reset_to_seoul_city_hall_content))

            positiveButton {
                text(getString(R.string.integrated_search_reset_to_seoul_city_hall_positive_button))
            }
            cancelable(false)
        }
        dialog.showSafely()
    }

    /**
     * The origin sent is defaultOrigin, not the adjusted newOrigin. The destination entry is added
     * only when the argument is present.
     */
    fun search(searchTarget: SearchTarget) {
        val locations = mutableMapOf<SearchTarget, BelveRoLocation>()
        locations[SearchTarget.Origin] = defaultOrigin
        destinationArgument?.let { locations[SearchTarget.Destination] = it }
        viewModel.moveScreen(
            SearchScreen.Location(
                defaultLocation = locations,
                searchTarget = searchTarget
            )
        )
    }

    /**
     * Prefers the cached last location and otherwise waits for a fresh one. A null result throws
     * at the non-null assertion, and every caller wraps this call in runCatching.
     */
    internal suspend fun getCurrentLocation() =
        locationProvider.lastLocation.awaitSingleOrNull()
            ?: locationProvider.location.await()!!

    /**
     * Looks up the place with the "taxi" product code. On any failure newOrigin and the UI keep
     * their previous values.
     */
    private fun updateLocation(location: Location) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val searchResult = runCatching { getSearchResultForTaxi(location) }.getOrNull()
                ?: return@launchWhenStarted
            newOrigin = searchResult.toBelveRoLocation()
            showOrigin(newOrigin)
        }
    }

    /**
     * Only moves the camera. The camera-move-end that follows goes through the listener, which,
     * once both flags are cleared, re-geocodes the new centre.
     */
    private fun moveToCurrentLocation() {
        withKakaoMap { map ->
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                val currentLocation = runCatching { getCurrentLocation() }.getOrNull()
                    ?: return@launchWhenStarted
                map.moveCameraTo(currentLocation.lat, currentLocation.lng)
            }
        }
    }

    private fun setupMap() {
        val mapView = MapView(requireActivity())
        this.mapView = mapView
        binding.mapContainer.addView(mapView)

        mapView.start(
            object : MapLifeCycleCallback() {
                override fun onMapDestroy() {
                }

                override fun onMapError(exception: Exception) {
                }
            },
            object : KakaoMapReadyCallback() {
                override fun getMapViewInfo(): MapViewInfo = MapViewInfo.from("kakao_mobility")

                override fun onMapReady(kakaoMap: KakaoMap) {
                    kakaoMap.setUpCommonConfig(requireContext())
                    // The listener runs after every camera move, whether a gesture or one of this
                    // class's own moveCamera calls caused it.
                    kakaoMap.setOnCameraMoveEndListener { map, cameraPosition, _ ->
                        // 출발지가 정해지기 전의 카메라 이동은 무시한다.
                        if (!::defaultOrigin.isInitialized) return@setOnCameraMoveEndListener
                        // 첫 이동 후에는 초기 검색을, 이어지는 이동 후에는 제스처 활성화를,
                        // 그 외에는 지도 중심 위치로 출발지를 갱신한다.
                        if (firstCameraMove) {
                            loadInitialSearch()
                            firstCameraMove = false
                        } else if (gesturePending) {
                            enableMapGestures()
                            gesturePending = false
                        } else {
                            cameraPosition.position.apply {
                                updateLocation(
                                    Location(latitude, longitude)
                                )
                            }
                        }

                        // The compass appears only while the map is rotated or tilted.
                        map.compass?.setVisible(
                            cameraPosition.rotationAngle != 0.0 ||
                                cameraPosition.tiltAngle != 0.0
                        )
                    }
                    // Panning stays off until enableMapGestures runs. Zoom, rotate and double-tap
                    // keep the centre fixed, so the geocoded centre does not drift during those
                    // gestures.
                    kakaoMap.setGestureEnable(GestureType.Pan, false)
                    kakaoMap.setFixedCenter(
                        true,
                        GestureType.Zoom,
                        GestureType.Rotate,
                        GestureType.OneFingerDoubleTap
                    )
                    kakaoMap.adjustLogoPosition(
                        requireContext().dpToPx(12).toFloat(),
                        requireContext().dpToPx(28).toFloat()
                    )

                    kakaoMap.compass?.setPosition(
                        10,
                        requireContext().dpToPx(12).toFloat(),
                        requireContext().dpToPx(74).toFloat()
                    )
                    // Covers the case where setOrigin ran while kakaoMap was still null.
                    if (::defaultOrigin.isInitialized) {
                        kakaoMap.moveCameraTo(defaultOrigin.lat, defaultOrigin.lng)
                    }
                    // The map is stored only after it is configured, and until then withKakaoMap
                    // drops every call.
                    this@BelveRoConfirmFragment.kakaoMap = kakaoMap
                }
            }
        )
    }

    /**
     * Re-enables the two buttons that setupButtons made unclickable. Like every withKakaoMap call,
     * it does nothing while the map is null.
     */
    internal fun enableMapGestures() {
        withKakaoMap {
            it.setGestureEnable(GestureType.Pan, true)
            binding.confirmButton.isClickable = true
            binding.searchLayout.isClickable = true
        }
    }

    /**
     * Passes no zoom level, unlike moveCameraTo, which always uses 18.
     */
    internal fun moveMap(lat: Double, lng: Double) {
        withKakaoMap { map ->
            map.moveCamera(CameraUpdateFactory.newCenterPosition(LatLng.from(lat, lng)))
        }
    }

    private fun setupButtons() {
        binding.apply {
            backButton.setThrottledOnClickListener {
                onBackPressed()
            }
            searchLayout.setThrottledOnClickListener {
                search(SearchTarget.Origin)
            }
            // The search bar stays disabled until enableMapGestures runs, after the initial lookup
            // has settled.
            searchLayout.isClickable = false

            confirmButton.setThrottledOnClickListener {
                // Logs "yes" when the confirmed point differs from the starting origin.
                val id = if (isOriginChanged()) "yes" else "no"
                tiaraLogger.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        "통합검색_출발지컨펌_출발지변경",
                        customProps = mapOf("id" to id)
                    )
                )
                // The source becomes MAP_POINT when the user moved the origin and CURRENT
                // otherwise, and isCurrentLocation is always cleared.
                val origin = newOrigin.copy(
                    generatedFrom = if (isOriginChanged()) {
                        BelveRoLocation.LocationSource.MAP_POINT
                    } else {
                        BelveRoLocation.LocationSource.CURRENT
                    },
                    isCurrentLocation = false
                )
                // The history write finishes before confirmOrigin is called, because both run in
                // order in the same coroutine.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    searchHistoryRepository.add(origin.toSearchHistoryData("integrated_search", SearchTarget.Origin))
                    viewModel.confirmOrigin(origin)
                }
            }
            confirmButton.isClickable = false

            currentLocationButton.setThrottledOnClickListener {
                moveToCurrentLocation()
            }
        }
    }

    private fun isOriginChanged(): Boolean {
        return isOriginChanged(defaultOrigin, newOrigin)
    }

    // 두 좌표의 비율이 허용 오차를 벗어나면 출발지가 바뀐 것으로 본다.
    private fun isOriginChanged(
        first: BelveRoLocation,
        second: BelveRoLocation
    ): Boolean {
        // Each ratio times 100 must lie in the inclusive range. For example, lat 37.5 against
        // 37.5000003 gives 99.9999992, which is inside, so the origin is unchanged. Lat 37.5
        // against 37.501 gives about 99.99733, which is outside, so it is changed. A zero
        // coordinate in second yields Infinity or NaN, both of which fall outside the range, so
        // that case counts as changed.
        val range = Range(99.999999, 100.000001)
        val percentLat = first.lat / second.lat * 100
        val percentLng = first.lng / second.lng * 100
        return percentLat !in range || percentLng !in range
    }

    /**
     * Uses the "default" product code, while updateLocation uses "taxi".
     */
    suspend fun fetchSearchResult(): SearchResult {
        val currentLocation = getCurrentLocation()
        return getSearchResultWithOverseasInform(currentLocation)
    }

    private suspend fun getSearchResult(location: Location, productCode: String): SearchResult =
        searchUseCase.getByLocation(productCode, location)

    internal suspend fun getSearchResultForTaxi(location: Location): SearchResult =
        getSearchResult(location, "taxi")

    private suspend fun getSearchResultWithOverseasInform(location: Location): SearchResult =
        getSearchResult(location, "default")

    /**
     * Runs the block only once onMapReady has stored the map, and drops it otherwise.
     */
    private fun withKakaoMap(use: (KakaoMap) -> Unit) {
        kakaoMap?.let(use)
    }

    /**
     * Replaces the stored list before drawing. When the map is null, the list is left untouched
     * and nothing is drawn.
     */
    internal fun showTrafficEvents(newTrafficEventList: List<TrafficEvent>) {
        withKakaoMap { map ->
            trafficEvents.clear()
            trafficEvents.addAll(newTrafficEventList)
            map.drawTrafficEvents(trafficEvents)
        }
    }

    companion object {
        /**
         * Bundle keys for the optional origin and destination arguments, which are read back as
         * BelveRoLocation.
         */
        const val EXTRA_DATA_ORIGIN = "extraDataOrigin"
        const val EXTRA_DATA_DESTINATION = "extraDataDestination"
        const val SCREEN_NAME = "통합검색_출발지컨펌"
    }
}
