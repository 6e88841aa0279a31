/*
 * Shows the end-of-ride screen for the call held in `currentCall`: the driver, route, times and,
 * for paid calls, a receipt. `onCreate` sets the `isPaymentLayout` flag once and inflates both
 * view bindings. Every later bind, button and ad method uses that flag to pick which binding to
 * touch, so the flag must be set before any of them runs. Each return to the foreground
 * (`onResume`) reloads the card list and rating attributes and redraws the rating row. Ratings
 * come back from `RatingActivity` through `ratingLauncher` into `onRatingResult`, which stores the
 * score on the call so the next `onResume` shows it as done.
 */
package com.kakao.taxi.ui
import app.location8.getRideItemLable
import app.location8.getHourString
import app.error.getDefaultMessage

import app.kakaomap2.build

import analytics2.AnalyticsEvent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.Scene
import androidx.transition.TransitionManager
import ads.fenvovo.FenvoVoController
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import coil.imageLoader
import coil.request.ImageRequest
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.R
import com.kakao.taxi.model.Order
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import app.util.toast
import app.config.ServerUrls
import app.config.ServiceKey
import app.taxi.binding.TaxiRidingCompletedActivityBinding
import app.taxi.binding.TaxiRidingCompletedPaymentBinding
import app.koin.KoinManager
import push.CallIdEvent
import app.ui.util.toDistanceStringForKm
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.util.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import app.identity.IntentFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.taxi.payment.PaymentViewModel3
import timber.log.Timber
import app.navigation.TipContract
import app.taxi.tiara.EventBus
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.addNewTiaraEvent
import app.taxi.tiara.viewAccessibilityDelegate
import driver.rating.DriverRatingViewModel
import app.selection.WayPoint
import app.selection.WayPointAdapter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max

/**
 * Reports to screen tracking through `screenName`, `sectionName` and `supportingScreenTypes`; the
 * same two names prefix every analytics action this screen sends.
 */
class RidingCompletedActivity : CallStatusActivity(), ScreenTrackable {

    /**
     * Both bindings are filled in `onCreate`; only the one chosen by `isPaymentLayout` becomes the
     * content view, and the other stays inflated but detached.
     */
    private var nonPaymentBinding: TaxiRidingCompletedActivityBinding? = null
    /**
     * Throws through `requireNotNull` if read before `onCreate` has inflated the binding.
     */
    private val getNonPaymentBinding get() = requireNotNull(nonPaymentBinding)
    private var paymentBinding: TaxiRidingCompletedPaymentBinding? = null
    private val getPaymentBinding get() = requireNotNull(paymentBinding)

    /**
     * Set once in `onCreate` from the call type and never changed afterwards; every method picks
     * its views by this value.
     */
    private var isPaymentLayout: Boolean = false

    /**
     * The current call is handed to the view model as a parameter when it is first accessed. Its
     * `isRatingOK` flag stops `onCreate` from reopening the rating screen after the user has
     * already come back from it.
     */
    private val ratingViewModel: DriverRatingViewModel by viewModel { parametersOf(currentCall) }
    private val paymentViewModel: PaymentViewModel3 by viewModel()

    /**
     * Created only when a reservation has at least one route, in `bindReservation`.
     */
    private val routeAdapter: WayPointAdapter by lazy {
        WayPointAdapter()
    }

    /**
     * Evaluated once on first access, so a later change to the call's ride item does not change
     * it; a `PET` ride item selects the pet variant.
     */
    override val screenName: String
            by lazy {
                if (currentCall?.rideItem?.rideItemType == "PET") "펫_운행완료" else "택시_운행완료"
            }

    /**
     * Unlike `screenName`, this is recomputed on every read.
     */
    override val sectionName: String
        get() = if (currentCall?.rideItem?.rideItemType == "PET") "펫" else "택시"

    /**
     * Registered as a field initialiser because Activity Result launchers must be registered
     * before the activity reaches STARTED; its result is discarded by `ignoreRatingResult`.
     */
    private val paymentLauncher = registerForActivityResult(TipContract()) { ignoreRatingResult(it) }

    private val serverUrls: ServerUrls by KoinManager.getKoin().inject()
    private val fenvoVoController: FenvoVoController by KoinManager.getKoin().inject()

