/*
 * Shows one season-ticket bill (a GarriVex) and lets the user choose how to pay it, then submit
 * the payment. The intent carries either the full bill or only a token. The bill reaches
 * GarriVexPaymentViewModel, and its newBill LiveData drives showGarriVexBill, which picks a layout
 * by the bill's state. Payment choices flow in a loop: ParkingPriceViewModel publishes the default
 * and current payment setup, the activity forwards them to ParkingLotViewModel, and that model's
 * result is passed back through updatePaymentSetupResult. The bottom button calls postNewBill, and
 * the view model answers through the event LiveData observed in initObserver.
 */
package com.kakao.parking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.telephony.PhoneNumberUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged

import base.ui.dialog.AlertDialogBuilder

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R.color as ColorIds
import com.kakao.parking.ParkingPlugin
import com.kakao.taxi.R.string as StringResources
import com.kakao.parking.api.model.GarriVex
import com.kakao.parking.api.model.GarriVexKind
import com.kakao.parking.api.model.GarriVexState
import com.kakao.parking.component.ParkingComponent
import com.kakao.parking.databinding.ParkingSeasonTicketPaymentBinding
import com.kakao.parking.presentation.ParkingLotViewModel
import com.kakao.parking.presentation.ParkingPaymentSetupDialogFragment
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import com.kakao.parking.presentation.garrivex.GarriVexPaymentViewModel
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger
import com.kakao.t.common.toast.showStandardToast
import app.ui.util.format
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.ui.util.warn
import payment4.PaymentProviders.PaymentMethod2
import payment4.getDefaultImageResId
import payment4.getDisplayText
import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.PaymentSetupDialogFragment
import com.kakao.t.library.payment.model.PointEnabledStatus

