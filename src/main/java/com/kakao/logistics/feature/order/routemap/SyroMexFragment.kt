/*
 * Drives the address panel under the route map: a departure row and a destination row, horizontal
 * chips of recent addresses for each, a guide for addresses whose entry was requested from someone
 * else, and a next button. Observers on the activity-scoped order view model and the two
 * parent-scoped map view models rebind these views whenever their state changes. Taps either
 * update those view models or open dialogs, and dialog results come back through child fragment
 * result listeners and are written into the order view model. Setup runs in onViewCreated in a
 * fixed order: views, then observers, then result listeners, then the selected item is cleared.
 * The map's bottom padding is recomputed whenever the panel's height may have changed, so the map
 * centres on the part that stays visible.
 */
package com.kakao.logistics.feature.order.routemap

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.autoclear.autoCleared
import app.ext2.safePostDelayed
import app.keyboard.dpToPx
import app.route.map.AddressEvent
import app.route.map.MapCompass
import app.route.map.MapMoveRequest
import app.routemap.RouteMapHomeViewModel
import app.routemap.RouteMapViewModel
import app.ui.common3.ViewExtensions.setOnSingleClickListener
import app.ui.util.format
import app.util.toast
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.databinding.LogisticsFragmentRouteMapAddressBinding
import com.kakao.logistics.databinding.OrderAddressLayoutBinding
import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.item.OrderItemCreateOption
import com.kakao.logistics.domain.model.item.OrderItemDialogPreloadData
import com.kakao.logistics.domain.model.order.CurrentLocation
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.domain.usecase.CreateLogisticsTempOrder
import com.kakao.logistics.domain.usecase.GetDeliveryItemList
import com.kakao.logistics.feature.order.NavigateMode
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.address.requestaddress.RequestAddressDialog
import com.kakao.logistics.feature.order.items.OrderItemDialogFragment
import com.kakao.logistics.feature.temporder.TempOrderActivity
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.R
import feature.order.items.ErrorDialogs
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.suspendCancellableCoroutine
import orderitem.OrderItemFromView
import org.koin.android.ext.android.inject
import searchhistory.SearchHistoryAdapter
import timber.log.Timber
import viewlayout.awaitNextGlobalLayout
import kotlin.coroutines.resume

/**
 * Takes its dialog helpers, such as showErrorDialog and showEditRequestAddressDialog, from
 * RequestAddressDialogs and ErrorDialogs, and overrides showRequestAddressDialog so every request
 * dialog opened here uses the same entry label.
 */
class SyroMexFragment : LogisticsBaseMavericksFragment(), RequestAddressDialogs, ErrorDialogs {

    companion object {
        /**
         * Gives the history lists time to apply a newly submitted list before they are scrolled
         * back to position 0.
         */
        private const val SCROLL_TO_TOP_DELAY_MS = 200L
        /**
         * Caps how many global layouts awaitNextLayout waits through for bottomLayout to get a
         * height. After 10 layouts with a height of 0 it gives up, and the map padding is then set
         * from a height of 0.
         */
        private const val MAX_AWAIT_NEXT_LAYOUT_RETRIES = 10
    }

    val isBaseBehaviorEnabled: Boolean = false

    /**
     * Set in onCreateView, so any code that touches binding must run while the view exists.
     */
    internal var binding: LogisticsFragmentRouteMapAddressBinding by autoCleared()

    /**
     * Scoped to the activity, so the addresses, the selected item and the temp-order results
     * outlive this fragment's view.
     */
    internal val orderViewModel: OrderViewModel by activityViewModel()
    /**
     * Both map view models are shared with the parent fragment, which lets this panel change the
     * map's camera, padding and compass, and read the map's mode and target.
     */
    internal val routeMapHomeViewModel: RouteMapHomeViewModel by parentFragmentViewModel()
    internal val routeMapViewModel: RouteMapViewModel by parentFragmentViewModel()

    /**
     * A chip tap in this list applies that history entry as the pickup (LOAD_PICK). The adapter is
     * lazy on the fragment rather than on the view, so one instance is attached to each new
     * RecyclerView that initView creates.
     */
    private val departureAdapter: SearchHistoryAdapter by lazy {
        SearchHistoryAdapter { history -> applySearchHistory(history, OrderAddress.OrderStepsAction.LOAD_PICK) }
    }

    /**
     * A chip tap in this list applies the entry as the drop-off; applySearchHistory treats every
     * action other than LOAD_PICK as the destination.
     */
    private val destinationAdapter: SearchHistoryAdapter by lazy {
        SearchHistoryAdapter { history -> applySearchHistory(history, OrderAddress.OrderStepsAction.LOAD_DROP) }
    }

    // 트래커
    internal val tiaraTracker: AnalyticsAdapter by inject()

    /**
     * Dialogs opened through the inherited helpers log their events through the same tracker as
     * this fragment.
     */
    override val dialogAnalyticsAdapter: AnalyticsAdapter
        get() = tiaraTracker

