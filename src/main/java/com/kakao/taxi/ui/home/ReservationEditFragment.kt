/*
 * Runs the reservation place-search screen, whose MotionLayout root moves between the enter,
 * search, search_all, waypoint, adjust and large_poi states. Each completed transition resets the
 * map camera, the visible map area and the active input target. Typed text, voice results,
 * shortcut buttons and search-result taps all resolve against the mutable `where` target and reach
 * HomeSearchViewModel through getResultHandler, while route and place LiveData write back into the
 * input boxes and the map. Waypoints live in a local list that a separate activity edits and
 * returns by name; afterwards the fragment either reopens an input state or hands the route back
 * to RideViewModel. onCreate must install the child fragment factory before super.onCreate, and
 * onViewCreated wires all flows only after the binding exists.
 */
package com.kakao.taxi.ui.home
import app.keyboard.dpToPx
import app.taxi.payment.TaxiCallViewModel
import com.kakao.taxi.vertical.TaxiDeepLinkHandler
import kotlinx.coroutines.launch

import app.location8.setOnItemClickListener

import app.rx.visible

import com.kakao.splyt.domain.model.Type

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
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
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.asFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import await.awaitOnClick
import await.awaitScroll
import await.awaitTransitionComplete
import events.awaitTransitionToState
import events.onGlobalLayout
import events.onTransitionComplete
import app.map.marker.MapType
import app.map.marker.scaleForTargetMap
import app.reservation.RideState
import app.reservation.RideViewModel
import app.reservation.ServiceMarker
import app.reservation.ReservationWayPoint
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.core.model.TrafficEvent
import com.kakao.t.library.core.ui.time_picker.SnapPositionListener
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.taxi.R
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.vectormap.GestureType
import app.navigation.FavoriteRegisterContract
import app.navigation.VoiceRecognitionContract
import app.taxi.binding.TaxiReservationEditBinding
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.di24.KoinProvider
import kotlin.math.max
import kotlin.properties.Delegates
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import livedata.ext.awaitValue
import app.kakaomap2.convertToV1ZoomLevel
import app.animation2.TaxiMarkerFactory
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.time.ZonedDateTime
import app.selection.GateAdapter
import favorite.RecommendPlace
import app.search.args.SearchArgs
import app.search.args.SearchResultFragmentFactory
import app.search.args.FavoriteDisplayOption
import favorite.FavoriteDisplayPreference
import app.taxi.tiara.addNewTiaraEventWithSessionId
import analytics2.ScreenTrackable
import app.taxi.payment.ExitTransitionStarter
import app.taxi.payment.FavoriteQuickDestinationAdapter
import app.taxi.payment.PositionedGate
import analytics2.AnalyticsEvent
import app.ui.util.format
import app.ui.util.getSystemBarAndImeInsets
import app.location8.convertReservationTime
import app.location8.geometryContainsLocation
import app.location8.getDistanceMeter
import app.location8.getSearchResult
import app.location8.getHourString
import app.location8.getLocationText
import app.keyboard.addTransitionListenerCompat
import app.keyboard.hideIme
import java.util.concurrent.TimeUnit

/**
 * The map controller comes from the constructor, and every camera, layer and visible-rect call
 * goes through it. ExitTransitionStarter lets the host suspend until the layout is back in the
 * enter state.
 */
