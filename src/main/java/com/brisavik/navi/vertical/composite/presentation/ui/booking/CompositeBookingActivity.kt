package com.brisavik.navi.vertical.composite.presentation.ui.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import booking.ui.CompositeBookingRoute
import booking.ui.LoadingWaitElectroBookingStop

import com.brisavik.navi.vertical.common.dialog.VerticalListDialog
import com.brisavik.navi.vertical.composite.R
import com.brisavik.navi.vertical.composite.presentation.base.CompositeBaseActivity
import com.brisavik.navi.vertical.composite.presentation.ui.parking.CompositeParkingScanActivity

import events.EventBus
import parking.booking.analytics.BookingTracker
import ui.dialog.DialogUtil
import app.parking.ParkingPick
import app.parking.ParkingPick.DiscountPolicy
import parking2.ParkingLotInfoDialogData
import parking2.ParkingLotInfoDialogData.DialogButtonType
import parking2.ParkingPassRegisterRequest
import parking.recommend.ParkingPassRegisterRecommendCopy
import app.di6.NaviIcons
import app.resources7.DrawableRes
import app.constants.CallConstants
import app.location7.Wgs84
import app.vertical.Vertical
import app.vertical3.VerticalCode
import app.purchase.Destination
import nav.destination.NavDestination
import app.composite.CompositeFacade
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import app.logging.AppLogger
import app.payment6.PaymentResult
import app.navi.text.applyBold
import app.navi.text.formatCustom
import app.navi.text.formatDurationWithUnit

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import kotlin.time.Duration

import org.koin.androidx.viewmodel.ext.android.viewModel

