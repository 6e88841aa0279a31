/*
 * Drives the route-editing search screen for a pet taxi reservation, where origin, destination and
 * waypoints are chosen by text or voice search, favorites, history or by fine-tuning a pin on the
 * map. The root layout moves between the states search, search_all, waypoint, adjust, large_poi
 * and enter, and most work is triggered when a transition completes. The observable `where` holds
 * the box currently being filled, so every click, search and map adjustment is applied to that
 * target through `getTargetAction`. Waypoints are held here in `wayPoints` and handed to a
 * separate waypoint activity, whose result rebuilds the list. The view model LiveData streams feed
 * markers, gates and the final hand-off to the option detail screen. `onCreate` must register the
 * launchers and child factory, `onCreateView` must bind the view and find the result container,
 * and `onViewCreated` then wires every stream.
 */
package com.kakao.taxi.ui.pet.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.retry.TaxiCallRepository
import app.reservation.RideState
import app.reservation.RideViewModel
import app.reservation.ServiceMarker
import app.reservation.ReservationWayPoint
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.core.ui.time_picker.SnapPositionListener
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.ui.base.BaseFragment
import app.taxi.payment.PositionedGate
import app.taxi.payment.ExitTransitionStarter
import com.kakao.taxi.ui.home.HomeSearchViewModel
import app.taxi.payment.TaxiCallViewModel
import com.kakao.taxi.ui.home.PlaceItem
import com.kakao.taxi.ui.home.MapController
import app.taxi.payment.FavoriteQuickDestinationAdapter
import com.kakao.taxi.ui.home.ReservationWayPointActivity
import com.kakao.taxi.ui.home.bind
import com.kakao.taxi.ui.home.execOrRequestPermissionTask
import com.kakao.taxi.ui.home.permissionTask
import com.kakao.taxi.ui.home.toLocationItem
import com.kakao.taxi.vertical.TaxiDeepLinkHandler
import com.kakao.vectormap.GestureType
import com.kakao.taxi.R.string as StringResources
import app.taxi.binding.TaxiReservationEditBinding
import java.time.ZonedDateTime
import app.di24.KoinProvider
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.keyboard.hideIme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.selection.GateAdapter
import livedata.ext.awaitValue
import app.map.marker.MapType
import app.map.marker.scaleForTargetMap
import app.animation2.TaxiMarkerFactory
import app.navigation.FavoriteRegisterContract
import app.navigation.GetContentContract
import app.navigation.Navigation
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import favorite.FavoriteDisplayPreference
import favorite.RecommendPlace
import app.search.args.SearchArgs
import app.search.args.SearchResultFragmentFactory
import app.search.args.FavoriteDisplayOption
import app.resources8.DrawableResources
import app.resources3.ViewIds
import app.resources3.LayoutRes as LayoutResources
import app.location8.convertReservationTime
import app.location8.geometryContainsLocation
import app.location8.getDistanceMeter
import app.location8.getHourString
import app.location8.getLocationText
import app.location8.getSearchResult
import analytics2.ScreenTrackable as PageViewTrackable
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
import await.awaitOnClick
import await.awaitScroll
import await.awaitTransitionComplete
import events.awaitTransitionToState
import events.onGlobalLayout
import events.onTransitionComplete
import app.ui.util.format
import app.ui.util.getSystemBarAndImeInsets
import app.keyboard.dpToPx
import app.kakaomap2.convertToV1ZoomLevel
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.properties.Delegates

/**
 * The map controller comes in through the constructor, and every layer, marker, camera and
 * visible-rect call below goes through it.
 */
