package com.kakao.taxi.ui

import analytics.PageViewTrackable
import analytics.TiaraEvent
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import common.GeoDistanceUtil
import design.DrawableResources
import di.KoinOwner
import extensions.disable
import res.StringResources
import timber.log.Timber
import tracker.TiaraTracker
import util.StringFormatter
import util.setThrottledOnClickListener

class RidingActivity : CallStatusActivity(), KoinOwner, PageViewTrackable {
    private lateinit var viewModelLazy: Lazy<RidingViewModel>
    private lateinit var analyticsLazy: Lazy<*>
    private lateinit var fenvoVoHelperLazy: Lazy<*>

    companion object {
        // The call goes under the "call" extra, so TaxiCall must be a type Intent.putExtra
        // accepts.
        fun newIntent(context: Context, call: TaxiCall): Intent {
            return Intent(context, RidingActivity::class.java).putExtra("call", call)
        }
    }

    private var isDriverCallable: Boolean = false
    internal var hasLocalAdSlot: Boolean = false
    internal var isInitialized: Boolean = false
    private var appMeterExpanded: Boolean = false
    internal var bannerVisible: Boolean = false
    internal var bookingMode: Boolean = false
    internal var arrived: Boolean = false
    private var adLoaded: Boolean = false

    // Fills the riding screen from the call: fare and car info, the prepay, suggest-pay,
    // coupon and app-meter panels, and the click handlers that open and close them.
    private fun updateEstimatePriceView(call: TaxiCall) {
        getViewModel().updateEstimatedTimeView(call)
        // Without a payment method or multiplier, surge is 1.0.
        val surge = call.paymentMethod?.surge_multiplier ?: 1.0
        updateSurgeView(surge)
        // With no meter, the app meter price and info keep whatever they showed before.
        call.meter?.let { meter ->
            viewBinding.appMeterPriceTextview.text = StringFormatter.format(StringResources.taxi_history_paid_won, this,
                "total_amount" to GeoDistanceUtil.formatMoney(meter.fare)).trim()
            // A null extraTypes counts as neither night nor boundary.
            val isNight = meter.extraTypes?.contains("NIGHT") == true
            val isBoundary = meter.extraTypes?.contains("BOUNDARY") == true
            updateAppMeterInfo(isNight, isBoundary, surge)
        }

        // A biz call without a local ad slot gets only the bare prepay area, with its info and
        // arrow hidden. It gets no suggest-pay panel and no expand handlers.
        if (call.isBizCall && !hasLocalAdSlot) {
            viewBinding.run {
                prepayArea.visibility = View.VISIBLE
                prepayInfoArea.visibility = View.GONE
                prepayArrow.visibility = View.GONE
            }
        }
        else if (!bookingMode && !hasLocalAdSlot || call.isRobotCall) {
            // A null value means readiness is not known yet. In that case the suggest-pay area and
            // isDriverCallable are left as they are.
            val readyToConnect = getViewModel().readyToConnectAndUseKakaoPay.value
            // The ride type is read from currentCall, not from the call argument. BLUE qualifies
            // only without a local ad slot, and in this branch that slot can only be set for robot
            // calls.
            if (readyToConnect != null && (currentCall?.rideItem?.rideItemType == "NORMAL" ||
                            (currentCall?.rideItem?.rideItemType == "BLUE" && !hasLocalAdSlot))) {
                if (readyToConnect) {
                    // Nothing in this method sets this back to false, so once pay was ready, the
                    // prepay area below stays visible on later refreshes.
                    isDriverCallable = true
                    TiaraTracker.addNewTiaraEvent(TiaraEvent.TiaraEventBuilder(
                        screenName = "${screenName}_카드등록영역노출", type = "택시"))
                    viewBinding.suggestPayArea.visibility = View.VISIBLE
                    viewBinding.suggestPayDetailArea.visibility = View.VISIBLE
                    viewBinding.suggestPayRegist.isActivated = true
                    viewBinding.suggestPayRegist.setThrottledOnClickListener {
                        TiaraTracker.addNewTiaraEvent(TiaraEvent.TiaraEventBuilder(
                            screenName = "${screenName}_카드등록영역선택", type = "택시"))
                        getViewModel().createKakaoPayIntent()
                    }
                    viewBinding.suggestPayArrowArea.setThrottledOnClickListener {
                        // The sub-area's visibility is the open or closed state. GONE means
                        // closed, so this click opens it. Both branches run three 200 ms
                        // animations together.
                        if (viewBinding.suggestPayDetailSubArea.visibility == View.GONE) {
                            AnimatorSet().apply {
                                playTogether(
                                        ObjectAnimator.ofPropertyValuesHolder(viewBinding.suggestPayDetailSubArea,
                                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                                                        viewBinding.suggestPayDetailSubArea.y + viewBinding.suggestPayDetailSubArea.height)).apply {
                                            duration = 200L
                                            addListener(SuggestPaySubAreaShowListener(this@RidingActivity))
                                        },
                                        ObjectAnimator.ofFloat(viewBinding.suggestPayTitle, "textSize", 14f, 16f).apply {
                                            duration = 200L
                                            addListener(SuggestPayTitleBigListener(this@RidingActivity))
                                        },
                                        ObjectAnimator.ofFloat(viewBinding.suggestPayArrow, View.ROTATION, 0f, -180f).apply {
                                            duration = 200L
                                            addListener(object : AnimatorListenerAdapter() {
                                                override fun onAnimationEnd(animation: Animator) {
                                                }
                                            })
                                        }
                                )
                                start()
                            }
                        }
                        else {
                            // Only closing is tracked; opening sends no event.
                            TiaraTracker.addNewTiaraEvent(TiaraEvent.TiaraEventBuilder(
                                screenName = "${screenName}_카드등록영역닫기", type = "택시"))
                            AnimatorSet().apply {
                                playTogether(
                                        ObjectAnimator.ofPropertyValuesHolder(viewBinding.suggestPayDetailSubArea,
                                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -(viewBinding.suggestPayDetailSubArea.y +
                                                        viewBinding.suggestPayDetailSubArea.height))).apply {
                                            duration = 200L
                                            addListener(SuggestPaySubAreaHideListener(this@RidingActivity))
                                        },
                                        ObjectAnimator.ofFloat(viewBinding.suggestPayTitle, "textSize", 16f, 14f).apply {
                                            duration = 200L
                                            addListener(SuggestPayTitleSmallListener(this@RidingActivity))
                                        },
                                        ObjectAnimator.ofFloat(viewBinding.suggestPayArrow, View.ROTATION, 0f, 180f).apply {
                                            duration = 200L
                                            addListener(object : AnimatorListenerAdapter() {
                                                override fun onAnimationEnd(animation: Animator) {
                                                }
                                            })
                                        }
                                )
                                start()
                            }
                        }
                    }
                }
            }