class CompositeBookingActivity : CompositeBaseActivity(), KoinProvider {
    override val viewModel: BookingViewModel by viewModel()
    /**
     * The launcher is registered during field initialisation. registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val pinResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handlePinResult(result)
        }

    // Set while the review web page is open so the booking is refreshed on return
    private var reviewWebOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing product code or booking id becomes an empty string. A missing ref stays null
        // because newIntent adds it only when non-null.
        val productCode = intent.getStringExtra(INTENT_KEY_PRODUCT_CODE).orEmpty()
        val bookingId = intent.getStringExtra(INTENT_KEY_BOOKING_ID).orEmpty()
        val bookingRef = intent.getStringExtra(INTENT_KEY_BOOKING_REF)

        // initUI and both observers are set up before initData. This keeps the content and
        // collectors in place before the view model starts loading. Action events are still
        // collected only once the activity reaches STARTED.
        initUI()
        observeActionEvents()
        observeUiEvents()
        viewModel.initData(productCode, bookingId, bookingRef)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tracker data is kept for as long as this screen lives and is cleared when it is
        // destroyed.
        BookingTracker.clearData()
    }

    /**
     * setIntent is not called here, so getIntent keeps returning the original launch intent.
     * checkPageFinish still reads the page-finish flag from that first intent, and only the
     * booking is refreshed.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        viewModel.refreshBooking()
    }

    override fun onPause() {
        super.onPause()

        // The connection is held only while this screen is in the foreground. onResume reconnects
        // it and enables the screen again.
        AppRuntime.delegate.connection.disconnect()
        viewModel.setScreenEnable(false)
    }

    override fun onResume() {
        super.onResume()

        AppRuntime.delegate.connection.connect()
        viewModel.setScreenEnable(true)

        // reviewWebOpened is set by openReviewWeb before the web view opens. The first resume
        // after that forces a review refresh. The flag is then cleared so later resumes do not
        // refresh again.
        if (reviewWebOpened) {
            viewModel.refreshBooking(forceRefresh = true, isVerticalPush = false, isReview = true)
            reviewWebOpened = false
        }
    }

    private fun observeActionEvents() {
        lifecycle.coroutineScope.launch {
            // Action events are collected only while the activity is at least STARTED. Collection
            // is cancelled on stop and restarted on start, so dialogs and navigation never run
            // while the screen is stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionEvent.collect {
                    when (it) {
                        is BookingActionEvent.StartPolling -> startPolling(it.delayTime, it.period, it.clearBooking, it.forceRefresh)
                        BookingActionEvent.StopPolling -> stopPolling()
                        BookingActionEvent.MoveToMainScreen -> moveToMainScreen()
                        is BookingActionEvent.OnClickMore -> showMoreMenu(it.verticalCode, it.cancelAvail)
                        is BookingActionEvent.NavigateToUnpaid -> redirectToUnpaid(
                            verticalCode = it.verticalCode,
                            unpaidId = it.unpaidId,
                            bookingId = it.bookingId
                        )

                        BookingActionEvent.CheckPageFinish -> checkPageFinish()

                        is BookingActionEvent.MoveToVerticalMain -> moveToVerticalMain(it.vertical)
                        is BookingActionEvent.MoveToPoiDetail -> moveToPoiDetail(it.placeId, it.verticalCode)
                        BookingActionEvent.ShowQrScreen -> showQrScreen()
                        is BookingActionEvent.CallToNumber -> callNumber(it.number)

                        is BookingActionEvent.OnReserveAgent -> onReserveAgent(it.wgs84)
                        is BookingActionEvent.OnCallAgent -> onCallAgent(it.wgs84)
                        is BookingActionEvent.ShowParkingInfoPopup -> showParkingInfoPopup(it.parkingInfoPopupData, it.parkingPick)
                        is BookingActionEvent.StartNavi -> startNavi(it.placeId, it.title, it.address, it.wgs84)
                        BookingActionEvent.ShowDefaultApiError -> showApiError(true)
                        BookingActionEvent.ShowDefaultApiErrorNoFinish -> showApiError(false)
                        is BookingActionEvent.CancelParkingPickPaymentFailPopup -> showCancelParkingPickFailPopup(it.paymentId)
                        BookingActionEvent.ShowCancelParkingPickDialog -> showCancelParkingPickReasons()
                        BookingActionEvent.ShowCancelParkingPickSuccessPopup -> showCancelParkingPickSuccessPopup()
                        is BookingActionEvent.ShowCheckExitInfoPopup -> showCheckExitInfoPopup(it.dongCount, it.elapsedTime)
                        is BookingActionEvent.OnParkingPickBlockExit -> onParkingPickBlockExit(it.isRegistered)
                        is BookingActionEvent.ShowParkingPassRegisterPopup -> showParkingPassRegisterPopup(it.request, it.copy)
                        BookingActionEvent.ShowCancelFailPopup -> showCancelFailPopup()
                        BookingActionEvent.MoveToCs -> moveToCs()
                        BookingActionEvent.ShowStopChargingPopup -> showStopChargingPopup()
                        is BookingActionEvent.ShowDiscountPolicyPopup -> showDiscountPolicyPopup(it.title, it.discountPolicy)
                        BookingActionEvent.ShowChangePaymentMethodDialog -> showChangePaymentMethod()
                        is BookingActionEvent.ShowSelectPaymentFailPopup -> showSelectPaymentFailPopup(it.title, it.description)
                        BookingActionEvent.ShowSelectPaymentSuccessPopup -> showSelectPaymentSuccessPopup()
                        is BookingActionEvent.RechargeElectro -> rechargeElectro(it.amount)

                        BookingActionEvent.ClosePageFinishAction -> finish()
                        is BookingActionEvent.OpenScan -> openParkingScan(it.bookingId)
                        is BookingActionEvent.OpenElectroReportQr -> showElectroQrAndFinish()
                        is BookingActionEvent.ShowCancelReasons -> showCancelReasons(it.verticalCode)
                        is BookingActionEvent.OpenReviewWeb -> openReviewWeb(it.useRcptNo)
                    }
                }
            }
        }
    }

    private fun observeUiEvents() {
        // EventBus events are collected for the whole CREATED lifetime, including while stopped.
        // This is unlike action events, which are collected only while STARTED. Null events are
        // filtered out before the when.
        lifecycleScope.launchWhenCreated {
            EventBus
                .listen()
                .filterNotNull()
                .collect { e ->
                    when (e) {
                        is BookingStateUpdateEvent -> {
                            // A booking state update calls setComposeContent again, which replaces
                            // the whole composed screen.
                            initUI()
                        }

                        is BookingLoading -> {
                            // A loading event without a type shows the generic progress.
                            // CLOSE_BOOKING shows the close-booking message instead.
                            if (e.isLoading) {
                                e.type?.let { type ->
                                    when (type) {
                                        BookingLoadingType.CLOSE_BOOKING -> showProgress(getString(R.string.navi_vertical_composite_booking_loading_close_booking))
                                    }
                                } ?: run {
                                    showProgress()
                                }
                            } else {
                                hideProgress()
                            }
                        }

                        is ElectroBookingStopLoading -> {}

                        is ExitTimeUpdateEvent -> {}
                        is CancelBooking -> viewModel.cancelBooking(e.cancelReason)
                        is StartCompositeBooking -> viewModel.onStartCompositeBooking()
                    }
                }
        }
    }

    private fun initUI() {
        setComposeContent {
            CompositeBookingRoute(
                viewModel = viewModel,
                onFinish = this::finish,
                onClickMore = {
                    viewModel.onClickMore()
                },
                onClickBanner = { verticalCode ->
                    moveToVerticalMain(verticalCode)
                },
                onCallToNumber = { verticalCode ->
                    callNumber(verticalCode)
                },
                onClickPlace = { placeAddress ->
                    startNavi(
                        placeId = placeAddress.placeId,
                        title = placeAddress.title,
                        address = placeAddress.address.orEmpty(),
                        wgs84 = placeAddress.wgs84
                    )
                },
                onClickChangePayment = { discountPolicy ->
                    if (discountPolicy == null) {
                        // Without a discount policy the payment method picker opens. With one,
                        // only the policy popup is shown.
                        showChangePaymentMethod()
                    } else {
                        showDiscountPolicyPopup(
                            title = getString(R.string.navi_vertical_composite_booking_discount_popup_title),
                            discountPolicy = discountPolicy,
                        )
                    }
                },
                onNavigateToQrScan = {
                    viewModel.onClickOpenQrScreen()
                }
            )

            observeState()
        }
    }

    @Composable
    private fun observeState() {
        // The wait overlay starts hidden because the initial value is false. It is composed over
        // the route only while the view model reports the electro stop wait.
        val electroBookingStopLoading = viewModel.progressWaitElectroBookingStop.observeAsState(false).value

        if (electroBookingStopLoading) {
            LoadingWaitElectroBookingStop()
        }
    }

    override fun moveToMainScreen() {
        AppRuntime.delegate.screen.moveMainActivityNaviScreen(this)
    }

    private fun redirectToUnpaid(verticalCode: String, unpaidId: Long?, bookingId: String) {
        AppLogger.w("redirectToUnpaid verticalCode:$verticalCode unpaidId:$unpaidId, bookingId:$bookingId")
        // Success leaves this screen as is. Cancel reopens the detail page for this booking with
        // no unpaid id. Fail, Error and Exception go to the main screen, and any other result is
        // ignored.
        redirectToUnPaidScreen(verticalCode, unpaidId, onResult = { resultCode ->
            when (resultCode) {
                PaymentResult.Success -> {}
                PaymentResult.Cancel -> {
                    redirectToDetailPage(verticalCode, null, bookingId)
                }
                PaymentResult.Fail, PaymentResult.Error, PaymentResult.Exception -> moveToMainScreen()
                else -> Unit
            }
        })
    }

    private fun checkPageFinish() {
        // When the launcher asked for no follow-up action, the page only closes, without looking
        // at the booking state.
        val needPageFinishNoAction = intent.getBooleanExtra(INTENT_KEY_PAGE_FINISH_NO_ACTION, false)

        if (needPageFinishNoAction) {
            finish()
            return
        }

        val bookingState = viewModel.bookingState.value
        // bookingState is invoked to get the booking. If there is no booking yet, the fallback is
        // the main screen.
        val booking = bookingState() ?: run {
            moveToMainScreen()
            return
        }
        val detail = booking.detail

        val verticalCode = detail.bookingDefaultInfo.verticalCode
        // Only the first vertical detail decides the target. A completed first detail opens that
        // vertical's main screen. A missing or not-completed one opens the main screen.
        val bookingStateInfo = detail.bookingDetailInfo.verticalDetailInfos.firstOrNull() ?: run {
            moveToMainScreen()
            return
        }

        when {
            bookingStateInfo.isCompleted() -> {
                moveToVerticalMain(verticalCode)
            }

            else -> {
                moveToMainScreen()
            }
        }
    }

    private fun moveToVerticalMain(verticalCode: VerticalCode) {
        when (verticalCode) {
            // Valet opens the main navi screen first and only then the valet main screen. The
            // other verticals do not open the main screen.
            VerticalCode.VALET -> {
                moveToMainScreen()
                CompositeFacade.delegate.moveToValetMainScreen(this)
            }

            VerticalCode.CAR_ELECTRO -> {
                CompositeFacade.delegate.moveToElectroMainScreen(this)
            }

            else -> {
                // The parking main screen is opened inside a coroutine, so the tracking call below
                // it can run before that call completes.
                lifecycleScope.launch {
                    CompositeFacade.delegate.moveToParkingMainScreen(this@CompositeBookingActivity)
                }
            }
        }

        BookingTracker.sendClickMoveVerticalMain()
    }

    private fun moveToPoiDetail(placeId: String, verticalCode: VerticalCode) {
        // An unknown vertical code returns silently, and no click is tracked.
        val vertical = Vertical.get(verticalCode) ?: return
        val startDestination = Destination.PoiDetail(
            id = placeId,
            vertical = vertical,
            null,
            controlType = NavDestination.ControlType.InUseDestination
        )
        CompositeFacade.start(this, startDestination = startDestination)
        BookingTracker.sendClickMoveToPoiDetail()
    }

    private fun showQrScreen() {
        CompositeFacade.delegate.showQRScreen(this)
    }

    private fun callNumber(number: String) {
        try {
            // The number is prefixed with the call prefix and the caller-ID restriction prefix.
            // ACTION_DIAL only fills in the dialer without placing the call. Any exception from
            // starting the dialer is dropped and nothing is shown.
            val callUri = "${CallConstants.CALL_PREFIX}${CallConstants.CALLER_ID_RESTRICTION_PREFIX}$number".toUri()
            Intent(Intent.ACTION_DIAL, callUri).also {
                startActivity(it)
            }
        } catch (exception: Exception) {
        }
    }

    private fun onReserveAgent(wgs84: Wgs84?) {
        openValetDriverLink(wgs84)
        BookingTracker.sendClickReserveAgent()
    }

    private fun onCallAgent(wgs84: Wgs84?) {
        openValetDriverLink(wgs84)
        BookingTracker.sendClickCallAgent()
    }

    private fun openValetDriverLink(wgs84: Wgs84?) {
        // The origin coordinates are added only when a location is known. Otherwise the link opens
        // the driver page without an origin.
        val uriString = if (wgs84 != null) {
            "https://app.example/launch?type=driver&origin_lat=${wgs84.latitude}&origin_lng=${wgs84.longitude}&ref=valet"
        } else {
            "https://app.example/launch?type=driver&ref=valet"
        }
        val intent = Intent(Intent.ACTION_VIEW, uriString.toUri())
        startActivity(intent)
    }

    private fun showParkingInfoPopup(data: ParkingLotInfoDialogData, parkingPick: ParkingPick?) {
        BookingTracker.sendPageViewParkingInfoPopup(data)
        val type = data.type

        // NONE_BUTTON shows a single close button. Every other type adds a positive button whose
        // tap goes back to the view model with the same data and parking pick.
        if (type == DialogButtonType.NONE_BUTTON) {
            with(DialogUtil) {
                showConfirmDialog(
                    contentView = {
                        ParkingLotDialogContent(
                            data = data,
                        )
                    },
                    leftBtnText = getString(R.string.navi_vertical_close),
                    onLeftPress = {},
                )
            }
        } else {
            val negativeButtonText = getString(R.string.navi_vertical_close)
            val positiveButtonText = when (type) {
                DialogButtonType.REGISTER_IDENTIFICATION -> getString(R.string.navi_vertical_composite_booking_parking_lot_dialog_positive_register_id)
                DialogButtonType.REQUEST_DEDUCTION -> getString(R.string.navi_vertical_composite_booking_parking_lot_dialog_positive_request_deduction)
                DialogButtonType.SCAN_QR_CODE -> getString(R.string.navi_vertical_composite_booking_parking_lot_dialog_positive_scan_qr_code)
                DialogButtonType.PAYMENT_ONSITE -> getString(R.string.navi_vertical_composite_booking_parking_lot_dialog_positive_payment_on_site)
                // NONE_BUTTON was handled in the branch above and cannot reach here. This case
                // only keeps the when exhaustive.
                DialogButtonType.NONE_BUTTON -> null
            }

            with(DialogUtil) {
                showConfirmDialog(
                    contentView = {
                        ParkingLotInfoPopupBody(
                            data = data,
                        )
                    },
                    leftBtnText = negativeButtonText,
                    rightBtnText = positiveButtonText,
                    onLeftPress = {},
                    onRightPress = {
                        viewModel.onClickParkingInfoPopup(data, parkingPick)
                    },
                )
            }
        }
    }

    private fun showApiError(needToFinish: Boolean) {
        showDefaultError(
            message = getString(R.string.navi_vertical_composite_booking_api_error),
            onConfirm = {
                if (needToFinish) {
                    // Only the finishing variant closes the screen on confirm. The other variant
                    // leaves it open behind the error.
                    finish()
                }
            },
            cancelable = true,
        )
    }

    private fun startNavi(placeId: String, title: String, address: String, wgs84: Wgs84?) {
        lifecycleScope.launch {
            AppRuntime.delegate.screen.moveNaviScreen(
                context = this@CompositeBookingActivity,
                title = title,
                subTitle = address.takeIf(String::isNotEmpty),
                goBy = null,
                wgs84 = wgs84,
                preview = false,
            )
            BookingTracker.sendClickNavi()
        }
    }

    /**
     * This screen always starts polling with updateBooking set to false. The caller decides delay,
     * period, clearing and forced refresh.
     */
    private fun startPolling(delayTime: Duration, period: Int, clearBooking: Boolean, forceRefresh: Boolean) {
        viewModel.startPolling(
            delayTime = delayTime,
            period = period,
            clearBooking = clearBooking,
            forceRefresh = forceRefresh,
            updateBooking = false,
        )
    }

