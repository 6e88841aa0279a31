/*
 * Runs the screen for a single booking. It reads the product code, booking id and optional ref
 * from the launching intent, sets the Compose route, starts two lifecycle-bound collectors and
 * only then asks BookingViewModel to load the data. The route gets small reference objects that
 * hold this activity, and they call back into its internal methods. Those methods open dialogs,
 * navigate to other screens, send BookingTracker events or hand requests to the view model. One
 * flag is shared across the lifecycle: writeReview sets reviewWebOpened, and the next onResume
 * clears it after refreshing with a forced price reload.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.typography.tDesignTypography
import app.ui4.toAnnotatedString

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
import com.kakao.taxi.R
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
import app.vertical3.Vertical2
import event.BookingRefreshEvent
import kotlinx.coroutines.flow.filterIsInstance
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
    /**
     * Resolved lazily through Koin's viewModel delegate, so the first access creates or reuses the
     * instance scoped to this activity.
     */
    public override val viewModel: BookingViewModel by viewModel()
    /**
     * Registered in a field initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires. Every result it receives goes to
     * handlePinResult.
     */
    internal val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handlePinResult(result)
        }

    // Set while the review web page is open so the booking is refreshed on return
    private var reviewWebOpened = false

    // Set when an electro review is posted from an action event
    internal var electroReviewRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing product code or booking id becomes an empty string, but the ref stays null so
        // the view model can tell it was not sent.
        val productCode = intent.getStringExtra(INTENT_KEY_PRODUCT_CODE).orEmpty()
        val bookingId = intent.getStringExtra(INTENT_KEY_BOOKING_ID).orEmpty()
        val bookingRef = intent.getStringExtra(INTENT_KEY_BOOKING_REF)

        // The UI and both collectors are set up before initData, which is the last step and starts
        // the load.
        initUI()
        observeActionEvents()
        observeUiEvents()
        viewModel.initData(productCode, bookingId, bookingRef)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tracker data is cleared each time this activity is destroyed, so events from a later
        // booking screen do not carry it over.
        BookingTracker.clearData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Only the booking already shown is refreshed. The new intent is not stored, so its extras
        // are not read here.
        viewModel.refreshBooking()
    }

    override fun onPause() {
        super.onPause()

        // Paired with the connect call in onResume, so the connection stays open only while the
        // screen is in the foreground.
        AppRuntime.delegate.connection.disconnect()
        viewModel.setScreenEnable(false)
    }

    override fun onResume() {
        super.onResume()

        AppRuntime.delegate.connection.connect()
        viewModel.setScreenEnable(true)

        // The flag is cleared right after the refresh, so only the first resume after writeReview
        // forces a price reload. Later resumes skip it.
        if (reviewWebOpened) {
            viewModel.refreshBooking(forceRefreshPrice = true)
            reviewWebOpened = false
        }
    }

    private fun observeActionEvents() {
        // repeatOnLifecycle cancels the collector each time the activity falls below STARTED and
        // runs it again when it returns, building a new ActionEventCollector each time.
        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ActionEventCollector(this@CompositeBookingActivity).invoke()
            }
        }
    }

    private fun observeUiEvents() {
        // The EventBus is collected for the activity's whole life; LifecycleAwareCollector passes a
        // booking refresh on only while the screen is at least STARTED.
        lifecycleScope.launch {
            LifecycleAwareFlow(EventBus.listen().filterIsInstance<BookingRefreshEvent>(), this@CompositeBookingActivity)
                .collect(BookingStateCollector(this@CompositeBookingActivity))
        }
    }

    private fun initUI() {
        // Each reference object wraps this activity, so a callback from the route runs the
        // matching internal method below, e.g. OnClickMoreReference leads to onClickMore.
        setComposeContent {
            CompositeBookingRoute(
                viewModel = viewModel,
                onFinish = OnFinishReference(this),
                onClickMore = OnClickMoreReference(this),
                moveToVertical = MoveToVerticalRef(this),
                callToNumber = CallToNumberRef(this),
                moveToPoiDetail = MoveToPoiDetailRef(this),
                showPaymentSelectPopup = ShowPaymentSelectPopupRef(this),
                navigateToQrScanScreen = NavigateToQrScanRef(this),
            )

            // Composed next to the route inside the same content, so the stop-charging loading
            // overlay is drawn over the booking screen while it shows.
            observeState()
        }
    }

    @Composable
    private fun observeState() {
        // observeAsState(false) reports false until the LiveData has a value, so the overlay stays
        // hidden before the first emission.
        val electroBookingStopLoading = viewModel.progressWaitElectroBookingStop.observeAsState(false).value

        if (electroBookingStopLoading) {
            LoadingWaitElectroBookingStop()
        }
    }

    override fun moveToMainScreen() {
        AppRuntime.delegate.screen.moveMainActivityNaviScreen(this)
    }

    internal fun redirectToUnpaid(verticalCode: String, unpaidId: Long?, bookingId: String) {
        // Logged at warning level with all three inputs, so the redirect can be traced in logs.
        AppLogger.w("redirectToUnpaid verticalCode:$verticalCode unpaidId:$unpaidId, bookingId:$bookingId")
        // A paid unpaid bill reopens this booking's page; otherwise the main screen opens.
        redirectToUnPaidScreen(verticalCode, unpaidId, StartCompositePageOnResult(verticalCode, bookingId, this))
    }

    /**
     * Decides where leaving the page goes, checking in this order: the intent flag closes only
     * this activity; a missing booking or a booking with no vertical detail opens the main screen;
     * a completed first detail opens that vertical's main screen; anything else opens the main
     * screen.
     */
    private fun checkPageFinish() {
        val needPageFinishNoAction = intent.getBooleanExtra(INTENT_KEY_PAGE_FINISH_NO_ACTION, false)

        if (needPageFinishNoAction) {
            finish()
            return
        }

        val bookingState = viewModel.bookingState.value
        // bookingState is invoked to get the loaded booking; null means nothing has loaded yet, so
        // the main screen opens.
        val booking = bookingState() ?: run {
            moveToMainScreen()
            return
        }
        val detail = booking.detail

        val verticalCode = detail.bookingDefaultInfo.verticalCode
        // Only the first vertical detail entry decides the target. Any later entries are ignored.
        val bookingStateInfo = detail.bookingDetailInfo.verticalDetailInfos.firstOrNull() ?: run {
            moveToMainScreen()
            return
        }

        when {
            bookingStateInfo.isCompleted() -> {
                moveToVertical(verticalCode)
            }

            else -> {
                moveToMainScreen()
            }
        }
    }

    internal fun moveToVertical(verticalCode: VerticalCode) {
        when (verticalCode) {
            // VALET opens the main screen first and then the valet main screen, so the valet
            // screen comes up on top of it.
            VerticalCode.VALET -> {
                moveToMainScreen()
                CompositeFacade.delegate.moveToValetMainScreen(this)
            }

            VerticalCode.CAR_ELECTRO -> {
                CompositeFacade.delegate.moveToElectroMainScreen(this)
            }

            else -> {
                // The parking move is started inside lifecycleScope, so it is tied to this
                // activity's lifecycle. The other two branches call the facade directly.
                lifecycleScope.launch {
                    CompositeFacade.delegate.moveToParkingMainScreen(this@CompositeBookingActivity)
                }
            }
        }

        // Sent for each vertical code, after whichever branch ran.
        BookingTracker.sendClickMoveVerticalMain()
    }

    internal fun moveToPoiDetail(placeId: String, verticalCode: VerticalCode) {
        // If Vertical2 has no place type for the code, the return leaves the whole method: no
        // screen opens and no click is tracked.
        val startDestination = Destination.PoiDetail(
            id = placeId,
            placeType = Vertical2.get(verticalCode) ?: return,
            packageId = null,
            fromPage = NavDestination.InUseDestination
        )
        CompositeFacade.start(this, startDestination)
        BookingTracker.sendClickMoveToPoiDetail()
    }

    internal fun navigateToQrScanScreen() {
        CompositeFacade.delegate.showQRScreen(this)
    }

    /**
     * The dial URI is the call prefix, then the caller-id restriction prefix, then the number.
     * ACTION_DIAL only fills in the dialer and does not place the call.
     */
    internal fun callToNumber(number: String) {
        // Any exception, such as a missing dialer app, is caught and dropped, so a failed call
        // attempt shows nothing to the user.
        try {
            val callUri = "${CallConstants.CALL_PREFIX}${CallConstants.CALLER_ID_RESTRICTION_PREFIX}$number".toUri()
            Intent(Intent.ACTION_DIAL, callUri).also {
                startActivity(it)
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Opens the same driver link as callAgent; only the tracking event differs.
     */
    internal fun reserveAgent(wgs84: Wgs84?) {
        openValetDriverLink(wgs84)
        BookingTracker.sendClickReserveAgent()
    }

    internal fun callAgent(wgs84: Wgs84?) {
        openValetDriverLink(wgs84)
        BookingTracker.sendClickCallAgent()
    }

    /**
     * With a location, the link carries it as origin latitude and longitude. Without one, the
     * origin parameters are left out and only the type and ref remain.
     */
    private fun openValetDriverLink(wgs84: Wgs84?) {
        val uriString = if (wgs84 != null) {
            "https://app.example/launch?type=driver&origin_lat=${wgs84.latitude}&origin_lng=${wgs84.longitude}&ref=valet"
        } else {
            "https://app.example/launch?type=driver&ref=valet"
        }
        val intent = Intent(Intent.ACTION_VIEW, uriString.toUri())
        startActivity(intent)
    }

    internal fun showParkingLotInfoPopup(data: ParkingLotInfoDialogData, parkingPick: ParkingPick) {
        BookingTracker.sendPageViewParkingInfoPopup(data)
        val type = data.type

        // NONE_BUTTON gets a dialog with only the close button. Every other type also gets a
        // positive button whose label depends on the type.
        if (type == DialogButtonType.NONE_BUTTON) {
            with(DialogUtil) {
                showConfirmDialog(
                    content = {
                        ParkingLotDialogContent(
                            data = data,
                        )()
                    },
                    cancelBtnString = getString(R.string.navi_vertical_close),
                    negativeListener = {},
                )
            }
        } else {
            val negativeButtonText = getString(R.string.navi_vertical_close)
            // This when has no else, so its arms cover every DialogButtonType. The NONE_BUTTON arm
            // cannot be reached from this branch.
            val positiveButtonText = when (type) {
                DialogButtonType.REGISTER_IDENTIFICATION -> getString(R.string.navi_vertical_composite_booking_parking_lot_dialog_positive_register_id)
                DialogButtonType.REQUEST_DEDUCTION -> getString(R.string.navi_vertical_composite_booking_parking_lot_dialog_positive_request_deduction)
                DialogButtonType.SCAN_QR_CODE -> getString(R.string.navi_vertical_composite_booking_parking_lot_dialog_positive_scan_qr_code)
                DialogButtonType.PAYMENT_ONSITE -> getString(R.string.navi_vertical_composite_booking_parking_lot_dialog_positive_payment_on_site)
                DialogButtonType.NONE_BUTTON -> null
            }

            with(DialogUtil) {
                // The positive button hands the dialog data and parking pick to
                // ParkingInfoPopupClickHandler, which acts on the chosen type.
                showConfirmDialog(
                    content = {
                        ParkingLotInfoPopupBody(
                            data = data,
                        )()
                    },
                    cancelBtnString = negativeButtonText,
                    okBtnString = positiveButtonText,
                    negativeListener = {},
                    positiveListener = {
                        ParkingInfoPopupClickHandler(data, this@CompositeBookingActivity, parkingPick).invoke(true)
                    },
                )
            }
        }
    }

    /**
     * The error dialog can be dismissed; the positive action closes the page only when
     * needToFinish is true.
     */
    internal fun handleBookingApiError(needToFinish: Boolean) {
        showDefaultError(
            title = getString(R.string.navi_vertical_composite_booking_api_error),
            onPositive = {
                if (needToFinish) {
                    finish()
                }
            },
            isCancelable = true,
        )
    }

    internal fun startNavi(placeId: String?, title: String, address: String, wgs84: Wgs84) {
        // Runs StartNaviAction in lifecycleScope with the destination's coordinates, title and
        // address.
        lifecycleScope.launch {
            StartNaviAction(wgs84, this@CompositeBookingActivity, title, address).invoke()
        }
    }

    /**
     * The bell never rings on the first poll from this screen. The caller decides the interval,
     * count, first fetch and loading.
     */
    internal fun startPolling(duration: Duration, count: Int, needFetchFirst: Boolean, needLoading: Boolean) {
        viewModel.startPolling(
            duration = duration,
            count = count,
            needFetchFirst = needFetchFirst,
            needLoading = needLoading,
            ringTheBellFirst = false,
        )
    }

    internal fun onStopPolling() {
        viewModel.stopPolling()
    }

    internal fun writeReview(useRcptNo: Long) {
        // The receipt number is appended straight to the review URL base, e.g. a base ending in
        // "=" and 123 gives "...=123".
        val reviewUrl = "${CallConstants.REVIEW_URL}$useRcptNo"
        // Set before the web view opens, so the onResume that follows on return sees the flag and
        // refreshes the booking.
        reviewWebOpened = true
        AppRuntime.delegate.screen.showCarOwnerWebView(this@CompositeBookingActivity, reviewUrl)
        BookingTracker.sendClickWriteReview()
    }

    internal fun showPaymentSelectPopup() {
        lifecycleScope.launch {
            val bookingState = viewModel.bookingState.value

            // If no booking is loaded or it has no price, the coroutine ends: no popup opens and
            // no click is tracked.
            val amount = bookingState()?.price?.originalAmount ?: return@launch

            // The payment popup gets the original amount as a Long, asks for a PIN check and uses
            // the view model's screen type. ActivityResultHandler receives the success callback,
            // and the view model supplies coupons.
            AppRuntime.delegate.payment.showPaymentPopupV2(
                context = this@CompositeBookingActivity,
                originPrice = amount.toLong(),
                needPinCheck = true,
                screenType = BookingViewModel.bookingPaymentScreenType,
                onSuccess = ActivityResultHandler(this@CompositeBookingActivity),
                onFetchCoupons = CouponFetcherReference(viewModel),
            )
            BookingTracker.sendClickChangePaymentMethod()
        }
    }

    companion object {
        internal const val INTENT_KEY_PRODUCT_CODE = "productCode"
        internal const val INTENT_KEY_BOOKING_ID = "bookingId"
        internal const val INTENT_KEY_BOOKING_REF = "key_booking_ref"
        internal const val INTENT_KEY_PAGE_FINISH_NO_ACTION = "isPageFinishNoAction"

        /**
         * Set whenever newIntent builds an intent, even if that intent is never started. It lives
         * in the companion, so it outlasts any one activity.
         */
        var currBookingId: String? = null

        fun newIntent(
            context: Context,
            productCode: String,
            bookingId: String,
            ref: String?,
            isPageFinishNoAction: Boolean = false,
        ): Intent {
            // The ref extra is put only when non-null, so onCreate reads it back as null. The
            // page-finish flag is always written, defaulting to false.
            return Intent(context, CompositeBookingActivity::class.java).apply {
                putExtra(INTENT_KEY_PRODUCT_CODE, productCode)
                putExtra(INTENT_KEY_BOOKING_ID, bookingId)

                ref?.run {
                    putExtra(INTENT_KEY_BOOKING_REF, this)
                }
                putExtra(INTENT_KEY_PAGE_FINISH_NO_ACTION, isPageFinishNoAction)

                currBookingId = bookingId
            }
        }
    }

    /**
     * Runs for every result from resultLauncher. The result data is converted by the payment
     * delegate and logged, and only PaymentResult.Success changes the payment method. Other
     * results change nothing.
     */
    private fun handlePinResult(result: ActivityResult) {
        val pinResult = AppRuntime.delegate.payment.convertPinScreenResult(result.data)
        AppLogger.w("pinResultLauncher pinResult:$pinResult")
        if (pinResult == PaymentResult.Success) {
            viewModel.changePaymentMethod()
        }
    }

    internal fun electroRecharge(prePayId: Int) {
        viewModel.postElectroRecharge(prePayId)
    }

    internal fun scanReceipt(bookingId: String) {
        // Opens the receipt scan screen for the given booking on top of this one.
        startActivity(CompositeParkingScanActivity.newIntent(this, bookingId))
        BookingTracker.sendClickScanReceipt()
    }

    // The back button: the page-finish rule of checkPageFinish
    internal fun onFinish() = checkPageFinish()

    /**
     * Any fallback goes straight to the main screen, with no page-finish checks.
     */
    internal fun handleFallback() = moveToMainScreen()

    internal fun reVerifyBriteRio() {
        AppRuntime.delegate.screen.showBriteRioScreen(context = this)
    }

    /**
     * This activity is finished after the electro QR screen opens, so going back from the QR
     * screen does not return here.
     */
    internal fun reQRScan() {
        AppRuntime.delegate.screen.showElectroQrWithHome(this)
        finish()
    }

    internal fun updateParkingPickBlockExit(isRegistered: Boolean) {
        viewModel.updateParkingPickBlockExit(isRegistered)
        // The tracker gets the negation as text, e.g. isRegistered true sends "false".
        BookingTracker.sendClickRequestParkingSale(isRegistered.not().toString())
    }

    internal fun showParkingPassRegisterPopup(request: ParkingPassRegisterRequest, copy: ParkingPassRegisterRecommendCopy?) {
        BookingTracker.sendPageViewParkingPassRegister()
        // One state per popup, shared by the checkbox content and the dismiss handler. The
        // positive button posts the request without reading it.
        val agreed = mutableStateOf(false)

        with(DialogUtil) {
            showConfirmDialog(
                title = null,
                content = {
                    copy?.let {
                        ParkingPassPopupContent(
                            checked = agreed,
                            recommendCopy = it,
                        )
                    }
                },
                cancelable = true,
                positiveListener = {
                    BookingTracker.sendClickParkingPassRegister()
                    viewModel.postParkingPassRegister(request)
                },
                cancelBtnString = getString(R.string.navi_vertical_composite_booking_parking_pass_dialog_negative),
                okBtnString = getString(R.string.navi_vertical_composite_booking_parking_pass_dialog_positive),
                negativeListener = {
                    ParkingPassPopupDismissHandler(agreed, this@CompositeBookingActivity).invoke(true)
                }
            )
        }
    }

    /**
     * The negative button opens customer support and the positive button refreshes the booking.
     */
    internal fun onCancelBookingFail() {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_common_action_cancel_popup_fail_title),
                iconRes = DrawableRes.navi_ic_48_warning_red,
                msg = getString(R.string.navi_vertical_composite_booking_common_action_cancel_popup_fail_desc),
                cancelable = true,
                cancelBtnString = getString(R.string.navi_vertical_cs),
                okBtnString = getString(R.string.navi_vertical_confirm),
                negativeListener = { moveToCs() },
                positiveListener = { viewModel.refreshBooking() }
            )
        }
    }

    /**
     * A missing support screen is logged, not thrown, and the click is tracked whether or not the
     * screen opened.
     */
    private fun moveToCs() {
        try {
            AppRuntime.delegate.screen.moveCS(this)
        } catch (e: ActivityNotFoundException) {
            AppLogger.e(e)
        }
        BookingTracker.sendClickMoreContactCS()
    }

    /**
     * The page-view and click events below are sent as soon as the dialog is shown. The stop call
     * and its yes event happen only if the user confirms.
     */
    internal fun stopCharging() {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_stop_charging_popup_title),
                msg = getString(R.string.navi_vertical_composite_booking_stop_charging_popup_desc),
                cancelable = true,
                cancelBtnString = getString(R.string.navi_vertical_dialog_cancel),
                okBtnString = getString(R.string.navi_vertical_composite_booking_stop_charging_popup_title),
                iconRes = R.drawable.navi_ic_48_check,
                negativeListener = {},
                positiveListener = {
                    viewModel.stopCharging()
                    BookingTracker.sendClickStopChargingYes()
                },
            )
        }
        BookingTracker.sendClickStopCharging()
        BookingTracker.sendPageViewStopCharging()
    }

    /**
     * The dialog has only a confirm button, which does nothing but close it.
     */
    internal fun showDiscountPolicy(title: String, discountPolicy: DiscountPolicy) {
        with(DialogUtil) {
            showConfirmDialog(
                title = title,
                content = {
                    ParkingSaleInfoContent(
                        discountPolicy = discountPolicy
                    )
                },
                cancelable = true,
                iconRes = NaviIcons.navi_ic_48_info,
                okBtnString = getString(R.string.navi_vertical_confirm),
                positiveListener = {},
            )
        }
    }

    /**
     * Retry sends the cancel again with the same payment id; the confirm button just closes the
     * dialog.
     */
    internal fun onCancelParkingAppPaymentFail(paymentId: String) {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_fail_popup_title),
                iconRes = NaviIcons.navi_ic_48_warning,
                msg = getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_fail_popup_desc),
                cancelable = true,
                cancelBtnString = getString(R.string.navi_vertical_confirm),
                okBtnString = getString(R.string.navi_vertical_retry),
                negativeListener = {},
                positiveListener = {
                    viewModel.cancelParkingAppPayment(paymentId)
                }
            )
        }
    }

    /**
     * Picks one of four texts. Count 3 with time 15 fills both values and applies bold. Count 3
     * with time 0 fills only the count. Count 0 with time 15 fills only the time. Zero or negative
     * values for both give the fixed text. Only the first case is bolded.
     */
    internal fun checkExitInfo(dongCount: Int, elapsedTime: Int) {
        val description = when {
            dongCount > 0 && elapsedTime > 0 -> {
                val dongCountTemplate = getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_desc1)
                // The time text comes from formatDurationWithUnit and is then placed into the
                // template under the "minutes" key.
                val minuteText = elapsedTime.formatDurationWithUnit(this)
                val dongCountMinuteText = dongCountTemplate.formatCustom("count" to dongCount, "minutes" to minuteText)
                dongCountMinuteText.applyBold(this)
            }

            dongCount > 0 -> {
                val dongCountTemplate = getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_desc2)
                dongCountTemplate.formatCustom("count" to dongCount)
            }

            elapsedTime > 0 -> {
                val minuteTemplate = getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_desc3)
                minuteTemplate.formatCustom("minutes" to elapsedTime.formatDurationWithUnit(this))
            }

            else -> {
                getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_desc4)
            }
        }.let { SpannableStringBuilder(it) }

        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_title),
                // The dialog's msg is a plain String, so the styled text goes in as content to keep the bold.
                content = {
                    Text(
                        text = description.toAnnotatedString(),
                        modifier = Modifier.padding(start = 40.dp, end = 40.dp, bottom = 8.dp),
                        color = MaterialTheme.colors.onPrimary,
                        textAlign = TextAlign.Center,
                        style = tDesignTypography.body1,
                    )
                },
                cancelable = true,
                cancelBtnString = getString(R.string.navi_vertical_cancel),
                okBtnString = getString(R.string.navi_vertical_composite_booking_check_exit_info_dialog_confirm),
                iconRes = R.drawable.navi_ic_img_alert,
                negativeListener = {},
                positiveListener = {
                    // The request with its result: a toast and the refreshed booking, or the failure shown.
                    lifecycleScope.launch { viewModel.requestExitCarInfo() }
                    BookingTracker.sendClickCheckExitInfoRequestExit()
                },
            )
        }
        // Both events are sent when the dialog is shown, whatever the user then chooses.
        BookingTracker.sendClickCheckExitInfo()
        BookingTracker.sendPageViewCheckExitInfo()
    }

    internal fun cancelParkingAppPayment() {
        // The same list goes to the dialog and to the selector, so a clicked position maps to the
        // same reason text.
        val menus: List<String> = listOf(
            getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_reason_popup_reason1),
            getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_reason_popup_reason2),
            getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_reason_popup_reason3),
        )
        VerticalListDialog.show(
            activity = this,
            titleText = getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_reason_popup_title),
            items = menus,
            iconRes = NaviIcons.navi_ic_48_warning,
            onDismiss = {},
            itemClickListener = CancelParkingPickReasonSelector(menus, this)
        )
        // Click and page-view events are sent as the reason list opens, before any reason is
        // picked.
        BookingTracker.sendClickCancelParkingPick()
        BookingTracker.sendPageViewCancelParkingPick()
    }

    /**
     * A single confirm button that only closes the dialog.
     */
    internal fun onCancelParkingAppPaymentSuccess() {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_success_popup_title),
                iconRes = R.drawable.navi_ic_48_check,
                msg = getString(R.string.navi_vertical_composite_booking_cancel_parking_pick_success_popup_desc),
                cancelable = true,
                negativeListener = {},
                cancelBtnString = getString(R.string.navi_vertical_confirm),
            )
        }
    }

    /**
     * Confirming refreshes the booking so the new payment method shows.
     */
    internal fun showChangePaymentSuccess() {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(R.string.navi_vertical_composite_booking_select_payment_success_popup_title),
                iconRes = R.drawable.navi_ic_48_check,
                cancelable = true,
                okBtnString = getString(R.string.navi_vertical_confirm),
                positiveListener = { viewModel.refreshBooking() },
            )
        }
    }

    /**
     * A null title or message falls back to the default failure text for that field alone, e.g. a
     * server message with no title keeps the message.
     */
    internal fun showChangePaymentFailDialog(title: String?, message: String?) {
        with(DialogUtil) {
            showConfirmDialog(
                title = title ?: getString(R.string.navi_vertical_composite_booking_select_payment_fail_popup_title),
                msg = message ?: getString(R.string.navi_vertical_composite_booking_select_payment_fail_popup_desc),
                cancelable = true,
                okBtnString = getString(R.string.navi_vertical_confirm),
                iconRes = DrawableRes.navi_ic_48_warning_red,
                positiveListener = {},
            )
        }
    }

    internal fun onClickMore(verticalCode: VerticalCode, cancelAvail: Boolean) {
        // Position 0 is always the ask item. The cancel item is added only when cancelAvail is
        // true, so it can only be position 1.
        val menus = mutableListOf(getString(R.string.navi_vertical_composite_booking_common_action_ask))
        if (cancelAvail) {
            menus.add(getString(R.string.navi_vertical_composite_booking_common_action_cancel))
        }
        VerticalListDialog.show(
            activity = this,
            items = menus,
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
        // VALET lists causes 1, 2 and 3. Every other vertical lists 1, 4 and 3, so only the middle
        // reason differs.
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

        // CancelReasonSelector gets the same list the dialog shows, so a click at a given position
        // matches the reason it resolves.
        VerticalListDialog.show(
            activity = this,
            titleText = getString(R.string.navi_vertical_composite_booking_common_action_cancel),
            items = menus,
            onDismiss = {},
            iconRes = NaviIcons.navi_ic_48_info,
            itemClickListener = CancelReasonSelector(menus, this)
        )
        // Both events are sent when the reason list appears, before any choice.
        BookingTracker.sendPageViewBookingCancel()
        BookingTracker.sendClickMoreCancelBooking()
    }
}
