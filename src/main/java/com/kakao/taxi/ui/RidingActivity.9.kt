package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import arrays.StringArrayResources
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.riding.RidingViewModel
import com.kakao.taxi.ui.home.dismissSafely
import com.kakao.taxi.util.RidingCautionDialog
import com.kakao.vectormap.mapwidget.InfoWindow
import databinding.ActivityRidingBinding
import di.KoinOwner
import formatter.StringFormatter
import kotlinx.coroutines.launch
import logging.LoggingObserver
import logging.PageViewTrackable
import navigation.HomeNavigator
import realtime.RealtimeConnection
import store.LocalPaymentStore
import store.TooltipStore
import strings.StringResources
import util.formatMoney
import variation.ForceVariation

// Excerpt: this file shows part of the RidingActivity class. It covers the activity's
// creation, teardown, resume and pause handling, and the coupon, payment and map setup.
// Members declared elsewhere that this part uses:
// val mapHelper: ForceVariation
// val viewBinding: ActivityRidingBinding
// fun initPrideLor()
// fun launchLifecycleCollectors()
// fun bindClickListeners(call: TaxiCall)
// fun initMap()
// fun initAddMultiCall()
// fun updateRidingMenu(call: TaxiCall)
// fun initKakaoPay()
// fun showGuideTooltip()
// fun showBizBoardAd()
// fun initObserver()
// fun updateAppMeterInfo(z2: Boolean, z3: Boolean, d3: Double)
// fun updateSurgeMultiplier(d3: Double)
// fun initToolbar(call: TaxiCall)
class RidingActivity : CallStatusActivity(), KoinOwner, PageViewTrackable {

    private var binding: ActivityRidingBinding? = null

    @JvmField
    var isLocationShared = false

    private var isRidingActivityActive: Boolean = false

    @JvmField
    var isBookingMode = false

    @JvmField
    var hasLocalAdSlot = false

    @JvmField
    var arrived = false

    private var infoWindow: InfoWindow? = null

    private var statusForReportDialog: MutableList<String> = mutableListOf()
    private var statusForContinueRidingDialog: List<String> = emptyList()
    private val ridingViewModel: RidingViewModel by viewModels()
    private var cautionDialog: RidingCautionDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before the null-call check, so the payment setup result listener exists even
        // when the activity finishes at once. A returned payment info is passed on with the flag
        // set to true.
        PaymentSetupDialogFragment.setFragmentResultListener(
            supportFragmentManager,
            this,
            { result ->
                ridingViewModel.setInitialPaymentInfo(result.paymentInfo, true)
            },
            { }
        )

        val call = currentCall
        // With no current call the screen closes and returns before the layout is inflated. The
        // observers and the popup flag reset still run on this path.
        if (call == null) {
            HomeNavigator.finishVertical(this)
            initObserver()
            LocalPaymentStore.silentDriverPopup = false
            return
        }

        ridingViewModel.apply {
            getCardListSize(call.isBizCall)
            // Only the first coupon of the order counts. The value is -1 when there is no order,
            // no coupon list, an empty list or a null inventory id. A present id is narrowed to
            // Int.
            selectedCouponId = if (call.order == null) -1
            else if (call.order?.coupons == null || call.order!!.coupons?.firstOrNull() == null ||
                call.order!!.coupons?.firstOrNull()!!.couponInventoryId == null
            ) -1
            else call.order!!.coupons?.firstOrNull()!!.couponInventoryId!!.toInt()
            // Coupon use follows the -1 sentinel, so a call without a usable coupon starts with
            // coupons off.
            useCoupon = selectedCouponId != -1
            getCallFromId(call.id)
        }
        hasLocalAdSlot = call.meter != null
        arrived = call.reservation != null

        // Inflated before any viewBinding access below.
        binding = ActivityRidingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Appends to the existing list rather than replacing it.
        with(statusForReportDialog) {
            add(getString(StringResources.taxi_riding_report_driver_dialog_message_no_take))
            add(getString(StringResources.taxi_riding_report_driver_dialog_message_incorrect_info))
        }
        statusForContinueRidingDialog =
            resources.getStringArray(StringArrayResources.taxi_riding_report_incorrent_infos)
                .asList()

        ridingViewModel.currentCall = call
        isBookingMode = call.isPrePayCall

        initKakaoPay()
        initToolbar(call)
        showGuideTooltip()
        initMap()

        updateRidingMenu(call)
        bindClickListeners(call)
        initAddMultiCall()

        // 사전 결제 진행건의 쿠폰 영역 표시 여부 결정.
        viewBinding.prepayCouponArea.visibility = if (!call.isCombinationCall) View.VISIBLE else View.GONE

        // 배너 초기화
        if (mapHelper == ForceVariation.B) {
            initPrideLor()
            showBizBoardAd()
        } else {
            ridingViewModel.initBanner(call)
        }

        ridingViewModel.getEmergency(call.id)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }

        launchLifecycleCollectors()
        initObserver()
        LocalPaymentStore.silentDriverPopup = false
    }

    override fun registerLoggingObserver(observer: LoggingObserver) {
        super<PageViewTrackable>.registerLoggingObserver(observer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A tooltip still showing when the screen is destroyed clears the stored flag. A hidden
        // tooltip leaves the flag as it is.
        if (viewBinding.reasurringMessageTooltipLayout.visibility == View.VISIBLE) {
            TooltipStore.showTooltip = false
        }
        cautionDialog?.run { dismissSafely() }
    }

    override fun onPause() {
        super.onPause()

        // Pairs with onResume, so the realtime connection is held only while the screen is in
        // front.
        infoWindow?.remove()

        isRidingActivityActive = false
        RealtimeConnection.disconnect()
    }

    override fun onResume() {
        super.onResume()
        RealtimeConnection.connect()
        val call = currentCall
        if (call != null) {
            ridingViewModel.feedCommissionAndRoute(call)
            isLocationShared = true
        } else {
            // Without a current call, resume re-syncs instead of feeding route data.
            syncCall()
        }
    }

    override fun refreshCallInfo() {
        currentCall?.run {
            ridingViewModel.feedCommissionAndRoute(this)
            ridingViewModel.getAdsPoi(id)
            isLocationShared = true

            // 미터 요금제 및 곱하기
            val multiplier = paymentMethod?.surge_multiplier ?: 1.0
            updateSurgeMultiplier(multiplier)

            meter?.let { _meter ->
                viewBinding.appMeterPriceTextview.text =
                    StringFormatter.format(
                        StringResources.taxi_history_paid_won,
                        this@RidingActivity,
                        "total_amount" to (_meter.fare.formatMoney())
                    ).trim()
                // A null extraTypes counts as neither NIGHT nor BOUNDARY.
                updateAppMeterInfo(
                    _meter.extraTypes?.run { contains("NIGHT") } ?: false,
                    _meter.extraTypes?.run { contains("BOUNDARY") } ?: false,
                    multiplier
                )
            }
        }
    }

    companion object {
        fun newIntent(context: Context, call: TaxiCall): Intent {
            // The call travels under the "call" extra key.
            return Intent(context, RidingActivity::class.java).putExtra("call", call)
        }
    }
}
