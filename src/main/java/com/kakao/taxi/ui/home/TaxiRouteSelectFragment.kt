/*
 * Shows the taxi route-choice screen. On view creation it reads the shared ride state, and only
 * when that state is a route-select step does it place origin and destination pins, request
 * several candidate routes and start the entry animations. Route results arrive through the route
 * view model's live data, which fills the horizontal list, draws each route as a polyline with the
 * chosen one added last, and fits the map camera to both endpoints once the bottom panel has a
 * height. selectedIndex is shared by the list tap handler, the results observer and the confirm
 * button. The bar insets stored by applyInsets feed the map's visible area, and both confirm and
 * back slide the panels away before moving the shared state to the option-detail step.
 */
package com.kakao.taxi.ui.home
import kotlinx.coroutines.launch

import analytics2.ScreenTrackable
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.vectormap.route.RouteLineSegment
import app.taxi.binding.TaxiRouteSelectFragmentBinding
import app.di24.KoinProvider
import app.keyboard.dpToPx
import app.keyboard.updateMargin
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.animation2.TaxiMarkerFactory
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.reservation.RideState
import app.reservation.RideViewModel
import app.selection.RouteItemDecoration
import app.selection.RouteSelectAdapter
import app.location8.toLowerCase
import com.kakao.taxi.R
import app.taxi.tiara.CallEventLogger
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import app.ui.util.toast
import app.taxi.payment.TaxiCallViewModel
import app.taxi.payment.TaxiRouteSelectViewModel

/**
 * Uses the map controller from its constructor directly for markers, polylines, compass and
 * camera. The three view models are shared with the host activity, so ride state, call data and
 * route results outlive this screen.
 */