import app.rx.gone
import app.rx.throttleSec
import app.rx.toast
import app.rx.visible

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class ParkingGarriVexPaymentActivity : ParkingBaseActivity(), ParkingComponent {
    companion object {
        /**
         * Intent extra key for the full GarriVex object, written by the first getIntent overload
         * and read first in onCreate.
         */
        private const val EXTRA_SEASON_TICKET_NEW_BILLS = "newBills"
        /**
         * Intent extra key for a bill token, used only when the full-bill extra is absent.
         */
        private const val EXTRA_SEASON_TICKET_NEW_BILLS_TOKEN = "newBillsToken"
        const val RESULT_SEASON_TICKET_NEW_BILL = 7777

        /**
         * Puts the bill as a Serializable extra, because onCreate reads it back with
         * getSerializableExtra; the screen can then show the bill without loading it.
         */
        fun getIntent(context: Context, garriVex: GarriVex): Intent {
            return Intent(context, ParkingGarriVexPaymentActivity::class.java).apply {
                putExtra(EXTRA_SEASON_TICKET_NEW_BILLS, garriVex)
            }
        }

        /**
         * Passes only a token, so onCreate has to ask the view model to load the bill through
         * getNewBill.
         */
        fun getIntent(context: Context, garriVexToken: String): Intent {
            return Intent(context, ParkingGarriVexPaymentActivity::class.java).apply {
                putExtra(EXTRA_SEASON_TICKET_NEW_BILLS_TOKEN, garriVexToken)
            }
        }
    }

    /**
     * Holds the bill and submits it; it also keeps the chosen payment method for the submission.
     */
    private val garriVexViewModel by viewModel<GarriVexPaymentViewModel>()
    /**
     * Supplies the default and current payment setup, coupon support and the apply-toast events.
     */
    private val paymentViewModel by viewModel<ParkingPriceViewModel>()
    /**
     * Receives the origin amount, coupon and point choices and publishes the calculated result
     * that is fed back to paymentViewModel.
     */
    private val paymentSetupViewModel by viewModel<ParkingLotViewModel>()

    lateinit var binding: ParkingSeasonTicketPaymentBinding

    /**
     * Kept so onResume can tell whether the dialog is still on screen; each call to
     * showPaymentSetupDialog replaces it.
     */
    private var paymentSetupDialog: PaymentSetupDialogFragment? = null
    /**
     * True during the 300 ms after a coupon refresh, so refreshCouponsDebounced drops further
     * calls in that window.
     */
    private var debounceRefreshCoupon = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ParkingSeasonTicketPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The `as?` cast gives null both when the extra is missing and when it holds another type,
        // and either case falls through to the token path.
        val newBills = intent.getSerializableExtra(EXTRA_SEASON_TICKET_NEW_BILLS) as? GarriVex
        if (newBills == null) {
            val newBillsToken = intent.getStringExtra(EXTRA_SEASON_TICKET_NEW_BILLS_TOKEN)
            // With neither extra the activity closes at once; the return skips toolbar, observer
            // and click setup for a screen that is finishing.
            if (newBillsToken == null) {
                finish()
                return
            } else {
                // The load is started before initObserver registers the observers; LiveData hands
                // the latest value to an observer when it becomes active, so the bill is still
                // shown.
                garriVexViewModel.getNewBill(newBillsToken)
            }
        } else {
            garriVexViewModel.setNewBill(newBills)
        }

        initToolbar()
        initObserver()
        bindClicks()

        // Points stay disabled on this screen. The coupon flag starts false and is later
        // overwritten by the supportCoupon observer in observePaymentState.
        paymentSetupViewModel.supportPoint =
            PointEnabledStatus.DISABLED
        paymentSetupViewModel.supportCoupon =
            false
    }

    /**
     * onResume also runs right after onCreate, so a coupon refresh happens at startup as well as
     * on each return to the screen.
     */
    override fun onResume() {
        super.onResume()
        // Coupons are refreshed on return unless the payment setup dialog is still open
        if (!isPaymentSetupDialogShowing()) {
            refreshCouponsDebounced()
        }
    }

    /**
     * Back always reports RESULT_CANCELED; the toolbar's navigation button is routed here too.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun bindClicks() {
        // Taps on the payment row pass through throttleSec(500L) and then open the payment setup
        // dialog.
        binding.parkingPaymentSelectView.viewPaymentSelect.clicks()
            .throttleSec(500L)
            .subscribe {
                showPaymentSetupDialog()
            }
        // Hides any earlier inline error before submitting. The outcome comes back through
        // needPayment, error, errorAndCustomerCenter, needCollectDebt or errorAndFinish.
        binding.bottomButton.clicks()
            .throttleSec(500L)
            .subscribe {
                binding.tvRecommendError.gone()
                garriVexViewModel.postNewBill()
            }
    }

    private fun initObserver() {
        garriVexViewModel.run {
            // distinctUntilChanged stops a repeated true or false from showing or hiding the
            // loading view a second time.
            loadingViewCommand.distinctUntilChanged().observe(
                this@ParkingGarriVexPaymentActivity,
                Observer { loading ->
                    if (loading) {
                        showLoading()
                    } else {
                        hideLoading()
                    }
                })
            // The error is a pair. Its first item is always turned into text, with an Int read as
            // a string resource id. Its second item becomes text only when it is a String or Int,
            // otherwise null. For example, a resource id paired with null gives a resource text
            // and no second text.
            errorViewCommand.distinctUntilChanged().observe(this@ParkingGarriVexPaymentActivity, Observer { error ->
                fun extractText(item: Any?) = when (item) {
                    is String -> item.toString()
                    is Int -> getString(item)
                    else -> item.toString()
                }

                showError(
                    extractText(error.first),
                    when (error.second) {
                        is String, is Int -> extractText(error.second)
                        else -> null
                    },
                )
            })
            // Every new bill value redraws the screen for that bill's state.
            newBill.observe(this@ParkingGarriVexPaymentActivity, Observer { newBill ->
                showGarriVexBill(newBill)
            })
            // Opens the same payment setup dialog that a tap on the payment row opens.
            needPayment.observe(this@ParkingGarriVexPaymentActivity, Observer {
                showPaymentSetupDialog()
            })

            // Shows the message inline under the form; the next tap on the bottom button hides it
            // again.
            error.observe(this@ParkingGarriVexPaymentActivity, Observer { error ->
                binding.tvRecommendError.text = error
                binding.tvRecommendError.visible()
            })
            // Messages on this channel get a dialog offering the customer center instead of an
            // inline error.
            errorAndCustomerCenter.observe(
                this@ParkingGarriVexPaymentActivity,
                Observer { message ->
                    showErrorForCustomerCenter(message)
                })
            // Starts the debt collection flow; its callback sets the payment method on
            // paymentSetupViewModel.
            needCollectDebt.observe(this@ParkingGarriVexPaymentActivity, Observer {
                gotoCollectDebt()
            })
            // Shows a generic error toast and closes the screen without setting a result.
            errorAndFinish.observe(this@ParkingGarriVexPaymentActivity, Observer {
                toast(StringResources.base_error_common)
                finish()
            })
        }

        // The payment observers are registered after the bill observers, still inside onCreate.
        observePaymentState()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        title = getString(StringResources.parking_season_ticket_bills_title)

        // The divider under the toolbar appears only once the content is scrolled more than 100
        // pixels from the top.
        binding.svScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 100) {
                binding.vToolbarLine.visible()
            } else {
                binding.vToolbarLine.gone()
            }
        })
    }

    /**
     * SEASON_INIT shows the unpaid bill form and IN_PAYMENT shows the completed summary.
     * PAY_CANCEL and IN_PROGRESS close the screen, and any other state leaves the views unchanged.
     */
    private fun showGarriVexBill(newBill: GarriVex) {
        // A null message becomes empty text, and the guide title is hidden whenever the message is
        // null or empty.
        binding.viewGarriVexPaymentGuide.tvAutoGuide.text = newBill.garriVexMsg ?: ""
        binding.viewGarriVexPaymentGuide.tvAutoGuideTitle.isVisible =
            !newBill.garriVexMsg.isNullOrEmpty()

        // The origin amount is set before the state branch, so it is passed to the calculator for
        // every state, including those that then finish.
        paymentSetupViewModel.setOriginAmount(newBill.paymentPrice)

        when (newBill.state) {
            GarriVexState.SEASON_INIT -> {
                binding.defaultLayout.visible()
                binding.billCompletedLayout.gone()

                binding.viewGarriVexPaymentTicket.apply {
                    textParkingLotName.text = newBill.parkingLotName
                    textCarNumberContent.text = newBill.carNumber
                    textUsagePeriodContent.text = newBill.getPeriod(this@ParkingGarriVexPaymentActivity)
                    // Only WDAY bills show the weekday row, filled from kindDetail; the row is
                    // hidden for other kinds so a redraw does not leave stale text.
                    if (newBill.kind == GarriVexKind.WDAY) {
                        textWday.visible()
                        textWdayContent.visible()
                        textWdayContent.text = newBill.kindDetail
                    } else {
                        textWday.gone()
                        textWdayContent.gone()
                    }
                    textUserNameContent.text = newBill.userName
                    // The phone number is formatted with the "KR" region rules.
                    textUserPhoneContent.text = PhoneNumberUtils.formatNumber(newBill.userPhone, "KR")
                }

                binding.bottomAmount.text =
                    newBill.paymentPrice.toKoreanWonString(this@ParkingGarriVexPaymentActivity)
                // The due date fills the "date" placeholder with the expiry formatted as
                // yyyy.MM.dd HH:mm.
                binding.bottomExpiredAt.text = format(
                    StringResources.parking_season_ticket_due_date,
                    this@ParkingGarriVexPaymentActivity,
                    "date" to newBill.paymentExpiredAt.format("yyyy.MM.dd HH:mm")
                )
            }

            // The completed layout repeats the ticket details but without the user name, phone or
            // due date.
            GarriVexState.IN_PAYMENT -> {
                Timber.i("GarriVexState.IN_PAYMENT")
                binding.defaultLayout.gone()
                binding.billCompletedLayout.visible()

                binding.run {
                    textBillCompletedParkingLotName.text = newBill.parkingLotName
                    textBillCompletedCarNumber.text = newBill.carNumber
                    textBillCompletedUsagePeriod.text =
                        newBill.getPeriod(this@ParkingGarriVexPaymentActivity)

                    if (newBill.kind == GarriVexKind.WDAY) {
                        textBillCompletedWdayTitle.visible()
                        textBillCompletedWday.visible()
                        textBillCompletedWday.text = newBill.kindDetail
                    } else {
                        textBillCompletedWdayTitle.gone()
                        textBillCompletedWday.gone()
                    }

                    textBillCompletedAmount.text =
                        newBill.paymentPrice.toKoreanWonString(this@ParkingGarriVexPaymentActivity)

                    // These click handlers are bound inside this branch, so they are set up each
                    // time an IN_PAYMENT bill is shown.
                    textBillCompletedHistory.clicks()
                        .throttleSec(500L)
                        .subscribe {
                            startActivity(
                                ParkingGarriVexHistoryActivity.getIntent(this@ParkingGarriVexPaymentActivity)
                            )
                        }

                    buttonBillCompleted.clicks()
                        .throttleSec(500L)
                        .subscribe {
                            ParkingAnalyticsLogger.parkingGarriVexPaymentClickToParkingHome()
                            // RESULT_OK is set only here; back and every other exit leave the
                            // result as canceled.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                }
            }

            // These states close the screen without calling setResult, so the caller receives the
            // default RESULT_CANCELED.
            GarriVexState.PAY_CANCEL,
            GarriVexState.IN_PROGRESS -> {
                finish()
            }

            else -> {
            }
        }
    }

    private fun observePaymentState() {
        // A one-time observer: it applies the first default setup and then removes itself, so
        // later values do not overwrite choices the user made.
        paymentViewModel.defaultPaymentSetup.observe(this, object : Observer<Triple<Boolean, CommonCoupon?, Boolean?>> {
            override fun onChanged(pair: Triple<Boolean, CommonCoupon?, Boolean?>) {
                Timber.i("paymentViewModel.defaultPaymentSetup : onChanged")

                val (isHeaderPoint, selectedCoupon, usePoint) = pair
                paymentSetupViewModel.showCalculatorResult = true
                // With neither a coupon nor a point choice, only a plain calculation is fetched.
                // Otherwise one update applies whichever of the coupon and point values are
                // present.
                if (selectedCoupon == null && usePoint == null) {
                    paymentSetupViewModel.fetchResult()
                } else {
                    paymentSetupViewModel.update {
                        selectedCoupon?.let { coupon(it.id, isHeaderPoint) }
                        usePoint?.let { useTPoint(it) }
                    }
                }

                // Only the first default setup is applied
                paymentViewModel.defaultPaymentSetup.removeObserver(this)
            }
        })
        // Passes coupon support to the calculator, replacing the false set in onCreate;
        // distinctUntilChanged skips repeated equal values.
        paymentViewModel.supportCoupon.distinctUntilChanged()
            .observe(this, Observer {
                Timber.i("paymentViewModel.supportCoupon : $it")
                paymentSetupViewModel.supportCoupon = it
            })
        // Draws the payment row from the current setup. A null setup only hides the loading group
        // and leaves the other views as they were, but it still disables the bottom button.
        paymentViewModel.paymentSetup.observe(this, Observer {
            Timber.i("paymentViewModel.paymentSetup : $it")

            with(binding.parkingPaymentSelectView) {
                groupPaymentLoading.visibility = View.GONE
                if (it != null) {
                    tvCoupon.text = getString(
                        if (it.isSupportCoupon == true) StringResources.parking_coupon_label
                        else StringResources.parking_coupon_unavailable
                    )
                    // The coupon label is enabled only when coupons are supported and a coupon is
                    // present.
                    tvCoupon.isEnabled = it.isSupportCoupon == true && it.coupon != null
                    tvPoint.isEnabled = it.usePoint == true
                    val paymentMethod = it.paymentMethod
                    if (paymentMethod != null) {
                        // The chosen method is copied into garriVexViewModel, where the bill
                        // submission can use it.
                        garriVexViewModel.selectedPaymentMethod = paymentMethod
                        groupPaymentSelect.visibility = View.VISIBLE
                        groupPaymentAdd.visibility = View.GONE
                        groupCouponPoint.visibility = View.VISIBLE
                        tvRegist.visibility = View.GONE

                        tvPayment.text = paymentMethod.getDisplayText(this@ParkingGarriVexPaymentActivity)

                        if (paymentMethod is PaymentMethod2.TPointMethod) {
                            // For T point payment, a null refill amount counts as 0. Only an
                            // amount above 0 shows the refill text, for example 5000 filling the
                            // "n" placeholder; otherwise the dot and point label are hidden.
                            val refillAmount = it.tPointAutoRefillAmt ?: 0L

                            if (refillAmount > 0) {
                                binding.parkingPaymentSelectView.tvPoint.text = format(
                                    StringResources.lib_pay_point_auto_refill_format,
                                    this@ParkingGarriVexPaymentActivity,
                                    "n" to refillAmount
                                )
                                binding.parkingPaymentSelectView.tvPoint.setTextColor(
                                    ContextCompat.getColor(
                                        applicationContext,
                                        ColorIds.neutral2
                                    )
                                )
                                binding.parkingPaymentSelectView.tvDot.visible()
                                binding.parkingPaymentSelectView.tvPoint.visible()
                            } else {
                                binding.parkingPaymentSelectView.tvDot.gone()
                                binding.parkingPaymentSelectView.tvPoint.gone()
                            }
                        } else {
                            // For every other method the point label is shown. It reads as the
                            // point label in neutral2 when points are used, or in neutral4 with
                            // the point amount when they are not; a null amount gives 0.
                            binding.parkingPaymentSelectView.tvDot.visible()
                            binding.parkingPaymentSelectView.tvPoint.visible()

                            if (it.usePoint == true) {
                                binding.parkingPaymentSelectView.tvPoint.setTextColor(
                                    ContextCompat.getColor(
                                        applicationContext,
                                        ColorIds.neutral2
                                    )
                                )
                                binding.parkingPaymentSelectView.tvPoint.text =
                                    getString(StringResources.parking_point)
                            } else {
                                binding.parkingPaymentSelectView.tvPoint.setTextColor(
                                    ContextCompat.getColor(
                                        applicationContext,
                                        ColorIds.neutral4
                                    )
                                )
                                binding.parkingPaymentSelectView.tvPoint.text =
                                    format(
                                        StringResources.parking_amount_point,
                                        this@ParkingGarriVexPaymentActivity,
                                        "amount" to (it.pointAmount?.toInt()?.toMoneyFormatString()
                                            ?: 0)
                                    )
                            }
                        }

                        // Card methods load their remote image with the type's default icon as
                        // placeholder. Phone and T point methods show the default icon directly,
                        // and any other method hides the icon.
                        if (paymentMethod is PaymentMethod2.KakaoPayCardMethod || paymentMethod is PaymentMethod2.TCardMethod || paymentMethod is PaymentMethod2.GlobalCardMethod) {
                            Glide.with(this@ParkingGarriVexPaymentActivity)
                                .load(paymentMethod.imgUrl)
                                .placeholder(
                                    paymentMethod.type.getDefaultImageResId()
                                )
                                .dontAnimate()
                                .into(ivPayment)
                            binding.parkingPaymentSelectView.ivPayment.visible()
                        } else if (paymentMethod is PaymentMethod2.PhoneMethod
                            || paymentMethod is PaymentMethod2.TPointMethod
                        ) {
                            Glide.with(this@ParkingGarriVexPaymentActivity)
                                .load(paymentMethod.type.getDefaultImageResId())
                                .dontAnimate()
                                .into(binding.parkingPaymentSelectView.ivPayment)
                            binding.parkingPaymentSelectView.ivPayment.visible()
                        } else {
                            binding.parkingPaymentSelectView.ivPayment.gone()
                        }
                    } else {
                        // With no payment method, the add-method prompt replaces the
                        // selected-method and coupon/point groups.
                        groupPaymentSelect.visibility = View.GONE
                        groupPaymentAdd.visibility = View.VISIBLE
                        groupCouponPoint.visibility = View.GONE
                        tvRegist.visibility = View.VISIBLE
                    }
                }
            }

            // Runs after every setup change, including null, so the button follows the current
            // payment method.
            updateBottomButtonState()
        })

        // Type 1 uses the coupon-and-point toast, 2 the point toast and 3 the coupon toast, each
        // with the amount filled in. Any other type shows nothing.
        paymentViewModel.showCouponPointApplyToast.observe(this, Observer {
            val type = it.first
            val amounts = it.second
            Timber.i("paymentViewModel.showCouponPointApplyToast : $type")

            val message: CharSequence? = when (type) {
                1 -> {
                    format(
                        StringResources.parking_coupon_point_apply_toast_with_amount,
                        this@ParkingGarriVexPaymentActivity,
                        "amount" to amounts
                    )
                }

                2 -> {
                    format(
                        StringResources.parking_point_apply_toast_with_amount,
                        this@ParkingGarriVexPaymentActivity,
                        "amount" to amounts
                    )
                }

                3 -> {
                    format(
                        StringResources.parking_coupon_apply_toast_with_amount,
                        this@ParkingGarriVexPaymentActivity,
                        "amount" to amounts
                    )
                }

                else -> {
                    null
                }
            }

            message?.let { msg ->
                showStandardToast(msg)
            }
        })

        // This closes the loop between the two view models: the first component of the calculator
        // result goes back to paymentViewModel, which can then publish a new paymentSetup.
        paymentSetupViewModel.result.observe(this, Observer {
            val (result) = it

            Timber.i("paymentViewModel.showCouponPointApplyToast : $result")
            paymentViewModel.updatePaymentSetupResult(result)
        })
    }

    /**
     * True only when the dialog is visible and its fragment is not being removed; with no dialog
     * created yet the result is false.
     */
    private fun isPaymentSetupDialogShowing(): Boolean = paymentSetupDialog?.dialog?.isShowing == true && paymentSetupDialog?.isRemoving == false

    private fun refreshCouponsDebounced() {
        // Ignores repeated refreshes within 300 ms
        if (debounceRefreshCoupon) {
            return
        }
        debounceRefreshCoupon = true
        Handler().postDelayed({
            debounceRefreshCoupon = false
        }, 300L)
        // Each refresh clears the parking lot id on the calculator before asking paymentViewModel
        // to reload coupons.
        paymentSetupViewModel.setParkingLotId(null)
        paymentViewModel.refreshCoupons(false, false, false)
    }

    private fun updateBottomButtonState() {
        // Payment is possible once any payment method is selected; a null setup or a null method
        // disables the button.
        val canPay = paymentViewModel.paymentSetup.value?.paymentMethod != null
        binding.bottomButton.isEnabled = canPay
    }

    private fun showPaymentSetupDialog() {
        // A new dialog fragment is created on each call, and the field is replaced so
        // isPaymentSetupDialogShowing checks the latest one.
        paymentSetupDialog = ParkingPaymentSetupDialogFragment()
        paymentSetupDialog?.show(supportFragmentManager, "payment setup")
    }

    /**
     * The positive button opens the service inquiry screen through the plugin's navigation API,
     * and the negative button only closes the dialog.
     */
    private fun showErrorForCustomerCenter(message: String) {
        AlertDialogBuilder(this).apply {
            setTitle(
                StringResources.parking_select_price_cannot_reserve.warn(
                    this@ParkingGarriVexPaymentActivity
                )
            )
            setMessage(message)
            setPositiveButton(StringResources.base_pay_error_customer_center) {
                ParkingPlugin.pluginContext.navigationApi.serviceInquiry()
            }
            setNegativeButton(StringResources.base_confirm)
        }.show()
    }

    private fun gotoCollectDebt() {
        // When debt collection completes, the callback's id is applied as the payment method on
        // the calculator, which then recalculates the setup.
        ParkingPlugin.pluginContext.userApi.collectDebts({
            paymentSetupViewModel.update { paymentMethod(it.id) }
        })
    }
}