class PetTaxiSearchFragment(internal val mapController: MapController) :
    BaseFragment(),
    ExitTransitionStarter,
    KoinProvider,
    PageViewTrackable {
    /**
     * Used as the page name for tracking and as the prefix of the waypoint events, while most
     * search events use `baseScreenName` instead.
     */
    override val screenName: String
        get() = "펫_예약_검색"

    /**
     * Prefix for the search, shortcut, voice and back events built below, for example
     * baseScreenName + "_예약_검색_" + label + "_숏컷".
     */
    internal val baseScreenName by lazy { "택시" }

    /**
     * Supplies the guide flag read in `onViewCreated` and receives `markGuideShown` when a map
     * adjustment starts.
     */
    internal val homeViewModel by activityViewModel<TaxiCallViewModel>()

    /**
     * Used here only to pass on the deep link referrer observed from the search view model.
     */
    private val viewModel by sharedViewModel<TaxiCallViewModel>()

    /**
     * Holds the ride state that decides the initial mode: `onCreateView` casts it to
     * `RideState.Edit`, and a `ReservationRouteEdit` state preloads waypoints and opens the
     * waypoint state.
     */
    private val callCreateViewModel by sharedViewModel<RideViewModel>()

    /**
     * The route is read from the activity intent and then removed from it, so a later read of the
     * same intent finds no route to reapply; Koin uses these parameters only when it creates the
     * view model.
     */
    internal val searchViewModel by sharedViewModel<HomeSearchViewModel> {
        val route = requireActivity().intent.getSerializableExtra("extra_route") as? TaxiDeepLinkHandler.DeepLinkData
        requireActivity().intent.removeExtra("extra_route")
        parametersOf(route)
    }

    /**
     * Current input target. The highlight update is posted to the root so it runs after the
     * current layout pass, and assigning an equal value changes nothing.
     */
    internal var where: SearchTarget by Delegates.observable<SearchTarget>(
        SearchTarget.Origin,
    ) { _, old, new ->
        if (old != new) {
            viewBinding.root.post {
                updateInputActivation()
            }
        }
    }

    /**
     * Found by the "search_result" tag in `onCreateView`, so the inflated layout must contain that
     * child fragment before any search call is made.
     */
    internal lateinit var searchResultContainer: SearchResultContainerFragment

    private var binding: TaxiReservationEditBinding? = null

    /**
     * Throws when read before `onCreateView` has bound the layout.
     */
    internal val viewBinding: TaxiReservationEditBinding
        get() = requireNotNull(binding)

    /**
     * Activity result launchers have to be registered before the fragment is created, which is why
     * all three are assigned in `onCreate`.
     */
    private lateinit var requestClickFavorite: ActivityResultLauncher<FavoriteRegisterContract.Arg>

    private lateinit var requestWaypointActivity: ActivityResultLauncher<Intent>

    private lateinit var requestVoiceSearch: ActivityResultLauncher<Unit>

    /**
     * Filled only from a `ReservationEdit` state in `setupQuickDestinations` and used for the date
     * text under the route boxes.
     */
    private var reservationDateTime: ZonedDateTime? = null

    /**
     * Rental hours taken from the reservation state, passed on to the option detail screen and
     * shown after the date when the reservation state is `Variant3`.
     */
    private var rentTime = 0

    /**
     * True when the edit began on the origin box; it is consumed the first time the search state
     * picks its initial target, and reset when backing out of an origin adjustment.
     */
    private var isOriginSearch = false

    // Set once the initial search target has been chosen after the first route change
    private var initialTargetSet = false

    /**
     * Latest camera rotation, added to the guide angle so the expected pickup marker points the
     * same way after the map turns.
     */
    private var mapRotation = 0f

    // When set, the waypoint button on the destination box is hidden once the keyboard shows
    private var hideWaypointButtonPending = false

    /**
     * Set when the waypoint activity returns during route editing; while true, reaching the
     * waypoint state does not reopen that activity on its own.
     */
    private var waypointEditContinued = false

    /**
     * Last search result derived from the selected gate; it is also what `updateRouteMarkers`
     * draws from.
     */
    internal var searchResult: SearchResult? = null

    /**
     * Created lazily under `routeMutex`; it holds both the traffic event polylines and the pickup
     * guide overlays and is hidden at low zoom.
     */
    internal var routeLayer: MapController.MapLayer? = null

    /**
     * Separate layer for the large POI gate markers and polygons, so clearing gates leaves the
     * route overlays alone.
     */
    private var largePoiLayer: MapController.MapLayer? = null

    internal var guidePolyline: MapController.MapPolyline? = null

    /**
     * Objects drawn for the current guide; each rebuild removes exactly these before adding new
     * ones.
     */
    internal var mapOverlays: List<MapController.MapObject> = emptyList()

    /**
     * Current waypoints in order. Their names are what the waypoint activity receives, and its
     * result is matched back to these items by name.
     */
    private val wayPoints = ArrayList<LocationItem>()

    /**
     * Snapshot restored when the waypoint activity is cancelled; it is replaced only when that
     * activity returns a confirm click.
     */
    private val initialWayPoints = ArrayList<LocationItem>()

    private val wayPointNames: List<String>
        get() = wayPoints.map { it.name }

    internal var pendingText: String = ""

    /**
     * Gate markers currently on `largePoiLayer`, removed and rebuilt on each gate change.
     */
    private val markers: MutableList<MapController.MapMarker> = ArrayList()

    /**
     * Lazy because a context is only available once the fragment is attached.
     */
    internal val gateAdapter by lazy { GateAdapter(requireContext()) }

    /**
     * Requests the audio recording permission with request code 100 and starts voice search once
     * it is granted; a refusal or a "don't ask again" answer does nothing.
     */
    private val audioPermissionTask =
        permissionTask(100, listOf("android.permission.RECORD_AUDIO")) {
            onGranted = {
                startVoiceSearch()
            }
            onContainsDoNotShowAgain = {
            }
            onNotGranted = {
            }
        }

    /**
     * Serializes the traffic stream and `updateRouteMarkers`, which both may create `routeLayer`
     * and both swap overlays on it, so one cannot create a second layer or remove objects
     * mid-rebuild of the other.
     */
    private val routeMutex = Mutex()

    /**
     * Bounces the center pin up by 8 dp and back over one second, repeating without end until
     * `finishGuideAnimation` ends it; lazy so the view exists when it is built.
     */
    private val centerMarkerAnimator by lazy {
        ObjectAnimator.ofPropertyValuesHolder(
            viewBinding.mapCenterMarker,
            PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y,
                0f,
                -requireContext().dpToPx(8).toFloat(),
                0f,
            ),
        ).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 1000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The child fragment factory must be set before `super.onCreate`, because restoring child
        // fragments happens inside that call and uses the factory in place at that time.
        childFragmentManager.fragmentFactory =
            SearchResultFragmentFactory(
                SearchArgs(
                    "TAXI",
                    true,
                    FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none),
                ),
            )
        super.onCreate(savedInstanceState)
        // After a favorite is registered, the favorites are refreshed once the fragment is
        // resumed, which updates the button bar and quick destinations through their observer.
        requestClickFavorite =
            registerForActivityResult(FavoriteRegisterContract()) { result ->
                if (result is FavoriteRegisterContract.ParseResult.Success) {
                    lifecycleScope.launchWhenResumed {
                        searchViewModel.refreshFavorite()
                    }
                }
            }
        // Handles the waypoint activity result. On success the returned names rebuild `wayPoints`,
        // and the flags decide whether to open a new slot, edit a clicked item, or just show the
        // summary. On cancel, the snapshot is restored.
        requestWaypointActivity =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Returned names are matched against the current items, so a name not found is
                    // dropped and a repeated name maps to its first match; for example [A, B, C]
                    // with ["C", "A"] becomes [C, A].
                    val arrWayPointList = ArrayList<LocationItem>()
                    val items: ArrayList<String>? = result.data?.getStringArrayListExtra("wayPoint_list")
                    val isAdd = result.data?.getBooleanExtra("wayPoint_add", false) ?: false
                    val isConfirm = result.data?.getBooleanExtra("wayPoint_click_confirm", false) ?: false
                    // An add request during route editing marks the edit as continued, so reaching
                    // the waypoint state won't bounce straight back into the activity.
                    if (isAdd && callCreateViewModel.state.value is RideState.ReservationRouteEdit) {
                        waypointEditContinued = true
                    }
                    if (items != null) {
                        if (items.size > 0) {
                            items.forEach {
                                val item = wayPoints.firstOrNull { item -> item.name == it }
                                if (item != null) {
                                    arrWayPointList.add(item)
                                }
                            }
                            // Only a confirm makes the new order the restore point for a later
                            // cancel.
                            if (isConfirm) {
                                initialWayPoints.removeAll(initialWayPoints.toList())
                                initialWayPoints.addAll(arrWayPointList)
                            }
                            wayPoints.removeAll(wayPoints.toList())
                            wayPoints.addAll(arrWayPointList)
                            // In add mode the counter shows the slot about to be filled, so two
                            // kept waypoints show 3; otherwise it shows the count held.
                            if (isAdd) {
                                viewBinding.waypoint.decorator =
                                    LocationInputBox.Decorator.Counter(
                                        arrWayPointList.size + 1,
                                    )
                            } else {
                                viewBinding.waypoint.decorator =
                                    LocationInputBox.Decorator.Counter(
                                        wayPoints.size,
                                    )
                            }
                            // The summary text is written first; in add mode it is then cleared
                            // for the new entry and the target moves to the next slot.
                            viewBinding.waypoint.setLocationText(wayPoints.getLocationText())
                            if (isAdd) {
                                viewBinding.waypoint.setLocationText("")
                                where = SearchTarget.Waypoint(wayPoints.size + 1)
                                viewBinding.root.transitionToState(ViewIds.waypoint)
                                // Editing is turned on only when the root already sits in the
                                // waypoint state; the 100 ms delay lets the box settle before it
                                // takes input.
                                if (viewBinding.root.currentState == ViewIds.waypoint) {
                                    viewBinding.waypoint.postDelayed({
                                        viewBinding.waypoint.editing = true
                                    }, 100L)
                                }
                            } else {
                                // A position of -1, the default when the extra is absent, means no
                                // item was clicked.
                                val pointName = result.data?.getStringExtra("wayPoint_click_item") ?: ""
                                val pointPosition = result.data?.getIntExtra("wayPoint_click_position", -1) ?: -1
                                if (pointPosition > -1) {
                                    if (callCreateViewModel.state.value is RideState.ReservationRouteEdit) {
                                        waypointEditContinued = true
                                    }
                                    // Records which index the next pick replaces;
                                    // `launchWaypointActivity` writes the new item there and
                                    // `adjustOnMap` numbers its label from it.
                                    callCreateViewModel.setReservationWayPointState(
                                        ReservationWayPoint.ReservationWayPointUpdate(
                                            pointName,
                                            pointPosition,
                                        ),
                                    )
                                    where = SearchTarget.Waypoint(wayPoints.size + 1)
                                    // The counter shows the clicked position one-based, so
                                    // position 1 shows 2.
                                    viewBinding.waypoint.decorator =
                                        LocationInputBox.Decorator.Counter(
                                            pointPosition + 1,
                                        )
                                    // When the waypoint state is already shown, the clicked name
                                    // is displayed at once; otherwise it is kept in `pendingText`
                                    // and the box is cleared while the transition runs.
                                    if (viewBinding.root.currentState == ViewIds.waypoint) {
                                        viewBinding.waypoint.editing = false
                                        viewBinding.waypoint.setLocationText(pointName)
                                    } else {
                                        pendingText = pointName
                                        viewBinding.root.transitionToState(ViewIds.waypoint)
                                        viewBinding.waypoint.editing = false
                                        viewBinding.waypoint.setLocationText("")
                                    }
                                } else {
                                    // With no clicked item, the pending replacement is dropped and
                                    // the full route summary is shown.
                                    callCreateViewModel.setReservationWayPointState(ReservationWayPoint.Empty)
                                    viewBinding.root.transitionToState(ViewIds.search_all)
                                }
                            }
                        } else {
                            // An empty list clears the waypoints, then either opens a fresh first
                            // slot or returns to the plain search state.
                            wayPoints.removeAll(wayPoints.toList())
                            if (isAdd) {
                                addWaypointSlot()
                                viewBinding.root.transitionToState(ViewIds.waypoint)
                            } else {
                                viewBinding.root.transitionToState(ViewIds.search)
                            }
                        }
                        // Logs the number of names returned by the activity.
                        addNewTiaraEventWithSessionId(
                            AnalyticsEvent.NewTiaraEvent(
                                screenName + "_경유_등록",
                                customProps = mapOf("id" to items.size.toString()),
                                customPageName = screenName,
                            ),
                        )
                    }
                } else {
                    // Cancelling throws away any changes made in the activity and goes back to the
                    // last confirmed list.
                    wayPoints.removeAll(wayPoints.toList())
                    wayPoints.addAll(initialWayPoints)
                    if (wayPoints.isEmpty()) {
                        viewBinding.root.transitionToState(ViewIds.search)
                    } else {
                        viewBinding.waypoint.decorator =
                            LocationInputBox.Decorator.Counter(
                                wayPoints.size,
                            )
                        viewBinding.root.transitionToState(ViewIds.search_all)
                    }
                }
            }
        // A non-empty voice result is searched for the current target; an empty or null one clears
        // that box after 100 ms.
        requestVoiceSearch =
            registerForActivityResult(GetContentContract()) {
                if (!it.isNullOrEmpty()) {
                    applySearchText(it, where)
                } else {
                    val targetBinding =
                        when (where) {
                            SearchTarget.Origin -> viewBinding.origin
                            SearchTarget.Destination -> viewBinding.destination
                            is SearchTarget.Waypoint -> viewBinding.waypoint
                        }
                    targetBinding.postDelayed({
                        targetBinding.setInputText("")
                    }, 100L)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is inflated and bound here, so `viewBinding` is usable from this point on.
        val view = inflater.inflate(LayoutResources.taxi_fragment_reservation_edit, container, false)
        binding = TaxiReservationEditBinding.bind(view)
        // The ride state has to be an `Edit` state when the view is created; any other state fails
        // this cast.
        val searchData = callCreateViewModel.state.value as RideState.Edit
        isOriginSearch = searchData.target == RideState.Edit.EditTarget.ORIG
        viewBinding.buttonBar.onItemClickListener = createPlaceButtonListener()
        searchResultContainer =
            childFragmentManager.findFragmentByTag("search_result") as SearchResultContainerFragment
        searchResultContainer.onChangeListener = createResultListener(view)
        // The place button bar and its divider follow the result screen: both shown when idle,
        // shown during a search only when it has no results, hidden for suggestions, and left
        // unchanged otherwise.
        searchResultContainer.onScreenUpdated = { screen ->
            val (buttonBarVisible, dividerVisible) =
                when {
                    screen == SearchResultContainerFragment.ScreenState.Idle -> true to true
                    screen is SearchResultContainerFragment.ScreenState.Search -> screen.isEmpty to screen.isEmpty
                    screen == SearchResultContainerFragment.ScreenState.Suggestion -> false to false
                    else -> viewBinding.buttonBar.isVisible to viewBinding.buttonBarDivider.isVisible
                }
            viewBinding.buttonBar.isVisible = buttonBarVisible
            viewBinding.buttonBarDivider.isVisible = dividerVisible
        }
        return view
    }

    private fun createPlaceButtonListener() =
        object : PlaceSearchButtonBar.OnItemClickListener {
            override fun onHomeClick(item: FavoritePlace?) {
                onPlaceClick(item, PlaceType.HOME)
            }

            override fun onWorkClick(item: FavoritePlace?) {
                onPlaceClick(item, PlaceType.OFFICE)
            }

            // Uses the map camera's location, tagged as the current location, to start the pin
            // adjustment for the current target, then logs the shortcut.
            override fun onCurrentLocationClick() {
                lifecycleScope.launchWhenResumed {
                    mapController.getCamera()?.let {
                        adjustOnMap(
                            PlaceItem.ZoomLocationItem(
                                it.location,
                                convertToV1ZoomLevel(it.zoomLevel),
                                PlaceItem.PlaceSource.CURRENT_LOCATION,
                            ),
                            where,
                        )
                    }
                }
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(
                        baseScreenName + "_예약_검색_" + getTargetLabel(where) + "_숏컷",
                        customProps = mapOf("type" to "current"),
                        customPageName = baseScreenName,
                    ),
                )
            }

            // Same pin adjustment as the current-location button, but tagged as a map source and
            // not logged.
            override fun onMapClick() {
                lifecycleScope.launch {
                    mapController.getCamera()?.let {
                        adjustOnMap(
                            PlaceItem.ZoomLocationItem(
                                it.location,
                                convertToV1ZoomLevel(it.zoomLevel),
                                PlaceItem.PlaceSource.MAP,
                            ),
                            where,
                        )
                    }
                }
            }

            // Applies the favorite to the current target, or opens registration when it is
            // missing; the early return skips logging for a missing favorite or one that is
            // neither home nor office.
            fun onPlaceClick(
                item: FavoritePlace?,
                preset: PlaceType,
            ) {
                selectFavorite(item, getTargetAction(where), preset)
                // The logged type follows the clicked favorite, not the requested preset
                val presetString =
                    when (item?.presetType) {
                        PlaceType.HOME -> {
                            "home"
                        }
                        PlaceType.OFFICE -> {
                            "work"
                        }
                        else -> {
                            return
                        }
                    }
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(
                        baseScreenName + "_예약_검색_" + getTargetLabel(where) + "_숏컷",
                        customProps = mapOf("type" to presetString),
                        customPageName = baseScreenName,
                    ),
                )
            }
        }

    /**
     * Label used inside event names for the current target.
     */
    internal fun getTargetLabel(where: SearchTarget): String {
        return when (where) {
            SearchTarget.Origin -> "출발"
            SearchTarget.Destination -> "도착"
            is SearchTarget.Waypoint -> "경유"
        }
    }

    /**
     * All waypoint slots share one setter; the picked place then comes back through the view
     * model's waypoint LiveData observed in `observeSearchData`.
     */
    internal fun getTargetAction(where: SearchTarget): (PlaceItem) -> Unit {
        return when (where) {
            SearchTarget.Origin -> searchViewModel::setOrigin
            SearchTarget.Destination -> searchViewModel::setDestination
            is SearchTarget.Waypoint -> searchViewModel::setWayPoint
        }
    }

    /**
     * A missing favorite opens registration for the requested preset under the "PET" product, and
     * a successful registration refreshes the favorites.
     */
    internal fun selectFavorite(
        item: FavoritePlace?,
        action: (PlaceItem) -> Unit,
        preset: PlaceType,
    ) {
        if (item != null) {
            action.invoke(PlaceItem.FavoritePlaceItem(item))
        } else {
            requestClickFavorite.launch(FavoriteRegisterContract.fromProduct(preset, "PET"))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Insets feed the status bar height into the enter state and pad the bottom panels, see
        // `applyWindowInsets`.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root, ::applyWindowInsets)
        // Route observers are attached before the transition stream so the boxes already show the
        // route when the first state completes.
        observeRouteChanges()
        // During route editing the starting waypoints become the restore point for a cancelled
        // waypoint activity.
        if (callCreateViewModel.state.value is RideState.ReservationRouteEdit) {
            val data = callCreateViewModel.state.value as RideState.ReservationRouteEdit
            initialWayPoints.addAll(data.wayPointLocationSource)
        }
        // Each completed transition updates the map's visible area, hides the keyboard, resets the
        // camera and recomputes the compass before running the state-specific setup.
        viewBinding.root.onTransitionComplete()
            .onEach {
                updateVisibleRect(viewBinding.root.currentState)
                viewBinding.root.hideIme()
                mapController.resetCamera(false)
                mapController.setShowCompass(false)
                mapController.getCamera()?.let { updateCompass(it) }
                when (viewBinding.root.currentState) {
                    // Shows the "+waypoint" button on the destination box. The initial target is
                    // chosen once, when the route first has an origin: origin if the edit began
                    // there, destination otherwise.
                    ViewIds.search -> {
                        viewBinding.destination.setCustomRightTextButton(
                            "+" + getString(StringResources.taxi_reservation_waypoint_title),
                        ) {
                            startWaypointSearch()
                        }
                        // Reloads history and shows the place buttons only once the history
                        // LiveData holds a value.
                        if (searchViewModel.searchHistoryUpdated.value != null) {
                            viewBinding.taxiReservationDateTimeText.text = ""
                            searchResultContainer.requestHistory()
                            viewBinding.buttonBar.isVisible = true
                            viewBinding.buttonBarDivider.isVisible = true
                        }
                        searchViewModel.routeChange.value?.let { route ->
                            if (route.first != null && !initialTargetSet) {
                                where =
                                    if (isOriginSearch) {
                                        isOriginSearch = false
                                        SearchTarget.Origin
                                    } else {
                                        SearchTarget.Destination
                                    }
                                initialTargetSet = true
                            }
                        }
                    }
                    // With waypoints shown, the target becomes the destination if an origin is
                    // already set, otherwise the origin.
                    ViewIds.search_all -> {
                        viewBinding.waypoint.decorator =
                            LocationInputBox.Decorator.Counter(wayPoints.size)
                        val items = searchViewModel.locationItemsChanged.value
                        if (items?.first != null) {
                            where = SearchTarget.Destination
                        } else {
                            where = SearchTarget.Origin
                        }
                        viewBinding.waypoint.setLocationText(wayPoints.getLocationText())
                        viewBinding.root.requestFocus()
                        viewBinding.waypoint.isVisible = true
                        viewBinding.destination.hideCustomRightTextButton()
                    }
                    ViewIds.adjust -> {
                        mapController.resetCamera(false)
                    }
                    // During route editing with existing waypoints, reaching this state opens the
                    // waypoint activity straight away unless an edit is already continuing;
                    // outside route editing the date line shows the waypoint title.
                    ViewIds.waypoint -> {
                        viewBinding.taxiReservationDateTimeText.isVisible = true
                        val stateData = callCreateViewModel.state.value
                        if (stateData is RideState.ReservationRouteEdit) {
                            if (stateData.wayPointLocationSource.isNotEmpty() && !waypointEditContinued) {
                                launchWaypointActivity()
                                viewBinding.waypoint.setInputText("")
                            }
                        } else {
                            viewBinding.taxiReservationDateTimeText.text =
                                getString(StringResources.taxi_reservation_waypoint_title)
                        }
                        viewBinding.waypoint.postDelayed({
                            viewBinding.waypoint.editing = true
                        }, 100L)
                    }
                    // Large POI mode zooms to level 17 so the gates are visible.
                    ViewIds.large_poi -> {
                        mapController.setCustomZoomLevel(17)
                        mapController.setZoomLevel(17)
                    }
                }
                // In the adjust state the pin chosen by `adjustOnMap` is kept; every other state
                // resets it to the start pin.
                if (viewBinding.root.currentState != ViewIds.adjust) {
                    updateZoomVisibility()
                    viewBinding.mapCenterMarker.setBackgroundResource(DrawableResources.im_pin_start_on)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Kept outside the stream so each new event set can remove the polylines drawn for the
        // previous one.
        var trafficOverlays: List<MapController.MapObject> = emptyList()
        // `mapLatest` cancels an unfinished fetch when the route changes again, and drawing waits
        // until the search state is shown. Only links with more than one point become polylines,
        // since a line needs two points.
        searchViewModel.routeChange.asFlow()
            .mapLatest { route -> route.first?.let { searchViewModel.fetchTrafficEvents(it.location) } }
            .distinctUntilChanged()
            .onEach { events ->
                if (viewBinding.root.currentState != ViewIds.search) {
                    viewBinding.root.awaitTransitionComplete(ViewIds.search)
                }
                routeMutex.withLock {
                    if (routeLayer == null) {
                        routeLayer = mapController.addLayer(viewLifecycleOwner)
                    }
                    val layer = routeLayer ?: return@withLock
                    trafficOverlays.forEach {
                        if (it is MapController.MapMarker) {
                            layer.removeMarker(it)
                        } else if (it is MapController.MapPolyline) {
                            layer.removePolyline(it)
                        }
                    }
                    trafficOverlays =
                        if (!events.isNullOrEmpty()) {
                            events.flatMap { it.links }
                                .map { it.points }
                                .filter { it.size > 1 }
                                .map { layer.addPolyline(it, MapController.MapPolyline.PolylinePattern.TRAFFIC_EVENT) }
                        } else {
                            emptyList()
                        }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Panel heights can change after layout, so the visible map area is recomputed on every
        // layout pass as well.
        viewBinding.root.onGlobalLayout()
            .onEach {
                updateVisibleRect(viewBinding.root.currentState)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // When the guide flag is true, the quick destinations are scrolled once as a hint after
        // the search state first completes.
        lifecycleScope.launchWhenResumed {
            if (!homeViewModel.showGuide.awaitValue()) return@launchWhenResumed
            viewBinding.root.awaitTransitionComplete(ViewIds.search)
            scrollQuickDestinationsOnEntry()
        }
        // A null gate gives a null result, which clears the pickup guide overlays in
        // `updateRouteMarkers`.
        searchViewModel.gateChange.asFlow()
            .mapLatest { gate -> gate?.getSearchResult() }
            .onEach {
                searchResult = it
                updateRouteMarkers(it)
                updateZoomVisibility()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Keeps the compass in step with every camera change from this stream.
        mapController.onCameraChange(false)
            .onEach {
                updateCompass(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Inside the large POI boundary the gate closest to the camera by distance is selected,
        // and nothing happens if the POI has no gates. Outside it, panning in the adjust or large
        // POI states moves the adjust center.
        mapController.onCameraChange()
            .onEach { camera ->
                mapRotation = camera.rotation.value
                val poi = searchViewModel.largePoiChange.awaitValue()
                if (camera.location.geometryContainsLocation(poi?.boundary)) {
                    if (poi != null) {
                        val nearestGate =
                            poi.gateInfos.minByOrNull {
                                camera.location.getDistanceMeter(it.location)
                            }
                        if (nearestGate != null) {
                            searchViewModel.changeLargePoiGate(nearestGate)
                        }
                    }
                } else {
                    val currentState = viewBinding.root.currentState
                    if (currentState == ViewIds.adjust || currentState == ViewIds.large_poi) {
                        updateCompass(camera)
                        if (camera.gesture == GestureType.Pan) {
                            searchViewModel.changeAdjustCenter(
                                PlaceItem.ZoomLocationItem(
                                    camera.location,
                                    convertToV1ZoomLevel(camera.zoomLevel),
                                    PlaceItem.PlaceSource.MAP,
                                ),
                            )
                        }
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // In the adjust or large POI states the camera location becomes the adjust center; in any
        // state the map zooms to 18.
        viewBinding.centerCurrentLocation.setOnClickListener {
            val currentState = viewBinding.root.currentState
            if (currentState == ViewIds.adjust || currentState == ViewIds.large_poi) {
                lifecycleScope.launchWhenResumed {
                    mapController.getCamera()?.let {
                        searchViewModel.changeAdjustCenter(
                            PlaceItem.ZoomLocationItem(
                                it.location,
                                convertToV1ZoomLevel(it.zoomLevel),
                                PlaceItem.PlaceSource.CURRENT_LOCATION,
                            ),
                        )
                    }
                }
            }
            mapController.setZoomLevel(18)
        }
        // `setupQuickDestinations` must run before `observeSearchData`, because the favorites
        // observer casts the quick destinations adapter that it installs.
        setupBackNavigation()
        setupQuickDestinations()
        observeSearchData()
        setupGateList()
        bindSearchInputs()
        // Route editing starts with the existing waypoints loaded and a new empty slot opened in
        // the waypoint state.
        if (callCreateViewModel.state.value is RideState.ReservationRouteEdit) {
            val data = callCreateViewModel.state.value as RideState.ReservationRouteEdit
            wayPoints.addAll(ArrayList<LocationItem>(data.wayPointLocationSource))
            addWaypointSlot()
            viewBinding.root.transitionToState(ViewIds.waypoint)
        }
    }

    /**
     * Reached through the audio permission task; logs the voice search for the current target,
     * then opens the voice input.
     */
    internal fun startVoiceSearch() {
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                baseScreenName + "_예약_검색_" + getTargetLabel(where) + "_음성검색",
                customPageName = baseScreenName,
            ),
        )
        requestVoiceSearch.launch(Unit)
    }

    /**
     * Each box's text is debounced by 30 ms, deduplicated and delivered on the main thread;
     * non-blank text asks for suggestions and blank text shows history. The subscriptions end with
     * the view lifecycle.
     */
    private fun bindSearchInputs() {
        val locationInputChange: (String) -> Unit = { input ->
            if (input.isNotBlank()) {
                searchResultContainer.requestSuggestion(input)
            } else {
                searchResultContainer.requestHistory()
            }
        }
        viewBinding.origin.inputTextChanges
            .debounce(30L, TimeUnit.MILLISECONDS)
            .map(CharSequence::toString)
            .distinctUntilChanged()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(locationInputChange)
            .bind(viewLifecycleOwner)
        viewBinding.destination.inputTextChanges
            .debounce(30L, TimeUnit.MILLISECONDS)
            .map(CharSequence::toString)
            .distinctUntilChanged()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(locationInputChange)
            .bind(viewLifecycleOwner)
        viewBinding.waypoint.inputTextChanges
            .debounce(30L, TimeUnit.MILLISECONDS)
            .map(CharSequence::toString)
            .distinctUntilChanged()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(locationInputChange)
            .bind(viewLifecycleOwner)
        val executePermission = { execOrRequestPermissionTask(audioPermissionTask) }
        viewBinding.origin.onMicClicked = executePermission
        viewBinding.destination.onMicClicked = executePermission
        viewBinding.waypoint.onMicClicked = executePermission
        searchViewModel.searchHistoryUpdated.observe(viewLifecycleOwner) {
            searchResultContainer.refreshHistory()
        }
        // Starting to edit the origin or destination while another state is shown animates back to
        // the search state; the waypoint box has no such listener.
        val onEditStateChange = { _: Boolean ->
            if ((viewBinding.origin.editing || viewBinding.destination.editing || viewBinding.waypoint.editing) &&
                viewBinding.root.currentState != ViewIds.search
            ) {
                lifecycleScope.launch {
                    viewBinding.root.awaitTransitionToState(ViewIds.search)
                }
            }
        }
        // The returned handler ignores its box and searches for whichever target `where` holds
        // when the search is submitted.
        val searchRequestHandler = { _: LocationInputBox ->
            { text: String ->
                applySearchText(text, where)
            }
        }
        viewBinding.origin.editStateChangeListener = onEditStateChange
        viewBinding.origin.onSearchRequested = searchRequestHandler(viewBinding.origin)
        viewBinding.destination.editStateChangeListener = onEditStateChange
        viewBinding.destination.onSearchRequested = searchRequestHandler(viewBinding.destination)
        viewBinding.waypoint.onSearchRequested = searchRequestHandler(viewBinding.waypoint)
    }

    private fun observeRouteChanges() {
        // With an origin but no destination, focus moves to the destination: in the search state
        // only when the edit did not begin on the origin, from adjust by returning to search_all
        // or search depending on waypoints, and in other states by centering the map on the
        // origin.
        searchViewModel.routeChange.observe(viewLifecycleOwner) {
            val (origin, destination) = it
            viewBinding.origin.setLocationText(origin?.let { source -> formatLocationText(source) })
            viewBinding.destination.setLocationText(destination?.title)
            if (origin != null && destination == null) {
                when (viewBinding.root.currentState) {
                    ViewIds.search -> {
                        viewBinding.root.requestFocus()
                        viewBinding.root.hideIme()
                        if (!isOriginSearch && where == SearchTarget.Origin) {
                            where = SearchTarget.Destination
                        }
                    }
                    ViewIds.search_all -> {
                        viewBinding.root.requestFocus()
                        viewBinding.root.hideIme()
                        where = SearchTarget.Destination
                    }
                    ViewIds.adjust -> {
                        if (wayPoints.size > 0) {
                            viewBinding.root.transitionToState(ViewIds.search_all)
                        } else {
                            viewBinding.root.transitionToState(ViewIds.search)
                        }
                        viewBinding.root.requestFocus()
                        viewBinding.root.hideIme()
                        where = SearchTarget.Destination
                    }
                    else -> {
                        where = SearchTarget.Destination
                        mapController.center(origin.location)
                        viewBinding.root.hideIme()
                    }
                }
            }
            // Losing the origin clears the large POI gate markers and polygons.
            if (origin == null) {
                lifecycleScope.launch {
                    clearRouteLayers()
                }
            }
        }
        // Once both ends are set, the reservation moves to the option detail step with the current
        // waypoints, no selected pets and the stored reservation and rental times.
        searchViewModel.locationItemsChanged.observe(viewLifecycleOwner) { items ->
            val (origin, destination) = items
            if (origin != null && destination != null) {
                callCreateViewModel.moveToPetTaxiOptionDetail(
                    origin,
                    destination,
                    isUpdateWayPoint = false,
                    selectedPetsList = listOf(),
                    wayPointLocationSource = wayPoints,
                    reservationTime = searchViewModel.reservationTime,
                    rentTime = rentTime,
                )
            }
        }
    }

    private fun observeSearchData() {
        searchViewModel.deepLinkReferrer
            .observe(viewLifecycleOwner) { referrer ->
                viewModel.setReferrerFromOther(referrer)
            }
        // Favorites fill both the home/work buttons and the quick destination list.
        searchViewModel.favoritePlaceUpdated
            .observe(viewLifecycleOwner) { places ->
                viewBinding.buttonBar.homeInfo = places.home
                viewBinding.buttonBar.workInfo = places.office
                (viewBinding.quickDestinations.adapter as FavoriteQuickDestinationAdapter)
                    .favorites = places
            }
        searchViewModel.placeChange
            .observe(viewLifecycleOwner) {
                onPlaceChange(it)
            }
        // A picked waypoint is appended only while fewer than five are held, then the waypoint
        // activity opens with it and the box is cleared.
        searchViewModel.wayPoint
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                val item = it.toLocationItem()
                if (wayPoints.size < 5) {
                    wayPoints.add(item)
                }
                launchWaypointActivity(item)
                viewBinding.waypoint.setInputText("")
            }
        // A gate change redraws the gate markers with the new one highlighted and scrolls the gate
        // list to it.
        searchViewModel.largePoiGateChange
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                viewLifecycleOwner.lifecycleScope.launch {
                    updateGateMarkers(it.first)
                    selectGate(it.first.position)
                }
            }
    }

    /**
     * The map always recenters on the new place. In the adjust or large POI states the panel shows
     * its title and subtitle; an origin also moves the current-location marker, while other
     * targets clear the pickup guide.
     */
    private fun onPlaceChange(source: PlaceItem) {
        mapController.center(source.location)
        val currentState = viewBinding.root.currentState
        if (currentState == ViewIds.adjust || currentState == ViewIds.large_poi) {
            viewBinding.adjustPanel.title.text = source.title
            viewBinding.adjustPanel.subtitle.isInvisible = source.subtitle.isNullOrEmpty()
            viewBinding.adjustPanel.subtitle.text = source.subtitle
            if (where == SearchTarget.Origin) {
                viewLifecycleOwner.lifecycleScope.launch {
                    mapController.setCurrentLocation(source.location)
                    updateZoomVisibility()
                }
            } else {
                viewLifecycleOwner.lifecycleScope.launch {
                    updateRouteMarkers(null)
                }
            }
        }
    }

    // Removes the large POI gate markers and polygons from their layer
    internal suspend fun clearRouteLayers() {
        if (largePoiLayer == null) {
            largePoiLayer = mapController.addLayer(viewLifecycleOwner)
        }
        val layer = largePoiLayer ?: return
        layer.removeAllPolygon()
        guidePolyline?.let { layer.removePolyline(it) }
        markers.forEach(layer::removeMarker)
        markers.clear()
    }

    /**
     * Plain item clicks set the current target directly, while the map variants go through the pin
     * adjustment in `adjustOnMap`.
     */
    private fun createResultListener(view: View) =
        object : SearchResultContainerFragment.ResultListener {
            override fun onClickFavoriteItem(item: FavoritePlace) {
                getTargetAction(where).invoke(PlaceItem.FavoritePlaceItem(item))
            }

            override fun onClickFavoriteMap(item: FavoritePlace) {
                lifecycleScope.launch {
                    adjustOnMap(PlaceItem.FavoritePlaceItem(item), where)
                }
            }

            override fun onClickHistoryItem(
                position: Int,
                item: SearchHistoryData,
            ) {
                // The history position is logged one-based, so the first row logs "1".
                getTargetAction(where).invoke(PlaceItem.HistoryDataItem(item))
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(
                        baseScreenName + "_예약_검색_" + getTargetLabel(where) + "_검색",
                        customProps = mapOf("id" to (position + 1).toString()),
                        customPageName = baseScreenName,
                    ),
                )
            }

            override fun onClickHistoryMap(item: SearchHistoryData) {
                lifecycleScope.launch {
                    adjustOnMap(PlaceItem.HistoryDataItem(item), where)
                }
            }

            override fun onClickSearchItem(item: SearchResult) {
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(
                        baseScreenName + "_예약_검색_" + getTargetLabel(where) + "_검색",
                        customPageName = baseScreenName,
                    ),
                )
                getTargetAction(where).invoke(PlaceItem.ResultItem(item))
            }

            override fun onClickSearchMap(item: SearchResult) {
                lifecycleScope.launch {
                    adjustOnMap(PlaceItem.ResultItem(item), where)
                }
            }

            // Restores the "+waypoint" button, hides the keyboard and sets the current target to
            // the suggested place.
            override fun onClickSuggestionPlace(item: SearchResult.Place) {
                viewBinding.destination.setCustomRightTextButton("+" + getString(StringResources.taxi_reservation_waypoint_title)) {
                    startWaypointSearch()
                }
                view.hideIme()
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(
                        baseScreenName + "_예약_검색_" + getTargetLabel(where) + "_장소순간검색",
                        customPageName = baseScreenName,
                    ),
                )
                getTargetAction(where).invoke(
                    PlaceItem.ResultItem(
                        item,
                        PlaceItem.PlaceSource.SEARCH_SUGGEST,
                    ),
                )
            }

            // Runs a search for the suggested text, then after 500 ms arms the flag that hides the
            // "+waypoint" button once the keyboard shows.
            override fun onClickSuggestionText(text: String) {
                viewBinding.destination.setCustomRightTextButton("+" + getString(StringResources.taxi_reservation_waypoint_title)) {
                    startWaypointSearch()
                }
                applySearchText(text, where)
                viewBinding.destination.postDelayed({
                    hideWaypointButtonPending = true
                }, 500L)
            }

            override fun onFavoriteChange() {
                searchViewModel.refreshFavorite()
            }

            override fun onHistoryChange() {
                searchViewModel.refreshHistory()
            }

            // Recommended places are not handled on this screen.
            override fun onClickRecommendItem(
                position: Int,
                item: RecommendPlace,
            ) {
            }

            override fun onClickRecommendMap(
                position: Int,
                item: RecommendPlace,
            ) {
            }
        }

    /**
     * Back handling follows the root state. In most cases it steps back to an earlier state, and
     * only when leaving the screen does it disable itself, so later back presses are no longer
     * intercepted.
     */
    private fun setupBackNavigation() {
        val callback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    when (viewBinding.root.currentState) {
                        ViewIds.search -> {
                            // A focused origin box only loses focus and the keyboard; otherwise
                            // editing finishes.
                            if (viewBinding.origin.isFocused) {
                                viewBinding.root.requestFocus()
                                viewBinding.root.hideIme()
                            } else {
                                isEnabled = false
                                callCreateViewModel.finishEdit()
                            }
                        }
                        ViewIds.large_poi -> {
                            // Large POI mode entered from an adjustment returns to search;
                            // otherwise the pending retry call is removed and the whole flow
                            // closes.
                            if (viewBinding.root.startState == ViewIds.adjust) {
                                viewBinding.root.transitionToState(ViewIds.search)
                                updateInputActivation()
                            } else {
                                isEnabled = false
                                TaxiCallRepository.removeRetryCall()
                                Navigation.finishVertical(requireActivity())
                            }
                        }
                        ViewIds.adjust -> {
                            // Backing out of an adjustment returns to the waypoint state during
                            // route editing, to search_all when waypoints exist, and otherwise to
                            // the state matching the target.
                            if (callCreateViewModel.state.value is RideState.ReservationRouteEdit) {
                                viewBinding.root.transitionToState(ViewIds.waypoint)
                            } else if (wayPoints.size > 0) {
                                viewBinding.root.transitionToState(ViewIds.search_all)
                            } else {
                                when (where) {
                                    is SearchTarget.Waypoint -> {
                                        viewBinding.root.transitionToState(ViewIds.waypoint)
                                    }
                                    is SearchTarget.Origin -> {
                                        // Both flags are reset so the next search state picks its
                                        // initial target again.
                                        if (isOriginSearch) isOriginSearch = false
                                        if (initialTargetSet) initialTargetSet = false
                                        viewBinding.root.transitionToState(ViewIds.search)
                                    }
                                    else -> {
                                        viewBinding.root.transitionToState(ViewIds.search)
                                    }
                                }
                            }
                        }
                        ViewIds.waypoint -> {
                            // With waypoints held, back opens the waypoint activity, and outside
                            // route editing the box is also set to editing after 100 ms; with
                            // none, it returns to search with the origin targeted.
                            if (callCreateViewModel.state.value is RideState.ReservationRouteEdit && wayPoints.size > 0) {
                                launchWaypointActivity()
                            } else if (wayPoints.size > 0) {
                                launchWaypointActivity()
                                viewBinding.waypoint.postDelayed({
                                    viewBinding.waypoint.editing = true
                                }, 100L)
                            } else {
                                wayPoints.clear()
                                viewBinding.root.transitionToState(ViewIds.search)
                                where = SearchTarget.Origin
                            }
                        }
                        else -> {
                            // Large POI is handled by its own branch above, so this event is not
                            // reached from here.
                            if (viewBinding.root.currentState == ViewIds.large_poi) {
                                addNewTiaraEventWithSessionId(
                                    AnalyticsEvent.NewTiaraEvent(
                                        baseScreenName + "_대형POI_뒤로가기",
                                        customProps = mapOf("category" to "live_map"),
                                        customPageName = baseScreenName,
                                    ),
                                )
                            }
                            isEnabled = false
                            callCreateViewModel.finishEdit()
                        }
                    }
                }
            }
        // The callback is tied to the view lifecycle, and the up and toolbar buttons route through
        // the dispatcher so they use the same state handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        viewBinding.up.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        viewBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Fits the layout to the system bars and keyboard and returns the insets without consuming
     * them.
     */
    private fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val statusInset = insets.getSystemBarAndImeInsets().top
        val navigationInset =
            insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).bottom
        val root = viewBinding.root
        // After layout, the enter state's constraint set is cloned with the status bar view's
        // height fixed to the top inset and stored back with `updateState`, so returning to that
        // state keeps the height.
        root.doOnLayout {
            val enter = ViewIds.enter
            val constraintSet = ConstraintSet()
            constraintSet.clone(root.getConstraintSet(enter))
            constraintSet.constrainHeight(ViewIds.status_bar, statusInset)
            constraintSet.applyTo(root)
            root.updateState(enter, constraintSet)
        }
        viewBinding.statusBar.minimumHeight =
            insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).top
        viewBinding.navigationBar.minimumHeight = navigationInset
        // The result list and both bottom panels are padded by the bottom inset so their content
        // stays above the navigation bar or keyboard.
        searchResultContainer.view?.updatePadding(bottom = navigationInset)
        viewBinding.adjustPanel.root.updatePadding(bottom = navigationInset)
        viewBinding.largePoiPanel.root.updatePadding(bottom = navigationInset)
        return insets
    }

    /**
     * Suspends until the root reaches the enter state, so a caller can wait for the exit
     * animation.
     */
    override suspend fun startExitTransition() {
        viewBinding.root.awaitTransitionToState(ViewIds.enter)
    }

    private fun setupQuickDestinations() {
        // A quick history click always sets the destination, whatever the current target; a
        // register click opens favorite registration for the current target once the fragment is
        // resumed.
        val adapter =
            FavoriteQuickDestinationAdapter(
                "",
                {
                    getTargetAction(SearchTarget.Destination).invoke(
                        PlaceItem.HistoryDataItem(
                            it,
                        ),
                    )
                },
                { code ->
                    lifecycleScope.launchWhenResumed {
                        selectFavorite(null, getTargetAction(where), code)
                    }
                },
            )
        viewBinding.quickDestinations.adapter = adapter
        viewBinding.quickDestinations.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // Adds a 16 dp left gap before every item except the first.
                    if (parent.getChildAdapterPosition(view) > 0) {
                        outRect.left = requireContext().dpToPx(16)
                    }
                }
            },
        )
        searchViewModel.quickSearchHistoryUpdated.observe(viewLifecycleOwner) {
            adapter.histories = it
        }
        // The date line shows the reservation time, followed by " / " and the rental hours when
        // the reservation state is `Variant3`.
        if (callCreateViewModel.state.value is RideState.ReservationEdit) {
            val reservationSearch = callCreateViewModel.state.value as RideState.ReservationEdit
            val reservationData = callCreateViewModel.reservationState.value
            reservationDateTime = reservationSearch.dateTime
            rentTime = reservationSearch.rentTime
            reservationDateTime?.let {
                viewBinding.taxiReservationDateTimeText.text =
                    "${it.convertReservationTime()}${if (reservationData is ServiceMarker.Variant3) " / " + rentTime.getHourString() else ""}"
            }
        }
        viewBinding.origin.setHint(StringResources.base_search_origin)
        viewBinding.destination.setHint(StringResources.base_search_dest)
        viewBinding.origin.isActivated = true
        viewBinding.origin.decorator =
            LocationInputBox.Decorator.DepartureIcon
        viewBinding.destination.decorator =
            LocationInputBox.Decorator.DestinationIcon
        // Maps the clicked box to its target, where the waypoint box always means the next new
        // slot, then turns on editing and refreshes the highlight.
        val onInputClick: (LocationInputBox) -> Unit = {
            where =
                when (it) {
                    viewBinding.origin -> {
                        SearchTarget.Origin
                    }
                    viewBinding.destination -> {
                        SearchTarget.Destination
                    }
                    else -> {
                        SearchTarget.Waypoint(
                            wayPoints.size + 1,
                        )
                    }
                }
            viewBinding.root.currentState
            it.editing = true
            updateInputActivation()
        }
        viewBinding.origin.setOnClickListener {
            // The "+waypoint" button is hidden while the waypoint box is visible outside the
            // search state, and shown otherwise.
            if (viewBinding.waypoint.isVisible && viewBinding.root.currentState != ViewIds.search) {
                viewBinding.destination.hideCustomRightTextButton()
            } else {
                viewBinding.destination.setCustomRightTextButton(
                    "+" + getString(StringResources.taxi_reservation_waypoint_title),
                ) {
                    startWaypointSearch()
                }
            }
            onInputClick(viewBinding.origin)
        }
        viewBinding.destination.setOnClickListener {
            viewBinding.destination.hideCustomRightTextButton()
            onInputClick(viewBinding.destination)
        }
        // Treats a gap of more than 500 pixels between the root height and the visible frame as
        // the keyboard being shown, and only then applies the pending button hide.
        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            viewBinding.root.getWindowVisibleDisplayFrame(r)
            val screenHeight =
                viewBinding.root.height
            val visibleScreenHeight = r.bottom - r.top
            val isKeyboardShown = screenHeight - visibleScreenHeight > 500
            if (isKeyboardShown && hideWaypointButtonPending) {
                viewBinding.destination.hideCustomRightTextButton()
                hideWaypointButtonPending = false
            }
        }
        // In search_all the waypoint box opens the waypoint activity; elsewhere it activates a new
        // slot like the other boxes.
        viewBinding.waypoint.setOnClickListener {
            if (viewBinding.root.currentState != ViewIds.search_all) {
                viewBinding.destination.setCustomRightTextButton(
                    "+" + getString(StringResources.taxi_reservation_waypoint_title),
                ) {
                    startWaypointSearch()
                }
                onInputClick(viewBinding.waypoint)
            } else {
                launchWaypointActivity()
            }
            addNewTiaraEventWithSessionId(
                AnalyticsEvent.NewTiaraEvent(
                    screenName + "_경유",
                    customPageName = screenName,
                ),
            )
        }
    }

    /**
     * Below five waypoints a new slot opens in the waypoint state; at five or more, the waypoint
     * activity opens instead so the existing ones can be managed.
     */
    fun startWaypointSearch() {
        addNewTiaraEventWithSessionId(AnalyticsEvent.NewTiaraEvent("택시_예약_검색_경유"))
        if (wayPoints.size < 5) {
            addWaypointSlot()
            viewBinding.root.transitionToState(ViewIds.waypoint)
        } else {
            launchWaypointActivity()
            viewBinding.waypoint.setInputText("")
            viewBinding.root.transitionToState(ViewIds.waypoint)
        }
    }

    /**
     * Targets the next new slot and resets the waypoint box for input.
     */
    private fun addWaypointSlot() {
        where =
            SearchTarget.Waypoint(
                wayPoints.size + 1,
            )
        viewBinding.waypoint.isActivated = true
        viewBinding.waypoint.setLocationText("")
        viewBinding.waypoint.setHint(getString(StringResources.home_search_stop_point_search))
        // The counter shows the slot being filled, so 2 waypoints show 3.
        viewBinding.waypoint.decorator =
            LocationInputBox.Decorator.Counter(
                wayPoints.size + 1,
            )
    }

    // Slides the quick destinations to the end and back as a hint
    private suspend fun scrollQuickDestinationsOnEntry() {
        // Does nothing without an adapter or items; `max` keeps the end position at zero or above.
        val itemCount = viewBinding.quickDestinations.adapter?.itemCount ?: return
        if (itemCount < 1) return
        delay(500L)
        viewBinding.quickDestinations.smoothScrollToPosition(max(itemCount - 1, 0))
        viewBinding.quickDestinations.awaitScroll()
        delay(500L)
        viewBinding.quickDestinations.smoothScrollToPosition(0)
    }

    /**
     * Returns as soon as the update is launched, without waiting for the transition; when
     * `entered` is false only the POI value changes.
     */
    suspend fun showLargePoi(
        poi: LargePoi,
        entered: Boolean,
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.largePoiChange.value = poi
            if (entered) {
                viewBinding.root.transitionToState(ViewIds.large_poi)
            }
        }
    }

    /**
     * The compass shows only while the map is rotated or tilted, and is placed above the
     * current-location button.
     */
    private fun updateCompass(cam: MapController.Camera) {
        mapRotation = cam.rotation.value
        val visible = cam.rotation.value != 0f || cam.tilt.value != 0f
        mapController.setCompassPositionAboveView(viewBinding.centerCurrentLocation)
        mapController.setShowCompass(visible)
    }

    /**
     * Gates page one at a time. When the snapped position differs from the adapter's current item,
     * that gate is selected and reported to the view model; the check skips reporting an item that
     * is already current.
     */
    private fun setupGateList() {
        val gateList = viewBinding.largePoiPanel.gateList
        val snapHelper = PagerSnapHelper()
        val onScrollListener =
            SnapPositionListener(snapHelper) {
                if (it != gateAdapter.currentPosition) {
                    gateAdapter.updateCurrentItem(it, GateAdapter.GateState.SELECTED)
                    searchViewModel.changeLargePoiGate(gateAdapter.currentGateInfo)
                }
            }
        gateList.layoutManager = LinearLayoutManager(requireContext())
        gateList.adapter = gateAdapter
        snapHelper.attachToRecyclerView(gateList)
        gateList.addOnScrollListener(onScrollListener)
    }

    /**
     * Marks the gate as selected and scrolls the list to it without animation.
     */
    fun selectGate(position: Int) {
        gateAdapter.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
        viewBinding.largePoiPanel.gateList.scrollToPosition(position)
    }

    /**
     * Redraws one marker per gate of the current large POI, highlighting the gate at
     * `info.position`. If no POI is set, the old markers are still removed. The anchor offset is
     * 0.9 of half the bitmap height, so a 100 pixel bitmap gives 45.
     */
    internal suspend fun updateGateMarkers(info: PositionedGate) {
        if (largePoiLayer == null) {
            largePoiLayer = mapController.addLayer(viewLifecycleOwner)
        }
        val layer = largePoiLayer ?: return
        markers.forEach(layer::removeMarker)
        markers.clear()
        val poiChange = searchViewModel.largePoiChange.value ?: return
        poiChange.gateInfos.forEachIndexed { index, item ->
            val bitmap =
                BitmapFactory.decodeResource(
                    resources,
                    if (index == info.position) DrawableResources.ic_24_marker_on else DrawableResources.ic_24_marker_off,
                )
            val bitmapScaled = bitmap.scaleForTargetMap(requireContext(), MapType.KAKAO_MAP)
            markers.add(
                layer.addMarker(item.location, bitmapScaled, (bitmapScaled.height * 0.9 / 2).toInt()) {
                    searchViewModel.changeLargePoiGate(item)
                },
            )
        }
    }

    /**
     * The waypoint box is highlighted only while the target equals the next new slot, size + 1; a
     * waypoint target with any other number leaves all three boxes unhighlighted.
     */
    internal fun updateInputActivation() {
        viewBinding.origin.isActivated = where == SearchTarget.Origin
        viewBinding.destination.isActivated = where == SearchTarget.Destination
        viewBinding.waypoint.isActivated = where == SearchTarget.Waypoint(wayPoints.size + 1)
    }

    /**
     * If a replacement position is pending, the new item, already appended by the waypoint
     * observer, is moved into that index. For example [A, B, C, D] editing position 1 with D
     * becomes [A, D, C]. The pending state is then cleared whether or not an item was given.
     */
    private fun launchWaypointActivity(item: LocationItem? = null) {
        if (callCreateViewModel.reservationWayPointState.value is ReservationWayPoint.ReservationWayPointUpdate) {
            if (item != null) {
                val state =
                    callCreateViewModel.reservationWayPointState.value as ReservationWayPoint.ReservationWayPointUpdate
                val index = state.position
                val newList = ArrayList<LocationItem>()
                wayPoints.remove(item)
                newList.addAll(wayPoints)
                newList[index] = item
                wayPoints.removeAll(wayPoints.toList())
                wayPoints.addAll(newList)
            }
            callCreateViewModel.setReservationWayPointState(ReservationWayPoint.Empty)
        }
        requestWaypointActivity.launch(
            ReservationWayPointActivity.reservationWaypointIntent(
                requireContext(),
                ArrayList(
                    wayPointNames,
                ),
            ),
        )
    }

    // Hides the route guide layer at low zoom levels
    internal suspend fun updateZoomVisibility() {
        // Returns quietly when there is no camera or no route layer; zoom 15 hides the layer and
        // 16 shows it.
        val camera = mapController.getCamera() ?: return
        val layer = routeLayer ?: return
        layer.isVisible = camera.zoomLevel > 15
    }

    internal suspend fun updateRouteMarkers(searchResult: SearchResult?) {
        // Under `routeMutex` the previous guide objects are removed and new ones built from the
        // result.
        routeMutex.withLock {
            if (routeLayer == null) {
                routeLayer = mapController.addLayer(viewLifecycleOwner)
            }
            val layers = routeLayer ?: return@withLock
            mapOverlays.forEach {
                if (it is MapController.MapMarker) {
                    layers.removeMarker(it)
                } else if (it is MapController.MapPolyline) {
                    layers.removePolyline(it)
                }
            }
            // An expected pickup guide draws a line from the place to the guide location plus a
            // marker; a gate guide does so only when it has both an angle and an expected pickup.
            // The marker angle adds the map rotation, so 30 degrees on a map rotated by 15 gives
            // 45.
            mapOverlays =
                searchResult?.let { result ->
                    when (val guide = result.guide) {
                        is Guide.ExpectedPickup ->
                            listOf<MapController.MapObject>(
                                layers.addPolyline(
                                    listOf(result.location, guide.location),
                                    MapController.MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE,
                                ),
                                layers.addMarker(
                                    guide.location,
                                    TaxiMarkerFactory(requireActivity()).getExpectedPickup(guide.angle + mapRotation),
                                    48,
                                ),
                            )
                        is Guide.Gate ->
                            guide.angle?.let { angle ->
                                result.expectedPickup?.let { expectedPickup ->
                                    listOf<MapController.MapObject>(
                                        layers.addPolyline(
                                            listOf(result.location, expectedPickup.location),
                                            MapController.MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE,
                                        ),
                                        layers.addMarker(
                                            expectedPickup.location,
                                            TaxiMarkerFactory(requireActivity()).getExpectedPickup(angle + mapRotation),
                                            48,
                                        ),
                                    )
                                } ?: emptyList()
                            } ?: emptyList()
                        else -> emptyList()
                    }
                } ?: emptyList()
        }
    }

    // Lets the user fine-tune a location on the map and applies it to the target once confirmed
    internal suspend fun adjustOnMap(
        source: PlaceItem,
        target: SearchTarget,
    ) {
        // Ends the pin bounce and marks the guide as shown before the map moves to the place at
        // zoom 18.
        finishGuideAnimation()
        mapController.center(source.location)
        mapController.setCurrentLocation(source.location)
        mapController.setZoomLevel(18)
        mapController.resetCamera(false)
        updateZoomVisibility()
        val (pinRes, titleRes, adjustLabel) =
            when (target) {
                SearchTarget.Origin ->
                    Triple(
                        DrawableResources.im_pin_start_on,
                        StringResources.taxi_origin,
                        StringResources.base_search_set_origin,
                    )
                SearchTarget.Destination ->
                    Triple(
                        DrawableResources.im_pin_end_on,
                        StringResources.taxi_destination,
                        StringResources.base_search_set_destination,
                    )
                is SearchTarget.Waypoint -> {
                    // A waypoint label is numbered from the pending replacement position, or else
                    // from the count held, one-based; with two waypoints and nothing pending it
                    // reads the third.
                    val wayPointState = callCreateViewModel.reservationWayPointState.value
                    val position =
                        if (wayPointState is ReservationWayPoint.ReservationWayPointUpdate) {
                            wayPointState.position
                        } else {
                            wayPoints.size
                        }
                    Triple(
                        DrawableResources.im_pin_stopover_on,
                        StringResources.taxi_reservation_waypoint_title,
                        format(StringResources.wheel_set_nth_waypoint, requireContext(), "number" to position + 1),
                    )
                }
            }
        viewBinding.mapCenterMarker.setBackgroundResource(pinRes)
        viewBinding.markerText.setText(titleRes)
        if (target is SearchTarget.Waypoint) {
            viewBinding.adjustPanel.adjust.text = adjustLabel.toString()
        } else {
            viewBinding.adjustPanel.adjust.setText(adjustLabel as Int)
        }
        // Waits for the adjust state, sets the starting center, then suspends until the adjust
        // button is tapped; the place current at that moment is applied to the target. If the
        // coroutine is cancelled first, nothing is applied.
        viewBinding.root.awaitTransitionToState(ViewIds.adjust)
        searchViewModel.changeAdjustCenter(source)
        viewBinding.adjustPanel.adjust.awaitOnClick()
        val place = searchViewModel.placeChange.awaitValue()
        getTargetAction(target).invoke(place)
    }

    /**
     * The top inset is always the status bar height, while the bottom one is the height of
     * whichever panel covers the map in that state, so the map centers within the uncovered area.
     */
    private fun updateVisibleRect(stateId: Int) {
        val rect =
            when (stateId) {
                ViewIds.enter -> Rect(0, viewBinding.statusBar.height, 0, viewBinding.navigationBar.height)
                ViewIds.adjust -> Rect(0, viewBinding.statusBar.height, 0, viewBinding.adjustPanel.root.height)
                ViewIds.large_poi -> Rect(0, viewBinding.statusBar.height, 0, viewBinding.largePoiPanel.root.height)
                else -> Rect(0, viewBinding.statusBar.height, 0, viewBinding.routePanelBackground.height)
            }
        mapController.setVisibleRect(rect)
    }

    /**
     * Hides the keyboard, runs the search and writes the text into the target's box so the box
     * matches the query.
     */
    private fun applySearchText(
        text: String,
        target: SearchTarget,
    ) {
        viewBinding.root.hideIme()
        searchResultContainer.requestSearch(text)
        val targetBinding =
            when (target) {
                SearchTarget.Origin -> viewBinding.origin
                SearchTarget.Destination -> viewBinding.destination
                is SearchTarget.Waypoint -> viewBinding.waypoint
            }
        targetBinding.setInputText(text)
    }

    /**
     * Only a current-location place gets the prefix and ": " before its title.
     */
    private fun formatLocationText(source: PlaceItem): String {
        return buildString {
            when (source.from) {
                PlaceItem.PlaceSource.CURRENT_LOCATION -> {
                    append(getString(StringResources.base_current_location_prefix))
                    append(": ")
                }
                else -> {
                }
            }
            append(source.title)
        }
    }

    /**
     * Also resets the pin caption to the origin title, which `adjustOnMap` then replaces with the
     * target's own title.
     */
    private fun finishGuideAnimation() {
        homeViewModel.markGuideShown()
        centerMarkerAnimator.end()
        viewBinding.markerText.setText(StringResources.taxi_origin)
    }
}
