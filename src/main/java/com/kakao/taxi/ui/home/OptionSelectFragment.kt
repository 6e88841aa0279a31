/*
 * Shows the list of ride options in a bottom sheet over a map for the current trip, draws the
 * trip's origin, destination, waypoint markers and route, and lets the user pick an item, edit the
 * trip or back out. onViewCreated wires window insets, the bottom sheet, click listeners, the
 * RecyclerView and LiveData observers in that order, and the layout and behavior objects are
 * reused by all later callbacks. When RideViewModel emits an Ongoing state, the fragment draws the
 * route and asks TaxiCallViewModel to refresh ride options. The refreshed options fill the
 * adapter, size the sheet, fit the camera and restore any earlier selection. A selected item moves
 * optionFragmentState to OptionDetailStart and animates the peek height to 0. The end of that
 * transition switches RideState to OptionDetail, while a back press drives the same transition to
 * resetToSearch, and the shared animating flag blocks item clicks and panel toggles while the
 * toolbar animates.
 */
package com.kakao.taxi.ui.home
import app.biz.convert.BizService
import app.biz2.MakeCallReadiness
import app.reservation.RideViewModel
import app.taxi.payment.TaxiCallViewModel
import kotlinx.coroutines.launch

import app.retry.CouponHelper

import app.taxi.tiara.addNewTiaraEvent

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.biz2.ZenriRa
import app.retry.TaxiCallFlags
import app.retry.TaxiCallRepository
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.payment.model.PointEnabledStatus
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.WrappedRideItem
import com.kakao.taxi.model.convertPathToPolyData
import app.reservation.RideState
import app.reservation.OptionDetail
import com.kakao.taxi.ui.base.BaseFragment
import app.taxi.binding.TaxiFragmentOptionSelectBinding
import app.di26.AppKoinComponent
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.call.session.LocalUserPrefs
import app.location8.dismissProgressDialog
import app.location8.fadeIn
import app.location8.fadeOut
import app.location8.showExtraChargeDialog
import app.location8.showNoRouteDialog
import app.location8.slideDown
import app.location8.slideUp
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import livedata.ext.awaitValue
import app.animation2.TaxiMarkerFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.taxi.payment.PaymentViewModel3
import app.taxi.payment.refreshRideOptions
import app.selection.RideItemAdapter
import app.dialog.ImageSource
import app.dialog.standardDialog
import com.kakao.taxi.R
import app.taxi.tiara.CallEventLogger
import app.taxi.tiara.addNewTiaraEventWithSessionId
import app.taxi.tiara.reservationDialog
import timber.log.Timber
import analytics2.ScreenType
import analytics2.ScreenTrackable
import analytics2.AnalyticsEvent
import app.keyboard.dpToPx
import app.rx.gone
import app.rx.visible

/**
 * mapController arrives through the constructor rather than arguments, so when the system
 * recreates this fragment without a FragmentFactory it cannot supply one; the host must create it
 * with the controller.
 */
class OptionSelectFragment(private val mapController: MapController) : BaseFragment(), AppKoinComponent, ScreenTrackable {

    /**
     * Both flags are set to true in the single-group branch of the rideOptionsUpdated observer
     * when no member of the group has demandType ON_DEMAND; nothing in this class resets them.
     */
    private var unavailableOnDemand = false
    private var unavailableBizOnDemand = false
    /**
     * Holds a reservation-only item chosen while no reservation existed; it is stored right before
     * the reservation dialog opens and is consumed by the next non-empty rideOptionsUpdated
     * emission.
     */
    private var pendingRideItem: RideItem? = null
    /**
     * Camera-change collection that exists only between onResume and onPause; it is cancelled
     * before each relaunch so at most one collector hides the origin tooltip.
     */
    private var cameraChangeJob: Job? = null
    /**
     * Non-null only between onCreateView and onDestroyView; everything reads it through
     * viewBinding.
     */
    private var _binding: TaxiFragmentOptionSelectBinding? = null

    /**
     * Status-bar top inset in pixels, written by the insets listener and read when computing the
     * bottom sheet offset, the visible map rect and topSpaceHeight.
     */
    private var topInset = 0
    /**
     * Navigation-bar bottom inset in pixels; it is added to the sheet's peek height in
     * updateToolTip and to the unavailable panel's bottom padding.
     */
    internal var bottomInset = 0
    /**
     * Starts at 0 and is only read here, inside updateToolTip, where 12dp is subtracted from it
     * before it is added to the target height.
     */
    internal var extraHeight = 0
    /**
     * Status-bar inset plus 28dp, recomputed on every insets dispatch.
     */
    internal var topSpaceHeight = 0

    /**
     * Assigned in setupBottomSheet; every click handler, observer and back handler that touches it
     * is registered after that call, so it is initialized before any of them run.
     */
    internal lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
    internal lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback
    /**
     * Distance from the top of optRoot to 40dp above its bottom, minus topInset, computed once
     * after optRoot's first layout.
     */
    internal var bottomSheetOffset: Int = 0
    /**
     * True while the toolbar's translation animation runs. It makes toggleUnavailableInfo and
     * showUnavailableInfoAnimated return early and makes item clicks do nothing.
     */
    private var animating: Boolean = false
    /**
     * The first onScrolled callback only sets this; the top tip's alpha follows the scroll only
     * from the second callback on, or after rideOptionsUpdated sets it.
     */
    private var scrolledOnce = false

    /**
     * Set to false whenever a tooltip is shown and to true only when its message contains a line
     * break, the case in which the sheet is resized.
     */
    private var tooltipShown = false

    /**
     * Created on the first drawRouteOnMap call and reused afterwards; each redraw clears it first,
     * so markers from an earlier route do not stack up.
     */
    private var mapLayer: MapController.MapLayer? = null

    override val screenName: String = "택시_아이템"
    /**
     * Evaluated once on first access: currentCategory "TAXI" gives one label, any other value
     * gives the other, and later category changes do not alter it for this fragment instance.
     */
    internal val categoryName: String by lazy { if (viewModel.currentCategory == "TAXI") "택시" else "블랙" }

    /**
     * The three view models are scoped to the activity, so their state is shared with the other
     * screens of the same activity and outlives this fragment's view.
     */
    internal val viewModel by activityViewModel<TaxiCallViewModel>()
    internal val paymentViewModel by activityViewModel<PaymentViewModel3>()
    internal val optionViewModel by activityViewModel<RideViewModel>()
    /**
     * Created with the fragment, not the view, so its items survive view recreation until
     * resetToSearch or the cancel-reservation path clears them.
     */
    private val rideItemAdapter = RideItemAdapter()