    private fun stopPolling() {
        viewModel.stopPolling()
    }

    private fun openReviewWeb(useRcptNo: Long) {
        // The review URL is the base review address followed by the receipt number. The flag is
        // set before the web view opens so the booking refreshes on return.
        val reviewUrl = "${CallConstants.REVIEW_URL}$useRcptNo"
        reviewWebOpened = true
        AppRuntime.delegate.screen.showCarOwnerWebView(this@CompositeBookingActivity, reviewUrl)
        BookingTracker.sendClickWriteReview()
    }

    private fun showChangePaymentMethod() {
        lifecycleScope.launch {
            val bookingState = viewModel.bookingState.value

            // No booking or no price means no payment popup opens and nothing is tracked. The
            // amount passed on is the original amount, not a discounted one.
            val amount = bookingState()?.price?.originalAmount ?: return@launch

            AppRuntime.delegate.payment.showPaymentPopupV2(
                activity = this@CompositeBookingActivity,
                amount = amount,
                isVirtualBooking = true,
                screenType = BookingViewModel.bookingPaymentScreenType,
                activityResultHandler = { intent -> pinResultLauncher.launch(intent) },
                onPaymentMethodChanged = viewModel::changePaymentMethod,
            )
            BookingTracker.sendClickChangePaymentMethod()
        }
    }