class TaxiRouteSelectFragment(
    private val mapController: MapController
) : BaseFragment(), KoinProvider, ScreenTrackable {

    private val stateViewModel: RideViewModel by sharedViewModel()
    /**
     * Set in onCreateView and cleared in onDestroyView; binding fails through requireNotNull when
     * read outside that window.
     */
    private var _binding: TaxiRouteSelectFragmentBinding? = null
    private val binding: TaxiRouteSelectFragmentBinding
        get() = requireNotNull(_binding)
    /**
     * Created on first use by drawMarkers or drawPolylines and reused afterwards, so every pin and
     * route line goes onto the same layer.
     */
    private var mapLayer: MapController.MapLayer? = null
    private var originPinBitmap: Bitmap? = null
    private var destinationPinBitmap: Bitmap? = null
    /**
     * Holds a default item until onViewCreated copies the one from the route-select state.
     * isCombination and adapter read it lazily, so they must not be touched before that
     * assignment, or they keep the default item's values for good.
     */
    private var rideItem: RideItem = RideItem.createDefaultItem()

    private val screenPrefix: String by lazy {
        "택시"
    }

    /**
     * Evaluated once. A COMBINATION item hides the end shimmer placeholders and is passed to the
     * adapter as such.
     */
    private val isCombination: Boolean by lazy {
        rideItem.rideItemType == "COMBINATION"
    }

    private val callViewModel: TaxiCallViewModel by sharedViewModel()
    /**
     * Built on first access, which happens in setupViews after rideItem has been set.
     */
    private val adapter: RouteSelectAdapter by lazy {
        RouteSelectAdapter(binding.taxiRouteSelector, rideItem, isCombination)
    }

    private val routeViewModel: TaxiRouteSelectViewModel by sharedViewModel()

    /**
     * Index into the current route list that confirm uses to pick a route key. It starts at 0 and
     * changes on a list tap, or when a result's key matches the state's routeOption.
     */
    private var selectedIndex: Int = 0
    /**
     * Pixel sizes of the status bar top and the navigation bar bottom, written by applyInsets.
     * topInset also offsets the map's visible area in fitRouteBounds.
     */
    private var topInset = 0
    private var bottomInset = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.taxi_route_select_fragment, container, false)
        _binding = TaxiRouteSelectFragmentBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed; any later binding read
        // fails.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rideState = stateViewModel.state.value
        // Any other state leaves the screen without pins, a route request, listeners or a back
        // handler.
        val trs = rideState as? RideState.TaxiRouteSelect ?: return

        rideItem = trs.rideItem

        drawMarkers(trs.orig, trs.dest)

        // Missing coordinates are sent as 0.0. The second id is passed only for combination items
        // and is null otherwise.
        routeViewModel.getMultiRoute(
            trs.orig.latitude ?: 0.0,
            trs.orig.longitude ?: 0.0,
            trs.dest.latitude ?: 0.0,
            trs.dest.longitude ?: 0.0,
            trs.rideItem.id.toString(),
            if (rideItem.isCombinationItem()) trs.rideItem.id.toString() else null,
            callViewModel.bizId
        )

        mapController.setShowCompass(false)

        // setupViews attaches the adapter before observeViewModel registers, so a route list
        // already held by the live data lands in a configured list.
        setupAnimations()
        setupViews()
        setupBackPressed()
        observeViewModel()
    }

    private fun setupAnimations() {
        val binding = this.binding

        // Insets are recorded on every dispatch, so the margins follow changes in bar size. The
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            applyInsets(this@TaxiRouteSelectFragment, binding, insets)
        }

        binding.back.visibility = View.VISIBLE
        val animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.taxi_route_select_top_to_bottom)
        binding.back.startAnimation(animation)

        // Combination items hide all three end shimmer placeholders.
        if (isCombination) {
            binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmerEnd1.visibility = View.GONE
            binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmerEnd2.visibility = View.GONE
            binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmerEnd3.visibility = View.GONE
        }

        val shimmerAnimation = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.taxi_route_select_bottom_to_top
        )
        binding.taxiRouteSelectShimmerArea.root.startAnimation(shimmerAnimation)
    }

    private fun setupBackPressed() {
        // The callback is tied to this fragment's lifecycle, so it goes away with the fragment. A
        // system back press takes the same path as the on-screen back button.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            goBackToOptions()
        }
    }

    private fun setupViews() {
        val binding = this.binding

        binding.back.setOnClickListener {
            goBackToOptions()
        }

        binding.taxiRouteSelector.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(RouteItemDecoration())

            // Each scroll step asks the adapter to refresh its active holder; the state-change
            // override only calls super.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    this@TaxiRouteSelectFragment.adapter.setActiveViewHolder()
                }
            })
            adapter = this@TaxiRouteSelectFragment.adapter
        }

        // A tap stores the position, refits the camera, redraws both pins, then redraws every
        // route with the unselected ones first and the tapped one last. With three routes and a
        // tap on 2, routes 0 and 1 use nonSelectPathData and route 2 uses pathData. Nothing
        // happens before route results exist.
        adapter.onItemClickListener { pos ->
            selectedIndex = pos
            routeViewModel.multiRouteFareLiveData.value?.let { list ->
                fitRouteBounds()
                lifecycleScope.launch {
                    adapter.setActiveViewHolder()
                }
                val trs = stateViewModel.state.value as? RideState.TaxiRouteSelect
                trs?.let {
                    drawMarkers(it.orig, it.dest)
                }
                list.forEachIndexed { index, item ->
                    if (index != selectedIndex) drawPolylines(item.pathData, item.nonSelectPathData, false)
                }
                list.filterIndexed { i, _ -> i == selectedIndex }
                    .forEach { drawPolylines(it.pathData, it.nonSelectPathData, true) }
            }
        }

        binding.btnRouteConfirm.apply {
            isActivated = true
            isEnabled = true
            setOnClickListener {
                // Keys are read from the adapter's current list, so selectedIndex must lie within
                // it. With routes A, B, C and selectedIndex 1, the chosen option is B.
                val nowList = adapter.currentList.map { it.key }
                val selectedIndexString = nowList[selectedIndex]
                val trs = stateViewModel.state.value as? RideState.TaxiRouteSelect ?: return@setOnClickListener

                // Route data is cleared before leaving, ahead of the exit animation.
                routeViewModel.clearData()
                CallEventLogger.addNewTiaraEventWithSessionId(
                    "택시",
                    "택시_아이템디테일_경로옵션설정완료",
                    metas = mapOf(
                        "id" to "0",
                        "name" to rideItem.getEventEnglishName()
                    ),
                    customMetas = mapOf(
                        "route_option" to selectedIndexString.toLowerCase()
                    )
                )

                // The back button moves up by its height plus 100dp while the panel moves down by
                // its own height, both over 150 ms. The state switch waits for the panel's end
                // action, so the slide finishes first.
                binding.back.animate()
                    .translationY(-(binding.back.height + requireContext().dpToPx(100)).toFloat())
                    .setDuration(150)
                binding.taxiRouteSelectArea.animate()
                    .translationY(binding.taxiRouteSelectArea.height.toFloat())
                    .setDuration(150)
                    .withEndAction {
                        // Carries the chosen key as routeOption together with the state's
                        // endpoints, item and biz flag.
                        stateViewModel.setState(
                            RideState.OptionDetail(
                                orig = trs.orig,
                                dest = trs.dest,
                                isUpdateWayPoint = false,
                                rideItem = trs.rideItem,
                                isFromBizTap = trs.isFromBizTap,
                                fromRoute = true,
                                routeOption = selectedIndexString
                            )
                        )
                    }
            }
        }
        val context = requireContext()
        // The confirm view gets a delegate that reports it as a Button, but only when an
        // accessibility service is on.
        if (context.accessibilityServiceIsEnabled()) {
            binding.btnRouteConfirm.viewAccessibilityDelegate(
                className = Button::class.java.name
            )
        }
    }

    /**
     * Uses the same exit slide as confirm, but passes on the state's existing routeOption rather
     * than the current selection, so backing out discards a tapped route.
     */
    private fun goBackToOptions() {
        val trs = stateViewModel.state.value as? RideState.TaxiRouteSelect ?: return

        routeViewModel.clearData()
        binding.back.animate().translationY(-(binding.back.height + requireContext().dpToPx(100)).toFloat())
            .setDuration(150)
        binding.taxiRouteSelectArea.animate()
            .translationY(binding.taxiRouteSelectArea.height.toFloat())
            .setDuration(150)
            .withEndAction {
                stateViewModel.moveToOptionDetail(
                    trs.orig,
                    trs.dest,
                    rideItem = trs.rideItem,
                    isFromBizTap = trs.isFromBizTap,
                    routeOption = trs.routeOption,
                    fromRoute = true
                )
            }
    }

    private fun fitRouteBounds() {
        val trs = stateViewModel.state.value as? RideState.TaxiRouteSelect ?: return
        // Without both endpoints there is nothing to fit, so the camera stays where it is.
        if (trs.orig.latitude == null || trs.orig.longitude == null ||
            trs.dest.latitude == null || trs.dest.longitude == null) return

        // Launched in the view lifecycle scope, so the wait is cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Wait until the route panel is laid out so its height is known
            suspendCancellableCoroutine<Unit> { cont ->
                val view = binding.taxiRouteSelectArea
                val listener = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // One-shot: the listener removes itself on the first layout pass.
                        view.removeOnLayoutChangeListener(this)
                        if (cont.isActive) cont.resume(Unit)
                    }
                }
                // Resumes at once when the panel is already laid out with no layout pending.
                // Otherwise it waits for the next layout and unhooks the listener if the wait is
                // cancelled.
                if (!view.isLaidOut || view.isLayoutRequested) {
                    cont.invokeOnCancellation { view.removeOnLayoutChangeListener(listener) }
                    view.addOnLayoutChangeListener(listener)
                } else {
                    cont.resume(Unit)
                }
            }

            // One more frame passes before the panel height is read for the visible area.
            awaitFrame()
            // Left and right are 20dp, top is the status bar inset plus 40dp, and bottom is the
            // panel height. With a 72px status bar at density 3, top is 72 + 120 = 192px.
            mapController.setVisibleRect(
                Rect(
                    requireContext().dpToPx(20),
                    topInset + requireContext().dpToPx(40),
                    requireContext().dpToPx(20),
                    binding.taxiRouteSelectArea.height
                )
            )
            mapController.fitAll(
                mutableListOf(
                    Location(trs.orig.latitude!!, trs.orig.longitude!!),
                    Location(trs.dest.latitude!!, trs.dest.longitude!!)
                ).toList()
            )
        }
    }

    private fun observeViewModel() {
        // Handles each new route list; a null list is ignored.
        routeViewModel.multiRouteFareLiveData.observe(viewLifecycleOwner) { items ->
            val trs = stateViewModel.state.value as? RideState.TaxiRouteSelect
            items?.let {
                // A key equal to the state's routeOption becomes the selection before submitList,
                // so the adapter already has the position when the list arrives. With no match,
                // the previous selectedIndex stays, which is 0 on a first visit.
                it.forEachIndexed { index, item ->
                    if (item.key == trs?.routeOption) {
                        selectedIndex = index
                        adapter.selectedPosition = selectedIndex
                    }
                }
                adapter.submitList(it)
                binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmer1.stopShimmer()
                binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmer2.stopShimmer()
                binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmer3.stopShimmer()

                // The shimmer area fades out and is set GONE only when the fade ends, so it stays
                // in place during the animation.
                val shimmerAnimation = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out)
                shimmerAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        binding.taxiRouteSelectShimmerArea.root.visibility = View.GONE
                    }
                })
                binding.taxiRouteSelectShimmerArea.root.startAnimation(shimmerAnimation)

                // Called after submitList; fitRouteBounds itself waits for the panel's layout.
                fitRouteBounds()

                // Logs one exposure event per route, with the index as id, fare plus toll as
                // categoryId and time divided by 60 as estimated_time. A route with fare 10000 and
                // toll 2000 logs 12000.
                it.forEachIndexed { index, item ->
                    CallEventLogger.addNewTiaraEventWithSessionId(
                        "택시",
                        "택시_아이템디테일_경로옵션노출",
                        metas = mapOf(
                            "id" to index.toString(),
                            "name" to rideItem.getEventEnglishName(),
                            "categoryId" to (item.fare.fare + item.fare.toll).toString()
                        ),
                        customMetas = mapOf(
                            "route_option" to item.key,
                            "estimated_time" to (item.time / 60).toString()
                        )
                    )

                    if (index != selectedIndex) drawPolylines(item.pathData, item.nonSelectPathData, false)
                }
                it.filterIndexed { index, _ -> index == selectedIndex }.forEach { selectedItem ->
                    drawPolylines(
                        selectedItem.pathData,
                        selectedItem.nonSelectPathData,
                        true
                    )
                }
                // The panel is made visible before the slide-in so the animation can be seen; the
                // end listener sets VISIBLE again.
                binding.taxiRouteSelectArea.apply {
                    visibility = View.VISIBLE
                }
                val animation = AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.taxi_route_select_bottom_to_top
                )

                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(slideInAnimation: Animation?) {}
                    override fun onAnimationRepeat(slideInAnimation: Animation?) {}
                    override fun onAnimationEnd(slideInAnimation: Animation?) {
                        binding.taxiRouteSelectArea.visibility = View.VISIBLE
                    }
                })
                binding.taxiRouteSelectArea.startAnimation(animation)
            }
        }

        // Any exception event, whatever its payload, shows the same network-check toast.
        routeViewModel.exceptionEvent.observe(viewLifecycleOwner) { _ ->
            requireContext().toast(
                requireContext().getString(R.string.base_network_check_detail),
            )
        }
    }

    private fun drawMarkers(orig: LocationItem, dest: LocationItem) {
        // Pins need both endpoints; otherwise nothing is cleared or drawn.
        if (orig.latitude == null || orig.longitude == null ||
            dest.latitude == null || dest.longitude == null) return

        lifecycleScope.launch {
            if (mapLayer == null) {
                mapLayer = mapController.addLayer(viewLifecycleOwner)
            }

            mapLayer?.let {
                // The layer is emptied first, so repeated calls from the tap handler do not stack
                // pins.
                it.removeAll()

                val destLocation = Location(dest.latitude!!, dest.longitude!!)
                // The destination pin is added before the origin pin. A tap on either one only
                // logs an event.
                it.addMarker(
                    destLocation,
                    bitmap = TaxiMarkerFactory(requireActivity())
                        .getDaDestinationPinImage(destinationPinBitmap),
                    onClickListener = { _ ->
                        CallEventLogger.addNewTiaraEventWithSessionId("택시", "길찾기지도_마커탭_도착지", metas = mapOf("id" to "0"), customMetas = mapOf())
                    }
                )

                val origLocation = Location(orig.latitude!!, orig.longitude!!)
                it.addMarker(
                    origLocation,
                    bitmap = TaxiMarkerFactory(requireActivity())
                        .getDaOriginPinImage(originPinBitmap),
                    onClickListener = { _ ->
                        CallEventLogger.addNewTiaraEventWithSessionId("택시", "길찾기지도_마커탭_출발지", metas = mapOf("id" to "0"), customMetas = mapOf())
                    }
                )
            }
        }
    }

    private fun drawPolylines(
        pathData: List<RouteLineSegment>,
        nonSelectPathData: List<RouteLineSegment>,
        isSelected: Boolean
    ) {
        // Draws on the shared layer, creating it if neither this method nor drawMarkers has done
        // so yet. A selected route uses pathData and any other route uses nonSelectPathData.
        lifecycleScope.launch {
            if (mapLayer == null) {
                mapLayer = mapController.addLayer(viewLifecycleOwner)
            }

            mapLayer?.let {
                it.addPolyline(if (isSelected) pathData else nonSelectPathData)
            }
        }
    }

    /**
     * Takes the fragment explicitly and writes its inset fields. The back button, confirm button
     * and shimmer area each get the bar size plus 16dp; for example, a 48px navigation bar at
     * density 2 gives a bottom margin of 80px.
     */
    private fun applyInsets(
        fragment: TaxiRouteSelectFragment,
        binding: TaxiRouteSelectFragmentBinding,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        fragment.topInset = statusBarInsets.top
        fragment.bottomInset = navigationBarInsets.bottom
        binding.back.updateMargin(top = fragment.topInset + fragment.requireContext().dpToPx(16))
        binding.btnRouteConfirm.updateMargin(bottom = fragment.bottomInset + fragment.requireContext().dpToPx(16))
        binding.taxiRouteSelectShimmerArea.root.updateMargin(bottom = fragment.bottomInset + fragment.requireContext().dpToPx(16))
        return insets
    }

    override val screenName: String
        get() {
        // Joins the fixed prefix with the item-detail suffix.
        return screenPrefix + "_아이템디테일"
    }
}