    private fun initObserve() {
        // The map layout stops taking clicks only while the model is Address2 or RequestAddress
        // with target NONE. Every other model turns clicks back on, so Address2 with DEPARTURE
        // leaves the current clickability unchanged.
        routeMapHomeViewModel.onEach(RouteMapHomeState::routeMapModel) { routeMapModel ->
            when (routeMapModel) {
                is AddressEvent.Address2, is AddressEvent.RequestAddress -> {
                    // Only NONE disables the layout. onMapLayoutClick also ignores NONE, in case a
                    // click still arrives.
                    if (routeMapModel.locationTarget == AddressEvent.LocationTarget2.NONE) {
                        binding.routeMapLayout.isClickable = false
                    }
                }

                else -> {
                    // Every model other than Address2 and RequestAddress makes the layout
                    // clickable again.
                    binding.routeMapLayout.isClickable = true
                }
            }
        }

        // On failure both lists are emptied and hidden. On success each list is shown only when it
        // has entries, the panel's new height is pushed to the map, and an empty departure or
        // destination is filled from the first history entry.
        routeMapHomeViewModel.onAsync(
            RouteMapHomeState::historyAddress,
            onFail = { error ->
                Timber.e(error)
                departureAdapter.submitList(emptyList())
                destinationAdapter.submitList(emptyList())
                binding.departureList.isVisible = false
                binding.destinationList.isVisible = false
                updateMapPadding()
            },
            onSuccess = { state ->
                departureAdapter.submitList(state.departureSearchHistory)
                destinationAdapter.submitList(state.destinationSearchHistory)
                binding.departureList.isVisible = state.departureSearchHistory.isNotEmpty()
                binding.destinationList.isVisible = state.destinationSearchHistory.isNotEmpty()

                // 스크롤을 처음으로 올리기 위함
                safePostDelayed(SCROLL_TO_TOP_DELAY_MS) {
                    // Both lists are reset to the start, so the newest entry is in view after the
                    // list changes.
                    binding.departureList.scrollToPosition(0)
                    binding.destinationList.scrollToPosition(0)
                }

                updateMapPadding()
                applyDepartureHistory(state.departureSearchHistory.firstOrNull())
                applyDestinationHistory(state.destinationSearchHistory.firstOrNull())
            },
        )

        // When the camera is moved to the current location, the targeted row's title gets the
        // current-location label in front of whatever text the row shows at that moment. A NONE
        // target changes nothing.
        routeMapViewModel.onEach(RouteMapState::isCurrentLocation) { isCurrentLocation ->
            withState(routeMapHomeViewModel) { routeMapHomeState ->
                if (!isCurrentLocation) return@withState
                // The target is read from the home state at the moment of the emission, not from
                // the time the camera moved.
                when (routeMapHomeState.routeMapModel.locationTarget) {
                    AddressEvent.LocationTarget2.DEPARTURE -> {
                        binding.departureAddressLayout.title.text =
                            prefixWithCurrentLocation(binding.departureAddressLayout.title.text.toString())
                    }

                    AddressEvent.LocationTarget2.DESTINATION -> {
                        binding.destinationAddressLayout.title.text =
                            prefixWithCurrentLocation(binding.destinationAddressLayout.title.text.toString())
                    }

                    else -> Unit
                }
            }
        }

        // Fires when either address changes. The whole panel is rebuilt from the pair: both rows,
        // then the request guide, then the next button text and its enabled state.
        orderViewModel.onEach(OrderState::departureAddress, OrderState::destinationAddress) { departure, destination ->
            binding.departureAddressLayout.bindAddressView(departure, true)
            binding.destinationAddressLayout.bindAddressView(destination, false)

            updateRequestGuide(departure, destination)

            // orderStep이 설정됨에 따라 버튼 텍스트 업데이트
            updateNextButton()
        }

        orderViewModel.onEvent(
            OrderState::createTempOrder,
            { it.copy(createTempOrder = Uninitialized) },
            { error ->
                Timber.w(error)
                // Only two error types get a dialog. The error handler returns false for every
                // other error, and no dialog is shown here.
                when (error) {
                    is CreateLogisticsTempOrder.CreateTempOrderUnavailableNumberException -> {
                        // 불가능한 번호 사용
                        showErrorDialog(
                            R.string.logistics_address_request_fail_title,
                            error.message,
                        )
                        true
                    }

                    is GatewayException -> {
                        // 주문 생성에 실패했습니다. 잠시 후 다시 시도해주세요.
                        showErrorDialog(
                            R.string.logistics_order_form_request_fail_dialog_title,
                            error.message,
                        )
                        true
                    }

                    else -> false
                }
            },
            { order ->
                activity?.let { activity ->
                    activity.finish()
                    // This activity is finished and the temp-order screen is opened for the new
                    // order id. Nothing happens when the fragment is no longer attached to an
                    // activity.
                    activity.startActivity(TempOrderActivity.getIntent(activity, order.id))
                }
                true
            },
        )

        orderViewModel.onEvent(
            OrderState::tpoItemRequest,
            { it.copy(tpoItemRequest = Uninitialized) },
            { error ->
                handleItemFetchError(error)
                true
            },
            {
                // A successful item fetch from fetchTpoItem, used in Portfolio mode, goes straight
                // to the order form and skips the item dialog.
                routeMapHomeViewModel.navigateOrderFormFragment()
                true
            }
        )

        orderViewModel.onEvent(
            OrderState::itemDialogPreloadData,
            { it.copy(itemDialogPreloadData = Uninitialized) },
            { throwable ->
                handleItemFetchError(throwable)
                true
            },
            {
                // The dialog opens with the preloaded items, or with the fallback that
                // preloadedItemDialogData builds when none were loaded.
                showPreloadedItemDialog(preloadedItemDialogData())
                true
            },
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() = with(binding) {
        // for route map
        routeMapLayout.setOnSingleClickListener {
            // Single-click listeners are used throughout, so a quick double tap does not trigger
            // the same action twice.
            onMapLayoutClick()
        }

        addressRequestBtn.setOnSingleClickListener {
            // Opens the chooser first and then logs the tap as an analytics event.
            showAddressRequestOptions()
            tiaraTracker.logTiara("\uD035_주소입력맵뷰_주소요청하기")
        }

        // A tap on the input box acts only for an address that is still waiting to be filled in.
        // OrderSteps, CurrentLocation and null addresses ignore the tap here.
        departureAddressLayout.inputBoxLayout.setOnSingleClickListener {
            withState(orderViewModel) { orderState ->
                if (orderState.departureAddress is FillOutAddressSteps) {
                    // 주소 등록 요청한 주소일 경우 - 상세 주소 수정 다이얼로그
                    showEditRequestAddress(isDeparture = true)
                }
            }
        }

        destinationAddressLayout.inputBoxLayout.setOnSingleClickListener {
            withState(orderViewModel) { orderState ->
                if (orderState.destinationAddress is FillOutAddressSteps) {
                    // 주소 등록 요청한 주소일 경우 - 상세 주소 수정 다이얼로그
                    showEditRequestAddress(isDeparture = false)
                }
            }
        }

        // for next button
        addressNextBtn.setOnSingleClickListener {
            // The next step is started first, then the tap label is worked out from the current
            // state and logged.
            proceedToNext()
            // The label cases are checked in order, so a RequestAddress model wins even in
            // Portfolio mode. The quantity label is used only when both addresses are OrderSteps.
            val tapLog = withState(routeMapHomeViewModel, orderViewModel) { homeViewState, orderViewState ->
                val orderStepsList = orderViewState.run {
                    // Collected into one list so the all check covers both addresses together.
                    listOf(
                        departureAddress,
                        destinationAddress
                    )
                }
                when {
                    // 사전 등록
                    homeViewState.routeMapModel is AddressEvent.RequestAddress -> "\uD035_주소입력맵뷰_주소요청등록하기"
                    // 즉시 주문
                    orderViewState.homeNavigateOption is HomeNavigateOption.Portfolio -> "\uD035_주소입력맵뷰_다음"
                    // 수량 선택하기 - 아이템 시트 열됨
                    orderStepsList.all { it is OrderSteps } -> "\uD035_주소입력맵뷰_수량선택하기"
                    else -> "\uD035_주소입력맵뷰_다음"
                }
            }
            tiaraTracker.logTiara(tapLog)
        }

        currentLocation.setOnSingleClickListener {
            // This button frames both route points on the camera. It does nothing until both
            // addresses are OrderSteps.
            fitCameraToRoute()
        }

        departureAddressLayout.stepIcon.setImageResource(R.drawable.ic_24_departureonly)
        destinationAddressLayout.stepIcon.setImageResource(R.drawable.ic_24_destinationonly)
        departureAddressLayout.title.hint = getString(R.string.logistics_route_map_input_departure)
        destinationAddressLayout.title.hint = getString(R.string.logistics_route_map_input_destination)

        departureList.adapter = departureAdapter
        departureList.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false,
        )
        // Each list adds 20 dp of spacing between chips through the adapter's decoration.
        departureList.addItemDecoration(SearchHistoryAdapter.SpacingDecoration(context?.dpToPx(20)))

        destinationList.adapter = destinationAdapter
        destinationList.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false,
        )
        destinationList.addItemDecoration(SearchHistoryAdapter.SpacingDecoration(context?.dpToPx(20)))

        // Sets a first padding for the map. bottomLayout may not be measured yet, which
        // updateMapPadding waits for.
        updateMapPadding()
    }

