/*
 * Shows a reserved taxi or pet call's progress, schedule, fare and payment details, and lets the
 * rider call the driver, cancel, report, pick a coupon or retry a failed reservation. onResume
 * asks ReservationViewModel to reload the call. Each updateTaxiCallCommand result runs
 * bindCallInfo (status steps, reservation details, payment rows) and bindCouponInfo, then becomes
 * currentCall. Coupon taps travel as a flow into startLifecycleCollection and open the payment
 * sheet, whose result returns through the PaymentSetupDialogFragment listener. The add-call button
 * chains requestMaxCount, the view model's ongoing-call check and checkBizAvailability before
 * opening call creation, and the live connection is open only between onResume and onPause.
 */
package com.kakao.taxi.ui

import app.taxi2.TaxiConnectionManager
import app.retry.TaxiCallFlags
import app.design.typography.message

import app.taxi.tiara.addNewTiaraEvent

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.ImageSource
import app.dialog.standardDialog
import payment3.PaymentMethodStore
import app.resources8.ColorResources
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.Driver
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.viewmodel.ReservationViewModel
import app.taxi.payment.PaymentViewModel3
import analytics2.AnalyticsEvent
import app.biz.convert.BizService
import app.biz2.MakeCallReadiness
import app.call.session.LocalUserPrefs
import app.call.session.RestrictionCallPrefs
import app.identity.IntentFactory
import app.keyboard.dpToPx
import app.location8.getHourString
import app.location8.getRideItemLable
import app.navigation.Navigation
import app.pet.PetsList
import app.selection.WayPoint
import app.selection.WayPointAdapter
import app.ui.util.format
import app.ui.util.makePhoneCall
import app.util.NotificationHelper
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.kakao.taxi.util.RidingCautionDialog
import com.kakao.taxi.vertical.PetTaxiPlugin
import com.squareup.picasso.Picasso
import analytics2.ScreenTrackable
import app.location8.goToCreateCallActivity
import app.res2.DrawableResources
import app.res2.LayoutIds
import app.res2.MenuIds
import app.retry.TaxiCallRepository
import app.ui.util.TextStyle
import app.ui.util.applyStyle
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toKoreanWonString
import app.di24.KoinProvider
import app.taxi.binding.TaxiReservationConfirmBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

/**
 * Uses the inherited currentCall as its shared call state: the lazy labels, the menu handlers, the
 * notification dialog and the retries all read it, while within this class only the observers in
 * initObserver assign it.
 */
class ReservationConfirmActivity : CallStatusActivity(), KoinProvider, ScreenTrackable {

    companion object {
        const val KEY_CALL = "call"
        /**
         * Builds the launch intent with the call stored under KEY_CALL; putExtra accepting a
         * TaxiCall means the model is Parcelable or Serializable.
         */
        fun newIntent(context: Context, call: TaxiCall) = Intent(context, ReservationConfirmActivity::class.java).putExtra(KEY_CALL, call)
    }

    /**
     * Owns call loading, coupon selection and retry requests for this screen; its LiveData
     * commands, observed in initObserver, trigger the rebinds.
     */
    internal val viewModel: ReservationViewModel by viewModel()

    /** Loads the commission and route of the reservation call (PaymentInitializationAction). */
    internal val callViewModel: app.taxi.call.TaxiCallViewModel2 by viewModel()

    /** The payment state the reservation's coupon sheet shares with the screen. */
    val paymentViewModel: PaymentViewModel3 by viewModel()
    /**
     * Queried by checkBizAvailability to decide whether a business call may be created.
     */
    internal val bizRepository: BizService by inject()
    /**
     * One adapter instance is created on first use and reused, so repeated binds only replace its
     * items.
     */
    private val routeAdapter by lazy {
        WayPointAdapter()
    }
    /**
     * Computed once, at first access, from the ride type and status; later status changes during
     * the activity's life do not rename the screen. For example a pet call first read while
     * RESERVED gives 펫_예약확정, and any status outside the three reservation ones gets the _예약실패
     * suffix.
     */
    override val screenName: String by lazy {
        var name = if (currentCall?.rideItem?.rideItemType == "PET") "펫" else "택시"
        name += when (currentCall?.status) {
            TaxiCall.Status.RESERVING -> {
                "_예약접수"
            }
            TaxiCall.Status.RESERVED,
            TaxiCall.Status.RESERVATION_APPROACHING -> {
                "_예약확정"
            }
            else -> {
                "_예약실패"
            }
        }
        name
    }
    /**
     * Fixed at first access like screenName; used as the analytics section name in every event
     * this screen logs.
     */
    internal val rideLabel by lazy {
        if (currentCall?.rideItem?.rideItemType == "PET") "펫" else "택시"
    }
    /**
     * True only for ride type PET; evaluated once, so if currentCall is still null at first access
     * it stays false for the activity's lifetime.
     */
    private val petCheck by lazy {
        currentCall?.rideItem?.rideItemType == "PET"
    }
    /**
     * Handed to the view model on each bindCouponInfo.
     */
    private val paymentMethodRepository: PaymentMethodStore by inject()

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: TaxiReservationConfirmBinding

    /**
     * Kept so one caution dialog instance is reused across binds instead of a new one per refresh.
     */
    private var reservationCautionDialog: RidingCautionDialog? = null
    /**
     * Created by the first showNotificationDialog that needs it and reused afterwards.
     */
    private var noPushDialog: Dialog? = null

    /**
     * Dials the driver's number through makePhoneCall; reached from the driver row either directly
     * or after the restriction dialog.
     */
    internal fun callDriver(driver: Driver) {
        makePhoneCall(driver.phone, true)
    }

