/*
 * Runs the screen for a call that is in progress: it binds fare, route and safe-message views, and
 * turns LiveData events from CallViewModel, PaymentViewModel and AddCallViewModel into dialogs,
 * toasts, SMS and phone intents and navigation. onActivityCreate sets the binding first. Only when
 * currentCall is present does it register observers, load payment details and the ad view, attach
 * the call to CallViewModel and start a debounced relay that feeds call ids into syncCall. A
 * payment choice goes from PaymentSetupViewModel state into CallViewModel.updatePaymentMethods and
 * comes back through updatePaymentMethodViewEvent into PaymentViewModel. Fare polling starts on
 * subscribeFareEvent and ends on pause, so only a later subscribeFareEvent starts it again.
 */
package com.kakao.wheel.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.transition.Scene
import androidx.transition.TransitionManager
import base.ui.dialog.AlertDialogBuilder
import com.jakewharton.rxrelay2.PublishRelay
import ads.fenvovo.FenvoVoController
import app.config.ServerUrls
import app.config.ServiceKey
import app.dialog.ImageSource
import app.dialog.SelectionAdapter
import app.dialog.standardDialog
import app.lorbeto.DeviceHelper
import app.ui.util.dismissSafely
import app.extension.dismissSafely
import app.ui.util.format
import app.ui.util.showSafely
import app.ui.util.toDurationStringForHoursMin
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.AnalyticsEvent.TiaraEvent
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.library.paymentdialog.PaymentSetupDialogFragment
import com.kakao.library.paymentdialog.PaymentSetupState
import com.kakao.taxi.R
import com.kakao.wheel.api.model.receive.PoliceType
import com.kakao.wheel.api.model.receive.PremiumProperty
import com.kakao.wheel.api.model.receive.WayPointFare
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.hasWayPoint
import com.kakao.wheel.domain.model.api.isAfterWayPoint
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.domain.model.api.isCashCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.api.isSupporters
import app.constants.AppConstants
import com.kakao.wheel.databinding.WheelActivityRidingBinding
import app.wheel.databinding.PoliceTypesBinding
import com.kakao.wheel.databinding.WheelDialogBizReasonBinding
import app.wheel.databinding.FareGuideBinding
import app.wheel.databinding.HideUserNumberDialogBinding
import app.extension.createChooseWheelCallTypeDialog
import app.ui.util.dismissSafely
import app.extension.dismissSafely
import app.ui.util.formatMoney
import app.extension.getWheelHomeIntent
import app.ui.util.makePhoneCall
import app.extension.maskName
import app.extension.showKeyboardWithDelay
import app.extension.textChanging
import com.kakao.wheel.extension.toPaymentMethod
import com.kakao.wheel.pref.WheelPref
import activity.composables.ReserveFollowUpType
import com.kakao.wheel.presentation.viewmodel.AddCallViewModel
import com.kakao.wheel.presentation.viewmodel.CallOptions
import com.kakao.wheel.presentation.viewmodel.CallViewModel
import com.kakao.wheel.presentation.viewmodel.PaymentSetupViewModel
import com.kakao.wheel.presentation.viewmodel.PaymentViewModel
import com.kakao.wheel.session.CallSession
import com.kakao.wheel.ui.base.WheelBaseActivity
import app.feedback.PaymentDialogs
import app.feedback.ToastHelper
import app.feedback.addNewTiaraEvent
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.rx.gone
import app.rx.onClick
import app.rx.visible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Implements ScreenTrackable with a fixed screen name and TIARA as its only supported screen type.
 */
class RidingActivity : BaseCallFlowActivity(), ScreenTrackable {


    override val screenName: String = "대리_운행중"
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    internal val callViewModel: CallViewModel by viewModel()
    private val paymentViewModel: PaymentViewModel by viewModel()
    private val addCallViewModel: AddCallViewModel by viewModel()
    /**
     * The factory runs on first access and passes currentCall through requireNotNull, so it throws
     * if the first read happens while currentCall is null; every read in this class sits behind a
     * non-null currentCall or inside an observer that is registered only in that case.
     */
    private val paymentSetupViewModel: PaymentSetupViewModel by viewModel {
        parametersOf(paymentViewModel, requireNotNull(currentCall))
    }
    /**
     * Created lazily on first access, which is initDataBinding, so the view models are set before
     * setContentView attaches binding.root.
     */
    private val binding by lazy { WheelActivityRidingBinding.inflate(layoutInflater, null, true) }

    /**
     * Each stored dialog is kept so that onDestroy can dismiss it; issueDialog and reportDialog
     * are internal, so other code in the module can reach them.
     */
    internal var issueDialog: Dialog? = null
    private var cancelDialog: Dialog? = null
    private var bizReasonDialog: Dialog? = null
    internal var reportDialog: Dialog? = null

    private var policeDialog: Dialog? = null
    private var pendingDialog: Dialog? = null

    private var paymentSetupFragment: PaymentSetupDialogFragment? = null

