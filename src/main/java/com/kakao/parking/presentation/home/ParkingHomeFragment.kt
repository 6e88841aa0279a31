/*
 * Runs the parking home screen: a map with parking-lot markers, a draggable bottom sheet listing
 * recommended lots, and a filter row, all driven by ParkingHomeViewModel and an activity-wide
 * shared view model. When no recommendation data exists yet, onCreate starts the location,
 * season-ticket and deep-link loading. onViewCreated then wires insets, the bottom sheet and the
 * LiveData observers. Observers turn view-model events into map calls, list submissions, dialogs
 * and screen launches through activityLauncher, whose result callbacks mostly refetch season
 * tickets or reload lots. Map padding is recomputed on layout, inset, sheet-state and home-state
 * changes, and the LOCATION state adds a child ParkingHomeLocationFragment that borrows this
 * fragment's mapController.
 */
package com.kakao.parking.presentation.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import adapter.FilterAdapter
import adapter.ParkingHomeEmptyView
import adapter.RecommendListAdapter
import alert.ChoiceItem
import alert.ParkingDialog
import app.autoclear.autoCleared
import choice.ChoiceListView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kakao.parking.data.model.Day
import com.kakao.parking.data.model.ParkingInOutLog
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.databinding.ParkingHomeFragmentBinding
import com.kakao.parking.delegates.vehicle.VehicleState
import com.kakao.parking.delegates.vehicle.vehicleDelegate
import com.kakao.parking.domain.model.DeepLinkType
import com.kakao.parking.domain.model.OnSitePopup
import com.kakao.parking.domain.model.ParkingDate
import com.kakao.parking.domain.model.ParkingHomeState
import com.kakao.parking.domain.model.Recommend
import com.kakao.parking.domain.model.RecommendData
import com.kakao.parking.domain.model.RecommendParkingLot
import com.kakao.parking.domain.model.isHome
import com.kakao.parking.domain.model.isLocation
import com.kakao.parking.domain.model.sortedByMarkerPolicy
import com.kakao.parking.extension.ArgumentProperty
import com.kakao.parking.extension.clearSingleTop
import com.kakao.parking.extension.extraType
import com.kakao.parking.extension.scrollToPositionWithOffset
import sensor.showFallbackErrorToast
import com.kakao.parking.presentation.ParkingFragment
import com.kakao.parking.presentation.ParkingHomeActivity
import com.kakao.parking.presentation.parkinglot.ParkingLotFragment
import com.kakao.parking.presentation.parkingpass.ParkingPassFragment
import com.kakao.parking.presentation.parkingpass.registration.ParkingPassRegistrationFragment
import com.kakao.parking.presentation.search.SearchInfo
import com.kakao.parking.search.SearchParkingLotFragment
import com.kakao.parking.presentation.garrivex.GarriVexFragment
import com.kakao.parking.presentation.garrivex.GarriVexPaymentFragment
import com.kakao.parking.push.PushDelegate
import com.kakao.parking.push.PushPayload as PushType
import com.kakao.parking.ui.ParkingGarriVexHistoryDetailActivity
import com.kakao.parking.ui.PickCreateAndReadyOnSiteActivity
import com.kakao.parking.view.IndicatorBottomSheetBehavior
import com.kakao.vectormap.label.Label
import common.HomeAnalytics
import com.kakao.parking.navigation.ParkingNavigator
import common.RefererManager
import app.result.activityResultDelegate
import decoration.FocusScrollListener
import decoration.RecommendItemDecoration
import app.dialog.standardDialog
import app.dialog.update
import app.util2.dpToPx
import filter.FilterBottomSheet
import item.RecommendHeaderItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.map8.MapController
import onsite.OnSiteApply
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import platform.BuildEnvironment
import platform.HomeActivityBinder
import platform.NavigatorBinder
import platform.SessionBinder
import app.api6.VerticalPopupNavigator as VerticalPopupManager
import popup.OnSitePopupHelper
import pushbinding.PushBinder
import com.kakao.taxi.R
import timber.log.Timber
import tracker.SearchTracker
import app.ui.util.format
import app.ui.util.highlight
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.systemBarAndImeInsets
import app.links.Vehicle
import viewmodel.ParkingHomeSharedViewModel
import viewmodel.ParkingHomeViewModel
import kotlin.math.max
import com.kakao.taxi.R as LayoutR

class ParkingHomeFragment : ParkingFragment() {

    /**
     * Supplies the vehicle list, the selected vehicle and the vehicle pickers used by the on-site
     * flows below.
     */
    private val vehicleDelegate by vehicleDelegate()

    /**
     * Read lazily from the arguments under the key named by extraDeepLinkType. It is null when
     * newIntent was called without a deep link, because newIntentInternal only puts the key when
     * one is given.
     */
    private val deepLinkType: DeepLinkType? by ArgumentProperty {
        arguments?.getParcelable<DeepLinkType>(extraDeepLinkType.name)
    }

