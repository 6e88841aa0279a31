/*
 * Runs the map-based home screen where a courier order's departure and destination are picked, and
 * moves the user on once both are filled. It shows a Compose screen backed by an activity-wide
 * OrderViewModel and two fragment-scoped view models, and hands screen events to four lazily built
 * handler objects. One-shot async fields in the view-model state drive side effects: opening the
 * address search activity, showing dialogs, navigating to the order form, or starting the
 * temp-order activity. Each handler clears its field after acting. Results return through an
 * activity-result launcher and a child fragment result listener, and both feed OrderViewModel's
 * departure and destination steps. Every change to those steps goes back through
 * onLocationSelected.
 */
package com.kakao.logistics.feature.order.routemap

import com.kakao.taxi.R
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.autoclear.autoCleared
import app.renbeza.setRenbezaContent
import app.dialog.standardDialog
import app.ext2.putIfNotNull
import app.ext2.safeNavigate
import app.keyboard.dpToPx
import app.logistics.strings.LogisticsStringIds
import app.route.map.AddressEvent
import app.routemap.RouteMapBackHandler
import app.routemap.RouteMapHomeFragmentArgs
import app.routemap.RouteMapHomeScreen
import app.routemap.RouteMapHomeViewModel
import app.routemap.RouteMapViewModel
import app.ui.util.showSafely
import app.ui.util.systemBarAndImeInsets
import app.util.toast
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logAppsflyer
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import app.databinding5.RouteMapHomeBinding
import com.kakao.logistics.domain.model.order.CurrentLocation
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.domain.model.searchhistory.toLogisticsSearchHistory
import com.kakao.logistics.domain.usecase.CreateLogisticsTempOrder
import com.kakao.logistics.feature.order.OrderActions
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.ViewMode
import com.kakao.logistics.feature.order.address.AddressDialogs
import com.kakao.logistics.feature.order.address.requestaddress.RequestAddressDialog
import com.kakao.logistics.feature.searchaddress.SearchAddressActivity
import com.kakao.logistics.feature.temporder.TempOrderActivity
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.util.exception.GatewayException
import feature.address.callbacks.AddressScreenCallbacks
import feature.address.callbacks.BackPressCallbacks
import feature.address.callbacks.LocationSelectCallbacks
import feature.address.callbacks.SearchScreenCallbacks
import feature.order.items.ErrorDialogs
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import routemap.historyselect.HistorySelectActions
import routemap.locationedit.RouteMapViewCallbacks
import syromex.RouteMapCallbacks
import timber.log.Timber

/**
 * Besides supplying screen tracking metadata, it provides the dialog interfaces whose helpers,
 * such as showErrorDialog and showUnavailableLocationDialog, are called below.
 */
