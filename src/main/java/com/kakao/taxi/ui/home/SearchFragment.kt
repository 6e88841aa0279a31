/*
 * Drives a map-based chooser for the pickup point and destination. The MotionLayout root moves
 * between the set_origin, search, adjust, large_poi, enter and out states, and every completed
 * transition re-applies the map zoom, the visible rect, marker visibility and panel visibility.
 * Places from every source (search results, history, favorites, map pans, gates, the current
 * location) go through createTargetCallback into HomeSearchViewModel. The resulting routeChange
 * comes back to refresh the input boxes, switch the active target, draw guide and traffic
 * overlays, and forward a complete route to RideViewModel. Business-profile state lives in the
 * activity-scoped TaxiCallViewModel, whose LiveData drives the profile chip, the group selector
 * and reservation navigation. Map layers are created lazily, and a Mutex serializes edits to the
 * adjust-marker, frequent and traffic layers.
 */
package com.kakao.taxi.ui.home
import app.taxi.payment.bind
import kotlinx.coroutines.launch
import app.map.marker.scaleForTargetMap

import com.kakao.navi.data.remote.model.History

import com.kakao.splyt.domain.model.Type

import app.ui.util.where

import com.kakao.wheel.api.model.receive.id

import poi.tab.copy

import app.rx.visible

import renbeza.icon.Icon


import app.util.AnimatorFactory
import app.taxi.tiara.addNewTiaraEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
import app.taxi.binding.TaxiSearchBinding
import app.di24.KoinProvider
import app.keyboard.dpToPx
import analytics2.AnalyticsEvent
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.groupselect.GroupSelectorArg
import livedata.ext.awaitValue
import app.navigation.FavoriteRegisterContract
import app.call.session.LocalUserPrefs
import app.resources8.StringIds
import app.selection.GateAdapter
import app.taxi.payment.ExitTransitionStarter
import app.ui.util.TextStyle
import app.ui.util.applyStyle
import android.Manifest
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.biz.dialog.BizGroupSelectorDialogFragment
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.taxi.vertical.TaxiDeepLinkHandler
import kotlin.properties.Delegates
import app.biz.convert.BizService
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryData
import org.koin.core.component.get
import app.dialog.ImageSource
import favorite.RecommendPlace
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.animation2.TaxiMarkerFactory
import com.kakao.taxi.R
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.dialog.standardDialog
import app.keyboard.addTransitionListenerCompat
import app.location8.getSearchResult
import app.location8.toLowerCase
import app.resources3.StringResourceIds
import app.taxi.payment.TaxiCallViewModel
import app.ui.util.showSafely
import com.kakao.taxi.model.LocationItem
import app.taxi.tiara.accessibilityServiceIsEnabled
import android.graphics.BitmapFactory
import android.graphics.Rect
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.biz2.BizItem
import com.kakao.taxi.model.copyWith
import app.location8.withPrefix
import app.map.marker.MapType
import app.resources3.DrawableRes
import app.resources3.ViewIds
import app.reservation.RideViewModel
import app.taxi.payment.PositionedGate
import androidx.lifecycle.distinctUntilChanged
import app.ui.util.setThrottledOnClickListener
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.taxi.model.RideItem
import java.util.concurrent.TimeUnit
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.navigation.Navigation
import app.retry.TaxiCallRepository
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.announceDescription
import app.location8.setOnItemClickListener
import com.kakao.t.library.core.ui.time_picker.CenterZoomLayoutManager
import com.kakao.t.library.core.ui.time_picker.SnapPositionListener
import com.kakao.taxi.TaxiPlugin
import kotlinx.coroutines.delay
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import com.kakao.taxi.model.BizGroup
import app.biz2.BizGroup2
import com.kakao.t.library.locationsearch.model.Pointable
import kotlin.time.Duration.Companion.milliseconds
import app.reservation.RideState
import app.taxi.tiara.viewAccessibilityDelegate
import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import app.ui.util.hideKeyboard
import com.kakao.t.library.biz.dialog.SubmitResult
import kotlin.math.max
import await.awaitScroll
import android.view.LayoutInflater
import android.view.ViewGroup
import com.kakao.t.library.core.model.LargePoi
import await.awaitOnClick
import events.awaitTransitionToState
import favorite.FavoriteDisplayPreference
import app.keyboard.clearTransitionListeners
import app.keyboard.hideIme
import app.navigation.VoiceRecognitionContract
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import app.search.args.SearchResultFragmentFactory
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.RecyclerView
import com.kakao.vectormap.GestureType
import app.ui.util.toast
import app.location8.geometryContainsLocation
import app.location8.getDistanceMeter
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import app.kakaomap2.convertToV1ZoomLevel
import await.awaitTransitionComplete
import events.onGlobalLayout
import events.onTransitionComplete
import app.taxi.tiara.announceDescription
import app.taxi.payment.FavoriteQuickDestinationAdapter

/**
 * 장소 검색 화면. 지도에서 출발지/목적지를 선택하는 UI를 담당한다.
 */