    /**
     * 지도의 전체 범위 영역에 따른 중심점 계산을 위함
     * viewCreated 시에는 bottomLayout의 height가 0이 될 수 있음
     */
    private fun updateMapPadding() {
        // Suspends until the fragment is resumed, so no measurement runs while it is in the
        // background.
        lifecycleScope.launchWhenResumed {
            // Waits for the first layout pass, then for up to MAX_AWAIT_NEXT_LAYOUT_RETRIES more
            // passes if the height is still 0.
            binding.bottomLayout.awaitLaidOut()
            if (binding.bottomLayout.height == 0) {
                binding.bottomLayout.awaitNextLayout()
            }
            // One more frame lets the final height settle before it is read.
            awaitFrame()
            // The map's bottom padding matches the panel exactly. For example, a panel 600 px high
            // gives a bottom padding of 600, and the compass is hidden.
            routeMapViewModel.updateMapPadding(bottom = binding.bottomLayout.height)
            routeMapViewModel.updateMapCompass(MapCompass(false))
        }
    }

    /**
     * Does nothing unless both addresses are OrderSteps, since the coordinates are read from them.
     */
    private fun fitCameraToRoute() = withState(orderViewModel) { orderState ->
        if (orderState.departureAddress is OrderSteps && orderState.destinationAddress is OrderSteps) {
            val fromLocationWithPaddingUs = listOf(
                    Location(
                            orderState.departureAddress.latitude,
                            orderState.departureAddress.longitude,
                    ),
                    Location(
                            orderState.destinationAddress.latitude,
                            orderState.destinationAddress.longitude,
                    )
            )
            // Moves the camera along a Way made of the two points, with the flag passed as true.
            routeMapViewModel.updateCameraStatus(
                MapMoveRequest.Way(
                    fromLocationWithPaddingUs,
                    true,
                )
            )
        }
    }