    companion object {
        internal const val INTENT_KEY_PRODUCT_CODE = "productCode"
        internal const val INTENT_KEY_BOOKING_ID = "bookingId"
        internal const val INTENT_KEY_BOOKING_REF = "key_booking_ref"
        internal const val INTENT_KEY_PAGE_FINISH_NO_ACTION = "isPageFinishNoAction"

        var currBookingId: String? = null

        fun newIntent(
            context: Context,
            productCode: String,
            bookingId: String,
            ref: String?,
            isPageFinishNoAction: Boolean = false,
        ): Intent {
            return Intent(context, CompositeBookingActivity::class.java).apply {
                putExtra(INTENT_KEY_PRODUCT_CODE, productCode)
                putExtra(INTENT_KEY_BOOKING_ID, bookingId)

                // The ref extra is added only when a ref is given, so onCreate reads null for an
                // absent ref.
                ref?.run {
                    putExtra(INTENT_KEY_BOOKING_REF, this)
                }
                putExtra(INTENT_KEY_PAGE_FINISH_NO_ACTION, isPageFinishNoAction)

                // This runs while the intent is being built, not when the activity starts.
                // currBookingId therefore holds the booking id of the last intent created through
                // newIntent, even if that intent was never launched.
                currBookingId = bookingId
            }
        }
    }