class SearchFragment(internal val mapController: MapController) : BaseFragment(), ExitTransitionStarter,
    KoinProvider {

    /**
     * Throws through requireNotNull whenever _binding is null, which is before onCreateView
     * assigns it and after onDestroyView clears it. Any code reached from a coroutine on the
     * fragment's lifecycleScope can run while the view is gone, so it must only touch the binding
     * while the view exists.
     */
    internal val binding: TaxiSearchBinding get() = requireNotNull(_binding)

    internal fun requireBinding(): TaxiSearchBinding = binding

    // 즐겨찾기 등록 화면에서 결과를 받기 위한 launcher.
    private lateinit var requestRegisterFavorite: ActivityResultLauncher<FavoriteRegisterContract.Arg>

    /**
     * Registered in onCreate, as registerForActivityResult requires before the fragment is
     * started. startVoiceSearch launches it, and the recognized text arrives in the callback set
     * up in onCreate, which hands it to searchLocation.
     */
    private lateinit var actionChannel: ActivityResultLauncher<Unit>

    private lateinit var resultContainer: SearchResultContainerFragment
    /**
     * Set to true by applyCurrentLocation when the current location is requested while the root is
     * in the adjust state.
     */
    internal var hasPendingSearch = false
    /**
     * The "show" set built by animateMarkerContainers, with centerAnimatorSet as its reverse.
     * resetAnimations cancels both on every camera change and when the view is destroyed.
     */
    internal var animatorSet: AnimatorSet? = null
    internal var centerAnimatorSet: AnimatorSet? = null
    /**
     * Holds the reservation button's shrink animation from showReservationButton. A tap on the
     * reservation button, resetAnimations and onDestroyView all cancel it.
     */
    private var bizTooltipAnimator: Animator? = null

    /**
     * Created lazily under the mutex by drawGuideRoute and holds the expected-pickup guide objects
     * listed in origins. While it is still null, updateMarkerVisibility returns early and leaves
     * both layers as they are.
     */
    internal var frequentLayer: MapController.MapLayer? = null
    /**
     * Holds the frequent-location markers listed in markers2. It is created on first use by
     * resetMarkerLayer or addFrequentLocationMarker while the mutex is held.
     */
    private var adjustMarkerLayer: MapController.MapLayer? = null

    /**
     * Holds the large-POI gate markers listed in markers, plus any polygons and polylines, which
     * clearMapOverlays removes together.
     */
    internal var largePoiLayer: MapController.MapLayer? = null
    /** The large POI's boundary line on [largePoiLayer], replaced when another POI is shown. */
    internal var largePoiPolyline: MapController.MapPolyline? = null
    private var toast: Toast? = null
    /**
     * Gates the frequent-location and tooltip flow. It becomes true once a frequent location is
     * applied as the origin or the tooltip step has run. resetMarkerLayer sets it back to false,
     * and the originChange observer only acts while it is false.
     */
    internal var bizTooltipShown = false
    private var bizId: String? = null
    /**
     * The search result of the current origin or gate. onCameraChanged reads it to redraw the
     * expected-pickup guide when the camera rotates.
     */
    internal var searchResult: SearchResult? = null
    /**
     * The last camera rotation value. drawGuideRoute adds it to the guide angle so the pickup
     * arrow image keeps pointing the same way on a rotated map.
     */
    private var compassRotation = 0f


    private val locationViewModel: HomeSearchViewModel get() = searchViewModel

    /**
     * Activity-scoped, so the lambda only runs when the view model is first created. It passes the
     * deep-link data from the "extra_route" extra, or null when the extra is missing or of another
     * type. The extra is then removed, so a later creation gets null.
     */
    internal val searchViewModel by activityViewModel<HomeSearchViewModel> {
        parametersOf(
            (requireActivity().intent.getSerializableExtra("extra_route") as? TaxiDeepLinkHandler.DeepLinkData).also {
                requireActivity().intent.removeExtra("extra_route")
            }
        )
    }


    /**
     * The target that every selection applies to: the origin, the destination or a waypoint. It
     * starts as Destination and changes on input-box clicks, on routeChange and on a tap on
     * largePoiCurrent.
     */
    private var where: SearchTarget by Delegates.observable<SearchTarget>(SearchTarget.Destination) { _, _, _ -> }

    /**
     * A kotlinx Mutex, which is not reentrant. It guards adjustMarkerLayer with markers2,
     * frequentLayer with origins, and mapLayer with the traffic objects. Code that calls
     * resetMarkerLayer must not already hold it, or the coroutine suspends forever.
     */
    private val mutex = Mutex()

    /**
     * The polyline and marker of the expected-pickup guide on frequentLayer. drawGuideRoute
     * replaces them as a whole, and onDestroyView removes them.
     */
    internal var origins: List<MapController.MapObject> = emptyList()

    /**
     * The frequent-location markers on adjustMarkerLayer. addFrequentLocationMarker adds them, and
     * resetMarkerLayer clears them under the mutex.
     */
    private var markers2: MutableList<MapController.MapObject> = mutableListOf()

    /**
     * A Koin Lazy, so BizService is only resolved when lazyProvider is first read, in bizPayInit.
     */
    private val checkFrequentDistanceLazy = inject<BizService>()

    /**
     * The gate markers on largePoiLayer. Both drawGateMarkers and clearMapOverlays remove every
     * entry from the layer before the list is cleared.
     */
    private var markers: MutableList<MapController.MapMarker> = mutableListOf()

    /**
     * The gate adapter, created on first use because it needs a context. Both gate lists share
     * this one instance, and its currentPosition is the selected gate.
     */
    internal val secondaryViewModel by lazy { GateAdapter(requireContext()) }

    private val fromBizTap by lazy { requireActivity().intent.getBooleanExtra("from_biz_tap", false) }

    /**
     * Read once from the "origin_confirm" intent extra and false when the extra is absent. When
     * true, the routeChange observer never sends a current-location origin to the origin-confirm
     * step.
     */
    private val isActiveFlag by lazy { requireActivity().intent.getBooleanExtra("origin_confirm", false) }

    private var originItems: List<MapController.MapObject> = emptyList()

    private var destinationItems: List<MapController.MapObject> = emptyList()

    internal val bizViewModel by activityViewModel<TaxiCallViewModel>()

    /**
     * Request code 100 for RECORD_AUDIO. The granted, onContainsDoNotShowAgain and not-granted
     * outcomes go to VoiceSearchStarter, NoPermissionDialog and NotGrantedDialog. Mic taps run it
     * through execOrRequestPermissionTask, and onRequestPermissionsResult routes the answer back
     * to it.
     */
    private val permissionTask = permissionTask(
        100,
        listOf(Manifest.permission.RECORD_AUDIO)
    ) {
        onGranted = VoiceSearchStarter(this@SearchFragment)
        onContainsDoNotShowAgain = NoPermissionDialog(this@SearchFragment)
        onNotGranted = NotGrantedDialog(this@SearchFragment)
    }

    /**
     * Compares a new frequent location with the current origin. Nothing happens when there is no
     * origin yet.
     */
    internal suspend fun checkFrequentLocation(it: Location) {
        val lastFrequentlyPlaceId = locationViewModel.originChange.value?.toLocationItem()?.toLocation()
        if (lastFrequentlyPlaceId != null) {
            // Within 10 m, the frequent location itself becomes the origin with source FREQUENTLY.
            // For example, at 8 m the origin is replaced, while at 25 m only a tappable marker is
            // added.
            if (lastFrequentlyPlaceId.getDistanceMeter(it) <= 10) {
                createTargetCallback(SearchTarget.Origin).invoke(
                    PlaceItem.ZoomLocationItem(
                        data = it,
                        from = PlaceItem.PlaceSource.FREQUENTLY
                    )
                )
                bizTooltipShown = true
            } else {
                addFrequentLocationMarker(it)
            }
        }
    }

    /**
     * Mirrors typed text into only the active box's location text, and a Waypoint target
     * subscribes nothing. Each subscription is bound to viewLifecycleOwner, so it ends with the
     * view.
     */
    private fun bindInputTextChanges() {
        val target = where
        if (target == SearchTarget.Origin) {
            requireBinding().origin.inputTextChanges.subscribe {
                requireBinding().origin.setLocationText(it)
            }.bind(viewLifecycleOwner)
        } else if (target == SearchTarget.Destination) {
            requireBinding().destination.inputTextChanges.subscribe {
                requireBinding().destination.setLocationText(it)
            }.bind(viewLifecycleOwner)
        }
    }

    /**
     * Listeners are removed before cancel because Animator.cancel calls onAnimationCancel and then
     * onAnimationEnd. Without this, end listeners such as the re-measure or marker-hide listeners
     * would still run.
     */
    private fun cancelAnimator(animator: Animator) {
        animator.removeAllListeners()
        if (animator.isRunning) {
            animator.cancel()
        }
    }

    /**
     * Same order as cancelAnimator, applied to a whole set, so the set's end listeners do not fire
     * on cancel.
     */
    private fun cancelAnimatorSet(animatorSet: AnimatorSet) {
        animatorSet.removeAllListeners()
        if (animatorSet.isRunning) {
            animatorSet.cancel()
        }
    }

    /**
     * Creates largePoiLayer if it is missing, then removes all polygons, all polylines and the
     * gate markers listed in markers. It runs 100 ms after backing out of large_poi, and when an
     * origin without a large POI is set during search.
     */
    internal suspend fun clearMapOverlays() {
        if (largePoiLayer == null) {
            largePoiLayer = mapController.addLayer(viewLifecycleOwner)
        }
        val it = largePoiLayer ?: return
        it.removeAllPolygon()
        it.removeAllMapPolyline()
        for (marker in markers) {
            it.removeMarker(marker)
        }
        markers.clear()
    }

    /**
     * Shows the "new" reservation label at most once per elapsed day, and never for deep-link
     * entries. After the layout is ready, the button shrinks to 121 dp.
     */
    private fun showReservationButton() {
        if (locationViewModel.fromDeepLink) return
        val currentTimeMillis = System.currentTimeMillis()
        // Integer division by 86,400,000 ms counts whole days. For example, a label last shown 30
        // h ago gives 1 and is shown again, while 20 h ago gives 0 and is skipped. A stored time
        // of 0 or less counts as never shown.
        if ((currentTimeMillis - LocalUserPrefs.reservationButtomShowTime) / (24 * 60 * 60 * 1000) > 0 || LocalUserPrefs.reservationButtomShowTime <= 0) {
            LocalUserPrefs.setReservationButtonShowTime(currentTimeMillis)
            val string = getString(StringIds.taxi_appointed_reservation_button_new_title)
            val string2 = getString(StringIds.taxi_reservation_text)
            requireBinding().taxiReservationBtn.text =
                applyStyle(
                    requireContext(), "$string **$string2**",
                    TextStyle.BOLD
                )
            val i = requireBinding().root
            // measuredWidth is only valid after a layout pass. Otherwise the animation is built in
            // a one-shot layout listener below.
            if (ViewCompat.isLaidOut(i) && !i.isLayoutRequested) {
                val dpToPx = requireActivity().dpToPx(121)
                val measuredWidth = requireBinding().taxiReservationBtn.measuredWidth
                val taxiReservationBtn: Button = requireBinding().taxiReservationBtn
                val sizeAnimator =
                    AnimatorFactory.getSizeAnimator(
                        taxiReservationBtn,
                        measuredWidth,
                        requireBinding().taxiReservationBtn.measuredHeight,
                        dpToPx,
                        requireBinding().taxiReservationBtn.measuredHeight
                    )
                // The label with both strings stays for 2 s, then the 100 ms resize begins. The
                // first listener swaps to the short bold text as the resize starts.
                sizeAnimator.startDelay = 2000L
                sizeAnimator.duration = 100L
                sizeAnimator.addListener(object : AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {
                        requireBinding().taxiReservationBtn.text =
                            applyStyle(
                                requireContext(),
                                getString(StringIds.taxi_reservation_text),
                                TextStyle.BOLD
                            )
                    }
                })
                sizeAnimator.addListener(object : AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}

                    // Re-measures the button with UNSPECIFIED specs once it has shrunk, so its
                    // measured size reflects the short label.
                    override fun onAnimationEnd(animation: Animator) {
                        requireBinding().taxiReservationBtn.measure(
                            android.view.View.MeasureSpec.makeMeasureSpec(
                                0,
                                android.view.View.MeasureSpec.UNSPECIFIED
                            ),
                            android.view.View.MeasureSpec.makeMeasureSpec(
                                0,
                                android.view.View.MeasureSpec.UNSPECIFIED
                            )
                        )
                    }

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                })
                bizTooltipAnimator = sizeAnimator
                bizTooltipAnimator?.start()
            } else {
                // The listener removes itself on the first callback, so the animation is built and
                // started only once.
                i.addOnLayoutChangeListener(object : android.view.View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: android.view.View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view!!.removeOnLayoutChangeListener(this)
                        val dpToPx2 = requireActivity().dpToPx(121)
                        val measuredWidth2 = requireBinding().taxiReservationBtn.measuredWidth
                        val taxiReservationBtn2: Button =
                            requireBinding().taxiReservationBtn
                        val sizeAnimator2 =
                            AnimatorFactory.getSizeAnimator(
                                taxiReservationBtn2,
                                measuredWidth2,
                                requireBinding().taxiReservationBtn.measuredHeight,
                                dpToPx2,
                                requireBinding().taxiReservationBtn.measuredHeight
                            )
                        sizeAnimator2.startDelay = 2000L
                        sizeAnimator2.duration = 100L
                        sizeAnimator2.addListener(object : AnimatorListener {
                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}

                            override fun onAnimationStart(animation: Animator) {
                                requireBinding().taxiReservationBtn.text =
                                    applyStyle(
                                        requireContext(),
                                        getString(StringIds.taxi_reservation_text),
                                        TextStyle.BOLD
                                    )
                            }
                        })
                        sizeAnimator2.addListener(object : AnimatorListener {
                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                requireBinding().taxiReservationBtn.measure(
                                    android.view.View.MeasureSpec.makeMeasureSpec(
                                        0,
                                        android.view.View.MeasureSpec.UNSPECIFIED
                                    ),
                                    android.view.View.MeasureSpec.makeMeasureSpec(
                                        0,
                                        android.view.View.MeasureSpec.UNSPECIFIED
                                    )
                                )
                            }

                            override fun onAnimationRepeat(animation: Animator) {}

                            override fun onAnimationStart(animation: Animator) {}
                        })
                        bizTooltipAnimator = sizeAnimator2
                        bizTooltipAnimator?.start()
                    }
                })
            }
        }
    }

    /**
     * Runs on every camera change and in onDestroyView. Besides cancelling the three animators
     * without their end listeners, it restores the center pin's full opacity and hides the
     * frequent-marker container, in case an animation stopped midway.
     */
    private fun resetAnimations() {
        animatorSet?.let { cancelAnimatorSet(it) }
        centerAnimatorSet?.let { cancelAnimatorSet(it) }
        bizTooltipAnimator?.let { cancelAnimator(it) }
        requireBinding().mapCenterMarkerContainer.alpha = 1.0f
        requireBinding().mapFrequentMarkerContainer.visibility = View.GONE
    }

    /**
     * A registered favorite is applied at once through onSet. Otherwise the favorite registration
     * screen opens with the preset type and the current category, and its result is handled by the
     * callback registered in onCreate. The analytics event records "registered" or
     * "notregistered".
     */
    internal fun selectFavorite(
        favorite: FavoritePlace?,
        onSet: (PlaceItem) -> Unit,
        preset: PlaceType,
    ) {
        if (favorite != null) {
            onSet(PlaceItem.FavoritePlaceItem(favorite))
        } else {
            requestRegisterFavorite.launch(FavoriteRegisterContract.fromProduct(preset, bizViewModel.currentCategory))
        }

        val analEvent = screenTag
        addNewTiaraEvent(
            AnalyticsEvent.NewTiaraEvent(
                "공통_즐겨찾는장소_집회사클릭",
                mapOf(),
                mapOf(
                    "category" to "TAXI",
                    "type" to (if (favorite != null) "registered" else "notregistered")
                ),
                "공통_즐겨찾는장소",
                analEvent
            )
        )
    }

    /**
     * Logs the click and shows the group selector under the request key "biz_taxi_group_init".
     * onCreateView registers onGroupSelected for that same key, and bizId preselects the current
     * group.
     */
    internal fun showBizGroupSelector() {
        val analEvent = screenTag
        val delEvent = "${screenTag}_홈_업무프로필클릭"
        val clickEvent = AnalyticsEvent.NewTiaraEvent(actionName = delEvent, customPageName = analEvent)
        addNewTiaraEventWithSessionId(
            clickEvent
        )
        val dialogFragment = BizGroupSelectorDialogFragment()
        val childFragmentManager = childFragmentManager
        val groupSelectorArg =
            GroupSelectorArg("biz_taxi_group_init", "TAXI", "택시", emptyMap(), bizId)
        dialogFragment.show(
            childFragmentManager,
            groupSelectorArg,
            "taxi_biz_group_selector"
        )
        // Once resumed, it waits for the first current location and applies it as the origin with
        // source CURRENT_LOCATION.
        lifecycleScope.launchWhenResumed {
            val value = locationViewModel.currentLocations.awaitValue()
            createTargetCallback(SearchTarget.Origin)(
                PlaceItem.ZoomLocationItem(
                    value,
                    from = PlaceItem.PlaceSource.CURRENT_LOCATION
                )
            )
        }
    }

    companion object {
    }
    internal val mapView: MapController get() = mapController

    /**
     * Home and work taps go through onPlaceClick. Map and current-location taps hand off to
     * MapButtonEventCoroutine and CurrentLocationCoroutine. Analytics names carry the active
     * target's label from getTargetLabel.
     */
    private fun createButtonBarListener() = object :
        PlaceSearchButtonBar.OnItemClickListener {
            override fun onHomeClick(home: FavoritePlace?) {
                onPlaceClick(home, PlaceType.HOME)
            }

            override fun onMapClick() {
                lifecycleScope.launch(block = MapButtonEventCoroutine(this@SearchFragment))
            }

            override fun onCurrentLocationClick() {
                lifecycleScope.launchWhenResumed(CurrentLocationCoroutine(this@SearchFragment))
                // analytics
                val screen = screenTag
                val section = "${screen}_검색_${getTargetLabel(where)}_숏컷"
                val meta = mapOf("type" to "current")
                val event = AnalyticsEvent.NewTiaraEvent(actionName = section, eventMetas = meta, customPageName = screen)
                addNewTiaraEventWithSessionId(event)
            }

            override fun onWorkClick(work: FavoritePlace?) {
                onPlaceClick(work, PlaceType.OFFICE)
            }

            fun onPlaceClick(place: FavoritePlace?, type: PlaceType) {
                selectFavorite(place, createTargetCallback(where), type)
                // analytics
                val screen = screenTag
                val section = "${screen}_검색_${getTargetLabel(where)}_숏컷"
                // An unregistered place has no presetType, so the else branch returns before
                // logging. A tap on an empty home slot therefore opens registration through
                // selectFavorite but sends no shortcut event.
                val meta = when(place?.presetType) {
                    PlaceType.HOME -> "home"
                    PlaceType.OFFICE -> "work"
                    else -> return
                }
                val event = AnalyticsEvent.NewTiaraEvent(actionName = section, eventMetas = mapOf("type" to meta), customPageName = screen)
                addNewTiaraEventWithSessionId(event)
            }
        }

    /**
     * The compass shows whenever the map is rotated or tilted. The expected-pickup guide is
     * redrawn because compassRotation has just changed and the marker angle depends on it.
     */
    private fun onCameraChanged(cameraState: MapController.Camera) {
        compassRotation = cameraState.rotation.value
        val showCompass = cameraState.rotation.value != 0f || cameraState.tilt.value != 0f
        mapView.setCompassPositionAboveView(getBinding().centerCurrentLocation)
        mapView.setShowCompass(showCompass)

        // While adjusting the destination, the guide belongs to the origin and is left untouched.
        if (getBinding().root.currentState == R.id.adjust && where == SearchTarget.Destination) return
        // 픽업예정지 Guide가 있는 경우 마커로 업데이트
        if (searchResult?.guide is Guide.ExpectedPickup) {
            lifecycleScope.launch {
                drawGuideRoute(searchResult)
                updateMarkerVisibility()
            }
        }
    }

    /**
     * Every list click applies to the current `where` through createTargetCallback. The "map"
     * variants hand off to coroutines that show the item on the map. Recommendation clicks do
     * nothing here.
     */
    private  fun createResultContainerListener(b: View) = object :
        SearchResultContainerFragment.ResultListener {
        override fun onClickRouteHistoryItem(data: RouteHistoryData) {
            super.onClickRouteHistoryItem(data)
        }

        override fun onClickRecommendItem(
            position: Int,
            item: RecommendPlace
        ) {
        }

        override fun onClickRecommendMap(position: Int, item: RecommendPlace) {

        }

        // Both refreshes wait until the fragment is resumed, so a change made while the fragment
        // is paused is picked up on return.
        override fun onFavoriteChange() {
            lifecycleScope.launchWhenResumed { viewModel.refreshFavorite() }
        }

        override fun onHistoryChange() {
            lifecycleScope.launchWhenResumed { viewModel.refreshHistory() }
        }

        override fun onClickFavoriteItem(item: FavoritePlace) {
            createTargetCallback(where)(PlaceItem.FavoritePlaceItem(item))
        }

        // The position is logged 1-based, so the first history row is sent as "1".
        override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
            createTargetCallback(where)(PlaceItem.HistoryDataItem(item))
            // analytics
            val screen = screenTag
            val section = "${screen}_검색_${getTargetLabel(where)}_이력"
            val meta = mapOf("id" to (position + 1).toString())
            val event = AnalyticsEvent.NewTiaraEvent(actionName = section, eventMetas = meta, customPageName = screen)
            addNewTiaraEventWithSessionId(event)
        }

        override fun onClickSearchItem(item: SearchResult) {
            // analytics
            val screen = screenTag
            val section = "${screen}_검색_${getTargetLabel(where)}_검색"
            val event = AnalyticsEvent.NewTiaraEvent(actionName = section, customPageName = screen)
            addNewTiaraEventWithSessionId(event)
            createTargetCallback(where)(PlaceItem.ResultItem(item))
        }

        override fun onClickFavoriteMap(item: FavoritePlace) {
            lifecycleScope.launch(block = SearchTargetCoroutine(this@SearchFragment, item))
        }

        override fun onClickHistoryMap(item: SearchHistoryData) {
            lifecycleScope.launch(block = SearchHistoryEventCoroutine(this@SearchFragment, item))
        }

        override fun onClickSearchMap(item: SearchResult) {
            lifecycleScope.launch { SearchResultCoroutine(this@SearchFragment, item).execute() }
        }

        // Puts the suggested text into the active target's box through setInputText, which also
        // hides the keyboard.
        override fun onClickSuggestionText(text: String) {
            setInputText(text, where)
        }

        // Hides the keyboard from the view passed to createResultContainerListener before the
        // suggested place is applied with source SEARCH_SUGGEST.
        override fun onClickSuggestionPlace(item: SearchResult.Place) {
            b.hideIme()
            // analytics
            val screen = screenTag
            val section = "${screen}_검색_${getTargetLabel(where)}_장소순간검색"
            val event = AnalyticsEvent.NewTiaraEvent(actionName = section, customPageName = screen)
            addNewTiaraEventWithSessionId(event)
            createTargetCallback(where)(PlaceItem.ResultItem(item, PlaceItem.PlaceSource.SEARCH_SUGGEST))
        }

        override fun onClickHistoryEdit(fragment: SearchResultContainerFragment) {
            // analytics
            val screen = screenTag
            val section = "${screen}_검색_최근설정기록"
            val event = AnalyticsEvent.NewTiaraEvent(actionName = section, customPageName = screen)
            addNewTiaraEventWithSessionId(event)
            super.onClickHistoryEdit(fragment)
        }
    }

    /**
     * On first use it shows a non-cancelable info dialog, whose positive button goes to
     * OriginDialogBuilder with the location. After that, the location is applied as the origin at
     * once with source FREQUENTLY, and the tooltip flag is set.
     */
    fun handleFrequentLocation(h: Location) {
        if(!LocalUserPrefs.isfrequentLocationInfoPopup) {
            showSafely(standardDialog {
                cancelable(false)
                icon(ImageSource.IconStyle.InfoIcon)
                title(R.string.taxi_frequently_location_title)
                message(R.string.taxi_frequently_location_description)
                positiveButton(OriginDialogBuilder(this@SearchFragment, h))
                // The preference is set while the dialog is being built, so the dialog appears
                // only once even if it is never confirmed.
                LocalUserPrefs.isfrequentLocationInfoPopup = true
            })
        } else {
            createTargetCallback(SearchTarget.Origin)(PlaceItem.ZoomLocationItem(h, from = PlaceItem.PlaceSource.FREQUENTLY))
            bizTooltipShown = true
        }
    }

    // Adds a marker for the frequently used location, creating the marker layer on first use.
    private suspend fun addFrequentLocationMarker(frequentLocation: Location?) {
        // Runs before taking the lock because resetMarkerLayer locks the same non-reentrant mutex.
        // A null location therefore still clears the old markers before returning.
        resetMarkerLayer()
        val location = frequentLocation ?: return
        mutex.withLock {
            if (adjustMarkerLayer == null) {
                adjustMarkerLayer = mapView.addLayer(viewLifecycleOwner)
            }
            // A tap on the marker applies the tapped location as the origin with source
            // FREQUENTLY.
            adjustMarkerLayer?.run {
                markers2.add(addMarker(
                    location,
                    TaxiMarkerFactory(requireActivity()).getFrequentMarkerImage(),
                    onClickListener = { tapped ->
                        createTargetCallback(SearchTarget.Origin)(
                            PlaceItem.ZoomLocationItem(tapped, from = PlaceItem.PlaceSource.FREQUENTLY)
                        )
                    }))
            }
        }
    }

    fun getBinding(): TaxiSearchBinding =
        requireNotNull(binding)

    /**
     * Reading this resolves the injected BizService on first access.
     */
    val lazyProvider get() = checkFrequentDistanceLazy.value

    // Loads the chosen group's pay set-up; the reservation home waits for it (bizPayInitEvent).
    private suspend fun bizPayInit(group: BizGroup2) {
        // Any failure other than cancellation leaves the pay info null. Cancellation is rethrown
        // so the coroutine stops properly. The event below fires in both outcomes, so the
        // observers always continue.
        bizViewModel.bizPayInitInfo = try {
            lazyProvider.getPayInitInfo(group.id, "TAXI")
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            null
        }
        bizViewModel.bizPayInitEvent.value = Unit
    }

    /** Whether the business profile may be used on this home (the plugin offers business calls). */
    internal fun isEnabledFlagValue(): Boolean = bizViewModel.availableZenriRaUpdated.value != null

    internal fun isBizCall(): Boolean = bizViewModel.bizCall

    // Sets a retried call's origin; with checkLargePoi the place is first looked up for a large POI.
    private suspend fun setCurrentLocation(place: PlaceItem, checkLargePoi: Boolean) {
        // The large-POI lookup is best effort: if it fails, the retried place is used unchanged.
        val checked = if (checkLargePoi) {
            try {
                viewModel.checkLargePoi(place)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                place
            }
        } else {
            place
        }
        createTargetCallback(SearchTarget.Origin).invoke(checked)
    }

    internal fun searchTarget(): SearchTarget = where

    internal fun setWhere(target: SearchTarget) {
        where = target
    }

    internal fun pageName(): String = screenTag

    internal fun targetName(target: SearchTarget): String = getTargetLabel(target)

    /** Applies a picked place to the given target. */
    internal fun applySelection(place: PlaceItem, target: SearchTarget) {
        createTargetCallback(target).invoke(place)
    }

    // Opens the appointed reservation search for a business QR code or a reservation home entry,
    // provided the business group offers taxi reservations.
    private fun handleBizReservationQr() {
        // Only runs for reservation QR data or an entry from the reservation home.
        if (bizViewModel.bizAppointedReservationQRCodeData == null && !bizViewModel
                .fromReservationHome
        ) return

        val (bizGroup, logoUrl) =
            when (isEnabledFlagValue()) {
                false -> null to null
                true -> bizViewModel.zenriRaChanged.value?.second to
                    bizViewModel.zenriRaChanged.value?.first?.logoUrl
            }

        val allBizServiceItems = bizGroup?.items

        // With the profile disabled, bizGroup is null and so is group, which shows the unavailable
        // dialog. The verticalCode and demand_type matches ignore case, so "TAXI" and
        // "Reservation" both match.
        val group = allBizServiceItems
            ?.firstOrNull {
                    bizServiceItem ->
                bizServiceItem.verticalCode.toLowerCase() == "taxi" &&
                        bizServiceItem.demand_type.toLowerCase() == "reservation"
            }

        group ?: run {
            showUnavailableGroupDialog()
            return
        }

        // The driver kind comes from the QR driver, or else from its group. Driver info is passed
        // only for type "DRIVER", and the whole QR data only for type "DRIVER_GROUP". isUpdateInfo
        // is true only when QR data exists.
        bizViewModel.currentCategory = "RESERVATION"
        rideViewModel.moveToAppointedReservationSearch(
            driverType = bizViewModel.bizAppointedReservationQRCodeData?.driver?.kind
                ?: bizViewModel.bizAppointedReservationQRCodeData?.group?.driverKind,
            driverInfo = bizViewModel.bizAppointedReservationQRCodeData?.driver?.takeIf {
                bizViewModel.bizAppointedReservationQRCodeData?.type == "DRIVER"
            },
            qrScanInfo = bizViewModel.bizAppointedReservationQRCodeData?.takeIf {
                bizViewModel.bizAppointedReservationQRCodeData?.type == "DRIVER_GROUP"
            },
            bizGroup = bizGroup,
            bizLogoUrl = logoUrl,
            bizPayInfo = bizViewModel.bizPayInitInfo,
            bizRideItemIds = bizViewModel.rideItemIds,
            isUpdateInfo = bizViewModel.bizAppointedReservationQRCodeData != null
        )
        // Both triggers are cleared after navigation, so a repeated event does not open the
        // reservation search again.
        bizViewModel.fromReservationHome = false
        bizViewModel.bizAppointedReservationQRCodeData = null
    }

    private lateinit var requestVoiceSearch: ActivityResultLauncher<Unit>

    /**
     * The expected-pickup location from the origin's search result, or null when any link in the
     * chain is missing. copyWith uses it when building the LocationItem for RideViewModel.
     */
    private fun getOriginLocation(): Location? {
        return viewModel.originChange.value
            ?.getSearchResult()
            ?.expectedPickup
            ?.location
    }

    /**
     * The confirm button pops the back stack. The analytics type is "same_coordinate" when the
     * coordinates match, otherwise "same_name" when the names match, and "under_100m" in every
     * other case.
     */
    private fun showLocationChangeDialog(
        origin: LocationItem,
        destination: LocationItem,
    ) {
        standardDialog {
            cancelable(false)
            icon(ImageSource.IconStyle.WarningIcon)
            title(StringResourceIds.taxi_unavailable_drive_title)
            message(StringResourceIds.taxi_reset_location_message)
            positiveButton { findNavController().popBackStack() }
        }.showSafely()

        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "택시_아이템_출도재설정안내팝업노출",
                customProps = mapOf(
                    "type" to when {
                        // Coordinates are checked first, so a pair with the same point and the
                        // same name is logged as "same_coordinate".
                        origin.isSameCoordination(destination) -> "same_coordinate"
                        origin.name == destination.name -> "same_name"
                        else -> "under_100m"
                    },
                    "category" to origin.source.toString()
                ),
                customPageName = screenTag
            )
        )
    }

    /**
     * The single routing point for picks. It returns a bound reference to the matching
     * HomeSearchViewModel setter, so every caller's place goes to the same origin, destination or
     * waypoint handling.
     */
    internal fun createTargetCallback(where: SearchTarget): (PlaceItem) -> Unit {
        return when (where) {
            SearchTarget.Origin -> viewModel::setOrigin
            SearchTarget.Destination -> viewModel::setDestination
            is SearchTarget.Waypoint -> viewModel::setWayPoint
        }
    }

    private fun showUnavailableGroupDialog() {
        addNewTiaraEvent(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "택시_홈_예약클릭_불가그룹",
                customPageName = screenTag
            )
        )
        standardDialog {
            cancelable(true)
            icon(ImageSource.IconStyle.ErrorIcon)
            title(getString(StringIds.taxi_biz_reservation_unable_group_title))
            message(
                getString(StringIds.taxi_biz_reservation_unable_group_description1) +
                    getString(StringIds.taxi_biz_reservation_unable_group_description2)
            )
            positiveButton { onClick { dismiss() } }
            onBackPress { true }
        }.showSafely()
    }

    /**
     * Logs the voice-search event under the active target's label, then launches the recognizer
     * registered in onCreate.
     */
    internal fun startVoiceSearch() {
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenTag}_검색_${getTargetLabel(where)}_음성검색",
                customPageName = screenTag
            )
        )
        actionChannel.launch(Unit)
    }

    /**
     * Waypoint has an empty label, so its analytics names contain a double underscore, as in
     * "SearchFragment_검색__숏컷".
     */
    internal fun getTargetLabel(target: SearchTarget): String {
        return when (target) {
            SearchTarget.Origin -> "출발"
            SearchTarget.Destination -> "도착"
            is SearchTarget.Waypoint -> ""
        }
    }

    /**
     * The PageViewLogger is both a transition listener and an attach-state listener, so it sees
     * state changes and attach or detach. stateMap names the page for each state, and states
     * missing from the map have no name.
     */
    private fun addMotionStateListener(
        motionLayout: MotionLayout,
        stateMap: Map<Int, String>
    ): PageViewLogger {
        return PageViewLogger(stateMap, motionLayout, this).also {
            motionLayout.addTransitionListenerCompat(it)
            motionLayout.addOnAttachStateChangeListener(it)
        }
    }

    /**
     * Idle shows the bar and the divider. Search shows them only when it has no results, and
     * Suggestion hides them. Any other screen keeps the current visibility. The result container
     * calls this through onScreenUpdated, and onResume calls it too.
     */
    internal fun updateButtonBarVisibility(screen: SearchResultContainerFragment.ScreenState) {
        val (isButtonBarVisible, isDividerVisible) = when (screen) {
            SearchResultContainerFragment.ScreenState.Idle -> true to true
            is SearchResultContainerFragment.ScreenState.Search -> screen.isEmpty to screen.isEmpty
            SearchResultContainerFragment.ScreenState.Suggestion -> false to false
            else -> Pair(
                binding.buttonBar.isVisible,
                binding.buttonBarDivider.isVisible
            )
        }
        binding.buttonBar.isVisible = isButtonBarVisible
        binding.buttonBarDivider.isVisible = isDividerVisible
    }

    /**
     * The runtime simple class name, used as the prefix of analytics names such as
     * "SearchFragment_홈", so renaming the class changes every one of them.
     */
    internal val screenTag: String by lazy { javaClass.simpleName }

    internal val viewModel: HomeSearchViewModel get() = searchViewModel

    private val rideViewModel: RideViewModel by activityViewModel()

    private var mapObjects: List<MapController.MapObject> = emptyList()

    /**
     * Builds two 150 ms sets. The first widens the frequent container from the center pin's width
     * to its own width, fades it in and fades the pin out. The second reverses this. Only the
     * first is started here.
     */
    private fun animateMarkerContainers() {
        fun addAnimatorSets() {
            with(binding) {
                // measure(0, 0) passes MeasureSpec 0, which is UNSPECIFIED, so the widths below
                // are the containers' natural sizes.
                mapCenterMarkerContainer.measure(0, 0)
                mapFrequentMarkerContainer.measure(0, 0)
                val fromWidth = mapCenterMarkerContainer.measuredWidth
                val toWidth = mapFrequentMarkerContainer.measuredWidth

                animatorSet = AnimatorSet().apply {
                    duration = 150
                    val sizeAnimator = AnimatorFactory.getSizeAnimator(
                        mapFrequentMarkerContainer, fromWidth, mapFrequentMarkerContainer.measuredHeight,
                        toWidth, mapFrequentMarkerContainer.measuredHeight
                    )

                    playTogether(
                        sizeAnimator,
                        AnimatorFactory.getAlphaAnimator(mapFrequentMarkerContainer, 0f, 1f),
                        AnimatorFactory.getAlphaAnimator(mapCenterMarkerContainer, 1f, 0f)
                    )
                    addListener(FrequentMarkerShowListener(this@SearchFragment))
                    addListener(LoopAnimationListener(this@SearchFragment))
                }

                centerAnimatorSet = AnimatorSet().apply {
                    duration = 150

                    val sizeAnimator = AnimatorFactory.getSizeAnimator(
                        mapFrequentMarkerContainer, toWidth, mapFrequentMarkerContainer.measuredHeight,
                        fromWidth, mapFrequentMarkerContainer.measuredHeight
                    )

                    playTogether(
                        sizeAnimator,
                        AnimatorFactory.getAlphaAnimator(mapCenterMarkerContainer, 0f, 1f),
                        AnimatorFactory.getAlphaAnimator(mapFrequentMarkerContainer, 1f, 0f)
                    )
                    addListener(AnimatorStartDelay(this))
                    addListener(FrequentMarkerHideListener(this@SearchFragment))
                }

                animatorSet?.start()
            }
        }

        // Measuring needs the root laid out. Otherwise the sets are built from a one-shot layout
        // listener.
        val root = binding.root
        if (root.isLaidOut && !root.isLayoutRequested) {
            addAnimatorSets()
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    addAnimatorSets()
                }
            })
        }
    }

    /**
     * Marks the gate as selected, then scrolls whichever list is visible, because setupGateList
     * shows the plain list when a screen reader is on.
     */
    internal fun scrollToGate(pos: Int) {
        secondaryViewModel.updateCurrentItem(pos, GateAdapter.GateState.SELECTED)
        if (requireContext().accessibilityServiceIsEnabled()) {
            binding.largePoiPanel.gateListAccessibility.scrollToPosition(pos)
        } else {
            binding.largePoiPanel.gateList.scrollToPosition(pos)
        }
    }

    // Redraws one marker per gate of the current large POI, highlighting the selected gate.
    internal suspend fun drawGateMarkers(largePoiGate: PositionedGate) {
        if (largePoiLayer == null) {
            largePoiLayer = mapView.addLayer(viewLifecycleOwner)
        }
        val layer = largePoiLayer ?: return
        for (marker in markers) {
            layer.removeMarker(marker)
        }
        markers.clear()
        // A gate whose index equals largePoiGate.position gets the "on" icon, and the others get
        // the "off" icon.
        viewModel.largePoiChange.value?.let { largePoi ->
            largePoi.gateInfos.forEachIndexed { index, info ->
                val bitmap = BitmapFactory.decodeResource(
                    resources,
                    if (index == largePoiGate.position) DrawableRes.ic_24_marker_on else DrawableRes.ic_24_marker_off
                )
                val scaled = bitmap.scaleForTargetMap(requireContext(), MapType.KAKAO_MAP)
                // The marker offset is 45% of the scaled height, so a 100 px icon gets 45. Taps go
                // to GateSelector for that gate.
                markers.add(
                    layer.addMarker(info.location, scaled, (scaled.height * 0.9 / 2).toInt(), GateSelector(this@SearchFragment, info))
                )
            }
        }
    }

    /**
     * The map's visible area leaves out the status bar at the top and the current state's bottom
     * panel. For example, large_poi with a 60 px status bar and a 300 px panel gives Rect(0, 60,
     * 0, 300). Unlisted states keep the old rect.
     */
    private fun setVisibleRect(stateId: Int) {
        val rect = when(stateId) {
            ViewIds.enter -> Rect(0, binding.statusBar.height, 0, binding.navigationBar.height)
            ViewIds.set_origin -> Rect(0, binding.statusBar.height, 0, binding.routePanelBackground.height)
            ViewIds.adjust -> Rect(0, binding.statusBar.height, 0, binding.adjustPanel.root.height)
            ViewIds.large_poi -> Rect(0, binding.statusBar.height, 0, binding.largePoiPanel.root.height)
            else -> null
        } ?: return
        mapView.setVisibleRect(rect)
    }

    // Frequent markers show above zoom level 15; the other layer is also hidden in the adjust and large POI states.
    internal suspend fun updateMarkerVisibility() {
        mapView.getCamera()?.let {
            // Both layers stay unchanged until frequentLayer exists. At zoom 16 the frequent layer
            // shows, and at 15 it hides. The adjust layer also hides in the adjust and large_poi
            // states.
            val frequent = frequentLayer ?: return
            frequent.isVisible = it.zoomLevel>15
            adjustMarkerLayer?.isVisible = !(binding.root.currentState == ViewIds.adjust || binding.root.currentState == ViewIds.large_poi || it.zoomLevel<=15)
        }
    }

    /**
     * Highlights the box of the active target and refreshes both texts from the current route.
     * Only the origin text gets the withPrefix form.
     */
    internal fun updateOriginDestination() {
        binding.origin.isActivated = where == SearchTarget.Origin
        binding.destination.isActivated = where == SearchTarget.Destination
        viewModel.routeChange.value?.let { (originPlace, destinationPlace) ->
            with(binding) {
                origin.setLocationText(originPlace?.withPrefix())
                destination.setLocationText(destinationPlace?.title)
            }
        }
    }

    /**
     * Clears the go-to flag first, then needs the appointedReservationHome value; without it
     * nothing happens. The group must offer taxi reservations, matched without regard to case, or
     * the unavailable dialog is shown.
     */
    private fun moveToReservationHome() {
        bizViewModel.setGoToBizReservationHome(false)
        viewModel.appointedReservationHome.value?.let {
            val (bizGroup, bizLogoUrl) = if (isEnabledFlagValue()) {
                bizViewModel.zenriRaChanged.value?.second to bizViewModel.zenriRaChanged.value?.first?.logoUrl
            } else {
                null to null
            }

            val currentItem = bizGroup?.items?.find { item: BizItem ->
                item.verticalCode.toLowerCase() == "taxi" && item.demand_type.toLowerCase() == "reservation"
            }

            if (currentItem == null) {
                showUnavailableGroupDialog()
                return
            }
            bizViewModel.currentCategory = "RESERVATION"

            rideViewModel.moveToAppointedHome(
                orig = it.origin.copyWith(getOriginLocation()),
                dest = it.destination,
                wayPointLocationSource = listOf(),
                reservationTime = it.reservationTime,
                rentTime = it.rentTime?.toInt() ?: 0,
                reservationType = it.reservationType,
                rideItemType = it.reservationItemType,
                isFromPet = it.isFromPet,
                referrer = when {
                    // For example: a pet entry with multi service gives "app_multi". A pet entry
                    // without multi service and an empty referrer gives "app_pet_home". A non-pet
                    // entry with multi service keeps "flight" but turns "banner" into
                    // "reserve_main". Without multi service the referrer passes through unchanged.
                    it.isFromPet && bizViewModel.isMultiService -> "app_multi"
                    it.isFromPet && it.referrer.isEmpty() -> "app_pet_home"
                    else -> if (!bizViewModel.isMultiService) it.referrer else {
                        when (it.referrer) {
                            "travel","explore_history","train","flight", "intercitybus" -> it.referrer
                            else -> "reserve_main"
                        }
                    }
                },
                rideItem = null,
                bizGroup = bizGroup,
                bizRideItemType = it.reservationItemType,
                bizLogoUrl = bizLogoUrl,
                bizPayInfo = bizViewModel.bizPayInitInfo,
                bizRideItemIds = bizViewModel.rideItemIds,
                isReservationBizGroup = bizLogoUrl != null,
                isMultiService = bizViewModel.isMultiService
            )
        }

    }

    lateinit var searchResultContainer: SearchResultContainerFragment

    /**
     * Both boxes share one pipeline. A non-blank keyword asks for suggestions, and a blank one
     * shows history again.
     */
    private fun bindSearchInputs() {
        val stringMapper: (CharSequence) -> String = { it.toString() }
        val updateResults: (String) -> Unit = { keyword ->
            if (keyword.isNotBlank()) {
                searchResultContainer.requestSuggestion(keyword)
            } else {
                searchResultContainer.requestHistory()
            }
        }

        // Text is debounced by 30 ms and repeats are dropped. For example, "ga" followed by "gan"
        // within 30 ms sends only "gan". Results are handled on the main thread, and the
        // subscription ends with the view lifecycle.
        getBinding().origin.inputTextChanges.debounce(30, TimeUnit.MILLISECONDS)
            .map(stringMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(updateResults)
            .bind(viewLifecycleOwner)
        getBinding().destination.inputTextChanges.debounce(30, TimeUnit.MILLISECONDS)
            .map(stringMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(updateResults)
            .bind(viewLifecycleOwner)

        val onMicClick = { this.execOrRequestPermissionTask(permissionTask) }
        getBinding().origin.onMicClicked = onMicClick
        getBinding().destination.onMicClicked = onMicClick

        // Starting to edit either box moves the root to the search state unless it is already
        // there.
        val handleEditingState: (Boolean) -> Unit = {
            if (
                (getBinding().origin.editing || getBinding().destination.editing) &&
                getBinding().root.currentState != ViewIds.search
            ) {
                lifecycleScope.launch {
                    getBinding().root.transitionToState(ViewIds.search)
                }
            }
        }
        // Builds the search handler for the given input box
        val searchRequestHandler: (LocationInputBox) -> (String) -> Unit = { view ->
            { keyword ->
                view.clearFocus()
                // The keyboard's search action clears focus and asks for suggestions at once,
                // without the debounce.
                searchResultContainer.requestSuggestion(keyword)
            }
        }
        getBinding().origin.editStateChangeListener = handleEditingState
        getBinding().origin.onSearchRequested = searchRequestHandler(getBinding().origin)
        getBinding().destination.editStateChangeListener = handleEditingState
        getBinding().destination.onSearchRequested = searchRequestHandler(getBinding().destination)
    }
    /**
     * Sets the default taxi kind, then wires the business-profile LiveData, chips and buttons.
     */
    private fun bindZenriRa() {
        bizViewModel.taxiKind = RideItem.TaxiCarType.MEDIUM

        // When a profile update arrives, the group with the stored bizId is reselected. Its use
        // code is kept from bizUseCode, or else from the previously chosen group.
        bizViewModel.availableZenriRaUpdated
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { profile ->
                profile?.let { updated ->
                    updated.groups
                        .firstOrNull { it.id == bizViewModel.bizId }
                        ?.also { group ->
                            bizViewModel.setBusinessProfile(
                                updated to group.copy(
                                    id = group.id,
                                    name = group.name,
                                    hasBudget = group.hasBudget,
                                    balance = group.balance,
                                    isRequiredUseCode = group.isRequiredUseCode,
                                    useCodeDescription = bizViewModel.bizUseCode
                                        ?: bizViewModel.zenriRaChanged.value?.second?.useCodeDescription,
                                    items = group.items
                                )
                            )
                        }
                }
                // The profile button shows only with a profile and the TAXI or BLACK category. For
                // example, it is hidden while the category is "RESERVATION".
                getBinding().bizOption.isVisible =
                    profile != null &&
                        isEnabledFlagValue() &&
                        (bizViewModel.currentCategory == "TAXI" || bizViewModel.currentCategory == "BLACK")

                // With no profile chosen yet, the click is logged and observation starts as
                // "auto". With one chosen, the selector dialog opens first and observation starts
                // as "selected".
                if (isEnabledFlagValue() &&
                    bizViewModel.needToShowZenriRaSelector
                ) {
                    if (bizViewModel.zenriRaChanged.value == null) {
                        val screenTag = screenTag
                        addNewTiaraEvent(
                            AnalyticsEvent.NewTiaraEvent(
                                actionName = "${screenTag}_비즈홈_그룹설정버튼클릭",
                                eventMetas = mapOf("type" to "mainview"),
                                customPageName = screenTag
                            )
                        )
                    }

                    if (bizViewModel.zenriRaChanged.value != null) {
                        showBizGroupSelector()
                    }

                    observeZenriRa(
                        if (bizViewModel.zenriRaChanged.value == null) {
                            "auto"
                        } else {
                            "selected"
                        }
                    )
                } else if (
                    bizViewModel.showBizSelector
                ) {
                    showBizGroupSelector()
                }
            }
        getBinding().bizSelectedTooltip.setOnClickListener {
            getBinding().bizSelectedTooltip.isVisible = false
            LocalUserPrefs.bizSelectedTooltip = true
        }
        getBinding().bizOption.setOnClickListener {
            viewModel.clickBizOption = true
            observeZenriRa("selected")
        }
        // Loads the logo in the background and stops the label animation. A business call whose
        // group has no reservation puts the category back to TAXI and shows the unavailable
        // dialog. Otherwise it opens the reservation home with the chosen group, if any.
        getBinding().taxiReservationBtn.setThrottledOnClickListener {
            lifecycleScope.launch {
                BizLogoLoader(this@SearchFragment, Timber.asTree()).load()
            }
            bizTooltipAnimator?.let { cancelAnimator(it) }

            val screenTag = screenTag
            addNewTiaraEventWithSessionId(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "택시_홈_예약클릭",
                    customPageName = screenTag
                )
            )
            bizViewModel.currentCategory = "RESERVATION"
            val (group, logoUrl) = if (isEnabledFlagValue()) {
                bizViewModel.zenriRaChanged.value?.second to
                    bizViewModel.zenriRaChanged.value?.first?.logoUrl
            } else {
                null to null
            }
            if (bizViewModel.bizCall && !bizViewModel.isReservationBizGroup) {
                bizViewModel.currentCategory = "TAXI"
                showUnavailableGroupDialog()
            } else {
                bizViewModel.currentCategory = "RESERVATION"
                rideViewModel.moveToAppointedHome(
                    referrer = "taxi_ondemand_reserve",
                    bizGroup = group,
                    bizLogoUrl = logoUrl,
                    bizPayInfo = bizViewModel.bizPayInitInfo,
                    bizRideItemIds = bizViewModel.rideItemIds
                )
            }
        }
        // A tap on the selected-profile chip logs the click, reopens profile observation as
        // "selected", and dismisses the tooltip for good through the stored preference.
        getBinding().bizSelectedOptionLayout.setThrottledOnClickListener {
            val screenTag = screenTag
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "택시_비즈홈_그룹설정버튼클릭",
                    eventMetas = mapOf("type" to "mainview"),
                    customPageName = screenTag
                )
            )
            viewModel.clickBizOption = true
            observeZenriRa("selected")
            getBinding().bizSelectedTooltip.isVisible = false
            LocalUserPrefs.bizSelectedTooltip = true
        }
        // Once a profile is chosen, the plain profile button gives way to the chip with the group
        // name. The name stays hidden when it is empty or in large_poi. Pay set-up then loads in
        // the view's scope.
        bizViewModel.zenriRaChanged
            .observe(viewLifecycleOwner) { profile ->
                if (profile != null && isEnabledFlagValue()) {
                    getBinding().bizOption.isVisible = false
                    getBinding().bizOption.isActivated = false

                    getBinding().bizSelectedOptionLayout.isVisible = true
                    // The name is hidden while the large-POI panel is shown.
                    getBinding().bizSelectedOptionTv.isVisible =
                        profile.second.name.isNotEmpty() && getBinding().root.currentState != ViewIds.large_poi

                    getBinding().bizSelectedOptionTv.text = profile.second.name
                    viewLifecycleOwner.lifecycleScope.launch {
                        bizPayInit(profile.second)
                    }
                }
            }
        // Each re-init event reloads the business call info.
        bizViewModel.simpleBizReInit.observe(viewLifecycleOwner) {
            bizViewModel.initBizCallInfo()
        }
    }

    private val viewModelLazy by inject<TaxiCallViewModel>()

    /**
     * Both lists share the one GateAdapter. The plain linear list serves screen readers, and the
     * centre-zoom carousel serves everyone else. The other list is set to GONE.
     */
    private fun setupGateList() {
        // With a screen reader on, gates are shown in a plain list instead of the zooming carousel
        if (requireContext().accessibilityServiceIsEnabled()) {
            binding.largePoiPanel.gateList.visibility = View.GONE
            binding.largePoiPanel.gateListAccessibility.visibility = View.VISIBLE
            with(binding.largePoiPanel.gateListAccessibility) {
                val snapHelper = LinearSnapHelper()
                val snapListener = SnapPositionListener(snapHelper) {
                    // Snapping to the gate that is already selected does nothing, so the repeated
                    // scroll callbacks of a settled list do not resend the gate.
                    if (it != secondaryViewModel.currentPosition) {
                        secondaryViewModel.updateCurrentItem(it, GateAdapter.GateState.SELECTED)
                        viewModel.changeLargePoiGate(secondaryViewModel.currentGateInfo, true)
                        requireContext().announceDescription("선택됨 ${secondaryViewModel.getData(it).data.gateName}")
                    }
                }
                layoutManager = LinearLayoutManager(requireContext())
                adapter = secondaryViewModel
                snapHelper.attachToRecyclerView(this)
                addOnScrollListener(snapListener)
                // A tapped gate is selected without snapping and passed on by its position. It is
                // announced only when a screen reader is on.
                setOnItemClickListener(requireContext()) { position ->
                    if (position != secondaryViewModel.currentPosition) {
                        secondaryViewModel.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
                        viewModel.changeLargePoiGate(secondaryViewModel.getScrollGateInfo(position), true)
                        val context = this@SearchFragment.context
                        if (context != null && context.accessibilityServiceIsEnabled()) {
                            requireContext().announceDescription("선택됨 ${secondaryViewModel.getData(position).data.gateName}")
                        }
                    }
                }
            }
        } else {
            binding.largePoiPanel.gateList.visibility = View.VISIBLE
            binding.largePoiPanel.gateListAccessibility.visibility = View.GONE
            with(binding.largePoiPanel.gateList) {
                val snapHelper = LinearSnapHelper()
                val snapListener = SnapPositionListener(snapHelper) {
                    if (it != secondaryViewModel.currentPosition) {
                        secondaryViewModel.updateCurrentItem(it, GateAdapter.GateState.SELECTED)
                        viewModel.changeLargePoiGate(secondaryViewModel.currentGateInfo, true)
                    }
                }
                layoutManager = CenterZoomLayoutManager(requireContext())
                adapter = secondaryViewModel
                snapHelper.attachToRecyclerView(this)
                addOnScrollListener(snapListener)
                setOnItemClickListener(requireContext()) { position ->
                    if (position != secondaryViewModel.currentPosition) {
                        secondaryViewModel.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
                        viewModel.changeLargePoiGate(secondaryViewModel.getScrollGateInfo(position), true)
                        val context = this@SearchFragment.context
                        if (context != null && context.accessibilityServiceIsEnabled()) {
                            requireContext().announceDescription("선택됨 ${secondaryViewModel.getData(position).data.gateName}")
                        }
                    }
                }
            }
        }
    }

    /**
     * Back handling depends on the root's state: it leaves the screen, steps back a state, or, in
     * large_poi, returns to where the panel came from.
     */
    private fun setupBackNavigation() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (binding.root.currentState) {
                    ViewIds.set_origin -> {
                        // The callback is disabled before finishing, so any later back press goes
                        // to the next handler instead of here.
                        isEnabled = false
                        TaxiCallRepository.removeRetryCall()

                        if (bizViewModel.fromAfterDispatch) {
                            // After dispatch with more than one multi-call, for example 2, it
                            // opens the home screen. With 1 or fewer it finishes the vertical.
                            when (bizViewModel.fromAfterDispatchMultiCallSize > 1) {
                                true -> TaxiPlugin.navigationApi.home(true)
                                else -> Navigation.finishVertical(requireActivity())
                            }
                        } else {
                            Navigation.finishVertical(requireActivity())
                        }
                    }

                    ViewIds.large_poi -> {
                        val prevTag = screenTag
                        val currTag = "${screenTag}_대형POI_뒤로가기"
                        val category = when (binding.root.startState) {
                            ViewIds.adjust -> "live_map"
                            else -> "taxi_home"
                        }
                        val tiaraParam = mapOf("category" to category)
                        addNewTiaraEventWithSessionId(
                            AnalyticsEvent.NewTiaraEvent(
                                actionName = currTag,
                                customProps = tiaraParam,
                                customPageName = prevTag
                            )
                        )
                        // Overlays are cleared 100 ms later, in the view's scope, so the work
                        // stops if the view is destroyed first.
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(100)
                            clearMapOverlays()
                        }

                        // A large-POI panel entered from adjust returns to search with the boxes
                        // and search result refreshed. One entered from the home state leaves the
                        // vertical.
                        when (binding.root.startState) {
                            ViewIds.adjust -> {
                                binding.root.transitionToState(ViewIds.search)
                                updateOriginDestination()
                                updateSearchResultFromRoute()
                            }
                            else -> {
                                isEnabled = false
                                TaxiCallRepository.removeRetryCall()
                                Navigation.finishVertical(requireActivity())
                            }
                        }
                    }

                    // Search goes back to set_origin with no active box, and the map recentres on
                    // the origin.
                    ViewIds.search -> {
                        binding.root.hideIme()
                        binding.root.transitionToState(ViewIds.set_origin)
                        binding.origin.isActivated = false
                        binding.destination.isActivated = false
                        updateSearchResultFromRoute()
                    }

                    // Adjust goes back to search, and text mirroring is rebound for the active
                    // box.
                    ViewIds.adjust -> {
                        binding.root.transitionToState(ViewIds.search)
                        updateOriginDestination()
                        bindInputTextChanges()
                        updateSearchResultFromRoute()
                    }

                    else -> {
                        binding.root.transitionToState(ViewIds.set_origin)
                    }
                }
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        // In adjust and large_poi the up button goes through the dispatcher, which runs the same
        // state handling as system back. Elsewhere it drops the retry call and finishes.
        binding.up.setOnClickListener {
            when(binding.root.currentState) {
                ViewIds.adjust -> requireActivity().onBackPressedDispatcher.onBackPressed()
                ViewIds.large_poi -> requireActivity().onBackPressedDispatcher.onBackPressed()
                else -> {
                    TaxiCallRepository.removeRetryCall()
                    Navigation.finishVertical(requireActivity())
                }
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Wires every LiveData observer of the search, ride and business view models. Each is bound to
     * viewLifecycleOwner.
     */
    private fun observeViewModels() {
        // Refreshes the box texts, and their screen-reader hints when a reader is on, on every
        // route change. A missing destination falls back to the hint text.
        viewModel.routeChange.observe(viewLifecycleOwner) { (origin, destination) ->
            val originText = origin?.let { it.withPrefix() }
            binding.origin.setLocationText(originText)
            binding.destination.setLocationText(destination?.title)
            if (requireContext().accessibilityServiceIsEnabled()) {
                binding.origin.viewAccessibilityDelegate(
                    hintText = "출발, $originText",
                    className = Button::class.java.name
                )
                binding.destination.viewAccessibilityDelegate(
                    hintText = "도착, " + (destination?.title ?: getString(StringIds.taxi_home_destination_hint)),
                    className = Button::class.java.name
                )
            }
            // In the map states, the pin label and the large-POI chip follow the origin's search
            // result, except for MAP_COMPLEX origins.
            when (binding.root.currentState) {
                ViewIds.set_origin, ViewIds.adjust, ViewIds.large_poi -> {
                    val result = (origin as? PlaceItem.ResultItem)?.data
                    if (origin?.from != PlaceItem.PlaceSource.MAP_COMPLEX) {
                        result?.let {
                            viewLifecycleOwner.lifecycleScope.launch {
                                try {
                                    // The place's name stands on the center pin's label.
                                    binding.markerText.text = it.title
                                } catch (e: Exception) {}
                            }
                        }

                        // 대단지에 진입한 경우 해당 대단지가 선택되었다고 표시하는 center panel을 보여준다.
                        result?.largePOI?.let {
                            // Only a current-location origin gets the prefix, for example
                            // "<prefix>: <large POI name>".
                            binding.largePoiCurrent.text =
                                when ((origin as PlaceItem.ResultItem).from) {
                                    PlaceItem.PlaceSource.CURRENT_LOCATION -> getString(StringIds.base_current_location_prefix) + ": " + it.name
                                    else -> it.name
                                }
                        }

                        binding.largePoiCurrent.viewAccessibilityDelegate(
                            hintText = binding.largePoiCurrent.text.toString(),
                            className = Button::class.java.name
                        )
                    }
                }
                else -> {}
            }
            if (origin != null && destination == null) {
                // 출발지만 선택된 상태에서 도착지로 전환
                when (binding.root.currentState) {
                    ViewIds.search -> {
                        // Picking an origin during search moves the active target to the
                        // destination. An origin inside a large POI is first replaced by its first
                        // gate, named "<POI name> <gate name>".
                        if (where == SearchTarget.Origin) {
                            // 출발지 탐색중, 사용자가 출발지를 설정
                            origin.getSearchResult()?.largePOI?.takeIf { it.gateInfos.isNotEmpty() }?.let {
                                // 대단지 설정
                                val gateInfo = it.gateInfos.first()
                                // 대단지 안으로 설정할 경우에는 게이트를 설정해야 한다.
                                createTargetCallback(SearchTarget.Origin).invoke(
                                    PlaceItem.NamedLocationItem(
                                        gateInfo.location,
                                        "${it.name} ${gateInfo.gateName}"
                                    )
                                )
                            } ?: viewLifecycleOwner.lifecycleScope.launch {
                                // The destination search starts over from the history list.
                                clearMapOverlays()
                                searchResultContainer.requestHistory()
                            }
                        }
                        binding.root.requestFocus()
                        binding.root.hideIme()
                        where = SearchTarget.Destination
                    }
                    // From adjust, choosing the origin returns to search and switches to the
                    // destination. In other states the map just recentres on the origin.
                    ViewIds.adjust -> {
                        binding.root.transitionToState(ViewIds.search)
                        binding.root.requestFocus()
                        binding.root.hideIme()
                        where = SearchTarget.Destination
                    }
                    else -> {
                        mapView.center(origin.location)
                        binding.root.requestFocus()
                        binding.root.hideIme()
                    }
                }
            } else if (origin == null && destination != null) {
                // 도착지만 선택된 상태에서 출발지로 전환
                when (binding.root.currentState) {
                    // Only a destination chosen switches the active target back to the origin, in
                    // search or after returning from adjust.
                    ViewIds.search -> {
                        binding.root.requestFocus()
                        binding.root.hideIme()
                        where = SearchTarget.Origin
                    }
                    ViewIds.adjust -> {
                        binding.root.transitionToState(ViewIds.search)
                        binding.root.requestFocus()
                        binding.root.hideIme()
                        where = SearchTarget.Origin
                    }
                }
            }
            // A pending retry call restores its origin once and is then removed.
            if (origin == null) {
                // A pending retry call restores its origin; otherwise the origin comes from the ride state or the current location
                TaxiCallRepository.retryCall?.also {
                    it.origin?.let { retryOrigin ->
                        when {
                            // Source decides the label: a non-current origin with coordinates is
                            // applied as SEARCH_RESULT, a current one as CURRENT_LOCATION. Both
                            // check for a large POI first. Without coordinates, the current
                            // location is requested.
                            retryOrigin.source != Pointable.Source.CURRENT
                                    && retryOrigin.latitude != null && retryOrigin.longitude != null -> {
                                lifecycleScope.launch {
                                    setCurrentLocation(
                                        PlaceItem.ZoomLocationItem(
                                            Location(
                                                retryOrigin.latitude!!,
                                                retryOrigin.longitude!!
                                            ),
                                            from = PlaceItem.PlaceSource.SEARCH_RESULT
                                        ),
                                        true
                                    )
                                }
                            }
                            retryOrigin.latitude != null && retryOrigin.longitude != null -> {
                                lifecycleScope.launch {
                                    setCurrentLocation(
                                        PlaceItem.ZoomLocationItem(
                                            Location(
                                                retryOrigin.latitude!!,
                                                retryOrigin.longitude!!
                                            ),
                                            from = PlaceItem.PlaceSource.CURRENT_LOCATION
                                        ),
                                        true
                                    )
                                }
                            }
                            else -> {
                                lifecycleScope.launch { viewModel.requestCurrentLocation(SearchTarget.Origin) }
                            }
                        }
                    }
                    // Copies the retry call's referrer and ride item type into the business view
                    // model. A "SMART" ride item turns the booster check on.
                    bizViewModel.clearItem()
                    bizViewModel.clearCallValidationCheckLiveData()
                    bizViewModel.setReferrerFromOther(it.referrer)
                    bizViewModel.setReferrerFromOtherRideItemType(it.rideItem?.rideItemType)
                    if (it.rideItem?.rideItemType == "SMART") {
                        bizViewModel.isBoosterCallCheck = true
                    }
                    TaxiCallRepository.removeRetryCall()
                } ?: run {
                    // Without a retry call, and unless entered by deep link, the ride state's
                    // empty-state origin is used. A missing latitude or longitude becomes 0.0.
                    // With no such origin, the current location is requested.
                    if (!viewModel.fromDeepLink) {
                        val activeState = rideViewModel.state.value as? RideState.EmptyState
                        if (activeState?.orig != null) {
                            val originTarget = createTargetCallback(SearchTarget.Origin)
                            originTarget.invoke(
                                PlaceItem.ZoomLocationItem(
                                    Location(
                                        activeState.orig.latitude ?: 0.0,
                                        activeState.orig.longitude ?: 0.0
                                    ),
                                    from = PlaceItem.PlaceSource.SEARCH_RESULT
                                ))
                        } else {
                            lifecycleScope.launch { viewModel.requestCurrentLocation(SearchTarget.Origin) }
                        }
                    }
                }
            }
        }

        // Shows the profile tooltip at most once per marker reset. This needs a non-frequent
        // origin, the set_origin state and a known frequent location. A tooltip dismissed before
        // stays hidden.
        viewModel.originChange.observe(viewLifecycleOwner) {
            if (it != null && !bizTooltipShown && it.from != PlaceItem.PlaceSource.FREQUENTLY) {
                if (binding.root.currentState == ViewIds.set_origin) {
                    viewModel.frequentLocation.value?.let { location ->
                        lifecycleScope.launch {
                            // The business-profile tooltip, unless the user closed it before.
                            if (!LocalUserPrefs.bizSelectedTooltip) {
                                binding.bizSelectedTooltip.isVisible = true
                            }
                            bizTooltipShown = true
                        }
                    }
                }
            }
        }

        // to RideViewModel
        viewModel.routeChange.observe(viewLifecycleOwner) { (origin, destination) ->
            val o = origin?.toLocationItem()
            // Forwards the route to RideViewModel only when both ends are set.
            var d = destination?.toLocationItem()
            // The returned dialog replaces the hand-off when checkOriginDestination rejects the
            // pair.
            if (o == null || d == null) return@observe
            // 프로필을 선택하고 출발지 or 목적지 변경 했을 때 다이얼로그를 노출한다.
            if (bizViewModel.checkOriginDestination(o, d)) {
                showLocationChangeDialog(o, d)
            } else {
                // Place ids from deep-link data override the ones resolved for each end.
                val originId = viewModel.deepLinkData?.originId
                val destId = viewModel.deepLinkData?.destId
                val originItem = if (originId != null) o.copy(placeId = originId) else o
                if (destId != null) {
                    d = d.copy(placeId = destId)
                }
                // A current-location origin goes to the origin-confirm step with the origin as
                // edit target. That needs no reservation in progress, no "origin_confirm" extra
                // and a referrer other than "integrated_search". Every other route is set
                // directly.
                if (rideViewModel.reservationState.value == null
                    && o.source == Pointable.Source.CURRENT
                    && !isActiveFlag
                    && bizViewModel.deepLinkReferrer != "integrated_search"
                ) {
                    binding.root.hideIme()
                    rideViewModel.moveToOriginConfirm(
                        orig = originItem.copyWith(getOriginLocation()) ?: LocationItem(),
                        dest = d,
                        editTarget = RideState.Edit.EditTarget.ORIG
                    )
                } else {
                    rideViewModel.setRoute(
                        origin = originItem.copyWith(getOriginLocation()) ?: LocationItem(),
                        destination = d
                    )
                }
            }
        }

        // Any deep-link referrer marks the call as coming from a deep link.
        viewModel.deepLinkReferrer.observe(viewLifecycleOwner) {
            bizViewModel.taxiFromDeepLink = true
            bizViewModel.deepLinkReferrer = it
        }

        viewModel.deepLinkTaxiType.observe(viewLifecycleOwner) {
            bizViewModel.setDeepLinkTaxiType(it)
        }

        // Only the first element of the demand-type value is passed on.
        viewModel.deepLinkDemandType.observe(viewLifecycleOwner) { retval ->
            retval?.let { pair ->
                bizViewModel.taxiFromDeepLink = true
                bizViewModel.setDeepLinkDemandType(pair.first())
            }
        }

        // The QR-code reservation home gets the current profile list from availableZenriRaUpdated.
        viewModel.appointedReservationQRCodeHome.observe(viewLifecycleOwner) { result ->
            rideViewModel.moveToAppointedQRCodeHome(
                driver = result.driver,
                group = result.group,
                rideItemType = result.reservationType,
                reservationType = result.reservationType,
                isFromPet = result.isFromPet,
                zenriRa = bizViewModel.availableZenriRaUpdated.value,
                referrer = result.referrer
            )
        }

        // With a profile, navigation waits for a group choice. It resets the call info, shows the
        // selector and sets the go-to flag, so onGroupSelected calls moveToReservationHome.
        viewModel.appointedReservationHome.observe(viewLifecycleOwner) { result ->
            val (group, profileImgUrl) = if (isEnabledFlagValue()) {
                (bizViewModel.zenriRaChanged.value?.second to bizViewModel.zenriRaChanged.value?.first?.logoUrl)
            } else {
                null to null
            }

            if (isEnabledFlagValue()) {
                bizViewModel.initBizCallInfo()
                bizViewModel.needToShowZenriRaSelector = true
                bizViewModel.setGoToBizReservationHome(true)
            } else {
                bizViewModel.currentCategory = "RESERVATION"
                rideViewModel.moveToAppointedHome(
                    orig = result.origin.copyWith(getOriginLocation()),
                    dest = result.destination,
                    wayPointLocationSource = emptyList(),
                    reservationTime = result.reservationTime,
                    rentTime = result.rentTime?.toInt() ?: 0,
                    reservationType = result.reservationType,
                    rideItemType = result.reservationItemType,
                    isFromPet = result.isFromPet,
                    bizGroup = group,
                    bizLogoUrl = profileImgUrl,
                    bizPayInfo = bizViewModel.bizPayInitInfo,
                    isReservationBizGroup = profileImgUrl != null,
                    isMultiService = bizViewModel.isMultiService,
                    referrer = if (result.isFromPet) {
                        if (bizViewModel.isMultiService) {
                            "app_multi"
                        } else {
                            // Same referrer rules as moveToReservationHome. A pet entry without
                            // multi service keeps its referrer and only an empty one becomes
                            // "app_pet_home".
                            result.referrer.ifEmpty {
                                "app_pet_home"
                            }
                        }
                    } else {
                        if (bizViewModel.isMultiService) {
                            if (result.referrer == "travel"
                                || result.referrer == "explore_history"
                                || result.referrer == "train"
                                || result.referrer == "flight"
                                || result.referrer == "intercitybus"
                            ) {
                                result.referrer
                            } else {
                                "reserve_main"
                            }
                        }
                        else result.referrer
                    }
                )
            }
        }

        viewModel.largePoiGateChange.observe(viewLifecycleOwner) {
            val gateChange = it ?: return@observe
            viewLifecycleOwner.lifecycleScope.launch {
                val (gate, _) = gateChange
                // The chosen gate, named after it, becomes the active target.
                val gatePlace = PlaceItem.NamedLocationItem(gate.gateInfo.location, gate.gateInfo.gateName)
                // The chosen gate, named after the gate, replaces the active end. A waypoint
                // target ignores the gate.
                when (where) {
                    SearchTarget.Origin -> viewModel.setOrigin(gatePlace)
                    SearchTarget.Destination -> viewModel.setDestination(gatePlace)
                    else -> {}
                }
            }
        }

        // Handles entry from the reservation home with a bizId once the pay set-up has finished.
        // The flag is cleared first, so a later pay event does not repeat this.
        bizViewModel.bizPayInitEvent.observe(viewLifecycleOwner) {
            //from reservation home
            if (bizViewModel.fromReservationHome
                && (bizViewModel.bizId != null || !bizViewModel.bizId.isNullOrBlank())
            ) {
                bizViewModel.fromReservationHome = false
                var bizGroup: BizGroup2? = null
                val profileImgUrl = if (bizViewModel.bizId != null || !bizViewModel.bizId.isNullOrBlank()) {
                    bizViewModel.availableZenriRaUpdated.value?.let { zenriRa ->
                        val logoUrl = zenriRa.logoUrl
                        val foundGroup = zenriRa.groups.find { it.id == bizViewModel.bizId }
                        bizGroup = foundGroup
                        foundGroup?.let {
                            bizViewModel.setBusinessProfile(
                                zenriRa to it.copy(
                                    id = it.id,
                                    name = it.name,
                                    hasBudget = it.hasBudget,
                                    balance = it.balance,
                                    isRequiredUseCode = it.isRequiredUseCode
                                )
                            )
                        }
                        logoUrl
                    }
                } else {
                    null
                }
                // The reservation home starts with no route and the found group. bizGroup stays
                // null when no profile list is loaded or no group has the stored bizId.
                rideViewModel.setState(
                    RideState.AppointedReservationHome(
                        null,
                        null,
                        bizGroup = bizGroup,
                        bizLogoUrl = profileImgUrl,
                        bizPayInfo = bizViewModel.bizPayInitInfo,
                        bizRideItemIds = bizViewModel.rideItemIds
                    )
                )
                bizViewModel.fromPet = false
            }
        }
        // Both events run their flow on every emission. The handlers check their own flags.
        bizViewModel.fromQREvent.observe(viewLifecycleOwner) {
            handleBizReservationQr()
        }
        bizViewModel.fromBizTab.observe(viewLifecycleOwner) {
            moveToReservationHome()
        }
    }

    /**
     * Only a successful registration refreshes favorites, once the fragment is resumed.
     */
    private fun observeSearchState(result: FavoriteRegisterContract.ParseResult) {
        if (result is FavoriteRegisterContract.ParseResult.Success) {
            lifecycleScope.launchWhenResumed {
                viewModel.refreshFavorite()
            }
        }
    }

    /**
     * A waypoint target uses the origin box.
     */
    internal fun searchLocation(query: String?) {
        val searchView = when (where) {
            SearchTarget.Origin -> binding.origin
            SearchTarget.Destination -> binding.destination
            is SearchTarget.Waypoint -> binding.origin
        }
        // An empty or null query only shows the keyboard, 100 ms later. Any other text goes into
        // the box, which sets off the suggestion pipeline.
        if (query == null || query.isEmpty()) {
            searchView.postDelayed({ searchView.showIme() }, 100L)
        } else {
            lifecycleScope.launch {
                searchView.setInputText(query)
            }
        }
    }

    /**
     * Only the "biz_taxi_group_init" key is handled.
     */
    private fun onGroupSelected(requestKey: String, result: Bundle) {
        when (requestKey) {
            "biz_taxi_group_init" -> {
                when (val groupSelect = BizGroupSelectorDialogFragment.parseResultBundle(result)) {
                    SubmitResult.Completed -> {
                        addNewTiaraEvent(
                            AnalyticsEvent.NewTiaraEvent(
                            actionName = "택시_비즈홈_그룹설정팝업_닫기",
                            sectionName = screenTag
                        ))
                        // Closing without any group ever chosen leaves the vertical. Pending QR
                        // and reservation-home triggers are dropped in every case.
                        if (bizId.isNullOrEmpty()) {
                            TaxiCallRepository.removeRetryCall()
                            Navigation.finishVertical(requireActivity())
                        }
                        if (bizViewModel.bizAppointedReservationQRCodeData != null) {
                            bizViewModel.bizAppointedReservationQRCodeData = null
                        }
                        bizViewModel.fromReservationHome = false
                    }
                    is SubmitResult.Success -> {
                        // The chosen group becomes the stored bizId. The profile is updated only
                        // when a profile list is already loaded.
                        val group = groupSelect.group
                        bizId = group.id
                        // Use reasons are joined with commas, so ["a", "b"] becomes "a,b".
                        val useCodeDescription = groupSelect.useReason.joinToString(",")
                        val previousProfile = bizViewModel.availableZenriRaUpdated.value
                        if (previousProfile != null) {
                            bizViewModel.setBusinessProfile(previousProfile to group.copy(
                                id = group.id,
                                name = group.name,
                                hasBudget = group.hasBudget,
                                balance = group.balance,
                                isRequiredUseCode = group.isRequiredUseCode,
                                useCodeDescription = useCodeDescription
                            ))
                            addNewTiaraEvent(
                                AnalyticsEvent.NewTiaraEvent(
                                    actionName = "택시_비즈홈_그룹설정그룹명클릭",
                                    eventMetas = mapOf("category" to previousProfile.name),
                                    sectionName = screenTag
                                )
                            )

                            // Continues to the reservation home when appointedReservationHome
                            // asked for a group first, unless the entry came from the business
                            // tab.
                            if (bizViewModel.isGoToBizReservationHome && !bizViewModel.isFromBizTap) {
                                moveToReservationHome()
                            }
                        }

                        requireActivity().hideKeyboard()
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a view. Otherwise it sets the origin to the current location, clears
     * the destination, ends editing in both boxes, returns to set_origin and clears the deep-link
     * flag.
     */
    internal fun applyCurrentLocation() {
        if (_binding == null) {
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            binding.root.apply {
                // Remembers that the request started in adjust by setting hasPendingSearch.
                if (currentState == R.id.adjust) {
                    hasPendingSearch = true
                }
            }

            val location = viewModel.currentLocations.awaitValue()
            createTargetCallback(SearchTarget.Origin).invoke(
                PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.CURRENT_LOCATION)
            )
            viewModel.destinationClear()

            val binding = binding
            binding.destination.setLocationText("")
            binding.origin.editing = false
            binding.destination.editing = false
            binding.root.transitionToState(R.id.set_origin)
            if (viewModel.fromDeepLink) {
                viewModel.fromDeepLink = false
            }
        }
    }

    /**
     * Feeds the system bar insets into the layout. The insets are returned unchanged, so child
     * views still receive them.
     */
    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val navBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        binding.root.run {
            val endState = R.id.enter
            // The status bar height goes into the "enter" constraint set only once the root is
            // laid out. Otherwise ConstraintHeightListener applies it on layout.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                val constraintSet = ConstraintSet().apply {
                    val startSet = getConstraintSet(endState)
                    clone(startSet)
                    constrainHeight(R.id.status_bar, statusBarInset)
                }
                constraintSet.applyTo(this)
                updateState(endState, constraintSet)
            } else {
                addOnLayoutChangeListener(ConstraintHeightListener(this, statusBarInset))
            }
        }
        // The top inset here includes the IME type as well as the system bars.
        binding.statusBar.minimumHeight = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        ).top
        binding.navigationBar.minimumHeight = navBarInset
        // The data area and both bottom panels get the navigation bar inset as bottom padding,
        // keeping their other padding.
        binding.data.run { setPadding(paddingLeft, paddingTop, paddingRight, navBarInset) }
        binding.adjustPanel.root.run { setPadding(paddingLeft, paddingTop, paddingRight, navBarInset) }
        binding.largePoiPanel.root.run { setPadding(paddingLeft, paddingTop, paddingRight, navBarInset) }
        return insets
    }

    /**
     * Each state reacts differently: set_origin requests the current location as origin, adjust
     * centres on it, and large_poi leaves the POI first.
     */
    private fun onMyLocationClick(view: View): Unit = binding.root.run {
        when (this.currentState) {
            R.id.set_origin -> lifecycleScope.launchWhenResumed {
                viewModel.requestCurrentLocation(SearchTarget.Origin)
            }
            R.id.adjust -> lifecycleScope.launchWhenResumed {
                mapView.center(viewModel.currentLocations.awaitValue())
            }
            R.id.large_poi -> {
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(
                    actionName = "${screenTag}_\uB300\uD615POI_\uD604\uC704\uCE58\uC870\uD68C",
                    eventMetas = mapOf("category" to if (startState == R.id.set_origin) "taxi_home" else "live_map"),
                    sectionName = screenTag
                ))
                lifecycleScope.launchWhenResumed {
                    viewModel.changeLargePoi(null)
                    viewModel.requestCurrentLocation(SearchTarget.Origin)
                }
            }
        }
        // The zoom is set straight away, before any launched coroutine runs: 17 in large_poi and
        // 18 elsewhere.
        if (binding.root.currentState == R.id.large_poi) {
            mapView.setCustomZoomLevel(17)
            mapView.setZoomLevel(17)
        } else {
            mapView.setCustomZoomLevel(18)
            mapView.setZoomLevel(18)
        }
    }

    /**
     * The matching input box is passed to inputClicker, whichever view was clicked.
     */
    private fun onOriginClicked(inputClicker: (View) -> Unit, view: View) {
        inputClicker(binding.origin)
    }

    private fun onDestinationClicked(inputClicker: (View) -> Unit, view: View) {
        inputClicker(binding.destination)
    }

    /**
     * Scrolls the quick destinations to the end and back to show there are more. With no adapter
     * or no items it returns.
     */
    private suspend fun scrollQuickDestinations() {
        val destinationCount = binding.quickDestinations.adapter?.itemCount ?: return
        if (destinationCount < 1){
            return
        }
        delay(500)
        // For example, with 4 items: wait 500 ms, scroll to index 3, wait for the scroll to
        // finish, wait 500 ms, then scroll back to 0.
        binding.quickDestinations.smoothScrollToPosition(max(destinationCount - 1, 0))
        binding.quickDestinations.awaitScroll()
        delay(500)
        binding.quickDestinations.smoothScrollToPosition(0)
    }

    /**
     * Locks and unlocks by hand. The finally block also unlocks on the early return and on
     * cancellation.
     */
    internal suspend fun resetMarkerLayer() {
        mutex.lock(null)
        try {
            if (adjustMarkerLayer == null) {
                adjustMarkerLayer = mapView.addLayer(viewLifecycleOwner)
            }
            val mapLayer = adjustMarkerLayer ?: return
            // Only MapMarker entries are removed from the layer, but the whole list is cleared.
            markers2.forEach {
                if (it is MapController.MapMarker) {
                    mapLayer.removeMarker(it)
                }
            }
            markers2.clear()
            // Re-arms the tooltip step in the originChange observer.
            bizTooltipShown = false
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Each call adds a separate ZenriRaObserver on availableZenriRaUpdated, bound to the view
     * lifecycle.
     */
    private fun observeZenriRa(tiaraLog: String) : Unit =
        bizViewModel.availableZenriRaUpdated.run {
            observe(viewLifecycleOwner, ZenriRaObserver(this, this@SearchFragment))
        }

    /**
     * Assigned in onCreateView and set to null in onDestroyView. binding and getBinding both read
     * it.
     */
    private var _binding: TaxiSearchBinding? = null

    /**
     * Hides the keyboard, then writes the text into the target's box. A waypoint uses the origin
     * box.
     */
    private fun setInputText(suggestion: String, selectedSearchTarget: SearchTarget) {
        binding.root.hideIme()
        val inputBox = when (selectedSearchTarget) {
            SearchTarget.Origin -> {
                binding.origin
            }

            SearchTarget.Destination -> {
                binding.destination
            }

            is SearchTarget.Waypoint -> {
                binding.origin
            }
        }
        inputBox.setInputText(suggestion)
    }

    /**
     * Sets up child fragments and the two result launchers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because that call restores child
        // fragments, such as the "search_result" container, through it.
        childFragmentManager.fragmentFactory = SearchResultFragmentFactory(
            SearchArgs("TAXI", true, FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none)),
        )
        super.onCreate(savedInstanceState)

        // Any registration result refreshes favorites on success, then plays the initToForm
        // transition to its end.
        requestRegisterFavorite = registerForActivityResult(FavoriteRegisterContract()) { result ->
            observeSearchState(result)
            binding.root.setTransition(R.id.initToForm)
            binding.root.transitionToEnd()
        }
        // The result is used only while the "search_result" container exists. Non-empty text goes
        // to searchLocation, and outside initState a back press follows.
        actionChannel = registerForActivityResult(VoiceRecognitionContract()) { text ->
            (childFragmentManager.findFragmentByTag("search_result") as? SearchResultContainerFragment)?.let {
                if (!text.isNullOrEmpty()) {
                    searchLocation(text)
                }
                if (binding.root.currentState != R.id.initState) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }

    }

    /**
     * Registers the group-selector result listener, then inflates the view and wires up the result
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bizViewModel.callProperties
        // The key matches the one passed in showBizGroupSelector.
        childFragmentManager.setFragmentResultListener("biz_taxi_group_init", this) { requestKey, bundle ->
            onGroupSelected(requestKey, bundle)
        }
        // A snapshot of the business id at view creation. onGroupSelected replaces it on success.
        bizId = bizViewModel.bizId
        viewModel.setScreenCategoryName(screenTag)

        return inflater.inflate(R.layout.taxi_fragment_search, container, false).also {
            _binding = TaxiSearchBinding.bind(it)
            // 검색 결과 리스트 container fragment가 가지고 있는 listener를 등록
            searchResultContainer = childFragmentManager.findFragmentByTag("search_result") as SearchResultContainerFragment
            // The cast throws if no fragment is tagged "search_result". Its clicks and screen
            // changes are routed back to this fragment.
            searchResultContainer.apply {
                onChangeListener = createResultContainerListener(it)
                onScreenUpdated = this@SearchFragment::updateButtonBarVisibility
            }
        }
    }

    /**
     * Cancels the animators and removes the guide and frequent markers from their layers. It then
     * drops transition listeners and clears the binding before super.onDestroyView.
     */
    override fun onDestroyView() {
        animatorSet?.cancel()
        centerAnimatorSet?.cancel()
        bizTooltipAnimator?.cancel()
        // Markers and polylines are removed by their own calls. Other object types are left alone.
        origins.forEach {
            when (it) {
                is MapController.MapMarker -> frequentLayer?.removeMarker(it)
                is MapController.MapPolyline -> frequentLayer?.removePolyline(it)
            }
        }
        markers2.forEach {
            when (it) {
                is MapController.MapMarker -> adjustMarkerLayer?.removeMarker(it)
                else -> Unit
            }
        }
        toast?.cancel()
        resetAnimations()
        binding.root.clearTransitionListeners()
        // From here on, binding and requireBinding throw.
        _binding = null
        super.onDestroyView()
    }

    // Lets the user move the map to adjust the place, then hands the confirmed place to the target's callback.
    internal suspend fun awaitPlaceSelection(source: PlaceItem, where: SearchTarget) {
        // Zooms to 18 and updates marker visibility before the adjust state is entered.
        mapView.setZoomLevel(18)
        updateMarkerVisibility()
        // Origin and destination each get their own pin, label and button text.
        val (res, title, prompt) = when (where) {
            SearchTarget.Origin -> {
                Triple(
                    R.drawable.im_pin_start_on,
                    R.string.taxi_origin,
                    R.string.base_search_set_origin,
                )
            }

            SearchTarget.Destination -> {
                Triple(
                    R.drawable.im_pin_end_on,
                    R.string.taxi_destination,
                    R.string.base_search_set_destination,
                )
            }

            else -> {
                // A waypoint uses the destination's pin and texts.
                Triple(
                    R.drawable.im_pin_end_on,
                    R.string.taxi_destination,
                    R.string.base_search_set_destination,
                )
            }
        }
        binding.mapCenterMarkerContainer.setBackgroundResource(res)
        binding.markerText.setText(title)
        binding.adjustPanel.adjust.setText(prompt)
        // The adjust center is set only after the transition ends, so the panel is in place when
        // placeChange arrives.
        binding.root.awaitTransitionToState(R.id.adjust)
        viewModel.changeAdjustCenter(source)
        // Suspends until the adjust button is tapped. The place shown at that moment is then read
        // and handed to the target.
        binding.adjustPanel.adjust.awaitOnClick()
        val currentLocation = viewModel.placeChange.awaitValue()
        createTargetCallback(where)(currentLocation)
    }

    /**
     * Starts the large-POI selection in the view's scope and returns without waiting for it. A
     * null origin waits for the current location.
     */
    suspend fun showLargePoi(origin: Location?, largePoi: LargePoi?, fromSearch: Boolean = false) {
        viewLifecycleOwner.lifecycleScope.launch {
            LargePoiSelectionLambda(largePoi, this@SearchFragment, fromSearch, origin ?: viewModel.currentLocations.awaitValue())
                .invoke(this)
        }
    }

    /**
     * Recentres on the route's origin, passing false as the second argument, and keeps its search
     * result for guide redraws.
     */
    private fun updateSearchResultFromRoute() {
        viewModel.routeChange.value?.first?.let { route ->
            mapView.center(route.location, false)
            searchResult = route.getSearchResult()
        }
    }

    // Draws the line and marker towards the expected pickup point of the guide, replacing the previous ones.
    internal suspend fun drawGuideRoute(result: SearchResult?) {
        // No camera or a zoom of 15 or less returns early. The existing guide objects then stay as
        // they are.
        val camera = mapView.getCamera() ?: return
        if (camera.zoomLevel <= 15) return

        // The guide is replaced atomically, so two concurrent redraws cannot leave duplicate
        // lines.
        mutex.withLock {
            if (frequentLayer == null) {
                frequentLayer = mapView.addLayer(viewLifecycleOwner)
            }
            val layer = frequentLayer ?: return
            origins.forEach {
                when (it) {
                    is MapController.MapMarker -> layer.removeMarker(it)
                    is MapController.MapPolyline -> layer.removePolyline(it)
                }
            }
            // ExpectedPickup draws a line from the place to the guide point and an arrow marker at
            // offset 48. For example, a guide angle of 30 with a map rotation of 10 rotates the
            // arrow to 40.
            origins = when (val guide = result?.guide) {
                is Guide.ExpectedPickup -> listOf(
                    layer.addPolyline(
                        listOf(result.location, guide.location),
                        MapController.MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE,
                    ),
                    layer.addMarker(
                        guide.location,
                        TaxiMarkerFactory(requireActivity()).getExpectedPickup(guide.angle + compassRotation),
                        48,
                    ),
                )

                is Guide.Gate -> {
                    // A gate guide draws only when it has an angle and the result has an expected
                    // pickup. Otherwise the list is empty.
                    val angle = guide.angle
                    if (angle != null) {
                        result.expectedPickup?.let { expectedPickup ->
                            listOf(
                                layer.addPolyline(
                                    listOf(result.location, expectedPickup.location),
                                    MapController.MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE,
                                ),
                                layer.addMarker(
                                    expectedPickup.location,
                                    TaxiMarkerFactory(requireActivity()).getExpectedPickup(angle + compassRotation),
                                    48,
                                ),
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
     * Every result goes to the permission task, which picks the handler for request code 100.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        handlePermissionRequestResult(requestCode, permissionTask)
    }

    /**
     * Created lazily under the mutex by the traffic flow in onViewCreated.
     */
    internal var mapLayer: MapController.MapLayer? = null

    /**
     * The current traffic polylines, replaced as a whole each time the origin's traffic data
     * changes.
     */
    internal var trafficEventObjects: List<MapController.MapObject> = emptyList()
    internal var trafficRegulationObjects: List<MapController.MapObject> = emptyList()

    /**
     * Favorites and history refresh on each resume, and the button bar follows the container's
     * current screen.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launchWhenResumed {
            viewModel.refreshFavorite()
            viewModel.refreshHistory()
        }
        updateButtonBarVisibility(searchResultContainer.screen)
    }

    /**
     * Suspends until the root has reached the "out" state.
     */
    override suspend fun startExitTransition() {
        binding.root.awaitTransitionToState(R.id.out)
    }

    /**
     * Wires insets, back handling, gate lists, state-change handling, map overlays and all click
     * handlers for the view's lifetime.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets are handled by onApplyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            onApplyWindowInsets(v, insets)
        }
        // mutate() gives this view its own drawable, so the 184/255 alpha, about 72% opaque, does
        // not change other views sharing it.
        binding.alert.background.mutate().apply {
            alpha = 184
        }.let {
            binding.alert.background = it
        }

        // Page views are logged for set_origin, search and large_poi.
        addMotionStateListener(
            binding.root,
            mapOf(
                R.id.set_origin to "${screenTag}_홈",
                R.id.search to "${screenTag}_검색",
                R.id.large_poi to "${screenTag}_대형POI"
            )
        ).registerLoggingObserver(TaxiPlugin.analytics)

        setupBackNavigation()
        setupGateList()
        // Runs after every completed transition. It resets the visible rect, camera, compass and
        // zoom for the new state.
        binding.root.onTransitionComplete()
            .onEach {
                setVisibleRect(binding.root.currentState)
                mapView.resetCamera(false)
                mapView.setShowCompass(false)
                mapView.getCamera()?.let { camera ->
                    onCameraChanged(camera)
                }

                // Entering large_poi shows the selected gate and zooms to 17.
                if (binding.root.currentState == R.id.large_poi) {
                    // The selected gate is scrolled into view when the panel shows.
                    binding.largePoiPanel.gateList.scrollToPosition(secondaryViewModel.currentPosition)
                    mapView.setCustomZoomLevel(17)
                    mapView.setZoomLevel(17)
                    if (isBizCall()) {
                        binding.bizSelectedOptionLayout.isVisible = true
                        binding.bizSelectedOptionTv.isVisible = false
                    }
                    // From adjust, the business chips, reservation button and large-POI chip hide.
                    // From set_origin, the reservation button shows only for the TAXI category.
                    when (binding.root.startState) {
                        R.id.adjust -> {
                            if (requireContext().accessibilityServiceIsEnabled()) {
                                val target = if (where == SearchTarget.Origin) "출발지" else "도착지"
                                requireContext().announceDescription("$target 핀 조정 화면")
                            }
                            binding.bizSelectedOptionLayout.isVisible = false
                            binding.bizSelectedOptionTv.isVisible = false
                            binding.bizOption.isVisible = false
                            binding.taxiReservation.isVisible = false
                            binding.largePoiCurrent.isVisible = false
                        }
                        // From set_origin, the large-POI chip is shown.
                        R.id.set_origin -> {
                            binding.taxiReservation.isVisible = bizViewModel.currentCategory == "TAXI"
                            binding.largePoiCurrent.isVisible = true
                        }
                    }
                } else {
                    // In adjust, screen readers hear which pin is being moved.
                    if (binding.root.currentState == R.id.adjust) {
                        if (requireContext().accessibilityServiceIsEnabled()) {
                            val target = if (where == SearchTarget.Origin) "출발지" else "도착지"
                            requireContext().announceDescription("$target 핀 조정 화면")
                        }
                        mapView.resetCamera(false)
                    }
                    // Reaching set_origin reloads the frequent location near the known one.
                    if (binding.root.currentState == R.id.set_origin) {
                        viewModel.frequentLocation.value?.let { location ->
                            lifecycleScope.launch {
                                viewModel.getFrequentLocation(location = location)
                            }
                        }
                    }
                    // During a business call, the selected chip shows the group name. The chip
                    // layout stays visible only in set_origin.
                    if (isBizCall()) {
                        bizViewModel.zenriRaChanged.value?.let { profile ->
                            binding.bizSelectedOptionLayout.isVisible = true
                            binding.bizSelectedOptionTv.isVisible = true
                            binding.bizSelectedOptionTv.text = profile.second.name
                        }
                    }
                    if (isBizCall() && bizViewModel.zenriRaChanged.value != null) {
                        binding.bizSelectedOptionLayout.isVisible =
                            binding.root.currentState == R.id.set_origin
                    }
                    mapView.setCustomZoomLevel(18)
                    mapView.setZoomLevel(18)
                }

                // Search cancels any pending current-location lookup and restores the search
                // hints. Every other state hides the keyboard.
                if (binding.root.currentState == R.id.search) {
                    viewModel.cancelCurrentLocationSearch()
                    binding.origin.setHint(R.string.base_search_origin)
                    binding.destination.setHint(R.string.base_search_dest)
                } else {
                    binding.root.requestFocus()
                    binding.root.hideIme()
                }

                // Back on the home state, the start pin and label are restored, boxes are
                // deactivated, and the quick destinations play their scroll hint.
                if (binding.root.currentState == R.id.set_origin) {
                    binding.apply {
                        mapCenterMarkerContainer.setBackgroundResource(R.drawable.im_pin_start_on)
                        markerText.apply {
                            setText(R.string.taxi_origin)
                        }
                        origin.isActivated = false
                        destination.isActivated = false
                        destination.setHint(R.string.taxi_home_destination_hint)
                        taxiReservation.isVisible = true
                        quickDestinations.scrollToPosition(0)
                        // Suspends this collector for the hint's delays and scroll, about one
                        // second plus the scroll time.
                        scrollQuickDestinations()

                        updateOriginDestination()

                    }
                }

                // Outside adjust, marker visibility follows the zoom, and the pin goes back to the
                // start icon.
                if (binding.root.currentState != R.id.adjust) {
                    updateMarkerVisibility()
                    binding.mapCenterMarkerContainer.setBackgroundResource(R.drawable.im_pin_start_on)
                }

                // The route divider shows only in set_origin.
                binding.routeDivider.isVisible = binding.root.currentState == R.id.set_origin
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Redraw the traffic event and regulation lines on the map layer.
        viewModel.routeChange
            .asFlow()
            .mapLatest { (origin, _) ->
                origin?.let { it.getSearchResult() }.let { it?.trafficEvents to it?.trafficRegulations }
            }
            .distinctUntilChanged()
            .onEach { (trafficEvents, trafficRegulations) ->
                if (binding.root.currentState != R.id.set_origin && binding.root.currentState != R.id.large_poi) {
                    // Traffic overlays are drawn only in set_origin or large_poi. In other states
                    // this waits until set_origin is reached.
                    binding.root.awaitTransitionComplete(R.id.set_origin)
                }
                // Old traffic objects are removed and new ones added under the mutex.
                mutex.withLock {
                    if (mapLayer == null) {
                        mapLayer = mapView.addLayer(viewLifecycleOwner)
                    }
                    val layer = mapLayer ?: return@withLock

                    trafficEventObjects.forEach { mapObject ->
                        if (mapObject is MapController.MapMarker) {
                            layer.removeMarker(mapObject)
                        } else if (mapObject is MapController.MapPolyline) {
                            layer.removePolyline(mapObject)
                        }
                    }
                    // The links of all events are flattened, and only point lists with at least
                    // two points become polylines. A one-point link draws nothing.
                    trafficEventObjects = if (trafficEvents.isNullOrEmpty()) {
                        emptyList()
                    } else {
                        trafficEvents.flatMap { it.links }
                            .map { it.points }
                            .filter { it.size > 1 }
                            .map { layer.addPolyline(it, MapController.MapPolyline.PolylinePattern.TRAFFIC_EVENT) }
                    }

                    trafficRegulationObjects.forEach { mapObject ->
                        if (mapObject is MapController.MapMarker) {
                            layer.removeMarker(mapObject)
                        } else if (mapObject is MapController.MapPolyline) {
                            layer.removePolyline(mapObject)
                        }
                    }
                    // Regulations use the same filter and pattern as events.
                    trafficRegulationObjects = if (trafficRegulations.isNullOrEmpty()) {
                        emptyList()
                    } else {
                        trafficRegulations.map { it.points }
                            .filter { it.size > 1 }
                            .map { layer.addPolyline(it, MapController.MapPolyline.PolylinePattern.TRAFFIC_EVENT) }
                    }

                    // The traffic alert follows the presence of any event or regulation. The
                    // combined flow below refines it by guide and zoom.
                    if (trafficEvents.isNullOrEmpty() && trafficRegulations.isNullOrEmpty()) {
                        binding.alert.isActivated = false
                        binding.alert.text = null
                        binding.alert.visibility = View.GONE
                    } else {
                        binding.alert.isActivated = false
                        binding.alert.setText(R.string.taxi_home_pickup_unavailable_around_traffic_events)
                        binding.alert.visibility = View.VISIBLE
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Recomputes the alert whenever the origin's result or the camera zoom changes.
        combine(viewModel.routeChange.asFlow(), mapView.onCameraChange(false)) { (origin, _), camera ->
            origin?.let { it.getSearchResult() } to camera.zoomLevel
        }
            .distinctUntilChanged()
            .onEach { (result, zoomLevel) ->
                if (result?.guide is Guide.Unavailable) {
                    // An unavailable pickup takes priority. The traffic alert shows only above
                    // zoom 15, so at zoom 15 it is hidden.
                    binding.alert.isActivated = true
                    binding.alert.setText(R.string.taxi_home_pickup_unavailable)
                    binding.alert.visibility = View.VISIBLE
                } else if ((!result?.trafficEvents.isNullOrEmpty() || !result?.trafficRegulations.isNullOrEmpty()) &&
                    zoomLevel > 15
                ) {
                    binding.alert.isActivated = false
                    binding.alert.setText(R.string.taxi_home_pickup_unavailable_around_traffic_events)
                    binding.alert.visibility = View.VISIBLE
                } else {
                    binding.alert.isActivated = false
                    binding.alert.text = null
                    binding.alert.visibility = View.GONE
                }

                // In large_poi, frequent locations are reloaded with true and null. Elsewhere, a
                // result outside a large POI asks for those near it, until favorite places have
                // loaded.
                if (binding.root.currentState == R.id.large_poi) {
                    viewModel.getFrequentLocation(true, null)
                } else if (result != null) {
                    if (result.largePOI == null && viewModel.favoritePlaceUpdated.value == null) {
                        viewModel.getFrequentLocation(location = result.location)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Handles each new origin once it differs from the last.
        viewModel.routeChange
            .asFlow()
            .mapLatest { (origin, _) ->
                origin
            }
            .distinctUntilChanged()
            .onEach { placeItem ->
                if (binding.root.currentState != R.id.set_origin && binding.root.currentState != R.id.large_poi) {
                    binding.root.awaitTransitionComplete(R.id.set_origin)
                }
                val result = placeItem?.let { it.getSearchResult() }
                // Origins inside a large POI are skipped here and keep the previous searchResult.
                if (result?.largePOI != null) {
                    return@onEach
                }
                searchResult = result
                val guide = result?.guide
                // A gate guide hands over to setGate. gateChange then redraws the guide from the
                // gate's result.
                if (guide is Guide.Gate) {
                    viewModel.setGate(PlaceItem.ZoomLocationItem(guide.location, from = placeItem!!.from))
                    return@onEach
                }
                drawGuideRoute(result)
                updateMarkerVisibility()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Every gate emission replaces searchResult and redraws the guide, including a null gate,
        // which leaves no guide.
        viewModel.gateChange
            .asFlow()
            .mapLatest { gate ->
                gate?.let { it.getSearchResult() }
            }
            .onEach { result ->
                searchResult = result
                drawGuideRoute(result)
                updateMarkerVisibility()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A change to frequent places reloads them and clears the frequent markers, each in its
        // own coroutine.
        viewModel.frequentChange.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                viewModel.getFrequentLocation(location = null)
            }
            lifecycleScope.launch { resetMarkerLayer() }
        }

        // Null values are ignored. Each location is checked against the origin in
        // checkFrequentLocation.
        viewModel.frequentLocation.observe(viewLifecycleOwner) {
            it ?: return@observe

            lifecycleScope.launch {
                checkFrequentLocation(it)
            }
        }

        // Every global layout pass re-applies the visible rect for the current state.
        binding.root.onGlobalLayout()
            .onEach {
                setVisibleRect(binding.root.currentState)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // When the guide flag is set, the alert line appears once set_origin is reached.
        lifecycleScope.launchWhenResumed {
            if (!bizViewModel.showGuide.awaitValue()) {
                return@launchWhenResumed
            }
            binding.root.awaitTransitionComplete(R.id.set_origin)
            // The set-origin guide: the alert line asks to move the map to the pickup point.
            binding.alert.setText(R.string.taxi_home_move_to_set_origin)
            binding.alert.visibility = View.VISIBLE
        }

        bindZenriRa()
        binding.destination.setHint(R.string.taxi_home_destination_hint)

        // Repeated camera values are dropped before onCameraChanged runs.
        mapView.onCameraChange(false)
            .distinctUntilChanged()
            .onEach { camera ->
                onCameraChanged(camera)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Does nothing until a current location is known.
        binding.centerCurrentLocation.setOnClickListener {
            viewModel.currentLocations.value?.let { location ->
                mapView.center(location)
            }
        }
        binding.origin.setHint(R.string.base_searching_origin)

        // The guide toast appears once, and markGuideShown records that.
        lifecycleScope.launch {
            binding.markerText.apply {
                setText(R.string.taxi_origin)
            }
            if (bizViewModel.showGuide.awaitValue()) {
                Toast.makeText(requireContext(), R.string.taxi_home_move_to_set_origin, Toast.LENGTH_LONG).show()
                bizViewModel.markGuideShown()
            }
        }

        // A click makes that box the active target. On the home state it logs and opens search,
        // and during search it starts editing.
        val onInputBoxClick: (LocationInputBox) -> Unit = {
            where = if (it == binding.origin) SearchTarget.Origin else SearchTarget.Destination
            when (binding.root.currentState) {
                R.id.set_origin -> {
                    val screenTag = screenTag
                    val targetTag = "${screenTag}_홈_검색클릭"
                    val customProps = mapOf("type" to if (it == binding.origin) "depart" else "destination")
                    addNewTiaraEventWithSessionId(
                        AnalyticsEvent.NewTiaraEvent(actionName = targetTag, customProps = customProps, sectionName = screenTag)
                    )
                    binding.root.transitionToState(R.id.search)
                }
                R.id.search -> it.editing = true
            }
            updateOriginDestination()
        }

        binding.origin.decorator = LocationInputBox.Decorator.DepartureIcon
        binding.origin.setOnClickListener {
            onInputBoxClick(binding.origin)
        }
        binding.destination.decorator = LocationInputBox.Decorator.DestinationIcon
        binding.destination.setOnClickListener {
            onInputBoxClick(binding.destination)
        }

        // A history tap sets the destination directly. A favorite tap runs favoriteQuickClick once
        // resumed.
        val quickAdapter = FavoriteQuickDestinationAdapter(
            screenTag,
            {
                createTargetCallback(SearchTarget.Destination)(PlaceItem.HistoryDataItem(it))
            },
            { placeType ->
                lifecycleScope.launchWhenResumed {
                    onFavoriteQuickClick(placeType)
                }
            }
        )
        binding.quickDestinations.apply {
            adapter = quickAdapter
            // Every item after the first gets a 16 dp gap on its left.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    if (position > 0) {
                        outRect.left = requireContext().dpToPx(16)
                    }
                }
            })
        }

        viewModel.quickSearchHistoryUpdated.observe(viewLifecycleOwner) {
            quickAdapter.histories = it
        }
        binding.buttonBar.onItemClickListener = createButtonBarListener()
        bizViewModel.callProperties.observe(viewLifecycleOwner) { properties ->
            viewModel.callProperties = properties
        }
        // The !! throws if a null location is ever posted.
        viewModel.currentLocations.observe(viewLifecycleOwner) { currentLocation ->
            mapView.setCurrentLocation(currentLocation!!)
        }
        // Both slots start empty until favoritePlaceUpdated delivers places.
        binding.buttonBar.workInfo = null
        binding.buttonBar.homeInfo = null
        // The !! throws if a null favorite value is posted.
        viewModel.favoritePlaceUpdated.observe(viewLifecycleOwner) {
            binding.buttonBar.homeInfo = it.home
            binding.buttonBar.workInfo = it.office
            quickAdapter.favorites = it!!
        }

        observeViewModels()

        // In adjust and large_poi, the map follows the place, and the panel shows its title and
        // any subtitle. The adjust call goes to the origin or the destination handler.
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
                    // Only the origin handler receives the place.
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

        // Tapping the large-POI chip logs it and searches for a new origin.
        binding.largePoiCurrent.setThrottledOnClickListener {
            val screenTag = screenTag
            val targetTag = "${screenTag}_대형POI_검색진입"
            addNewTiaraEventWithSessionId(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = targetTag,
                    customProps = mapOf("category" to "taxi_home"),
                    sectionName = screenTag
                )
            )
            where = SearchTarget.Origin
            // The state change and box refresh happen before the view model is told.
            binding.root.transitionToState(R.id.search)
            updateOriginDestination()
            viewLifecycleOwner.lifecycleScope.launch {
                onLargePoiSearchEntered()
            }
        }

        // Both view models show the same network error toast.
        bizViewModel.networkErrorOccurred.observe(viewLifecycleOwner) {
            requireContext().toast(R.string.base_network_exception_common)
        }

        viewModel.networkErrorOccurred.observe(viewLifecycleOwner) {
            requireContext().toast(R.string.base_network_exception_common)
        }

        viewModel.registerFavorite.observe(viewLifecycleOwner) {
            startActivity(Navigation.favorites(requireContext()))
        }

        // Every camera change first cancels the marker animations.
        mapView.onCameraChange()
            .onEach { camera ->
                resetAnimations()
                // On the home state, only a user pan moves the origin.
                when (binding.root.currentState) {
                    R.id.set_origin -> {
                        if (camera.gesture == GestureType.Pan) {
                            val placeItem = PlaceItem.ZoomLocationItem(
                                camera.location,
                                convertToV1ZoomLevel(camera.zoomLevel)
                            )
                            createTargetCallback(SearchTarget.Origin)(placeItem)
                            val screenTag = screenTag
                            val targetTag = "${screenTag}_홈_출발핀이동"
                            addNewTiaraEventWithSessionId(AnalyticsEvent.NewTiaraEvent(actionName = targetTag, sectionName = screenTag))
                        }
                    }
                    R.id.large_poi -> {
                        // Suspends until a large POI is known. Inside its boundary, the gate
                        // nearest the camera is selected.
                        val poi = viewModel.largePoiChange.awaitValue()
                        if (camera.location.geometryContainsLocation(poi?.boundary)) {
                            if (poi != null) {
                                val nearestGate = poi.gateInfos.minByOrNull { gate ->
                                    camera.location.getDistanceMeter(gate.location)
                                }
                                if (nearestGate != null) {
                                    viewModel.changeLargePoiGate(nearestGate)
                                }
                            }
                        } else if (camera.gesture == GestureType.Pan) {
                            // Outside the boundary, a pan continues the flow the panel came from:
                            // the adjust center or the home origin.
                            when (binding.root.startState) {
                                R.id.adjust -> viewModel.changeAdjustCenter(
                                    PlaceItem.ZoomLocationItem(
                                        camera.location,
                                        convertToV1ZoomLevel(camera.zoomLevel),
                                        PlaceItem.PlaceSource.MAP
                                    )
                                )
                                R.id.set_origin -> createTargetCallback(SearchTarget.Origin)(
                                    PlaceItem.ZoomLocationItem(camera.location, convertToV1ZoomLevel(camera.zoomLevel))
                                )
                            }
                        }
                    }
                    // In adjust, a pan moves the adjust center with source MAP.
                    R.id.adjust -> {
                        if (camera.gesture == GestureType.Pan) {
                            viewModel.changeAdjustCenter(
                                PlaceItem.ZoomLocationItem(
                                    camera.location,
                                    convertToV1ZoomLevel(camera.zoomLevel),
                                    PlaceItem.PlaceSource.MAP
                                )
                            )
                        }
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The starting zoom is 18. Transitions reset it per state afterwards.
        mapView.setZoomLevel(18)

        binding.taxiReservation.isVisible = true
        bindSearchInputs()

        // An entry from the reservation home without a bizId goes straight to the reservation
        // home. With a bizId, the bizPayInitEvent observer does this once pay set-up is done.
        if (bizViewModel.fromReservationHome && bizViewModel.bizId.isNullOrBlank()) {
            bizViewModel.fromReservationHome = false
            rideViewModel.setState(RideState.AppointedReservationHome(
                null,
                null,
                isFromPet = bizViewModel.fromPet
            ))
            bizViewModel.fromPet = false
        }
    }

    private suspend fun onFavoriteQuickClick(placeType: PlaceType) {
        viewModel.favoriteQuickClick(placeType)
    }

    /**
     * Each of these passes the step to HomeSearchViewModel without further logic.
     */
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