    /**
     * The safe cast yields null when the key is absent, and then onResume shows no vertical popup.
     */
    private val categoryId: Int? by ArgumentProperty {
        arguments?.get(extraCategoryId.name) as? Int
    }

    /**
     * Only valid between onCreateView and the view's destruction; observers use viewLifecycleOwner
     * so they stop touching it with the view.
     */
    private var binding: ParkingHomeFragmentBinding by autoCleared()

    /**
     * Assigned in setupBottomSheet during onViewCreated; the back-press callback, updateMapPadding
     * and the sheet observers all read it and rely on that having run.
     */
    private lateinit var bottomSheet: IndicatorBottomSheetBehavior<ConstraintLayout>

    /**
     * Top system-bar/IME inset in pixels, 0 until the first insets dispatch; it forms the first
     * term of the map's top padding.
     */
    private var statusBarInset = 0

    /**
     * Set to true for 300 ms after markers are refreshed, so a focused-lot emission in that window
     * does not animate the camera away from the fit-all view.
     */
    private var suppressCameraAnimation = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be installed before super.onCreate, because super.onCreate restores
        // child fragments and a restored ParkingHomeLocationFragment can only be built by this
        // factory.
        setupFragmentFactory()

        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the callback only intercepts back
        // presses while the fragment is started.
        setupBackPressCallback()
        disableSystemWindowFit()
        initializeViewModel(viewModel)
        sessionBinder.cancel(0)
        // If the view model survived a recreation and already holds recommendations, the initial
        // fetches and deep-link handling are skipped so they are not repeated.
        if (viewModel.recommendData.value == null) {
            viewModel.getCurrentLocation()
            viewModel.getSeasonTickets()
            handleDeepLink()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ParkingHomeFragmentBinding.inflate(inflater, container, false)
        // Lets data-binding expressions observe LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.sharedViewModel = sharedViewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsetsListeners()
        setupBottomSheet()
        // Observers are attached after setupBottomSheet because the bottomSheetState and
        // bottomSheetDraggable observers write to bottomSheet.
        observeViewModel()
        observePushEvents()
    }

    override fun onPause() {
        super.onPause()
        // Sends the collected lot analytics each time the screen leaves the foreground.
        analytics.sendLotInfos()
    }

    override fun onResume() {
        super.onResume()
        // Re-queried on every resume so on-site pick state and the coupon badge reflect changes
        // made in screens launched from here.
        viewModel.getOnSitePick()
        viewModel.getUncheckedAvailableCoupon()

        // Runs on every resume, not only the first, whenever the fragment was opened with a
        // category id.
        categoryId?.let { verticalPopupManager.showVerticalPopup(requireActivity(), it) }
    }

    override fun onStart() {
        super.onStart()
        // The binders are bound to the hosting activity again on every start.
        activityBinder.bind(requireActivity())
        navigatorBinder.bind(requireActivity())
        pushBinder.bind(requireActivity())
    }