    /**
     * Returns at the first global layout that leaves the view with a positive height. Otherwise it
     * returns after MAX_AWAIT_NEXT_LAYOUT_RETRIES layouts with the height still 0.
     */
    private suspend fun View.awaitNextLayout() {
        repeat(MAX_AWAIT_NEXT_LAYOUT_RETRIES) { index ->
            Timber.d("awaitNextGlobalLayout ${index + 1}")
            awaitNextGlobalLayout()
            // Height is checked after each layout rather than only at the end, so the wait stops
            // as soon as a real size exists.
            if (height > 0) {
                Timber.d("awaitNextGlobalLayout break")
                return
            }
        }
    }

    /**
     * Resumes at once when the view is already laid out and has no layout pending. Otherwise it
     * waits for the next layout change.
     */
    private suspend inline fun View.awaitLaidOut() = suspendCancellableCoroutine<Unit> { continuation ->
        if (isLaidOut && !isLayoutRequested) {
            // A view that is laid out but has a layout request pending still waits, because its
            // current size may be stale.
            continuation.resume(Unit)
        } else {
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener is one-shot: it removes itself before resuming, so a later
                    // layout change cannot resume the same continuation again.
                    v.removeOnLayoutChangeListener(this)
                    continuation.resume(Unit)
                }
            }
            // If the coroutine is cancelled first, the listener is removed, so the view keeps no
            // reference to it.
            continuation.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
            addOnLayoutChangeListener(listener)
        }
    }

    /**
     * The label and the address are joined with one space. For example, a label "L" and "Main St"
     * give "L Main St".
     */
    internal fun prefixWithCurrentLocation(address: String) =
        getString(R.string.logistics_address_destination_input_current_location) +
                " $address"

    private fun onMapLayoutClick() = withState(routeMapHomeViewModel) {
        val routeMapModel = it.routeMapModel
        val isIdleOrMovingRouteMapModel = it.routeMapModel is AddressEvent.Address2 ||
                it.routeMapModel is AddressEvent.RequestAddress
        // Only a single target, DEPARTURE or DESTINATION, may switch the map into editing mode.
        // NONE is ignored even when the layout still receives the click.
        if (isIdleOrMovingRouteMapModel && routeMapModel.locationTarget != AddressEvent.LocationTarget2.NONE) {
            // Switches the map into PlainAddress editing for the target the model already had, so
            // DEPARTURE stays DEPARTURE.
            routeMapHomeViewModel.updateState(
                AddressEvent.PlainAddress(
                    routeMapModel.locationTarget,
                ),
            )
        }
    }

    private fun proceedToNext() = withState(orderViewModel) { orderState ->
        val departureStep = orderState.departureAddress
        val destinationStep = orderState.destinationAddress
        // Any address that is still to be filled in sends the order down the temp-order path,
        // whatever the other address is.
        if (departureStep !is FillOutAddressSteps && destinationStep !is FillOutAddressSteps) {
            // Portfolio mode fetches the item directly and skips the item dialog.
            if (orderState.homeNavigateOption is HomeNavigateOption.Portfolio) {
                // 즉시 주문
                orderViewModel.fetchTpoItem(orderState.homeNavigateOption)
            } else if (departureStep is OrderSteps && destinationStep is OrderSteps) {
                // The item dialog needs coordinates from both sides. For example, departure
                // OrderSteps with destination CurrentLocation does nothing.
                showItemDialog(orderState, departureStep, destinationStep)
            }
        } else {
            // Reached when at least one side is FillOutAddressSteps. For example, departure
            // FillOutAddressSteps with destination OrderSteps registers a temp order.
            registerTempOrder()
        }
    }

    internal fun applySearchHistory(history: LogisticsSearchHistory, action: OrderAddress.OrderStepsAction) {
        // The history entry is converted once, and the same value is both persisted and set as the
        // current step.
        val orderSteps = history.toOrderAddress(action)
        when (action) {
            // Saves only the slot that changed and passes null for the other one.
            OrderAddress.OrderStepsAction.LOAD_PICK -> routeMapHomeViewModel.saveOrderStepsToDatabase(orderSteps, null)
            else -> routeMapHomeViewModel.saveOrderStepsToDatabase(null, orderSteps)
        }
        when (action) {
            // The view model is updated after the database save is requested. That update triggers
            // the address observer, which rebinds the rows.
            OrderAddress.OrderStepsAction.LOAD_PICK -> orderViewModel.setDepartureStep(orderSteps)
            else -> orderViewModel.setDestinationStep(orderSteps)
        }
    }

    private fun showItemDialog(orderState: OrderState, pickOrderSteps: OrderSteps, dropOrderSteps: OrderSteps) {
        val orderNavigateMode = orderViewModel.orderNavigateMode
        val productType = itemDialogProductType(
                orderState.selectedItem,
                orderState.largeQuickAvailable()
        )
        // False unless the order came from a deep link whose common parameters mark it safe; a
        // missing parameter also gives false.
        val isSafe = when (orderNavigateMode) {
            is NavigateMode.DeepLink -> orderNavigateMode.logisticsOrderDeepLink.commonParam?.isSafe.toBoolean()
            else -> false
        }
        // With no answer on large-quick availability, nothing is fetched and no dialog opens. The
        // value is passed on as isWidthKg, and isSafe fills two parameters.
        orderState.largeQuickAvailable()?.let { isWidthKg ->
            orderViewModel.fetchAndShowItemsDialog(
                    ItemsRequestParams(
                            departureStep = pickOrderSteps,
                            destinationStep = dropOrderSteps,
                            bizGroupId = orderState.selectedBizGroup?.id,
                            refererId = orderState.referer?.refererId,
                            reservationInfo = null,
                            checkedCautions = emptyList(),
                            isBiz = orderViewModel.isBiz
                    ),
                    productType.isLargeProduct(),
                    isSafe,
                    isSafe,
                    isWidthKg,
                    OrderItemCreateOption.Normal,
            )
        }
    }

    private fun registerTempOrder() {
        orderViewModel.registerTempOrder()
    }

    private fun registerResultListeners() {
        // Item Dialog Result Listener
        childFragmentManager.setFragmentResultListener(
            "req_key_order_item",
            viewLifecycleOwner,
        ) { requestKey, result ->
            if (requestKey != "req_key_order_item") return@setFragmentResultListener
            // The selected item and its tracking id are read from the result bundle under fixed
            // keys.
            val selectedItem = result.getParcelable<Item>("key_result_selected_item")
            val itemsTrackingId = result.getString("key_result_items_tracking_id")
            // A result without an item, for example when the dialog was closed, leaves the state
            // and the screen as they were.
            if (selectedItem != null) {
                orderViewModel.setSelectedItem(selectedItem)
                // A missing tracking id is stored as an empty string, not null.
                orderViewModel.setItemsTrackingId(itemsTrackingId.orEmpty())
                // After an item is chosen the flow moves to the order form, the same as the
                // Portfolio path.
                routeMapHomeViewModel.navigateOrderFormFragment()
            }
        }

        // Request Address Dialog Result Listener
        childFragmentManager.setFragmentResultListener(
            "REQ_KEY_REQUEST_ADDRESS",
            viewLifecycleOwner,
        ) { requestKey, result ->
            if (requestKey != "REQ_KEY_REQUEST_ADDRESS") return@setFragmentResultListener
            // The dialog's bundle is parsed into optional departure and destination steps; when
            // the BOTH type is used, both may be set.
            val requestAddressResult = RequestAddressDialog.parseResultBundle(result)
            // Each side is overwritten only when the dialog returned a value for it.
            requestAddressResult.departureFillOutAddressStepsVo?.let { orderViewModel.setDepartureStep(it) }
            requestAddressResult.destinationFillOutAddressStepsVo?.let { orderViewModel.setDestinationStep(it) }
            if (requestAddressResult.departureFillOutAddressStepsVo != null ||
                requestAddressResult.destinationFillOutAddressStepsVo != null
            ) {
                // The toast appears only when at least one side was updated.
                toast(requireContext(), R.string.logistics_address_request_update_toast_message)
            }
        }
    }

    internal fun showEditRequestAddress(isDeparture: Boolean) {
        // The first callback edits the pending address and re-reads state at click time, so it
        // acts only if that side is still FillOutAddressSteps. The second opens an empty request
        // dialog.
        showEditRequestAddressDialog(isDeparture, {
            withState(orderViewModel) { orderState ->
                val currentAddress = if (isDeparture) orderState.departureAddress else orderState.destinationAddress
                when (currentAddress) {
                    is FillOutAddressSteps -> {
                        val addressType = if (isDeparture) {
                            RequestAddressDialog.AddressType.DEPARTURE
                        } else {
                            RequestAddressDialog.AddressType.DESTINATION
                        }
                        // 상세주소, phone, name 전달
                        showRequestAddressDialog(
                            childFragmentManager,
                            addressType,
                            currentAddress,
                        )
                    }

                    else -> Unit
                }
            }
            // The edit action is logged after the dialog is opened.
            tiaraTracker.logTiara("\uD035_주소입력요청_입력요청전_정보수정다이얼로그_수정하기")
        }, { // 주소 입력 다이얼로그 열기
            // The second action offers a new request for the same side, with nothing prefilled.
            val addressType = if (isDeparture) {
                RequestAddressDialog.AddressType.DEPARTURE
            } else {
                RequestAddressDialog.AddressType.DESTINATION
            }
            showRequestAddressDialog(childFragmentManager, addressType)
        })
        // Logged each time the edit chooser is shown, separately from the choice made in it.
        tiaraTracker.logTiara("\uD035_주소입력요청_입력요청전_정보수정다이얼로그")
    }

    private fun OrderAddressLayoutBinding.bindAddressView(orderAddress: OrderAddress?, isDeparture: Boolean) {
        when (orderAddress) {
            is OrderSteps -> {
                // For example, poi "Tower", basic "12 Main St" and detail "3F" give "Tower 3F",
                // since the POI replaces the basic address.
                this.title.text = orderAddress.getPoiAndDetail()
                this.subTitle.text = orderAddress.getNameAndPhone() // 이름, 전화번호
                this.subTitle.isVisible = true
                // The neutral colour is set here because the CurrentLocation branch turns the
                // subtitle to the primary colour on the same view.
                this.subTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral3))
            }

            is FillOutAddressSteps -> {
                // 현재 자리에 설정할 주소 (새로 요청한 주소)
                val addressTitle = if (isDeparture) {
                    getString(R.string.logistics_address_target_common_departure)
                } else {
                    getString(R.string.logistics_address_target_common_destination)
                }
                // The pending text is filled with the localized side name under the key "address".
                this.title.text = R.string.logistics_address_request_pending_text.format(
                    requireContext(),
                    "address" to addressTitle,
                )
                // Only the phone is shown for a pending address. The subtitle colour is not set,
                // so it keeps the last colour applied.
                this.subTitle.text = orderAddress.userPhone // 전화번호
                this.subTitle.isVisible = true
            }

            is CurrentLocation -> {
                // A current location shows its display name and asks for a detail address in the
                // primary colour.
                this.title.text = orderAddress.displayName
                this.subTitle.isVisible = true
                this.subTitle.setText(R.string.logistics_route_map_input_detail_address)
                // For null and every other address type, the row keeps its previous texts.
                this.subTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary1))
            }

            else -> Unit
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the framework attaches the returned root.
        val binding = LogisticsFragmentRouteMapAddressBinding.inflate(inflater, container, false)
        this@SyroMexFragment.binding = binding
        // The root is returned only after binding is set, so the code run in onViewCreated can use
        // it.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views are set up before the observers, because the observers write into them as soon
        // as they are registered.
        initView()
        initObserve()
        registerResultListeners()
        // The selected item is cleared each time the view is created, so an item from an earlier
        // visit does not carry over.
        orderViewModel.setSelectedItem(null)

        // 처리한 요청 결과는 다시 받지 않도록 초기화한다
        orderViewModel.onAsync(OrderState::tpoItemRequest, onSuccess = {
            orderViewModel.updateState { copy(tpoItemRequest = Uninitialized) }
        })
        // This works like the tpoItemRequest reset above, for the preload result.
        orderViewModel.onAsync(OrderState::itemDialogPreloadData, onSuccess = {
            orderViewModel.updateState { copy(itemDialogPreloadData = Uninitialized) }
        })
    }

    /**
     * 출발지/도착지의 주소 입력 요청 다이얼로그를 띄운다
     */
    fun requestAddressInput(isDeparture: Boolean): () -> Unit = {
        withState(orderViewModel) { orderState ->
            val pair = if (isDeparture) {
                // The current address is passed for prefilling only when it is
                // FillOutAddressSteps; any other type passes null.
                RequestAddressDialog.AddressType.DEPARTURE to (orderState.departureAddress as? FillOutAddressSteps)
            } else {
                RequestAddressDialog.AddressType.DESTINATION to (orderState.destinationAddress as? FillOutAddressSteps)
            }
            // Returns a lambda for a dialog to call later, so the state is read when it is tapped,
            // not when it is built.
            showRequestAddressDialog(childFragmentManager, pair.first, pair.second)
        }
    }

    /**
     * 주소 입력 화면을 직접 열고 트래킹한다
     */
    fun directAddressInput(isDeparture: Boolean): () -> Unit = {
        val target =
            if (isDeparture) AddressEvent.LocationTarget2.DEPARTURE
            else AddressEvent.LocationTarget2.DESTINATION
        routeMapHomeViewModel.showSearchAddress(target, null)
        tiaraTracker.logTiara("퀵_주소입력요청_입력요청전_정보수정다이얼로그_직접입력")
    }

    override fun Fragment.showRequestAddressDialog(
        fragmentManager: FragmentManager,
        addressType: RequestAddressDialog.AddressType,
        fillOutAddressStepsVo: FillOutAddressSteps?,
    ) {
        // A null step is still passed on, so the dialog then starts empty.
        val dialog = RequestAddressDialog.newInstance(
            RequestAddressDialog.RequestAddressDialogArgs(
                from = "퀵_주소입력맵뷰",
                addressType = addressType,
                editFillOutAddressSteps = fillOutAddressStepsVo,
            ),
        )
        // Shown in the child fragment manager passed in, which is where the result listeners in
        // registerResultListeners wait.
        dialog.show(fragmentManager, dialog.tag)
    }

    /**
     * The product size the items dialog opens with: large only when the selected item is a large
     * product and large quick is not ruled out.
     */
    private fun itemDialogProductType(selectedItem: Item?, largeQuickAvailable: Boolean?): ProductType =
        if (selectedItem?.isLargeProduct == true && largeQuickAvailable != false) ProductType.L else ProductType.XS

    /**
     * The items the order view model preloaded for the dialog; with none preloaded, the dialog
     * opens with the flags of the last items-dialog request and an empty list.
     */
    private fun preloadedItemDialogData(): OrderItemDialogPreloadData = withState(orderViewModel) { orderState ->
        orderState.preloadOrderItemsAsync() ?: OrderItemDialogPreloadData(
            itemList = emptyList(),
            itemsTrackingId = null,
            isSafeDeliveryCautionChecked = orderViewModel.itemsDialogRequest?.safeCautionChecked ?: false,
            isAbleToChangeProductSize = orderViewModel.itemsDialogRequest?.isLargeProduct ?: false,
            orderItemCreateOption = orderViewModel.itemsDialogRequest?.orderItemCreateOption ?: OrderItemCreateOption.Normal,
        )
    }

    /** 주소명, 상세주소 (POI가 있으면 POI를 앞에) */
    private fun OrderSteps.getPoiAndDetail(): String =
        listOf(poi ?: basicAddress, detailAddress).filter { it.isNotBlank() }.joinToString(" ")

    /** 이름, 전화번호 */
    private fun OrderSteps.getNameAndPhone(): String =
        listOf(userName, userPhone).filter { it.isNotBlank() }.joinToString(" ")


    /**
     * The lambda parameters hold the states, not the view models they share names with.
     */
    private fun updateNextButton() = withState(routeMapHomeViewModel, orderViewModel) { routeMapHomeViewModel, orderViewModel ->
        val departureStep = orderViewModel.departureAddress
        val destinationStep = orderViewModel.destinationAddress
        val routeMapModel = routeMapHomeViewModel.routeMapModel
        // The label and the enabled state are set together from one state snapshot.
        with(binding.addressNextBtn) {
            // The request label wins over Portfolio; otherwise it is the amount-search label.
            text = getString(
                when {
                    routeMapModel is AddressEvent.RequestAddress ->
                        R.string.logistics_address_request_request

                    orderViewModel.homeNavigateOption is HomeNavigateOption.Portfolio -> R.string.logistics_route_map_next

                    else -> R.string.logistics_route_map_search_amount
                },
            )
            // FillOutAddressSteps counts as ready. For example, departure FillOutAddressSteps with
            // destination OrderSteps enables the button, while a CurrentLocation on either side
            // disables it.
            isEnabled = departureStep != null &&
                    departureStep !is CurrentLocation &&
                    destinationStep != null &&
                    destinationStep !is CurrentLocation
        }
    }

    private fun showAddressRequestOptions() {
        showAddressRequestSelectDialog(tiaraTracker) { selectedPosition ->
            val addressType = when (selectedPosition) {
                // Position 0 is departure and 1 is destination; every other position registers
                // both.
                0 -> RequestAddressDialog.AddressType.DEPARTURE // 상차지 등록
                1 -> RequestAddressDialog.AddressType.DESTINATION // 하차지 등록
                else -> RequestAddressDialog.AddressType.BOTH // 상하차지 등록
            }
            // Opens with no address prefilled.
            showRequestAddressDialog(childFragmentManager, addressType)
        }
    }

    private fun updateRequestGuide(
        departure: OrderAddress?,
        destination: OrderAddress?
    ) {
        // The order of the cases matters. For example, departure FillOutAddressSteps with
        // destination OrderSteps skips the second case and lands in the fourth, which hides the
        // first line of text.
        when {
            // 주소 등록 요청 모드
            departure is FillOutAddressSteps && destination is FillOutAddressSteps -> {
                // When both sides are pending, the guide is hidden completely.
                binding.requestAddressGuideLayout.isVisible = false
            }

            // Departure is pending and destination is null or CurrentLocation, so the guide asks
            // for the destination.
            departure is FillOutAddressSteps && destination !is OrderSteps -> {
                binding.requestAddressGuideLayout.isVisible = true
                binding.requestAddressGuideText1.isVisible = true
                binding.requestAddressGuideText1.text = getString(R.string.logistics_address_request_destination_guide_1)
                binding.requestAddresGuideText2.isVisible = true
            }

            // The mirror case: destination is pending and departure is not OrderSteps.
            departure !is OrderSteps && destination is FillOutAddressSteps -> {
                binding.requestAddressGuideLayout.isVisible = true
                binding.requestAddressGuideText1.isVisible = true
                binding.requestAddressGuideText1.text = getString(R.string.logistics_address_request_departure_guide_1)
                binding.requestAddresGuideText2.isVisible = true
            }

            // One side is pending and the other is a full OrderSteps, so only the second line is
            // shown.
            departure is FillOutAddressSteps || destination is FillOutAddressSteps -> {
                binding.requestAddressGuideLayout.isVisible = true
                binding.requestAddressGuideText1.isVisible = false
                binding.requestAddresGuideText2.isVisible = true
            }

            else -> {
                // With no pending side, the guide is hidden.
                binding.requestAddressGuideLayout.isVisible = false
            }
        }
    }

    private fun handleItemFetchError(e: Throwable) {
        when (e) {
            is GetDeliveryItemList.UnavailableAreaError -> {
                // Each known item-fetch error gets its own dialog tagged with the map screen's
                // label. The unavailable-area dialog gets an empty callback.
                showUnavailableAreaDialog("\uD035_주소입력맵뷰") {}
                Timber.w(e)
            }

            is GetDeliveryItemList.DeliveryUnavailableError -> {
                showDeliveryUnavailableDialog(
                    "\uD035_주소입력맵뷰",
                    e.message,
                )
                Timber.w(e)
            }

            is GetDeliveryItemList.ServerError -> {
                // Server errors and unknown errors are logged at error level; area and delivery
                // errors are logged only as warnings.
                Timber.e(e)
                showServerErrorDialog(
                    "\uD035_주소입력맵뷰",
                    e.message
                )
            }

            else -> {
                Timber.e(e)
                // Any other throwable falls back to the generic dialog.
                showUnexpectedErrorDialog("\uD035_주소입력맵뷰")
            }
        }
    }

    private fun showPreloadedItemDialog(preloaded: OrderItemDialogPreloadData) {
        withState(orderViewModel) { orderState ->
            val departureStep = orderState.departureAddress
            val destinationStep = orderState.destinationAddress
            // Re-checks the addresses, since they may have changed while the preload was running;
            // the dialog is skipped unless both are OrderSteps.
            if (departureStep !is OrderSteps || destinationStep !is OrderSteps) return@withState

            // The product type and the safe flag are worked out the same way as in showItemDialog.
            val orderNavigateMode = orderViewModel.orderNavigateMode
            val productType = itemDialogProductType(
                orderState.selectedItem,
                orderState.largeQuickAvailable()
            )
            val isSafe = when (orderNavigateMode) {
                is NavigateMode.DeepLink -> orderNavigateMode.logisticsOrderDeepLink.commonParam?.isSafe.toBoolean()
                else -> false
            }

            // Unlike showItemDialog, this opens without checking large-quick availability, and it
            // passes the temp order id and the preloaded flags straight to the dialog.
            OrderItemDialogFragment.create(
                orderState.homeNavigateOption,
                isAbleToChangeProductSize = preloaded.isAbleToChangeProductSize,
                defaultProductType = productType,
                enableSafeDelivery = isSafe,
                orderItemFromView = OrderItemFromView.RouteMap,
                preloadData = preloaded,
                itemsRequestParams = ItemsRequestParams(
                    departureStep = orderState.departureAddress,
                    destinationStep = orderState.destinationAddress,
                    bizGroupId = orderState.selectedBizGroup?.id,
                    refererId = orderState.referer?.refererId,
                    reservationInfo = null,
                    checkedCautions = emptyList(),
                    isBiz = orderViewModel.isBiz
                ),
                tempOrderId = orderState.tempOrderId,
            ).show(childFragmentManager, "order_item_dialog")
        }
    }

    /**
     * Fills the departure only while it is empty, so a history load never replaces an address that
     * is already set.
     */
    private fun applyDepartureHistory(departureSearchHistory: LogisticsSearchHistory?) = withState(orderViewModel) { orderState ->
        if (orderState.departureAddress == null && departureSearchHistory != null) {
            applySearchHistory(departureSearchHistory, OrderAddress.OrderStepsAction.LOAD_PICK)
        }
    }

    /**
     * Fills the destination the same way. Only an empty destination is changed.
     */
    private fun applyDestinationHistory(departureSearchHistory: LogisticsSearchHistory?) = withState(orderViewModel) { orderState ->
        if (orderState.destinationAddress == null && departureSearchHistory != null) {
            applySearchHistory(departureSearchHistory, OrderAddress.OrderStepsAction.LOAD_DROP)
        }
    }
}

/** The map was last moved to the current location. */
private val RouteMapState.isCurrentLocation: Boolean
    get() = cameraMoveStatus() is MapMoveRequest.CurrentLocation

/** Recent addresses offered as departure / destination shortcuts. */
private val app.route.map.RouteMapHistoryAddress.departureSearchHistory: List<LogisticsSearchHistory>
    get() = historyAddress.filter { it.target != LogisticsSearchHistory.Target.DESTINATION }

/**
 * Keeps each entry whose target is not ORIGIN. An entry whose target is neither ORIGIN nor
 * DESTINATION passes both filters and appears in both lists.
 */
private val app.route.map.RouteMapHistoryAddress.destinationSearchHistory: List<LogisticsSearchHistory>
    get() = historyAddress.filter { it.target != LogisticsSearchHistory.Target.ORIGIN }
