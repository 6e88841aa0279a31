/*
 * Runs the in-progress driving screen: a MotionLayout bottom sheet with `small` and `full` states
 * over a map, plus fare views, menu buttons and a set of report and fare dialogs. `onViewCreated`
 * reads the `WheelCall` from the activity intent and does no setup at all when it is missing.
 * Otherwise it wires the views, registers observers on the view models and finally hands the call
 * to `viewModel.onAttach`. From then on, call updates redraw the fare area and the small-state
 * constraints and restart driver-location polling. `ViewAction` events open dialogs, start calls,
 * send SMS or show toasts. The status-bar height captured on the first insets pass is shared with
 * the sheet-height calculation.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.SelectionAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.kakao.wheel.domain.model.api.CallState
import com.kakao.wheel.domain.model.api.PoliceType
import com.kakao.wheel.domain.model.api.PremiumProperty
import com.kakao.wheel.domain.model.api.WayPointFare
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.getDiscountFare
import com.kakao.wheel.domain.model.api.hasWayPoint
import com.kakao.wheel.domain.model.api.isAfterWayPoint
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.domain.model.api.isForceRidingCall
import com.kakao.wheel.domain.model.api.isSharedDriver
import com.kakao.wheel.domain.model.api.useDiscount
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.location5.BuildInfo
import app.constants.AppConstants
import app.wheel.databinding.FareGuideBinding
import app.wheel.databinding.FragmentDrivingBinding
import app.wheel.databinding.HideUserNumberDialogBinding
import app.wheel.databinding.PoliceTypesBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.extension.getEventNameByCallType
import app.extension.isKorean
import app.ui.util.toMoneyFormatString
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.kakao.map.MapController
import events.awaitTransitionToState
import events.onTransitionComplete
import app.navigation.Navigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.postdispatch.DrivingView
import app.norlario.NorlaRio
import app.resource3.ResourceHelper
import app.feedback.addNewTiaraEvent
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.makePhoneCall
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.ui.util.strikethru
import app.ui.util.toDurationStringForHoursMin
import app.ui.util.toMoneyFormatString
import app.lorbeto.DeviceHelper.isNetworkConnected
import app.ui.util.toast
import app.wheel.call.CallViewModel2
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.wheel.call.CallViewModel
import app.wheel.call.MapViewModel
import app.wheel.call.MultiCallViewModel
import app.wheel.call.PaymentViewModel
import com.kakao.taxi.R

/**
 * The map controller comes in through the constructor and serves camera resets, gesture and
 * location settings, `fitAll` and the camera-change stream.
 */