    /**
     * Fare polling handle: null until the first subscribeFare, disposed in onPause, and checked by
     * subscribeFare so that a second timer is not started while one is still live.
     */
    private var subscription: Disposable? = null
    /**
     * Used as both the initial delay and the period, so the first fare request comes 31 s after
     * subscribing and the next ones at 62 s, 93 s and so on.
     */
    private val subscribeIntervalSeconds = 31

    /**
     * Collects call ids from syncCallEvent and from payment-update errors; the one-second debounce
     * set up in onActivityCreate merges bursts, so three ids sent within one second lead to a
     * single syncCall with the last id.
     */
    private val syncCallRelay = PublishRelay.create<String>()

    private val fenvoVoConfig: ServerUrls by inject()
    private val fenvoVoManager: FenvoVoController by inject()

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)

        // Sets the lifecycle owner and the three view models before the root view is attached, so
        // bound expressions have their data from the first frame.
        initDataBinding()
        setContentView(binding.root)

        // When no call is present, the layout is shown with no observers, no payment data, no ad
        // and no sync relay.
        currentCall?.let { call ->
            CallSession(call)
            initObserver()
            initCallDetails()
            initFenvoVo()
            binding.wheelRidingContainerAd.loadFenvoVo()

            // Observers are registered before this call, so any event that onAttach posts already
            // has a receiver.
            callViewModel.onAttach(call)
            // 디바운스 처리
            bind(
                syncCallRelay.debounce(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { callId -> callId?.let { syncCall(it) } }
            )
        }
    }

    /**
     * Dismisses each stored dialog so that none outlives the window, then detaches the call from
     * CallViewModel before the base class tears down.
     */
    override fun onDestroy() {
        issueDialog?.dismissSafely()
        reportDialog?.dismissSafely()
        pendingDialog?.dismissSafely()
        cancelDialog?.dismissSafely()
        bizReasonDialog?.dismissSafely()

        policeDialog?.dismissSafely()

        callViewModel.onDetach()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        callViewModel.onPause()
        // Stops fare polling; the bindUntilEvent PAUSE on the same stream also ends it, and
        // subscribeFare sees the disposed handle and starts over.
        subscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        callViewModel.onResume()
    }

    /**
     * Replaces the current call everywhere: both view models get the new call, payment details are
     * rebuilt from it, and the loading indicator is cleared.
     */
    fun updateCall(call: WheelCall) {
        currentCall = call
        callViewModel.updateCall(call)
        paymentViewModel.updateCall(call)
        initCallDetails()
        // postValue applies the change later on the main thread, so the flag is not yet false when
        // this method returns.
        paymentViewModel.showLoadingPaymentInfo.postValue(false)
    }

    private fun initDataBinding() {
        binding.apply {
            lifecycleOwner = this@RidingActivity
            viewModel = callViewModel
            paymentVM = paymentViewModel
            addCallVM = addCallViewModel
        }
    }

    /**
     * observe
     */
    private fun initObserver() {
        observeCallViewModel(callViewModel)
        observePaymentViewModel(paymentViewModel)
        observeAddCall(addCallViewModel)

        // Only Selected states act here. A user-made, confirmed choice with a non-null, valid
        // method shows the loading flag and sends the method, coupon and T-point choice to
        // CallViewModel.
        with(paymentSetupViewModel) {
            setupState.observe(this@RidingActivity, Observer { (state, confirmed) ->
                if (state is PaymentSetupState.Selected) {
                    if (state.setByUser && confirmed) {
                        if (state.paymentMethod == null) return@Observer

                        if (state.paymentMethod?.valid == false || !confirmed) return@Observer

                        paymentViewModel.showLoadingPaymentInfo.value = true
                        // If nothing else has cleared the flag 1400 ms after it was set, this
                        // coroutine clears it; lifecycleScope cancels the wait if the activity is
                        // destroyed first.
                        lifecycleScope.launch {
                            delay(1400)
                            if (paymentViewModel.showLoadingPaymentInfo.value == true) {
                                paymentViewModel.showLoadingPaymentInfo.value = false
                            }
                        }
                        callViewModel.updatePaymentMethods(
                            state.paymentMethod,
                            paymentViewModel.getCouponFromCouponState(state.coupon),
                            state.appliedTPoint
                        )
                    }
                    // Runs for every Selected state, whether the user made it or not: when point
                    // use is off, PaymentViewModel takes the T-point state directly rather than
                    // through CallViewModel.
                    if (!state.appliedTPoint.usePoint) {
                        paymentViewModel.updateTPoint(state.appliedTPoint)
                    }
                }
            })
        }
    }

    /**
     * Called from initViewEvent; it builds the toolbar, fare label, safe-message panel and
     * fare-guide link from the given call.
     */
    private fun initView(call: WheelCall) {
        setupToolbar(call)
        bindFareInfo(call)
        bindSafeMessage(call)
        bindFareGuide(call)
    }

    private fun bindFareInfo(call: WheelCall) {
        // Branch order matters: premium is checked first, so a premium call with a FIXED fare type
        // still shows the premium label, and a FIXED call after a way point gets the way-point
        // label, not the plain fixed one; any other fare type clears the text.
        binding.ridingFareContainer.meterState.text = when {
            call.isPremiumCall() -> getString(R.string.wheel_riding_premium_fare)
            call.fareType == WheelCall.FareType.METER -> getString(R.string.wheel_riding_meter_fare)
            call.fareType == WheelCall.FareType.FIXED && call.isAfterWayPoint() -> getString(
                R.string.wheel_riding_way_point_meter
            )
            call.fareType == WheelCall.FareType.FIXED -> getString(R.string.wheel_riding_fixed_fare)
            else -> null
        }
        // The fare slot of this format string is filled with an empty string; the amount itself
        // goes to fareText through showFare.
        binding.ridingFareContainer.fareFormat.text =
            format(R.string.wheel_fare_format, this, Pair("fare", ""))
    }

    private fun bindSafeMessage(call: WheelCall) {
        // The driver's name is masked before it is put into the inform message.
        val driverName = call.driver?.name.maskName()

        with(binding.safeMessageContainer) {
            bizGroup.text = call.bizGroupInfo?.name
            startLocation.text = call.origin.name
            endLocation.text = call.destination.name
            // A missing estimated time is formatted as 0.
            estimatedTime.text = (call.estimatedInfo?.time ?: 0).toDurationStringForHoursMin(this@RidingActivity)
            // A directly typed destination hides the estimated time; buildSafeMessage leaves out
            // the same line in that case.
            estimatedTimeWrapper.visibility = if (call.destination.isDirectInput) GONE else VISIBLE
            // Premium takes precedence over supporters, and both take precedence over the default
            // message; the ride time comes from statusUpdatedAt through formatRideTime.
            informMessage.text = format(
                when {
                    call.isPremiumCall() -> R.string.wheel_riding_inform_message_premium
                    call.isSupporters() -> R.string.wheel_riding_inform_message_supporters
                    else -> R.string.wheel_riding_inform_message
                },
                this@RidingActivity,
                Pair("driver_name", driverName),
                Pair("time", formatRideTime(call))
            )
            // The business group row is hidden when the name is null or empty.
            bizGroupWrapper.visibility =
                if (call.bizGroupInfo?.name.isNullOrEmpty()) GONE else VISIBLE
            // set listener
            btnSendInfo.onClick {
                // With no network, a toast is shown and nothing is sent to the view model.
                if (!DeviceHelper.run { this@RidingActivity.isNetworkConnected() }) {
                    showToast(R.string.wheel_error_network)
                    return@onClick
                }
                callViewModel.sendSafeMsg(this@RidingActivity, buildSafeMessage())
            }
        }
    }

    private fun bindFareGuide(call: WheelCall) {
        binding.ridingFareContainer.ridingFareGuide.apply {
            // The guide link is shown only for calls that have a way point or are premium; for a
            // premium call with a way point, the premium text wins.
            visibility = if (call.hasWayPoint() || call.isPremiumCall()) VISIBLE else GONE
            onClick {
                callViewModel.getAndShowFareGuide()
            }

            text = when {
                call.isPremiumCall() -> getString(R.string.wheel_riding_fare_guide)
                call.hasWayPoint() -> getString(R.string.wheel_riding_include_way_point)
                else -> null
            }
        }
    }

    /**
     * Pushes the payment state of currentCall into PaymentViewModel; called at creation and again
     * from updateCall each time the call changes.
     */
    private fun initCallDetails() {
        currentCall?.apply {
            if (isCashCall()) {
                paymentViewModel.updateCash()
                // Cash calls also add an offline payment option to the payment sheet; this is one
                // of the places where the payment setup view model may be created.
                paymentSetupViewModel.setExtraPaymentMethods(listOf(WheelPlugin.offlinePayment))
            }

            if (isBizCall()) paymentViewModel.updateBizInfoByCall()
            // Payment method, coupon and T-point are taken from the call on every run, so they
            // replace whatever the view model held before.
            paymentViewModel.updatePayment(this.toPaymentMethod())
            paymentViewModel.updateCoupon(this.paymentMethod?.coupon)
            paymentViewModel.initTPoint(this)
        }
    }

    /**
     * call observer
     * */
    private fun observeCallViewModel(viewModel: CallViewModel) {
        with(viewModel) {
            initViewEvent.observe(
                this@RidingActivity,
                Observer { call ->
                    initView(call)
                    // The guide tooltip shows until the preference records that it was read.
                    showGuideTooltip(WheelPref.isReadGuideHomeToolTip)
                }
            )

            updateFareTypeInPremiumCallEvent.observe(
                this@RidingActivity,
                Observer { isWaiting -> updateFareType(isWaiting) }
            )

            refreshFareEvent.observe(
                this@RidingActivity,
                Observer { currentFare -> showFare(currentFare) }
            )

            startMeterAnimationEvent.observe(
                this@RidingActivity,
                Observer { currentFare -> startMeterAnimation(currentFare) }
            )

            setPriceWithoutAnimationEvent.observe(
                this@RidingActivity,
                Observer { currentFare -> setFareWithoutAnimation(currentFare) }
            )

            syncCallEvent.observe(
                this@RidingActivity,
                Observer {
                    // Uses WheelBaseActivity.currentCallId rather than currentCall; when that id
                    // is null, no sync is requested.
                    WheelBaseActivity.currentCallId?.let { callId ->
                        syncCallRelay.accept(callId)
                    }
                }
            )

            handleChangeCardErrorEvent.observe(
                this@RidingActivity,
                Observer { exception ->
                    handleChangeCardError(exception)
                }
            )

            showUnknownErrorToastEvent.observe(
                this@RidingActivity,
                Observer { showUnknownErrorToast() }
            )

            toastEvent.observe(
                this@RidingActivity,
                Observer { stringRedId -> showToast(stringRedId) }
            )

            goToWheelHomeWithToastEvent.observe(
                this@RidingActivity,
                Observer { goToWheelHomeWithToast() }
            )

            showErrorDialogEvent.observe(
                this@RidingActivity,
                Observer { showErrorDialog() }
            )

            // Starts fare polling; repeated events while a timer is live have no effect, as
            // handled in subscribeFare.
            subscribeFareEvent.observe(
                this@RidingActivity,
                Observer { subscribeFare() }
            )

            showPremiumFareGuideEvent.observe(
                this@RidingActivity,
                Observer { property ->
                    showPremiumFareGuide(property)
                }
            )

            showWayPointInfoEvent.observe(
                this@RidingActivity,
                Observer { info -> showWayPointInfo(info) }
            )

            showBizReasonDialogEvent.observe(
                this@RidingActivity,
                Observer { showBizReasonDialog(it) }
            )

            showHideUserNumberEvent.observe(
                this@RidingActivity,
                Observer { showHideUserNumberDialog() }
            )

            phoneCallEvent.observe(
                this@RidingActivity,
                Observer { phoneNumber -> callPhone(phoneNumber) }
            )

            showPoliceTypeDialogEvent.observe(
                this@RidingActivity,
                Observer { policeTypeList -> showPoliceTypes(policeTypeList) }
            )

            sendMessageEvent.observe(
                this@RidingActivity,
                Observer { message -> sendSms(message) }
            )

            showReportDialogEvent.observe(
                this@RidingActivity,
                Observer { (call, policeServiceOn) -> showReportDialog(call, policeServiceOn) }
            )

            enableOptionEvent.observe(
                this@RidingActivity,
                Observer { enable -> binding.ridingFareContainer.optionWrapper.options.isEnabled = enable }
            )

            // bound to the view model's disposables
            bind(
                updatePaymentMethodErrorEventRelay.debounce(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Runs after one second with no further error: it clears the loading flag
                        // and sends a sync request through syncCallRelay, which has its own
                        // one-second debounce, so the sync comes at least two seconds after the
                        // last error.
                        paymentViewModel.showLoadingPaymentInfo.value = false

                        WheelBaseActivity.currentCallId?.let { callId -> syncCallRelay.accept(callId) }
                    }
            )
        }

        // Receives the result of updatePaymentMethods and clears the loading flag that the
        // setupState observer set.
        callViewModel.updatePaymentMethodViewEvent.observe(
            this@RidingActivity,
            Observer { state ->
                paymentViewModel.showLoadingPaymentInfo.value = false

                val updatedPaymentMethod =
                    currentCall?.paymentMethod?.copy(
                        card = state.card,
                        coupon = state.coupon,
                        useTpoint = state.tPointState?.usePoint ?: false
                    )

                // The payment, coupon and T-point shown are taken from the returned state, not
                // from currentCall.
                paymentViewModel.updatePayment(state.paymentMethod?.toPaymentMethod())
                paymentViewModel.updateCoupon(state.coupon)
                paymentViewModel.updateTPoint(state.tPointState)
            }
        )
    }

    /**
     * payment observer
     * */
    private fun observePaymentViewModel(viewModel: PaymentViewModel) {
        with(viewModel) {
            showUnknownError.observe(
                this@RidingActivity,
                Observer {
                    // Payment errors reuse the generic error dialog.
                    showErrorDialog()
                }
            )

            showPaymentView.observe(
                this@RidingActivity,
                Observer { info -> showPaymentView(info) }
            )

            // T-point availability and coupon support are passed on to the payment setup view
            // model, so the next payment sheet reflects them.
            tPointEnabled.observe(
                this@RidingActivity,
                Observer { statue ->
                    paymentSetupViewModel.setSupportPoint(statue)
                }
            )
            supportCoupon.observe(
                this@RidingActivity,
                Observer { s ->
                    paymentSetupViewModel.setSupportCoupon(s)
                }
            )
        }
    }

    private fun observeAddCall(viewModel: AddCallViewModel) {
        with(viewModel) {
            // goToMain and the first choice in the add-call dialog both open home as a
            // non-business, additional call; the second choice passes isBiz true. Because
            // isAdditional is true in all three, this screen stays open behind the home screen.
            goToMain.observe(
                this@RidingActivity,
                Observer { goToWheelHome2(false, true) }
            )

            showAddCallDialog.observe(
                this@RidingActivity,
                Observer {
                    this@RidingActivity.createChooseWheelCallTypeDialog(
                        { goToWheelHome2(false, true) },
                        { goToWheelHome2(true, true) }
                    ).showSafely()
                }
            )

            showMaxActiveCallWarnEvent.observe(
                this@RidingActivity,
                Observer {
                    // Shown when the view model reports that no more active calls are allowed.
                    PaymentDialogs.showMaxActiveCallWarn(this@RidingActivity)
                }
            )
        }
    }

    private fun subscribeFare() {
        // A live subscription makes this a no-op; a null or disposed one is replaced by a new
        // timer.
        subscription?.let {
            if (!it.isDisposed) return
        }

        // The interval emits on a background scheduler, is handed to the main thread, and calls
        // getFare(false) each time: subscribing at t=0 gives requests at 31 s, 62 s and so on,
        // until onPause.
        subscription = Observable.interval(subscribeIntervalSeconds.toLong(), subscribeIntervalSeconds.toLong(), TimeUnit.SECONDS)
            .bindUntilEvent(this, ActivityEvent.PAUSE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { callViewModel.getFare(false) }
    }

    /**
     * 요금
     * */
    private fun updateFareType(isWaiting: Boolean) {
        // Only premium calls raise this event; the label switches between the driver-waiting text
        // and the plain premium text.
        binding.ridingFareContainer.meterState.text =
            getString(if (isWaiting) R.string.wheel_riding_premium_fare_driver_wait else R.string.wheel_riding_premium_fare)
    }

    /**
     * Both paths just set the text; no animation runs.
     */
    private fun setFareWithoutAnimation(currentFare: Int) = showFare(currentFare)
    private fun startMeterAnimation(currentFare: Int) = showFare(currentFare)

    private fun showWayPointInfo(fare: WayPointFare) {
        standardDialog {
            title(R.string.wheel_riding_inform_way_point)
            // Shows the way-point fare range, with both ends formatted as money.
            message(
                format(
                    R.string.wheel_riding_inform_way_point_msg,
                    this@RidingActivity,
                    Pair("min_fare", fare.min_fare.formatMoney()),
                    Pair("max_fare", fare.max_fare.formatMoney())
                )
            )
            positiveButton {
                text(R.string.base_confirm)
            }
        }.showSafely()
    }

    private fun showErrorDialog() {
        standardDialog {
            title(R.string.wheel_error_common_title)
            message(R.string.wheel_error_common_msg)
            positiveButton { text(R.string.base_confirm) }
        }.showSafely()
    }

    private fun showFare(currentFare: Int) {
        // Writes the amount as formatted money into the fare text; every fare event ends here.
        binding.ridingFareContainer.fareText.text = currentFare.formatMoney()
    }

    /**
     * call event
     * */
    private fun showBizReasonDialog(useCode: String?) {
        val bizBinding = WheelDialogBizReasonBinding.inflate(LayoutInflater.from(this))
        // The code passed in is shown as a hint; the typed reason, trimmed, is what gets sent.
        bizBinding.bizReason.hint = useCode
        bizReasonDialog = AlertDialogBuilder(this).setView(bizBinding.root)
            .setPositiveButton(
                R.string.base_confirm
            ) {
                    dialog ->
                callViewModel.updateBizReason(bizBinding.bizReason.text.trim().toString())
                dialog.dismiss()
            }
            .setNegativeButton(R.string.base_cancel) { dialog -> dialog.dismiss() }
            .setSelfDismiss(false)
            .show()

        // The right-hand button is found by id inside the shown dialog, so this must run after
        // show(); it is enabled only while the trimmed text is not empty.
        bizBinding.bizReason.textChanging { text ->
            bizReasonDialog?.findViewById<View>(R.id.btn_dialog_right)?.isEnabled = (text.trim().isNotEmpty())
        }

        // Opens the keyboard on the reason field after 100 ms.
        bizBinding.bizReason.showKeyboardWithDelay(100)
    }

    private fun callPhone(phone: String) = makePhoneCall(phone)

    private fun showHideUserNumberDialog() {
        val binding = HideUserNumberDialogBinding.inflate(LayoutInflater.from(this))
        AlertDialogBuilder(this)
            .setView(binding.root)
            .setPositiveButton(R.string.base_confirm) {
                    dialog ->
                val dontShowCheck = binding.noShowAgain.isChecked
                callViewModel.setNoShowAgainUserNumberWarn(dontShowCheck)
                callViewModel.phoneCall()
                dialog.dismiss()
            }
            .setSelfDismiss(false)
            .show()
    }

    internal fun showCancelDialog(call: WheelCall) {
        // Confirming reports the driver and logs an analytics event; cancel, back and outside taps
        // only close the dialog.
        cancelDialog = standardDialog {
            title(R.string.wheel_report_call_cancel_question)
            message(R.string.wheel_report_call_cancel_msg)
            icon(ImageSource.IconStyle.WarningIcon)
            cancelable(true)
            negativeButton {
                text(R.string.base_cancel)
            }
            positiveButton {
                text(R.string.wheel_call_cancel_do_cancel)
                destructive(true)
                onClick {
                    callViewModel.reportDriver(call)
                    addNewTiaraEvent(
                        TiaraEvent(
                            "대리_운행중_신고하기_기사못만남_취소팝업", parameters = mapOf(
                                "type" to "cancel"
                            )
                        )
                    )
                }
            }
        }
        cancelDialog?.setOnCancelListener { it.dismiss() }
        cancelDialog?.showSafely()
    }

    internal fun showNotMeetDriverDialog(call: WheelCall) {
        // Returns early when checkDoubleTab() is true, so a repeated tap does not open a second
        // dialog.
        if (checkDoubleTab()) return

        val driverCalledAt = call.statusUpdatedAt.time
        // The elapsed time is in milliseconds and is compared with the constant as is; when it is
        // larger, the after-10-min array is used.
        val hasPassedTenMinute =
            (System.currentTimeMillis() - driverCalledAt) > AppConstants.DEFAULT_STOP_DRIVING_WITHOUT_USER_MINUTE

        val items = resources.getStringArray(
            if (hasPassedTenMinute) {
                R.array.wheel_report_not_meet_driver_after_10_min
            } else {
                R.array.wheel_report_not_meet_driver_before_10_min
            }
        ).toList()

        // Rows are matched by their displayed text, so only rows whose text equals the cancel or
        // call-user string do anything.
        issueDialog = standardDialog {
            list {
                adapter(SelectionAdapter(items, false, -1) { position ->
                    when (items[position]) {
                        getString(R.string.wheel_call_cancel_do_cancel) -> showCancelDialog(call)
                        getString(R.string.wheel_call_call_user) -> callViewModel.phoneCall()
                    }
                })
                // The check-to-go-next row is only a heading: its text matches no branch above, so
                // tapping it does nothing.
            }
            positiveButton {
                text(R.string.base_cancel)
            }
        }
        issueDialog?.showSafely()
    }

    private fun showPayPasswordLimit() {
        // The success callback only logs an analytics event; the other two callbacks are null.
        PaymentDialogs.showPayPasswordLimitDialog(this, {
            addNewTiaraEvent(
                TiaraEvent("대리_운행중_결제비밀번호초과_결제경로_출금하기")
            )
        }, null, null)
    }

    private fun showPaymentView(showPaymentView: CallOptions) {
        // Any open sheet is dismissed first, so only one payment sheet shows at a time.
        paymentSetupFragment?.dismissSafely()

        // The point base amount is set only when a fare is known; otherwise the previous value
        // stays.
        callViewModel.currentFareForPoint?.let {
            paymentSetupViewModel.originAmount = it.toLong()
        }

        paymentSetupViewModel.setSupportPoint(showPaymentView.tPointEnabledStatus)

        // setByUser false means the setupState observer does not send this preset state to
        // CallViewModel; only a later confirmed choice by the user does.
        paymentSetupViewModel.updateState {
            it.copy(
                payment = showPaymentView.paymentMethod,
                paymentMethods = showPaymentView.paymentMethods,
                replacingCard = true,
                setByUser = false,
                supportCoupon = showPaymentView.supportCoupon,
                canAccountPay = showPaymentView.canAccountPay,
                accountPaymentDescription = showPaymentView.accountPaymentDescription
            )
        }

        // The new sheet is kept so that the next call can dismiss it.
        paymentSetupFragment = RidingPaymentSetupDialogFragment().apply {
            show(supportFragmentManager, "payment setup")
        }

        addNewTiaraEvent(TiaraEvent("대리_운행중_통합결제"))
    }

    private fun showPremiumFareGuide(premiumProperty: PremiumProperty) {
        val waitingInfo = premiumProperty.waiting_info ?: PremiumProperty.DEFAULT_WAITING_INFO
        val noShowPenalty = premiumProperty.noshow_penalty ?: PremiumProperty.DEFAULT_NO_SHOW_PENALTY
        val stopoverInfo = premiumProperty.stopover_info ?: PremiumProperty.DEFAULT_STOPOVER_INFO
        val cancelPenalties = premiumProperty.cancel_penalty ?: PremiumProperty.DEFAULT_CANCEL_PENALTY
        // A list with one entry takes the first step from the list and the second from the
        // defaults; an empty list takes both steps from the defaults.
        val firstCancelPenalty =
            if (cancelPenalties.isNotEmpty()) cancelPenalties[0] else PremiumProperty.DEFAULT_CANCEL_PENALTY[0]
        // fall back to the defaults when the second step is missing
        val secondCancelPenalty =
            (if (cancelPenalties.size <= 1) PremiumProperty.DEFAULT_CANCEL_PENALTY else cancelPenalties)[1]

        val dialogBinding = FareGuideBinding.inflate(LayoutInflater.from(this))
        dialogBinding.fareMessage1.text = format(
            R.string.wheel_premium_fare_guide_message_1,
            this,
            Pair("free_min", waitingInfo.free_min),
            Pair("additional_min", waitingInfo.additional_min),
            Pair("additional_fare", waitingInfo.additional_fare.formatMoney())
        )
        dialogBinding.fareMessage2.text = format(
            R.string.wheel_premium_fare_guide_message_2,
            this,
            Pair("base", stopoverInfo.default_fare.formatMoney()),
            Pair("min", stopoverInfo.min_fare.formatMoney()),
            Pair("max", stopoverInfo.max_fare.formatMoney())
        )
        dialogBinding.fareMessage3.text = format(
            R.string.wheel_premium_fare_guide_message_3,
            this,
            Pair("cancel_first_min", firstCancelPenalty.min.toString()),
            Pair("cancel_first_fare", firstCancelPenalty.fare.formatMoney()),
            Pair("cancel_second_min", secondCancelPenalty.min.toString()),
            Pair("cancel_second_fare", secondCancelPenalty.fare.formatMoney())
        )
        dialogBinding.fareMessage4.text = format(
            R.string.wheel_premium_fare_guide_message_4,
            this,
            Pair("min", noShowPenalty.min.toString()),
            Pair("fare", noShowPenalty.fare.formatMoney())
        )

        // The four formatted messages are shown in one custom dialog, with no buttons set here.
        standardDialog {
            customView(dialogBinding.root)
        }.showSafely()
    }

    private fun showToast(redId: Int) {
        ToastHelper.toast(redId)
    }

    private fun showPoliceTypes(policeTypeList: List<PoliceType>) {
        // Closes any earlier police dialog before building a new one.
        policeDialog?.dismissSafely()

        // Starts as null, so indexOf gives -1 and no row is preselected; the report button does
        // nothing until a type is picked.
        var selectedPosition: PoliceType? = null
        val dialogBinding = PoliceTypesBinding.inflate(LayoutInflater.from(this@RidingActivity))
        policeDialog = standardDialog {
            customView(dialogBinding.root)
        }

        dialogBinding.policeTypes.adapter =
            SelectionAdapter(policeTypeList, true, policeTypeList.indexOf(selectedPosition)) { index ->
                selectedPosition = policeTypeList[index]
            }
        dialogBinding.report.onClick {
            selectedPosition?.let { policeType ->
                callViewModel.getAndShow112Message(policeType)
            }
        }

        policeDialog?.showSafely()
    }

    private fun sendSms(message: String) {
        // Opens an SMS composer addressed by the sms: URI, with the message from the view model as
        // the body.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:112"))
        intent.putExtra("sms_body", message)
        startActivity(intent)
    }

    private fun showReportDialog(call: WheelCall, policeServiceOn: Boolean) {
        // Closes any earlier report dialog before building a new one.
        reportDialog?.dismissSafely()

        val items = resources.getStringArray(R.array.wheel_riding_report).toMutableList().apply {
            // The 112 row is removed by matching its text when the police service is off, so the
            // list has one row fewer.
            if (!policeServiceOn) remove(getString(R.string.wheel_report_112))
        }

        reportDialog = standardDialog {
            list {
                // Rows act by their text, not their position, so the removed row cannot shift the
                // other actions.
                adapter(SelectionAdapter(items, false, -1) { position ->
                    when (items[position]) {
                        getString(R.string.wheel_not_meet_driver) -> showNotMeetDriverDialog(call)
                        getString(R.string.wheel_report_driver) -> callViewModel.sendReportDriverEvent()
                        getString(R.string.wheel_report_112) -> callViewModel.show112(callViewModel.policeTypes)
                    }
                })
            }
        }
        reportDialog?.showSafely()
    }

    private fun showUnknownErrorToast() {
        ToastHelper.toast(R.string.wheel_error_common)
    }

    private fun goToWheelHomeWithToast() {
        ToastHelper.toast(R.string.wheel_toast_call_cancel)
        goToWheelHome()
    }

    private fun handleChangeCardError(e: GatewayException) {
        // Two known codes map to specific messages; the password-limit code shows its own dialog
        // and returns; any other code falls back to the common error message.
        val errorMsg: String? =
            when (e.code) {
                // 카드 결제 에러
                4061 -> getString(R.string.wheel_error_card_unavailable)
                4080 -> getString(R.string.base_pay_error_timeout)
                // 비밀 번호 초과
                4231 -> {
                    showPayPasswordLimit()
                    return
                }
                // 공통 에러
                else -> null
            }
        showErrorMessage(errorMsg ?: getString(R.string.wheel_error_common))
    }

    private fun showErrorMessage(errorMsg: String?) {
        errorMsg ?: return

        standardDialog {
            message(errorMsg)
            positiveButton { text(R.string.base_confirm) }
        }.showSafely()
    }

    /**
     * With a null call, both parts stay "-". Otherwise the time comes from statusUpdatedAt in the
     * default time zone on a 24-hour clock, so 21:05 gives hour "21" and minute "05".
     */
    private fun formatRideTime(call: WheelCall?): CharSequence {
        var hour = "-"
        var minute = "-"
        if (call != null) {
            val rideTime = call.statusUpdatedAt
            hour = SimpleDateFormat("HH", Locale.getDefault()).format(rideTime)
            minute = SimpleDateFormat("mm", Locale.getDefault()).format(rideTime)
        }

        return format(R.string.wheel_format_time, this, Pair("hour", hour), Pair("minute", minute))
    }

    private fun buildSafeMessage(): String {
        // Reads the call held by CallViewModel, not currentCall.
        val call = callViewModel.call
        val routeMessage = format(
            R.string.wheel_safe_message_1, this, Pair("start", call.origin.name),
            Pair(
                "destination",
                call.destination.name
            )
        )
        val rideTimeMessage = format(R.string.wheel_safe_message_2, this, Pair("time", formatRideTime(call)))
        val estimatedTimeMessage = format(
            R.string.wheel_safe_message_3,
            this,
            Pair("time", (call.estimatedInfo?.time ?: 0).toDurationStringForHoursMin(this))
        )
        // A directly typed destination drops the estimated-time paragraph and ends with a single
        // newline; otherwise three paragraphs are joined by blank lines.
        return if (call.destination.isDirectInput) {
            "$routeMessage\n\n$rideTimeMessage\n"
        } else {
            "$routeMessage\n\n$rideTimeMessage\n\n$estimatedTimeMessage"
        }
    }

    private fun showGuideTooltip(readGuideHomeToolTip: Boolean) {
        // Visible only while the preference says the tooltip has not been read.
        binding.driverGuidehomeTooltip.root.isVisible = !readGuideHomeToolTip
        // The close button is looked up across the whole activity; tapping it hides the tooltip
        // and stores it as read through the view model.
        findViewById<ImageView>(R.id.img_base_guidehome_close)?.setOnClickListener {
            binding.driverGuidehomeTooltip.root.isVisible = false
            callViewModel.setReadGuideHomeToolTip(true)
        }
    }

    private fun setupToolbar(call: WheelCall) {
        binding.toolbar.apply {
            // The business-reason item is shown only for business calls.
            inflateMenu(R.menu.wheel_menu_riding)
            menu.findItem(R.id.biz_reason).isVisible = call.isBizCall()
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    // The view model is asked only when checkDoubleTab() is false; the negated
                    // value is discarded, because the listener always returns true below.
                    R.id.report -> !checkDoubleTab().also { if (!it) callViewModel.getAndShowReport() }
                    R.id.biz_reason -> !checkDoubleTab().also { if (!it) callViewModel.getAndShowBizReason() }
                    else -> {
                        // Nothing
                    }
                }
                return@setOnMenuItemClickListener true
            }

            // Sends a home click event, then performs normal back handling.
            setNavigationOnClickListener {
                callViewModel.sendClickHomeEvent()
                onBackPressed()
            }
        }
    }

    /**
     * Opens the home screen; with isAdditional true it is marked as a follow-up for an additional
     * call and this screen is not finished.
     */
    private fun goToWheelHome2(isBiz: Boolean, isAdditional: Boolean) {
        startActivity(
            getWheelHomeIntent(
                isBiz = isBiz,
                transitionBy = if (isAdditional) ReserveFollowUpType.ADDITIONAL else null
            )
        )
        if (!isAdditional) {
            finish()
        }
    }

    companion object {
        const val POSITION_CALL_DRIVER = 0
        const val POSITION_CANCEL_CALL = 1
        const val POSITION_POLICE = 2
        const val POSITION_CS = 1
        const val POSITION_NOT_MEET_DRIVER = 0

        /**
         * The call, which may be null, is put in a nested bundle under KEY_CALL, and that bundle
         * goes into the intent under KEY_BUNDLE.
         */
        fun newIntent(context: Context, call: WheelCall?): Intent {
            val intent = Intent(context, RidingActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(WheelBaseActivity.KEY_CALL, call)
            intent.putExtra(WheelBaseActivity.KEY_BUNDLE, bundle)
            return intent
        }
    }

    /** Keeps [disposable] until the screen is destroyed. */
    private fun bind(disposable: Disposable) {
        disposable.bind()
    }

    private fun initFenvoVo() {
        // Sets up the ad controller with the client that the config holds for the riding service
        // key.
        fenvoVoManager.initFenvoVo(
            this@RidingActivity, fenvoVoConfig.fenvoVoAdClient.getValue(ServiceKey.WHEEL_RIDING)
        )
    }

    private fun ConstraintLayout.loadFenvoVo() {
        // Requests one ad into this container. On success the container is shown, an analytics
        // event is logged and a scene transition runs. On error the container is hidden and the
        // code logged, unless the activity is already destroyed, in which case nothing is done.
        fenvoVoManager.loadFenvoVoMediaView(count = 1, viewGroup = this, success = {
            binding.wheelRidingContainerAd.visible()
            addNewTiaraEvent(TiaraEvent("대리_운행중_비즈보드배너노출", customProps = mapOf("product" to AppConstants.PRODUCT_NAME)))
            TransitionManager.go(Scene(binding.wheelRidingContainerAd))
        }, error = { errorCode ->
            if (this@RidingActivity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return@loadFenvoVoMediaView
            }
            Timber.w("[Wheel] Riding fenvovo load Error code : $errorCode")
            binding.wheelRidingContainerAd.gone()
        }, fenvoVoClickListener = {
        })
    }
}