    private fun handlePinResult(result: ActivityResult) {
        val pinResult = AppRuntime.delegate.payment.convertPinScreenResult(result.data)
        AppLogger.w("pinResultLauncher pinResult:$pinResult")
        if (pinResult == PaymentResult.Success) {
            // A successful PIN entry is what triggers the payment method change.
            viewModel.changePaymentMethod()
        }
    }

    private fun rechargeElectro(prePayId: Int) {
        viewModel.postElectroRecharge(prePayId)
    }

    private fun openParkingScan(bookingId: String) {
        startActivity(CompositeParkingScanActivity.newIntent(this, bookingId))
        BookingTracker.sendClickScanReceipt()
    }

    private fun showElectroQrAndFinish() {
        // The QR screen is opened with home, and this booking screen then closes.
        AppRuntime.delegate.screen.showElectroQrWithHome(this)
        finish()
    }

    private fun onParkingPickBlockExit(isRegistered: Boolean) {
        viewModel.updateParkingPickBlockExit(isRegistered)
        // The tracked value is the inverse of isRegistered as text. For example, true is sent as
        // "false".
        BookingTracker.sendClickRequestParkingSale(isRegistered.not().toString())
    }

    private fun showParkingPassRegisterPopup(request: ParkingPassRegisterRequest, copy: ParkingPassRegisterRecommendCopy) {
        BookingTracker.sendPageViewParkingPassRegister()
        // The agreement checkbox state is shared with the popup content. It is read only when the
        // negative button closes the popup.
        val agreed = mutableStateOf(false)

        with(DialogUtil) {
            showConfirmDialog(
                title = null,
                contentView = {
                    ParkingPassPopupContent(
                        checked = agreed,
                        data = copy,
                    )
                },
                cancelable = true,
                onRightPress = {
                    BookingTracker.sendClickParkingPassRegister()
                    viewModel.postParkingPassRegister(request)
                },
                leftBtnText = getString(R.string.navi_vertical_composite_booking_parking_pass_dialog_negative),
                rightBtnText = getString(R.string.navi_vertical_composite_booking_parking_pass_dialog_positive),
                onLeftPress = {
                    viewModel.onCloseParkingPassRegister(agreed.value)
                }
            )
        }
    }

