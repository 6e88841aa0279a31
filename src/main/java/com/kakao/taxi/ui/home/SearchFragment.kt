package com.kakao.taxi.ui.home

import app.util.AnimatorFactory
import analytics.addNewTiaraEvent
import analytics.addNewTiaraEventWithSessionId
import app.taxi.binding.TaxiSearchBinding
import app.di24.KoinProvider
import display.dpToPx
import analytics2.AnalyticsEvent
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import geo.getDistanceMeter
import app.groupselect.GroupSelectorArg
import livedata.awaitValue
import app.navigation.FavoriteRegisterContract
import parameter.parametersOf
import app.call.session.LocalUserPrefs
import app.resources8.StringIds
import result.ResultLauncher
import app.selection.GateAdapter
import shared.BizViewModel
import app.taxi.payment.ExitTransitionStarter
import app.ui.util.TextStyle
import style.applyStyle
import sync.Mutex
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

/**
 * 장소 검색 화면. 지도에서 출발지/목적지를 선택하는 UI를 담당한다.
 */
class SearchFragment(private val mapController: HomeMapController) : BaseFragment(), ExitTransitionStarter,
    KoinProvider {

    private var binding: TaxiSearchBinding? = null

    // 즐겨찾기 등록 화면에서 결과를 받기 위한 launcher.
    private lateinit var requestRegisterFavorite: ResultLauncher<FavoriteRegisterContract.FavoriteRegisterArgs>

    private lateinit var actionChannel: ResultLauncher<Unit>

    private lateinit var resultContainer: SearchResultContainerFragment
    private var hasPendingSearch = false
    private var animatorSet: AnimatorSet? = null
    private var centerAnimatorSet: AnimatorSet? = null
    private var bizTooltipAnimator: Animator? = null

    private var frequentLayer: HomeMapController.MapLayer? = null
    private var adjustMarkerLayer: HomeMapController.MapLayer? = null

    private var largePoiLayer: HomeMapController.MapLayer? = null
    private var toast: Toast? = null
    private var bizTooltipShown = false
    private var bizId: String? = null
    private var searchResult: SearchResult? = null
    private var compassRotation = 0f

    private val mapPolicy by lazy { PoiLabelProvider() }

    private val locationViewModel by lifecycleViewModel<SearchViewModel>()

    private val searchViewModel by lifecycleViewModel<SearchSubViewModel> {
        // The deep-link route is read once for this view model and then removed from the activity
        // intent, so later reads of that intent no longer see it.
        parametersOf(
            (requireActivity().intent.getSerializableExtra("extra_route") as? TaxiDeepLinkHandler.DeepLinkData).also {
                requireActivity().intent.removeExtra("extra_route")
            }
        )
    }

    private val navigatorLazy by lifecycleViewModel<SearchNavigationViewModel>()

    private var where: SearchTarget by Delegates.observable<SearchTarget>(SearchTarget.Destination) { _, _, _ -> }

    private val mutex = Mutex()

    private var origins: List<HomeMapController.MapObject> = emptyList()

    private var markers2: MutableList<HomeMapController.MapObject> = mutableListOf()

    private val checkFrequentDistanceLazy = injectLazy<CheckFrequentDistanceUseCase>()

    private var markers: MutableList<HomeMapController.MapMarker> = mutableListOf()

    private val mapLocationHelper by lazy { GateAdapter(requireContext()) }

    private val fromBizTap by lazy { requireActivity().intent.getBooleanExtra("from_biz_tap", false) }

    private val isActiveFlag by lazy { requireActivity().intent.getBooleanExtra("origin_confirm", false) }

    private var originItems: List<HomeMapController.MapObject> = emptyList()

    private var destinationItems: List<HomeMapController.MapObject> = emptyList()

    private val bizViewModel by injectLazy<BizViewModel>()

    /**
     * Request code 100 for microphone access. Voice search starts only when granted. A different
     * dialog is shown depending on whether "don't ask again" was chosen.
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
     * Does nothing when there is no current origin. Within 10 m of the origin (inclusive) the
     * location is applied as the origin with source FREQUENTLY. Beyond 10 m it only gets a
     * frequent-location marker.
     */
    private suspend fun checkFrequentLocation(it: Location) {
        val lastFrequentlyPlaceId = locationViewModel.originChange.value?.toLocationItem()?.toLocation()
        if (lastFrequentlyPlaceId != null) {
            if (getDistanceMeter(
                    lastFrequentlyPlaceId,
                    it
                ) <= 10
            ) {
                createTargetCallback(SearchTarget.Origin).invoke(
                    PlaceItem.ZoomLocationItem(
                        location = it,
                        source = PlaceItem.PlaceSource.FREQUENTLY
                    )
                )
                // Set only on the within-10 m path. The marker path leaves it unchanged.
                bizTooltipShown = true
            } else {
                addFrequentLocationMarker(it)
            }
        }
    }

    private fun bindInputTextChanges() {
        val target = where
        if (target == SearchTarget.Origin) {
            requireBinding().origin.inputTextChanges.subscribe {
                requireBinding().origin.setLocationText(it)
            }.dispose()
        } else if (target == SearchTarget.Destination) {
            requireBinding().destination.inputTextChanges.subscribe {
                requireBinding().destination.setLocationText(it)
            }.dispose()
        }
    }

    /**
     * Listeners are removed before cancelling because cancel() still delivers onAnimationCancel
     * and onAnimationEnd. Without this, the reservation button's end listener would call
     * requireBinding() during teardown.
     */
    private fun cancelAnimator(animator: Animator) {
        animator.removeAllListeners()
        if (animator.isRunning) {
            animator.cancel()
        }
    }

    private fun cancelAnimatorSet(animatorSet: AnimatorSet) {
        animatorSet.removeAllListeners()
        if (animatorSet.isRunning) {
            animatorSet.cancel()
        }
    }

    /**
     * The layer is created on first use, bound to viewLifecycleOwner, and reused afterwards.
     */
    private suspend fun clearMapOverlays() {
        if (largePoiLayer == null) {
            largePoiLayer = mapController.addLayer(viewLifecycleOwner)
        }
        val it = largePoiLayer ?: return
        it.removeAllPolygon()
        it.removeAllMapPolyline()
        // Only markers tracked in this list are removed. The list is then cleared so it matches
        // the layer again.
        for (marker in markers) {
            it.removeMarker(marker)
        }
        markers.clear()
    }

    /**
     * Skipped entirely when the screen was opened from a deep link. Otherwise it runs at most once
     * per elapsed whole day and records the current time when it does.
     */
    private fun showReservationButton() {
        if (locationViewModel.fromDeepLink) return
        val currentTimeMillis = System.currentTimeMillis()
        // Integer division by 86,400,000 ms counts whole days. For example, 23 hours elapsed gives
        // 0 (not shown) and 25 hours gives 1 (shown).
        if ((currentTimeMillis - LocalUserPrefs.reservationButtomShowTime) / (24 * 60 * 60 * 1000) > 0 || LocalUserPrefs.reservationButtomShowTime <= 0) {
            LocalUserPrefs.reservationButtonShowTime = currentTimeMillis
            val string = getString(StringIds.taxi_appointed_reservation_button_new_title)
            val string2 = getString(StringIds.taxi_reservation_text)
            requireBinding().taxiReservationBtn.text =
                applyStyle(
                    requireContext(), "$string **$string2**",
                    TextStyle.BOLD
                )
            val i = requireBinding().root
            // measuredWidth is only meaningful after layout. If the root is not laid out yet, the
            // same animation is built on the next layout pass instead.
            if (ViewCompat.isLaidOut(i) && !i.isLayoutRequested) {
                // Target width is 121 dp converted to pixels for this display. At density 3.0 that
                // is 363 px.
                val dpToPx = dpToPx(requireActivity(), 121)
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
                // The long label stays visible for 2 s. The resize then runs for 100 ms and swaps
                // in the short label as it starts.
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

                    override fun onAnimationEnd(animation: Animator) {
                        // Re-measures with UNSPECIFIED specs so the button's measured size
                        // reflects its new text after the resize.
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
                // Kept in a field so resetAnimations() can cancel it.
                bizTooltipAnimator = sizeAnimator
                bizTooltipAnimator?.start()
            } else {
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
                        // Removed first so the animation is set up on one layout pass only, not on
                        // every later layout change.
                        view!!.removeOnLayoutChangeListener(this)
                        val dpToPx2 = dpToPx(requireActivity(), 121)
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
                        // Stored so resetAnimations() can cancel it, as in the laid-out branch.
                        bizTooltipAnimator?.start()
                    }
                })
            }
        }
    }

    /**
     * Cancels all running animations without firing their listeners. It then restores the center
     * marker to full opacity and hides the frequent-location marker.
     */
    private fun resetAnimations() {
        animatorSet?.let { cancelAnimatorSet(it) }
        centerAnimatorSet?.let { cancelAnimatorSet(it) }
        bizTooltipAnimator?.let { cancelAnimator(it) }
        requireBinding().mapCenterMarkerContainer.alpha = 1.0f
        requireBinding().mapFrequentMarkerContainer.visibility = View.GONE
    }

    /**
     * A registered favorite is applied through onSet. A null favorite opens the registration
     * screen for the given place type and current category instead. The click is logged in both
     * cases, with type "registered" or "notregistered".
     */
    private fun selectFavorite(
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
            AnalyticsEvent.TiaraEvent(
                "공통_즐겨찾는장소_집회사클릭",
                null,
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
     * Logs the click and shows the group selector with the current bizId preselected.
     */
    private fun showBizGroupSelector() {
        val analEvent = screenTag
        val delEvent = "${screenTag}_홈_업무프로필클릭"
        val clickEvent = AnalyticsEvent.TiaraEvent(delEvent, null, null, null, analEvent)
        addNewTiaraEventWithSessionId(
            clickEvent
        )
        val dialogFragment = BizGroupSelectorDialogFragment()
        val childFragmentManager = childFragmentManager
        val groupSelectorArg =
            GroupSelectorArg("biz_taxi_group_init", "TAXI", "택시", null, bizId)
        dialogFragment.show(
            childFragmentManager,
            groupSelectorArg,
            "taxi_biz_group_selector"
        )
        // Runs only while the fragment is resumed and suspends until currentLocation has a value.
        // That location then becomes the origin.
        lifecycleScope.launchWhenResumed {
            val value = locationViewModel.currentLocation.awaitValue()
            createTargetCallback(SearchTarget.Origin)(
                PlaceItem.ZoomLocationItem(
                    value,
                    source = PlaceItem.PlaceSource.CURRENT_LOCATION
                )
            )
        }
    }

    companion object
}