class ReservationEditFragment(
    internal val mapController: MapController
) : BaseFragment(), ExitTransitionStarter, KoinProvider, ScreenTrackable {

    /**
     * bindMotionLogging falls back to this name for any motion state it has no entry for.
     */
    override val screenName: String
        get() = "${screenPrefix}_예약_검색"

    /**
     * Computed once, on first access, from the activity-scoped category, so a later category
     * change does not reach analytics names already built. "BLACK" and "PET" each get their own
     * prefix, and any other value gets the default one.
     */
    internal val screenPrefix: String by lazy {
        when (homeViewModel.currentCategory) {
            "BLACK" -> "블랙"
            "PET" -> "펫"
            else -> "택시"
        }
    }

    /**
     * Activity-scoped, so the category, the guide flags and the selector flag set on back are
     * shared with the other screens of the same activity.
     */
    internal val homeViewModel: TaxiCallViewModel by activityViewModel()

    /** Keeps the current location the pickup guide is shown against (CurrentLocationOriginCoroutine). */
    internal val guideManager = PickupGuideManager()
    /**
     * Activity-scoped ride state; most decisions about where to go after a waypoint edit or a back
     * press read its state.value and check for ReservationRouteEdit or ReservationEdit.
     */
    private val reservationViewModel: RideViewModel by activityViewModel()
    /**
     * The deep-link route is read from the activity intent, and the extra is removed at once so it
     * is consumed a single time. A missing extra, or one of another type, passes null as the
     * parameter.
     */
    internal val placeViewModel: HomeSearchViewModel by activityViewModel {
        val route = requireActivity().intent.getSerializableExtra("extra_route") as? TaxiDeepLinkHandler.DeepLinkData
        requireActivity().intent.removeExtra("extra_route")
        parametersOf(route)
    }

    /**
     * The observer runs on every assignment, even of an equal value, and refreshes which box looks
     * active. The waypoint box compares against wayPoints.size + 1, so the list should already
     * hold its new size when `where` is set.
     */
    internal var where: SearchTarget by Delegates.observable<SearchTarget>(SearchTarget.Origin) { _, _, _ ->
        updateSearchTargetActivation()
    }

    /**
     * Filled from ReservationEdit in setupQuickDestinations, or on first use in
     * showReservationDateTime. The locationItemsChanged observer reads it, so it must be set
     * before both ends of the route are known.
     */
    private lateinit var dateTime: ZonedDateTime
    /**
     * Rent hours passed on to option select. They are shown next to the time only for the Variant3
     * reservation state, and stay 0 unless a ReservationEdit state supplied them.
     */
    private var rentTime: Int = 0
    /**
     * Latest camera rotation. It is added to each guide angle so the expected-pickup marker stays
     * aligned with the rotated map.
     */
    private var rotation: Float = 0f
    /**
     * Armed 500 ms after a suggestion-text search. The global layout listener then hides the
     * destination's add-waypoint button once the keyboard is detected, and clears the flag.
     */
    private var pendingKeyboardHide: Boolean = false
    /**
     * Set when a waypoint is added or clicked during a route edit. It stops the waypoint state's
     * completion handler from reopening the waypoint editor on every later arrival.
     */
    private var waypointAdded = false
    /**
     * Current waypoints, in route order. The waypoint activity returns only names, so its results
     * are matched back against this list by name. New additions stop at 5 entries.
     */
    private val wayPoints = ArrayList<LocationItem>()
    /**
     * Last confirmed waypoint list. It is restored when the waypoint activity is cancelled and is
     * seeded from the route-edit state in onViewCreated.
     */
    private val previousWayPoints = ArrayList<LocationItem>()
    /**
     * Text held for the waypoint box while the layout is still moving to the waypoint state.
     */
    internal var pendingText: String = ""
    /**
     * Guide polyline and marker currently on markerLayer. updateGuideOverlays removes and replaces
     * them as a set.
     */
    internal var mapOverlays: List<MapController.MapObject> = emptyList()
    /**
     * Latest result derived from a gate change. Its guide type decides whether camera changes
     * redraw the expected-pickup overlay.
     */
    internal var searchResult: SearchResult? = null
    private lateinit var requestFavoriteSetting: ActivityResultLauncher<FavoriteRegisterContract.Arg>
    /**
     * Looked up by the "search_result" tag in onCreateView, so the inflated layout must already
     * contain that child fragment or the cast fails.
     */
    internal lateinit var searchResultContainer: SearchResultContainerFragment
    /**
     * Created on first use by updateGuideOverlays or by the traffic collector, whichever runs
     * first. Both create it while holding layerMutex, so only one layer is added.
     */
    internal var markerLayer: MapController.MapLayer? = null
    /**
     * Separate layer for gate markers and polygons, created on first use by updateGateMarkers or
     * clearMapOverlays.
     */
    internal var largePoiLayer: MapController.MapLayer? = null
    private var polyline: MapController.MapPolyline? = null
    /**
     * Null until onCreateView binds the inflated root.
     */
    internal var binding: TaxiReservationEditBinding? = null

    /**
     * Throws through requireNotNull if read while binding is still null, for example from a
     * callback that runs before the view exists.
     */
    internal val viewBinding: TaxiReservationEditBinding
        get() = requireNotNull(binding)

    /**
     * Registered during construction, because registerForActivityResult has to be called before
     * the fragment is created.
     */
    private val wayPointLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val selected = ArrayList<LocationItem>()
                val names = result.data?.getStringArrayListExtra("wayPoint_list")
                val isAdd = result.data?.getBooleanExtra("wayPoint_add", false) ?: false
                val isConfirm = result.data?.getBooleanExtra("wayPoint_click_confirm", false) ?: false
                // An add during a route edit marks waypointAdded, so the waypoint state reached
                // next does not relaunch the editor.
                if (isAdd && reservationViewModel.state.value is RideState.ReservationRouteEdit) {
                    waypointAdded = true
                }
                // A null name list leaves everything unchanged.
                if (names != null) {
                    if (names.size > 0) {
                        // Rebuilds the list in the returned order by matching each name to the
                        // first item with that name. Unmatched names are dropped. For example,
                        // names [B, A] over items [A, B, C] give [B, A].
                        names.map { name ->
                            wayPoints.firstOrNull { name == it.name }?.let { selected.add(it) }
                        }
                        // Only a confirmed result becomes the restore point used when the editor
                        // is later cancelled.
                        if (isConfirm) {
                            previousWayPoints.removeAll(previousWayPoints)
                            previousWayPoints.addAll(selected)
                        }
                        wayPoints.removeAll(wayPoints)
                        wayPoints.addAll(selected)
                        // When adding, the counter shows the slot about to be filled: with 2 kept
                        // waypoints it reads 3. Otherwise it shows the kept count.
                        viewBinding.waypoint.decorator = LocationInputBox.Decorator.Counter(
                                if (isAdd) selected.size + 1 else wayPoints.size
                            )
                        viewBinding.waypoint.setLocationText(wayPoints.getLocationText())
                        // Adding clears the box, targets the next slot and starts the waypoint
                        // transition. Editing is switched on here only if the layout already rests
                        // in waypoint; otherwise the transition-complete handler enables it after
                        // 100 ms.
                        if (isAdd) {
                            viewBinding.waypoint.setLocationText("")
                            where = SearchTarget.Waypoint(wayPoints.size + 1)
                            viewBinding.root.transitionToState(R.id.waypoint)
                            if (viewBinding.root.currentState == R.id.waypoint) {
                                viewBinding.waypoint.postDelayed({ viewBinding.waypoint.editing = true }, 100L)
                            }
                        } else {
                            // A position of -1 means no list item was clicked.
                            val clickedItem = result.data?.getStringExtra("wayPoint_click_item") ?: ""
                            val clickedPosition = result.data?.getIntExtra("wayPoint_click_position", -1) ?: -1
                            // Clicking an entry edits that slot. The position is stored as
                            // ReservationWayPointUpdate, so the next pick replaces that index in
                            // launchWayPointEdit and selectOnMap numbers its label from it. The
                            // counter shows position + 1.
                            if (clickedPosition > -1) {
                                if (reservationViewModel.state.value is RideState.ReservationRouteEdit) {
                                    waypointAdded = true
                                }
                                reservationViewModel.setReservationWayPointState(
                                    ReservationWayPoint.ReservationWayPointUpdate(clickedItem, clickedPosition)
                                )
                                where = SearchTarget.Waypoint(wayPoints.size + 1)
                                viewBinding.waypoint.decorator = LocationInputBox.Decorator.Counter(clickedPosition + 1)
                                // In the waypoint state the clicked text is shown at once.
                                // Otherwise it waits in pendingText while the transition starts
                                // with an empty box.
                                if (viewBinding.root.currentState == R.id.waypoint) {
                                    viewBinding.waypoint.editing = false
                                    viewBinding.waypoint.setLocationText(clickedItem)
                                } else {
                                    pendingText = clickedItem
                                    viewBinding.root.transitionToState(R.id.waypoint)
                                    viewBinding.waypoint.editing = false
                                    viewBinding.waypoint.setLocationText("")
                                }
                            } else if (reservationViewModel.state.value is RideState.ReservationRouteEdit) {
                                val callState =
                                    reservationViewModel.state.value as RideState.ReservationRouteEdit
                                if (callState.fromOptionSelect) {
                                    reservationViewModel.moveToOptionSelect(
                                        callState.orig!!,
                                        callState.dest!!,
                                        wayPoints,
                                        callState.reservationTime,
                                        callState.rentTime
                                    )
                                } else if (callState.isPetTaxi) {
                                    reservationViewModel.moveToPetTaxiOptionDetail(
                                        callState.orig,
                                        callState.dest,
                                        callState.isUpdateWayPoint,
                                        callState.selectedPetsList,
                                        wayPoints,
                                        callState.reservationTime,
                                        callState.rentTime
                                    )
                                } else {
                                    reservationViewModel.moveToOptionDetail(
                                        callState.orig!!,
                                        callState.dest!!,
                                        wayPoints,
                                        callState.reservationTime,
                                        callState.rentTime,
                                        callState.isUpdateWayPoint,
                                        callState.rideItem,
                                        callState.isFromBizTap
                                    )
                                }
                            } else {
                                // Outside a route edit, any pending slot update is dropped and the
                                // full route with waypoints is shown.
                                reservationViewModel.setReservationWayPointState(ReservationWayPoint.Empty)
                                viewBinding.root.transitionToState(R.id.search_all)
                            }
                        }
                    } else {
                        // An empty name list means every waypoint was removed.
                        wayPoints.removeAll(wayPoints)
                        // Adding with nothing left opens the input for slot 1 and moves to the
                        // waypoint state.
                        if (isAdd) {
                            showWaypointInput()
                            viewBinding.root.transitionToState(R.id.waypoint)
                        } else if (reservationViewModel.state.value is RideState.ReservationRouteEdit) {
                            val callState =
                                reservationViewModel.state.value as RideState.ReservationRouteEdit
                            if (callState.fromOptionSelect) {
                                reservationViewModel.moveToOptionSelect(
                                    callState.orig!!,
                                    callState.dest!!,
                                    wayPoints,
                                    callState.reservationTime,
                                    callState.rentTime
                                )
                            } else if (callState.isPetTaxi) {
                                reservationViewModel.moveToPetTaxiOptionDetail(
                                    callState.orig,
                                    callState.dest,
                                    callState.isUpdateWayPoint,
                                    callState.selectedPetsList,
                                    wayPoints,
                                    callState.reservationTime,
                                    callState.rentTime
                                )
                            } else {
                                reservationViewModel.moveToOptionDetail(
                                    callState.orig!!,
                                    callState.dest!!,
                                    wayPoints,
                                    callState.reservationTime,
                                    callState.rentTime,
                                    callState.isUpdateWayPoint,
                                    isFromBizTap = callState.isFromBizTap
                                )
                            }
                        } else {
                            // Outside a route edit with no waypoints left, the screen falls back
                            // to the plain origin and destination search.
                            viewBinding.root.transitionToState(R.id.search)
                        }
                    }
                }
            } else {
                // Cancel path: the last confirmed list is restored. The screen then returns to the
                // route-edit caller, or picks search or search_all by whether any waypoints
                // remain.
                wayPoints.removeAll(wayPoints)
                wayPoints.addAll(previousWayPoints)
                if (reservationViewModel.state.value is RideState.ReservationRouteEdit) {
                    val callState = reservationViewModel.state.value as RideState.ReservationRouteEdit
                    if (callState.fromOptionSelect) {
                        reservationViewModel.moveToOptionSelect(
                            callState.orig!!,
                            callState.dest!!,
                            wayPoints,
                            callState.reservationTime,
                            callState.rentTime
                        )
                    } else if (callState.isPetTaxi) {
                        reservationViewModel.moveToPetTaxiOptionDetail(
                            callState.orig,
                            callState.dest,
                            callState.isUpdateWayPoint,
                            callState.selectedPetsList,
                            wayPoints,
                            callState.reservationTime,
                            callState.rentTime
                        )
                    } else {
                        reservationViewModel.moveToOptionDetail(
                            callState.orig!!,
                            callState.dest!!,
                            wayPoints,
                            callState.reservationTime,
                            callState.rentTime,
                            callState.isUpdateWayPoint,
                            isFromBizTap = callState.isFromBizTap
                        )
                    }
                } else if (wayPoints.isEmpty()) {
                    viewBinding.root.transitionToState(R.id.search)
                } else {
                    // The counter shows the restored count, so 2 restored waypoints read 2.
                    viewBinding.waypoint.decorator = LocationInputBox.Decorator.Counter(wayPoints.size)
                    viewBinding.root.transitionToState(R.id.search_all)
                }
            }
        }

    /**
     * A recognised phrase is searched for the current target. A null or empty result instead puts
     * the target's box back into editing after 100 ms, so the user can type.
     */
    private val speechLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(VoiceRecognitionContract()) { text ->
            if (!text.isNullOrEmpty()) {
                requestSearchText(text, where)
            } else {
                val inputBox = when (where) {
                    SearchTarget.Origin -> viewBinding.origin
                    SearchTarget.Destination -> viewBinding.destination
                    is SearchTarget.Waypoint -> viewBinding.waypoint
                }
                inputBox.postDelayed({ inputBox.editing = true }, 100L)
            }
        }

    /**
     * Asks for the microphone with request code 100. Only a grant starts voice search; a denial or
     * "don't ask again" does nothing.
     */
    private val audioPermissionTask: PermissionTask =
        permissionTask(100, listOf(Manifest.permission.RECORD_AUDIO)) {
            onGranted = { startVoiceSearch() }
            onContainsDoNotShowAgain = { }
            onNotGranted = { }
        }

    /**
     * Guards markerLayer. updateGuideOverlays and the traffic collector each remove old overlays
     * and add new ones, and the lock keeps their steps from interleaving across suspension points.
     */
    private val layerMutex = Mutex()
    /**
     * Gate markers currently on largePoiLayer, always cleared and rebuilt together.
     */
    private val markers: MutableList<MapController.MapMarker> = ArrayList()

    /**
     * Lazy because requireContext works only once the fragment is attached.
     */
    internal val gateAdapter by lazy {
        GateAdapter(requireContext())
    }

    /**
     * Bounces the centre pin 8 dp up and back each second, repeating until stopPinGuide ends it.
     * It is lazy because it needs the binding and a context.
     */
    private val pinAnimator by lazy {
        ObjectAnimator.ofPropertyValuesHolder(
            viewBinding.mapCenterMarker,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -requireContext().dpToPx(8).toFloat(), 0f)
        ).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 1_000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
    }

    // Reports the screen bound to the current motion state to the logging observers
    private fun bindMotionLogging(layout: MotionLayout, screens: Map<Int, String>) =
        object : ScreenTrackable, MotionLayout.TransitionListener, View.OnAttachStateChangeListener {
            // A listed state maps to its own screen name, for example large_poi to the large-POI
            // name. Every other state reports the fragment's screenName.
            override val screenName: String
                get() = screens[layout.currentState] ?: this@ReservationEditFragment.screenName

            // Resumed while the layout rests in a listed state, paused in any other.
            override val lifecycle = LifecycleRegistry(this)

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            // Until the first transition completes, the registry stays in its initial state. A
            // state the layout starts in is therefore not reported until the layout transitions
            // into a listed state.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                lifecycle.handleLifecycleEvent(
                    if (screens.containsKey(currentId)) Lifecycle.Event.ON_RESUME else Lifecycle.Event.ON_PAUSE
                )
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }

            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        }.also {
            layout.addTransitionListenerCompat(it)
            layout.addOnAttachStateChangeListener(it)
        }

    /**
     * Names only, in list order. The waypoint activity receives these and returns a subset or a
     * reordering of them.
     */
    private fun getWayPointNames(): List<String> {
        return wayPoints.map { it.name }
    }

    /**
     * Each box's text stream is debounced by 30 ms, reduced to distinct strings and delivered on
     * the main thread. Non-blank text asks for suggestions and blank text shows history.
     * Subscriptions end with the view lifecycle.
     */
    private fun bindSearchInputs() {
        val locationInputChange: (String) -> Unit = { input ->
            if (input.isNotBlank()) {
                searchResultContainer.requestSuggestion(input)
            } else {
                searchResultContainer.requestHistory()
            }
        }

        // All three boxes share one handler, so suggestions go to the single results container
        // whichever box is typing.
        viewBinding.origin.inputTextChanges
            .debounce(30L, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .distinctUntilChanged()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(locationInputChange)
            .bind(viewLifecycleOwner)

        viewBinding.destination.inputTextChanges
            .debounce(30L, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .distinctUntilChanged()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(locationInputChange)
            .bind(viewLifecycleOwner)

        viewBinding.waypoint.inputTextChanges
            .debounce(30L, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .distinctUntilChanged()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(locationInputChange)
            .bind(viewLifecycleOwner)

        // Every mic button runs the audio permission task first; voice search starts only from its
        // onGranted callback.
        val onMicClicked: () -> Unit = { execOrRequestPermissionTask(audioPermissionTask) }
        viewBinding.origin.onMicClicked = onMicClicked
        viewBinding.destination.onMicClicked = onMicClicked
        viewBinding.waypoint.onMicClicked = onMicClicked

        // Runs whenever the origin or destination box changes its editing flag. If any box is
        // editing afterwards and the layout is not already in search, the layout animates to
        // search.
        val editStateChangeListener: (Boolean) -> Unit = {
            if ((viewBinding.origin.editing || viewBinding.destination.editing || viewBinding.waypoint.editing) &&
                viewBinding.root.currentState != R.id.search
            ) {
                lifecycleScope.launch {
                    viewBinding.root.awaitTransitionToState(R.id.search)
                }
            }
        }
        // Each handler searches for the current `where` target, which the click handlers set
        // before editing starts.
        val searchRequested: (LocationInputBox) -> (String) -> Unit = { view ->
            { text -> requestSearchText(text, where) }
        }
        viewBinding.origin.editStateChangeListener = editStateChangeListener
        viewBinding.origin.onSearchRequested = searchRequested(viewBinding.origin)
        viewBinding.destination.editStateChangeListener = editStateChangeListener
        viewBinding.destination.onSearchRequested = searchRequested(viewBinding.destination)
        viewBinding.waypoint.onSearchRequested = searchRequested(viewBinding.waypoint)
    }

    /**
     * Gates page one at a time through the snap helper. A snap is reported only when it lands on a
     * position other than the adapter's current one, which is then marked selected and sent to the
     * view model.
     */
    private fun setupGateList() {
        val gateList = viewBinding.largePoiPanel.gateList
        val snapHelper = PagerSnapHelper()
        val scrollListener = SnapPositionListener(snapHelper) { position ->
            if (position != gateAdapter.currentPosition) {
                gateAdapter.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
                placeViewModel.changeLargePoiGate(gateAdapter.currentGateInfo, true)
            }
        }
        gateList.layoutManager = LinearLayoutManager(requireContext())
        gateList.adapter = gateAdapter
        snapHelper.attachToRecyclerView(gateList)
        gateList.addOnScrollListener(scrollListener)
    }

    /**
     * Back handling depends on the motion state the layout currently rests in.
     */
    private fun setupBackNavigation() {
        val onBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val state = viewBinding.root.currentState
                when (state) {
                    // In search, a focused origin box only loses focus and the keyboard. Otherwise
                    // the callback disables itself and ends the reservation search.
                    R.id.search -> {
                        if (viewBinding.origin.isFocused) {
                            viewBinding.root.requestFocus()
                            viewBinding.root.hideIme()
                        } else {
                            // Once disabled, later back presses reach the dispatcher's other
                            // callbacks instead of this one.
                            isEnabled = false
                            homeViewModel.needToShowZenriRaSelector = false
                            reservationViewModel.finishReservationSearch()
                        }
                    }
                    // From adjust, the screen returns to where the map pick began: waypoint during
                    // a route edit, search_all if waypoints exist, waypoint if a waypoint was
                    // targeted, otherwise search.
                    R.id.adjust -> {
                        when {
                            reservationViewModel.state.value is RideState.ReservationRouteEdit -> {
                                viewBinding.root.transitionToState(R.id.waypoint)
                            }
                            wayPoints.size > 0 -> {
                                viewBinding.root.transitionToState(R.id.search_all)
                            }
                            where is SearchTarget.Waypoint -> {
                                viewBinding.root.transitionToState(R.id.waypoint)
                            }
                            else -> {
                                viewBinding.root.transitionToState(R.id.search)
                            }
                        }
                    }
                    // From waypoint during a route edit, existing waypoints reopen the editor;
                    // with none, the route goes back to its caller. Outside an edit, the editor
                    // opens and the layout switches to search_all 100 ms later behind it.
                    R.id.waypoint -> {
                        if (reservationViewModel.state.value is RideState.ReservationRouteEdit) {
                            if (wayPoints.size > 0) {
                                launchWayPointEdit()
                            } else {
                                val callState =
                                    reservationViewModel.state.value as RideState.ReservationRouteEdit
                                if (callState.fromOptionSelect) {
                                    reservationViewModel.moveToOptionSelect(
                                        callState.orig!!,
                                        callState.dest!!,
                                        wayPoints,
                                        callState.reservationTime,
                                        callState.rentTime
                                    )
                                } else if (callState.isPetTaxi) {
                                    reservationViewModel.moveToPetTaxiOptionDetail(
                                        callState.orig,
                                        callState.dest,
                                        callState.isUpdateWayPoint,
                                        callState.selectedPetsList,
                                        wayPoints,
                                        callState.reservationTime,
                                        callState.rentTime
                                    )
                                } else {
                                    reservationViewModel.moveToOptionDetail(
                                        callState.orig!!,
                                        callState.dest!!,
                                        wayPoints,
                                        callState.reservationTime,
                                        callState.rentTime,
                                        callState.isUpdateWayPoint,
                                        isFromBizTap = callState.isFromBizTap
                                    )
                                }
                            }
                        } else if (wayPoints.size > 0) {
                            launchWayPointEdit()
                            viewBinding.waypoint.postDelayed(
                                { viewBinding.root.transitionToState(R.id.search_all) },
                                100L
                            )
                        } else {
                            wayPoints.clear()
                            viewBinding.root.transitionToState(R.id.search)
                        }
                    }
                    else -> {
                        // Leaving from the large POI state is logged first. Every state not listed
                        // above ends the reservation search.
                        if (viewBinding.root.currentState == R.id.large_poi) {
                            addNewTiaraEventWithSessionId(
                                AnalyticsEvent.NewTiaraEvent(
                                    actionName = "${screenPrefix}_대형POI_뒤로가기",
                                    customProps = mapOf("category" to "live_map"),
                                    sectionName = screenPrefix
                                )
                            )
                        }
                        isEnabled = false
                        homeViewModel.needToShowZenriRaSelector = false
                        reservationViewModel.finishReservationSearch()
                    }
                }
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBack)

        // The up button and the toolbar both dispatch a back press, so they follow the same state
        // rules as the system back.
        viewBinding.up.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        viewBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun observeViewModel() {
        // Updates the home and work buttons and the quick destination list. The adapter cast
        // depends on setupQuickDestinations running first, which the call order in onViewCreated
        // ensures.
        placeViewModel.favoritePlaceUpdated.observe(viewLifecycleOwner) { places ->
            viewBinding.buttonBar.homeInfo = places.home
            viewBinding.buttonBar.workInfo = places.office
            (viewBinding.quickDestinations.adapter as FavoriteQuickDestinationAdapter).favorites = places
        }
        // Acts only in adjust or large_poi. The map re-centres and the panel shows the title and
        // subtitle; an empty subtitle is hidden but keeps its space. The pickup guide is redrawn
        // for an origin, and a null result clears it for other targets.
        placeViewModel.placeChange.observe(viewLifecycleOwner) { place ->
            val state = viewBinding.root.currentState
            if (state == R.id.adjust || state == R.id.large_poi) {
                mapController.center(place.location)
                viewBinding.adjustPanel.title.text = place.title
                viewBinding.adjustPanel.subtitle.isInvisible = place.subtitle.isNullOrEmpty()
                viewBinding.adjustPanel.subtitle.text = place.subtitle
                if (where == SearchTarget.Origin) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        updateGuideOverlays(searchResult)
                    }
                } else {
                    viewLifecycleOwner.lifecycleScope.launch {
                        updateGuideOverlays(null)
                    }
                }
            }
        }
        // A picked waypoint is appended only while fewer than 5 exist. Either way the editor opens
        // with it, and during a slot update launchWayPointEdit moves it into that slot.
        placeViewModel.wayPoint.observe(viewLifecycleOwner) { wayPoint ->
            if (wayPoint == null) return@observe

            val item = wayPoint.toLocationItem()
            if (wayPoints.size < 5) {
                wayPoints.add(item)
            }
            launchWayPointEdit(item)
            viewBinding.waypoint.setInputText("")
        }
        // Redraws the gate markers first and then scrolls the gate list, both in one coroutine
        // tied to the view.
        placeViewModel.largePoiGateChange.observe(viewLifecycleOwner) { pair ->
            if (pair == null) return@observe

            viewLifecycleOwner.lifecycleScope.launch {
                updateGateMarkers(pair.first)
                scrollToGate(pair.first.position)
            }
        }
    }

    /**
     * Quick destinations always set the destination, whatever `where` holds. A home or work chip
     * with no saved place launches favourite registration instead.
     */
    private fun setupQuickDestinations() {
        val adapter = FavoriteQuickDestinationAdapter(
            "",
            { history: SearchHistoryData ->
                getResultHandler(SearchTarget.Destination).invoke(PlaceItem.HistoryDataItem(history))
            },
            { code: PlaceType ->
                lifecycleScope.launchWhenResumed {
                    // Reads the latest cached favourites; launchWhenResumed holds the pick until
                    // the fragment is resumed.
                    val places = placeViewModel.favoritePlaceUpdated.value
                    val place = if (code == PlaceType.HOME) places?.home else places?.office
                    selectPlace(place, getResultHandler(SearchTarget.Destination), code)
                }
            }
        )

        viewBinding.quickDestinations.adapter = adapter
        viewBinding.quickDestinations.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds 16 dp before every item except the first, giving gaps between items without
                // a leading margin.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = requireContext().dpToPx(16)
                }
            }
        })

        placeViewModel.quickSearchHistoryUpdated.observe(viewLifecycleOwner) { histories ->
            adapter.histories = histories
        }
        // When editing an existing reservation, the chosen time and rent hours come from the
        // state. Rent hours are appended only for the Variant3 reservation state.
        if (reservationViewModel.state.value is RideState.ReservationEdit) {
            val callState = reservationViewModel.state.value as RideState.ReservationEdit
            val reservationState = reservationViewModel.reservationState.value
            dateTime = callState.dateTime
            rentTime = callState.rentTime
            viewBinding.taxiReservationDateTimeText.text = dateTime.convertReservationTime() +
                if (reservationState is ServiceMarker.Variant3) " / " + rentTime.getHourString() else ""
        }

        viewBinding.origin.setHint(R.string.base_search_origin)
        viewBinding.destination.setHint(R.string.base_search_dest)
        viewBinding.origin.isActivated = true
        viewBinding.origin.decorator = LocationInputBox.Decorator.DepartureIcon
        viewBinding.destination.decorator = LocationInputBox.Decorator.DestinationIcon

        // Maps the tapped box to a target; any box other than origin or destination targets the
        // next waypoint slot. It then turns on editing and refreshes which box looks active.
        val inputClicker: (LocationInputBox) -> Unit = {
            where = when (it) {
                viewBinding.origin -> SearchTarget.Origin
                viewBinding.destination -> SearchTarget.Destination
                else -> SearchTarget.Waypoint(wayPoints.size + 1)
            }
            viewBinding.root.currentState
            it.editing = true
            updateSearchTargetActivation()
        }
        // The add-waypoint button on destination is hidden when the waypoint box is already
        // visible outside the search state, and offered otherwise.
        viewBinding.origin.setOnClickListener {
            if (viewBinding.waypoint.isVisible && viewBinding.root.currentState != R.id.search) {
                viewBinding.destination.hideCustomRightTextButton()
            } else {
                viewBinding.destination.setCustomRightTextButton(
                    "+" + getString(R.string.taxi_reservation_waypoint_title)
                ) {
                    onAddWaypointClick()
                }
            }
            inputClicker(viewBinding.origin)
        }
        viewBinding.destination.setOnClickListener {
            viewBinding.destination.hideCustomRightTextButton()
            inputClicker(viewBinding.destination)
        }
        // Runs on every layout pass of the root but acts only while pendingKeyboardHide is armed.
        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            viewBinding.root.getWindowVisibleDisplayFrame(rect)
            // The soft keyboard is considered shown once it covers more than 500px
            if (viewBinding.root.height - (rect.bottom - rect.top) > 500 && pendingKeyboardHide) {
                viewBinding.destination.hideCustomRightTextButton()
                pendingKeyboardHide = false
            }
        }
        // Outside search_all the waypoint box is edited inline; in search_all a tap opens the
        // waypoint editor instead.
        viewBinding.waypoint.setOnClickListener {
            if (viewBinding.root.currentState != R.id.search_all) {
                viewBinding.destination.setCustomRightTextButton(
                    "+" + getString(R.string.taxi_reservation_waypoint_title)
                ) {
                    onAddWaypointClick()
                }
                inputClicker(viewBinding.waypoint)
            } else {
                launchWayPointEdit()
            }
        }
    }

    /**
     * Points `where` and the box at the next free slot and clears the box for a new entry. Callers
     * then move the layout to the waypoint state.
     */
    private fun showWaypointInput() {
        where = SearchTarget.Waypoint(wayPoints.size + 1)
        viewBinding.waypoint.isActivated = true
        viewBinding.waypoint.setLocationText("")
        viewBinding.waypoint.setHint(getString(R.string.home_search_stop_point_search))
        // The counter shows the slot being filled. With no waypoints it shows 1, and 2
        // waypoints show 3.
        val position = wayPoints.size + 1
        viewBinding.waypoint.decorator = LocationInputBox.Decorator.Counter(position)
    }

    private fun observeRoute() {
        // Every route change rewrites both boxes, and an origin taken from the current location
        // gets a prefix through formatLocationTitle.
        placeViewModel.routeChange.observe(viewLifecycleOwner) { (origin, destination) ->
            viewBinding.origin.setLocationText(origin?.let { formatLocationTitle(it) })
            viewBinding.destination.setLocationText(destination?.title)

            // With only an origin set, the destination becomes the target. Search states just drop
            // the keyboard, adjust first returns to search_all or search, and any other state
            // centres the map on the origin without changing `where`.
            if (origin != null && destination == null) {
                when (viewBinding.root.currentState) {
                    R.id.search -> {
                        viewBinding.root.requestFocus()
                        viewBinding.root.hideIme()
                        where = SearchTarget.Destination
                    }
                    R.id.search_all -> {
                        viewBinding.root.requestFocus()
                        viewBinding.root.hideIme()
                        where = SearchTarget.Destination
                    }
                    R.id.adjust -> {
                        if (wayPoints.size > 0) {
                            viewBinding.root.transitionToState(R.id.search_all)
                        } else {
                            viewBinding.root.transitionToState(R.id.search)
                        }
                        viewBinding.root.requestFocus()
                        viewBinding.root.hideIme()
                        where = SearchTarget.Destination
                    }
                    else -> {
                        mapController.center(origin.location)
                        viewBinding.root.requestFocus()
                        viewBinding.root.hideIme()
                    }
                }
            } else if (origin == null && destination != null) {
                when (viewBinding.root.currentState) {
                    R.id.search -> {
                        viewBinding.root.requestFocus()
                        viewBinding.root.hideIme()
                        where = SearchTarget.Origin
                    }
                    R.id.search_all -> {
                        viewBinding.root.requestFocus()
                        viewBinding.root.hideIme()
                        where = SearchTarget.Origin
                    }
                    R.id.adjust -> {
                        if (wayPoints.size > 0) {
                            viewBinding.root.transitionToState(R.id.search_all)
                        } else {
                            viewBinding.root.transitionToState(R.id.search)
                        }
                        viewBinding.root.requestFocus()
                        viewBinding.root.hideIme()
                        where = SearchTarget.Origin
                    }
                }
            }
            // With no origin and no reservation state, the origin is filled from the current
            // location.
            if (origin == null && reservationViewModel.reservationState.value == null) {
                lifecycleScope.launch {
                    placeViewModel.requestCurrentLocation(SearchTarget.Origin)
                }
            }
        }
        // Once both ends are known, the screen moves to option select with the current waypoints,
        // dateTime and rentTime, so dateTime must already be initialised.
        placeViewModel.locationItemsChanged.observe(viewLifecycleOwner) { (origin, destination) ->
            if (origin != null && destination != null) {
                reservationViewModel.moveToOptionSelect(origin, destination, wayPoints, dateTime, rentTime)
            }
        }
    }

    /**
     * Below 5 waypoints a new slot opens. At 5 the editor opens instead, and the layout still
     * moves to the waypoint state behind it.
     */
    fun onAddWaypointClick() {
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(actionName = "${screenName}_경유")
        )
        if (wayPoints.size < 5) {
            showWaypointInput()
            viewBinding.root.transitionToState(R.id.waypoint)
        } else {
            launchWayPointEdit()
            viewBinding.waypoint.setInputText("")
            viewBinding.root.transitionToState(R.id.waypoint)
        }
    }

    // Briefly scrolls the quick destinations to the end and back to hint that the list scrolls
    private suspend fun scrollQuickDestinations() {
        // Returns without animating when there is no adapter or no items.
        val adapter = viewBinding.quickDestinations.adapter ?: return
        val itemCount = adapter.itemCount
        if (itemCount < 1) return
        // Each leg waits 500 ms, and the return scroll starts only after the first scroll has
        // settled.
        delay(500L)
        viewBinding.quickDestinations.smoothScrollToPosition(max(itemCount - 1, 0))
        viewBinding.quickDestinations.awaitScroll()
        delay(500L)
        viewBinding.quickDestinations.smoothScrollToPosition(0)
    }

    /**
     * With a pending slot update and an item, the item replaces that slot. For example, [A, B, C]
     * with D appended gives [A, B, C, D]; removing D and setting index 1 gives [A, D, C]. The
     * position must index an entry of the list left after the removal. The update is then cleared
     * and the editor opens with the names.
     */
    private fun launchWayPointEdit(item: LocationItem? = null) {
        if (reservationViewModel.reservationWayPointState.value is ReservationWayPoint.ReservationWayPointUpdate) {
            if (item != null) {
                val position =
                    (reservationViewModel.reservationWayPointState.value as ReservationWayPoint.ReservationWayPointUpdate).position
                val temp = ArrayList<LocationItem>()
                wayPoints.remove(item)
                temp.addAll(wayPoints)
                temp[position] = item
                wayPoints.removeAll(wayPoints)
                wayPoints.addAll(temp)
            }
            reservationViewModel.setReservationWayPointState(ReservationWayPoint.Empty)
        }
        wayPointLauncher.launch(
            ReservationWayPointActivity.reservationWaypointIntent(
                requireContext(),
                ArrayList(getWayPointNames())
            )
        )
    }

    /**
     * Under layerMutex, the previous guide overlays are removed and a line from the result to its
     * pickup point is drawn, plus a rotated marker. ExpectedPickup uses the guide's own location;
     * Gate needs both an angle and the result's expectedPickup, or draws nothing. A null result or
     * any other guide only clears. A guide angle of 30 with a map rotation of 10 draws the marker
     * at 40.
     */
    internal suspend fun updateGuideOverlays(result: SearchResult?) {
        layerMutex.withLock {
            if (markerLayer == null) {
                markerLayer = mapController.addLayer(viewLifecycleOwner)
            }
            val layer = markerLayer ?: return
            mapOverlays.forEach { overlay ->
                when (overlay) {
                    is MapController.MapMarker -> layer.removeMarker(overlay)
                    is MapController.MapPolyline -> layer.removePolyline(overlay)
                }
            }
            val guide = result?.guide
            mapOverlays = when (guide) {
                is Guide.ExpectedPickup -> listOf(
                    layer.addPolyline(
                        listOf(result!!.location, guide.location),
                        MapController.MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE
                    ),
                    layer.addMarker(
                        guide.location,
                        TaxiMarkerFactory(requireActivity()).getExpectedPickup(guide.angle + rotation),
                        48
                    )
                )
                is Guide.Gate -> {
                    val angle = guide.angle
                    if (angle != null) {
                        val expectedPickup = result!!.expectedPickup
                        expectedPickup?.let {
                            listOf(
                                layer.addPolyline(
                                    listOf(result.location, it.location),
                                    MapController.MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE
                                ),
                                layer.addMarker(
                                    it.location,
                                    TaxiMarkerFactory(requireActivity()).getExpectedPickup(angle + rotation),
                                    48
                                )
                            )
                        } ?: emptyList()
                    } else {
                        emptyList()
                    }
                }
                else -> emptyList()
            }
        }
    }

    /**
     * Starts a coroutine on the view scope and returns without waiting. The gate list is filled,
     * and the layout moves to large_poi only when asked.
     */
    internal suspend fun showLargePoi(poi: LargePoi, moveToLargePoi: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            gateAdapter.setData(poi.gateInfos)
            if (moveToLargePoi) {
                viewBinding.root.transitionToState(R.id.large_poi)
            }
        }
    }

    /**
     * Logs the voice search for the current target, then opens the recogniser, whose result
     * speechLauncher handles.
     */
    internal fun startVoiceSearch() {
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenPrefix}_${getTargetLabel(where)}_음성검색",
                sectionName = screenPrefix
            )
        )
        speechLauncher.launch(Unit)
    }

    /**
     * Gives the target segment used inside analytics action names, one per target kind.
     */
    internal fun getTargetLabel(target: SearchTarget): String {
        return when (target) {
            SearchTarget.Origin -> "출발"
            SearchTarget.Destination -> "도착"
            is SearchTarget.Waypoint -> "경유"
        }
    }

    /**
     * The adapter's current item is updated before scrolling, so the snap listener treats the
     * resulting position as already current.
     */
    internal fun scrollToGate(index: Int) {
        gateAdapter.updateCurrentItem(index, GateAdapter.GateState.SELECTED)
        viewBinding.largePoiPanel.gateList.scrollToPosition(index)
    }

    /**
     * Rebuilds every gate marker from the current large POI, with the selected index using the
     * "on" icon. The third argument is 0.9 of the scaled height halved, so a 40 px icon gives 18.
     * Tapping a marker selects its gate.
     */
    internal suspend fun updateGateMarkers(selection: PositionedGate) {
        if (largePoiLayer == null) {
            largePoiLayer = mapController.addLayer(viewLifecycleOwner)
        }
        val layer = largePoiLayer ?: return
        markers.forEach { marker -> layer.removeMarker(marker) }
        markers.clear()
        val largePoi = placeViewModel.largePoiChange.value
        if (largePoi != null) {
            largePoi.gateInfos.forEachIndexed { index, info ->
                val bitmap = BitmapFactory.decodeResource(
                    resources,
                    if (index == selection.position) R.drawable.ic_24_marker_on else R.drawable.ic_24_marker_off
                )
                val scaled = bitmap.scaleForTargetMap(requireContext(), MapType.KAKAO_MAP)
                markers.add(
                    layer.addMarker(info.location, scaled, (scaled.height * 0.9 / 2).toInt()) {
                        placeViewModel.changeLargePoiGate(info, true)
                    }
                )
            }
        }
    }

    /**
     * The guide layer shows only above zoom 15, so zoom 15 itself hides it. It does nothing
     * without a camera or a layer.
     */
    internal suspend fun updateMarkerVisibility() {
        val center = mapController.getCamera() ?: return
        val layer = markerLayer ?: return
        layer.isVisible = center.zoomLevel > 15
    }

    /**
     * The waypoint box is compared against a waypoint target for the next slot: with 2 waypoints
     * that is Waypoint(3).
     */
    internal fun updateSearchTargetActivation() {
        viewBinding.origin.isActivated = where == SearchTarget.Origin
        viewBinding.destination.isActivated = where == SearchTarget.Destination
        viewBinding.waypoint.isActivated = where == SearchTarget.Waypoint(wayPoints.size + 1)
    }

    /**
     * Stops the pin guide, zooms to 18 and picks the pin, label and button text for the target,
     * then suspends until the adjust state is reached. It centres on the place, waits for the
     * adjust button, and passes the awaited placeChange value to the target's handler.
     */
    internal suspend fun selectOnMap(place: PlaceItem, target: SearchTarget) {
        stopPinGuide()
        mapController.setZoomLevel(18)
        updateMarkerVisibility()
        val (pinResId, markerTextResId, adjustText) = when (target) {
            SearchTarget.Origin -> Triple<Int, Int, Any>(
                R.drawable.im_pin_start_on,
                R.string.taxi_origin,
                R.string.base_search_set_origin
            )
            SearchTarget.Destination -> Triple<Int, Int, Any>(
                R.drawable.im_pin_end_on,
                R.string.taxi_destination,
                R.string.base_search_set_destination
            )
            is SearchTarget.Waypoint -> {
                // A pending slot update numbers the label from its position; otherwise it numbers
                // from the list size. With 2 waypoints and no update, it reads waypoint 3.
                val position =
                    if (reservationViewModel.reservationWayPointState.value is ReservationWayPoint.ReservationWayPointUpdate) {
                        (reservationViewModel.reservationWayPointState.value as ReservationWayPoint.ReservationWayPointUpdate).position
                    } else {
                        wayPoints.size
                    }
                val number = position + 1
                Triple<Int, Int, Any>(
                    R.drawable.im_pin_stopover_on,
                    R.string.taxi_reservation_waypoint_title,
                    format(R.string.wheel_set_nth_waypoint, requireContext(), "number" to number)
                )
            }
        }
        viewBinding.mapCenterMarker.setBackgroundResource(pinResId)
        viewBinding.markerText.setText(markerTextResId)
        // The third value is a formatted string for waypoints and a string resource id otherwise,
        // which is why the two branches set the text differently.
        if (target is SearchTarget.Waypoint) {
            viewBinding.adjustPanel.adjust.text = adjustText.toString()
        } else {
            viewBinding.adjustPanel.adjust.setText(adjustText as Int)
        }
        viewBinding.root.awaitTransitionToState(R.id.adjust)
        placeViewModel.changeAdjustCenter(place)
        viewBinding.adjustPanel.adjust.awaitOnClick()
        val selected = placeViewModel.placeChange.awaitValue()
        getResultHandler(target).invoke(selected)
    }

    /**
     * Tells the map which area panels cover. The Rect is used as insets: the top is the status bar
     * height and the bottom is the height of the bar or panel shown in that state. For example, a
     * 63 px status bar and a 400 px adjust panel give Rect(0, 63, 0, 400). Other states leave the
     * map's rect as it was.
     */
    private fun updateVisibleRect(@IdRes at: Int) {
        val r = when (at) {
            R.id.enter -> {
                Rect(
                    0,
                    viewBinding.statusBar.height,
                    0,
                    viewBinding.navigationBar.height
                )
            }
            R.id.adjust -> {
                Rect(
                    0,
                    viewBinding.statusBar.height,
                    0,
                    viewBinding.adjustPanel.root.height
                )
            }
            R.id.large_poi -> {
                Rect(
                    0,
                    viewBinding.statusBar.height,
                    0,
                    viewBinding.largePoiPanel.root.height
                )
            }
            else -> return
        }

        mapController.setVisibleRect(r)
    }

    /**
     * Hides the keyboard and runs the search, then writes the query into the target box so the box
     * matches the results, as after voice input.
     */
    private fun requestSearchText(query: String, target: SearchTarget) {
        viewBinding.root.hideIme()
        searchResultContainer.requestSearch(query)

        val targetView = when (target) {
            SearchTarget.Origin -> viewBinding.origin
            SearchTarget.Destination -> viewBinding.destination
            is SearchTarget.Waypoint -> viewBinding.waypoint
        }

        targetView.setInputText(query)
    }

    /**
     * Items from the current location read as the prefix, a colon and the title; every other
     * source shows the title alone.
     */
    private fun formatLocationTitle(item: PlaceItem): String {
        return buildString {
            when (item.from) {
                PlaceItem.PlaceSource.CURRENT_LOCATION -> {
                    append(getString(R.string.base_current_location_prefix))
                    append(": ")
                }
                else -> {
                }
            }
            append(item.title)
        }
    }

    /**
     * Clears polygons, the stored polyline and all gate markers from largePoiLayer, creating the
     * layer first if none exists.
     */
    internal suspend fun clearMapOverlays() {
        if (largePoiLayer == null) {
            largePoiLayer = mapController.addLayer(viewLifecycleOwner)
        }
        val layer = largePoiLayer ?: return
        layer.removeAllPolygon()
        polyline?.let {
            layer.removePolyline(it)
        }
        markers.forEach { marker -> layer.removeMarker(marker) }
        markers.clear()
    }

    /**
     * A saved favourite goes straight to the callback. A missing one opens registration for that
     * type and the current category; a successful registration refreshes favourites, and the user
     * then picks again.
     */
    internal fun selectPlace(place: FavoritePlace?, callback: (PlaceItem) -> Unit, type: PlaceType) {
        if (place != null) {
            callback.invoke(PlaceItem.FavoritePlaceItem(place))
        } else {
            requestFavoriteSetting.launch(
                FavoriteRegisterContract.fromProduct(type, homeViewModel.currentCategory)
            )
        }
    }

    /**
     * Shortcut buttons resolve against the current `where`. Home and work share onShortcutClick,
     * which logs only when a type is given.
     */
    private fun createPlaceSearchButtonListener() = object : PlaceSearchButtonBar.OnItemClickListener {
        private fun onShortcutClick(place: FavoritePlace?, type: String?, presetType: PlaceType) {
            selectPlace(place, getResultHandler(where), presetType)
            if (type == null) return
            addNewTiaraEventWithSessionId(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "${screenPrefix}_${getTargetLabel(where)}_숏컷",
                    customProps = mapOf("type" to type),
                    sectionName = screenPrefix
                )
            )
        }

        // The current-location request waits until the fragment is resumed, and is logged with the
        // type "current".
        override fun onCurrentLocationClick() {
            lifecycleScope.launchWhenResumed {
                placeViewModel.requestCurrentLocation(where)
            }
            addNewTiaraEventWithSessionId(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "${screenPrefix}_${getTargetLabel(where)}_숏컷",
                    customProps = mapOf("type" to "current"),
                    sectionName = screenPrefix
                )
            )
        }

        override fun onHomeClick(item: FavoritePlace?) {
            onShortcutClick(item, "home", PlaceType.HOME)
        }

        // A map pick starts from the current camera position and its zoom converted by
        // convertToV1ZoomLevel. With no camera, nothing happens.
        override fun onMapClick() {
            lifecycleScope.launch {
                val camera = mapController.getCamera() ?: return@launch
                selectOnMap(
                    PlaceItem.ZoomLocationItem(
                        camera.location,
                        convertToV1ZoomLevel(camera.zoomLevel),
                        PlaceItem.PlaceSource.MAP
                    ),
                    where
                )
            }
        }

        override fun onWorkClick(item: FavoritePlace?) {
            onShortcutClick(item, "work", PlaceType.OFFICE)
        }
    }

    /**
     * Every pick goes to the handler for the current `where`. The map variants run selectOnMap so
     * the user can refine the point first.
     */
    private fun createSearchResultContainerListener(root: View) = object : SearchResultContainerFragment.ResultListener {
        override fun onClickFavoriteItem(item: FavoritePlace) {
            getResultHandler(where).invoke(PlaceItem.FavoritePlaceItem(item))
        }

        override fun onClickFavoriteMap(item: FavoritePlace) {
            lifecycleScope.launch {
                selectOnMap(PlaceItem.FavoritePlaceItem(item), where)
            }
        }

        // Logs a 1-based position, so the first history row is sent as "1".
        override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
            getResultHandler(where).invoke(PlaceItem.HistoryDataItem(item))
            addNewTiaraEventWithSessionId(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "${screenPrefix}_${getTargetLabel(where)}_이력",
                    customProps = mapOf("id" to (position + 1).toString()),
                    sectionName = screenPrefix
                )
            )
        }

        override fun onClickHistoryMap(item: SearchHistoryData) {
            lifecycleScope.launch {
                selectOnMap(PlaceItem.HistoryDataItem(item), where)
            }
        }

        override fun onClickSearchItem(item: SearchResult) {
            addNewTiaraEventWithSessionId(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "${screenPrefix}_${getTargetLabel(where)}_검색",
                    sectionName = screenPrefix
                )
            )
            getResultHandler(where).invoke(PlaceItem.ResultItem(item))
        }

        override fun onClickSearchMap(item: SearchResult) {
            lifecycleScope.launch {
                selectOnMap(PlaceItem.ResultItem(item), where)
            }
        }

        // Offers the add-waypoint button again and hides the keyboard before applying the
        // suggested place.
        override fun onClickSuggestionPlace(item: SearchResult.Place) {
            viewBinding.destination.setCustomRightTextButton(
                "+" + getString(R.string.taxi_reservation_waypoint_title)
            ) {
                onAddWaypointClick()
            }
            root.hideIme()
            addNewTiaraEventWithSessionId(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "${screenPrefix}_${getTargetLabel(where)}_장소순간검색",
                    sectionName = screenPrefix
                )
            )
            getResultHandler(where).invoke(PlaceItem.ResultItem(item))
        }

        // Runs a full search for the suggested text and arms pendingKeyboardHide 500 ms later, so
        // the layout listener can hide the button once the keyboard is up.
        override fun onClickSuggestionText(text: String) {
            viewBinding.destination.setCustomRightTextButton(
                "+" + getString(R.string.taxi_reservation_waypoint_title)
            ) {
                onAddWaypointClick()
            }
            requestSearchText(text, where)
            viewBinding.destination.postDelayed({
                pendingKeyboardHide = true
            }, 500L)
        }

        override fun onFavoriteChange() {
            placeViewModel.refreshFavorite()
        }

        override fun onHistoryChange() {
            placeViewModel.refreshHistory()
        }

        override fun onClickRecommendItem(position: Int, item: RecommendPlace) {
        }

        override fun onClickRecommendMap(position: Int, item: RecommendPlace) {
        }
    }

    /**
     * Records that the guide was shown, ends the bounce and resets the label to the origin text;
     * selectOnMap then replaces the label for its target.
     */
    private fun stopPinGuide() {
        homeViewModel.markGuideShown()
        pinAnimator.end()
        viewBinding.markerText.setText(R.string.taxi_origin)
    }

    /**
     * Returns bound references to the view model setters, so every result source ends in one of
     * three entry points.
     */
    internal fun getResultHandler(target: SearchTarget): (PlaceItem) -> Unit {
        return when (target) {
            SearchTarget.Origin -> placeViewModel::setOrigin
            SearchTarget.Destination -> placeViewModel::setDestination
            is SearchTarget.Waypoint -> placeViewModel::setWayPoint
        }
    }

    /**
     * Clears any pending waypoint slot update and shows the reservation time. dateTime is chosen
     * only once: the route-edit time or now, the edit-state time, or now. Rent hours are appended
     * only for Variant3.
     */
    private fun showReservationDateTime() {
        reservationViewModel.setReservationWayPointState(ReservationWayPoint.Empty)
        viewBinding.taxiReservationDateTimeText.isVisible = true
        val reservationState = reservationViewModel.reservationState.value
        if (!::dateTime.isInitialized) {
            dateTime = when (val state = reservationViewModel.state.value) {
                is RideState.ReservationRouteEdit -> state.reservationTime ?: ZonedDateTime.now()
                is RideState.ReservationEdit -> state.dateTime
                else -> ZonedDateTime.now()
            }
        }
        viewBinding.taxiReservationDateTimeText.text = dateTime.convertReservationTime() +
            if (reservationState is ServiceMarker.Variant3) " / " + rentTime.getHourString() else ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is set before super.onCreate because fragments restored from saved state,
        // such as "search_result", are rebuilt during that call. Setting it later would leave them
        // built without these SearchArgs.
        childFragmentManager.fragmentFactory = SearchResultFragmentFactory(
            SearchArgs("TAXI", true, FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none))
        )
        super.onCreate(savedInstanceState)
        // On a successful registration, favourites refresh once the fragment is resumed. Any other
        // result is ignored.
        requestFavoriteSetting = registerForActivityResult(FavoriteRegisterContract()) { result ->
            if (result is FavoriteRegisterContract.ParseResult.Success) {
                lifecycleScope.launchWhenResumed {
                    placeViewModel.refreshFavorite()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.taxi_fragment_reservation_edit, container, false)
        binding = TaxiReservationEditBinding.bind(root)
        viewBinding.buttonBar.onItemClickListener = createPlaceSearchButtonListener()
        // The results fragment must already exist once inflation finishes, since the cast here is
        // not nullable.
        searchResultContainer = childFragmentManager.findFragmentByTag("search_result") as SearchResultContainerFragment
        searchResultContainer.onChangeListener = createSearchResultContainerListener(root)
        // Idle shows the button bar and divider, a search shows them only when it has no results,
        // and suggestions hide them. Any other screen keeps their current visibility.
        searchResultContainer.onScreenUpdated = { screen ->
            val (buttonBarVisible, dividerVisible) = when (screen) {
                SearchResultContainerFragment.ScreenState.Idle -> true to true
                is SearchResultContainerFragment.ScreenState.Search -> screen.isEmpty to screen.isEmpty
                SearchResultContainerFragment.ScreenState.Suggestion -> false to false
                else -> viewBinding.buttonBar.isVisible to viewBinding.buttonBarDivider.isVisible
            }
            viewBinding.buttonBar.isVisible = buttonBarVisible
            viewBinding.buttonBarDivider.isVisible = dividerVisible
        }
        return root
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets size the status and navigation bar views and pad the results, adjust and
        // large-POI panels at the bottom. The insets are returned unconsumed so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { _, insets ->
            val top = insets.getSystemBarAndImeInsets().top
            val bottom = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
            ).bottom
            val root = viewBinding.root
            // Waits for layout and then bakes the status bar height into the enter constraint set
            // with updateState, so later transitions back to enter keep that height.
            root.doOnLayout {
                val enter = R.id.enter
                val constraintSet = ConstraintSet().apply {
                    clone(root.getConstraintSet(enter))
                    constrainHeight(R.id.status_bar, top)
                    applyTo(root)
                }
                root.updateState(enter, constraintSet)
            }
            viewBinding.statusBar.minimumHeight = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
            ).top
            viewBinding.navigationBar.minimumHeight = bottom
            searchResultContainer.view?.updatePadding(bottom = bottom)
            viewBinding.adjustPanel.root.updatePadding(bottom = bottom)
            viewBinding.largePoiPanel.root.updatePadding(bottom = bottom)
            insets
        }
        // During a route edit, the incoming waypoints become the restore point used when the
        // editor is cancelled.
        if (reservationViewModel.state.value is RideState.ReservationRouteEdit) {
            val callState = reservationViewModel.state.value as RideState.ReservationRouteEdit
            previousWayPoints.addAll(callState.wayPointLocationSource)
        }
        // Registers motion-based screen logging, in which only large_poi is reported as a screen
        // of its own.
        bindMotionLogging(viewBinding.root, mapOf(R.id.large_poi to "${screenPrefix}_대형POI"))
            .registerLoggingObserver(TaxiPlugin.analytics)

        // After every completed transition, the visible rect is refreshed, the keyboard hidden,
        // the camera reset and the zoom set to 18. The large_poi branch overrides the zoom to 17.
        viewBinding.root.onTransitionComplete().onEach {
            updateVisibleRect(viewBinding.root.currentState)
            viewBinding.root.hideIme()
            mapController.resetCamera(false)
            mapController.setCustomZoomLevel(18)
            mapController.setZoomLevel(18)
            when (viewBinding.root.currentState) {
                R.id.search -> {
                    // A destination target is kept; any other target, a waypoint included, falls
                    // back to the origin.
                    if (where !is SearchTarget.Destination) {
                        where = SearchTarget.Origin
                    }
                    viewBinding.destination.setCustomRightTextButton(
                        "+" + getString(R.string.taxi_reservation_waypoint_title)
                    ) {
                        onAddWaypointClick()
                    }
                    searchResultContainer.requestHistory()
                    showReservationDateTime()
                }
                // The waypoint box shows the count and the joined names. The target becomes the
                // destination when an origin is already known, and the origin otherwise.
                R.id.search_all -> {
                    viewBinding.waypoint.decorator = LocationInputBox.Decorator.Counter(wayPoints.size)
                    placeViewModel.locationItemsChanged.value?.first?.let {
                        where = SearchTarget.Destination
                    } ?: run {
                        where = SearchTarget.Origin
                    }
                    viewBinding.waypoint.setLocationText(wayPoints.getLocationText())
                    viewBinding.root.requestFocus()
                    showReservationDateTime()
                    viewBinding.waypoint.isVisible = true
                    viewBinding.destination.hideCustomRightTextButton()
                }
                // During a route edit with incoming waypoints and nothing added yet, the editor
                // reopens automatically. Outside an edit, the date label shows the waypoint title.
                // Editing starts 100 ms later in both cases.
                R.id.waypoint -> {
                    viewBinding.taxiReservationDateTimeText.isVisible = true
                    if (reservationViewModel.state.value is RideState.ReservationRouteEdit) {
                        val callState = reservationViewModel.state.value as RideState.ReservationRouteEdit
                        if (callState.wayPointLocationSource.isNotEmpty() && !waypointAdded) {
                            launchWayPointEdit()
                            viewBinding.waypoint.setInputText("")
                        }
                    } else {
                        viewBinding.taxiReservationDateTimeText.text =
                            getString(R.string.taxi_reservation_waypoint_title)
                    }
                    viewBinding.waypoint.postDelayed({ viewBinding.waypoint.editing = true }, 100L)
                }
                R.id.large_poi -> {
                    mapController.setCustomZoomLevel(17)
                    mapController.setZoomLevel(17)
                }
            }
            // selectOnMap changes the pin and marker visibility, so every state other than adjust
            // puts them back.
            if (viewBinding.root.currentState != R.id.adjust) {
                updateMarkerVisibility()
                viewBinding.mapCenterMarker.setBackgroundResource(R.drawable.im_pin_start_on)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Traffic polylines from the last fetch, captured by the collector below and replaced on
        // each new result.
        var trafficOverlays: List<MapController.MapObject> = emptyList()
        // Each origin change fetches traffic events near it. mapLatest cancels a fetch still
        // running when the origin changes again, and an equal event list is not redrawn. A null
        // origin yields null, which clears the overlays.
        placeViewModel.routeChange.asFlow()
            .mapLatest { (origin, _) -> origin?.let { placeViewModel.fetchTrafficEvents(it.location) } }
            .distinctUntilChanged()
            .onEach { events: List<TrafficEvent>? ->
                if (viewBinding.root.currentState != R.id.search) {
                    // Drawing waits until the layout has reached the search state.
                    viewBinding.root.awaitTransitionComplete(R.id.search)
                }
                layerMutex.withLock {
                    if (markerLayer == null) {
                        markerLayer = mapController.addLayer(viewLifecycleOwner)
                    }
                    val layer = markerLayer ?: return@withLock
                    trafficOverlays.forEach { overlay ->
                        when (overlay) {
                            is MapController.MapMarker -> layer.removeMarker(overlay)
                            is MapController.MapPolyline -> layer.removePolyline(overlay)
                        }
                    }
                    // Each event link with at least two points becomes a traffic polyline. Links
                    // with 1, 3 and 2 points give 2 polylines.
                    trafficOverlays = if (!events.isNullOrEmpty()) {
                        events.flatMap { it.links }
                            .map { it.points }
                            .filter { it.size > 1 }
                            .map { layer.addPolyline(it, MapController.MapPolyline.PolylinePattern.TRAFFIC_EVENT) }
                    } else {
                        emptyList()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Panel heights can change on any layout pass, so the visible rect is recomputed each
        // time.
        viewBinding.root.onGlobalLayout().onEach {
            updateVisibleRect(viewBinding.root.currentState)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        lifecycleScope.launchWhenResumed {
            // The hint scroll runs only when the guide flag is true, and only once search is
            // reached.
            if (!homeViewModel.showGuide.awaitValue()) return@launchWhenResumed
            viewBinding.root.awaitTransitionComplete(R.id.search)
            scrollQuickDestinations()
        }

        // Records the rotation and shows the compass when the map is rotated or tilted. The guide
        // is redrawn only in adjust with an origin target and an ExpectedPickup guide, so its
        // marker follows the rotation.
        mapController.onCameraChange(false).distinctUntilChanged().onEach { camera ->
            rotation = camera.rotation.value
            val showCompass = camera.rotation.value != 0.0f || camera.tilt.value != 0.0f
            mapController.setCompassPositionAboveView(viewBinding.centerCurrentLocation)
            mapController.setShowCompass(showCompass)
            if (viewBinding.root.currentState != R.id.adjust || where != SearchTarget.Origin) {
                return@onEach
            }
            if (searchResult?.guide !is Guide.ExpectedPickup) {
                return@onEach
            }
            updateGuideOverlays(searchResult)
            updateMarkerVisibility()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        mapController.onCameraChange().onEach { camera ->
            val largePoi = placeViewModel.largePoiChange.awaitValue()
            if (camera.location.geometryContainsLocation(largePoi?.boundary)) {
                if (largePoi != null) {
                    val nearestGate = largePoi.gateInfos.minByOrNull {
                        camera.location.getDistanceMeter(it.location)
                    }
                    if (nearestGate != null) {
                        placeViewModel.changeLargePoiGate(nearestGate)
                    }
                }
            } else {
                val currentState = viewBinding.root.currentState
                if ((currentState == R.id.adjust || currentState == R.id.large_poi) &&
                    camera.gesture == GestureType.Pan
                ) {
                    placeViewModel.changeAdjustCenter(
                        PlaceItem.ZoomLocationItem(
                            camera.location,
                            convertToV1ZoomLevel(camera.zoomLevel),
                            PlaceItem.PlaceSource.MAP
                        )
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // In adjust or large_poi, the current location is requested for the target once resumed.
        // The zoom returns to 18 in every state.
        viewBinding.centerCurrentLocation.setOnClickListener {
            val currentState = viewBinding.root.currentState
            if (currentState == R.id.adjust || currentState == R.id.large_poi) {
                lifecycleScope.launchWhenResumed {
                    placeViewModel.requestCurrentLocation(where)
                }
            }
            mapController.setZoomLevel(18)
        }

        // Each gate change is turned into a search result, stored, and used to redraw the guide. A
        // null gate yields a null result, which clears the guide.
        placeViewModel.gateChange.asFlow()
            .mapLatest { gate -> gate?.getSearchResult() }
            .onEach { result ->
                searchResult = result
                updateGuideOverlays(result)
                updateMarkerVisibility()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // setupQuickDestinations must run before observeViewModel, because the favourites observer
        // casts the adapter it installs.
        setupBackNavigation()
        setupQuickDestinations()
        setupGateList()
        observeViewModel()
        observeRoute()
        bindSearchInputs()
        // A route edit loads its waypoints and opens the next slot. The waypoint state's
        // completion handler may then reopen the editor.
        if (reservationViewModel.state.value is RideState.ReservationRouteEdit) {
            val callState = reservationViewModel.state.value as RideState.ReservationRouteEdit
            wayPoints.addAll(ArrayList(callState.wayPointLocationSource))
            showWaypointInput()
            viewBinding.root.transitionToState(R.id.waypoint)
        }
    }

    /**
     * Suspends until the layout is back in the enter state, so the host can wait before leaving.
     */
    override suspend fun startExitTransition() {
        viewBinding.root.awaitTransitionToState(R.id.enter)
    }
}