    /**
     * Created lazily on first access, which includes the isShowing check in onDestroyView.
     */
    private  val progressDialog by lazy {
        progressDialog(requireContext())
    }

    private val bizRepository by inject<BizService>()
    private var pointEnabledStatus: PointEnabledStatus = PointEnabledStatus.ENABLED

    /**
     * Read once from the hosting activity's intent extra "from_biz_tap", defaulting to false when
     * the extra is absent.
     */
    private val fromBizTap by lazy {
        requireActivity().intent.getBooleanExtra("from_biz_tap", false)
    }

    /**
     * Attached to each ChangeBounds that setPeekHeightAnimated starts. When the transition ends,
     * optionFragmentState decides the next step: OptionDetailStart turns the Ongoing trip into an
     * OptionDetail state for the selected item, and OptionSelectFinish returns to search. Any
     * other state does nothing.
     */
    private val transitionListener = object : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) {
            when (optionViewModel.optionFragmentState.value) {
                is OptionDetail.OptionDetailStart -> {
                    // If the trip is not Ongoing or no item is selected, the transition end leaves
                    // the state unchanged.
                    val state = optionViewModel.state.value as? RideState.Ongoing ?: return
                    val rItem = viewModel.selectedTaxiItem.value ?: return
                    optionViewModel.setState(
                        RideState.OptionDetail(
                            state.orig, state.dest, state.wayPointLocationSource,
                            state.reservationTime, state.rentTime,
                            isFromBizTap = isFromBizTap(), rideItem = rItem,
                        )
                    )
                }
                is OptionDetail.OptionSelectFinish -> {
                    // Reached after handleBackKey set OptionSelectFinish and animated the peek
                    // height to 0, so the search reset happens only after the sheet has closed.
                    resetToSearch()
                }
                else -> {

                }
            }
        }

        override fun onTransitionStart(transition: Transition) = Unit
        override fun onTransitionResume(transition: Transition) = Unit
        override fun onTransitionPause(transition: Transition) = Unit
        override fun onTransitionCancel(transition: Transition) = Unit
    }

    /**
     * requireNotNull throws when the view does not exist, so this may only be read between
     * onCreateView and onDestroyView.
     */
    internal val viewBinding: TaxiFragmentOptionSelectBinding
        get() = requireNotNull(_binding)

    override val sectionName: String
        get() = "택시"

    override val supportingScreenTypes: Set<ScreenType> get() = setOf(ScreenType.TIARA)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.taxi_fragment_option_select, container, false)
        // The layout is inflated and then bound so the binding and the returned view are the same
        // hierarchy.
        _binding = TaxiFragmentOptionSelectBinding.bind(view)
        return view
    }

    /**
     * CouponHelper is global; clearing it here keeps the coupon choice from carrying into the next
     * visit.
     */
    override fun onDestroyView() {
        // isShowing is checked first so the dismiss helper runs only for a dialog that is on
        // screen.
        if (progressDialog.isShowing) {
            progressDialog.dismissProgressDialog()
        }
        CouponHelper.isSelectCouponNoUse = false
        CouponHelper.currentCoupon = null

        super.onDestroyView()
        // The binding is dropped after super.onDestroyView so no view reference outlives the view.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        mapController.setShowCompass(false)

        // Any earlier collector is cancelled before the new one starts, so repeated resumes do not
        // add more camera listeners. Each camera move then hides the origin tooltip and records
        // that it was shown.
        cameraChangeJob?.cancel()
        cameraChangeJob = lifecycleScope.launch {
            mapController.onCameraChange().collect {
                hideOriginTooltip()
            }
        }
    }

    override fun onPause() {
        // Stops camera-driven tooltip hiding while the fragment is paused; onResume starts a fresh
        // collector.
        cameraChangeJob?.cancel()
        cameraChangeJob = null
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        // Biz call info is initialized before any observer is registered, so the first emissions
        // below see it.
        viewModel.initBizCallInfo()

        initKakaoPay()

        // The back callback is registered before the bottom sheet exists, but it only runs on a
        // later back press, after onViewCreated has finished.
        registerBackCallback()

        setupWindowInsets()
        // setupBottomSheet assigns bottomSheetBehavior, which bindClickListeners,
        // setupRideItemList and observeViewModel all read, so it must stay ahead of them.
        setupBottomSheet()

        bindClickListeners()
        setupRideItemList()
        observeViewModel()

        // When the trip is not Ongoing, the return-taxi check, map setup and tooltip collector
        // below are skipped; the observers above are already registered.
        val state = optionViewModel.state.value as? RideState.Ongoing ?: return

        viewModel.checkIsExistReturnTaxi(state.orig, state.dest, true)

        mapController.setShowCurrentLocation(true)

        // Coming back from the detail screen (OptionDetailFinish), the route is redrawn with the
        // finished item's ride time and path instead of resetting the camera. The state observer
        // likewise skips its path-less redraw in that state.
        if (optionViewModel.optionFragmentState.value !is OptionDetail.OptionDetailFinish) {
            mapController.resetCamera(false)
        } else {
            val fState = optionViewModel.optionFragmentState.value as OptionDetail.OptionDetailFinish
            drawRouteOnMap(fState.orig, fState.dest, fState.rideItem.time, fState.rideItem.convertPathToPolyData(), state)
        }

        // This collector lives with the view lifecycle and shows the origin tooltip after camera
        // moves while the edit guide has not yet been marked as shown; hideOriginTooltip marks it,
        // which keeps it hidden from then on.
        viewLifecycleOwner.lifecycleScope.launch {
            mapController.onCameraChange().collect {
                updateOriginTooltip()
            }
        }
        // Only when a current location is already known does this wait for the next
        // getCurrentLocation value and store it back.
        if (viewModel.currentLocation != null) {
            lifecycleScope.launch {
                val location = viewModel.getCurrentLocation.awaitValue() as Location?
                viewModel.currentLocation = location
            }
        }
        optionViewModel
    }

    /**
     * Back is handled in priority order: an open unavailable-item panel is closed first, and an
     * active reservation asks for confirmation. Otherwise the sheet collapses, optionFragmentState
     * becomes OptionSelectFinish and the peek height animates to 0, whose transition end calls
     * resetToSearch.
     */
    private fun handleBackKey() {
        Timber.d("handleBackKey : ${optionViewModel.reservationState.value}")
        // The callback follows the fragment lifecycle, not the view's, so a back press can arrive
        // with no view, and viewBinding would throw then.
        if (view == null) return

        hideOriginTooltip()
        // These two flags are cleared on every back press, whichever branch runs below.
        viewModel.needToShowZenriRaSelector = false
        viewModel.taxiFromDeepLink = false
        if (viewBinding.itemUnavailableInfoWrapper.root.isVisible) {
            toggleUnavailableInfo()
        } else {
            val state = optionViewModel.reservationState.value
            if (state != null) {
                showCancelReservationDialog()
            } else {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                optionViewModel.setOptionFragmentState(OptionDetail.OptionSelectFinish)
                setPeekHeightAnimated(0)
            }
        }
    }

    /**
     * Clears payment detail, reservation, extra-charge popup and contact-number selections before
     * moving RideViewModel to search. optionFragmentState is reset last, after the adapter is
     * emptied. It runs from the OptionSelectFinish transition end and from the no-route dialog.
     */
    fun resetToSearch() {
        paymentViewModel.clearDetailSetting()
        viewModel.clearReservationSetting()
        viewModel.clearExtraChargePopupSetup()
        viewModel.setReservationItemFromSearch(false)
        viewModel.selectedContactNumber = null

        optionViewModel.moveToSearch()

        hideOriginTooltip()

        rideItemAdapter.clearItem()

        optionViewModel.resetOptionFragmentState()
    }

    /**
     * Draws markers only: rideTime defaults to 0 and path to null, so no polyline is drawn.
     */
    private fun showRoute(orig: LocationItem, dest: LocationItem, state: RideState.Ongoing) {
        drawRouteOnMap(orig, dest, state = state)
    }

    /**
     * Fills the unavailable-item panel from the item's display attributes and then starts the
     * panel animation. The tip line first shows the item's attribute, or an empty string, and is
     * then overwritten with the selected payment method's name once the coroutine reads it.
     * Failures other than cancellation are reported through errorShowPaymentMethod.
     */
    private fun showUnavailableItem(item: RideItem) {
        viewBinding.itemUnavailableInfoWrapper.unavailableItemImage.setImageResource(item.getTaxiLargeImage())
        viewBinding.itemUnavailableInfoWrapper.unavailableItemTitleName.text = item.displayAttribute?.name
        viewBinding.itemUnavailableInfoWrapper.unavailableItemTitleTip.text = item.displayAttribute?.attribute ?: ""
        lifecycleScope.launch {
            try {
                val paymentName: String = withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
                    paymentViewModel.selectedPaymentMethod.value?.name?.toString() ?: ""
                }
                withContext(Dispatchers.Main) {
                    viewBinding.itemUnavailableInfoWrapper.unavailableItemTitleTip.text = paymentName
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled coroutine stops instead of being
                // reported as a payment-method error.
                if (e is CancellationException) {
                    throw e
                }
                viewModel.errorShowPaymentMethod()
            }
        }
        showUnavailableInfoAnimated()
    }

    /**
     * Animates the bottom panel's bounds over 200ms. The peek height is assigned after
     * beginDelayedTransition so the resulting layout change is captured by the transition.
     * transitionListener runs when the transition ends, which makes this the trigger for both the
     * detail and the back-to-search paths.
     */
    fun setPeekHeightAnimated(height: Int) {
        val homeBottomPannelOptionlist = viewBinding.homeBottomPannelOptionlist
        val transition: Transition = ChangeBounds()
        transition.duration = 200
        transition.addListener(transitionListener)
        TransitionManager.beginDelayedTransition(homeBottomPannelOptionlist, transition)
        bottomSheetBehavior.peekHeight = height
    }

    /**
     * Only the two settled states are handled; a tap while the sheet is dragging or settling does
     * nothing. The dim is shown before expanding and hidden after collapsing.
     */
    private fun toggleBottomSheet() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            hideBottomSheet()
            viewBinding.bgDim.gone()
        } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            viewBinding.bgDim.visible()
            expandBottomSheet()
        }
    }

    /**
     * Uses the tooltip of the first entry's display item. A message with a line break resizes the
     * sheet: with 3 items, bottomInset 0 and extraHeight 0 the target is 32dp + 3×80dp − 12dp =
     * 260dp. With 0 or more than 4 items, 4.5 rows are used instead, and the top space is set to
     * 28dp. A single-line message leaves the heights alone.
     */
    private fun updateToolTip(items: List<WrappedRideItem>?) {
        val toolTip = items?.firstOrNull()?.displayRideItem?.displayAttribute?.toolTip
        if (toolTip != null) {
            // A pending route error wins over any tooltip, so the tip stays hidden.
            if (viewModel.routeErrorOccurred.value != null) {
                hideRideTopTip()
                return
            }
            // The fade-in runs in a coroutine while the text and sheet heights are set
            // synchronously below.
            lifecycleScope.launch {
                viewBinding.homeRideTopTip.fadeIn()
            }
            tooltipShown = false
            if (toolTip.message.contains("\n")) {
                tooltipShown = true
                // itemCount already reflects the new list because rideOptionsUpdated calls
                // setRideItems before updateToolTip.
                if (rideItemAdapter.itemCount in 1..4) {
                    val rideItemHeight = requireContext().dpToPx(80) * rideItemAdapter.itemCount
                    val modeHiddenSpace = requireContext().dpToPx(32)
                    val targetHeight = modeHiddenSpace + rideItemHeight + bottomInset + (extraHeight - requireContext().dpToPx(12))

                    viewBinding.homeBottomPannelOptionlist.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = targetHeight
                    }

                    viewBinding.optionListTopSpace.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = requireContext().dpToPx(30)
                    }

                    bottomSheetBehavior.peekHeight = targetHeight
                } else {
                    viewBinding.optionListTopSpace.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = requireContext().dpToPx(28)
                    }
                    val targetHeight = requireContext().dpToPx(32) + (requireContext().dpToPx(80) * 4.5f).toInt() + bottomInset + (extraHeight - requireContext().dpToPx(12))

                    bottomSheetBehavior.peekHeight = targetHeight
                }
            }

            viewBinding.homeRideTopTip.text = toolTip.message
        } else {
            hideRideTopTip()
        }
    }

    private fun hideRideTopTip() {
        viewBinding.homeRideTopTip.gone()
    }

    /**
     * Shown exactly when the edit guide has not been marked as shown; this is called on every
     * insets dispatch and every camera move while the view exists.
     */
    private fun updateOriginTooltip() {
        viewBinding.originTooltip.isVisible = LocalUserPrefs.isOriginEditGuideShown.not()
    }

    private fun hideOriginTooltip() {
        // The early return means the guide is marked as shown only when the tooltip was actually
        // visible.
        if (viewBinding.originTooltip.isVisible.not()) return
        viewBinding.originTooltip.gone()
        LocalUserPrefs.markShownOriginEditGuide()
    }

    /**
     * Collapses rather than hides, and turns hideable off again after the route-error path turned
     * it on.
     */
    private fun hideBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.isHideable = false
    }

    private fun expandBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // Suspends until the view has been laid out.
    private suspend fun View.awaitLayout() = suspendCancellableCoroutine<Unit> { continuation ->
        if (isLaidOut && !isLayoutRequested) {
            // A view that is laid out with no pending layout request resumes at once without
            // registering a listener.
            continuation.resume(Unit)
        } else {
            // A one-shot listener: it removes itself on the first layout change and resumes the
            // coroutine once.
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    continuation.resume(Unit)
                }
            }
            // On cancellation the listener is removed so it neither leaks nor tries to resume a
            // cancelled continuation.
            continuation.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
            addOnLayoutChangeListener(listener)
        }
    }

    /**
     * The offset is computed in a coroutine after optRoot's first layout, for example height
     * 2000px minus 40dp (120px at density 3) minus a topInset of 80px gives 1800px. The behavior,
     * callback and initial collapsed state are set synchronously.
     */
    private fun setupBottomSheet() {
        lifecycleScope.launch {
            viewBinding.optRoot.awaitLayout()
            bottomSheetOffset = viewBinding.optRoot.height - requireActivity().dpToPx(40) - topInset
        }

        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.homeBottomPannelOptionlist)

        // The behavior does not add the system gesture inset to the peek height, so the heights
        // computed in updateToolTip are used as given.
        bottomSheetBehavior.isGestureInsetBottomIgnored = true

        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Negative offsets occur only between collapsed and hidden; they are ignored so
                // the toolbar and dim react only between collapsed and expanded.
                if (slideOffset < 0) return
                // The toolbar moves up by three times its height scaled by the offset: a 100px
                // toolbar at offset 0.5 sits at −150px, and at full expansion at −300px.
                viewBinding.homeTopToolbarRound.root.translationY = -(viewBinding.homeTopToolbarRound.root.height * 3 * slideOffset)
                viewBinding.bgDim.alpha = slideOffset
                // Any slide resets the top space to 28dp, replacing the 30dp that updateToolTip
                // sets for short lists.
                viewBinding.optionListTopSpace.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = requireContext().dpToPx(28)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // Starting a drag dismisses the origin guide and shows the dim, which
                        // onSlide then fades by alpha.
                        hideOriginTooltip()
                        viewBinding.bgDim.isVisible = true
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // An analytics event is logged each time the list reaches the expanded
                        // state.
                        CallEventLogger.addNewTiaraEvent("택시", "택시_아이템_리스트펼침")
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        viewBinding.bgDim.isVisible = false
                    }
                }
            }
        }

        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        // The sheet always starts collapsed when the view is created.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun bindClickListeners() {
        // The waypoint area is visible only while a reservation exists, per the state observer; it
        // reopens reservation editing with the trip's current values.
        viewBinding.homeTopToolbarRound.waypointArea.setOnClickListener {
            val state = optionViewModel.state.value as? RideState.Ongoing ?: return@setOnClickListener
            optionViewModel.moveToReservationEdit(state.orig, state.dest, state.wayPointLocationSource, state.reservationTime, state.rentTime, true)
        }

        // The biz option reacts only when the activity was opened from the biz tab.
        viewBinding.homeTopToolbarRound.bizOption.setOnClickListener {
            if (isFromBizTap()) {
                showBizGroupSettings()
            }
        }

        viewBinding.originTooltip.setOnClickListener {
            hideOriginTooltip()
        }

        viewBinding.homeTopToolbarRound.origin.setOnClickListener {
            // This flag is later OR-ed into the second argument of setItem when refreshed options
            // arrive.
            viewModel.isChangeOriginOrDestination = true
            optionViewModel.moveToEdit(RideState.Edit.EditTarget.ORIG)
            hideOriginTooltip()
            // The analytics label differs depending on whether an item is already selected, and
            // the type distinguishes origin from destination.
            CallEventLogger.addNewTiaraEvent(
                "택시",
                categoryName + "_아이템" + (if (viewModel.selectedTaxiItem.value == null) "_검색클릭" else "디테일_검색클릭"),
                mapOf("type" to "depart")
            )
        }

        viewBinding.homeTopToolbarRound.destination.setOnClickListener {
            viewModel.isChangeOriginOrDestination = true
            optionViewModel.moveToEdit(RideState.Edit.EditTarget.DEST)

            CallEventLogger.addNewTiaraEvent(
                "택시",
                categoryName + "_아이템" + (if (viewModel.selectedTaxiItem.value == null) "_검색클릭" else "디테일_검색클릭"),
                mapOf("type" to "destination")
            )
        }

        viewBinding.homeTopToolbarRound.btnBack.setOnClickListener {

            CallEventLogger.addNewTiaraEvent(
                categoryName,
                "${categoryName}_아이템_이전선택"
            )

            // With a reservation this asks for confirmation. Without one it moves straight to
            // search, without the peek animation or the wider clearing done by resetToSearch.
            val reservationState = optionViewModel.reservationState.value
            if (reservationState != null) {
                showCancelReservationDialog()
            } else {
                viewModel.selectedContactNumber = null
                viewModel.needToShowZenriRaSelector = false
                optionViewModel.moveToSearch()
            }
        }

        viewBinding.homeRideTopBar.setOnClickListener {
            hideOriginTooltip()
            toggleBottomSheet()
        }

        // Resets the camera, then recomputes the visible rect, which fits the route again and
        // hides this button.
        viewBinding.homeBtnShowAll.setOnClickListener {
            mapController.resetCamera(false)
            mapController.resetAngleTintCamera(false)
            updateVisibleRect()
        }

        viewBinding.itemUnavailableInfoWrapper.unavailableCloseButton.setOnClickListener {
            toggleUnavailableInfo()
        }
    }

    /**
     * Ignored while animating. With the sheet expanded, only the panel scrolls to the top and
     * slides down. Otherwise the toolbar returns to translation 0 over 300ms while the panel
     * slides down and the dim fades out in parallel child coroutines.
     */
    private fun toggleUnavailableInfo() {
        if (animating) return

        lifecycleScope.launch {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                viewBinding.itemUnavailableInfoWrapper.unavailableScrollView.scrollTo(0, 0)
                viewBinding.itemUnavailableInfoWrapper.root.slideDown()
            } else {
                viewBinding.homeTopToolbarRound.root.animate()
                    .setDuration(300)
                    .withStartAction { animating = true }
                    .withEndAction { animating = false }
                    .translationY(0F)
                launch { viewBinding.itemUnavailableInfoWrapper.root.slideDown() }
                launch { viewBinding.bgDim.fadeOut() }
            }
        }
    }

    /**
     * Waits for the panel's layout and one more frame so peekHeight reflects the latest sizing. It
     * then sets the map's visible rect from topInset + 90dp, the peek height and 20dp side values
     * before fitting the camera.
     */
    private fun updateVisibleRect() {
        lifecycleScope.launch {
            viewBinding.homeBottomPannelOptionlist.awaitLayout()
            awaitFrame()
            val top = topInset + requireContext().dpToPx(90)
            val bottom = bottomSheetBehavior.peekHeight
            val left = requireContext().dpToPx(20)
            val right = requireContext().dpToPx(20)
            mapController.setVisibleRect(Rect(left, top, right, bottom))
            fitCameraToRoute()
        }
    }

    /**
     * Runs only when both origin and destination have coordinates. Locations are ordered origin,
     * destination, then waypoints, and a waypoint with a missing coordinate uses 0.0 for it. After
     * fitting, the show-all button is hidden.
     */
    private fun fitCameraToRoute() {
        val state = optionViewModel.state.value as? RideState.Ongoing ?: return
        val orig = state.orig
        val dest = state.dest
        if (orig.latitude != null && orig.longitude != null && dest.latitude != null && dest.longitude != null) {
            val locations = mutableListOf(
                Location(orig.latitude!!, orig.longitude!!),
                Location(dest.latitude!!, dest.longitude!!)
            )
            if (state.wayPointLocationSource.isNotEmpty()) {
                state.wayPointLocationSource.forEach {
                    locations.add(Location(it.latitude ?: 0.0, it.longitude ?: 0.0))
                }
            }
            mapController.fitAll(locations.toList())

            viewBinding.homeBtnShowAll.isVisible = false
        }
    }

    /**
     * Each dispatch pads the toolbar by the status-bar height plus the toolbar top-margin
     * dimension, for example 80px + 24px = 104px, and refreshes the stored insets. The insets are
     * returned unconsumed so child views still receive them.
     */
    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.optRoot) { _, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            viewBinding.homeTopToolbarRound.roundToolbar.updatePadding(top = (statusBar + resources.getDimension(R.dimen.custom_toolbar_topmargin)).toInt())

            topInset = statusBar
            bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            topSpaceHeight = topInset + requireContext().dpToPx(28)
            updateOriginTooltip()

            insets
        }
    }

    private fun registerBackCallback() {
        // Registered with the fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            handleBackKey()
        }
    }

    private fun setupRideItemList() {
        val itemList = viewBinding.itemList
        val manager = LinearLayoutManager(itemList.context, RecyclerView.VERTICAL, false)
        // Up to 17 items are laid out ahead on initial prefetch; setHasFixedSize fits a list whose
        // changes do not resize the RecyclerView itself.
        manager.initialPrefetchItemCount = 17
        itemList.layoutManager = manager
        itemList.setHasFixedSize(true)
        itemList.adapter = rideItemAdapter
        // overallYScroll accumulates for the lifetime of this listener and is not reset when the
        // list is replaced.
        viewBinding.itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var overallYScroll = 0
            val itemHeight = requireContext().dpToPx(80)

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                overallYScroll += dy
                if (scrolledOnce) {
                    val layoutManager = viewBinding.itemList.layoutManager as LinearLayoutManager
                    // The top tip fades only while the first item is still visible: with an 80dp
                    // item of 240px and 60px scrolled, alpha is 180/240 = 0.75.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        if (overallYScroll != 0) {
                            val remaining = itemHeight - overallYScroll
                            // fades the top tip out while the first item scrolls away
                            viewBinding.homeRideTopTipLayout.alpha = remaining.toFloat() / itemHeight
                        }
                    }
                } else {
                    scrolledOnce = true
                }
            }
        })
        // Every click is logged first. A SHOW item is acted on only when no animation runs. A
        // reservation-only item is selected directly when a reservation exists; otherwise it is
        // parked in pendingRideItem and the reservation dialog opens. A DIMMED item opens the
        // unavailable panel, first collapsing an expanded sheet for biz calls. Other types do
        // nothing beyond the log.
        rideItemAdapter.setOnItemClickListener { position, item ->
            hideOriginTooltip()
            sendItemSelectEvent(position, item)
            if (item.visibleType == "SHOW") {
                if (!animating) {
                    if (item.isOnlyReservationItem) {
                        CallEventLogger.addNewTiaraEvent(
                            categoryName,
                            categoryName + "_아이템_예약선택",
                            mapOf("name" to if (viewModel.bizCall) "biz_" + item.rideItemType else item.rideItemType)
                        )
                        if (optionViewModel.reservationState.value != null) {
                            viewModel.item = item
                        } else {
                            viewModel.isOnlyReservationItem = true
                            pendingRideItem = item
                            showReservationDialog()
                        }
                    } else {
                        viewModel.item = item
                    }
                }
            } else if (item.visibleType == "DIMMED" && !animating) {
                if (viewModel.bizCall) {
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
                showUnavailableItem(item)
            }
        }
    }

    private fun observeViewModel() {
        // distinctUntilChanged drops consecutive equal values. For the biz tab, a CONNECTED SIMPLE
        // profile shows the active icon; any other status fetches the profile again and passes it
        // to updateZenriRa.
        viewModel.availableZenriRaUpdated.distinctUntilChanged().observe(viewLifecycleOwner) {
            if (isFromBizTap() && it != null) {
                viewBinding.homeTopToolbarRound.bizOptionLayout.visibility = View.VISIBLE
                if (it.status == ZenriRa.ProfileStatus.CONNECTED && it.userType == ZenriRa.UserType.SIMPLE) {
                    viewBinding.homeTopToolbarRound.bizOption.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.taxi_biz_active
                        )
                    )
                } else {
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            viewModel.updateZenriRa(bizRepository.getProfile())
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown; any other failure of the profile fetch is
                            // only logged.
                            throw e
                        } catch (e: Throwable) {
                            Timber.e(e)
                        }
                    }
                }
            }
        }

        // A retry's guest phone number becomes the selected contact number.
        viewModel.retryGuestPhone.observe(viewLifecycleOwner) {
            viewModel.selectedContactNumber = it
        }

        // The progress dialog is dismissed whenever the call status changes, and likewise on call
        // errors, dismiss commands and coupon list updates below.
        viewModel.statusChanged.observe(viewLifecycleOwner) {
            progressDialog.dismissProgressDialog()
        }

        // Null values are ignored. hideable must be true for the behavior to accept STATE_HIDDEN.
        // The no-route dialog's callback resets to search.
        viewModel.routeErrorOccurred.observe(viewLifecycleOwner) { throwable ->
            throwable ?: return@observe
            hideOriginTooltip()
            bottomSheetBehavior.isHideable = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

            showNoRouteDialog(
                optionViewModel.reservationState.value != null,
                categoryName
            ) {
                resetToSearch()
            }
        }

        viewModel.callErrorOccurred.observe(viewLifecycleOwner) {
            progressDialog.dismissProgressDialog()
        }

        viewModel.dismissDialogCommand.observe(viewLifecycleOwner) {
            progressDialog.dismissProgressDialog()
        }

        // For an Ongoing trip this redraws markers, except when returning from the detail screen,
        // and updates the toolbar for reservation versus normal mode. It then requests fresh ride
        // options, whose result arrives through rideOptionsUpdated. Two waypoints show the count
        // "2"; with none, the add icon is shown instead.
        optionViewModel.state.observe(viewLifecycleOwner) {
            if (it is RideState.Ongoing) {
                if (optionViewModel.optionFragmentState.value !is OptionDetail.OptionDetailFinish) {
                    showRoute(it.orig, it.dest, it)
                }
                val reservationState = optionViewModel.reservationState.value

                if (reservationState != null) {
                    viewBinding.homeTopToolbarRound.waypointArea.visibility = View.VISIBLE
                    viewBinding.homeTopToolbarRound.arrow.visibility = View.GONE
                    if (it.wayPointLocationSource.isNotEmpty()) {
                        viewBinding.homeTopToolbarRound.tvWayPointNumber.visibility = View.VISIBLE
                        viewBinding.homeTopToolbarRound.wayPointAdd.visibility = View.GONE
                        viewBinding.homeTopToolbarRound.tvWayPointNumber.text = it.wayPointLocationSource.size.toString()
                    } else {
                        viewBinding.homeTopToolbarRound.tvWayPointNumber.visibility = View.GONE
                        viewBinding.homeTopToolbarRound.wayPointAdd.visibility = View.VISIBLE
                    }
                } else {
                    viewBinding.homeTopToolbarRound.waypointArea.visibility = View.GONE
                    viewBinding.homeTopToolbarRound.arrow.visibility = View.VISIBLE
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.text = ""
                }
                // displayName is preferred, falling back to name when it is null.
                viewBinding.homeTopToolbarRound.origin.text = it.orig.displayName ?: it.orig.name
                viewBinding.homeTopToolbarRound.destination.text = it.dest.displayName ?: it.dest.name

                // Ride item ids are cleared only for ordinary calls; biz and retry calls keep
                // theirs for the refresh.
                if (!viewModel.bizCall && !viewModel.isRetryCall) {
                    viewModel.rideItemIds = emptyList()
                }

                viewModel.setUpdateOnlyReservation(optionViewModel.reservationState.value != null)

                viewModel.refreshRideOptions(
                    RequestRideOptionsUpdateData(
                        it.orig,
                        it.dest,
                        optionViewModel.reservationState.value,
                        it.wayPointLocationSource,
                        it.reservationTime,
                        rentTime = it.rentTime,
                        isOptionSelect = true
                    )
                )
            }
        }

        // Empty results and non-Ongoing trips are ignored. A pending retry call only triggers
        // checkBizCallOrResetCall. Otherwise the list is built, sized and logged, and an earlier
        // selection is restored.
        viewModel.rideOptionsUpdated.observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty()) return@observe

            val state = optionViewModel.state.value as? RideState.Ongoing ?: return@observe
            if (TaxiCallRepository.retryCall != null) {
                viewModel.checkBizCallOrResetCall()
                return@observe
            }
            // A reservation-only item picked before a reservation existed is stored in
            // pendingRideItem. When the refreshed options arrive it is selected once and cleared,
            // and the list is not rebuilt that time.
            pendingRideItem?.let { item ->
                pendingRideItem = null
                viewModel.item = item
                return@observe
            }

            // The normal options size is the server list's size, recorded before any teaser is
            // appended.
            viewModel.setNormalRideOptionsSize(list.size)

            val data = list.toMutableList()

            // A single group skips the list UI entirely. With a reservation, the reservation item
            // is resolved. Otherwise the group's members are checked: any ON_DEMAND member selects
            // the display item, and none sets both unavailable flags. In every single-group case
            // the observer returns here.
            if (list.size == 1) {
                val displayRideItem = list[0].displayRideItem
                if (displayRideItem != null) {
                    viewModel.checkBizCallOrResetCall()
                    updateVisibleRect()
                    val reservationState = optionViewModel.reservationState.value
                    if (reservationState != null) {
                        viewModel.getSelectedRideItemForReservation(reservationState, displayRideItem)
                    } else {
                        list.forEach { wrappedItem ->
                            wrappedItem.rideItem?.let { rideItems ->
                                if (rideItems.any { it.demandType == "ON_DEMAND" }) {
                                    // The second argument is true when any of the three
                                    // call-select flags is set or the user changed origin or
                                    // destination.
                                    viewModel.setItem(
                                        displayRideItem, TaxiCallFlags.goToCallSelectActivityFromDispatching ||
                                                TaxiCallFlags.goToCallSelectActivityAndShowCardSelectDialog ||
                                                TaxiCallFlags.goToCallSelectActivityAndSelected ||
                                                viewModel.isChangeOriginOrDestination
                                    )
                                } else {
                                    unavailableBizOnDemand = true
                                    unavailableOnDemand = true
                                }
                            }
                        }
                    }
                }
                return@observe
            }

            // Only ordinary calls get the teaser, so data can hold one more entry than list.
            if (!viewModel.bizCall) {
                viewModel.getRideTeaserItem()?.let { teaser ->
                    data.add(teaser)
                }
            }

            // The drag handle appears from four entries on: three groups plus a teaser count as
            // four.
            viewBinding.homeRideTopBarHandle.isVisible = data.size >= 4

            rideItemAdapter.setRideItems(data, state.reservationTime != null, viewModel.combinationList)

            lifecycleScope.launch {
                scrolledOnce = true
            }

            updateToolTip(data)

            // The map rect and camera are refit only when the first entry has a display item.
            data.firstOrNull()?.displayRideItem?.let {
                updateVisibleRect()
            }

            // Restores the trip's earlier selection in the refreshed data: SMART is looked for by
            // type inside NORMAL groups, and any other type by id inside groups of its own type.
            // When nothing matches, the selection is cleared; otherwise it is selected with the
            // same flag combination as the single-group path.
            val rideItem = state.rideItem
            if (rideItem != null) {
                // a SMART item is listed under the NORMAL group
                val selectedItem = data
                    .filter {
                        it.displayRideItem?.rideItemType == (if (rideItem.rideItemType == "SMART") "NORMAL" else rideItem.rideItemType)
                    }
                    .flatMap { it.rideItem ?: listOf() }
                    .find {
                        if (rideItem.rideItemType == "SMART") {
                            it.rideItemType == rideItem.rideItemType
                        } else {
                            it.id == rideItem.id
                        }
                    }

                if (selectedItem == null) {
                    viewModel.clearItem()
                } else {
                    val items = data.filter { it.displayRideItem?.rideItemType == (if (rideItem.rideItemType == "SMART") {
                        "NORMAL"
                    } else {
                        rideItem.rideItemType
                    })}

                    val rideItems = mutableListOf<RideItem>()
                    items.forEach {
                        rideItems.addAll(it.rideItem ?: listOf())
                    }

                    val matchedItem = rideItems.find {
                        if (rideItem.rideItemType == "SMART") {
                            it.rideItemType == rideItem.rideItemType
                        } else {
                            it.id == rideItem.id
                        }
                    }

                    if (matchedItem == null) {
                        viewModel.clearItem()
                        return@observe
                    }

                    viewModel.setItem(matchedItem, TaxiCallFlags.goToCallSelectActivityFromDispatching ||
                            TaxiCallFlags.goToCallSelectActivityAndShowCardSelectDialog ||
                            TaxiCallFlags.goToCallSelectActivityAndSelected ||
                            viewModel.isChangeOriginOrDestination)
                }
            }
            // Exposure events cover every entry not marked HIDDEN, in list order, with a null
            // display item passed through as null.
            data
                .filter {
                    it.displayRideItem?.visibleType != "HIDDEN"
                }
                .map {
                    it.displayRideItem
                }
                .let {
                    sendItemExposureEvents(it)
                }
        }

        // A non-null selection starts the detail transition: the peek height animates to 0, and
        // transitionListener then switches RideState to OptionDetail.
        viewModel.selectedTaxiItem.observe(viewLifecycleOwner) {
            if (it != null) {
                optionViewModel.setOptionFragmentState(OptionDetail.OptionDetailStart)
                setPeekHeightAnimated(0)
            }
        }

        // The adapter rebinds on every refresh. A deep link's type and demand type, ON_DEMAND by
        // default, are matched once against the last options. On a match the deep link is cleared,
        // the match takes the refreshed path and is selected, and the observer stops.
        viewModel.refreshRideItemDetail.observe(viewLifecycleOwner) { refreshedItem ->
            rideItemAdapter.notifyDataSetChanged()

            viewModel.deepLinkTaxiType?.let { deeplinkTaxiType ->
                val item = viewModel.rideOptionsUpdated.value ?: return@observe
                val deeplinkItem = item.find {
                    it.rideItemType == deeplinkTaxiType
                }
                deeplinkItem?.rideItem?.find { rideItem ->
                    rideItem.visibleType == "SHOW" && rideItem.demandType == (viewModel.deepLinkDemandType ?: "ON_DEMAND")
                }?.let {
                    viewModel.clearDeepLinkTaxiType()
                    // carry over the path of the refreshed item
                    it.path = refreshedItem?.path
                    viewModel.item = it
                    return@observe
                }
            }

            // A non-Ongoing trip ends the observer before the extra-charge and route handling.
            val state = optionViewModel.state.value as? RideState.Ongoing ?: return@observe

            refreshedItem?.let {
                if (optionViewModel.reservationState.value != null) {
                    val multiRouteFare = it.multiRouteFare
                    // The extra-charge dialog shows only for reservations whose route has an
                    // additional fare and for which the view model's check passes.
                    if (multiRouteFare != null && multiRouteFare.hasAdditionalFare &&
                        viewModel.checkShowRentReservationExtraChargeData(state.orig, state.dest, state.wayPointLocationSource)
                    ) {
                        showExtraChargeDialog().showSafely()
                    }
                }

                val rideTime = it.time
                val path: List<Location>? = it.convertPathToPolyData()
                drawRouteOnMap(state.orig, state.dest, rideTime, path, state)
            }

            // The biz check runs after the route is drawn, and also when the refreshed item is
            // null.
            viewModel.checkBizCallOrResetCall()
        }

        paymentViewModel.taxiCouponList.observe(viewLifecycleOwner) {
            progressDialog.dismissProgressDialog()
        }

        viewModel.taxiCallOptionLiveData.observe(viewLifecycleOwner) {
            // A null ride item leaves currentTaxiItem unchanged.
            val item = it.rideItem
            item?.let {
                viewModel.currentTaxiItem = it
            }
        }
    }

    private fun initKakaoPay() {
        // Payment readiness setup is delegated to paymentViewModel once per view creation.
        paymentViewModel.initReadyToConnectAndUseKakaoPay()
    }

    private fun isFromBizTap(): Boolean {
        return fromBizTap
    }

    /**
     * Logs a selection with a 1-based position. For combination items the amount sent is the
     * cheapest combination entry: amounts 5000 and 4200 sort to send "4200". A missing region code
     * is sent as the string "null".
     */
    private fun sendItemSelectEvent(position: Int, item: RideItem) {
        val itemName = item.getEventEnglishName()

        val combinationPrice = viewModel.combinationList.sortedBy { it.getAmount(true) }
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = categoryName + "_아이템" + "_택시선택",
                customProps = mapOf(
                    "name" to itemName,
                    "id" to (position + 1).toString(),
                    "type" to if (item.visibleType == "SHOW") "exposure" else if (item.visibleType == "DIMMED") "dim" else "unexposed",
                    "category" to (viewModel.regionInfo.value?.origin?.code).toString(),
                    "categoryId" to if (item.isCombinationItem()) (combinationPrice.firstOrNull()?.getAmount(true)).toString() else item.getAmount(true).toString()
                ),
                sectionName = categoryName
            )
        )
    }

    private fun sendItemExposureEvents(list: List<RideItem?>) {
        try {
            // Nothing is logged when the first item is null or its amount is 0.
            if ((list.firstOrNull()?.getAmount(true) ?: 0) == 0) {
                return
            }
            val itemNames: MutableList<String> = mutableListOf()
            if (viewModel.bizCall) {
                itemNames.addAll(RideItem.RideItemTypeBizForTiara.values().map { it.name })
            } else {
                itemNames.addAll(RideItem.RideItemType.values().map { it.name })
            }
            val listCopy = list.map { it?.copy() }.toMutableList()
            itemNames.removeAt(0)
            listCopy.forEachIndexed { position, item ->
                itemNames.remove(item?.rideItemType)
                // One event per item with a 1-based id. Reservation-only items use a different
                // name suffix, and the visibility type maps SHOW, DIMMED and anything else to
                // three labels.
                CallEventLogger.addNewTiaraEvent(
                    categoryName,
                    categoryName + "_아이템" + "_${item?.getEventName()}" + "${if (item?.isOnlyReservationItem == true) "예약노출" else "노출"}",
                    mapOf(
                        "id" to (position + 1).toString(),
                        "type" to if (item?.visibleType == "SHOW") "exposure" else if (item?.visibleType == "DIMMED") "dim" else "unexposed",
                        "categoryId" to if (item?.isCombinationItem() == true) (viewModel.combinationList
                            .firstOrNull()?.getAmount(true)).toString() else (item?.getAmount(true)).toString(),
                        "category" to (viewModel.regionInfo.value?.origin?.code).toString()
                    )
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Does nothing unless both endpoints have coordinates. Otherwise it clears the shared layer
     * and adds waypoint pins numbered from 1, then the destination and origin markers, and a
     * polyline when the path has at least two points. Tapping a pin opens the matching edit
     * screen.
     */
    private fun drawRouteOnMap(
        orig: LocationItem,
        dest: LocationItem,
        rideTime: Int = 0,
        path: List<Location>? = null,
        state: RideState.Ongoing
    ) {
        if (orig.latitude != null && orig.longitude != null && dest.latitude != null && dest.longitude != null) {
            lifecycleScope.launch {
                // The layer is created once, tied to the view lifecycle, and reused by later
                // draws.
                if (mapLayer == null) {
                    mapLayer = mapController.addLayer(viewLifecycleOwner)
                }

                mapLayer?.let { layer ->
                    layer.removeAll()

                    val wayPoints = state.wayPointLocationSource
                    if (wayPoints.isNotEmpty()) {
                        wayPoints.forEachIndexed { index, item ->
                            val waypointLoc = Location(item.latitude ?: 0.0, item.longitude ?: 0.0)
                            layer.addMarker(
                                waypointLoc,
                                TaxiMarkerFactory(requireActivity()).getDaWayPointPinImage(true, index + 1),
                                onClickListener = {
                                    optionViewModel.moveToReservationEdit(
                                        state.orig, state.dest, wayPoints, state.reservationTime, state.rentTime, true
                                    )
                                }
                            )
                        }
                    }

                    val destLoc = Location(dest.latitude!!, dest.longitude!!)
                    // The destination pin shows the ride time only without a reservation;
                    // reservations always pass duration 0.
                    val destImage = if (optionViewModel.reservationState.value == null) {
                        TaxiMarkerFactory(requireActivity()).getDaDestinationPinImage(appendArrow = true, duration = rideTime)
                    } else {
                        TaxiMarkerFactory(requireActivity()).getDaDestinationPinImage(appendArrow = true, duration = 0)
                    }
                    layer.addMarker(
                        destLoc,
                        destImage,
                        onClickListener = { optionViewModel.moveToEdit(RideState.Edit.EditTarget.DEST) }
                    )

                    val origLoc = Location(orig.latitude!!, orig.longitude!!)
                    layer.addMarker(
                        origLoc,
                        TaxiMarkerFactory(requireActivity()).getDaOriginPinImage(appendArrow = true),
                        onClickListener = {
                            optionViewModel.moveToEdit(RideState.Edit.EditTarget.ORIG)
                            hideOriginTooltip()
                        }
                    )

                    // A null path or a single point draws markers without a route line.
                    if (path != null && path.size > 1) {
                        layer.addPolyline(path, MapController.MapPolyline.PolylinePattern.ROUTE)
                    }
                }
            }
        }
    }

    /**
     * Logs the tap, then checks biz call readiness for "TAXI". Any failure other than cancellation
     * counts as not ready; only Ready raises the selector flag.
     */
    private fun showBizGroupSettings() {
        CallEventLogger.addNewTiaraEvent(
            categoryName,
            "택시_비즈홈_그룹설정버튼클릭",
            mapOf("type" to "itemlistview")
        )
        viewLifecycleOwner.lifecycleScope.launch {
            val ready = try {
                bizRepository.isReadyForMakingBusinessCall("TAXI") == MakeCallReadiness.Ready
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                false
            }
            if (ready) {
                viewModel.needToShowZenriRaSelector = true
            }
        }
    }

    /**
     * The positive button always clears reservation and extra-charge setup; only with fromSearch
     * does it also move to search and clear the adapter. Both callers here use the default false.
     * The negative button only logs.
     */
    private fun showCancelReservationDialog(fromSearch: Boolean = false) {
        CallEventLogger.addNewTiaraEvent(categoryName, "${screenName}_예약그만하기")
        standardDialog {
            cancelable(true)
            icon(ImageSource.IconStyle.WarningIcon)
            title(R.string.taxi_reservation_cancel_description1)
            message(R.string.taxi_reservation_cancel_description2)
            positiveButton {
                onClick {
                    viewModel.clearReservationSetting()
                    viewModel.clearExtraChargePopupSetup()
                    if (fromSearch) {
                        optionViewModel.moveToSearch()
                        viewModel.setReservationItemFromSearch(true)
                        rideItemAdapter.clearItem()
                    }
                }
            }
            negativeButton {
                onClick { CallEventLogger.addNewTiaraEvent(categoryName, "${screenName}_예약유지하기") }
            }
        }.showSafely()
    }

    /**
     * The dialog is shown only when call properties are available; otherwise nothing opens and
     * pendingRideItem stays set.
     */
    private fun showReservationDialog() {
        viewModel.callProperties.value?.let { callProperties ->
            reservationDialog {
                callProperties(callProperties)
            }.showSafely()
        }
    }

    /**
     * Ignored while animating. The toolbar moves up by three times its height over 300ms. The
     * panel, once laid out, gets bottom padding of bottomInset + 16dp (for example 63px + 48px =
     * 111px at density 3). It then slides up while the dim fades in, in parallel child coroutines.
     */
    private fun showUnavailableInfoAnimated() {
        if (animating) return

        lifecycleScope.launch {
            viewBinding.homeTopToolbarRound.root.animate()
                .setDuration(300)
                .withStartAction { animating = true }
                .withEndAction { animating = false }
                .translationY(-viewBinding.homeTopToolbarRound.root.height * 3F)

            if (viewBinding.itemUnavailableInfoWrapper.root.isLaidOut.not()) {
                viewBinding.itemUnavailableInfoWrapper.root.awaitLayout()
            }
            viewBinding.itemUnavailableInfoWrapper.root.let {
                it.updatePadding(bottom = bottomInset + requireContext().dpToPx(16))
            }

            launch { viewBinding.itemUnavailableInfoWrapper.root.slideUp() }
            launch { viewBinding.bgDim.fadeIn() }
        }
    }

    companion object
}