    /**
     * Shared by three triggers, each passing its own source tag: the automatic launch in
     * `onCreate` ("completed"), the event bus ("auto") and a tap on the rating box ("tap"). All
     * three results go through `onRatingResult`.
     */
    private val ratingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onRatingResult(it)
    }

    /**
     * Without a current call the screen closes at once and nothing is bound. Otherwise the views
     * are filled in a fixed order after the layout is chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both bindings are inflated here, even though one of them goes unused, so every later
        // `getPaymentBinding` or `getNonPaymentBinding` read finds a value.
        this.nonPaymentBinding = TaxiRidingCompletedActivityBinding.inflate(layoutInflater)
        this.paymentBinding = TaxiRidingCompletedPaymentBinding.inflate(layoutInflater)

        val currentCall = currentCall
        if (currentCall != null) {
            // Business, already-paid and prepaid calls get the receipt layout; every other call
            // gets the plain layout.
            isPaymentLayout = currentCall.isBizCall() || currentCall.isPaidCall() || currentCall.isPrePayCall()
            Timber.w("isPayment:$isPaymentLayout")
            if (isPaymentLayout) {
                setContentView(getPaymentBinding.root)
            } else {
                setContentView(getNonPaymentBinding.root)
            }

            bindTitle()
            bindCall(currentCall)
            setupButtons()
            bindPaymentSection(currentCall)
            // Runs before `loadAd`, so the controller receives this screen's ad client before
            // media is requested from it.
            initFenvoVo4()
            loadAd()

            bindReservation(currentCall)
            // Opens the rating screen on its own only when the call has no rating and the user has
            // not already returned from a rating screen in this view model's lifetime.
            if (currentCall.rating == null && !ratingViewModel.isRatingOK) {
                ratingLauncher.launch(
                    RatingActivity.newIntent(
                        this,
                        currentCall,
                        null,
                        true,
                        "completed"
                    )
                )
            }
            // Started only after the layout is set, so an incoming event can safely launch the
            // rating screen.
            startCollectingRatingEvents()
        } else {
            // No call means nothing to show.
            finish()
        }
    }

    /**
     * Runs on every return to the foreground, so the rating row reflects a score stored by
     * `onRatingResult` while the rating screen was on top.
     */
    override fun onResume() {
        super.onResume()


            val currentCall = currentCall
            if(currentCall != null) {
                // Both requests are issued on every resume; their results arrive through the view
                // models, and only payment errors are observed here (in `bindPaymentSection`).
                paymentViewModel.getCardList()
                ratingViewModel.getDriverRatingAttributes(currentCall.id)

                // A normal call paid offline removes itself and closes if
                // `isShowCompleteAvailableDate` is false; the rest of this method still runs
                // before the finish takes effect.
                if (currentCall.isNormalCall() && currentCall.rideItem.paymentLocationType == RideItem.PaymentLocationType.OFFLINE) {
                    // 오프라인 결제 일반 콜은 완료 화면을 보일 수 없으면 콜을 지우고 종료한다.
                    if (!currentCall.isShowCompleteAvailableDate()) {
                        ratingViewModel.removeCall()
                        finish()
                    }
                }

                // An unrated call shows the prompt text, zero stars and the arrow that invites a
                // tap. A rated call shows the done text, its stars and no arrow.
                val rating = currentCall.rating
                if (rating == null) {
                    if (isPaymentLayout) {
                        getPaymentBinding.ratingTextviewPayment.text = getString(R.string.taxi_rating_do)
                        getPaymentBinding.ridingCompletedRatingBarPayment.rating = 0.toFloat()
                        getPaymentBinding.arrowImageviewPayment.visibility = View.VISIBLE

                    } else {
                        getNonPaymentBinding.driverTextview.text = getString(R.string.taxi_rating_do)
                        getNonPaymentBinding.ridingCompletedRatingBar.rating = 0.toFloat()
                        getNonPaymentBinding.arrowImageview.visibility = View.VISIBLE
                    }
                } else {
                    if (isPaymentLayout) {
                        getPaymentBinding.ratingTextviewPayment.text =
                            getString(R.string.taxi_rating_done)
                        getPaymentBinding.ridingCompletedRatingBarPayment.rating =
                            rating.toFloat()
                        getPaymentBinding.arrowImageviewPayment.visibility = View.GONE
                    } else {
                        getNonPaymentBinding.driverTextview.text =
                            getString(R.string.taxi_rating_done)
                        getNonPaymentBinding.ridingCompletedRatingBar.rating =
                            rating.toFloat()
                        getNonPaymentBinding.arrowImageview.visibility = View.GONE
                    }
                }

                // The spoken label reads the star bar back as an integer, so a 4.5 rating is
                // announced as 4; the label is rebuilt on each resume to follow the current bar.
                if (isPaymentLayout) {
                    val rating =
                        getPaymentBinding.ridingCompletedRatingBarPayment.rating.toInt()
                    (getPaymentBinding.ratingBoxPayment).viewAccessibilityDelegate(
                        className = Button::class.java.name,
                        guideText = "별점 5점중 ${rating} 점, ${getString(R.string.taxi_rating_do)}"
                    )
                } else {
                    val rating = getNonPaymentBinding.ridingCompletedRatingBar.rating.toInt()
                    (getNonPaymentBinding.ratingBox).viewAccessibilityDelegate(
                        className = Button::class.java.name,
                        guideText = "별점 5점중 ${rating} 점, ${getString(R.string.taxi_rating_do)}"
                    )
                }

                (if (isPaymentLayout) getPaymentBinding.locationInfoTextviewPayment else getNonPaymentBinding.locationInfoTextview).visibility =
                    if (currentCall.isRatingAvailableDate()) View.VISIBLE else View.GONE
                // Same rule as in `bindCall`, plus one condition: here a business call also hides
                // the prepaid complaint box.
                if (isPaymentLayout && currentCall.isPrePayCall() && !currentCall.isVentiCall() && !currentCall.isBlackCall() && !currentCall.isPetCall() && !currentCall.isCombinationVanBlack()) {
                    getPaymentBinding.prepayComplainBoxPayment.visibility = if (currentCall.isRatingAvailableDate() && !currentCall.isBizCall()) View.VISIBLE else View.GONE
                }
            }
    }

    /**
     * Only the TIARA screen type is supported.
     */
    override val supportingScreenTypes: Set<ScreenType> get() {
        return setOf(ScreenType.TIARA)
    }

    /**
     * Looks up this screen's ad client under `ServiceKey.TAXI_RIDING_COMPLETE`.
     */
    private fun initFenvoVo4() {
        fenvoVoController.initFenvoVo(this, serverUrls.fenvoVoAdClient.getValue(
            ServiceKey.TAXI_RIDING_COMPLETE))
    }

    /**
     * Opens the rating screen whenever any `CallIdEvent` arrives on the event bus while the
     * current call is unrated; the event's content is not checked.
     */
    private fun startCollectingRatingEvents() {
        lifecycleScope.launch {
            // `repeatOnLifecycle` cancels the subscription when the activity leaves RESUMED and
            // starts a fresh one on each return, so the rating screen is only launched from the
            // foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                EventBus.listen(CallIdEvent::class.java).asFlow().collect {
                    // The launch is moved to the main thread because the bus may emit on another
                    // thread.
                    withContext(Dispatchers.Main) {
                        currentCall?.let { call ->
                            if (call.rating == null) {
                                ratingLauncher.launch(
                                    RatingActivity.newIntent(
                                        this@RidingCompletedActivity,
                                        call,
                                        null,
                                        true,
                                        "auto"
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wires the complaint, rating and home buttons on whichever layout is active.
     */
    private fun setupButtons() {
        if (isPaymentLayout) {
            val prepayComplainBox = (getPaymentBinding.prepayComplainBoxPayment)
            // The complaint box gets a listener only for prepaid calls on the receipt layout;
            // otherwise it has no click action here.
            if (currentCall?.isPrePayCall() == true) {
                prepayComplainBox.setThrottledOnClickListener {
                    // `checkDoubleTab` is an extra guard on top of the throttled listener; a true
                    // result drops the tap.
                    if (checkDoubleTab()) return@setThrottledOnClickListener
                    this@RidingCompletedActivity.startActivity(IntentFactory.customerCenter())
                }
            }
        }
        val ratingBox =
            if (isPaymentLayout) getPaymentBinding.ratingBoxPayment else getNonPaymentBinding.ratingBox

        ratingBox.setThrottledOnClickListener {
            if (checkDoubleTab()) return@setThrottledOnClickListener
            // A tap on an unrated call opens the rating screen and records the rate action; a tap
            // on a rated call only shows a toast.
            currentCall?.let { call ->
                if (call.rating == null) {
                    ratingLauncher.launch(
                        RatingActivity.newIntent(
                            this@RidingCompletedActivity,
                            call,
                            null,
                            true,
                            "tap"
                        )
                    )

                    addNewTiaraEvent(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = "${screenName}_평가하기",
                            sectionName = sectionName
                        )
                    )
                } else {
                    toast(this@RidingCompletedActivity, R.string.taxi_rating_done)
                }
            }
        }

        val homeButton =
            if (isPaymentLayout) getPaymentBinding.homeButtonPayment else getNonPaymentBinding.homeButton

        // Removes the call from the view model before closing, so it is not shown again.
        homeButton.setThrottledOnClickListener {
            if (checkDoubleTab()) return@setThrottledOnClickListener
            ratingViewModel.removeCall()
            finish()
        }
    }

    /**
     * Sets up the receipt box on the payment layout and, for both layouts, shows payment errors as
     * toasts.
     */
    private fun bindPaymentSection(call: TaxiCall) {
        if (isPaymentLayout) {
            // Robot calls get no toggle: the detail is always expanded and its arrow is hidden.
            if (call.isRobotCall()) {

                getPaymentBinding.paymentArrowImageview.visibility = View.GONE
                getPaymentBinding.paymentBoxDetail.visibility = View.VISIBLE
            } else {
                getPaymentBinding.paymentBox.setThrottledOnClickListener {
                    // Each tap flips the detail between shown and hidden. The following lines read
                    // the new state to pick the spoken word, the arrow drawable and the divider
                    // visibility.
                    getPaymentBinding.paymentBoxDetail.visibility =
                        if (getPaymentBinding.paymentBoxDetail.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                    if (accessibilityServiceIsEnabled()) {
                        getPaymentBinding.paymentBox.viewAccessibilityDelegate(
                            className = Button::class.java.name,
                            guideText = "${getPaymentBinding.paymentBoxTotalTextview.text}, ${
                                if (getPaymentBinding.paymentBoxDetail.visibility == View.VISIBLE) "접기" else "펼치기"
                            }"
                        )
                    }

                    getPaymentBinding.paymentArrowImageview.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@RidingCompletedActivity,
                            if (getPaymentBinding.paymentBoxDetail.visibility == View.VISIBLE) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                        )
                    )
                    // The divider is shown only while the detail is collapsed.
                    getPaymentBinding.paymentLine.visibility = if (getPaymentBinding.paymentBoxDetail.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    // Only expanding is recorded in analytics; collapsing sends nothing.
                    if (getPaymentBinding.paymentBoxDetail.visibility == View.VISIBLE) {
                        addNewTiaraEvent(
                            AnalyticsEvent.NewTiaraEvent(
                                actionName = "${screenName}_영수증펼치기",
                                sectionName = sectionName
                            )
                        )
                    }
                }

                // The starting label pairs the total with the expand word; the click handler above
                // replaces it after each toggle.
                if (accessibilityServiceIsEnabled()) {
                    getPaymentBinding.paymentBox.viewAccessibilityDelegate(
                        className = Button::class.java.name,
                        guideText = "${getPaymentBinding.paymentBoxTotalTextview.text}, 펼치기"
                    )
                }
            }
        }
        // Observed for every call type in either layout. Every error is toasted, and only errors
        // other than `GatewayException` are also logged.
        paymentViewModel.paymentErrorOccurred.observe(this@RidingCompletedActivity, Observer {
            toast(this, it.getDefaultMessage(this, true))

            if (it is GatewayException) {
            } else {
                Timber.e(it)
            }
        })
    }

    /**
     * Does nothing without a reservation. A repayment reason from the order is still shown even
     * when no reservation exists. All views written here belong to the payment binding.
     */
    private fun bindReservation(call: TaxiCall) {
        call.reservation?.let { reservation ->
            reservation.reservedAt?.let {
                getPaymentBinding.paymentDepartureTimeBox.visibility = View.VISIBLE
                // The departure time is always shown in Seoul time with Korean day names, whatever
                // the device's zone and locale.
                getPaymentBinding.paymentDepartureTimeTextview.text =
                    SimpleDateFormat("MM.dd(E) HH:mm", Locale.KOREAN).apply {
                        timeZone = TimeZone.getTimeZone("Asia/Seoul")
                    }.format(it)
            }

            // Pet calls hide the ride item row, but its text is still filled in.
            getPaymentBinding.paymentReservationRideItemTypeLayout.visibility = if(!call.isPetCall()) View.VISIBLE else View.GONE
            getPaymentBinding.paymentReservationRideItemTypeContent.text = call.rideItem.getRideItemLable(this)

            // The adapter is attached only when routes exist; each route becomes a history-style
            // waypoint showing only its name.
            if (reservation.routes.isNotEmpty()) {
                getPaymentBinding.paymentWayPointList.adapter = routeAdapter
                routeAdapter.items = reservation.routes.map {
                    WayPoint(
                        wayPointName = it.name,
                        type = WayPoint.WayPointType.HISTORY
                    )
                }
            }

            // The duration row shows only for a positive duration, although its text is set in
            // every case.
            getPaymentBinding.paymentDurationArea.visibility = if (reservation.duration > 0) View.VISIBLE else View.GONE
            getPaymentBinding.paymentDurationTextview.text =
                reservation.duration.getHourString()
        }

        call.order?.let { order ->
            order.repaymentReason?.let { repaymentReason ->
                getPaymentBinding.repaymentReasonArea.visibility = View.VISIBLE
                // The two text lines are joined by a newline, with the reason appended after the
                // title on the second line.
                getPaymentBinding.repaymentReasonTextview.text =
                    "${getString(R.string.taxi_reservation_recalculate_fare)}\n${getString(R.string.taxi_reservation_recalculate_fare_reason_title)} $repaymentReason"
            }
        }
    }

    private fun bindTitle() {
        if (isPaymentLayout) {
            getPaymentBinding.logoTitlePayment.text =
                getString(R.string.taxi_riding_completed_complete)
        } else {
            getNonPaymentBinding.logoTitle.text =
                getString(R.string.taxi_riding_completed_complete)
        }
    }

    /**
     * Fills the driver photo, route, times, distance and pet names. On the payment layout it also
     * builds the fare receipt from the order's payment entries.
     */
    private fun bindCall(call: TaxiCall) {

        // No image request is queued once the activity is destroyed; a failed load shows the empty
        // driver drawable.
        if (!isDestroyed) {
            val driverImageView = if (isPaymentLayout) {
                getPaymentBinding.driverImageviewPayment
            } else {
                getNonPaymentBinding.driverImageview
            }
            driverImageView.context.imageLoader.enqueue(
                ImageRequest.Builder(driverImageView.context)
                    .data(call.driver?.profileImage)
                    .target(driverImageView)
                    .apply {
                        error(R.drawable.im_driver_empty)
                    }
                    .build()
            )
        }

        Timber.w("call.driver?.name:${call.driver?.name}")
        Timber.w(" call.isRatingAvailable():${call.isRatingAvailable()}")

        (if (isPaymentLayout) {
            getPaymentBinding.locationInfoTextviewPayment
        } else {
            getNonPaymentBinding.locationInfoTextview
        }).visibility = if (call.isRatingAvailableDate()) View.VISIBLE else View.GONE

        // The prepaid complaint box shows only for prepaid calls that are not venti, black, pet or
        // combined van-black, and only while `isRatingAvailableDate` holds.
        if (isPaymentLayout && call.isPrePayCall() && !call.isVentiCall() && !call.isBlackCall() && !call.isPetCall() && !call.isCombinationVanBlack()) {
            getPaymentBinding.prepayComplainBoxPayment.visibility = if (call.isRatingAvailableDate()) View.VISIBLE else View.GONE
        }

        // Both formats use the device locale and zone, unlike the fixed Seoul zone in
        // `bindReservation`.
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Robot calls hide the receipt header and divider; `paymentFareBox` is hidden at the end
        // of this method.
        if(call.isRobotCall()) {
            getPaymentBinding.paymentBox.visibility = View.GONE
            getPaymentBinding.paymentLine.visibility= View.GONE
        }
        (if (isPaymentLayout) {
            getPaymentBinding.paymentOriginTextview
        } else {
            getNonPaymentBinding.originTextview
        }).text = call.origin.name

        (if (isPaymentLayout) {
            getPaymentBinding.paymentDestinationTextview
        } else {
            getNonPaymentBinding.destinationTextview
        }).text = call.destination.name

        (if (isPaymentLayout) {
            getPaymentBinding.paymentTimeTextview
        } else {
            getNonPaymentBinding.timeTextview
        }).text = "${timeFormat.format(call.driving?.pickUp?.createdAt)} - ${timeFormat.format(call.driving?.dropOff?.createdAt)}"

        // Distance is shown only for venti, black, pet and combined van-black calls, converted by
        // `toDistanceStringForKm`.
        if (call.isVentiCall() || call.isBlackCall() || call.isPetCall() || call.isCombinationVanBlack()) {
            (if (isPaymentLayout) {
                getPaymentBinding.paymentDrivingDistanceBox
            } else {
                getNonPaymentBinding.distanceBox
            }).visibility = View.VISIBLE
            (if (isPaymentLayout) {
                getPaymentBinding.paymentDrivingDistanceContent
            } else {
                getNonPaymentBinding.distanceContent
            }).text = call.driving?.distance?.let { it.toDistanceStringForKm() }
        }

        if (call.isPetCall()) {
            call.petsList?.let { list ->
                val text = if (list.size > 1) {
                    list.map { it.name }
                        .joinToString(",")
                        .run {
                            if (length > 20) {
                                list.map { it.name }.joinToString(",\n")
                            } else this
                        }
                } else {
                    list[0].name
                }

                getPaymentBinding.paymentRidingInfo.visibility = View.VISIBLE
                getPaymentBinding.paymentRidingInfoText.text = text
            }
        }

        // The receipt: a loop over the order's payments fills the fare and fee rows and builds the
        // totals used at the end.
        if (isPaymentLayout) {
            getPaymentBinding.prepayComplainTextviewPayment.paintFlags =
                getPaymentBinding.prepayComplainTextviewPayment.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // 결제
            getPaymentBinding.paymentFareBox.visibility = View.VISIBLE
            // The amount owed and the points used, both summed over the filtered payments in list
            // order.
            var totalAmount = 0
            var totalTpoint = 0

            call.order?.let { order ->
                order.payments.filter {
                    it.status == Order.Payment.Status.PAID || it.status == Order.Payment.Status.UNPAID
                }.filter {
                    it.type != Order.Payment.Type.TAXI_BIZ_PLATFORM_CORP_POINT
                            && it.type != Order.Payment.Type.TAXI_BIZ_ADVANCED_PLATFORM
                            && it.type != Order.Payment.Type.TAXI_R_DEPOSIT
                            && it.type != Order.Payment.Type.TAXI_BIZ_R_DEPOSIT_PERSONAL_CARD
                }.forEach { payment ->
                    if (payment.status == Order.Payment.Status.PAID
                        && payment.type != Order.Payment.Type.TAXI_BIZ_PLATFORM
                        && payment.type != Order.Payment.Type.TAXI_BIZ_FARE
                        && payment.type != Order.Payment.Type.TAXI_BIZ_BLUE_FARE
                        && payment.type != Order.Payment.Type.TAXI_BIZ_DELUXE_FARE
                        && payment.type != Order.Payment.Type.TAXI_BIZ_VAN_FARE
                        && payment.type != Order.Payment.Type.TAXI_BIZ_BLACK_FARE
                        && payment.type != Order.Payment.Type.TAXI_BIZ_DEPOSIT_PERSONAL_CARD
                        && payment.type != Order.Payment.Type.TAXI_BIZ_FARE_PERSONAL_CARD
                        && payment.type != Order.Payment.Type.TAXI_FARE
                        && payment.type != Order.Payment.Type.BLACK_FARE
                        && payment.type != Order.Payment.Type.TAXI_BIZ_RVAN_FARE
                        && payment.type != Order.Payment.Type.TAXI_BIZ_RBLACK_FARE
                        && payment.type != Order.Payment.Type.PET_FARE
                    ) {
                        // The discount is capped at the entry amount. With amount 3000 and
                        // discount 5000 the discount is 3000, so the entry adds 0 to the total.
                        val paidAmount =
                            if (payment.discountAmount > payment.amount) payment.amount else payment.discountAmount

                        // The reservation fee row shows the full amount for the four van-black and
                        // black platform types.
                        when (payment.type) {
                            Order.Payment.Type.TAXI_RVAN_PLATFORM,
                            Order.Payment.Type.TAXI_BIZ_RVAN_PLATFORM,
                            Order.Payment.Type.TAXI_RBLACK_PLATFORM,
                            Order.Payment.Type.TAXI_BIZ_RBLACK_PLATFORM -> {
                                getPaymentBinding.paymentReservationFeeBox.visibility =
                                    View.VISIBLE
                                getPaymentBinding.paymentReservationFee.text =
                                    payment.amount.toKoreanWonString(this@RidingCompletedActivity)
                            }
                            else -> {}
                        }
                        if (paidAmount > 0) {
                            getPaymentBinding.paymentCommissionDiscountTextview.text =
                                "-${paidAmount.toKoreanWonString(this@RidingCompletedActivity)}"
                            getPaymentBinding.paymentCommissionDiscountBox.visibility =
                                View.VISIBLE
                        }

                        // The commission views are single rows, so when several fee entries reach
                        // here the last one in the list decides their text and visibility.
                        getPaymentBinding.paymentCommissionTextview.text =
                            payment.amount.toKoreanWonString(this@RidingCompletedActivity)
                        getPaymentBinding.paymentCommissionBox.visibility =
                            if (payment.type == Order.Payment.Type.TAXI_PAID_PRIOR
                                || payment.type == Order.Payment.Type.TAXI_PAID_INSTANT
                                || payment.type == Order.Payment.Type.TAXI_BIZ_BLUE_PLATFORM
                                || payment.type == Order.Payment.Type.TAXI_DELUXE_PLATFORM
                                || payment.type == Order.Payment.Type.TAXI_BIZ_DELUXE_PLATFORM
                            ) View.VISIBLE else View.GONE


                        // The title depends on the type: prior fare for `TAXI_PAID_PRIOR`, instant
                        // fare for instant and business-blue platform, deluxe fare for the deluxe
                        // platforms, and blank for the rest.
                        getPaymentBinding.paymentCommissionTitleTextview.text =
                            when (payment.type) {
                                Order.Payment.Type.TAXI_PAID_PRIOR -> getString(R.string.taxi_history_prior_fare)
                                Order.Payment.Type.TAXI_PAID_INSTANT, Order.Payment.Type.TAXI_BIZ_BLUE_PLATFORM -> getString(
                                    R.string.taxi_history_instant_fare
                                )
                                Order.Payment.Type.TAXI_DELUXE_PLATFORM, Order.Payment.Type.TAXI_BIZ_DELUXE_PLATFORM -> getString(
                                    R.string.taxi_history_deluxe_fare
                                )
                                else -> ""
                            }

                        // Adds the amount left after discount; for example, amount 1000 with
                        // discount 200 adds 800. Missing point amounts count as 0.
                        totalAmount += payment.amount - paidAmount
                        totalTpoint += payment.tpointAmount ?: 0
                    } else {
                        // The fare and toll shown come from the order detail, not from this
                        // entry's amount, so several fare entries write the same values again.
                        getPaymentBinding.paymentFareTextview.text =
                            order.detail.fare.toKoreanWonString(this@RidingCompletedActivity)
                        val toll = order.detail.toll
                        if (toll > 0) {
                            getPaymentBinding.paymentEtcTextview.text =
                                toll.toKoreanWonString(this@RidingCompletedActivity)
                            getPaymentBinding.paymentEtcBox.visibility = View.VISIBLE
                        }

                        // Capped the same way as the fee discount above.
                        val discountAmount =
                            if (payment.discountAmount > payment.amount) payment.amount else payment.discountAmount
                        if (discountAmount > 0) {
                            getPaymentBinding.paymentFareDiscountTextview.text =
                                "-${discountAmount.toKoreanWonString(this@RidingCompletedActivity)}"

                            getPaymentBinding.paymentFareDiscountBox.visibility = View.VISIBLE
                        }
                        totalAmount += payment.amount - discountAmount
                        totalTpoint += payment.tpointAmount ?: 0

                        // A business call replaces the running total with fare plus toll. For
                        // example, fare 12000 and toll 1000 give 13000, whatever was summed
                        // before. Entries later in the list still add to it.
                        if(call.isBizCall()) {
                            totalAmount = order.detail.fare + toll
                        }

                        getPaymentBinding.paymentDetailBizBox.visibility = if(call.isBizCall()) View.VISIBLE else View.GONE
                        getPaymentBinding.paymentDetailBizTextview.text = call.bizGroup?.name

                        // The method name and a transaction time, in the device locale, come from
                        // the last fare entry processed.
                        getPaymentBinding.paymentFareMethodTextview.text = payment.method.name
                        getPaymentBinding.paymentFareDateTextview.text =
                            SimpleDateFormat("yy.MM.dd(E) HH:mm", Locale.getDefault()).format(
                                payment.transactedAt
                            )
                    }
                }

                // The points row shows only when points were used.
                if (totalTpoint > 0) {
                    getPaymentBinding.paymentTpointTextview.text =
                        "-${format(R.string.lib_pay_set_point_format, this@RidingCompletedActivity, "n" to totalTpoint.toMoneyFormatString())}"
                    getPaymentBinding.paymentTpointBox.visibility = View.VISIBLE
                }
                // The total left to pay never drops below zero: 13000 owed with 15000 points shows
                // 0.
                val totalAllRemain = max(totalAmount - totalTpoint, 0)
                getPaymentBinding.paymentFareTotalTextview.text =
                    if (call.paymentMethod?.type == "TPOINT") {
                        getPaymentBinding.paymentTpointBox.visibility = View.GONE
                        "${totalAllRemain.toMoneyFormatString()}P"
                    } else {
                        totalAllRemain.toKoreanWonString(this@RidingCompletedActivity)
                    }

                // The same remaining total, in won, is shown in the receipt header that toggles
                // the detail.
                getPaymentBinding.paymentBoxTotalTextview.text =
                    format(R.string.taxi_total_amount_payment, this@RidingCompletedActivity, "total_amount" to totalAllRemain.toKoreanWonString(this@RidingCompletedActivity))
            }
        }

        // Robot calls never show the fare box, whichever branch ran above.
        if(call.isRobotCall()) {
            getPaymentBinding.paymentFareBox.visibility = View.GONE
        }
    } 

    /**
     * Requests an ad into the active layout's container. A success shows the container, records an
     * exposure and runs a transition on it; an error goes to `onAdLoadError`; a click records a
     * select event.
     */
    private fun loadAd() {
            fenvoVoController.loadFenvoVoMediaView(
                1,
                (if (isPaymentLayout) {
                    getPaymentBinding.taxiRidingCompletedContainerAdPayment
                } else {
                    getNonPaymentBinding.taxiRidingCompletedContainerAd

                }),
                success = {
                    if (isPaymentLayout) {
                        getPaymentBinding.taxiRidingCompletedContainerAdPayment.visibility = View.VISIBLE
                    } else {
                        getNonPaymentBinding.taxiRidingCompletedContainerAd.visibility = View.VISIBLE
                    }

                    addNewTiaraEvent(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = "${screenName}_비즈보드배너노출",
                            sectionName = sectionName
                        )
                    )
                    TransitionManager.go(
                        Scene(if (isPaymentLayout) getPaymentBinding.taxiRidingCompletedContainerAdPayment else getNonPaymentBinding.taxiRidingCompletedContainerAd)
                    )
                },
                error = {
                    onAdLoadError(it)
                },
                fenvoVoClickListener = {
                    addNewTiaraEvent(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = "${screenName}_비즈보드배너선택",
                            sectionName = sectionName
                        )
                    )
                }
            )
    }

    /**
     * Skips view changes once the lifecycle is DESTROYED; otherwise logs the code and hides the ad
     * container.
     */
    private fun onAdLoadError(errorCode: Int) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        } else {
            Timber.w("[Taxi] Riding completed fenvovo load Error code : $errorCode")
            if (isPaymentLayout) {
                getPaymentBinding.taxiRidingCompletedContainerAdPayment.visibility = View.GONE
            } else {
                getNonPaymentBinding.taxiRidingCompletedContainerAd.visibility = View.GONE
            }
        }
    }

    /**
     * The view model flag is set before the result code is checked, so a cancelled rating also
     * stops the automatic launch in `onCreate`.
     */
    private fun onRatingResult(result: ActivityResult) {
        ratingViewModel.isRatingOK = true
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val rating = data.getIntExtra("rating", 0)
                if (rating > 0) {
                    currentCall?.let {
                        it.rating = rating.toDouble()
                    }
                }
            }
        }
    }

    /**
     * Results from the tip screen are deliberately discarded.
     */
    private fun ignoreRatingResult(result: TipContract.TipResult) {}

    companion object {
        /**
         * Both builders put the call under the "call" extra; the push variant also sets "is_push"
         * to true.
         */
        fun newIntent(context: Context, call: TaxiCall) =
            Intent(context, RidingCompletedActivity::class.java).putExtra("call", call)

        fun newIntentFromPush(context: Context, call: TaxiCall) =
            Intent(context, RidingCompletedActivity::class.java)
                .putExtra("call", call)
                .putExtra("is_push", true)
    }
}