class DrivingFragment(
    private val mapController: MapController
) : WheelBaseFragment(), ScreenTrackable {

    /**
     * `viewModel` takes user actions and analytics and holds the fare view state.
     * `drivingViewModel` is read for call info, the route, locations and driver polling.
     */
    internal val viewModel: CallViewModel by viewModel()
    private val drivingViewModel: CallViewModel by viewModel()
    /**
     * Activity-scoped, so the same instance is shared with anything else in the hosting activity
     * that asks for it.
     */
    internal val callViewModel: CallViewModel2 by activityViewModel()
    private val multiCallViewModel: MultiCallViewModel by viewModel()
    private val paymentViewModel: PaymentViewModel by activityViewModel()
    private val mapPaddingController: MapViewModel by viewModel()
    private val environment: BuildInfo by inject()
    /**
     * Inflated lazily and held for the fragment's lifetime, so a recreated view reuses the same
     * root and the same listeners.
     */
    internal val binding: FragmentDrivingBinding by lazy { FragmentDrivingBinding.inflate(layoutInflater) }
    /**
     * Holds the polling loop so that each new DRIVING update cancels the previous loop before
     * starting another.
     */
    private var locationJob: Job? = null
    /**
     * Set during a move gesture while the summary can still scroll up, and cleared on ACTION_UP;
     * while it is set, the `small_to_full` transition stays disabled.
     */
    private var summaryTouched: Boolean = false
    /**
     * Null until the first insets pass. Only that first value is stored, and it counts as 0
     * wherever it is still null.
     */
    private var statusBarHeight: Int? = null
    /**
     * The dialog fields let a dialog be dismissed before it is replaced and be closed by
     * `dismissAllDialogs`.
     */
    internal var notMeetDriverDialog: Dialog? = null
    private var cancelCallDialog: Dialog? = null
    private var unusedDialog: Dialog? = null
    internal var reportDialog: Dialog? = null
    private var policeTypeDialog: Dialog? = null
    private var fareInfoDialog: Dialog? = null
    /**
     * A single listener instance, so the remove-then-add in `initView` never stacks duplicate
     * registrations on the reused root.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener(::onLayoutChanged)

    /**
     * Runs on `ReportSuccess`. It always shows the toast, but goes home only when the activity is
     * a `WheelBaseActivity`.
     */
    private fun onCallCancelled() {
        requireActivity().toast(StringIds.wheel_toast_call_cancel)
        (requireActivity() as? WheelBaseActivity)?.goToWheelHome()
    }

    /**
     * Sets each view's accessibility class name to `Button`, so screen readers announce these four
     * views as buttons.
     */
    private fun setupAccessibilityDescriptions() {
        binding.call.setupAccessibility { it.className = Button::class.java.name }
        binding.menuHome.setupAccessibility { it.className = Button::class.java.name }
        binding.menuCsCenter.setupAccessibility { it.className = Button::class.java.name }
        binding.menuAddCall.setupAccessibility { it.className = Button::class.java.name }
    }

    /**
     * Resets the camera with `false`, re-enables map gestures and hides the current-location
     * marker.
     */
    private fun resetMapCamera() {
        mapController.apply {
            resetCamera(false)
            setGesturesEnabled(true)
            setShowCurrentLocation(false)
        }
    }

    /**
     * Mapping the padding needs real view heights, so this waits until the fragment is resumed and
     * the root has finished layout. If the root is already laid out with no pending request, it
     * resumes at once. Otherwise a one-shot listener removes itself on the next layout and
     * resumes. Cancellation removes that listener, so it cannot resume a dead continuation.
     */
    private fun waitForLayoutThenUpdate() {
        lifecycleScope.launchWhenResumed {
            // Wait until the root view has been laid out
            val root: View = binding.root
            suspendCancellableCoroutine<Unit> { continuation ->
                if (root.isLaidOut && !root.isLayoutRequested) {
                    continuation.resume(Unit)
                } else {
                    val listener = object : View.OnLayoutChangeListener {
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
                            continuation.resume(Unit)
                        }
                    }
                    continuation.invokeOnCancellation { root.removeOnLayoutChangeListener(listener) }
                    root.addOnLayoutChangeListener(listener)
                }
            }
            updateMapPadding()
        }
    }

    /**
     * Registers every observer. The camera-change collection uses the fragment's `lifecycleScope`,
     * so it runs until the fragment itself is destroyed, not just the view; each camera move sends
     * one interaction event.
     */
    private fun observeMapEvents() {
        observeViewAction(viewModel)
        observeCallState(callViewModel)
        observeCallInfo(drivingViewModel)
        observeTPointUser(paymentViewModel)

        mapController.onCameraChange(true).onEach {
            viewModel.sendMapInteractionEvent()
        }.launchIn(lifecycleScope)
    }

    private fun bindPaymentInfo(call: WheelCall) {
        paymentViewModel.initPaymentInfo(call)
    }

    /**
     * Fires each time a sheet transition settles. Unless the sheet ended `full`, the map padding
     * and camera focus follow the new sheet height. Every settle reports whether the sheet is
     * `small`.
     */
    private fun observeSheetTransitions() {
        binding.root.onTransitionComplete()
            .onEach {
                if (binding.root.currentState != R.id.full) {
                    updateMapPadding()
                    drivingViewModel.updateCameraFocus()
                }

                viewModel.sendScrollBottomSheetEvent(binding.root.currentState == R.id.small)

            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Each insets pass sizes the status-bar spacer and the toolbar top padding from the top
     * system-bar/IME inset. After layout, it also sets the `small` state's minimum status-bar
     * height to the root's top offset. Only the first pass records `statusBarHeight` and triggers
     * `updateMapLayout`. The insets are returned unconsumed, so child views still receive them.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        binding.root.doOnLayout { constraintLayout ->
            val state = R.id.small
            val constraintSet = binding.root.getConstraintSet(state)
            constraintSet.constrainMinHeight(R.id.status_bar, constraintLayout.top)

            binding.root.updateState(state, constraintSet)
        }

        val statusBarInsets = insets.getSystemBarAndImeInsets()
        binding.statusBar.apply {
            minimumHeight = statusBarInsets.top
        }

        binding.toolbar.apply {
            updatePadding(top = statusBarInsets.top)
        }

        if (statusBarHeight == null) {
            statusBarHeight = statusBarInsets.top
            updateMapLayout()
        }

        return insets
    }

    /**
     * A move while the summary can still scroll upward (for example, the list is already scrolled
     * down) marks the gesture. The sheet's expand transition is then disabled so the drag scrolls
     * the content instead. The flag stays set until ACTION_UP. Returning false leaves normal touch
     * handling to the view.
     */
    private fun handleSummaryTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            if (view.canScrollVertically(SCROLL_UPWARD)) {
                summaryTouched = true
            }

            binding.root.getTransition(R.id.small_to_full).setEnabled(!summaryTouched)
        }

        if (event.actionMasked == MotionEvent.ACTION_UP) {
            summaryTouched = false
        }

        return false
    }

    /**
     * Only a height change recomputes the sheet layout. For example, old bounds 0..1800 with a new
     * height of 1700 triggers an update, while a width-only change does nothing.
     */
    private fun onLayoutChanged(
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
        if (view.height != oldBottom - oldTop) {
            updateMapLayout()
        }
    }

    /**
     * Flattens tilt and fits the camera to the last known locations with 72 padding. The error
     * toast needs both no current location and a route whose path list exists and is empty; a null
     * route or path list gives no toast.
     */
    private fun onCurrentLocationClick(view: View) {
        mapController.resetCameraAngleTilt(false)
        mapController.fitAll(drivingViewModel.lastLocations, MAP_PADDING)
        viewModel.sendCurrentLocationEvent()

        if (drivingViewModel.currentLocation.value == null &&
            drivingViewModel.showDrivingRoute.value?.pathList?.isEmpty() == true
        ) {
            requireActivity().toast(
                StringIds.wheel_driving_current_location_error
            )
        }
    }

    /**
     * Opens the messaging app for the number in the `sms:` URI with the message prefilled through
     * the `sms_body` extra.
     */
    private fun openPoliceSms(message: String) {
        Intent(Intent.ACTION_VIEW, Uri.parse("sms:112")).apply {
            putExtra("sms_body", message)
        }.also(::startActivity)
    }

    /**
     * The icon falls back to the built-in warning style when the drawable lookup returns null. The
     * positive button cancels the call, and back or an outside tap reports a cancel event with
     * `false`. Nothing is shown if `standardDialog` returns null.
     */
    fun showCancelCallDialog(call: WheelCall) {
        cancelCallDialog = standardDialog {
            title(StringIds.wheel_report_call_cancel_question)
            message(StringIds.wheel_report_call_cancel_msg)
            val drawable = ResourceHelper.getDrawable(requireContext(), DrawableResources.ic_48_warning_red)
            icon(if (drawable != null) ImageSource.DrawableSource(drawable) else ImageSource.IconStyle.WarningIcon)

            cancelable(true)
            negativeButton { }
            positiveButton { viewModel.cancelCall(call) }
        }?.apply {
            setOnCancelListener { viewModel.sendCallCancelEvent(false) }
        }
        cancelCallDialog?.showSafely()
    }

    /**
     * The previous report dialog is closed first. When the police service is off, the police entry
     * is removed by matching its localized text. Taps are mapped by raw position to the
     * `POSITION_` constants, so the array order must match them.
     */
    private fun showReportDialog(call: WheelCall, policeServiceOn: Boolean) {
        reportDialog?.dismissSafely()

        val reportList = resources.getStringArray(R.array.wheel_riding_report).toMutableList()
        if (!policeServiceOn) reportList.remove(getString(StringIds.wheel_report_112))

        reportDialog = standardDialog {
            list {
                adapter(SelectionAdapter(reportList, false, -1) { position ->
                    when (position) {
                        POSITION_CALL_DRIVER -> viewModel.callDriver(call)
                        POSITION_CANCEL_CALL -> showCancelCallDialog(call)
                        POSITION_POLICE -> viewModel.showPoliceTypes()
                    }
                })
            }
        }
        reportDialog?.showSafely()
    }

    /**
     * Not kept in a field, so `dismissAllDialogs` does not close it.
     */
    private fun showNoticeDialog() {
        standardDialog {
            cancelable(true)
            positiveButton { }
        }.showSafely()
    }

    /**
     * Acts only if the sheet is `small` when the coroutine runs. It waits 1 s, expands to `full`
     * and waits 3 s. It collapses back only if the sheet is still `full`, so a user who moved it
     * in the meantime is left alone.
     */
    private fun autoCollapseSheet() {
        lifecycleScope.launchWhenResumed {
            if (binding.root.currentState != R.id.small) return@launchWhenResumed

            delay(FULL_DELAY)
            binding.root.awaitTransitionToState(R.id.full)
            delay(3_000L)

            if (binding.root.currentState == R.id.full) {
                binding.root.awaitTransitionToState(R.id.small)
            }
        }
    }

    private fun showContactDialog() {
        val hideUserNumberBinding =
            HideUserNumberDialogBinding.inflate(LayoutInflater.from(requireActivity()))
        standardDialog {
            customView(hideUserNumberBinding.root)
            positiveButton { }
        }.showSafely()
    }

    /**
     * Returns early when `checkDoubleTab` reports true. The item list depends on how much time has
     * passed since `statusUpdatedAt` compared with the constant. Each tap logs its position with
     * `false`, and a cancel logs position 0 with `true`.
     */
    fun showNotMeetDriverDialog(call: WheelCall) {
        if (checkDoubleTab()) return

        val items = call.statusUpdatedAt.time.let { createdAt ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - createdAt > AppConstants.DEFAULT_STOP_DRIVING_WITHOUT_USER_MINUTE) { //10분 후
                resources.getStringArray(R.array.wheel_report_not_meet_driver_after_10_min)
            } else { //10분 내
                resources.getStringArray(R.array.wheel_report_not_meet_driver_before_10_min)
            }
        }.asList()

        notMeetDriverDialog = standardDialog {
            list {
                adapter(SelectionAdapter(items, false, -1) { position ->
                    viewModel.sendClickNotMeetDriverEvent(position, false)
                    when (position) {
                        POSITION_NOT_MEET_DRIVER -> viewModel.reportNotMeetDriver(call)
                        POSITION_CS -> viewModel.showCsCenter()
                    }
                })
            }
        }?.apply {
            setOnCancelListener { viewModel.sendClickNotMeetDriverEvent(0, true) }
        }
        notMeetDriverDialog?.showSafely()
    }

    /**
     * `selectedPoliceType` is a local shared by the adapter callback and the report button.
     * Because it is null when the adapter is built and the list holds non-null items, `indexOf`
     * gives -1 and nothing starts selected. A report tap does nothing until an item has been
     * picked. Cancelling logs an analytics event with type `back`.
     */
    private fun showPoliceTypeDialog(policeTypeList: List<PoliceType>) {
        policeTypeDialog?.dismissSafely()

        var selectedPoliceType: PoliceType? = null
        val policeTypeDialogBinding = PoliceTypesBinding.inflate(layoutInflater)

        policeTypeDialog = standardDialog {
            customView(policeTypeDialogBinding.root)
        }
        policeTypeDialogBinding.policeTypes.adapter = SelectionAdapter(
            policeTypeList,
            true,
            policeTypeList.indexOf(selectedPoliceType)
        ) { position ->
            selectedPoliceType = policeTypeList[position]
            policeTypeDialogBinding.report.isEnabled = true
        }

        policeTypeDialogBinding.report.setThrottledOnClickListener {
            selectedPoliceType?.let { viewModel.reportPolice(it) }
        }
        policeTypeDialog?.setOnCancelListener {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(
                    name = "대리_운행중_신고하기_112",
                    customProps = mapOf("type" to "back")
                )
            )
        }
        policeTypeDialog?.showSafely()
    }

    /**
     * Each missing premium property falls back to its default.
     */
    private fun showPremiumFareInfo(premiumProperty: PremiumProperty) {
        val waitingFare = premiumProperty.waitingInfo ?: PremiumProperty.DEFAULT_WAITING_INFO
        val noShowFare = premiumProperty.noshowPenalty ?: PremiumProperty.DEFAULT_NO_SHOW_PENALTY
        val wayPointFare =
            premiumProperty.stopoverInfo?.dialogText
                ?: getString(StringIds.wheel_waiting_way_point_arrived_msg_default)
        val cancelFare = premiumProperty.cancelPenalty ?: PremiumProperty.DEFAULT_CANCEL_PENALTY
        // With `[a, b]` this gives `a` and `b`. With `[a]` it gives `a` and
        // `DEFAULT_CANCEL_PENALTY[1]`. With an empty list both come from the default list, which
        // therefore must hold at least two entries.
        val cancelFareFirst = cancelFare.getOrElse(0) { PremiumProperty.DEFAULT_CANCEL_PENALTY[0] }
        val cancelFareSecond =
            cancelFare.let { if (it.size <= 1) PremiumProperty.DEFAULT_CANCEL_PENALTY else it }[1]

        FareGuideBinding.inflate(layoutInflater).run {
            fareMessage1.text = format(
                StringIds.wheel_premium_fare_guide_message_1,
                requireActivity(),
                "free_min" to waitingFare.free_min,
                "additional_min" to waitingFare.additional_min,
                "additional_fare" to waitingFare.additional_fare.toMoneyFormatString()
            )
            fareMessage2.text = wayPointFare

            fareMessage3.text = format(
                StringIds.wheel_premium_fare_guide_message_3,
                requireActivity(),
                "cancel_first_min" to cancelFareFirst.min.toString(),
                "cancel_first_fare" to cancelFareFirst.fare.toMoneyFormatString(),
                "cancel_second_min" to cancelFareSecond.min.toString(),
                "cancel_second_fare" to cancelFareSecond.fare.toMoneyFormatString()
            )

            fareMessage4.text = format(
                StringIds.wheel_premium_fare_guide_message_4,
                requireActivity(),
                "min" to noShowFare.min.toString(),
                "fare" to noShowFare.fare.toMoneyFormatString()
            )

            // Stored so the dialog is closed with the others when the view is destroyed.
            fareInfoDialog = standardDialog {
                customView(this@run.root)
                positiveButton { }
            }
            fareInfoDialog?.showSafely()
        }

        viewModel.sendShowFareInfoEvent()
    }

    /**
     * Shows the waypoint's maximum fare in the standard fare format and logs the same fare-info
     * event as the premium guide.
     */
    private fun showWayPointFareInfo(wayPointFare: WayPointFare) {
        standardDialog {
            message(
                format(
                    StringIds.wheel_fare_format,
                    requireContext(),
                    "fare" to wayPointFare.maxFare.toMoneyFormatString()
                )
            )
            positiveButton { }
        }.showSafely()
        viewModel.sendShowFareInfoEvent()
    }

    /**
     * Redraws every fare view from the current view state and call. It runs after each call update
     * and each `viewState` emission. The discount is 0 until a call is loaded, and the label shows
     * only when the discount is positive. The shown actual fare never drops below 0: a fare of
     * 30000 with a 5000 discount shows 25000, and with a 35000 discount it shows 0.
     */
    fun updateFareViews() {
        val fare = viewModel.viewState.value.fare
        val tPointUser = viewModel.viewState.value.tPointUser
        binding.fare.text = format(
            StringIds.wheel_fare_format,
            requireContext(),
            "fare" to fare.toMoneyFormatString()
        )

        // 할인요금
        val discountFare = callViewModel.call.value?.getDiscountFare(fare, tPointUser) ?: 0L
        binding.discountLabel.apply {
            visibility = if (discountFare > 0) View.VISIBLE else View.GONE
            text = format(
                StringIds.wheel_fare_discount_tag,
                requireContext(),
                "n" to discountFare.toMoneyFormatString()
            )
        }

        // In Korean the struck-through original fare keeps the fare format; otherwise it is the
        // bare money string.
        binding.originalFare.text = if (isKorean()) {
            format(
                StringIds.wheel_fare_format,
                requireContext(),
                "fare" to fare.toMoneyFormatString()
            ).strikethru()
        } else {
            fare.toMoneyFormatString().strikethru()
        }

        // Actual fare(할인수단이 적용된 후의 요금)
        binding.discountdFare.text = format(
            StringIds.wheel_fare_format,
            requireContext(),
            "fare" to (fare - discountFare).coerceAtLeast(0L).toMoneyFormatString()
        )
        // Gives the whole fare area one spoken description: a fixed label followed by the
        // discounted fare text.
        binding.fareAreaContent.setupAccessibility {
            it.contentDescription = "요금, " + binding.discountdFare.text
        }
    }

    /**
     * Runs the same layout wait as `waitForLayoutThenUpdate`, but starts right away instead of
     * waiting for the resumed state. It then sizes the `full` state from measured heights. With
     * root 2000, status bar 80, header 300 and fare area 200: `collapsedSheetHeightFull` = 1420,
     * `fullSheetHeightSmall` = 1700 and `fullSheetHeightFull` = 1700 − 80 − 1420 = 200, which
     * always equals the fare area's height.
     */
    private fun updateMapLayout() {
        lifecycleScope.launch {
            // Wait until the root view has been laid out
            val root: View = binding.root
            suspendCancellableCoroutine<Unit> { continuation ->
                if (root.isLaidOut && !root.isLayoutRequested) {
                    continuation.resume(Unit)
                } else {
                    val listener = object : View.OnLayoutChangeListener {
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
                            continuation.resume(Unit)
                        }
                    }
                    continuation.invokeOnCancellation { root.removeOnLayoutChangeListener(listener) }
                    root.addOnLayoutChangeListener(listener)
                }
            }

            val collapsedSheetHeightFull =
                binding.root.height - (statusBarHeight
                    ?: 0) - binding.header.height - binding.fareArea.height
            val fullSheetHeightSmall = binding.root.height - binding.header.height
            val fullSheetHeightFull =
                fullSheetHeightSmall - (statusBarHeight ?: 0) - collapsedSheetHeightFull

            // The summary is capped so the header, fare area and status bar fit in `full`, and the
            // fare area keeps at least its measured height.
            binding.root.doOnLayout {
                val state = R.id.full
                val constraintSet = binding.root.getConstraintSet(state)
                constraintSet.constrainMaxHeight(
                    R.id.driving_summary,
                    collapsedSheetHeightFull
                )
                constraintSet.constrainMinHeight(R.id.fare_area, fullSheetHeightFull)
                binding.root.updateState(state, constraintSet)
            }
        }
    }

    /**
     * Skipped in `full`. The top padding is the toolbar's bottom edge, and the bottom padding is
     * the space from the header's top down to the root's bottom; for example, root 2000 with
     * header top 1500 gives 500.
     */
    private fun updateMapPadding() {
        if (binding.root.currentState == R.id.full) {
            return
        }

        mapPaddingController.updateMapPadding(
            binding.toolbar.bottom,
            binding.root.height - binding.header.top
        )
    }

    /**
     * Back first collapses a `full` sheet. Otherwise the callback disables itself before
     * re-dispatching, so the press reaches the next handler instead of looping back into this one.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.root.currentState == R.id.full) {
                        binding.root.transitionToState(R.id.small)
                    } else {
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)

        binding.drivingComposeView.setContent {
            DrivingView(callViewModel, viewModel, paymentViewModel)
        }

        // The home, add-call and CS menu taps are ignored while the sheet is `full`.
        binding.menuHome.setThrottledOnClickListener {
            if (binding.root.currentState == R.id.full) return@setThrottledOnClickListener

            startActivity(Navigation.home(requireContext()))
            viewModel.sendClickHomeEvent()
        }

        binding.menuAddCall.setThrottledOnClickListener {
            if (binding.root.currentState == R.id.full) return@setThrottledOnClickListener

            multiCallViewModel.checkMultiCallEnableAndStartMain(MultiCallViewModel.EntryPoint.Riding)
        }

        binding.menuCsCenter.setThrottledOnClickListener {
            if (binding.root.currentState == R.id.full) return@setThrottledOnClickListener
            viewModel.showCsCenter()
        }

        // Requires a network connection and passes the current call info to the safe-message
        // request, which later arrives as `shareKakaoTalkEvent`.
        binding.call.setThrottledOnClickListener {
            if (!requireActivity().isNetworkConnected()) {
                requireActivity().toast(StringIds.wheel_error_network)
                return@setThrottledOnClickListener
            }
            viewModel.requestSafeMsgInfo(drivingViewModel.callInfo.value)
        }

        binding.drivingSummary.setOnTouchListener(::handleSummaryTouch)

        // The binding outlives views, so the listener is removed before being added, leaving it
        // registered once.
        binding.root.removeOnLayoutChangeListener(layoutChangeListener)
        binding.root.addOnLayoutChangeListener(layoutChangeListener)

        binding.currentLocation.setOnClickListener(::onCurrentLocationClick)

        binding.fareLabel.setThrottledOnClickListener {
            viewModel.getAndShowFareGuide()
        }

        // A header tap only expands from `small`; it never collapses the sheet.
        binding.root.setOnHeaderClickListener {
            when (binding.root.currentState) {
                R.id.small -> binding.root.transitionToState(R.id.full)
                else -> Unit // nothing
            }
        }
    }

    /**
     * The fare area shows only after the waypoint on non-forced-riding calls, and the plain fare
     * and the discount wrapper are mutually exclusive. In the `small` state, the header's bottom
     * attaches to the fare area's top when fares show, and to the parent's bottom otherwise. Every
     * DRIVING emission restarts polling and, for discount calls, sends the discount event again.
     */
    private fun observeCallState(callViewModel: CallViewModel2) {
        callViewModel.call.observe(viewLifecycleOwner) { call ->
            val displayFare = call.isAfterWayPoint() && !call.isForceRidingCall()
            binding.apply {
                fareArea.visibility = if (displayFare) View.VISIBLE else View.GONE
                fare.visibility = if (!call.useDiscount()) View.VISIBLE else View.GONE
                discountFareWrapper.visibility = if (call.useDiscount()) View.VISIBLE else View.GONE
            }

            updateFareViews()

            binding.root.doOnLayout {
                val state = R.id.small
                val constraintSet = binding.root.getConstraintSet(state)
                if (displayFare) {
                    constraintSet.connect(
                        R.id.header,
                        ConstraintSet.BOTTOM,
                        R.id.fare_area,
                        ConstraintSet.TOP
                    )
                } else {
                    constraintSet.connect(
                        R.id.header,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                }
                binding.root.updateState(state, constraintSet)
            }

            if (call.status == WheelCall.Status.DRIVING) {
                startDriverLocationPolling(call.id)
                if (call.useDiscount()) {
                    viewModel.addShowDiscountEvent(call)
                }
            }
        }
    }

    /**
     * The subtitle changes only in the `Driving` state and receives null when there is no ETA.
     * Every route change recomputes the map padding.
     */
    private fun observeCallInfo(drivingViewModel: CallViewModel) {
        drivingViewModel.callInfo.observe(viewLifecycleOwner) { callInfo ->
            if (callInfo.state is CallState.Driving) {
                val eta = (callInfo.state as CallState.Driving).eta
                val pointTime = eta?.let {
                    it.toDurationStringForHoursMin(requireActivity())
                }

                viewModel.updateSubTitle(pointTime)
            }
        }

        drivingViewModel.showDrivingRoute.observe(viewLifecycleOwner) {
            updateMapPadding()
        }
    }

    /**
     * Translates each one-shot `ViewAction` into UI work. `UpdateCall` re-syncs the shared call
     * and gives the payment view model the new call.
     */
    private fun observeViewAction(viewModel: CallViewModel) {
        viewModel.viewAction.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is CallViewModel.ViewAction.UpdateCall -> {
                    callViewModel.sync()
                    paymentViewModel.updateCall(viewState.call)
                }

                is CallViewModel.ViewAction.ShowPremiumFareGuide ->
                    showPremiumFareInfo(viewState.premiumProperty)

                is CallViewModel.ViewAction.ShowWayPointInfo ->
                    showWayPointFareInfo(viewState.wayPointFare)

                is CallViewModel.ViewAction.ShowCallerIdGuide ->
                    showContactDialog()

                is CallViewModel.ViewAction.PhoneCall ->
                    requireActivity().makePhoneCall(viewState.phone)

                is CallViewModel.ViewAction.ShowPoliceTypeDialog ->
                    showPoliceTypeDialog(viewState.types)

                is CallViewModel.ViewAction.ShowCsDialog ->
                    showReportDialog(viewState.call, viewState.policeServiceOn)

                is CallViewModel.ViewAction.SendMessage ->
                    openPoliceSms(viewState.message)

                is CallViewModel.ViewAction.UpdateSubTitle ->
                    binding.subtitle.text = viewState.title

                is CallViewModel.ViewAction.ShowDrivingFullDialog ->
                    autoCollapseSheet()

                is CallViewModel.ViewAction.ShowReportError ->
                    showNoticeDialog()

                is CallViewModel.ViewAction.ReportSuccess -> onCallCancelled()
                is CallViewModel.ViewAction.ShowToast ->
                    requireActivity().toast(viewState.resId)
                is CallViewModel.ViewAction.ShowToastString ->
                    requireActivity().toast(viewState.text)
            }
        }

        // The template ID follows the build stage, and a null safe-message path is sent as an
        // empty `WEB_PATH`.
        viewModel.shareKakaoTalkEvent.observe(viewLifecycleOwner) { (content, safeMsgDomain) ->
            val templateId = if (environment.isProductionStage) {
                AppConstants.SAFE_MSG_PRODUCTION_TEMPLATE_ID
            } else {
                AppConstants.SAFE_MSG_SANDBOX_TEMPLATE_ID
            }

            NorlaRio.sendCustomMessage(
                requireActivity(),
                templateId,
                content,
                viewModel.getString(StringIds.wheel_safe_message_show_web),
                mapOf("WEB_PATH" to (safeMsgDomain.path ?: ""))
            )
        }

        // `collect` never returns, so it runs in its own coroutine tied to the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            drivingEvents(viewModel)
        }
    }

    /** The meter's fare and the T point user change the fare views. */
    private suspend fun drivingEvents(viewModel: CallViewModel) {
        viewModel.viewState.collect { updateFareViews() }
    }

    /**
     * Forwards the payment side's T point user into the view state, which in turn redraws the fare
     * views through `drivingEvents`.
     */
    private fun observeTPointUser(paymentViewModel: PaymentViewModel) {
        paymentViewModel.updateTPointUser.observe(viewLifecycleOwner) {
            viewModel.updateTpointUser(it)
        }
    }

    /**
     * Called from `onDestroyView`, so stored dialogs do not stay open after the view is gone.
     */
    private fun dismissAllDialogs() {
        notMeetDriverDialog?.dismissSafely()
        reportDialog?.dismissSafely()
        fareInfoDialog?.dismissSafely()
        cancelCallDialog?.dismissSafely()
        unusedDialog?.dismissSafely()
        policeTypeDialog?.dismissSafely()
    }

    /**
     * Cancels any earlier loop, then requests the driver location every 3 s. `launchWhenResumed`
     * pauses the loop while the fragment is not resumed, and `isActive` ends it once cancelled.
     */
    private fun startDriverLocationPolling(callId: String) {
        locationJob?.cancel()
        locationJob = lifecycleScope.launchWhenResumed {
            while (isActive) {
                drivingViewModel.getDriverLocation(callId)
                delay(DRIVER_LOCATION_POLLING_DELAY)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Always the same lazily inflated root, even for a recreated view.
        return binding.root
    }

    override fun onDestroyView() {
        dismissAllDialogs()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /**
     * Without a call in the intent's bundle, the method returns before any view, observer or map
     * setup. `onAttach` runs last, after every observer is registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val call =
            activity?.intent?.getBundleExtra(WheelBaseActivity.KEY_BUNDLE)
                ?.getParcelable<WheelCall>(WheelBaseActivity.KEY_CALL)
                ?: run {
                    return
                }

        initView()
        observeSheetTransitions()
        observeMapEvents()
        resetMapCamera()
        waitForLayoutThenUpdate()
        bindPaymentInfo(call)
        setupAccessibilityDescriptions()

        viewModel.onAttach(call)
    }

    override val screenName: String
        get() = "대리_운행중"

    /**
     * Falls back to the base meta until a call is loaded.
     */
    override val pageViewMeta: Map<String, String> get() = callViewModel.call.value?.let { call ->
        mapOf(
            "name" to call.getEventNameByCallType()
        )
    } ?: run {
        super.pageViewMeta
    }

    /**
     * `isAfterWayPoint` is checked first, so "after" wins when both waypoint checks hold.
     */
    override val pageViewCustomProperties: Map<String, String> get() = callViewModel.call.value?.let { call ->
            mapOf(
                "outsource_type" to if (call.isSharedDriver()) "outsource" else "own",
                "b2b_type" to if (call.isBizCall()) "b2b" else "b2c",
                "stopby_type" to when {
                    call.isAfterWayPoint() -> "after"
                    call.hasWayPoint() -> "prior"
                    else -> "no_stop"
                }
            )
        } ?: run {
            super.pageViewCustomProperties
        }

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    companion object {
        // A negative direction in `canScrollVertically` asks about scrolling toward the top.
        private const val SCROLL_UPWARD = -1

        private const val MAP_PADDING = 72

        private const val DRIVER_LOCATION_POLLING_DELAY = 3_000L // 3 seconds

        private const val FULL_DELAY = 1_000L

        // Item indexes for two different lists: the report dialog uses 0–2, and the
        // not-meet-driver dialog reuses 0 and 1, so a shared value like 1 means different items.
        const val POSITION_CALL_DRIVER = 0
        const val POSITION_CANCEL_CALL = 1
        const val POSITION_CS = 1
        const val POSITION_POLICE = 2
        const val POSITION_NOT_MEET_DRIVER = 0
    }
}
