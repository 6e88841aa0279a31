/*
 * Drives editing of one ride point (origin, destination or waypoint) on a map screen whose root
 * MotionLayout moves between the in, search, adjust, origin_confirm and large_poi states.
 * onViewCreated passes the current RideState.Edit to applySearchState, which fills the input box
 * and wires observers on the activity-scoped HomeSearchViewModel, the RideViewModel and the map
 * camera. A chosen place travels as a PlaceItem through createSearchHandler into
 * HomeSearchViewModel, whose LiveData then redraws map layers, fills the panels and commits
 * changes to RideViewModel. selectTarget and awaitOriginSelection suspend through a transition, a
 * button click and an awaited value before committing. Map layers are created lazily and dropped
 * with the binding in onDestroyView.
 */
package com.kakao.taxi.ui.home
import kotlinx.coroutines.launch
import app.map.marker.scaleForTargetMap

import app.rx.visible

import com.kakao.t.library.core.model.SearchResultItem


import android.Manifest
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import app.biz.convert.BizService
import app.taxi.binding.TaxiFragmentEditBinding
import app.taxi.call.AppointedReservationTargetLocation
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.taxi.ui.base.BaseFragment
import app.di24.KoinProvider
import app.keyboard.addTransitionListenerCompat
import kotlinx.coroutines.sync.Mutex
import app.location5.BuildInfo
import app.navigation.FavoriteRegisterContract
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import app.taxi.payment.ExitTransitionStarter
import app.taxi.payment.TaxiCallViewModel
import app.reservation.RideViewModel
import app.selection.GateAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.taxi.model.copyWith
import com.kakao.vectormap.GestureType
import com.kakao.taxi.R
import app.keyboard.hideIme
import events.onGlobalLayout
import events.onTransitionComplete
import app.dialog.standardDialog
import app.ui.util.showSafely
import app.kakaomap2.convertToV1ZoomLevel
import app.reservation.RideState
import app.util.toast
import app.location8.geometryContainsLocation
import app.location8.getDistanceMeter
import app.location8.getSearchResult
import livedata.ext.awaitValue
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.addNewTiaraEventWithSessionId
import app.taxi.tiara.announceDescription
import analytics2.AnalyticsEvent
import analytics2.ScreenType
import timber.log.Timber
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.core.ui.time_picker.SnapPositionListener
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import java.util.concurrent.TimeUnit
import app.retry.TaxiCallRepository
import app.resources3.ViewIds
import io.reactivex.android.schedulers.AndroidSchedulers
import app.location8.setOnItemClickListener
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.animation2.TaxiMarkerFactory
import await.awaitOnClick
import events.awaitTransitionToState
import app.ui.util.getSystemBarAndImeInsets
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.kakao.t.library.core.model.LargePoi
import app.dialog.ImageSource
import app.map.marker.MapType
import app.call.session.LocalUserPrefs
import app.reservation.RideState.Edit.EditTarget
import app.taxi.payment.PositionedGate
import app.taxi.payment.PaymentViewModel3
import android.graphics.Rect
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.taxi.model.LocationItem
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.ui.util.format
import app.resources3.StringResourceIds
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.TiaraEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.navigation.VoiceRecognitionContract
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import app.search.args.SearchResultFragmentFactory
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.taxi.TaxiPlugin
import favorite.FavoriteDisplayPreference
import favorite.RecommendPlace

/**
 * The map controller arrives through the constructor and is exposed again as controller and map,
 * so every map call in this class goes to the same instance. Because the fragment has no
 * no-argument constructor, the Android fragment framework can only re-create it through a
 * FragmentFactory that supplies this argument.
 */
class EditFragment(val mapController: MapController) : BaseFragment(), ExitTransitionStarter, KoinProvider {
    /**
     * Copied from state.isOriginConfirm in applySearchState. It gates the origin proximity dialog
     * in the routeChange observer, the one-shot origin-confirm analytics call and the first-time
     * frequent-location dialog, and it is passed into the expected-pickup marker image.
     */
    private var isSearchEnabled: Boolean = false
    private var isFinished: Boolean = false
    lateinit var searchTarget: SearchTarget
    /**
     * Latest camera rotation, recorded by the distinct camera-change flow; updateGuideOverlays
     * adds it to the guide angle when building the expected-pickup marker, which is why that flow
     * redraws the overlay whenever the camera changes under an ExpectedPickup guide.
     */
    private var compassRotation = 0F
    /**
     * Turns true only when the user pans the map while in origin_confirm, and is passed to
     * originConfirmEvent after the confirm button is clicked in awaitOriginSelection.
     */
    private var cameraMoved: Boolean = false
    /**
     * The guide polyline and marker currently on mapLayer; updateGuideOverlays removes these and
     * stores the replacement list under the mutex, so at most one guide set is drawn at a time.
     */
    private var historyItems: List<MapController.MapObject> = emptyList()

    /**
     * Layer used only by resetMapLayer, created there on first need and set to null in
     * onDestroyView along with the other layers.
     */
    var map2: MapController.MapLayer? = null
    lateinit var searchResultContainer: SearchResultContainerFragment

    internal val settings: BizService by inject()
    /**
     * Last search result taken from gateChange, or from placeChange when it has no large POI. The
     * camera flow redraws from it when its guide is ExpectedPickup, and it accompanies both
     * origin-confirm analytics calls.
     */
    internal var searchResult: SearchResult? = null
    internal var _binding: TaxiFragmentEditBinding? = null
    internal val binding: TaxiFragmentEditBinding get() = requireNotNull(_binding)
    /**
     * Set by updateGuideOverlays to the expected pickup location of the last guide drawn, and to
     * null for a Gate guide without an expected pickup.
     */
    private var currentLocation: Location? = null
    /**
     * Becomes true once a frequent location has been applied as the adjust centre, either directly
     * in recenterIfMoved or through showFrequentLocationDialog. The originChange observer only
     * recentres after it is true, and the placeChange traffic flow only recentres while it is
     * false.
     */
    private var frequentLocationApplied = false
    /**
     * Layer shared by ensureMarkerLayer and updateGuideOverlays; each creates it on first need
     * inside the mutex, so two coroutines cannot add two layers.
     */
    internal var mapLayer: MapController.MapLayer? = null
    private var markers: MutableList<MapController.MapObject> = ArrayList()
    /**
     * Markers that resetMapLayer removes from map2 before clearing the list.
     */
    private var markers2: MutableList<MapController.MapMarker> = ArrayList()

    /**
     * Fragment-scoped holder of the edit target and its location, copied from RideState.Edit in
     * applySearchState and again on every later Edit state; selectTarget and awaitOriginSelection
     * read its target to decide which setter commits the place.
     */
    internal val routeModel: AppointedReservationTargetLocation by viewModel()
    private val rideViewModel: RideViewModel by activityViewModel()
    private val buildInfo: BuildInfo by inject()

    /**
     * Picks the HomeSearchViewModel setter matching the target and returns it as a function
     * reference, so callers pass any PlaceItem and it lands on origin, destination or waypoint;
     * every waypoint index goes to the same setWayPoint.
     */
    fun createSearchHandler(where: SearchTarget): (PlaceItem) -> Unit {
        val instance: (PlaceItem) -> Unit = when (where) {
            SearchTarget.Origin -> { routeState::setOrigin }
            SearchTarget.Destination -> { routeState::setDestination }
            is SearchTarget.Waypoint -> { routeState::setWayPoint }
        }
        return instance
    }