    private fun setupFragmentFactory() {
        // ParkingHomeLocationFragment takes a lambda that supplies mapController, which
        // reflection-based creation cannot provide. The lambda defers access so the lazy map
        // controller is only built when the child asks for it; every other class falls back to the
        // default instantiation.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (FragmentFactory.loadFragmentClass(classLoader, className) == ParkingHomeLocationFragment::class.java) {
                    ParkingHomeLocationFragment { mapController }
                } else {
                    super.instantiate(classLoader, className)
                }
        }
    }

    private fun setupBackPressCallback() {
        // Back presses unwind in order: leave LOCATION, then reset an expanded sheet, then go from
        // search results back to current-location lots, and only then finish. For example, with
        // search results and an expanded sheet, the first press resets the sheet, the next fetches
        // current-location lots, and the one after finishes the activity.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            if (sharedViewModel.state.value.isLocation) {
                sharedViewModel.setState(ParkingHomeState.HOME)
            } else if (bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
                viewModel.resetBottomSheetState()
            } else if (viewModel.recommendData.value?.isSearchResult == true) {
                viewModel.fetchCurrentLocationParkingLots()
            } else {
                analytics.log("주차_홈_이전선택")
                activity?.finish()
            }
        }
    }

    /**
     * Pads the map so its content stays clear of the status bar, toolbar and filter button at the
     * top and of the bottom sheet below. Only the HOME state is handled; dragging, settling or
     * hidden sheets return early and keep the last padding. Example: a 2000 px coordinator at
     * ratio 0.46 gives 920 px for both expanded and half-expanded, and collapsed uses the 150 dp
     * peek height.
     */
    private fun updateMapPadding() = lifecycleScope.launchWhenCreated {
        if (!sharedViewModel.state.value.isHome) return@launchWhenCreated
        val bottomSheetHeight = when (bottomSheet.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> bottomSheet.peekHeight
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED ->
                (binding.coordinator.height.toFloat() * bottomSheet.halfExpandedRatio).toInt()
            else -> return@launchWhenCreated
        }
        // Top padding is the sum of the three heights, e.g. a 60 px inset, a 150 px toolbar and a
        // 120 px filter button give 330 px.
        mapController.setPadding(
            statusBarInset + binding.toolbar.height + binding.filterButton.height,
            bottomSheetHeight
        )
        // Keeps the compass positioned relative to the current-location button after each padding
        // change.
        mapController.setCompassOnTopOfView(binding.currentLocation)
    }

    private fun disableSystemWindowFit() {
        activity?.window?.let {
            // The window now draws behind the system bars; setupInsetsListeners sizes spacer views
            // to make room for them.
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
    }

    private fun setupInsetsListeners() {
        // Fires on every layout pass, so padding follows size changes of the toolbar, filter
        // button or coordinator.
        binding.coordinator.viewTreeObserver.addOnGlobalLayoutListener { updateMapPadding() }
        // The insets include the IME, so an open keyboard grows the bottom spacer. The top value
        // is stored for the map padding, and the insets are returned unconsumed so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, it ->
            Timber.d("systemBarAndImeInsets top: ${it.systemBarAndImeInsets.top}, bottom: ${it.systemBarAndImeInsets.bottom}")
            binding.statusBarSpace.updateLayoutParams {
                height = it.systemBarAndImeInsets.top
            }
            binding.navigationBarSpace.updateLayoutParams {
                height = it.systemBarAndImeInsets.bottom
            }
            statusBarInset = it.systemBarAndImeInsets.top

            updateMapPadding()
            it
        }

        // Asks for a fresh insets dispatch so the listener runs once even if insets were already
        // delivered before it was set.
        ViewCompat.requestApplyInsets(binding.root)
    }

    private fun setupBottomSheet() {
        bottomSheet = IndicatorBottomSheetBehavior.from(binding.bottomSheet)

        with(bottomSheet) {
            // Turning off fit-to-contents enables the half-expanded state at 0.46 of the parent
            // height, with a 150 dp collapsed peek.
            isFitToContents = false
            indicator = binding.tipHeader
            halfExpandedRatio = 0.46f
            peekHeight = requireContext().dpToPx(150)
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Every user-driven state change goes to the view model, whose
                    // bottomSheetState LiveData drives bottomSheet.state back in the observer
                    // below, so the view model holds the authoritative state.
                    viewModel.setBottomSheetState(newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        viewModel.setFilterTooltip(true)

        with(binding.filterRecyclerView) {
            // Without an item animator, resubmitted lists swap in place without change animations;
            // the recommend list does the same.
            itemAnimator = null
            adapter = filterAdapter
        }

        // Called with no argument to set the initial filter result before the filter list is
        // observed.
        viewModel.setFilterResult()

        with(binding.recommendList) {
            itemAnimator = null
            // The empty view is placed after the recommendation items and toggled by
            // updateRecommendList.
            adapter = ConcatAdapter(recommendAdapter, emptyView)
            addItemDecoration(RecommendItemDecoration())
            // The listener's index can be negative. Focus is clamped to 0 while the raw index goes
            // to setBottomSheetPosition, e.g. -1 gives focus 0 and sheet position -1.
            addOnScrollListener(FocusScrollListener { index ->
                viewModel.setFocusPosition(max(index, 0))
                viewModel.setBottomSheetPosition(index)
            })
        }
    }

    private fun observePushEvents() {
        // Bound to this fragment's lifecycle. BEFORE_READY refetches the on-site pick;
        // SEASON_TICKET fetches only while resumed and only with a non-null token, because the
        // elvis return exits the lambda otherwise; other push types are ignored.
        pushDelegate.register(this) {
            Timber.i("observePush() $it")
            when (it.pushType) {
                PushType.BEFORE_READY -> viewModel.getOnSitePick()
                PushType.SEASON_TICKET -> if (isResumed) viewModel.getGarriVex(
                    it.garriVexToken ?: return@register
                )
                else -> {}
            }
        }
    }

    private fun handleDeepLink() {
        // The deep link is stored in the view model, and the shared view model is marked as opened
        // from an app scheme.
        deepLinkType?.let {
            viewModel.setDeepLinkType(it)
            sharedViewModel.setFromAppScheme(true)
        }
        // Recommendation deep links load their own parking lots
        when (deepLinkType) {
            is DeepLinkType.Recommend, is DeepLinkType.RecommendPlace,
            is DeepLinkType.RecommendParkingLot -> Unit
            else -> viewModel.fetchCurrentLocationParkingLots()
        }
    }

    private fun createMapController(): MapController {
        // Stays false until the map's ready callback fires below.
        viewModel.setMapIsReady(false)
        val debugAlpha = buildEnvironment.isDebugMode() && buildEnvironment.isAlphaFLAVOR()
        // mapController is lazy, so the first access anywhere builds the controller here. Map view
        // initialisation is launched in the view lifecycle scope and is tied to the current view.
        return MapController(requireActivity(), debugAlpha) {
            mapReady {
                viewModel.setMapIsReady(true)
            }
            mapClick {
                viewModel.resetBottomSheetState()
            }
            // Camera movement callbacks are accepted but do nothing.
            cameraMoveStarted { _, _, _ -> }
            cameraMoveEnded { _, _, _ -> }
            markerClick {
                scrollToMarkerLot(it)
            }
        }.also { viewLifecycleOwner.lifecycleScope.launch { it.initializeMapView(binding.mapView) } }
    }

    /**
     * The result comes back to searchLauncher, which handles location and keyword searches.
     */
    private fun launchSearch() = searchLauncher.launch(SearchParkingLotFragment.newIntent(requireContext()))

    private fun toggleProgress(loading: Boolean) {
        when (loading) {
            true -> progressDialog.showSafely()
            else -> progressDialog.dismiss()
        }
    }

    private fun findChildFragment(tag: String): Fragment? = childFragmentManager.findFragmentByTag(tag)

    private fun addFragmentIfAbsent(
        transaction: FragmentTransaction, fragmentClass: Class<out Fragment>, tag: String
    ) {
        if (findChildFragment(tag) == null) {
            // The child receives this fragment's own arguments, so it sees the same deep link and
            // category. The tag check prevents a duplicate when the LOCATION state is delivered
            // again, e.g. on redelivery after view recreation.
            transaction.add(LayoutR.id.fragmentContainer, fragmentClass, arguments, tag)
        }
    }

    private fun changeFragment(state: ParkingHomeState) {
        val transaction = childFragmentManager.beginTransaction()
        // Only LOCATION adds anything; other states commit an empty transaction. commitNow applies
        // synchronously, so a following findFragmentByTag already sees the child.
        if (state == ParkingHomeState.LOCATION) {
            addFragmentIfAbsent(transaction, ParkingHomeLocationFragment::class.java, TAG_LOCATION)
            Timber.i("changeFragment: ParkingHomeLocationFragment")
        }
        transaction.commitNow()
    }

    private fun removeLocationFragment(state: ParkingHomeState) {
        val transaction = childFragmentManager.beginTransaction()
        if (state == ParkingHomeState.LOCATION) {
            // With no child under the tag, the function returns before committing, because there
            // is nothing to remove.
            transaction.remove(findChildFragment(TAG_LOCATION) ?: return)
            Timber.i("removeFragment: ParkingHomeLocationFragment")
        }
        transaction.commitNow()
    }

    private fun showCarWashOrOnSiteSeasonTickets(seasonTickets: List<GarriVex>) {
        analytics.log("주차_홈_정기권탭_신규청구서버튼선택")
        // A single ticket opens payment directly. Any other count, including zero, goes to the
        // chooser; on return from payment, tickets are refetched.
        if (seasonTickets.size == 1) {
            GarriVexPaymentFragment.newIntent(requireActivity(), seasonTickets.first()).run {
                activityLauncher.launch(this) { viewModel.getSeasonTickets() }
            }
        } else {
            showGarriVexChooser(seasonTickets)
        }
    }

    // region ViewModel bindings
    private fun observeViewModel() {
        // onAsync delivers each new value of the chosen VehicleState property to the view model.
        vehicleDelegate.onAsync(VehicleState::vehicles) {
            viewModel.setVehicles(it)
        }

        vehicleDelegate.onAsync(VehicleState::selectedVehicle) {
            // The selected vehicle is pushed to both view models so the activity-scoped one,
            // shared with the location child, stays in step.
            viewModel.setVehicle(it)
            sharedViewModel.setVehicle(it)
        }

        // Each emission updates markers first, then the header, then the list; the marker step
        // also starts the 300 ms camera suppression.
        viewModel.recommendData.observe(viewLifecycleOwner) { recommendData ->
            Timber.d("recommendData: $recommendData")

            updateMapMarkers(recommendData)
            updateRecommendHeader(recommendData)
            updateRecommendList(recommendData)

            // Logged only for data that came from a named search.
            if (recommendData.searchName.isNotEmpty()) {
                analytics.log("주차_홈_목적지입력")
            }
        }

        sharedViewModel.searchParkingLotsEvent.observe(viewLifecycleOwner) {
            // Search requests raised on the shared view model outside this fragment are fetched
            // here as keyword searches.
            viewModel.fetchParkingLots(it.location, it.destinationName, Recommend.Search.KEYWORD)
        }

        sharedViewModel.exception.observe(viewLifecycleOwner) {
            showFallbackErrorToast(it)
            Timber.e(it)
        }

        viewModel.currentParkingLot.observe(viewLifecycleOwner) { (lot, center) ->
            Timber.d("currentParkingLot: $lot, $center")
            // Ignored in LOCATION state, where the map has been cleared for the location child.
            if (sharedViewModel.state.value == ParkingHomeState.LOCATION) return@observe
            mapController.focusParkingLotMarker(lot)

            // The marker is always focused, but the camera only moves outside the suppression
            // window.
            if (!suppressCameraAnimation) mapController.animateCameraToFit(lot.routeCameraPoint)
        }

        viewModel.clickRecommendItem.observe(viewLifecycleOwner) { (lot, date) ->
            Timber.d("clickItemEvent: $lot, $date")
            // Mechanical-lot warnings intercept the click; the lot opens only if the user
            // continues in the dialog.
            if (lot.parkingLot.warnMechanical) {
                showMechanicalWarning(lot)
                return@observe
            }
            openParkingLot(lot, clickFreeInfo = false)
        }

        viewModel.clickFreeParkingInfo.observe(viewLifecycleOwner) { (lot, date) ->
            Timber.d("clickItemEvent: $lot, $date")
            // Analytics are logged before the warning check, so the click is counted even if the
            // user later cancels.
            analytics.clickFreeParkingInfo(viewModel.isSearchResultPage.value, lot)
            if (lot.parkingLot.warnMechanical) {
                showMechanicalWarning(lot, clickFreeInfo = true)
                return@observe
            }
            openParkingLot(lot, clickFreeInfo = true)
        }

        viewModel.onSitePopupEvent.observe(viewLifecycleOwner, ::showOnSitePopup)

        viewModel.currentLocation.observe(viewLifecycleOwner) {
            // Null locations are skipped and the existing marker is kept.
            if (it != null) {
                mapController.setCurrentLocationMarker(it)
            }
        }

        viewModel.animateCameraEvent.observe(viewLifecycleOwner) {
            if (it != null) {
                mapController.animateCamera(it.coordinate, it.zoomLevel)
            }
        }

        viewModel.clickBackEvent.observe(viewLifecycleOwner) {
            // Dispatching a back press routes the click through the same ordered back logic as the
            // hardware button.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewModel.clickSearchKeywordEvent.observe(viewLifecycleOwner) {
            launchSearch()
        }

        viewModel.clickFilterItemEvent.observe(viewLifecycleOwner) {
            // The chosen filter comes back through the lambda into setFilterResult.
            FilterBottomSheet.showParkingLotFilterBottomSheet(
                requireActivity(), viewLifecycleOwner, viewModel, { viewModel.setFilterResult(it) }
            )
        }

        viewModel.filterList.observe(viewLifecycleOwner) {
            filterAdapter.submitList(it)
        }

        viewModel.clickGarriVexHistoryEvent.observe(viewLifecycleOwner) {
            GarriVexFragment.newIntent(requireContext()).run {
                activityLauncher.launch(this) { viewModel.getSeasonTickets() }
            }
        }

        viewModel.clickGarriVexNewBillEvent.observe(viewLifecycleOwner, ::showCarWashOrOnSiteSeasonTickets)

        viewModel.clickOnSiteDescEvent.observe(viewLifecycleOwner) {
            openParkingPass()
        }

        viewModel.clickOnSiteApplyEvent.observe(viewLifecycleOwner, ::showOnSiteApplyDialog)

        viewModel.clickOnSitePreApplyEvent.observe(viewLifecycleOwner, ::selectOnSitePre)

        viewModel.clickAvailableCouponEvent.observe(viewLifecycleOwner) {
            navigator.navigateCouponBox()
        }

        // Only the exception is used; the second component of the pair is ignored.
        viewModel.deepLinkExceptionEvent.observe(viewLifecycleOwner) { (exception, _) ->
            errorHandler.handle(exception)
        }

        viewModel.navigateSeasonBillingEvent.observe(viewLifecycleOwner) {
            activityLauncher.launch(GarriVexPaymentFragment.newIntent(requireActivity(), it))
        }

        viewModel.navigateSeasonDetailEvent.observe(viewLifecycleOwner) {
            ParkingGarriVexHistoryDetailActivity.getIntent(requireActivity(), it).run {
                activityLauncher.launch(this) { viewModel.getSeasonTickets() }
            }
        }

        viewModel.showGarriVexAlertEvent.observe(viewLifecycleOwner) { alertMessage ->
            ParkingDialog.Builder(requireContext()).apply {
                setMessage(alertMessage)
                setPositiveButton(R.string.parking_confirm) { }
                show()
            }
        }

        viewModel.navigateParkingLotEvent.observe(viewLifecycleOwner) {
            openParkingLotScreen(it)
        }

        viewModel.bottomSheetState.observe(viewLifecycleOwner) {
            // Padding is recomputed from whatever state the behavior then reports; transitional
            // states leave the padding unchanged until a later call.
            bottomSheet.state = it
            updateMapPadding()
        }

        viewModel.bottomSheetDraggable.observe(viewLifecycleOwner) { draggable ->
            bottomSheet.isDraggable = draggable
        }

        viewModel.isCurrentLocatedCamera.observe(viewLifecycleOwner) {
            // Compass placement only applies on the home map, not while the location child is
            // showing.
            if (sharedViewModel.state.value == ParkingHomeState.HOME) {
                mapController.setCompassOnTopOfView(binding.currentLocation)
            }
        }

        // Each state change adds the child fragment if needed and refreshes padding. Entering
        // LOCATION clears map markers and shows the location UI; any other state reloads lots so
        // markers are drawn again.
        sharedViewModel.state.observe(viewLifecycleOwner) {
            changeFragment(it)
            updateMapPadding()

            if (it.isLocation) {
                mapController.clear()
                viewModel.setVisibleLocation(true)
                analytics.log("주차_홈_지도선택")
            } else {
                viewModel.setVisibleLocation(false)
                viewModel.reloadParkingLots()
            }
        }
        // The child fragment is removed only when finishState reports LOCATION.
        sharedViewModel.finishState.observe(viewLifecycleOwner) {
            removeLocationFragment(it)
        }

        sharedViewModel.loadingParkingLotEvent.observe(viewLifecycleOwner) {
            toggleProgress(it)
        }
    }
    // endregion


    // region RecommendList bindings
    private fun updateRecommendHeader(recommendData: RecommendData) {
        // A header is built only when placeData exists; hasParkingResult is simply whether
        // parkingLots is non-empty, since the map keeps the size.
        val headerItem = recommendData.placeData?.run {
            val category = recommendData.type?.value
            val departureName = displayName
            val subTitle = address
            val hasParkingResult = recommendData.parkingLots.map { it.parkingLot }.isNotEmpty()
            RecommendHeaderItem(category, departureName, subTitle, hasParkingResult)
        }
        if (headerItem != null) {
            binding.recommendHeader.setItem(headerItem)
            binding.recommendHeader.root.isVisible = true
        } else {
            binding.recommendHeader.root.isVisible = false
        }
    }

    private fun updateRecommendList(recommendData: RecommendData) {
        // The scroll runs in the commit callback, after the diff is applied, so each new result
        // set starts at its first item.
        recommendAdapter.submitList(recommendData.parkingLots) {
            binding.recommendList.scrollToPositionWithOffset(0)
        }

        emptyView.setVisible(recommendData.parkingLots.isEmpty())
    }

    private fun updateMapMarkers(recommendData: RecommendData) {
        with(mapController) {
            // A destination marker is drawn only for search results and removed otherwise.
            if (recommendData.isSearchResult) {
                setDestinationMarker(recommendData.destination)
            } else {
                removeDestinationMarker()
            }
            setParkingLotMarkers(recommendData.parkingLots.sortedByMarkerPolicy())
            analytics.displayHomeMarker(recommendData.parkingLots)
        }

        // An empty result keeps the current camera, since there is nothing to fit.
        if (recommendData.parkingLots.isNotEmpty()) mapController.animateCameraToFit(
            recommendData.parkingLotsCameraPoint
        )
        // Keeps the focused-lot camera animation from overriding the fit above
        lifecycleScope.launch {
            // A currentParkingLot emission inside this 300 ms window focuses its marker without
            // moving the camera.
            suppressCameraAnimation = true
            delay(300)
            suppressCameraAnimation = false
        }
    }

    private fun openParkingLot(
        it: RecommendParkingLot, clickFreeInfo: Boolean
    ) {
        openParkingLotScreen(it.parkingLot.id, it.selectTicketId, clickFreeInfo)
    }

    /**
     * The date is TOMORROW only when the filter day is TOMORROW; a null filter gives TODAY.
     * Callers without a ticket pass the default -1. A RESULT_FIRST_USER result asks the shared
     * view model to reload lots.
     */
    private fun openParkingLotScreen(
        parkingLotId: String, selectTicketId: Int = -1, clickFreeInfo: Boolean = false
    ) = ParkingLotFragment.newIntent(
        requireContext(), parkingLotId,
        selectTicketId,
        if (viewModel.filterResult.value?.day == Day.TOMORROW) ParkingDate.TOMORROW else ParkingDate.TODAY,
        isFromSearchPage = viewModel.isSearchResultPage.value ?: false,
        isClickedFreeParkingInfo = clickFreeInfo
    ).run {
        activityLauncher.launch(this) {
            if (it.resultCode == Activity.RESULT_FIRST_USER) sharedViewModel.getParkingLotsReload()
        }
    }

    internal fun openParkingPassRegistration(inOutLog: ParkingInOutLog) {
        activityLauncher.launch(ParkingPassRegistrationFragment.newIntent(requireContext(), inOutLog))
        // Logged with true for the pass route, while openOnSitePick logs false for the pick route.
        viewModel.postOnSitePickLog(true)
    }

    private fun openParkingPassRegistration(vehicle: Vehicle) {
        activityLauncher.launch(ParkingPassRegistrationFragment.newIntent(requireContext(), vehicle.id, vehicle.name))
    }

    private fun showOnSitePopup(popup: OnSitePopup) {
        Timber.d("showOnSitePopup: $popup")
        // The click action is given the popup and this fragment.
        onSitePopupView.show(requireContext(), popup, onClick = OnSitePopupAction(popup, this))
    }

    private fun openParkingPass() {
        activityLauncher.launch(ParkingPassFragment.newIntent(requireContext())) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Vehicles are refreshed only when the pass screen returns RESULT_OK.
                vehicleDelegate.refresh()
            }
        }
    }

    private fun showMechanicalWarning(recommend: RecommendParkingLot, clickFreeInfo: Boolean = false) {
        ParkingDialog.Builder(requireContext()).apply {
            setTitle(R.string.parking_recommend_warning_mechanical_title.highlight(requireContext()))
            setMessage(R.string.parking_recommend_warning_mechanical_desc)
            setPositiveButton(R.string.parking_recommend_continue) {
                openParkingLot(recommend, clickFreeInfo)
            }
            setNegativeButton(R.string.parking_recommend_cancel)
        }.show()
    }

    private fun showGarriVexChooser(seasonTickets: List<GarriVex>) {
        // Each choice shows the lot name with its short period and a due-date line formatted as
        // yyyy.MM.dd HH:mm.
        val choice = seasonTickets.map {
            ChoiceItem(
                it,
                "${it.parkingLotName} (${it.getPeriodWithWdayShort(requireActivity())})",
                R.string.parking_season_ticket_due_date.format(
                    requireActivity(), "date" to it.paymentExpiredAt.format("yyyy.MM.dd HH:mm")
                ).toString()
            )
        }

        val chooseTicketDialog = ChoiceListView(requireActivity(), choice).apply {
            // Tapping an item moves the selection to it and opens payment for that ticket. Each
            // dialog update resets the selection to the first ticket.
            setOnItemClickLitener { position ->
                setSelection(position)
                GarriVexPaymentFragment.newIntent(requireActivity(), seasonTickets[position]).run {
                    activityLauncher.launch(this) { viewModel.getSeasonTickets() }
                }
            }
            // The first ticket starts selected.
            setSelection(0)
        }
        val dialog = standardDialog {
            customView(chooseTicketDialog)
        }
        dialog.update {
            chooseTicketDialog.setSelection(0)
        }
        dialog.show()
    }
    // endregion


    // region UI event handlers
    private fun showOnSiteApplyDialog(list: List<OnSiteApply>) {
        Timber.d("selectOnSiteApply: $list")

        // The picker is keyed by each entry's car id; a null choice means nothing was picked. Pick
        // entries open the on-site pick for their logs, and Pass entries open registration;
        // analytics are logged only after a choice.
        vehicleDelegate.showCustomVehicles(vehicles = list, transformToVehicleId = { it.inOutLog.car.id }) {
            if (it == null) return@showCustomVehicles

            when (it) {
                is OnSiteApply.Pick -> openOnSitePick(it.inOutLogs, it.inOutLog.car.id)
                is OnSiteApply.Pass -> openParkingPassRegistration(it.inOutLog)
            }
            analytics.clickOnSiteApply(it)
        }
    }

    private fun selectOnSiteAuto(inOutLogs: List<ParkingInOutLog>, vehicleId: String?) {
        Timber.d("selectOnSiteAuto: $inOutLogs")

        // A known vehicle id skips the picker entirely.
        if (vehicleId != null) {
            openOnSitePick(inOutLogs, vehicleId)
        } else {
            // The chosen log's car id, when present, opens the pick for the whole log list.
            vehicleDelegate.showCustomVehicles(vehicles = inOutLogs, transformToVehicleId = { it.car.id }) { log ->
                log?.car?.id?.let { openOnSitePick(inOutLogs, it) }
            }
        }
    }

    private fun openOnSitePick(list: List<ParkingInOutLog>, vehicleId: String) {
        activityLauncher.launch(PickCreateAndReadyOnSiteActivity.getIntent(requireContext(), list, vehicleId))
        viewModel.postOnSitePickLog(false)
    }

    /**
     * Internal entry points that let callers outside this class start the pre and auto on-site
     * flows.
     */
    internal fun showOnSitePreDialog(vehicles: List<Vehicle>) = selectOnSitePre(vehicles)

    internal fun showOnSiteAutoDialog(inOutLogs: List<ParkingInOutLog>, locatedVehicleId: String?) =
        selectOnSiteAuto(inOutLogs, locatedVehicleId)

    private fun selectOnSitePre(list: List<Vehicle>) {
        Timber.d("selectOnSitePre: $list")

        // A dismissed picker returns null and opens nothing.
        vehicleDelegate.showCustomVehicles(vehicles = list, transformToVehicleId = { it.id }) {
            if (it == null) return@showCustomVehicles

            openParkingPassRegistration(it)
        }
    }
    // endregion

    internal val analytics: HomeAnalytics by inject()

    /**
     * Scoped to this fragment, while sharedViewModel is scoped to the activity and so shared with
     * the location child.
     */
    internal val viewModel: ParkingHomeViewModel by viewModel()

    internal val sharedViewModel: ParkingHomeSharedViewModel by sharedViewModel()

    /**
     * The adapters and empty view are built on first use and send their click events straight to
     * the view model.
     */
    private val filterAdapter by lazy { FilterAdapter(viewModel) }

    private val recommendAdapter by lazy { RecommendListAdapter(viewModel) }

    private val emptyView by lazy { ParkingHomeEmptyView(viewModel) }

    /**
     * Built on first access by createMapController; the location child's factory lambda also
     * resolves to this.
     */
    internal val mapController by lazy(::createMapController)

    /**
     * Created at construction because activity-result registration must happen before the fragment
     * is created; searchLauncher follows the same rule.
     */
    internal val activityLauncher = activityResultDelegate(ActivityResultContracts.StartActivityForResult())

    private val searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Missing or unparseable result data returns without any change.
        val destination = it.data?.let(SearchInfo::from)
            ?: return@registerForActivityResult

        when (destination) {
            is SearchInfo.Location -> {
                // The location is set before switching to LOCATION, so the child sees it when it
                // is added.
                sharedViewModel.setSearchLocation(destination.destination)
                sharedViewModel.setState(ParkingHomeState.LOCATION)
            }
            is SearchInfo.Keyword -> {
                viewModel.fetchParkingLots(destination.destination, destination.name, Recommend.Search.KEYWORD)
                SearchTracker.setDestination()
            }
        }
    }

    private val pushDelegate: PushDelegate by inject()

    private val navigator: ParkingNavigator by inject()

    private val onSitePopupView: OnSitePopupHelper by inject()

    private val progressDialog by lazy { requireActivity().progressDialog() }

    private val verticalPopupManager: VerticalPopupManager by inject()

    private val sessionBinder: SessionBinder by inject()

    private val activityBinder: HomeActivityBinder by inject()

    private val navigatorBinder: NavigatorBinder by inject()

    private val pushBinder: PushBinder by inject()

    private val buildEnvironment: BuildEnvironment by inject()

    internal fun scrollToMarkerLot(label: Label) {
        // A label that maps to no lot returns early. A lot missing from the current list gives -1,
        // which takeIf turns into null, so nothing scrolls.
        val (lot) = mapController.getParkingLotIndexed(label) ?: return
        val index = recommendAdapter.currentList.indexOfFirst { it.id == lot.id }.takeIf { it >= 0 }
        if (index != null) {
            binding.recommendList.scrollToPositionWithOffset(index)
        }
    }

    companion object {
        /**
         * The property-delegated extras supply the key names used both when writing and reading
         * the arguments.
         */
        private val extraDeepLinkType by extraType<DeepLinkType>()

        private val extraCategoryId by extraType<Int>()

        private const val TAG_LOCATION = "_location"

        fun newIntent(context: Context, categoryId: Int? = null, deepLinkType: DeepLinkType? = null): Intent {
            return newIntentInternal(context, categoryId, deepLinkType)
        }

        /**
         * clearSingleTop applies to this home intent; callers use it to return to an existing home
         * screen.
         */
        fun newHomeIntent(context: Context) = ParkingHomeActivity.newIntent(context, ParkingHomeFragment::class.java)
            .clearSingleTop()

        private fun newIntentInternal(context: Context, categoryId: Int?, deepLinkType: DeepLinkType?): Intent {
            // Any deep link sets the referer to "scheme" as a side effect at the moment the intent
            // is built.
            deepLinkType?.run {
                RefererManager.setReferer("scheme")
            }

            val arguments = Bundle().apply {
                // Keys are only written for non-null values, so the ArgumentProperty readers
                // return null for omitted ones.
                categoryId?.run {
                    putInt(extraCategoryId.name, categoryId)
                }
                deepLinkType?.run {
                    putParcelable(extraDeepLinkType.name, deepLinkType)
                }
            }
            return ParkingHomeActivity.newIntent(context, ParkingHomeFragment::class.java, arguments)
        }
    }
}