class RouteMapHomeFragment : LogisticsBaseMavericksFragment(), AddressDialogs, RequestAddressDialogs,
    ScreenTrackable, ErrorDialogs {

    companion object {
        /**
         * The same key registers the child result listener and is checked again when a result
         * arrives, so the request-address dialog has to post its result under this key on
         * childFragmentManager.
         */
        private const val REQ_KEY_REQUEST_ADDRESS = "REQ_KEY_REQUEST_ADDRESS"
    }

    /**
     * Navigation arguments; only skipResetAddress is read, in initView.
     */
    private val configViewModel: RouteMapHomeFragmentArgs by navArgs()
    /**
     * Cleared with the view lifecycle, so binding may be touched only between onCreateView and the
     * view's destruction.
     */
    private var binding: RouteMapHomeBinding by autoCleared()
    /**
     * Scoped to the host activity, so departure and destination steps set here are shared with the
     * other screens of that activity.
     */
    val orderViewModel: OrderViewModel by activityViewModel()
    val routeMapHomeViewModel: RouteMapHomeViewModel by fragmentViewModel()
    private val routeMapViewModel: RouteMapViewModel by fragmentViewModel()

    private val analyticsAdapter: AnalyticsAdapter by inject()

    override val screenName: String
        get() = "퀵_맵뷰홈"

    /**
     * external_channel is added only when deepLinkQuickRef is non-null, so without a deep link the
     * map is empty.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() {
            val map = HashMap<String, String>()
            map.putIfNotNull("external_channel", orderViewModel.deepLinkQuickRef)
            return map
        }

    /**
     * type is always present; id appears only when deepLinkRef is non-null.
     */
    override val pageViewMeta: Map<String, String>
        get() {
            val map = HashMap<String, String>()
            map["type"] = orderViewModel.tiaraOrderType
            map.putIfNotNull("id", orderViewModel.deepLinkRef)
            return map
        }

    override val dialogAnalyticsAdapter: AnalyticsAdapter
        get() = analyticsAdapter

    /**
     * Runs on every resume, including the return from SearchAddressActivity, so the AppsFlyer
     * event and the map window mode are sent again each time.
     */
    override fun onResume() {
        super.onResume()
        analyticsAdapter.logAppsflyer(
            AnalyticsEvent.AppsFlyerEvent(
                "Q_HOME",
                mapOf(
                    "af_biz (custom)" to orderViewModel.tiaraOrderType
                )
            )
        )
        orderViewModel.setWindowMode(ViewMode.MapMode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RouteMapHomeBinding.inflate(inflater, container, false)

        // The handler properties are lazy, so each is built the first time this composition reads
        // it and then kept for the fragment's lifetime.
        binding.composeView.setRenbezaContent {
            RouteMapHomeScreen(
                routeMapHomeViewModel = routeMapHomeViewModel,
                orderViewModel = orderViewModel,
                routeMapViewModel = routeMapViewModel,
                syroMexEventHandler = mapHelper,
                locationEditEventHandler = routeMapAdapter,
                historySelectEventHandler = callbacks,
                routeMapHomeEventHandler = routeMapProvider,
                modifier = Modifier.fillMaxSize()
            )
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView may start resetSyroMex before the observers below are registered; its async
        // result reaches them through the state they subscribe to.
        initView()
        observeViewModels()
        observeRequestAddressResult()
    }

    private fun observeViewModels() {
        // Fires when either address changes; uniqueOnly with this id keeps an already-delivered
        // pair from firing again when the view is recreated.
        orderViewModel.onEach(OrderState::departureAddress, OrderState::destinationAddress,
            uniqueOnly("departureStep, destinationStep")
        ) { departure, arrival ->
            onLocationSelected(departure, arrival)
        }

        orderViewModel.onAsync(
            OrderState::createTempOrder,
            uniqueOnly("createTempOrder"),
            onFail = {
                orderViewModel.clearRegisterTempOrder()
                Timber.w(it)
                when (it) {
                    is CreateLogisticsTempOrder.CreateLogisticsTempOrderLockedException -> {
                        Timber.e(it)
                    }

                    is CreateLogisticsTempOrder.CreateTempOrderUnavailableNumberException -> {
                        showErrorDialog(
                            LogisticsStringIds.logistics_address_request_fail_title,
                            it.message
                        )
                    }

                    is GatewayException -> {
                        showErrorDialog(
                            LogisticsStringIds.logistics_order_form_request_fail_dialog_title,
                            it.message,
                        )
                    }

                    else -> {
                        showErrorDialog(
                            LogisticsStringIds.logistics_order_form_request_fail_dialog_title,
                            getString(LogisticsStringIds.logistics_order_form_request_fail_dialog_reason),
                        )
                    }
                }
            },
            onSuccess = { tempOrder ->
                activity?.let {
                    // The current activity is finished before the temp-order activity is started,
                    // so back from the temp order does not return to this map.
                    it.finish()
                    it.startActivity(TempOrderActivity.getIntent(it, tempOrder.id))
                }
                orderViewModel.clearRegisterTempOrder()
            })


        // A failed config load shows a dialog with a single confirm button and no negative option.
        orderViewModel.onAsync(
            OrderState::config,
            uniqueOnly("config"),
            onFail = {
                Timber.e(it)
                val standardDialogConfig = standardDialog {
                    title(R.string.logistics_app_force_update_title)
                    message(getString(R.string.logistics_app_force_update_description))
                    positiveButton {
                        text(getString(R.string.logistics_app_force_update_confirm_button))
                    }
                    // No negative button: the confirm button is the only choice.
                }
                standardDialogConfig.showSafely()
            })

        routeMapHomeViewModel.onEach(RouteMapHomeState::isLoading, uniqueOnly("isLoading")) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        routeMapHomeViewModel.onAsync(
            RouteMapHomeState::showAddressFragment, uniqueOnly("showAddressFragment"),
            onSuccess = {
                when (it.locationTarget) {
                    AddressEvent.LocationTarget2.DEPARTURE -> {
                        launchSearchAddress(isDeparture = true, it.logisticsSearchHistory)
                    }

                    AddressEvent.LocationTarget2.DESTINATION -> {
                        launchSearchAddress(isDeparture = false, it.logisticsSearchHistory)
                    }

                    else -> {}
                }
                routeMapHomeViewModel.clearShowAddressFragment()
            }
        )

        routeMapHomeViewModel.onAsync(
            RouteMapHomeState::availableAddress, uniqueOnly("availableAddress"),
            onSuccess = {
                when (it) {
                    is OrderSteps -> {
                        if (handleOrderStepAction(orderAddress = it, stepAction = it.action)) {
                            // When the address is already set, the handler presses back and
                            // returns before clearAvailableAddress is reached.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                            return@onAsync
                        }
                        applyOrderStep(it.action, it)
                    }

                    is IncompleteOrderSteps -> {
                        if (handleOrderStepAction(orderAddress = it, stepAction = it.action)) {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                            return@onAsync
                        }
                        applyOrderStep(it.action, it)
                    }

                    else -> {

                    }
                }
                routeMapHomeViewModel.clearAvailableAddress()
            },
            onFail = {
                observeRouteMapState()
            }
        )

        routeMapHomeViewModel.onAsync(
            RouteMapHomeState::navigateOrderFormFragment,
            uniqueOnly("navigateOrderFormFragment"),
            onSuccess = {
                findNavController().safeNavigate(OrderActions.actionOrderForm(), this)
                routeMapHomeViewModel.clearNavigateOrderFormFragment()
            }
        )

        // Not marked uniqueOnly, so this can be delivered again. The departure is filled only
        // while it is still null, which keeps a user-chosen departure from being overwritten.
        routeMapHomeViewModel.onAsync(
            RouteMapHomeState::historyAddress,
            onFail = {
                Timber.e(it)
            },
            onSuccess = { historyAddress ->
                withState(orderViewModel) { orderState ->
                    if (orderState.departureAddress == null) {
                        setDefaultDeparture(historyAddress.lastDepartureAddress)
                    }
                }
            }
        )

        // After a reset, a null departure falls back to the current location through
        // setDefaultDeparture(null).
        routeMapHomeViewModel.onAsync(
            RouteMapHomeState::resetSyroMex,
            onSuccess = {
                withState(orderViewModel, routeMapHomeViewModel) { orderState, routeMapHomeState ->
                    if (orderState.departureAddress == null) {
                        setDefaultDeparture(null)
                    }
                }
            }
        )
    }


    private fun initView() {
        binding.root.run {
            ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
                val bottomSystemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                // Root padding follows the bottom system-bar inset so content stays above the
                // navigation bar.
                view.updatePadding(
                    bottom = bottomSystemBars
                )
                // The top of the combined system-bar and IME insets goes to the view model as the
                // status bar height.
                routeMapHomeViewModel.setSystemStatusBarHeight(insets.systemBarAndImeInsets.top)

                // Top map padding: status bar height plus a fixed 82dp offset
                val mapPaddingBottom = requireContext().dpToPx(82)
                // With a top inset of 72 and a dpToPx(82) result of 246, the second argument is
                // 318; the other sides stay 0.
                routeMapViewModel.updateMapPadding(
                    0,
                    insets.systemBarAndImeInsets.top + mapPaddingBottom,
                    0,
                    null,
                    false
                )

                // The insets are returned rather than consumed, so child views still receive them.
                insets
            }
        }
        // Unless the navigation arguments ask to keep the addresses, every view creation resets
        // the route map.
        if (configViewModel.skipResetAddress.not()) {
            routeMapHomeViewModel.resetSyroMex()
        }
    }

    private fun observeRequestAddressResult() {
        // Bound to viewLifecycleOwner, so the listener is dropped when the view is destroyed and
        // registered again in the next onViewCreated.
        childFragmentManager.setFragmentResultListener(
            REQ_KEY_REQUEST_ADDRESS,
            viewLifecycleOwner
        ) { key, bundle ->
            onRequestAddressResult(key, bundle)
        }
    }

    private fun onRequestAddressResult(key: String, bundle: Bundle) {
        if (key != REQ_KEY_REQUEST_ADDRESS) return

        // Departure and destination are updated independently; either may be null when the dialog
        // changed only one side.
        val result = RequestAddressDialog.parseResultBundle(bundle)
        // 출발지 조건 충족 시 업데이트
        val departureFillOutAddressStepsVo = result.departureFillOutAddressStepsVo
        if (departureFillOutAddressStepsVo != null) {
            orderViewModel.setDepartureStep(departureFillOutAddressStepsVo)
        }
        // 도착지 조건 충족 시 업데이트
        val destinationFillOutAddressStepsVo = result.destinationFillOutAddressStepsVo
        if (destinationFillOutAddressStepsVo != null) {
            orderViewModel.setDestinationStep(destinationFillOutAddressStepsVo)
        }
        // The toast appears only if at least one side was updated, so an empty result changes
        // nothing and shows nothing.
        if (result.departureFillOutAddressStepsVo != null || result.destinationFillOutAddressStepsVo != null) {
            toast(requireContext(), LogisticsStringIds.logistics_address_request_update_toast_message)
        }
    }

    private fun observeRouteMapState() {
        // Reads the state once, without subscribing. The first dialog argument is true only when
        // the map target is DEPARTURE, and the dismiss callback does nothing.
        withState(routeMapHomeViewModel, orderViewModel) { state, orderState ->
            showUnavailableLocationDialog(
                state.routeMapModel.locationTarget == AddressEvent.LocationTarget2.DEPARTURE,
                false
            ) {
            }
        }
    }

    // True when the order already holds this address for the given step
    private fun handleOrderStepAction(
        orderAddress: OrderAddress,
        stepAction: OrderAddress.OrderStepsAction,
    ): Boolean {
        // withState runs synchronously and returns the block's value. LOAD_PICK compares against
        // departureAddress and any other action compares against destinationAddress, so a
        // LOAD_DROP address equal to the current destination yields true.
        return withState(orderViewModel) { orderState ->
            if (stepAction == OrderAddress.OrderStepsAction.LOAD_PICK) {
                orderState.departureAddress == orderAddress
            } else {
                orderState.destinationAddress == orderAddress
            }
        }
    }

    /**
     * Only LOAD_PICK writes the departure; every other action writes the destination. A null
     * address is passed through unchanged.
     */
    private fun applyOrderStep(stepAction: OrderAddress.OrderStepsAction, orderAddress: OrderAddress?) {
        if (stepAction == OrderAddress.OrderStepsAction.LOAD_PICK) {
            orderViewModel.setDepartureStep(orderAddress)
        } else {
            orderViewModel.setDestinationStep(orderAddress)
        }
    }


    private fun launchSearchAddress(
        isDeparture: Boolean,
        logisticsSearchHistory: LogisticsSearchHistory?,
    ) {
        // The outcome arrives in onSearchAddressResult through searchAddressLauncher.
        searchAddressLauncher.launch(
            SearchAddressActivity.getIntent(
                context = requireContext(),
                logisticsSearchHistory = logisticsSearchHistory,
                isDeparture = isDeparture,
                tiaraOrderType = orderViewModel.tiaraOrderType,
            )
        )
    }

    /**
     * Registered in a property initializer, which runs while the fragment is constructed, before
     * it is created as the activity-result API requires.
     */
    private val searchAddressLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSearchAddressResult(result)
    }

    private fun onSearchAddressResult(result: ActivityResult) {
        // Search history is refetched for every outcome, including a cancelled search, before the
        // result code is checked.
        routeMapHomeViewModel.fetchHistoryAddresses()
        if (result.resultCode == Activity.RESULT_OK) {
            val resultData = SearchAddressActivity.getSearchAddressResultData(result.data)
                ?: return
            val stepAction =
                if (resultData.isDeparture) {
                    OrderAddress.OrderStepsAction.LOAD_PICK
                } else {
                    OrderAddress.OrderStepsAction.LOAD_DROP
                }
            // isDeparture true maps to LOAD_PICK and then to setDepartureStep; with no history
            // entry, null is applied to that step.
            applyOrderStep(stepAction, resultData.logisticsSearchHistory?.toOrderAddress(stepAction))
        }
    }

    private fun onLocationSelected(departureAddress: OrderAddress?, destinationAddress: OrderAddress?) {
        withState(orderViewModel) { orderState ->
            val locationTarget = routeMapHomeViewModel.findLocationTarget(departureAddress, destinationAddress)
            val address = if (departureAddress is FillOutAddressSteps || destinationAddress is FillOutAddressSteps) {
                AddressEvent.RequestAddress(locationTarget)
            } else {
                AddressEvent.Address2(locationTarget)
            }
            routeMapHomeViewModel.updateState(address)

            // 출발지/도착지 중 하나가 CurrentLocation 인 경우 IncompleteOrderSteps 상태 복원
            if ((departureAddress is CurrentLocation || destinationAddress is CurrentLocation)
                && departureAddress != null && destinationAddress != null
            ) {
                restoreIncompleteSteps(departureAddress, destinationAddress)
                return@withState
            }
            // 출발지/도착지 전체 완료 시 저장 후 주문 폼 이동
            if (address is AddressEvent.Address2
                && (departureAddress is OrderSteps || departureAddress is IncompleteOrderSteps)
                && (destinationAddress is OrderSteps || destinationAddress is IncompleteOrderSteps)
            ) {
                orderViewModel.updateKakaoUserInfoDepartureIfNeeded()
                routeMapHomeViewModel.saveOrderStepsToDatabase(departureAddress, destinationAddress)
                routeMapHomeViewModel.navigateOrderFormFragment()
            }
        }
    }

    /**
     * Only a CurrentLocation carrying non-null incompleteOrderSteps is unwrapped. Setting a step
     * emits new addresses, which run onLocationSelected again with the unwrapped value.
     */
    private fun restoreIncompleteSteps(departureAddress: OrderAddress?, destinationAddress: OrderAddress?) {
        if (departureAddress is CurrentLocation && departureAddress.incompleteOrderSteps != null) {
            orderViewModel.setDepartureStep(departureAddress.incompleteOrderSteps)
        }
        if (destinationAddress is CurrentLocation && destinationAddress.incompleteOrderSteps != null
        ) {
            orderViewModel.setDestinationStep(destinationAddress.incompleteOrderSteps)
        }
    }

    // Without a history entry the departure is filled from the current location once it is resolved
    fun setDefaultDeparture(searchHistory: LogisticsSearchHistory?) {
        if (searchHistory == null) {
            // A placeholder CurrentLocation with null steps is set at once, so the departure is
            // never empty while the location lookup runs.
            orderViewModel.setDepartureStep(
                CurrentLocation(getString(LogisticsStringIds.logistics_route_map_find_current_location), null)
            )
            // Launched in the fragment's lifecycleScope, so the lookup is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                // No search result leaves the placeholder in place; a result is used only when it
                // converts to IncompleteOrderSteps.
                val result: SearchResult = routeMapViewModel.getCurrentSearchResult() ?: return@launch
                val address = result.toLogisticsSearchHistory()
                    .toOrderAddress(OrderAddress.OrderStepsAction.LOAD_PICK)
                if (address is IncompleteOrderSteps) {
                    orderViewModel.setDepartureStep(
                        CurrentLocation(currentLocationTitle(result.title), address)
                    )
                }
            }
        } else {
            // A history entry is converted straight to a LOAD_PICK address and replaces the
            // departure without any location lookup.
            val address = searchHistory.toOrderAddress(OrderAddress.OrderStepsAction.LOAD_PICK)
            orderViewModel.setDepartureStep(address)
        }
    }

    private fun currentLocationTitle(displayName: String): String {
        // The display name is appended after the localized current-location label with a single
        // space between them.
        return getString(LogisticsStringIds.logistics_address_destination_input_current_location) + " " + displayName
    }

    /**
     * Built from this fragment and its three view models; the Compose screen receives it as the
     * history-select event handler.
     */
    private val callbacks: SearchScreenCallbacks by lazy {
        HistorySelectActions(
            fragment = this@RouteMapHomeFragment,
            orderViewModel,
            routeMapHomeViewModel,
            routeMapViewModel
        )
    }

    /**
     * Passed to the screen as the location-edit handler; it also gets the analytics adapter.
     */
    private val routeMapAdapter: LocationSelectCallbacks by lazy {
        RouteMapViewCallbacks(
            fragment = this@RouteMapHomeFragment,
            orderViewModel,
            routeMapHomeViewModel,
            routeMapViewModel,
            analyticsAdapter
        )
    }

    /**
     * Passed to the screen as the map event handler, with the same dependencies as the
     * location-edit handler.
     */
    private val mapHelper: AddressScreenCallbacks by lazy {
        RouteMapCallbacks(
            fragment = this@RouteMapHomeFragment,
            orderViewModel = orderViewModel,
            routeMapHomeViewModel,
            routeMapViewModel,
            analyticsAdapter
        )
    }

    /**
     * Back presses from the screen go to this handler, which receives only the order and home view
     * models.
     */
    private val routeMapProvider: BackPressCallbacks by lazy {
        RouteMapBackHandler(
            orderViewModel = orderViewModel,
            routeMapHomeViewModel = routeMapHomeViewModel
        )
    }

}