            if (call.isRobotCall) {
                viewBinding.help.visibility = View.VISIBLE
                viewBinding.reasurringMessage.visibility = View.GONE
                viewBinding.reasurringMessageTooltipLayout.visibility = View.GONE
            }

            viewBinding.prepayArea.visibility = if (isDriverCallable) View.VISIBLE else View.GONE
            viewBinding.prepayInfoLine.visibility = View.GONE
            viewBinding.appMeterArea.visibility = View.GONE

            viewBinding.prepayInfoArea.visibility = View.GONE
            viewBinding.prepayDetailInfoArea.visibility = View.GONE
            // The ad area shows if the biz board ad is already visible or an ad has loaded;
            // otherwise it is hidden.
            viewBinding.ridingAdArea.visibility =
                if (viewBinding.taxiRidingBizBoardAd.visibility == View.VISIBLE || adLoaded) View.VISIBLE else View.GONE
        }
        else {
            viewBinding.prepayArea.visibility = View.VISIBLE

            if (!hasLocalAdSlot && !arrived) {
                viewBinding.prepayInfoArea.visibility = View.VISIBLE
                viewBinding.prepayArrowArea.setThrottledOnClickListener {
                    if (viewBinding.prepayDetailInfoArea.visibility == View.GONE) {
                        viewBinding.prepayArrow.setImageResource(DrawableResources.ic_arrow_up)
                        // The area is made visible before the layout listener is attached, so the
                        // listener runs on the next layout pass, once the area has a measured
                        // size.
                        if (isInitialized) {
                            viewBinding.prepayDetailInfoArea.visibility = View.VISIBLE
                            viewBinding.couponDescriptionTextview.requestFocus()
                            viewBinding.couponChangeTextview.requestFocus()
                            viewBinding.prepayDetailInfoArea.viewTreeObserver.addOnGlobalLayoutListener(PrepayDetailAnimationListener(this@RidingActivity))
                        }
                        else {
                            AnimatorSet().apply {
                                playTogether(
                                        ObjectAnimator.ofPropertyValuesHolder(viewBinding.ridingAdArea,
                                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f)).apply {
                                            duration = 200L
                                        },
                                        ObjectAnimator.ofPropertyValuesHolder(viewBinding.prepayDetailInfoAreaChild,
                                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                                                        viewBinding.prepayDetailInfoAreaChild.y + viewBinding.prepayDetailInfoAreaChild.height)).apply {
                                            duration = 200L
                                            addListener(object : AnimatorListenerAdapter() {
                                                override fun onAnimationStart(animation: Animator) {
                                                    // Visibility changes in the start callback, at the
                                                    // moment the 200 ms slide begins.
                                                    viewBinding.prepayDetailInfoArea.visibility = View.VISIBLE
                                                    viewBinding.couponDescriptionTextview.requestFocus()
                                                    viewBinding.couponChangeTextview.requestFocus()
                                                }
                                            })
                                        }
                                )
                                start()
                            }
                        }
                    }
                    else {
                        expandPrepayInfo()
                    }
                }
            }
            else {
                // This branch is reached with a local ad slot or after arrival. Here the app meter
                // takes the place of the expandable prepay info.
                viewBinding.appMeterArea.visibility = View.VISIBLE
                viewBinding.appMeter.visibility = View.VISIBLE
                viewBinding.appMeterLine.visibility = View.GONE
                viewBinding.prepayArrowArea.visibility = View.GONE

                // Arrival hides help and swaps the running meter for the reservation layout.
                if (arrived) {
                    viewBinding.help.visibility = View.GONE
                }
                if (arrived) {
                    viewBinding.run {
                        appMeter.visibility = View.GONE
                        appMeterRunningTextview.visibility = View.GONE
                        prepayInfoArea.visibility = View.GONE
                        appMeterReservationLayout.visibility = View.VISIBLE
                    }
                }

                // A biz reservation is a BUSINESS profile with demand type RESERVATION or
                // TIME_PLAN.
                val isBizReservation = call.rideItem.zenriRaType == RideItem.ZenriRaType.BUSINESS &&
                        (call.rideItem.demandType == "RESERVATION" || call.rideItem.demandType == "TIME_PLAN")
                // The arrow is hidden unless in booking mode with neither a biz call nor a biz
                // reservation. The click handler below is set either way.
                if (!bookingMode || call.isBizCall || isBizReservation) {
                    viewBinding.appMeterArrowArea.visibility = View.GONE
                }

                viewBinding.run {
                    appMeterArrowArea.setThrottledOnClickListener {
                        // The open state is kept in appMeterExpanded, not read from a view, so it
                        // persists across calls to this method.
                        if (!appMeterExpanded) {
                            appMeterExpanded = true
                            ObjectAnimator.ofFloat(viewBinding.appMeterArrow, View.ROTATION, 0f, 180f).apply {
                                duration = 200L
                                start()
                            }

                            viewBinding.appMeterArrow.setImageResource(DrawableResources.ic_arrow_down)
                            appMeterLine.visibility = View.VISIBLE

                            // With the banner visible, the areas show at once and the layout
                            // listener runs after measuring. Otherwise they slide in, the detail
                            // area over 300 ms against 200 ms for the others.
                            if (bannerVisible) {
                                if (!arrived) {
                                    prepayInfoArea.visibility = View.VISIBLE
                                }
                                prepayDetailInfoArea.visibility = View.VISIBLE
                                couponDescriptionTextview.requestFocus()
                                couponChangeTextview.requestFocus()
                                prepayDetailInfoArea.viewTreeObserver.addOnGlobalLayoutListener(PrepayAnimationListener(this@RidingActivity))
                            }
                            else {
                                AnimatorSet().apply {
                                    playTogether(
                                            ObjectAnimator.ofPropertyValuesHolder(viewBinding.ridingAdArea,
                                                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f)).apply {
                                                duration = 200L
                                            },
                                            ObjectAnimator.ofPropertyValuesHolder(prepayInfoAreaChild,
                                                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, prepayInfoAreaChild.y + prepayInfoAreaChild.height)).apply {
                                                duration = 200L
                                                addListener(object : AnimatorListenerAdapter() {
                                                    override fun onAnimationStart(animation: Animator) {
                                                        // After arrival the prepay info area stays hidden,
                                                        // even while expanding.
                                                        if (!arrived) {
                                                            prepayInfoArea.visibility = View.VISIBLE
                                                        }
                                                    }
                                                })
                                            },
                                            ObjectAnimator.ofPropertyValuesHolder(viewBinding.prepayDetailInfoAreaChild,
                                                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, viewBinding.prepayDetailInfoAreaChild.y + viewBinding.prepayDetailInfoAreaChild.height)).apply {
                                                duration = 300L
                                                addListener(object : AnimatorListenerAdapter() {
                                                    override fun onAnimationStart(animation: Animator) {
                                                        viewBinding.prepayDetailInfoArea.visibility = View.VISIBLE
                                                        viewBinding.couponDescriptionTextview.requestFocus()
                                                        viewBinding.couponChangeTextview.requestFocus()
                                                    }
                                                })
                                            }
                                    )
                                    start()
                                }
                            }
                        }
                        else {
                            appMeterExpanded = false
                            collapsePrepayInfo()
                        }
                    }
                }
            }
        }

        call.taxi?.let {
            it.number?.let { carNumber ->
                viewBinding.carNumberTextview.text = StringFormatter.format(StringResources.taxi_riding_info, this,
                    "car_type" to "",
                    "car_number" to carNumber
                ).toString().trim()
            }
        }

        Timber.i("%s%s",
            "start : ${call.driving?.pickUp?.createdAt}, drop : ", call.driving?.dropOff?.createdAt)

        // In booking mode, a robot call hides the card and disables the coupon views. Otherwise
        // the first payment method's name and the first coupon are shown, with a no-coupon text
        // when there is none.
        if (bookingMode) {
            if (currentCall?.isRobotCall == true) {
                viewBinding.prepayCardArea.visibility = View.GONE
                viewBinding.couponDescriptionTextview.disable()
                viewBinding.couponChangeTextview.disable()
                viewBinding.couponDescriptionTextview.text = getString(StringResources.base_coupon_no_use_message)
            }
            else {
                viewBinding.run {
                    prepayCardAreaName.text = currentCall?.order?.payments?.firstOrNull()?.method?.name
                    couponDescriptionTextview.text = call.order?.coupons?.firstOrNull()?.couponName ?: getString(StringResources.base_coupon_no_use)
                }
            }
        }

        val isBiz = currentCall?.isBizCall == true
        // The top margin is 44 dp in booking mode or for a biz call, else 0. For example, at
        // density 3.0, 44 dp is 132 px; toInt() drops any fraction.
        val lp = viewBinding.mapview.layoutParams as ConstraintLayout.LayoutParams
        lp.setMargins(0, (if (bookingMode || isBiz) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics)
                else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.displayMetrics)).toInt(), 0, 0)
        viewBinding.mapview.layoutParams = lp

        // This area is shown only when the first payment's tpointUseFlag is true. No order or no
        // payment hides it.
        viewBinding.tpointArea.visibility = if (call.order?.payments?.firstOrNull()?.tpointUseFlag == true) View.VISIBLE else View.GONE

        if (isDefaultAdEnabled()) {
            viewBinding.addMultiCallButton.text = getString(StringResources.taxi_pet_multicall_title)
        }
    }

}