    private fun showCancelFailPopup() {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_common_action_cancel_popup_fail_title),
                icon = DrawableRes.navi_ic_48_warning_red,
                desc = getString(R.string.navi_vertical_composite_booking_common_action_cancel_popup_fail_desc),
                cancelable = true,
                leftBtnText = getString(R.string.navi_vertical_cs),
                rightBtnText = getString(R.string.navi_vertical_confirm),
                onLeftPress = { moveToCs() },
                onRightPress = { viewModel.refreshBooking() }
            )
        }
    }

    private fun moveToCs() {
        try {
            // If no activity handles the CS screen, the exception is logged and the click is still
            // tracked.
            AppRuntime.delegate.screen.moveCS(this)
        } catch (e: ActivityNotFoundException) {
            AppLogger.e(e)
        }
        BookingTracker.sendClickMoreContactCS()
    }

    private fun showStopChargingPopup() {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_stop_charging_popup_title),
                desc = getString(R.string.navi_vertical_composite_booking_stop_charging_popup_desc),
                cancelable = true,
                leftBtnText = getString(R.string.navi_vertical_dialog_cancel),
                rightBtnText = getString(R.string.navi_vertical_composite_booking_stop_charging_popup_title),
                icon = R.drawable.navi_ic_48_check,
                onLeftPress = {},
                onRightPress = {
                    viewModel.stopCharging()
                    BookingTracker.sendClickStopChargingYes()
                },
            )
        }
        // The stop-charging click and page view are tracked as soon as the popup is shown. The
        // separate yes event is sent only when the user confirms.
        BookingTracker.sendClickStopCharging()
        BookingTracker.sendPageViewStopCharging()
    }

    private fun showDiscountPolicyPopup(title: String, discountPolicy: DiscountPolicy) {
        with(DialogUtil) {
            showConfirmDialog(
                title = title,
                contentView = {
                    ParkingSaleInfoContent(
                        data = discountPolicy
                    )
                },
                cancelable = true,
                icon = NaviIcons.navi_ic_48_info,
                rightBtnText = getString(R.string.navi_vertical_confirm),
                onRightPress = {},
            )
        }
    }

    private fun showCancelParkingPickFailPopup(paymentId: String) {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_fail_popup_title),
                icon = NaviIcons.navi_ic_48_warning,
                desc = getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_fail_popup_desc),
                cancelable = true,
                leftBtnText = getString(R.string.navi_vertical_confirm),
                rightBtnText = getString(R.string.navi_vertical_retry),
                onLeftPress = {},
                onRightPress = {
                    viewModel.cancelParkingAppPayment(paymentId)
                }
            )
        }
    }

    private fun showCheckExitInfoPopup(dongCount: Int, elapsedTime: Int) {
        // Four texts are chosen by which counts are positive. For example, count 3 and 12 minutes
        // use desc1 with both values and bold applied. Count 3 and 0 minutes use desc2. Count 0
        // and 12 minutes use desc3. Zero or negative values for both use desc4.
        val description = when {
            dongCount > 0 && elapsedTime > 0 -> {
                val dongCountTemplate = getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_desc1)
                val minuteText = formatDurationWithUnit(elapsedTime, this)
                val dongCountMinuteText = dongCountTemplate.formatCustom("count" to dongCount, "minutes" to minuteText)
                dongCountMinuteText.applyBold(this)
            }

            dongCount > 0 -> {
                val dongCountTemplate = getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_desc2)
                dongCountTemplate.formatCustom("count" to dongCount)
            }

            elapsedTime > 0 -> {
                val minuteTemplate = getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_desc3)
                minuteTemplate.formatCustom("minutes" to formatDurationWithUnit(elapsedTime, this))
            }

            else -> {
                getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_desc4)
            }
        }.let { SpannableStringBuilder(it) }

        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_title),
                desc = description.toString(),
                cancelable = true,
                leftBtnText = getString(R.string.navi_vertical_cancel),
                rightBtnText = getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_confirm),
                icon = R.drawable.navi_ic_img_alert,
                onLeftPress = {},
                onRightPress = {
                    viewModel.requestExit()
                    BookingTracker.sendClickCheckExitInfoRequestExit()
                },
            )
        }
        // The check-exit click and page view are tracked on showing the popup. The exit request
        // event is sent only on the positive button.
        BookingTracker.sendClickCheckExitInfo()
        BookingTracker.sendPageViewCheckExitInfo()
    }

    private fun showCancelParkingPickReasons() {
        val menus: List<String> = listOf(
            getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_reason_popup_reason1),
            getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_reason_popup_reason2),
            getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_reason_popup_reason3),
        )
        VerticalListDialog.show(
            context = this,
            title = getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_reason_popup_title),
            data = menus,
            desc = null,
            icon = NaviIcons.navi_ic_48_warning,
            onDismiss = {},
            onSelectPosition = { position ->
                viewModel.cancelParkingPick(menus[position])
            }
        )
        BookingTracker.sendClickCancelParkingPick()
        BookingTracker.sendPageViewCancelParkingPick()
    }

    private fun showCancelParkingPickSuccessPopup() {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_success_popup_title),
                icon = R.drawable.navi_ic_48_check,
                desc = getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_success_popup_desc),
                cancelable = true,
                onLeftPress = {},
                leftBtnText = getString(R.string.navi_vertical_confirm),
            )
        }
    }

    private fun showSelectPaymentSuccessPopup() {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_select_payment_success_popup_title),
                icon = R.drawable.navi_ic_48_check,
                cancelable = true,
                rightBtnText = getString(R.string.navi_vertical_confirm),
                onRightPress = { viewModel.refreshBooking() },
            )
        }
    }

    private fun showSelectPaymentFailPopup(title: String?, message: String?) {
        with(DialogUtil) {
            showConfirmDialog(
                title = title ?: getString(R.string.navi_vertical_composite_booking_select_payment_fail_popup_title),
                desc = message ?: getString(R.string.navi_vertical_composite_booking_select_payment_fail_popup_desc),
                cancelable = true,
                rightBtnText = getString(R.string.navi_vertical_confirm),
                icon = DrawableRes.navi_ic_48_warning_red,
                onRightPress = {},
            )
        }
    }

    private fun showMoreMenu(verticalCode: VerticalCode, cancelAvail: Boolean) {
        val menus = mutableListOf(getString(R.string.navi_vertical_composite_booking_common_action_ask))
        if (cancelAvail) {
            menus.add(getString(R.string.navi_vertical_composite_booking_common_action_cancel))
        }
        VerticalListDialog.show(
            context = this,
            data = menus,
            desc = null,
            onDismiss = {},
        ) { pos ->
            if (pos == 0) {
                moveToCs()
            } else {
                showCancelReasons(verticalCode)
            }
        }
        BookingTracker.sendClickMore()
        BookingTracker.sendPageViewBookingMore()
    }

    private fun showCancelReasons(verticalCode: VerticalCode) {
        // Valet uses cause 2 as its middle reason and every other vertical uses cause 4. The
        // selected text itself is passed to cancelBooking.
        val menus: List<String> = when (verticalCode) {
            VerticalCode.VALET -> {
                listOf(
                    getString(R.string.navi_vertical_composite_booking_common_action_cancel_cause_1),
                    getString(R.string.navi_vertical_composite_booking_common_action_cancel_cause_2),
                    getString(R.string.navi_vertical_composite_booking_common_action_cancel_cause_3),
                )
            }

            else -> {
                listOf(
                    getString(R.string.navi_vertical_composite_booking_common_action_cancel_cause_1),
                    getString(R.string.navi_vertical_composite_booking_common_action_cancel_cause_4),
                    getString(R.string.navi_vertical_composite_booking_common_action_cancel_cause_3),
                )
            }
        }

        VerticalListDialog.show(
            context = this,
            title = getString(R.string.navi_vertical_composite_booking_common_action_cancel),
            data = menus,
            desc = null,
            onDismiss = {},
            icon = NaviIcons.navi_ic_48_info,
            onSelectPosition = { position ->
                viewModel.cancelBooking(menus[position])
            }
        )
        BookingTracker.sendPageViewBookingCancel()
        BookingTracker.sendClickMoreCancelBooking()
    }
}