    // Follows the motion layout's transitions and unregisters itself once the layout leaves the window.
    private fun MotionLayout.attachTransitionListener(stateMap: Map<Int, String>) =
        object : MotionLayout.TransitionListener, View.OnAttachStateChangeListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {}

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                this@attachTransitionListener.removeTransitionListener(this)
                this@attachTransitionListener.removeOnAttachStateChangeListener(this)
            }
        }.also { listener ->
            addTransitionListenerCompat(listener)
            // Registering the same object as an attach-state listener is what lets
            // onViewDetachedFromWindow run and remove both registrations.
            addOnAttachStateChangeListener(listener)
        }

    /**
     * Fragment-scoped view model supplying the biz selection (zenriRaChanged, isFromBizTap),
     * callProperties, the origin-destination proximity check and a network error signal.
     */
    private val searchViewModel: TaxiCallViewModel by viewModel()
    /**
     * One adapter serves both the accessibility gate list and the paged gate list. It is created
     * lazily on first access because requireContext throws before the fragment is attached, and it
     * holds the currentPosition that every selection handler compares against.
     */
    internal val contextHelper: GateAdapter by lazy {
        GateAdapter(requireContext())
    }
    /**
     * Permission task for RECORD_AUDIO: once granted it sends the voice-search analytics event and
     * launches voice recognition, and either refusal callback shows an information dialog with the
     * same message. onRequestPermissionsResult hands every result to it.
     */
    private val dispatcher = permissionTask(
            100,
            listOf(
                    Manifest.permission.RECORD_AUDIO
            )
    ) {
        onGranted = { sendTiaraSearchEvent() }
        onContainsDoNotShowAgain = { showDoNotShowAgainInfoDialog(getString(StringIds.home_voice_search_no_permission)) }
        onNotGranted = { showNotGrantedInfoDialog(getString(StringIds.home_voice_search_no_permission)) }
    }

    /**
     * Serialises creation of mapLayer, currentLayer and frequentLayer and the remove-then-add of
     * their objects. Kotlin's Mutex is not reentrant, so code holding it must not call another
     * function that locks it again.
     */
    private val mutex = Mutex()

    /**
     * Evaluated once, on first use; a later change of selectedTaxiItem does not change the label
     * used in analytics names.
     */
    internal val itemLabel by lazy {
        if (searchViewModel.selectedTaxiItem.value == null) "아이템" else "아이템디테일"
    }

    /**
     * Also computed once on first read. Unknown categories fall back to the same label as "TAXI",
     * so a category of "BLACK", for example, produces "택시".
     */
    internal val categoryTitle by lazy {
        when (taxiPaymentViewModel.currentCategory) {
            "RESERVATION" -> "예약"
            "TAXI" -> "택시"
            "PET" -> "펫"
            else -> "택시"
        }
    }

    /**
     * The same activity-scoped HomeSearchViewModel as viewModel, under the name used by the gate,
     * selection and recentre helpers.
     */
    internal val routeState: HomeSearchViewModel get() = viewModel

    companion object {
        /** 지도 표시 정보 최소 zoom level  */
        private const val MIN_ZOOM_LEVEL = 15

        /** Delay before scrolling the gate list to the selected gate */
        private const val GATE_LIST_SCROLL_DELAY_MS = 5L
    }
    private var moveCameraCompleted: Boolean = false
    /**
     * Layer holding the traffic event and regulation polylines drawn in origin_confirm, created on
     * first need inside the mutex.
     */
    private var currentLayer: MapController.MapLayer? = null
    /**
     * One-shot flag: when it and isSearchEnabled are both true, the placeChange flow sends
     * originConfirmEvent and resets it to false, so the event goes out at most once per setting.
     */
    private var shouldSendOriginConfirmEvent: Boolean = false

    /**
     * Assigned at the start of applySearchState; click handlers and analytics names read it, and
     * reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var where: SearchTarget
    val controller: MapController get() = mapController
    /**
     * Activity-scoped, so the same instance outlives this fragment's view and is shared with the
     * rest of the activity.
     */
    val viewModel by activityViewModel<HomeSearchViewModel>()

    /**
     * Applies the edit state (origin, destination or waypoint) and wires the observers
     * that keep the inputs, the map and the search results in step.
     */
    private fun applySearchState(state: RideState.Edit) {
        where = getEditTarget(state.target)
        // The screen name joins the screen prefix with the target label and "지_검색"; for a
        // destination in the TAXI category it reads "택시_예약_검색_도착지_검색".
        getAnalytics().resumeScreen(
            screenName = "${getScreenName()}_${targetLabel(where)}지_검색",
            type = ScreenType.TIARA,
            customProperties = mapOf(),
            pageMeta = mapOf(),
            sectionName = "택시"
        )
        // These copies are what getTargetLocationText, selectTarget and awaitOriginSelection read
        // later.
        routeModel.target = state.target
        routeModel.targetLocation = state.targetLocation
        isSearchEnabled = state.isOriginConfirm

        // biz 선택된 항목 데이터 표출
        val bizInfo = searchViewModel.zenriRaChanged.value
        // The biz option row shows only when a biz selection exists and came from the biz tab. Its
        // name text is hidden when the name is empty, and tapping the row opens the search with
        // the selector requested. Both other cases hide the row, its text and its logo and clear
        // its background.
        if (bizInfo != null) {
            if (searchViewModel.isFromBizTap) {
                binding.bizSelectedOptionLayout.visibility = View.VISIBLE
                binding.bizSelectedOptionTv.visibility = if (bizInfo.second.name.isNotEmpty()) View.VISIBLE else View.GONE
                binding.bizSelectedOptionTv.text = bizInfo.second.name
                viewLifecycleOwner.lifecycleScope.launch{
                    Timber.d("BizGroup name: ${bizInfo.second.name}")
                }

                binding.bizSelectedOptionLayout.setOnClickListener { v ->
                    openSearch(v)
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
        // Tapping the input box only sets editing; the edit-state listener installed by
        // bindSearchTarget then moves the layout to the search state.
        binding.origin.setOnClickListener {
            startEditing(it)
        }

        // Runs before any gate data arrives, since it attaches the adapter to whichever list
        // matches the accessibility setting.
        setupGateList()
        // A waypoint uses the departure icon; only a destination gets its own icon.
        binding.origin.decorator = when (state.target) {
                RideState.Edit.EditTarget.ORIG -> LocationInputBox.Decorator.DepartureIcon
                RideState.Edit.EditTarget.DEST -> LocationInputBox.Decorator.DestinationIcon
                RideState.Edit.EditTarget.WAYPOINT -> LocationInputBox.Decorator.DepartureIcon
            }

        binding.origin.setHint(
            when (where) {
                SearchTarget.Origin -> R.string.base_search_origin
                SearchTarget.Destination -> R.string.base_search_dest
                is SearchTarget.Waypoint -> R.string.base_way_point
            }
        )

        // Editing starts on its own only when the screen opens on neither the map adjust step nor
        // origin confirmation. After a 200 ms pause while resumed, the box enters editing mode and
        // is prefilled: origin and destination use the stored target text, a waypoint its
        // displayName, then its name, then an empty string.
        if (!state.adjustMap && !state.isOriginConfirm) {
            lifecycleScope.launchWhenResumed {
                delay(200)
                binding.origin.editing = true
                binding.origin.setInputText(when (where) {
                    SearchTarget.Origin -> routeModel.getTargetLocationText()
                    SearchTarget.Destination -> routeModel.getTargetLocationText()
                    is SearchTarget.Waypoint -> {
                        state.wayPoint?.displayName ?: state.wayPoint?.name ?: ""
                    }
                })
            }
        }

        // The shortcut bar is hidden in one case only, editing the origin while confirming it; a
        // destination or waypoint, or an origin without confirmation, keeps it visible.
        binding.buttonBar.isVisible = where != SearchTarget.Origin || !state.isOriginConfirm

        // Every completed transition recomputes the map's visible area, resets the camera and
        // activates the input box, then sets zoom 17 for large_poi and origin_confirm or 18 for
        // any other state.
        binding.root.onTransitionComplete()
            .onEach {
                updateVisibleRect(binding.root.currentState)
                controller.resetCamera(false)
                binding.origin.isActivated = true

                // 화면 상태에 따라 지도 줌 레벨 설정
                when (binding.root.currentState) {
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
                    binding.root.hideIme()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Panel heights are only known after layout, so the visible area is also recomputed on
        // every global layout.
        binding.root.onGlobalLayout().onEach {
            updateVisibleRect(binding.root.currentState)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // With adjustMap the stored target location goes straight to the adjust step. A Location
        // is built only when latitude and longitude are both present; a MAP_COMPLEX source keeps
        // its name in a NamedLocationItem, any other becomes a ZoomLocationItem. selectTarget
        // suspends until the adjust button is clicked, so the live-map analytics event is sent
        // after that click, or at once when no location could be built.
        if (state.adjustMap) {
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
                location?.let { loc ->
                    val item = if (targetLocation.source == Pointable.Source.MAP_COMPLEX) {
                        PlaceItem.NamedLocationItem(
                            data = loc,
                            name = targetLocation.name
                        )
                    } else {
                        PlaceItem.ZoomLocationItem(
                            data = loc
                        )
                    }

                    selectTarget(item)
                }

                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "${categoryTitle}_${itemLabel}_${targetLabel(where)}_라이브지도",
                        customProps = mapOf("type" to "pin"),
                        sectionName = categoryTitle
                    )
                )
            }
        }
        // In origin confirmation the stored location, tagged as the current location, goes through
        // awaitOriginSelection, which waits for the confirm button; without both coordinates
        // nothing starts.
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

                location?.let { loc ->
                    awaitOriginSelection(
                        PlaceItem.ZoomLocationItem(
                            data = loc,
                            from = PlaceItem.PlaceSource.CURRENT_LOCATION
                        )
                    )
                }
            }
        }

        binding.buttonBar.onItemClickListener = createPlaceListener()

        // Null values are ignored; each non-null frequent location is handed to recenterIfMoved,
        // which marks it on the map or applies it directly depending on its distance from the
        // current place.
        viewModel.frequentLocation.observe(viewLifecycleOwner) { frequentLocation ->
            val loc = frequentLocation ?: return@observe
            lifecycleScope.launch {
                recenterFrequentLocation(loc)
            }
        }

        searchViewModel.callProperties.observe(viewLifecycleOwner) {
            viewModel.callProperties = it
        }

        // Keeps the home and work shortcuts showing the latest favourite places.
        viewModel.favoritePlaceUpdated.observe(viewLifecycleOwner) { places ->
            binding.buttonBar.homeInfo = places.home
            binding.buttonBar.workInfo = places.office
        }

        // Only Edit states are used: each one refreshes the copied target and location and
        // rewrites the input text, so edits committed through RideViewModel show up in the box.
        rideModel.state.observe(viewLifecycleOwner) { state ->
            if (state !is RideState.Edit) {
                return@observe
            }
            routeModel.target = state.target
            routeModel.targetLocation = state.targetLocation
            binding.origin.setLocationText(routeModel.getTargetLocationText())
        }

        // 예약설정 경로 라인 : 출도착지 값 변경 시
        viewModel.routeChange.observe(viewLifecycleOwner) { (origin, dest) ->
            val bfOriginItem = origin?.toLocationItem() ?: null
            val bfDestItem = dest?.toLocationItem() ?: null
            // The pair holds the new origin and destination; both are converted to LocationItems,
            // and the change is dropped unless the ride is still in an Edit state.
            val state = rideModel.state.value as? RideState.Edit ?: return@observe
            when (where) {
                SearchTarget.Origin -> {
                    if (bfOriginItem != null) {
                        // For an origin with search enabled, a missing destination ends the
                        // observer at once. If checkOriginDestination returns true, a dialog is
                        // shown instead of committing, and the analytics type is chosen in order:
                        // equal latitude and longitude gives same_coordinate, else an equal name
                        // gives same_name, else under_100m. With search disabled the origin is
                        // committed without the check.
                        if (isSearchEnabled && searchViewModel.checkOriginDestination(
                                origin = bfOriginItem,
                                destination = state.dest ?: return@observe
                            )
                        ) {
                            //출발지 목적지가 동일 하거나, 먼 거리가 아닌경우(100m 이내)
                            standardDialog {
                                positiveButton { text("확인") }
                            }.showSafely()
                            addNewTiaraEventWithSessionId(
                                AnalyticsEvent.NewTiaraEvent(
                                    actionName = "택시_아이템_출도착재설정안내팝업노출",
                                    customProps = mapOf(
                                        "type" to when {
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
                                    sectionName = categoryTitle
                                )
                            )
                        } else {
                            viewLifecycleOwner.lifecycleScope.launch {
                                refreshConfirmPanel()
                            }

                            addNewTiaraEventWithSessionId(
                                AnalyticsEvent.NewTiaraEvent(
                                    actionName = "택시_예약_검색_출발지_입력완료",
                                    sectionName = categoryTitle
                                )
                            )

                            // Only these three PlaceItem kinds carry search data; for any other
                            // origin no gate is applied, no overlay update is launched here and
                            // the copyWith path below is taken.
                            val largePoi = when (origin) {
                                is PlaceItem.SearchResultItem2 -> origin.searchData
                                is PlaceItem.ResultItem -> origin.data
                                is PlaceItem.HistoryItem -> origin.searchData
                                else -> null
                            }

                            if (largePoi != null) {
                                viewLifecycleOwner.lifecycleScope.launch {
                                    updateSearchResult(largePoi)
                                }
                            }

                            // The first gate with priority 1 replaces the origin coordinates, and
                            // its name becomes the POI name and gate name joined by a space, so a
                            // POI "Station" with gate "Exit 2" reads "Station Exit 2". Without
                            // such a gate the item is kept.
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

                            // Without a large POI, copyWith moves the item to the expected pickup
                            // location of its search result; when it returns null the item is kept
                            // as it was.
                            val originItem = if (largePoi?.largePOI == null) {
                                bfOriginGateItem.copyWith(
                                    origin?.getSearchResult()?.expectedPickup?.location
                                ) ?: bfOriginGateItem
                            } else {
                                bfOriginGateItem
                            }
                            // The possibly adjusted origin is committed together with the current
                            // ride item.
                            rideModel.changeOrigin(
                                origin = originItem,
                                rideItem = state.rideItem
                            )
                        }
                    }
                }
                // A new destination is committed at once, with no proximity check on this path;
                // waypoint changes are handled by the wayPoint observer instead.
                SearchTarget.Destination -> {
                    bfDestItem?.let {
                        addNewTiaraEventWithSessionId(
                            AnalyticsEvent.NewTiaraEvent(
                                actionName = "택시_예약_검색_도착지_입력완료",
                                sectionName = categoryTitle
                            )
                        )
                        rideModel.changeDest(dest = it, rideItem = state.rideItem)
                    }
                }
                else -> { }
            }
        }

        // 예약설정 경로 라인 : 경유지 값 변경 시
        viewModel.wayPoint.observe(viewLifecycleOwner) { wayPointPlace ->
            val wayPointLocationItem = wayPointPlace?.toLocationItem()
            // Waypoints are matched by coordinates: every entry of wayPointLocationSource equal to
            // the edited waypoint's latitude and longitude is found, but only the first is
            // replaced. For [A, B, C] while editing B, index 1 becomes the new item; with no match
            // the list is passed on unchanged, and outside an Edit state null is passed.
            if (wayPointLocationItem != null) {
                val state = rideModel.state.value as? RideState.Edit
                val bfWayPointItem = state?.wayPoint
                val bfWayLocationItems = state?.wayPointLocationSource
                val updateIndexes =
                    bfWayLocationItems?.mapIndexedNotNull { index, locationItem ->
                        if (locationItem.latitude == bfWayPointItem?.latitude && locationItem.longitude == bfWayPointItem?.longitude
                        ) index else null
                    }

                val updatedWaypointItems = bfWayLocationItems?.toMutableList()?.apply {
                    updateIndexes?.takeIf { it.isNotEmpty() }?.let { indexes ->
                        set(indexes[0], wayPointLocationItem)
                    }
                }

                rideModel.changeWayPoint(wayPointLocationSource = updatedWaypointItems?.toList())
            }
        }

        // Recentres on the frequent location after an origin change, but only once a frequent
        // location has been applied and only when the change did not itself come from a frequent
        // location.
        viewModel.originChange.observe(viewLifecycleOwner) {
            if(it==null) return@observe
            if(!frequentLocationApplied) return@observe
            if(it.from == PlaceItem.PlaceSource.FREQUENTLY) return@observe

            viewModel.frequentLocation.value?.let { frequentLocation ->
                lifecycleScope.launch {
                    recenterFrequentLocation(frequentLocation)
                }
            }
        }

        // Ignored while searching. Otherwise the map centres on the place; in adjust the panel
        // shows its title and subtitle, the subtitle made INVISIBLE rather than GONE when empty so
        // the panel keeps its height. An origin also redraws its guide overlays, while other
        // targets just refresh the confirm panel.
        viewModel.placeChange.observe(viewLifecycleOwner) { location ->
            if (binding.root.currentState == R.id.search) {
                return@observe
            }

            controller.center(location.location)

            if (binding.root.currentState == R.id.adjust) {
                binding.adjustPanel.title.text = location.title
                binding.adjustPanel.subtitle.visibility = if (location.subtitle.isNullOrEmpty()) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                binding.adjustPanel.subtitle.text = location.subtitle
            }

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

        // mapLatest cancels a pending result lookup when a newer gate arrives, so only the latest
        // gate's result is stored and drawn; a null place stores a null result and removes the
        // guide overlays when the zoom is above 15.
        viewModel.gateChange.asFlow()
            .mapLatest { place -> place?.getSearchResult() }
            .onEach { result ->
                searchResult = result
                updateSearchResult(result)
                refreshConfirmPanel()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // 출발지 확인 화면에서 교통 이벤트와 통제 구간을 지도에 표시
        var trafficEventObjects: List<MapController.MapObject> = emptyList()
        // The two lists live as locals captured by the flow below; each handled emission removes
        // what the previous one drew before drawing anew.
        var trafficRegulationObjects: List<MapController.MapObject> = emptyList()
        // Results equal to the previous one are skipped by distinctUntilChanged. Outside
        // origin_confirm an emission returns before touching the map, so lines already drawn stay.
        viewModel.placeChange.asFlow()
            .mapLatest { place -> place?.getSearchResult() }
            .distinctUntilChanged()
            .onEach { result ->
                if (binding.root.currentState != R.id.origin_confirm) {
                    return@onEach
                }
                // Becomes true when at least one traffic polyline is drawn, and decides which
                // confirm message is shown.
                var hasTrafficLines = false
                mutex.withLock {
                    if (currentLayer == null) {
                        currentLayer = controller.addLayer(viewLifecycleOwner)
                    }
                    // Returning from inside withLock still releases the lock, since withLock
                    // unlocks in a finally block.
                    val layer = currentLayer ?: return@onEach

                    trafficEventObjects.forEach { mapObject ->
                        if (mapObject is MapController.MapMarker) {
                            layer.removeMarker(mapObject)
                        } else if (mapObject is MapController.MapPolyline) {
                            layer.removePolyline(mapObject)
                        }
                    }
                    val trafficEvents = result?.trafficEvents
                    trafficEventObjects = if (!trafficEvents.isNullOrEmpty()) {
                        // Each event contributes the point list of every link; lists with fewer
                        // than two points cannot form a line and are dropped, so an event whose
                        // links hold one and three points yields one polyline.
                        trafficEvents
                            .flatMap { it.links }
                            .map { it.points }
                            .filter { it.size > 1 }
                            .map { points ->
                                hasTrafficLines = true
                                layer.addPolyline(points, MapController.MapPolyline.PolylinePattern.TRAFFIC_EVENT)
                            }
                    } else {
                        emptyList()
                    }

                    val trafficRegulations = result?.trafficRegulations
                    trafficRegulationObjects.forEach { mapObject ->
                        if (mapObject is MapController.MapMarker) {
                            layer.removeMarker(mapObject)
                        } else if (mapObject is MapController.MapPolyline) {
                            layer.removePolyline(mapObject)
                        }
                    }
                    // Regulations are drawn with the same TRAFFIC_EVENT pattern as events, one
                    // polyline per regulation with at least two points.
                    trafficRegulationObjects = if (!trafficRegulations.isNullOrEmpty()) {
                        trafficRegulations
                            .map { it.points }
                            .filter { it.size > 1 }
                            .map { points ->
                                hasTrafficLines = true
                                layer.addPolyline(points, MapController.MapPolyline.PolylinePattern.TRAFFIC_EVENT)
                            }
                    } else {
                        emptyList()
                    }
                }

                // A result with a guide first tries the frequent location if none has been applied
                // yet, then updates the confirm message with the traffic flag.
                if (result != null) {
                    val guide = result.guide
                    if (guide != null) {
                        if (!frequentLocationApplied) {
                            viewModel.frequentLocation.value?.let { frequentLocation ->
                                lifecycleScope.launch {
                                    recenterFrequentLocation(frequentLocation)
                                }
                            }
                        }
                        updateOriginConfirmMessage(guide, hasTrafficLines)
                    }
                }

                // Results without a large POI become the stored result. A Gate guide is forwarded
                // to setGate at the guide's location with the current place's source, and comes
                // back through the gateChange flow; any other guide is drawn here. Without a
                // current source nothing is forwarded.
                if (result?.largePOI == null) {
                    searchResult = result
                    val guide = result?.guide
                    if (guide is Guide.Gate) {
                        val from = viewModel.placeChange.value?.from
                        if (from != null) {
                            viewModel.setGate(
                                PlaceItem.ZoomLocationItem(
                                    data = guide.location,
                                    from = from
                                )
                            )
                        }
                    } else {
                        updateSearchResult(result)
                    }
                }

                // Sends the origin-confirm event once, then clears the flag.
                if (isSearchEnabled && shouldSendOriginConfirmEvent) {
                    viewModel.originConfirmEvent(searchResult)
                    shouldSendOriginConfirmEvent = false
                }
                refreshConfirmPanel()

                // Asks for a frequent location near a result without a large POI, only while
                // favoritePlaceUpdated has no value yet.
                if (result != null) {
                    if (result.largePOI == null && viewModel.favoritePlaceUpdated.value == null) {
                        viewModel.getFrequentLocation(false, result.location)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Second wayPoint observer, for the adjust state only: it centres the map and fills the
        // panel the same way as for placeChange.
        viewModel.wayPoint.observe(viewLifecycleOwner) { location ->
            if (location == null || binding.root.currentState != R.id.adjust) {
                return@observe
            }

            controller.center(location.location)

            binding.adjustPanel.title.text = location.title
            binding.adjustPanel.subtitle.visibility = if (location.subtitle.isNullOrEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            binding.adjustPanel.subtitle.text = location.subtitle
        }

        // The first element of the pair is the positioned gate; the map centres on it and all gate
        // markers are redrawn with that gate switched on.
        viewModel.largePoiGateChange.observe(viewLifecycleOwner) { gw ->
            gw ?: return@observe
            viewLifecycleOwner.lifecycleScope.launch {
                // The chosen gate is centred and its marker turns on.
                controller.center(gw.first.gateInfo.location)
                drawGateMarkers(gw.first)
            }
        }

        // 택시 콜 네트워크 에러 처리
        searchViewModel.networkErrorOccurred
            .observe(
                viewLifecycleOwner
            ) {
                // Network errors from either view model show the same generic error toast.
                toast(
                    requireContext(),
                    R.string.base_error_common
                )
            }

        viewModel.networkErrorOccurred.observe(viewLifecycleOwner) {
            toast(
                requireContext(),
                R.string.base_error_common
            )
        }

        // The compass shows when rotation or tilt is non-zero: rotation 30 with tilt 0 shows it, 0
        // and 0 hide it. The expected-pickup guide is redrawn on each distinct camera state
        // because its marker angle includes the current rotation; other guides are left alone.
        controller.onCameraChange(false)
            .distinctUntilChanged()
            .onEach { cameraState ->
                compassRotation = cameraState.rotation.value

                val showCompass = cameraState.rotation.value != 0f || cameraState.tilt.value != 0f
                controller.setCompassPositionAboveView(view = binding.centerCurrentLocation)
                controller.setShowCompass(show = showCompass)

                if (searchResult?.guide !is Guide.ExpectedPickup) {
                    return@onEach
                }
                updateSearchResult(searchResult)
                refreshConfirmPanel()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Centres on the current location when one is known; otherwise the click does nothing.
        binding.centerCurrentLocation.setOnClickListener {
            viewModel.currentLocations.value?.let { location -> controller.center(location) }
        }

        // Camera changes feed back into the selection, and what they change depends on the current
        // layout state.
        controller.onCameraChange()
            .onEach { cameraState ->
                moveCameraCompleted = true

                when (binding.root.currentState) {
                    R.id.large_poi -> {
                        // Takes the current large POI through awaitValue before judging the camera
                        // position.
                        val largePoi = viewModel.largePoiChange.awaitValue()

                        // Inside the POI boundary, the gate with the smallest distance to the
                        // camera centre is selected: with gates 40 m and 15 m away, the second
                        // wins. Outside the boundary only a pan moves the adjust centre.
                        if (cameraState.location.geometryContainsLocation(largePoi?.boundary)) {
                            largePoi?.gateInfos?.minByOrNull {
                                cameraState.location.getDistanceMeter(it.location)
                            }?.let {
                                viewModel.changeLargePoiGate(it, true)
                            }
                        } else if (cameraState.gesture == GestureType.Pan) {
                            viewModel.changeAdjustCenter(
                                PlaceItem.ZoomLocationItem(
                                    data = cameraState.location,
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

                    // In adjust and origin_confirm only pan gestures move the adjust centre, zoom
                    // converted with convertToV1ZoomLevel and source MAP_CONFIRM in origin_confirm
                    // or MAP otherwise; zooming or rotating leaves the centre alone. In
                    // origin_confirm each camera change is announced while an accessibility
                    // service is on, and a pan marks the camera as moved.
                    R.id.adjust, R.id.origin_confirm -> {
                        if (binding.root.currentState == R.id.origin_confirm) {
                            if (requireContext().accessibilityServiceIsEnabled()) {
                                requireContext().announceDescription("탑승 위치가 변경되었습니다")
                            }
                        }

                        if (cameraState.gesture == GestureType.Pan) {
                            if (binding.root.currentState == R.id.origin_confirm) cameraMoved = true
                            viewModel.changeAdjustCenter(
                                PlaceItem.ZoomLocationItem(
                                    data = cameraState.location,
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
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Initial zoom before any transition completes: 17 for origin_confirm or large_poi, 18 for
        // the rest, the same rule used on each completed transition.
        if (binding.root.currentState == R.id.origin_confirm || binding.root.currentState == R.id.large_poi) {
            controller.setZoomLevel(17)
        } else {
            controller.setZoomLevel(18)
        }

        // Needs searchResultContainer, which onCreateView assigns.
        bindSearchTarget(state.target)
    }
    internal val map: MapController get() = mapController
    private val viewModelLazy: Lazy<HomeSearchViewModel> = activityViewModel()

    /**
     * Asks the search screen to show the biz selector and returns the ride to search; the view
     * argument is not used.
     */
    private fun openSearch(view: View) {
        searchViewModel.needToShowZenriRaSelector = true
        rideModel.moveToSearch()
    }

    private fun startEditing(view: View) {
        binding.origin.editing = true
    }

    private fun onPoiDetailShown(view: View) {
        lifecycleScope.launchWhenResumed {
            currentLocation?.let { map.center(it) }
        }
        val str = categoryTitle + "_대형POI_현위치조회"
        val map = mapOf("category" to if (binding.root.startState == ViewIds.origin_confirm) "map_confirm" else "live_map")
        val tiaraEvent = AnalyticsEvent.NewTiaraEvent(str, customProps = map, sectionName = categoryTitle)
        addNewTiaraEventWithSessionId(tiaraEvent)
        this.map.setZoomLevel(if (binding.root.currentState == ViewIds.large_poi) 17 else 18)
    }

    /**
     * Wires the input box to the search results container, starting with the search-target preset
     * text for the edit target.
     */
    private fun bindSearchTarget(editTarget: RideState.Edit.EditTarget) {
        searchResultContainer.setCustomSearchTargetText(CustomSearchTargetText.getPresetBySearchTarget(getEditTarget(editTarget)))
        // Non-blank input asks for suggestions; blank input brings back the history list.
        val trigger: (CharSequence) -> Unit = { input ->
            if (input.isNotBlank()) {
                searchResultContainer.requestSuggestion(input.toString())
            } else {
                searchResultContainer.requestHistory()
            }
        }
        binding.origin.isActivated = true
        // Text changes are debounced by 30 ms and deduplicated by their string value before
        // reaching the trigger on the main thread, so typing "a" then "b" within 30 ms sends one
        // request for "ab". The subscription is bound to the view lifecycle.
        val disposable = binding.origin.inputTextChanges
            .debounce(30L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged { it.toString() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { trigger(it) }
        disposable.bind(viewLifecycleOwner)
        // The microphone goes through the permission task, which starts voice search once
        // RECORD_AUDIO is granted.
        binding.origin.onMicClicked = {
            execOrRequestPermissionTask(dispatcher)
        }
        // Reads the box's editing state rather than the callback argument: while editing, the
        // layout moves to search unless already there; otherwise the box is just reactivated.
        val editStateListener: (Boolean) -> Unit = { editing ->
            if (binding.origin.editing) {
                if (binding.root.currentState != ViewIds.search) {
                    lifecycleScope.launch {
                        binding.root.transitionToState(ViewIds.search)
                    }
                }
            } else {
                binding.origin.isActivated = true
            }
        }
        // Submitting the query hides the keyboard and asks the container for a full search,
        // whereas typing only asks for suggestions.
        val searchRequestedListener: (LocationInputBox) -> (String) -> Unit = { view ->
            { text ->
                view.hideIme()
                searchResultContainer.requestSearch(text)
            }
        }
        binding.origin.editStateChangeListener = editStateListener
        binding.origin.onSearchRequested = searchRequestedListener(binding.origin)
    }

    /**
     * Two gate lists exist and only one is shown; 8 and 0 are View.GONE and View.VISIBLE.
     */
    private fun setupGateList() {
        val requireContext = requireContext()
        // With an accessibility service the list snaps through a LinearSnapHelper watched by a
        // SnapPositionListener; when the snapped position differs from the adapter's, that gate
        // becomes selected, is sent as the large POI gate and its name is announced.
        if (requireContext.accessibilityServiceIsEnabled()) {
            binding.largePoiPanel.gateList.visibility = 8
            binding.largePoiPanel.gateListAccessibility.visibility = 0
            val recyclerView = binding.largePoiPanel.gateListAccessibility
            val linearSnapHelper = LinearSnapHelper()
            val snapPositionListener = SnapPositionListener(linearSnapHelper) { position ->
                if (position != contextHelper.currentPosition) {
                    contextHelper.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
                    routeState.changeLargePoiGate(contextHelper.currentGateInfo, true)
                    val requireContext2 = requireContext()
                    requireContext2.announceDescription("선택됨 " + contextHelper.getData(position).data.gateName)
                }
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = contextHelper
            linearSnapHelper.attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(snapPositionListener)
            val requireContext2 = requireContext()
            recyclerView.setOnItemClickListener(requireContext2) { position ->
                onGateSelected(position)
            }
            return
        }
        // Without accessibility the list snaps one item at a time through a PagerSnapHelper.
        binding.largePoiPanel.gateList.visibility = 0
        binding.largePoiPanel.gateListAccessibility.visibility = 8
        val recyclerView2 = binding.largePoiPanel.gateList
        val snapHelper = PagerSnapHelper()
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The snapped item is taken unless the POI came from the map complex and the list
                // is moving up: with that flag set, dy = -5 is ignored while dy = 0 or 5 is
                // handled. A new position selects that gate.
                if (!routeState.largePoiMoveFromMapComplex || dy >= 0) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager != null) {
                        val findSnapView = snapHelper.findSnapView(layoutManager)
                        if (findSnapView != null) {
                            val position = layoutManager.getPosition(findSnapView)
                            if (position != contextHelper.currentPosition) {
                                contextHelper.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
                                routeState.changeLargePoiGate(contextHelper.currentGateInfo, true)
                            }
                        }
                    }
                }
            }
        }
        recyclerView2.layoutManager = LinearLayoutManager(requireContext())
        recyclerView2.adapter = contextHelper
        snapHelper.attachToRecyclerView(recyclerView2)
        recyclerView2.addOnScrollListener(scrollListener)
        val requireContext3 = requireContext()
        // A tap selects the gate directly through onGateSelected, without waiting for snapping.
        recyclerView2.setOnItemClickListener(requireContext3) { position ->
            onGateSelected(position)
        }
    }

    /**
     * Does nothing when the tapped position is already current. Otherwise the gate read through
     * getScrollGateInfo is applied, and its name is announced only while the fragment still has a
     * context and an accessibility service is on.
     */
    private fun onGateSelected(position: Int) {
        if (position != contextHelper.currentPosition) {
            contextHelper.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
            routeState.changeLargePoiGate(contextHelper.getScrollGateInfo(position), true)
            val currentContext = context
            if (currentContext != null && currentContext.accessibilityServiceIsEnabled()) {
                val requireContext = requireContext()
                requireContext.announceDescription("선택됨 " + contextHelper.getData(position).data.gateName)
            }
        }
    }

    private fun setupBackPressed() {
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewLifecycleOwner.lifecycleScope.launch {
                    binding.root.hideIme()
                }
                val edit = rideModel.state.value as? RideState.Edit
                val currentState = binding.root.currentState
                if (currentState == ViewIds.search) {
                    if (binding.origin.isFocused) {
                        binding.root.requestFocus()
                        binding.root.hideIme()
                    } else {
                        isEnabled = false
                        rideModel.finishEdit()
                    }
                } else if (currentState == ViewIds.adjust) {
                    if (edit != null && edit.adjustMap) {
                        rideModel.finishEdit()
                    } else {
                        binding.root.transitionToState(ViewIds.search)
                    }
                    searchResultContainer.requestHistory()
                } else if (currentState == ViewIds.origin_confirm) {
                    val tiaraEvent = AnalyticsEvent.NewTiaraEvent("택시_출발지컨펌_이전선택", sectionName = "택시")
                    addNewTiaraEventWithSessionId(tiaraEvent)
                    val bizId = searchViewModel.bizId ?: ""
                    goToTaxiHome(bizId, isBlackCategory = TaxiCallRepository.currentCategory == "BLACK")
                } else if (currentState == ViewIds.large_poi) {
                    val str = categoryTitle + "_대형POI_뒤로가기"
                    val map = mapOf("category" to if (binding.root.startState == ViewIds.origin_confirm) "map_confirm" else "live_map")
                    val tiaraEvent2 = AnalyticsEvent.NewTiaraEvent(str, customProps = map, sectionName = categoryTitle)
                    addNewTiaraEventWithSessionId(tiaraEvent2)
                    if (binding.root.startState == ViewIds.origin_confirm) {
                        searchViewModel.needToShowZenriRaSelector = false
                        rideModel.moveToSearch()
                    } else {
                        val edit2 = rideModel.state.value as? RideState.Edit
                        if (edit2 != null && edit2.adjustMap) {
                            rideModel.finishEdit()
                        } else {
                            binding.root.transitionToState(ViewIds.search)
                        }
                    }
                } else {
                    isEnabled = false
                    rideModel.finishEdit()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        binding.up.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Only a successful registration refreshes the history, deferred until the fragment is
     * resumed.
     */
    private fun onFavoriteRegisterResult(result: FavoriteRegisterContract.ParseResult) {
        if (result is FavoriteRegisterContract.ParseResult.Success) {
            lifecycleScope.launchWhenResumed {
                searchResultContainer.requestHistory()
            }
        }
    }

    /**
     * Receives the voice-recognition text. Non-empty text is placed in the box with the keyboard
     * hidden and searched; null or empty text puts the box back into editing after 100 ms, but
     * only if it still has focus.
     */
    private fun onSearchTextChanged(text: String?) {
        if (!text.isNullOrEmpty()) {
            setOriginText(text)
            searchResultContainer.requestSearch(text)
        } else {
            binding.origin.postDelayed({
                if (binding.origin.hasFocus()) {
                    binding.origin.editing = true
                }
            }, 100L)
        }
    }

    /**
     * Turns window insets into sizes for the status-bar view, the navigation-bar view and the
     * bottom padding of each panel.
     */
    private fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBar = insets.getSystemBarAndImeInsets()
        // The union of system bars and IME takes the larger inset per side, so with a 48 px
        // navigation bar and an 800 px keyboard the bottom is 800, and the panels below are padded
        // by it.
        val ime = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        val root = binding.root

        // The in state's constraint set is edited directly on a laid-out root; otherwise the same
        // change waits for the next layout through a listener that removes itself after one run.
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
                // Removed first so the constraint update runs only once.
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

        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    /**
     * Origin confirmation as one suspending sequence: move to origin_confirm, centre on the place
     * at zoom 17 and make it the adjust centre, wait for the confirm button, send the confirm
     * event with whether the user panned, then take the chosen place and commit it to the target
     * read at the start.
     */
    private suspend fun awaitOriginSelection(selected: PlaceItem) {
        val target = getEditTarget(routeModel.target)
        isFinished = true
        binding.root.awaitTransitionToState(R.id.origin_confirm)
        map.center(selected.location)
        map.setZoomLevel(17)
        viewModel.changeAdjustCenter(selected)
        binding.originConfirmPanel.confirm.awaitOnClick()
        viewModel.originConfirmEvent(searchResult, true, cameraMoved)
        // A waypoint waits for the first non-null waypoint, so the !! cannot fail; origin and
        // destination take placeChange through awaitValue.
        val place = when (target) {
            SearchTarget.Origin -> viewModel.placeChange.awaitValue()
            SearchTarget.Destination -> viewModel.placeChange.awaitValue()
            is SearchTarget.Waypoint -> viewModel.wayPoint.asFlow().first { it != null }!!
        }
        createSearchHandler(target)(place)
    }

    /**
     * Creates mapLayer on first need and removes every MapMarker listed in markers from it, all
     * under the mutex.
     */
    private suspend fun ensureMarkerLayer() {
        mutex.withLock {
            if (mapLayer == null) mapLayer = map.addLayer(viewLifecycleOwner)
            mapLayer?.let { layer ->
                markers.forEach {
                    when (it) {
                        is MapController.MapMarker -> layer.removeMarker(it)
                    }
                }
            }
        }
    }

    /**
     * Redraws the guide for a result: the old line and marker are removed, then an ExpectedPickup
     * guide draws a line from the result location to the pickup point plus an angled marker, a
     * Gate guide does the same towards the expected pickup only when both its angle and the pickup
     * exist, and any other guide or a null result draws nothing.
     */
    suspend fun updateGuideOverlays(searchResult: SearchResult?) {
        // Guide overlays are only drawn when the camera is zoomed in far enough
        val camera = map.getCamera() ?: return
        // At zoom 15 or below the call returns before removing anything, so earlier overlays stay;
        // at 16 they are replaced.
        if (camera.zoomLevel <= 15)
            return
        mutex.withLock {
            if (mapLayer == null) mapLayer = map.addLayer(viewLifecycleOwner)
            mapLayer?.let { layer ->
                historyItems.forEach {
                    when (it) {
                        is MapController.MapMarker -> layer.removeMarker(it)
                        is MapController.MapPolyline -> layer.removePolyline(it)
                    }
                }
                historyItems = when (val guide = searchResult?.guide) {
                    is Guide.ExpectedPickup -> {
                        currentLocation = guide.location
                        listOf(
                            layer.addPolyline(
                                listOf(
                                    searchResult.location,
                                    guide.location
                                ),
                                MapController.MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE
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
                        val guideValue = searchResult.expectedPickup?.location
                        currentLocation = guideValue
                        // The marker angle is the guide angle plus the camera rotation, so an
                        // angle of 90 with rotation 30 builds the image for 120; the
                        // ExpectedPickup branch does the same.
                        val angle = guide.angle?.toFloat()
                        if (angle != null)
                            searchResult.expectedPickup?.let { expectedPickup ->
                                listOf(
                                    layer.addPolyline(
                                        listOf(
                                            searchResult.location,
                                            expectedPickup.location
                                        ),
                                        MapController.MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE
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
                    else -> emptyList<MapController.MapMarker>()
                }
            }
        }
    }
    /**
     * Layer for the frequent-location markers, created on first need in ensureFrequentLayer.
     */
    private var frequentLayer: MapController.MapLayer? = null

    /**
     * Activity-scoped; its currentCategory is what categoryTitle maps to a label.
     */
    private val taxiPaymentViewModel: PaymentViewModel3 by activityViewModels()

    /**
     * Each ensureFrequentLayer call with a location appends one marker here.
     */
    private var frequentMarkers: MutableList<MapController.MapObject> = mutableListOf()
    /**
     * Every marker drawGateMarkers drew last; removed and cleared at the start of the next draw.
     */
    private var gateMarkers: MutableList<MapController.MapMarker> = mutableListOf()

    /**
     * Layer for gate markers, created on first need by drawGateMarkers.
     */
    var gateLayer: MapController.MapLayer? = null

    /**
     * Registered in onCreate; the recognised text comes back to onSearchTextChanged.
     */
    private lateinit var requestVoiceSearch: ActivityResultLauncher<Unit>

    private suspend fun ensureFrequentLayer(frequentLocation: Location?) {
        // Called before taking the mutex, because ensureMarkerLayer locks it too and a second lock
        // from the same coroutine would wait forever.
        ensureMarkerLayer()
        // A null location only prepares mapLayer; otherwise one marker is added on frequentLayer.
        frequentLocation?.let {
            mutex.withLock {
                if (frequentLayer == null) {
                    frequentLayer = map.addLayer(viewLifecycleOwner)
                }

                val layer = frequentLayer ?: return

                frequentMarkers.add(
                    layer.addMarker(
                        location = it,
                        TaxiMarkerFactory(requireActivity()).getFrequentMarkerImage(),
                        onClickListener = LocationObserver(this)
                    )
                )
            }
        }
    }

    private suspend fun recenterFrequentLocation(frequentLocation: Location) {
        recenterIfMoved(frequentLocation)
    }

    /**
     * Prefix of the screen name; for category "PET" it gives "펫_예약_검색".
     */
    private fun getScreenName() = "${categoryTitle}_예약_검색"

    private suspend fun moveToLargePoi(largePoi: LargePoi, fromSearch: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            showLargePoi(largePoi, fromSearch)
        }
    }

    /**
     * Redraws one marker per gate of the current large POI.
     */
    internal suspend fun drawGateMarkers(largePoiGate: PositionedGate) {
        if (gateLayer == null) {
            gateLayer = map.addLayer(viewLifecycleOwner)
        }

        val layer = gateLayer ?: return

        // All earlier gate markers are removed first so the layer holds a single set.
        gateMarkers.forEach {
            layer.removeMarker(it)
        }
        gateMarkers.clear()

        // The on image goes to the gate whose index equals the positioned gate's position and the
        // off image to the rest, so with three gates and position 1 only the middle one is on.
        // Without a large POI nothing is drawn after clearing.
        viewModel.largePoiChange.value?.let { largePoi ->
            largePoi.gateInfos.forEachIndexed { index, gateInfo ->
                val markerBitmap = BitmapFactory.decodeResource(
                    resources,
                    if (index == largePoiGate.position)
                        R.drawable.ic_24_marker_on
                    else
                        R.drawable.ic_24_marker_off
                )

                val calculateMarkerBitmap = markerBitmap.scaleForTargetMap(requireContext(), MapType.KAKAO_MAP)

                // The value passed after the bitmap is 90 % of its height halved and truncated, 27
                // for a 60 px bitmap. Tapping a marker selects its gate through the view model.
                val marker = layer.addMarker(
                    location = gateInfo.location,
                    calculateMarkerBitmap,
                    ((calculateMarkerBitmap.height * 0.9) / 2).toInt(),
                    onClickListener = { viewModel.changeLargePoiGate(gateInfo) }
                )
                gateMarkers.add(marker)
            }
        }
    }

    // The frequent-location markers are shown only above the minimum zoom level
    private suspend fun updateFrequentLayerVisibility() {
        val camera = map.getCamera() ?: return
        val layer = frequentLayer ?: return

        layer.isVisible = camera.zoomLevel > MIN_ZOOM_LEVEL
    }

    /**
     * [LocalUserPrefs.isfrequentLocationInfoPopup]
     * 자주가는 장소 팝업 1회 체크
     */
    private fun showFrequentLocationDialog(location: Location) {
        // The first time, while the preference is unset and search is not enabled, a notice dialog
        // is shown and the location is applied from its positive button; the preference is set
        // inside the dialog builder. Every other case applies the location at once, tagged
        // FREQUENTLY, and marks it applied.
        if (!LocalUserPrefs.isfrequentLocationInfoPopup && !isSearchEnabled) {
            showSafely(
                standardDialog {
                    cancelable(false)
                    icon(ImageSource.IconStyle.InfoIcon)
                    title(R.string.taxi_frequently_location_title)
                    message(R.string.taxi_frequently_location_description)
                    positiveButton {
                        viewModel.changeAdjustCenter(
                            PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.FREQUENTLY)
                        )

                        frequentLocationApplied = true
                    }
                    LocalUserPrefs.isfrequentLocationInfoPopup = true
                }
            )
        } else {
            viewModel.changeAdjustCenter(
                PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.FREQUENTLY)
            )

            frequentLocationApplied = true
        }
    }

    /**
     * Runs once the RECORD_AUDIO permission task grants: logs the voice-search action, such as
     * "택시_아이템_출발_음성검색" for an origin with no selected item, then starts voice recognition.
     */
    internal fun sendTiaraSearchEvent() {
        val pageName = categoryTitle

        val actionName = "${categoryTitle}_${itemLabel}_${getEditTargetAnalytics(where)}_음성검색"

        val event = AnalyticsEvent.NewTiaraEvent(actionName = actionName, customPageName = pageName)
        addNewTiaraEventWithSessionId(event)

        requestVoiceSearch.launch(Unit)
    }

    /**
     * Same labels as getEditTargetAnalytics, used inside analytics action and screen names.
     */
    internal fun targetLabel(target: SearchTarget): String = getEditTargetAnalytics(target)

    internal fun targetLogName(target: SearchTarget): String = getEditTargetAnalytics(target)

    /** A tapped frequent-location marker: the spot becomes the adjust centre (after a one-time notice). */
    internal fun applyLocation(location: Location) {
        showFrequentLocationDialog(location)
    }

    internal suspend fun showLargePoi(largePoi: LargePoi?, fromSearch: Boolean) {
        largePoiCoroutine(largePoi, this, fromSearch)
    }

    /** Marks the gate at [position] as the selected one in the gate list. */
    internal fun selectGate(position: Int) {
        // Updates only the adapter's selection; nothing is sent to the view model here.
        contextHelper.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
    }

    /** A gate choice is applied: the next one starts again from neither a scroll nor the map's complex. */
    internal fun resetSelectionState() {
        routeState.largePoiScrolled = false
        routeState.largePoiMoveFromMapComplex = false
    }

    /**
     * Zoom 17 in large_poi and 18 in any other state.
     */
    internal fun updateCameraZoom() {
        map.setZoomLevel(if (binding.root.currentState == ViewIds.large_poi) 17 else 18)
    }

    /** The guide lines and the origin-confirm message for the current result. */
    private suspend fun updateSearchResult(result: SearchResult?) {
        updateGuideOverlays(result)
        // The traffic flag is true when either events or regulations are non-empty; a result
        // without a guide leaves the message as it was.
        result?.guide?.let { updateOriginConfirmMessage(it, !result.trafficEvents.isNullOrEmpty() || !result.trafficRegulations.isNullOrEmpty()) }
    }

    /** The origin-confirm panel shows the place currently under the pin. */
    internal fun refreshConfirmPanel() {
        // Without a current place the title is left unchanged.
        val place = viewModel.placeChange.value ?: return
        binding.originConfirmPanel.confirmTitle.text = place.title
    }

    /**
     * Sets the title first, then redraws the guide overlays from the place's search result.
     */
    private suspend fun updateOriginLocation(place: PlaceItem) {
        binding.originConfirmPanel.confirmTitle.text = place.title
        updateSearchResult(place.getSearchResult())
    }

    /**
     * Analytics labels for the three targets; applySearchState appends "지" when building the
     * screen name.
     */
    private fun getEditTargetAnalytics(target: SearchTarget): String {
        return when (target) {
            SearchTarget.Origin -> "출발"
            SearchTarget.Destination -> "도착"
            is SearchTarget.Waypoint -> "경유지"
        }
    }

    /**
     * Every WAYPOINT edit maps to Waypoint(1), whichever waypoint is being edited.
     */
    private fun getEditTarget(editTarget: EditTarget): SearchTarget {
        return when (editTarget) {
            EditTarget.ORIG -> SearchTarget.Origin
            EditTarget.DEST -> SearchTarget.Destination
            EditTarget.WAYPOINT -> SearchTarget.Waypoint(1)
        }
    }

    /**
     * Follows the search results container: Idle shows the bar and divider, a Search screen shows
     * them only when its result is empty, Suggestion hides both, and any other screen keeps their
     * current visibility. Called from the container callback and from onResume.
     */
    internal fun updateButtonBarVisibility(state: SearchResultContainerFragment.ScreenState) {
        val (isButtonBarVisible, isDividerVisible) = when (state) {
            SearchResultContainerFragment.ScreenState.Idle -> true to true
            is SearchResultContainerFragment.ScreenState.Search -> state.isEmpty to state.isEmpty
            SearchResultContainerFragment.ScreenState.Suggestion -> false to false
            else -> {
                binding.buttonBar.isVisible to binding.buttonBarDivider.isVisible
            }
        }

        binding.buttonBar.isVisible = isButtonBarVisible
        binding.buttonBarDivider.isVisible = isDividerVisible
    }

    /**
     * Changes the confirm message only in origin_confirm. Traffic lines take priority over the
     * guide kind; ExpectedPickup and Gate share one message, Unavailable shows the no-road message
     * in the primary5 colour, and any other guide leaves the message as it was.
     */
    private fun updateOriginConfirmMessage(guide: Guide, trafficEvents: Boolean) {
        if (binding.root.currentState == R.id.origin_confirm) {
            if (trafficEvents) {
                binding.originConfirmPanel.confirmMessage.setText(R.string.taxi_expected_yugo_message)
                binding.originConfirmPanel.confirmMessage
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral2))
            } else if (guide is Guide.ExpectedPickup || guide is Guide.Gate) {
                binding.originConfirmPanel.confirmMessage.setText(R.string.taxi_expected_popup_message)
                binding.originConfirmPanel.confirmMessage
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral2))
            } else if (guide is Guide.Unavailable) {
                binding.originConfirmPanel.confirmMessage.setText(R.string.taxi_expected_no_road_message)
                binding.originConfirmPanel.confirmMessage
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.primary5))
            }
        }
    }

    /**
     * Activity-scoped, so the edit state it holds outlives this fragment's view.
     */
    internal val rideModel: RideViewModel by activityViewModel<RideViewModel>()

    /**
     * Tells the map how much of the screen is covered: top is the status bar height, bottom the
     * height of whatever covers the map bottom in that state. In adjust with a 72 px status bar
     * and a 400 px panel the rect is (0, 72, 0, 400); search and any other state leave the
     * previous area in place.
     */
    private fun updateVisibleRect(currentId: Int) {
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

    /**
     * Creates map2 if needed, removes all its polygons, polylines and listed markers, and clears
     * the large POI in the view model.
     */
    suspend fun resetMapLayer() {
        if (map2 == null) {
            map2 = map.addLayer(viewLifecycleOwner)
        }
        val m2 = map2 ?: return
        m2.removeAllPolygon()
        m2.removeAllMapPolyline()
        routeState.changeLargePoi(null)
        for (mapMarker in markers2) {
            m2.removeMarker(mapMarker)
        }
        markers2.clear()
    }

    /**
     * The adjust step as one suspending sequence: centre on the place at zoom 18, set the pin
     * image, label and button text for the target, move to adjust, make the place the adjust
     * centre, wait for the adjust button, then take the resulting place and commit it.
     */
    suspend fun selectTarget(source: PlaceItem) {
        val target = routeModel.target
        val searchTarget = getEditTarget(target)

        run {

            map.center(source.location)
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
                // For a waypoint the button names its position: the index of the first entry
                // matching the edited waypoint's coordinates plus one, so a match at index 2
                // passes 3; with no match or no list it passes 1.
                val state = rideModel.state.value as? RideState.Edit
                val selectedWayPointLocation = state?.wayPoint
                val allWayPoints = state?.wayPointLocationSource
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
                        "number" to ((index?.firstOrNull() ?: 0) + 1).toString(),
                    ),
                )
            }

            binding.root.awaitTransitionToState(ViewIds.adjust)

            routeState.changeAdjustCenter(source)

            binding.adjustPanel.adjust.awaitOnClick()

            // A waypoint waits for the first non-null waypoint; origin and destination take
            // placeChange through awaitValue.
            val place = if (searchTarget is SearchTarget.Waypoint) {
                routeState.wayPoint.asFlow().first { it != null }!!
            } else {
                routeState.placeChange.awaitValue()
            }
            createSearchHandler(searchTarget).invoke(place)
        }
    }

    /**
     * Hides the keyboard and writes the text into the input box.
     */
    private fun setOriginText(text: String) {
        binding.root.hideIme()
        binding.origin.setInputText(text)
    }

    /**
     * Registered in onCreate; results go to onFavoriteRegisterResult.
     */
    private lateinit var requestFavoriteSetting: ActivityResultLauncher<FavoriteRegisterContract.Arg>

    /**
     * Compares a frequent location with the place under the pin; with no current place nothing
     * happens. More than 10 m away, such as 25 m, it is added as a marker; at 10 m or less, such
     * as 8 m, it becomes the adjust centre directly and is marked applied.
     */
    internal suspend fun recenterIfMoved(location: Location) {
        val previousLocation = routeState.placeChange.value?.location ?: return
        if (previousLocation.getDistanceMeter(location) > 10) {
            ensureFrequentLayer(location)
        } else {
            ensureMarkerLayer()
            routeState.changeAdjustCenter(
                PlaceItem.ZoomLocationItem(
                    location,
                    from = PlaceItem.PlaceSource.FREQUENTLY,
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
        // An existing favourite is passed straight to onSet; a missing one opens the registration
        // screen with the home or office preset and the current category, and a successful result
        // refreshes the history.
        if (place != null) {
            onSet(PlaceItem.FavoritePlaceItem(place))
        } else {
            requestFavoriteSetting.launch(
                FavoriteRegisterContract.fromProduct(
                    preset,
                    searchViewModel.currentCategory,
                ),
            )
        }
    }
  /**
   * Resolved on first use in getAnalytics.
   */
  private val analytics: Lazy<AnalyticsAdapter> = inject()
  private var description: Location? = null
  private var tabLayout: SearchResult? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // The fragment factory is set before super.onCreate because child fragments restored from
    // saved state are re-created during that call, and they must get the search arguments.
    childFragmentManager.fragmentFactory = SearchResultFragmentFactory(
        SearchArgs("TAXI", true, FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none))
    )
    super.onCreate(savedInstanceState)
    // Result launchers must be registered no later than onCreate, so both are created here.
    requestFavoriteSetting = registerForActivityResult(FavoriteRegisterContract()) { this@EditFragment.onFavoriteRegisterResult(it) }
    requestVoiceSearch = registerForActivityResult(VoiceRecognitionContract()) { this@EditFragment.onSearchTextChanged(it) }
  }

  /**
   * The layout supplies the child fragment tagged "search_result", and the cast throws if it is
   * absent. Its screen callback and result listener are connected before the view is returned.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = TaxiFragmentEditBinding.inflate(inflater, container, false)
    this.searchResultContainer = childFragmentManager.findFragmentByTag("search_result") as SearchResultContainerFragment
    searchResultContainer.onScreenUpdated = ::updateButtonBarVisibility
    searchResultContainer.onChangeListener = createResultListener()
    searchViewModel.callProperties
    return binding.root
  }

  override fun onDestroyView() {
    // Drop the binding so the destroyed view is not kept alive. binding throws until the view
    // is created again.
    _binding = null
    // The layers were removed with the old view, so the next view creates its own.
    mapLayer = null
    currentLayer = null
    frequentLayer = null
    gateLayer = null
    map2 = null
    super.onDestroyView()
  }

  /**
   * Every permission result goes to the voice-search permission task.
   */
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    handlePermissionRequestResult(requestCode, this.dispatcher)
  }

  /**
   * Reapplies the bar visibility for the screen the container currently shows.
   */
  override fun onResume() {
    super.onResume()
    val containerFragment = this.searchResultContainer
    updateButtonBarVisibility(containerFragment.screen)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Insets are handled in applyWindowInsets, which sizes the bar views and pads the panels.
    ViewCompat.setOnApplyWindowInsetsListener(
        binding.root
    ) { v, insets ->
      applyWindowInsets(insets)
    }

    binding.root.attachTransitionListener(mapOf(ViewIds.large_poi to categoryTitle + "_대형POI"))
    // Re-evaluate the visible area each time a motion transition completes.
    binding.root.onTransitionComplete()
        .onEach { updateVisibleRect(binding.root.currentState) }
        .launchIn(viewLifecycleOwner.lifecycleScope)
    // Editing needs an edit state; outside debug builds, leave edit mode instead of crashing.
    val editState = rideModel.state.value as? RideState.Edit ?: run {
      if (buildInfo.isDebug) {
        throw IllegalStateException("edit state is required. but current state is ${rideModel.state.value}")
      } else {
        rideModel.finishEdit()
      }
      return
    }
    // applySearchState runs only after the view exists, since it touches binding and
    // viewLifecycleOwner.
    applySearchState(editState)
  }

  /**
   * The exit animation ends when the layout has reached the in state.
   */
  override suspend fun startExitTransition() {
    binding.root.awaitTransitionToState(ViewIds.`in`)
  }

  private fun getAnalytics(): AnalyticsAdapter {
    return analytics.value
  }

  /**
   * Shortcut bar listener: home and work go to onPlaceClick, current location runs its coroutine
   * once resumed and logs a shortcut event, and map runs the target-location coroutine.
   */
  private fun createPlaceListener() = object : PlaceSearchButtonBar.OnItemClickListener {
    override fun onHomeClick(home: FavoritePlace?) {
      onPlaceClick(home, PlaceType.HOME)
    }

    override fun onWorkClick(work: FavoritePlace?) {
      onPlaceClick(work, PlaceType.OFFICE)
    }

    override fun onCurrentLocationClick() {
      lifecycleScope.launchWhenResumed { currentLocationCoroutine(this@EditFragment) }
      val category = categoryTitle
      val name = categoryTitle + "_" + itemLabel + "_" + targetLabel(where) + "_숏컷"
      addNewTiaraEventWithSessionId(
          AnalyticsEvent.NewTiaraEvent(
              actionName = name,
              customProps = mapOf("type" to "current"),
              customPageName = category

          )
      )
    }

    override fun onMapClick() {
      lifecycleScope.launch { targetLocationCoroutine(this@EditFragment) }
    }

    // The place is handled before the analytics event, and the event is sent only for a place
    // whose preset is HOME or OFFICE; a null place returns after the registration screen is
    // opened.
    fun onPlaceClick(place: FavoritePlace?, preset: PlaceType) {
      handlePlaceSelection(place, createSearchHandler(where), preset)
      val category = categoryTitle
      val name = categoryTitle + "_" + itemLabel + "_" + targetLabel(where) + "_숏컷"
      val typeStr =   when (place?.presetType) {
              PlaceType.HOME -> "home"
              PlaceType.OFFICE -> "work"
              else -> return
            }
      addNewTiaraEventWithSessionId(
          AnalyticsEvent.NewTiaraEvent(
              actionName = name,
              customProps = mapOf("type" to typeStr),
              customPageName = category
          )
      )
    }
  }

  /**
   * Search container listener: favourite, search, history and suggested place items commit
   * straight through the handler for the current target, while the map variants run their helpers
   * in a coroutine.
   */
  private fun createResultListener() = object : SearchResultContainerFragment.ResultListener {
    override fun onClickFavoriteItem(item: FavoritePlace) {
      createSearchHandler(where).invoke(PlaceItem.FavoritePlaceItem(item))
    }

    override fun onClickFavoriteMap(item: FavoritePlace) {
      lifecycleScope.launch { submitEventCoroutine(this@EditFragment, item) }
    }

    override fun onClickSearchItem(item: SearchResult) {
      addNewTiaraEventWithSessionId(AnalyticsEvent.NewTiaraEvent(actionName = "${categoryTitle}_${itemLabel}_${targetLabel(where)}_검색", customPageName = categoryTitle))
      createSearchHandler(where).invoke(PlaceItem.ResultItem(item))
    }

    override fun onClickSearchMap(item: SearchResult) {
      lifecycleScope.launch { SearchClickLogger(this@EditFragment, item)() }
    }

    override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
      createSearchHandler(where).invoke(PlaceItem.HistoryDataItem(item))
      // The history id is 1-based: the first row, position 0, logs "1".
      addNewTiaraEventWithSessionId(AnalyticsEvent.NewTiaraEvent(actionName = "${categoryTitle}_${itemLabel}_${targetLabel(where)}_이력", customProps = mapOf("id" to (position + 1).toString()), customPageName = categoryTitle))
    }

    override fun onClickHistoryMap(item: SearchHistoryData) {
      lifecycleScope.launch { HistoryClickLogger(this@EditFragment, item)() }
    }

    override fun onClickHistoryEdit(fragment: SearchResultContainerFragment) {
      val category =      categoryTitle
      val name =      categoryTitle + "_"+ itemLabel + "_최근설정기록"
      addNewTiaraEventWithSessionId(
          AnalyticsEvent.NewTiaraEvent(
              actionName = name,
              customPageName = category
          )
      )
      // Analytics first, then the interface's default behaviour.
      super.onClickHistoryEdit(fragment)
    }

    override fun onClickRecommendItem(position: Int, item: RecommendPlace) {

    }

    override fun onClickRecommendMap(position: Int, item: RecommendPlace) {

    }

    // A suggested text goes into the box instead of being committed.
    override fun onClickSuggestionText(text: String) {
      setOriginText(text)
    }

    override fun onClickSuggestionPlace(item: SearchResult.Place) {
      binding.root.hideIme()
      val category = categoryTitle
      val name = categoryTitle + "_" + itemLabel + "_" + targetLabel(where) + "_장소순간검색"
      addNewTiaraEventWithSessionId(
          AnalyticsEvent.NewTiaraEvent(
              actionName = name,
              customPageName = category
          )
      )
      // Tagged SEARCH_SUGGEST so the item keeps its source.
      createSearchHandler(where).invoke(PlaceItem.ResultItem(item, PlaceItem.PlaceSource.SEARCH_SUGGEST))
    }

    // Keeps the view model's history, and below its favourites, in step with edits made in the
    // container.
    override fun onHistoryChange() {
      routeState.refreshHistory()
    }

    override fun onFavoriteChange() {
      routeState.refreshFavorite()
    }
  }
}