    /**
     * The coupon-click flow is collected only while the activity is at least STARTED.
     * collectLatest drops an unfinished updateCoupon (and its sheet) when a newer click arrives.
     */
    private fun startLifecycleCollection() {
        // Launched once from onCreate; repeatOnLifecycle cancels the collection when the activity
        // drops below STARTED and starts it again when it is started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.couponClickRxResult.collectLatest {
                    // Runs before the sheet opens; the sheet then receives
                    // viewModel.selectedCouponId as it reads after this call.
                    viewModel.updateCoupon(it)
                    // The row then opens the reservation's coupon sheet; its result comes back through the
                    // payment setup listener set in onCreate.
                    PaymentDialogShowAction(this@ReservationConfirmActivity, viewModel.selectedCouponId)(this)
                }
            }
        }
    }

    /**
     * Seeds the view model's coupon selection from the call's first order coupon: its inventory
     * id, or 0 when the order, list or id is missing, and useCoupon is true exactly when that id
     * is non-zero. For example an order coupon with inventory id 42 gives selectedCouponId 42 and
     * useCoupon true. It runs after bindCallInfo, so the coupon text set here replaces whatever
     * bindPaymentInfo wrote.
     */
    private fun bindCouponInfo(taxiCall: TaxiCall) {
        viewModel.selectedCouponId = taxiCall.order?.coupons?.firstOrNull()?.couponInventoryId?.toInt() ?: 0
        viewModel.useCoupon = (viewModel.selectedCouponId != 0)
        viewModel.paymentMethodRepository = paymentMethodRepository
        viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponText.text = taxiCall.order?.coupons?.firstOrNull()?.couponName ?: getString(app.resources8.StringIds.base_coupon_no_use)
    }

    /**
     * Shows the driver block only for RESERVED and RESERVATION_APPROACHING, then fills driver and
     * car fields when those objects exist. The call-driver row is made visible here only while
     * approaching and is never hidden again by this method.
     */
    private fun bindDriverInfo(taxiCall: TaxiCall?) {
        viewBinding.taxiReservationStatusLayout.reservationInfoDriverLayout.visibility = if (taxiCall?.status == TaxiCall.Status.RESERVED || taxiCall?.status == TaxiCall.Status.RESERVATION_APPROACHING) View.VISIBLE else View.GONE
        if (taxiCall != null) {
            taxiCall.driver?.let { driver ->
                viewBinding.taxiReservationStatusLayout.reservationInfoBottom.setThrottledOnClickListener {
                    // When the restriction preference is set, the tap opens a cancelable
                    // confirmation dialog whose positive button dials; otherwise the number is
                    // dialed at once.
                    if (RestrictionCallPrefs.isShowDialog) {
                        standardDialog(this@ReservationConfirmActivity) {
                            cancelable(true)
                            positiveButton { onClick { callDriver(driver) } }
                        }.showSafely()
                    } else {
                        callDriver(driver)
                    }
                }
                viewBinding.taxiReservationStatusLayout.reservationInfoDriver.text = driver.name
                if (taxiCall.status == TaxiCall.Status.RESERVATION_APPROACHING) {
                    viewBinding.taxiReservationStatusLayout.reservationInfoBottom.visibility = View.VISIBLE
                }
                // Loads the profile photo scaled to a 56dp square and center-cropped, falling back
                // to the placeholder drawable when loading fails.
                Picasso.get().load(driver.profileImage)
                        .resize(
                                dpToPx(56),
                                dpToPx(56)
                        )
                        .error(app.resources3.DrawableRes.img_120_reservation_dirver)
                        .centerCrop()
                        .into(viewBinding.taxiReservationStatusLayout.reservationInfoImage)
            }
            // Car number and model are written only when the call has a taxi; without one the
            // previous text stays.
            taxiCall.taxi?.let { taxi ->
                viewBinding.taxiReservationStatusLayout.reservationInfoCarNumber.text = taxi.number
                viewBinding.taxiReservationStatusLayout.reservationInfoCar.text = taxi.model
            }
        }
    }

    /**
     * The notification check runs first, and at that moment currentCall still holds the previously
     * bound call, because initObserver assigns the new call only after this returns.
     */
    private fun bindCallInfo(taxiCall: TaxiCall) {
        showNotificationDialog()
        bindStatus(taxiCall)
        bindReservationInfo(taxiCall)
        bindPaymentInfo(taxiCall)
    }

    /**
     * Fills the fare breakdown and payment rows from the call; a null call skips all of it but
     * still installs the coupon click handler at the end.
     */
    private fun bindPaymentInfo(call: TaxiCall?) {
        call?.run {
            // The reservation fee row is shown only when finalPrice is above zero; a missing
            // payment method counts as 0 and hides it.
            viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoReservationFareText.text = (paymentMethod?.finalPrice ?: 0).toKoreanWonString(this@ReservationConfirmActivity)
            viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoReservationFareArea.visibility = if ((paymentMethod?.finalPrice ?: 0) > 0) View.VISIBLE else View.GONE
            // Must come after the line above, since the spacer copies the fee row's visibility.
            viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentSpace.visibility = if (viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoReservationFareArea.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            // A missing multiplier means 1.0. Above 1.0 a peak note shows the multiplier, e.g. 1.5
            // gives num 1.5; between 0 and 1 a discount percentage shows, e.g. 0.8 gives (0.2f *
            // 100).toInt() = 20; exactly 1.0 or anything not above 0 hides the note, and no branch
            // here makes it visible again.
            val surgeMultiplier = paymentMethod?.surge_multiplier ?: 1.0
            val surgeText = viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoSurgeText
            if (surgeMultiplier > 1.0) {
                surgeText.text = " (${app.resources3.StringResourceIds.taxi_reservation_peak.format(this@ReservationConfirmActivity, "num" to surgeMultiplier.toString())})"
            } else if (surgeMultiplier > 0.0 && surgeMultiplier < 1.0) {
                surgeText.text = " (${app.resources3.StringResourceIds.taxi_reservation_discount.format(this@ReservationConfirmActivity, "num" to ((1 - surgeMultiplier).toFloat() * 100).toInt())})"
            } else {
                surgeText.visibility = View.GONE
            }
            val d = if (surgeMultiplier < 1.0) 1 - surgeMultiplier else surgeMultiplier
            // Without fare details the displayed fare falls back to zero.
            val fare: Number = order?.detail?.fare ?: (d * 0.0)
            viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoFareText.text = fare.toInt().toKoreanWonString(this@ReservationConfirmActivity)
            // The toll row is only ever revealed here: a zero or missing toll leaves its
            // visibility as it was.
            val toll = order?.detail?.toll ?: 0
            if (toll > 0) {
                viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoTollArea.visibility = View.VISIBLE
                viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoTollText.text = toll.toKoreanWonString(this@ReservationConfirmActivity)
            }
            // A business group reveals the business section and its name before the status branch
            // decides the remaining rows.
            val bizGroup = bizGroup
            if (bizGroup != null) {
                viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoBizParent.visibility = View.VISIBLE
                viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoBizGroupArea.visibility = View.VISIBLE
                viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoBizGroupText.text = bizGroup.name
            }
            // Confirmed reservations show payment details: the coupon row only for non-business
            // calls, the point row when any payment used points, and the card row with the first
            // payment method's name. Other statuses show only the spacer and divider for business
            // calls and hide the whole business section otherwise.
            when (status) {
                TaxiCall.Status.RESERVED,
                TaxiCall.Status.RESERVATION_APPROACHING -> {
                    viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoBizParent.visibility = View.VISIBLE
                    val couponName = order?.coupons?.firstOrNull()?.couponName
                    viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponParent.visibility = if (bizGroup == null) View.VISIBLE else View.GONE
                    if (couponName != null) {
                        viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponText.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.neutral2))
                        viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponText.text = couponName
                    }
                    viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoTpointParent.visibility = if (order?.payments?.any { payment -> payment.tpointUseFlag == true } == true) View.VISIBLE else View.GONE
                    viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoSpace3.visibility = View.VISIBLE
                    viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCardDivider.visibility = View.VISIBLE
                    viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCardArea.visibility = View.VISIBLE
                    viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCardText.text = order?.payments?.firstOrNull()?.method?.name
                }
                else -> {
                    if (bizGroup != null) {
                        viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoSpace3.visibility = View.VISIBLE
                        viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCardDivider.visibility = View.VISIBLE
                    } else {
                        viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoSpace3.visibility = View.GONE
                        viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCardDivider.visibility = View.GONE
                        viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoBizParent.visibility = View.GONE
                    }
                }
            }
        }
        // Reinstalled on every bind. Pet calls ignore the tap; otherwise the call current at tap
        // time is emitted into the flow collected by startLifecycleCollection.
        viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponParent.setThrottledOnClickListener {
            if (!petCheck) lifecycleScope.launch {
                viewModel.couponClickRxResult.emit(currentCall)
            }
        }
    }

    /**
     * Fills the schedule, route and vehicle or pet rows, and may show the riding caution dialog
     * first.
     */
    private fun bindReservationInfo(call: TaxiCall?) {
        call?.run {
            // Marks the ride item as a business item exactly when the call has a business group;
            // this writes to the call object itself before the caution checks below read the ride
            // item.
            rideItem.isBizItem = bizGroup != null
            val displayAttribute = rideItem.displayAttribute
            if (displayAttribute != null && displayAttribute.noticeAvailable) {
                // The caution dialog needs all of: a notice-capable display attribute, the
                // preference allowing it for this ride item and driver type (an empty type when
                // there is no driver), no earlier showing recorded for this call id, and the
                // RESERVING status.
                if (LocalUserPrefs.getRidingCautionNoticePopupShow(rideItem, driver?.driverItem?.driverType
                                ?: "") && !LocalUserPrefs.getShowRidingCautionNoticePopup(id) && status == TaxiCall.Status.RESERVING) {

                    if (reservationCautionDialog == null) {
                        reservationCautionDialog = RidingCautionDialog.newInstance(rideItem)
                    }
                    // Skips showing when the fragment is already visible, so repeated binds do not
                    // open it twice; on dismissal the call id is recorded, unless the activity is
                    // already destroyed, which blocks it for this call afterwards.
                    if (reservationCautionDialog?.isVisible != true) {
                        reservationCautionDialog?.onDismissListener = {
                            if (!isDestroyed) {
                                LocalUserPrefs.setShowRidingCautionNoticePopup(id)
                            }
                        }
                        reservationCautionDialog?.show(supportFragmentManager, "TAG_RIDING_CAUTION_DIALOG")
                    }
                }
            }
            reservation?.run {
                // Formats the reserved time as month.day(weekday) hour:minute in Korean locale and
                // the Asia/Seoul zone, independent of the device zone.
                viewBinding.taxiReservationInfoLayout.reservationInfoDateText.text = SimpleDateFormat("MM.dd(E) HH:mm", Locale.KOREAN).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }.format(reservedAt)
                // The waypoint list is shown and filled only when there are routes; an empty route
                // list leaves the area untouched.
                if (routes.isNotEmpty()) {
                    viewBinding.taxiReservationInfoLayout.reservationInfoWayPointArea.visibility = View.VISIBLE
                    viewBinding.taxiReservationInfoLayout.reservationInfoWayPointRecyclerview.adapter = routeAdapter
                    val items = ArrayList(routes.map { WayPoint(it.name, WayPoint.WayPointType.CONFIRM) })
                    routeAdapter.items = items
                }
                // The duration row is shown only for a positive duration, although its text is set
                // either way.
                viewBinding.taxiReservationInfoLayout.reservationInfoDurationArea.visibility = if (duration.compareTo(0) > 0) View.VISIBLE else View.GONE
                viewBinding.taxiReservationInfoLayout.reservationInfoDurationText.text = duration.getHourString()
            }
            viewBinding.taxiReservationInfoLayout.reservationInfoOriginText.text = origin.name
            viewBinding.taxiReservationInfoLayout.reservationInfoDestText.text = destination.name
            // Pet calls replace the vehicle row with pet names and retitle the add-call button.
            // Two or more pets are joined with commas, and when that text is longer than 20
            // characters each name goes on its own line, e.g. three 8-letter names give 26
            // characters and switch to the multiline form; a null pet list leaves the row as it
            // was.
            if (rideItem.rideItemType == "PET") {
                viewBinding.taxiReservationInfoLayout.reservationInfoCarTitle.text = getString(app.resources3.StringResourceIds.taxi_pet_ride_info)
                petsList?.let { pets ->
                    viewBinding.taxiReservationInfoLayout.reservationInfoCarText.text = if (pets.size.compareTo(1) > 0) {
                        val petStr = pets.joinToString(separator = ",", transform = PetsList::name)
                        if (petStr.length.compareTo(20) > 0) pets.joinToString(separator = ",\n", transform = PetsList::name) else petStr
                    } else {
                        pets[0].name
                    }
                }
                viewBinding.addMultiCallButton.text = getString(app.resources3.StringResourceIds.taxi_pet_multicall_title)
            } else {
                viewBinding.taxiReservationInfoLayout.reservationInfoCarText.text = rideItem.getRideItemLable(this@ReservationConfirmActivity)
            }
        }
    }

    /**
     * Resets the shared status views to a neutral reservation state, then applies one of four
     * status layouts; any other status keeps the reset state. It always finishes with
     * bindDriverInfo.
     */
    private fun bindStatus(call: TaxiCall?) {
        call?.run {
            viewBinding.taxiReservationStatusLayout.statusDotBottomAni.cancelAnimation()
            viewBinding.addMultiCall.visibility = View.VISIBLE
            viewBinding.taxiReservationStatusLayout.statusLayout.visibility = View.VISIBLE
            viewBinding.btnReservationFail.visibility = View.GONE
            viewBinding.btnReservationFail.isActivated = false
            viewBinding.btnReservationFail.isEnabled = false
            viewBinding.taxiReservationCautionLayout.root.visibility = View.VISIBLE
            // Toolbar entries are addressed by position in the inflated menu; the reset shows the
            // second and hides the third, and each status branch then adjusts these positions.
            viewBinding.toolbar.menu.getItem(1).isVisible = true
            viewBinding.toolbar.menu.getItem(2).isVisible = false
            viewBinding.taxiReservationStatusLayout.reservationNotiTitle.text = rideItem.displayAttribute?.reservationNoticeTitle
                    ?: ""
            viewBinding.taxiReservationStatusLayout.reservationNotiMessage.text = applyStyle(this@ReservationConfirmActivity, rideItem.displayAttribute?.reservationNoticeContent
                    ?: "", TextStyle.COLOR_WARNING)
            when (status) {
                // Highlights the first of the three steps in bold, clears the confirmation text
                // and plays the top dot animation.
                TaxiCall.Status.RESERVING -> {
                    viewBinding.taxiReservationStatusLayout.statusText1.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.primary1))
                    viewBinding.taxiReservationStatusLayout.statusText2.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.neutral4))
                    viewBinding.taxiReservationStatusLayout.statusText3.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.neutral4))
                    viewBinding.taxiReservationStatusLayout.statusText1.typeface = Typeface.DEFAULT_BOLD
                    viewBinding.reservationTitle.text = applyStyle(this@ReservationConfirmActivity, getString(app.resources3.StringResourceIds.taxi_reservation_accept_title), TextStyle.BOLD, TextStyle.COLOR_HIGHLIGHT)
                    viewBinding.taxiReservationStatusLayout.statusConfirmText2.text = ""

                    viewBinding.taxiReservationStatusLayout.statusConfirmText2.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.neutral2))
                    viewBinding.taxiReservationStatusLayout.statusConfirmText3.visibility = View.GONE
                    viewBinding.reservationDescription.text = getString(app.resources3.StringResourceIds.taxi_reservation_accept_description)
                    viewBinding.taxiReservationStatusLayout.statusDotTopAni.setAnimation("taxi_24_circle.json")
                    viewBinding.taxiReservationStatusLayout.statusDotTopAni.playAnimation()
                    // The pickup time as HH:mm is formatted on the IO dispatcher and applied on
                    // Main. Cancellation is rethrown so lifecycle teardown still stops the
                    // coroutine; any other failure leaves the previous text in place.
                    lifecycleScope.launch {
                        try {
                            val statusTime = withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
                                reservation?.reservedAt?.let { SimpleDateFormat("HH:mm", Locale.KOREAN).format(it) } ?: ""
                            }
                            withContext(Dispatchers.Main) {
                                viewBinding.taxiReservationStatusLayout.statusConfirmText1.text = statusTime
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                        }
                    }
                    viewBinding.toolbar.menu.getItem(2).isVisible = false
                }
                // Moves the highlight to the second step, shows the driver block, hides the top
                // dot and plays the middle one, and reveals the first menu position.
                TaxiCall.Status.RESERVED -> {
                    viewBinding.taxiReservationStatusLayout.statusText1.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.neutral4))
                    viewBinding.taxiReservationStatusLayout.statusText2.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.primary1))
                    viewBinding.taxiReservationStatusLayout.statusText3.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.neutral4))
                    viewBinding.taxiReservationStatusLayout.statusText1.typeface = Typeface.DEFAULT
                    viewBinding.taxiReservationStatusLayout.reservationInfoDriverLayout.visibility = View.VISIBLE
                    viewBinding.taxiReservationStatusLayout.statusConfirmText2.text = getString(app.resources8.StringIds.wheel_complete)

                    viewBinding.taxiReservationStatusLayout.statusConfirmText3.visibility = View.GONE
                    viewBinding.taxiReservationStatusLayout.statusText2.typeface = Typeface.DEFAULT_BOLD

                    viewBinding.taxiReservationStatusLayout.statusConfirmText2.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.neutral4))
                    viewBinding.reservationTitle.text = applyStyle(this@ReservationConfirmActivity, getString(app.resources3.StringResourceIds.taxi_reservation_confirm_title), TextStyle.BOLD, TextStyle.COLOR_HIGHLIGHT)
                    viewBinding.reservationDescription.text = getString(app.resources3.StringResourceIds.taxi_reservation_confirm_description1)
                    viewBinding.taxiReservationStatusLayout.statusDotTopAni.visibility = View.GONE
                    viewBinding.taxiReservationStatusLayout.statusDotMiddleAni.setAnimation("taxi_24_circle.json")
                    viewBinding.taxiReservationStatusLayout.statusDotMiddleAni.playAnimation()
                    viewBinding.taxiReservationCautionLayout.root.visibility = View.VISIBLE
                    // Same pickup-time formatting and error handling as in the RESERVING branch.
                    lifecycleScope.launch {
                        try {
                            val statusTime = withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
                                reservation?.reservedAt?.let { SimpleDateFormat("HH:mm", Locale.KOREAN).format(it) } ?: ""
                            }
                            withContext(Dispatchers.Main) {
                                viewBinding.taxiReservationStatusLayout.statusConfirmText1.text = statusTime
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                        }
                    }
                    viewBinding.toolbar.menu.getItem(0).isVisible = true
                    viewBinding.toolbar.menu.getItem(2).isVisible = false
                }
                // Highlights the third step, shows the preparing note under it, and plays only the
                // bottom dot animation.
                TaxiCall.Status.RESERVATION_APPROACHING -> {
                    viewBinding.taxiReservationStatusLayout.statusText1.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.neutral4))
                    viewBinding.taxiReservationStatusLayout.statusText2.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.neutral4))
                    viewBinding.taxiReservationStatusLayout.statusText3.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.primary1))
                    viewBinding.taxiReservationStatusLayout.reservationInfoDriverLayout.visibility = View.VISIBLE
                    viewBinding.taxiReservationStatusLayout.statusConfirmText2.text = getString(app.resources8.StringIds.wheel_complete)
                    viewBinding.taxiReservationStatusLayout.statusConfirmText2.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.neutral4))
                    viewBinding.taxiReservationStatusLayout.statusText3.typeface = Typeface.DEFAULT_BOLD
                    viewBinding.taxiReservationStatusLayout.statusConfirmText3.visibility = View.VISIBLE
                    viewBinding.taxiReservationStatusLayout.statusConfirmText3.text = getString(app.resources3.StringResourceIds.taxi_reservation_prepare_title)
                    viewBinding.taxiReservationStatusLayout.statusConfirmText3.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.neutral2))
                    viewBinding.reservationTitle.text = applyStyle(this@ReservationConfirmActivity, getString(app.resources3.StringResourceIds.taxi_reservation_confirm_title), TextStyle.BOLD, TextStyle.COLOR_HIGHLIGHT)
                    viewBinding.reservationDescription.text = getString(app.resources3.StringResourceIds.taxi_reservation_confirm_description2)
                    viewBinding.taxiReservationStatusLayout.statusDotTopAni.visibility = View.GONE
                    viewBinding.taxiReservationStatusLayout.statusDotMiddleAni.visibility = View.GONE
                    viewBinding.taxiReservationStatusLayout.statusDotBottomAni.setAnimation("taxi_24_circle.json")
                    viewBinding.taxiReservationStatusLayout.statusDotBottomAni.playAnimation()
                    viewBinding.taxiReservationCautionLayout.root.visibility = View.VISIBLE
                    // Same pickup-time formatting and error handling as in the RESERVING branch.
                    lifecycleScope.launch {
                        try {
                            val statusTime = withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
                                reservation?.reservedAt?.let { SimpleDateFormat("HH:mm", Locale.KOREAN).format(it) } ?: ""
                            }
                            withContext(Dispatchers.Main) {
                                viewBinding.taxiReservationStatusLayout.statusConfirmText1.text = statusTime
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                        }
                    }
                    viewBinding.toolbar.menu.getItem(0).isVisible = true
                    viewBinding.toolbar.menu.getItem(2).isVisible = false
                }
                // Replaces the status area with the enabled fail button, hides the caution and
                // add-call rows, and swaps the second menu position for the third.
                TaxiCall.Status.DISPATCHING_FAILED -> {
                    viewBinding.addMultiCall.visibility = View.GONE
                    viewBinding.taxiReservationStatusLayout.root.visibility = View.GONE
                    viewBinding.btnReservationFail.visibility = View.VISIBLE
                    viewBinding.btnReservationFail.isActivated = true
                    viewBinding.btnReservationFail.isEnabled = true
                    viewBinding.taxiReservationCautionLayout.root.visibility = View.GONE
                    viewBinding.toolbar.menu.getItem(1).isVisible = false
                    viewBinding.toolbar.menu.getItem(2).isVisible = true
                    // A pre-payment failure gets its own texts, with the first payment's error
                    // reason, and a button that restarts call selection; any other failure offers
                    // retrying the same reservation.
                    if (dispatchResult?.status == "PRE_PAY_FAILED") {
                        viewBinding.reservationTitle.text = getString(app.resources3.StringResourceIds.taxi_reservation_prepay_fail_title)
                        viewBinding.reservationTitle.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.primary1))
                        // Reads the first payment's error reason. A null or empty payment list
                        // gives an empty reason.
                        viewBinding.reservationDescription.text = app.resources3.StringResourceIds.taxi_reservation_fail_reason.format(this@ReservationConfirmActivity, "reason" to (order?.payments?.firstOrNull()?.errorReason
                                ?: ""))
                        viewBinding.reservationDescription.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.primary1))
                        viewBinding.reservationSubDescription.visibility = View.VISIBLE
                        viewBinding.btnReservationFail.text = getString(app.resources3.StringResourceIds.black_prepay_fail_submit)
                        // The listener captures this call object, not currentCall, so the retry
                        // uses the call as bound here.
                        viewBinding.btnReservationFail.setOnClickListener {
                            retryPaymentFailed(this@run, this@ReservationConfirmActivity, it)
                        }
                    } else {
                        viewBinding.reservationTitle.text = getString(app.resources3.StringResourceIds.taxi_reservation_fail_title)
                        viewBinding.reservationTitle.setTextColor(ContextCompat.getColor(this@ReservationConfirmActivity, ColorResources.primary1))
                        viewBinding.reservationDescription.text = getString(app.resources3.StringResourceIds.taxi_reservation_fail_description)
                        viewBinding.btnReservationFail.text = getString(app.resources3.StringResourceIds.taxi_reservation_retry)
                        viewBinding.btnReservationFail.setOnClickListener {
                            retryReservation(this@ReservationConfirmActivity, this@run, it)
                        }
                    }
                }
                else -> {}
            }
            bindDriverInfo(this)
        }
    }

    /**
     * Starts over from the failed call: stores it as the retry call, sets the TaxiCallFlags for
     * the card dialog, coupon and points, removes the current call, returns home and then requests
     * a new pet or taxi call. The coupon flag is set whenever couponId is not 0, which includes a
     * null payment method because null != 0 is true.
     */
    private fun retryPaymentFailed(call: TaxiCall, activity: ReservationConfirmActivity, view: View) {
        call.referrer = "failed_equal_retry"
        TaxiCallRepository.setRetryCall(call)
        TaxiCallFlags.goToCallSelectActivityAndShowCardSelectDialog = true
        TaxiCallFlags.goToCallSelectActivityAndSetCoupon = call.paymentMethod?.couponId != 0
        TaxiCallFlags.goToCallSelectActivityAndSetTPoint = call.paymentMethod?.tPointUseFlag == true
        TaxiCallRepository.removeCall()
        val bizGroup = call.bizGroup
        if (bizGroup != null) {
            // Business calls return home with the group's id and use reason, passing empty strings
            // when either is absent.
            activity.goToTaxiHome(bizGroup.id ?: "", bizGroup.useReason ?: "")
        } else {
            activity.goToTaxiHome(isPetTaxiCategory = activity.petCheck)
        }
        // The plugin for the new request is chosen by isPetCall, while the home screen above was
        // chosen by petCheck.
        if (call.isPetCall()) {
            PetTaxiPlugin.pluginContext.navigationApi.callRequest("PET")
        } else {
            TaxiPlugin.pluginContext.navigationApi.callRequest("TAXI")
        }
    }

    /**
     * Logs the retry event with the ride item's event name and the call id, shows progress, stores
     * the call as the retry call, then asks the view model for the last used payment method. Both
     * the updateTaxiCallCommand observer and the fail-message path through showCallFailDialog
     * dismiss the progress dialog.
     */
    private fun retryReservation(activity: ReservationConfirmActivity, call: TaxiCall, view: View) {
        val eventName = if (activity.currentCall?.rideItem?.rideItemType == "PET") "펫_예약실패_다시예약하기" else "택시_예약실패_다시예약하기"
        val label = activity.rideLabel
        addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(actionName = eventName, customProps = mapOf("name" to call.rideItem.getEventName(), "id" to call.id), sectionName = label))
        activity.showProgressDialog()
        call.referrer = "failed_equal_retry"
        TaxiCallRepository.setRetryCall(call)
        // If the repository then holds no retry call, the method returns here without the request.
        activity.viewModel.getLastUsePaymentMethod(TaxiCallRepository.retryCall ?: return, call.bizGroup != null, call)
    }

    @SuppressLint("CheckResult")
    private fun setupToolbar() {
        viewBinding.toolbar.navigationClicks().subscribe { Navigation.finishVertical(this@ReservationConfirmActivity) }
        viewBinding.toolbar.inflateMenu(app.resources3.MenuRes.taxi_reservation_confirm_menu)
        viewBinding.toolbar.setOnMenuItemClickListener {
            menuItemSelected(this@ReservationConfirmActivity, it)
        }
    }

    /**
     * Always reports the click as consumed, including when checkDoubleTab rejects a rapid repeat.
     * Report and cancel log an analytics action only for the three reservation statuses but open
     * their screens for any status; cancel picks the screen by whether the status is still
     * RESERVING.
     */
    private fun menuItemSelected(activity: ReservationConfirmActivity, item: MenuItem?): Boolean {
        if (activity.checkDoubleTab()) return true
        when (item?.itemId) {
            app.resources3.ViewIds.btn_reservation_report -> {
                activity.currentCall?.run {
                    val label = activity.rideLabel
                    val eventName = when (status) {
                        TaxiCall.Status.RESERVING -> if (rideItem?.rideItemType == "PET") "펫_예약_기사신고_버튼선택" else "택시_예약접수_기사신고"
                        TaxiCall.Status.RESERVED, TaxiCall.Status.RESERVATION_APPROACHING -> if (rideItem?.rideItemType == "PET") "펫_예약확정_기사신고" else "택시_예약확정_기사신고"
                        else -> ""
                    }
                    if (eventName.isNotEmpty()) {
                        addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(actionName = eventName, customProps = mapOf("type" to "report"), sectionName = label))
                    }
                    activity.startActivity(ReservationReportActivity.newIntent(activity, this))
                }
            }
            app.resources3.ViewIds.btn_reservation_cancel -> {
                activity.currentCall?.run {
                    val label = activity.rideLabel
                    val eventName = when (status) {
                        TaxiCall.Status.RESERVING -> if (rideItem?.rideItemType == "PET") "펫_예약접수_예약취소" else "택시_예약접수_예약취소"
                        TaxiCall.Status.RESERVED, TaxiCall.Status.RESERVATION_APPROACHING -> if (rideItem?.rideItemType == "PET") "펫_예약확정_예약취소" else "택시_예약확정_예약취소"
                        else -> ""
                    }
                    if (eventName.isNotEmpty()) {
                        addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(actionName = eventName, customProps = mapOf("type" to "cancel"), sectionName = label))
                    }
                    if (status == TaxiCall.Status.RESERVING) {
                        activity.startActivity(ReservingCancelActivity.newIntent(activity, this))
                    } else {
                        activity.startActivity(ReservedCancelActivity.newIntent(activity, this))
                    }
                }
            }
            // Closing returns home into the business flow when the call has a group, otherwise
            // into the taxi or pet category.
            app.resources3.ViewIds.btn_reservation_close -> {
                var goToBizFlag = false
                activity.currentCall?.bizGroup?.let { bizGroup ->
                    activity.goToTaxiHome(bizGroup.id ?: "", bizGroup.useReason ?: "")
                    goToBizFlag = true
                }
                if (!goToBizFlag) {
                    activity.goToTaxiHome(isPetTaxiCategory = activity.petCheck)
                }
            }
            else -> {}
        }
        return true
    }

    /**
     * Receives whether the ongoing-call limit is reached. At the limit it shows a dialog and
     * stops; otherwise it asks the business service whether a TAXI business call is ready and
     * opens call creation only on Ready, treating any non-cancellation failure as not ready after
     * logging it.
     */
    private fun checkBizAvailability(hasMaxOnGoingCalls: Boolean) {
        if (hasMaxOnGoingCalls) {
            standardDialog(this) {
                cancelable(true)
            }.showSafely()
            return
        }
        lifecycleScope.launch {
            val isReady = try {
                bizRepository.isReadyForMakingBusinessCall("TAXI") == MakeCallReadiness.Ready
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                timber.log.Timber.w(e)
                false
            }
            if (isReady) goToCreateCallActivity()
        }
    }

    /**
     * Clears the stored retry call and the progress dialog, then shows a non-cancelable message
     * whose only button leaves the flow.
     */
    private fun showCallFailDialog(message: String) {
        TaxiCallRepository.removeRetryCall()
        dismissProgressDialog()
        standardDialog(this) {
            cancelable(false)
            message(message)
            positiveButton { onClick { Navigation.finishVertical(this@ReservationConfirmActivity) } }
        }.showSafely()
    }

    /**
     * Rebuilds the coupon row after a coupon change. The row shows only for personal ride items in
     * the two confirmed statuses. An offline first payment disables the text with a not-usable
     * label; otherwise the text prefers the view model's chosen coupon when useCoupon is set, then
     * the order's first coupon, and finally a label derived from the coupon counts.
     */
    private fun bindCouponView(call: TaxiCall) {
        if (call.rideItem.zenriRaType == RideItem.ZenriRaType.PERSONAL) {
            viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponParent.visibility = if (call.status == TaxiCall.Status.RESERVED || call.status == TaxiCall.Status.RESERVATION_APPROACHING) View.VISIBLE else View.GONE
        } else {
            viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponParent.visibility = View.GONE
        }
        if (call.order?.payments?.firstOrNull()?.method?.type == "offline") {
            viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponText.isEnabled = false
            viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponText.text = TaxiPlugin.applicationContext.getString(app.resources8.StringIds.taxi_callselect_activity_do_not_use_short)
        } else {
            viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponText.isEnabled = true
            val availableCouponSize = viewModel.availableCouponSize
            val coupon = viewModel.getCoupon(viewModel.selectedCouponId)
            if (coupon != null && viewModel.useCoupon) {
                viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponTitle.text = getString(app.resources8.StringIds.base_coupon)
                viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponText.text = coupon.couponName
                viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                call.order?.coupons?.firstOrNull()?.run {
                    viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponText.text = couponName
                } ?: run {
                    // Pet calls with no coupon hide the row whatever the status.
                    if (petCheck) {
                        if (call.status == TaxiCall.Status.RESERVING) {
                            viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponParent.visibility = View.GONE
                        } else {
                            viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponParent.visibility = View.GONE
                        }
                    } else {
                        // With no coupon chosen or attached: any available coupon gives the coupon
                        // title with the not-used text; none available but some owned, e.g.
                        // allCouponSize 3, gives the same title and text; none owned gives the add
                        // title and the empty-coupon text.
                        viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponText.text =
                            if (availableCouponSize > 0) {
                                viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponTitle.text = getString(app.resources8.StringIds.base_coupon)
                                TaxiPlugin.applicationContext.getString(app.resources8.StringIds.base_coupon_no_use)
                            } else {
                                val size = viewModel.allCouponSize
                                viewBinding.taxiReservationPaymentInfoLayout.reservationPaymentInfoCouponTitle.text =
                                    if (size > 0) getString(app.resources8.StringIds.base_coupon) else getString(app.resources8.StringIds.base_coupon_add)
                                if (size > 0) getString(app.resources8.StringIds.base_coupon_no_use) else getString(app.resources8.StringIds.lib_pay_set_coupon_empty)
                            }
                    }
                }
            }
        }
    }

    /**
     * Each observer is tied to this activity's lifecycle. A refreshed call is bound before it
     * becomes currentCall, while a coupon update becomes currentCall before its view is rebuilt.
     */
    private fun initObserver() {
        viewModel.updateTaxiCallCommand.observe(this) {
            dismissProgressDialog()
            bindCallInfo(it)
            bindCouponInfo(it)
            currentCall = it
        }
        // Final step of the add-call chain started by requestMaxCount.
        viewModel.onGoingListCommend.observe(this) {
            checkBizAvailability(it)
        }
        // Failure messages from the view model end the screen through showCallFailDialog.
        viewModel.reservationCallFailMessageData.observe(this) {
            showCallFailDialog(it)
        }
        viewModel.updateCouponViewCommand.observe(this) {
            currentCall = it
            bindCouponView(it)
        }
    }

    /**
     * Fetches the active-call limit from the pet or taxi plugin and passes it to getOnGoingCall,
     * whose answer arrives through onGoingListCommend; pet calls also pass the pet flag.
     */
    private fun requestMaxCount() {
        if (petCheck) {
            PetTaxiPlugin.pluginContext.activeCallApi.getMaxCount { maxCount: Int ->
                timber.log.Timber.w("Pet activeCallApi.getMaxCount:$maxCount")
                viewModel.getOnGoingCall(maxCount, petCheck)
            }
        } else {
            TaxiPlugin.pluginContext.activeCallApi.getMaxCount { maxCount: Int ->
                timber.log.Timber.w("activeCallApi.getMaxCount:$maxCount")
                viewModel.getOnGoingCall(maxCount)
            }
        }
    }

    /**
     * Sets the content view first, since every later setup step touches viewBinding. The payment
     * sheet's result is fed to setInitialPaymentInfo with true, and the second callback does
     * nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = TaxiReservationConfirmBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        PaymentSetupDialogFragment.setFragmentResultListener(supportFragmentManager, this, { result ->
            viewModel.setInitialPaymentInfo(result, true)
        }, {})
        startLifecycleCollection()
        setupToolbar()
        initObserver()
        viewBinding.addMultiCall.setThrottledOnClickListener {
            requestMaxCount()
        }
    }

    /**
     * Paired with onResume, so the connection is closed whenever the activity leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        TaxiConnectionManager.disconnect()
    }

    /**
     * A call cancelled before dispatch leaves for call creation and closes this flow. Otherwise
     * the selected coupon is reset from the order, payment info is reinitialized and the call is
     * requested again; with no currentCall nothing is loaded, but the connection still opens.
     */
    override fun onResume() {
        super.onResume()
        currentCall?.run {
            if (status == TaxiCall.Status.CANCELED_BEFORE_DISPATCH) {
                goToCreateCallActivity()
                Navigation.finishVertical(this@ReservationConfirmActivity)
            } else {
                viewModel.selectedCouponId = order?.coupons?.firstOrNull()?.couponInventoryId?.toInt() ?: 0
                viewModel.initPaymentInfo(this)
                viewModel.getCall(this)
            }
        }
        TaxiConnectionManager.connect()
    }

    /**
     * Runs on every call refresh while app notifications are off. The analytics action comes from
     * the status of currentCall, which here is still the previously bound call, and is empty for
     * statuses outside the reservation ones.
     */
    private fun showNotificationDialog() {
        if (!NotificationHelper.isAppNotificationOn(this)) {
            val tErrorType: String
            if (currentCall?.status == TaxiCall.Status.RESERVING) {
                tErrorType = if (currentCall?.rideItem?.rideItemType == "PET") "펫_예약접수_알림팝업" else "택시_예약접수_알림팝업"
            } else if (currentCall?.status == TaxiCall.Status.RESERVED || currentCall?.status == TaxiCall.Status.RESERVATION_APPROACHING) {
                tErrorType = if (currentCall?.rideItem?.rideItemType == "PET") "펫_예약확정_알림팝업" else "택시_예약확정_알림팝업"
            } else tErrorType = ""
            // Built only once; its buttons keep the action name from that first build. Both
            // buttons log that action: the positive one opens the app's notification settings,
            // while the negative one, like back, only dismisses.
            noPushDialog = noPushDialog ?: standardDialog(this) {
                cancelable(true)
                ContextCompat.getDrawable(this@ReservationConfirmActivity, app.resources8.DrawableResources.img_48_bell)?.let {
                    icon(ImageSource.DrawableSource(it))
                }
                title(app.resources3.StringResourceIds.taxi_reservation_no_push_title)
                message(app.resources3.StringResourceIds.taxi_reservation_no_push_description)
                positiveButton {
                    onClick {
                        addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(actionName = tErrorType, sectionName = rideLabel))
                        startActivity(IntentFactory.appNotificationSettings(this@ReservationConfirmActivity))
                    }
                }
                negativeButton {
                    onClick {
                        addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(actionName = tErrorType, sectionName = rideLabel))
                        dismiss()
                    }
                }
                onBackPress { dismiss(); true }
            }
            // Shows the dialog only when it is not already on screen, so repeated refreshes do not
            // stack it.
            if (noPushDialog?.isShowing == false) {
                noPushDialog?.showSafely()
            }
        }
    }
}
