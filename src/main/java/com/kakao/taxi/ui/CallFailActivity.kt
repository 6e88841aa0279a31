/*
 * Shows the screen for a taxi call whose dispatch failed, and runs the ways of retrying it.
 * onCreate attaches observers and asks the view model for the failure data; when that data
 * arrives, showCallFail builds the layout with a suggested ride item, its price and its peak or
 * discount labels. Buttons and dialogs lead into retryWithItem, retryCallWithRide and finally
 * retryCall. retryCall builds a CallOption from the call plus the activity's referrer, coupon id
 * and point flag, then hands it to a view model, or asks for a PIN first when the payment is
 * offline. Mutable fields (selectedItem, pendingItem, couponId, referrer, pointUseStatus) and the
 * static TaxiCallFlags carry choices between these steps and on to the call select screen.
 */
package com.kakao.taxi.ui

import payment4.PaymentProviders
import analytics2.AnalyticsEvent

import renbeza.icon.Icon

import android.os.Bundle
import app.resources3.StringResourceIds
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import deeplink2.DeepLinkHandler
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.call.viewmodel.DormeLioViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.taxi.payment.PaymentViewModel3
import app.retry.TaxiCallFlags
import app.resources8.StringIds
import app.paymentmethod.repository.UserInfoService
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.location8.dismissProgressDialog
import app.location8.getCallFailDescription
import app.location8.getPaymentProviderType
import app.location8.getRetryBtnLabel
import app.location8.getRetryButtonLabel
import app.location8.getRideItemPaymentMethodType
import app.location8.handleCallApiErrorWithDialog
import app.location8.showStatusActivity
import app.location8.toCallOption
import com.kakao.taxi.model.FailOptionV2
import com.kakao.taxi.model.MultiPlatformCommissionItem
import com.kakao.taxi.model.MultiSurgeRideItemPriceItem
import com.kakao.taxi.model.TaxiMultiRouteRideItemFareList
import com.kakao.taxi.model.WrappedCallDispatchingFail
import app.taxi.binding.CallFailRideOptionsBinding
import app.di24.KoinProvider
import app.dialog.DialogSpec
import app.error.getDefaultMessage
import app.ui.util.announceDescription
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.startActivitiesCompat
import app.ui.util.toMoneyFormatString
import app.ui.util.toast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import payment4.PaymentInfo
import payment4.UseStatus
import app.paymentmethod.repository.PaymentMethodChoice
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.identity.toPinPaymentMethod
import app.retry.TaxiCallRepository
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.addNewTiaraEvent
import com.kakao.taxi.R
import timber.log.Timber
import app.ui.util.toast
import app.util.PhoneNumberFormatter
import app.rx.visible
import java.util.concurrent.CancellationException
import kotlin.math.ceil
import app.dialog.StandardDialogScope
import app.resources3.LayoutRes

class CallFailActivity : CallStatusActivity(), ScreenTrackable {
    internal val callViewModel by viewModel<DormeLioViewModel>()
    internal val paymentViewModel by viewModel<PaymentViewModel3>()
    private val userInfoService: UserInfoService by inject()
    internal val deepLinkHandler by inject<DeepLinkHandler>()
    /**
     * Set by the confirm button of showCallDialog just before requestCall runs with the same item.
     */
    internal var selectedRideItem: RideItem? = null
    /**
     * Starts as a no-op callback that takes a CallOption.
     */
    private var onCallOptionSelected: (CallOption) -> Unit = { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A GatewayException with multi-call enabled offers a retry of currentCall. A
        // GatewayException without it only offers a dismiss. Any other error sends the user to the
        // service inquiry screen.
        callViewModel.callErrorOccurred.observe(this) { throwable ->
            if (throwable is GatewayException) {
                if (callViewModel.isMultiCallEnabled) {
                    standardDialog {
                        icon(ImageSource.IconStyle.WarningIcon)
                        message(throwable.message)
                        positiveButton {
                            text(app.resources8.StringIds.base_confirm)
                            onClick {
                                // Without a current call the confirm button does nothing more.
                                val call = currentCall ?: return@onClick
                                // The referrer tells whether the retry uses the suggested ride item or the original one
                                if (callViewModel.isSuggestCall) {
                                    call.referrer = "failed_differ_retry"
                                    call.rideItem = callViewModel.suggestItem
                                } else {
                                    call.referrer = "failed_equal_retry"
                                }
                                // Set before startCall, so the screen that follows the retry can
                                // tell it came from the fail screen.
                                TaxiCallFlags.goToCallSelectActivityFromFail = true
                                startCall(call)
                            }
                        }
                    }.showSafely()
                } else {
                    standardDialog {
                        icon(ImageSource.IconStyle.WarningIcon)
                        message(throwable.message)
                        positiveButton {
                            text(app.resources8.StringIds.base_confirm)
                            onClick {
                                this@standardDialog.dialog.dismiss()
                            }
                        }
                    }.showSafely()
                }
            } else {
                standardDialog {
                    icon(ImageSource.IconStyle.WarningIcon)
                    message(throwable.message)
                    positiveButton {
                        text(app.resources8.StringIds.base_confirm)
                        onClick { TaxiPlugin.navigationApi.serviceInquiry() }
                    }
                }.showSafely()
            }
        }

        // Sends the payment setup dialog's selected and cancelled results to onPaymentInfoSelected
        // and onPaymentInfoCancelled. Both handlers can lead to a retry.
        PaymentSetupDialogFragment.setFragmentResultListener(
            supportFragmentManager,
            this,
            ::onPaymentInfoSelected,
            ::onPaymentInfoCancelled,
        )
        // Registered in onCreate because the Activity Result API requires launchers to be
        // registered before the activity is started. retryCall launches it for offline-paid calls.
        showPinEnterActivity = registerForActivityResult(PinContract()) {
            onPinResult(it)
        }
        // The observers are attached before the failure data is requested below. That data returns
        // through wrappedCallDispatchingFail and is rendered by showCallFail.
        initObserver()

        // With no current call, nothing is fetched and the layout from showCallFail is never
        // inflated.
        currentCall?.run {
            // Both view models get the failed call's ride item as their current item before the
            // failure data is requested.
            dormeLioViewModel.currentRideItem = rideItem
            paymentViewModel.currentTaxiItem = rideItem
            dormeLioViewModel.getCallDispatchingFailData(origin, destination, id, this)
        }
    }

    /**
     * Builds a restricted-use warning dialog with a single confirm button.
     */
    fun showServiceRestrictedDialog() {
        standardDialog {
            title(app.resources3.StringResourceIds.taxi_error_service_restricted_use)
            icon(ImageSource.IconStyle.WarningIcon)
            message(app.resources8.StringIds.base_service_unavailable_long)
            positiveButton {
                text(app.resources8.StringIds.base_confirm)
            }
        }
    }

    /**
     * Shown when requestCall is not yet confirmed. Its button records the item and calls
     * requestCall again with confirmed set to true.
     */
    private fun showCallDialog(rideItem: RideItem, isSuggested: Boolean) {
        standardDialog {
            positiveButton {
                text(app.resources3.StringResourceIds.taxi_call_fail_call)
                onClick {
                    selectedRideItem = rideItem
                    requestCall(rideItem, isSuggested, true)
                }
            }
        }.showSafely()
    }

    /**
     * Two steps: unconfirmed requests show a dialog first, confirmed ones replace the ride item on
     * currentCall and start it. Without a current call a confirmed request is dropped.
     */
    internal fun requestCall(rideItem: RideItem, isSuggested: Boolean, confirmed: Boolean) {
        if (!confirmed) {
            showCallDialog(rideItem, isSuggested)
            return
        }
        val call = currentCall ?: return
        call.rideItem = rideItem
        startCall(call)
    }

    internal fun startCall(call: TaxiCall) {
        // Points are used only when the call's payment method has its point flag set. A null
        // payment method counts as no points.
        retryCall(call, call.paymentMethod?.tPointUseFlag == true)
    }

    /**
     * Builds a dialog whose cancel button returns to taxi home with the call's business group id
     * and reason. Both default to empty strings.
     */
    fun showCallFailDialog(call: TaxiCall) {
        standardDialog {
            negativeButton {
                text(app.resources8.StringIds.base_cancel)
                onClick {
                    dismiss()
                    goToTaxiHome(call.bizGroup?.id ?: "", call.bizGroup?.useReason ?: "")
                }
            }
        }
    }
    /**
     * Screen and section names reported for analytics screen tracking.
     */
    override val screenName = "\ud0dd\uc2dc_\ud638\ucd9c\uc2e4\ud328"

    override val sectionName: String
        get() = "\ud0dd\uc2dc"

    /**
     * Only one tracking type is supported by this screen.
     */
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    private val dormeLioViewModel: DormeLioViewModel by viewModel()
    /**
     * Starts as ENABLED. onSuggestItemClick replaces it from the cached point map, or
     * checkPaymentPoint replaces it from the server, before handlePaymentSelection reads it.
     */
    private var pointUseStatus: UseStatus = UseStatus.ENABLED
    /**
     * Null until showCallFail inflates the layout. The binding getter below throws if it is read
     * earlier.
     */
    private var requireBinding: CallFailRideOptionsBinding? = null
    private val binding get() = requireNotNull(requireBinding)
    /**
     * Assigned in onCreate. Launching it before onCreate has run would throw because it is
     * lateinit.
     */
    private lateinit var showPinEnterActivity: ActivityResultLauncher<PinAction>
    /**
     * The ride item picked for a retry. It is set before the retry or the payment setup starts,
     * and is exposed through currentRideItem.
     */
    var pendingItem: RideItem? = null
    /**
     * Sent as failRetryCouponId by retryCall only when it is above zero. Null or 0 sends no
     * coupon.
     */
    var couponId: Int? = null
    /**
     * Copied into CallOption.referrer by retryCall. Each retry path sets it first, to
     * failed_equal_retry or failed_differ_retry.
     */
    var referrer = ""
    /**
     * Created on first use, so the progress dialog is built only when a step shows or dismisses
     * it.
     */
    private val loadingDialog by lazy {
        progressDialog()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the ongoing-call limit is checked again after the user returns
        // from another screen.
        fetchMaxCallCount()
        if (currentCall != null) {
            // The card list result feeds cardListLiveData, which picks the TPOINT method as the
            // selected payment method.
            paymentViewModel.getCardList()
        }
    }

    private fun onPaymentInfoSelected(paymentInfo: PaymentInfo) {
        // A missing coupon id clears couponId, so a retry from here sends no coupon.
        couponId = paymentInfo.getAppliedCouponId()?.toInt()
        when (val chosenPaymentMethod = paymentInfo.paymentMethod) {
            is PaymentMethodChoice.NormalPaymentChoice -> {
                chosenPaymentMethod.paymentMethod.let {
                    // Stores the chosen method as the last-used one before the retry, because the
                    // non-offline retryCall path asks for the last-used method.
                    paymentViewModel.setLastUsePaymentMethodCardId(false, it.id)

                    // selectedItem is the suggested item from showCallFail. If it is null, only
                    // the coupon and last-used method are saved.
                    selectedItem?.let { item ->
                        paymentViewModel.selectedPaymentMethodId = it.id
                        currentCall?.paymentMethod?.type = it.getRideItemPaymentMethodType()
                        retryWithItem(item, paymentInfo.isPointApplied())
                    }
                }
            }
            // No payment method was chosen: nothing to retry with.
            PaymentMethodChoice.UndeterminedPaymentChoice -> Unit
        }
    }

    private fun onPaymentInfoCancelled(paymentInfo: PaymentInfo) {
        // Works like onPaymentInfoSelected: a cancelled setup still saves the coupon and method
        // and retries with the suggested item. The only difference is that selectedPaymentMethodId
        // is not set here.
        couponId = paymentInfo.getAppliedCouponId()?.toInt()
        when (val chosenPaymentMethod = paymentInfo.paymentMethod) {
            is PaymentMethodChoice.NormalPaymentChoice -> {
                chosenPaymentMethod.paymentMethod.let {
                    paymentViewModel.setLastUsePaymentMethodCardId(false, it.id)

                    selectedItem?.let { item ->
                        currentCall?.paymentMethod?.type = it.getRideItemPaymentMethodType()
                        retryWithItem(item, paymentInfo.isPointApplied())
                    }
                }
            }
            // No payment method was chosen: nothing to retry with.
            PaymentMethodChoice.UndeterminedPaymentChoice -> Unit
        }
    }

    private fun onPinResult(pinResult: PrilaZaResult?) {
        // A null result returns at once, so the stored call info and the selected method id are
        // left as they were.
        if ((pinResult ?: return) == PrilaZaResult.Success) {
            // Reads the call and option that the offline branch of retryCall stored before
            // launching the PIN screen. If either is missing, nothing is sent.
            dormeLioViewModel.getCallInfo().let { (call, option) ->
                if (call == null || option == null) return@let
                // Same routing as the non-offline branches of retryCall. A personal_card business
                // group and personal calls go through the last-used payment method; other business
                // pay types create the call directly.
                if (call.bizGroup != null) {
                    if (call.bizGroup?.payType == "personal_card") {
                        paymentViewModel.getLastUsePaymentMethod(option, call, true, true)
                    } else {
                        dormeLioViewModel.createRetryCall(option, call, paymentViewModel.selectedPaymentMethod.value as? PaymentProviders.PaymentMethod2.TPointMethod)
                    }
                } else {
                    paymentViewModel.getLastUsePaymentMethod(option, call, false, true)
                }
                // Cleared after success so the next PIN request starts with no stored method or
                // call.
                paymentViewModel.selectedPaymentMethodId = ""
                dormeLioViewModel.clearCallInfo()
            }
        } else {
            // Any result other than success ends the attempt. It hides the loading dialog and
            // drops the stored call and method id.
            loadingDialog.dismissProgressDialog()
            paymentViewModel.selectedPaymentMethodId = ""
            dormeLioViewModel.clearCallInfo()
        }
    }

    companion object {
        /**
         * The call travels as the "call" extra.
         */
        fun newIntent(context: Context, call: TaxiCall) =
            Intent(context, CallFailActivity::class.java)
                .putExtra("call", call)
    }

    /**
     * The suggested item shown on the panel. The payment result handlers retry with it and the
     * close button logs it.
     */
    private var selectedItem: RideItem? = null
    /**
     * The last price computed for the suggested item, in the same rounded amount that is shown.
     */
    private var fareAmount = 0

    /**
     * Builds the whole layout from the failure data. It does nothing when call is null. The layout
     * is inflated again each time new data arrives.
     */
    private fun showCallFail(call: TaxiCall?, wrappedCallDispatchingFail: WrappedCallDispatchingFail) {
        call?.let { currentCall ->
            requireBinding = CallFailRideOptionsBinding.inflate(layoutInflater)
            setContentView(binding.root)

            ViewCompat.requestApplyInsets(
                binding.roLlRoot
            )
            binding.roToolbar.run {
                setUpToolbar(this, currentCall)
            }
            val failOptionList: List<FailOptionV2>? = wrappedCallDispatchingFail.failOptionList
            val current: RideItem = wrappedCallDispatchingFail.current

            var firstItem: RideItem? = null
            if (!failOptionList.isNullOrEmpty()) {
                // The first fail option is the suggestion, except for a combination call whose
                // options are not a combination: then the view model's normal item is shown with
                // the combination title.
                val rideItem = failOptionList[0].rideItem.let {
                    if (currentCall.isCombinationCall() && !dormeLioViewModel.isCombination(failOptionList)) {
                        val normalItem = dormeLioViewModel.getFailOptionNormalItem(failOptionList)
                        binding.failDescription.text = getString(R.string.taxi_call_fail_title_combination)
                        normalItem
                    } else {
                        // The description text depends on whether the suggestion is the same item
                        // as the one that failed.
                        binding.failDescription.text = current.getCallFailDescription(this, current.id == it.id)
                        it
                    }
                }
                firstItem = rideItem
                // Both firstItem and selectedItem hold the suggestion. An empty or null option
                // list leaves them null and hides the panel.
                selectedItem = rideItem

                addNewTiaraEvent(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "\ud0dd\uc2dc_\ubc30\ucc28\uc2e4\ud328_\ubc14\ub451\ud310\ub178\ucd9c",
                        eventMetas = mapOf(
                            "type" to currentCall.rideItem.getEventEnglishName(),
                            "name" to rideItem.getEventEnglishName(),
                            "id" to currentCall.id
                        ),
                        sectionName = "\ud0dd\uc2dc",
                    )
                )

                // Hidden only when isMultiCall is true. A null value keeps the full option list
                // button visible.
                binding.retryOptionListButton.isVisible = currentCall.isMultiCall != true
                binding.failCarImage.isVisible = true
                binding.failCarImage.setImageResource(rideItem.getTaxiLargeImage())

                rideItem.displayAttribute.let { displayAttribute ->
                    binding.failCarDescription.text = displayAttribute?.toolTip?.message?.replace("\n", " ") ?: ""
                    binding.failCarDescription2.text = displayAttribute?.dispatchingFailedTip

                    // Retrying the same item uses the retry label, which depends on whether the
                    // call is a business call. A different item gets the suggestion label.
                    binding.retrySuggestItemButton.text = if (current.id == rideItem.id) {
                        rideItem.getRetryBtnLabel(this@CallFailActivity, currentCall.isBizCall())
                    } else {
                        rideItem.getRetryButtonLabel(this@CallFailActivity)
                    }
                }

                // Hidden by default. Only the VAN/BLACK branch with a multiplier below 1.0 shows
                // it.
                binding.priceExcluding.isVisible = false

                var isBasePriceUpRate = false
                val multiPlatformCommissionItem: MultiPlatformCommissionItem? =
                    rideItem.multiPlatformCommissionItem
                val multiRouteFare: TaxiMultiRouteRideItemFareList? = rideItem.multiRouteFare
                val surgePricingItem: MultiSurgeRideItemPriceItem? = rideItem.surgePricingItem
                // A missing surge item counts as multiplier 1.0, so the fare is not changed.
                val multiplier = surgePricingItem?.multiplier ?: 1.0

                if (currentCall.isCombinationCall() && dormeLioViewModel.isCombination(failOptionList)) {
                    // A combination price is shown only when a multi-route fare exists with a
                    // non-zero base or fare. Otherwise all price views are hidden.
                    if ((multiRouteFare?.baseFare?.base != 0 || multiRouteFare?.baseFare?.fare != 0) && multiRouteFare != null) {
                        binding.price.text = dormeLioViewModel.getCombinationFare(failOptionList)
                    } else {
                        binding.price.isVisible = false
                        binding.pricePeak.isVisible = false
                        binding.priceDescription.isVisible = false
                        binding.priceExcluding.isVisible = false
                    }
                } else {
                    //가격 Policy에 따라 가격 표시를 다르게함
                    val priceText: String = when {
                        rideItem.rideItemType == "DELUXE" ||
                                rideItem.rideItemType == "BLUE" ||
                                rideItem.rideItemType == "SMART"
                        -> {
                            // Minimum fare times multiplier, cut to an Int, plus toll, then
                            // rounded up to a multiple of 100. The platform fare is added after
                            // rounding. Example: minimum 10000, multiplier 1.2, toll 1500 gives
                            // 13500, and platform fare 2000 makes 15500.
                            val fare = (
                                    ((multiRouteFare?.baseFare?.minimum
                                        ?: 0) * multiplier).toInt() + rideItem.toll
                                    ).let {
                                    val price = ceil(it / 100.0) * 100.0
                                    price + (multiPlatformCommissionItem?.platformFare ?: 0.0).toInt()
                                }.toInt()
                            val text = format(
                                R.string.taxi_callselect_activity_price,
                                TaxiPlugin.applicationContext,
                                "price" to fare.toMoneyFormatString()
                            ).toString()
                            fareAmount = fare

                            binding.priceDescription.run {
                                setText(R.string.taxi_callselect_activity_price_sub)
                                isVisible = true
                            }

                            // A commission item with a zero base price or a zero platform fare
                            // hides the peak label. Without a commission item the comparison below
                            // runs.
                            if ((
                                    multiPlatformCommissionItem != null &&
                                            multiPlatformCommissionItem.basePrice.toInt() == 0
                                ) ||
                                (multiPlatformCommissionItem != null && multiPlatformCommissionItem.platformFare.toInt() == 0)
                            ) {
                                binding.pricePeak.isVisible = false
                            } else {
                                binding.pricePeak.isVisible = true

                                // A platform fare above the base price is shown as peak, and the
                                // description names the platform fare. A lower platform fare is
                                // shown as a discount, and the description names the base price,
                                // or says there is no extra fee when the platform fare is 0.
                                if ((multiPlatformCommissionItem?.basePrice ?: 0.0) < (multiPlatformCommissionItem?.platformFare ?: 0.0)) {
                                    showPeakLabel(true)
                                    val platformPrice = multiPlatformCommissionItem?.platformFare?.toInt() ?: 0
                                    if (platformPrice > 0) {
                                        binding.priceDescription.text = format(
                                            R.string.taxi_callselect_activity_price_sub_include,
                                            this@CallFailActivity,
                                            "price" to platformPrice.toMoneyFormatString()
                                        )
                                    }
                                } else if ((multiPlatformCommissionItem?.basePrice ?: 0.0) > (multiPlatformCommissionItem?.platformFare ?: 0.0)) {
                                    showPeakLabel(false)
                                    val platformPrice = multiPlatformCommissionItem?.basePrice?.toInt() ?: 0
                                    binding.priceDescription.text = when {
                                        (multiPlatformCommissionItem?.platformFare ?: 0.0) == 0.0 -> getString(R.string.taxi_callselect_activity_price_sub_no_add_fee)

                                        platformPrice > 0 -> format(
                                            R.string.taxi_callselect_activity_price_sub_include,
                                            this@CallFailActivity,
                                            "price" to platformPrice.toMoneyFormatString()
                                        )

                                        else -> getString(R.string.taxi_callselect_activity_price_sub)
                                    }
                                } else {
                                    // With equal amounts, the description names that amount when
                                    // it is positive, and the peak label is hidden either way.
                                    if (multiPlatformCommissionItem?.basePrice == multiPlatformCommissionItem?.platformFare) {
                                        val platformPrice = multiPlatformCommissionItem?.basePrice?.toInt() ?: 0
                                        if (platformPrice > 0) {
                                            binding.priceDescription.text = format(
                                                R.string.taxi_callselect_activity_price_sub_include,
                                                this@CallFailActivity,
                                                "price" to platformPrice.toMoneyFormatString()
                                            )
                                        }
                                        binding.pricePeak.isVisible = false
                                    } else {
                                        binding.pricePeak.isVisible = false
                                    }
                                }
                            }

                            // Runs after the block above, so the peak visibility and label set
                            // here win. Only a base price above the platform fare sets
                            // isBasePriceUpRate, which later colours the price primary1. Without a
                            // commission item both sides are 0.0 and the label is hidden.
                            if ((multiPlatformCommissionItem?.basePrice ?: 0.0) < (multiPlatformCommissionItem?.platformFare ?: 0.0)) {
                                showPeakLabel(true)
                                isBasePriceUpRate = false
                                binding.pricePeak.isVisible = true
                            } else if ((multiPlatformCommissionItem?.basePrice ?: 0.0) > (multiPlatformCommissionItem?.platformFare ?: 0.0)) {
                                showPeakLabel(false)
                                isBasePriceUpRate = true
                                binding.pricePeak.isVisible = true

                                // In this branch the description names the platform fare, not the
                                // base price used above.
                                val platformPrice = multiPlatformCommissionItem?.platformFare?.toInt() ?: 0
                                binding.priceDescription.text = when {
                                    (multiPlatformCommissionItem?.platformFare ?: 0.0) == 0.0 -> getString(R.string.taxi_callselect_activity_price_sub_no_add_fee)

                                    platformPrice > 0 ->
                                        format(
                                            R.string.taxi_callselect_activity_price_sub_include,
                                            this@CallFailActivity,
                                            "price" to platformPrice.toMoneyFormatString()
                                        )

                                    else -> getString(R.string.taxi_callselect_activity_price_sub)
                                }
                            } else {
                                binding.pricePeak.isVisible = false
                                isBasePriceUpRate = false
                            }

                            text
                        }

                        rideItem.rideItemType == "VAN" ||
                                rideItem.rideItemType == "BLACK"
                        -> {
                            // Absent fares count as 0, so the prices below reduce to the toll plus
                            // the platform fare, rounded up to 100.
                            val baseFareAmount = multiRouteFare?.baseFare?.fare ?: 0
                            val baseAmount = multiRouteFare?.baseFare?.base ?: 0
                            val text = if (multiplier < 1.0) {
                                // Below 1.0 only the part above the base is discounted. Example:
                                // fare 20000, base 4000, multiplier 0.8, toll 0 gives
                                // 16000×0.8+4000 = 16800.
                                val fare = ((baseFareAmount - baseAmount) * multiplier + baseAmount + rideItem.toll).toLong()
                                // Here the platform fare is added before rounding up to 100,
                                // unlike the DELUXE branch.
                                val price = (ceil((fare + (multiPlatformCommissionItem?.platformFare ?: 0).toLong()) / 100.0) * 100.0).toInt()
                                val priceString = format(
                                    R.string.taxi_callselect_activity_price,
                                    TaxiPlugin.applicationContext,
                                    "price" to price.toMoneyFormatString()
                                ).toString()
                                fareAmount = price
                                binding.priceExcluding.isVisible = true
                                isBasePriceUpRate = true
                                priceString
                            } else {
                                // The whole fare is scaled. Example: fare 20000, multiplier 1.5,
                                // toll 1000, platform fare 550 gives 31550, which rounds up to
                                // 31600.
                                val fare = (baseFareAmount * multiplier + rideItem.toll).toLong()
                                val price = (ceil((fare + (multiPlatformCommissionItem?.platformFare ?: 0).toLong()) / 100.0) * 100.0).toInt()
                                val priceString = format(
                                    R.string.taxi_callselect_activity_price,
                                    TaxiPlugin.applicationContext,
                                    "price" to price.toMoneyFormatString()
                                ).toString()
                                fareAmount = price
                                binding.priceExcluding.isVisible = false
                                isBasePriceUpRate = false
                                priceString
                            }
                            // Called after the price is computed. It sets the description and peak
                            // label from the multiplier alone.
                            updatePriceDisplay(rideItem)
                            text
                        }

                        else -> {
                            // Same formula as the DELUXE/BLUE/SMART branch, but the peak label and
                            // description are left as they were.
                            val platformPrice = (
                                    ((multiRouteFare?.baseFare?.minimum
                                        ?: 0) * multiplier).toInt() + rideItem.toll
                                    ).let {
                                    val price = ceil(it / 100.0) * 100.0
                                    price + (multiPlatformCommissionItem?.platformFare ?: 0.0).toInt()
                                }.toInt()
                            val text = format(
                                R.string.taxi_callselect_activity_price,
                                TaxiPlugin.applicationContext,
                                "price" to platformPrice.toMoneyFormatString()
                            ).toString()

                            fareAmount = platformPrice
                            isBasePriceUpRate = false
                            text
                        }
                    }

                    binding.price.text = priceText
                    // Applies after every branch: a missing multi-route fare, or base and fare
                    // both 0, hides all price views.
                    if ((multiRouteFare?.baseFare?.base == 0 && multiRouteFare?.baseFare?.fare == 0) ||
                        multiRouteFare == null
                    ) {
                        binding.price.isVisible = false
                        binding.pricePeak.isVisible = false

                        binding.priceDescription.isVisible = false
                        binding.priceExcluding.isVisible = false
                    }

                    // The value used is the last one set by the chosen branch. In the DELUXE
                    // branch that is the second commission comparison.
                    if (isBasePriceUpRate) {
                        binding.price.setTextColor(
                            ContextCompat.getColor(
                                this@CallFailActivity,
                                R.color.primary1
                            )
                        )
                    } else {
                        binding.price.setTextColor(
                            ContextCompat.getColor(
                                this@CallFailActivity,
                                R.color.neutral1
                            )
                        )
                    }
                }
            } else {
                binding.failSuggestPanel.isVisible = false
            }

            // Retries with the suggestion from this render. A null firstItem makes
            // onSuggestItemClick return at once.
            binding.retrySuggestItemButton.setThrottledOnClickListener {
                currentCall?.let {
                    onSuggestItemClick(
                        firstItem,
                        it
                    )
                }
            }

            binding.roBtnRetry.text =
                current.getRetryBtnLabel(this@CallFailActivity, currentCall.isBizCall())
            Timber.i("currentCall.available: ${current.available} rideItemType : ${current.rideItemType} firstItem?.rideItemType : ${firstItem?.rideItemType}")
            // Shown only when the failed item is available (or the suggestion is BIKE), is not
            // NORMAL, not a business call, not a combination item, and differs in type from a
            // suggestion that is not SMART. Example: an available BLUE call with a DELUXE
            // suggestion shows it; a DELUXE suggestion for a DELUXE call hides it.
            binding.roBtnRetry.visible(
                (current.available || (!current.available && firstItem?.rideItemType == "BIKE")) &&
                    current.rideItemType != "NORMAL" &&
                    !currentCall.isBizCall() &&
                    !current.isCombinationItem() &&
                    current.rideItemType != firstItem?.rideItemType &&
                    firstItem?.rideItemType != "SMART",
                false
            )
            // The same condition also decides whether the button is enabled.
            binding.roBtnRetry.isEnabled =
                (current.available || (!current.available && firstItem?.rideItemType == "BIKE")) &&
                    current.rideItemType != "NORMAL" &&
                    !currentCall.isBizCall() &&
                    !current.isCombinationItem() &&
                    current.rideItemType != firstItem?.rideItemType &&
                    firstItem?.rideItemType != "SMART"
            binding.roBtnRetry.setThrottledOnClickListener {
                // Picks the retry path for the failed call. A positive old coupon is carried into
                // couponId first. A direct retry goes straight to retryCall; otherwise a business,
                // paid or plain confirm dialog is shown.
                fun retryCallByKind(call: TaxiCall, activity: CallFailActivity) {
                    call.paymentMethod?.couponId?.let {
                        if (it > 0) {
                            activity.couponId = it
                        }
                    }
                    when {
                        call.isRetryCallDirectAvailableDate() -> {
                            // A copy is sent so the view model gets its own call object. For
                            // business calls the ride item is named explicitly in the copy.
                            val retryTargetCall = if (call.isBizCall()) call.copy(rideItem = call.rideItem) else call.copy()
                            activity.referrer = "failed_equal_retry"
                            activity.retryCall(retryTargetCall, call.paymentMethod?.tPointUseFlag == true)
                        }

                        call.isBizCall() -> activity.showBizRetryDialog(call)
                        call.isPaidCall() -> activity.showPaidRetryDialog(call, call.rideItem)
                        else -> activity.showRetryDialog(call)
                    }
                }

                // Repeated taps are dropped before any check or analytics event.
                if (checkDoubleTab()) return@setThrottledOnClickListener

                // When the view model reports that multi-call is not enabled, only a dialog is
                // shown and no event is logged.
                if (!dormeLioViewModel.isMultiCallEnabled) {
                    showMultiCallUnavailableDialog()
                    return@setThrottledOnClickListener
                }

                addNewTiaraEvent(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "\ud0dd\uc2dc_\ubc30\ucc28\uc2e4\ud328_\ub2e4\uc2dc\ud638\ucd9c\ud558\uae30",
                        eventMetas = mapOf(
                            "name" to currentCall.rideItem.getEventEnglishName(),
                            "id" to currentCall.id
                        ),
                        sectionName = "\ud0dd\uc2dc",
                    )
                )
                retryCallByKind(currentCall, this@CallFailActivity)
            }

            binding.retryOptionListButton.setThrottledOnClickListener {
                // Nothing happens without a current call or a suggestion.
                currentCall?.let { tempCurrentCall ->
                    val rideItem = firstItem ?: return@let
                    // 전체 호출 옵션 보기
                    TaxiCallRepository.setRetryCall(tempCurrentCall)
                    // These static flags tell the call select screen, reached through taxi home,
                    // to open the full list. They also say whether to restore the coupon and
                    // points. A null payment method makes the coupon flag true, since null != 0.
                    TaxiCallFlags.goToCallSelectActivityFromFail = true
                    TaxiCallFlags.goToCallSelectActivityFromFailGoToList = true
                    TaxiCallFlags.goToCallSelectActivityAndSetCoupon = tempCurrentCall.paymentMethod?.couponId != 0
                    TaxiCallFlags.goToCallSelectActivityAndSetTPoint = tempCurrentCall.paymentMethod?.tPointUseFlag == true
                    // The call is stored for retry before it is removed as the current call.
                    TaxiCallRepository.removeCall()
                    addNewTiaraEvent(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = "\ud0dd\uc2dc_\ubc30\ucc28\uc2e4\ud328_\uc804\uccb4\ud638\ucd9c\uc635\uc158\ubcf4\uae30",
                            eventMetas = mapOf(
                                "type" to tempCurrentCall.rideItem.getEventEnglishName(),
                                "name" to rideItem.getEventEnglishName(),
                                "id" to tempCurrentCall.id
                            ),
                            sectionName = "\ud0dd\uc2dc",
                        )
                    )
                    // The fourth argument is true only for PET calls.
                    goToTaxiHome(
                        tempCurrentCall.bizGroup?.id ?: "",
                        tempCurrentCall.bizGroup?.useReason ?: "",
                        false,
                        tempCurrentCall.rideItem.rideItemType == "PET",
                    )
                }
            }

            // Only with an accessibility service on, the visible texts are joined into one
            // description. The peak and excluding texts are added only when shown.
            if ((this@CallFailActivity).accessibilityServiceIsEnabled()) {
                val description = binding.failDescription.text.toString() + "\n" +
                    binding.failCarDescription.text.toString() + "\n" +
                    binding.failCarDescription2.text.toString() + "\n" +
                    binding.price.text.toString() + "\n" +
                    binding.priceDescription.text.toString() + "\n" +
                    (if (binding.pricePeak.isVisible) binding.pricePeak.text.toString() + "\n" else "") +
                    (if (binding.priceExcluding.isVisible) binding.priceExcluding.text.toString() + "\n" else "")
                binding.failMainSubLayout.contentDescription = description

                // Waits 5 s before announcing. The launch is tied to the lifecycle, so it is
                // cancelled if the screen is destroyed first.
                lifecycleScope.launch {
                    delay(5000)
                    (this@CallFailActivity).announceDescription(description)
                }
            }
        }
    }

    /**
     * The toolbar shows only the close action.
     */
    private fun setUpToolbar(toolbar: Toolbar, call: TaxiCall) {
        toolbar.run {
            inflateMenu(R.menu.taxi_menu_call_fail)
            setOnMenuItemClickListener { onToolbarMenuClick(call, it) }
            menu.findItem(R.id.home_button).isVisible = false
            menu.findItem(R.id.btn_close).isVisible = true
        }
    }

    private fun onToolbarMenuClick(call: TaxiCall, item: MenuItem?): Boolean {
        // Returns true even when the tap is ignored, so the menu click always counts as handled.
        if (checkDoubleTab()) return true
        when (item?.itemId) {
            R.id.btn_close -> {
                // Only calls without a reservation are saved for a later retry. The call is
                // removed in either case.
                if (call.reservation == null) {
                    TaxiCallRepository.setRetryCall(call)
                }
                TaxiCallRepository.removeCall()
                // The close event is logged only when a suggestion was rendered.
                selectedItem?.let { rideItem ->
                    addNewTiaraEvent(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = "\ud0dd\uc2dc_\ubc30\ucc28\uc2e4\ud328_\ub2eb\uae30",
                            eventMetas = mapOf(
                                "type" to call.rideItem.getEventEnglishName(),
                                "name" to rideItem.getEventEnglishName(),
                                "id" to call.id
                            ),
                            sectionName = "\ud0dd\uc2dc",
                        )
                    )
                }
                // The third argument is true when the repository's current category is BLACK.
                goToTaxiHome(
                    call.bizGroup?.id ?: "",
                    call.bizGroup?.useReason ?: "",
                    TaxiCallRepository.currentCategory == "BLACK",
                )
            }
        }
        return true
    }

    /**
     * With selectedRideItem set, the retry uses a copy carrying that item; without it, the call
     * itself is sent. Cancel opens call select for this call.
     */
    internal fun showBizRetryDialog(call: TaxiCall, selectedRideItem: RideItem? = null) {
        val dialog = standardDialog {
            title(R.string.taxi_call_fail_retry_dialog_location_check)
            message(R.string.taxi_call_fail_retry_dialog_normal_message)
            customView(R.layout.taxi_retry_call_dialog)
            icon(ImageSource.IconStyle.LocationIcon)

            negativeButton { goToCallSelect(call) }
            positiveButton {
                retryCall(
                    if (selectedRideItem != null) call.copy(rideItem = selectedRideItem) else call,
                    call.paymentMethod?.tPointUseFlag == true,
                )
            }
        }
        // The custom layout's views are filled after the dialog is built. The views are looked up
        // with nullable types, so missing views are skipped, except the guest views below, which
        // use !!.
        dialog.findViewById<TextView?>(R.id.origin_dialog_desc)?.text = call.origin.name
        dialog.findViewById<TextView?>(R.id.destination_dialog_desc)?.text = call.destination.name
        // The business group row is shown only when the group has a name.
        call.bizGroup?.name?.let {
            dialog.findViewById<TextView?>(R.id.group_dialog_desc)?.text = it
            dialog.findViewById<ConstraintLayout?>(R.id.group_dialog_layout)?.isVisible = true
        }
        // A guest phone number shows the option row with the number formatted.
        call.guest?.phone?.let {
            dialog.findViewById<ConstraintLayout?>(R.id.option_dialog_layout)!!.isVisible = true
            dialog.findViewById<TextView>(R.id.option_dialog_desc)!!.text = PhoneNumberFormatter.formatKoreanPhoneNumber(it)
        }
        dialog.showSafely()
    }

    /**
     * Runs onClick from the positive button. onSuggestItemClick uses it for a second pass.
     */
    private fun showConfirmDialog(onClick: () -> Unit) {
        standardDialog {
            positiveButton { onClick() }
        }.showSafely()
    }

    private fun showRetryDialog(call: TaxiCall) {
        val dialog = standardDialog {
            title(R.string.taxi_call_fail_retry_dialog_location_check)
            message(R.string.taxi_call_fail_retry_dialog_normal_message)
            customView(R.layout.taxi_retry_call_dialog)
            icon(ImageSource.IconStyle.LocationIcon)

            // Cancel uses currentCall, not the call parameter, and does nothing if there is no
            // current call.
            negativeButton { currentCall?.let { goToCallSelect(it) } }
            positiveButton { retryCall(call, call.paymentMethod?.tPointUseFlag == true) }
        }
        dialog.findViewById<TextView?>(R.id.origin_dialog_desc)?.text = call.origin.name
        dialog.findViewById<TextView?>(R.id.destination_dialog_desc)?.text = call.destination.name
        call.guest?.phone?.let {
            dialog.findViewById<ConstraintLayout?>(R.id.option_dialog_layout)!!.isVisible = true
            dialog.findViewById<TextView>(R.id.option_dialog_desc)!!.text = PhoneNumberFormatter.formatKoreanPhoneNumber(it)
        }
        dialog.showSafely()
    }

    /**
     * Both branches build the same dialog and retry with a copy that carries selectedRideItem.
     * They differ only in how the custom views are found.
     */
    internal fun showPaidRetryDialog(call: TaxiCall, selectedRideItem: RideItem) {
        Timber.d("retryCallPopupPaid call.rideItem?.rideItemType:${call.rideItem.rideItemType} selectedRideItem.rideItemType:${selectedRideItem.rideItemType}")
        if (call.rideItem.rideItemType == selectedRideItem.rideItemType) {
            standardDialog {
                title(R.string.taxi_call_fail_retry_dialog_location_check)
                message(R.string.taxi_call_fail_retry_dialog_normal_message)
                customView(R.layout.taxi_retry_call_dialog)
                icon(ImageSource.IconStyle.LocationIcon)

                negativeButton { goToCallSelect(call) }
                positiveButton {
                    retryCall(call.copy(rideItem = selectedRideItem), call.paymentMethod?.tPointUseFlag == true)
                }
            }.apply {
                // In this branch the origin, destination and option text views are looked up with
                // !!, so they must be present in the layout.
                val optionLayout = findViewById<ConstraintLayout?>(R.id.option_dialog_layout)
                val optionDescription = findViewById<TextView>(R.id.option_dialog_desc)!!
                findViewById<TextView>(R.id.origin_dialog_desc)!!.text = call.origin.name
                findViewById<TextView>(R.id.destination_dialog_desc)!!.text = call.destination.name
                call.guest?.phone?.let {
                    optionLayout!!.isVisible = true
                    optionDescription.text =
                        PhoneNumberFormatter.formatKoreanPhoneNumber(it)
                }
            }.showSafely()
        } else {
            val dialog = standardDialog {
                title(R.string.taxi_call_fail_retry_dialog_location_check)
                message(R.string.taxi_call_fail_retry_dialog_normal_message)
                customView(R.layout.taxi_retry_call_dialog)
                icon(ImageSource.IconStyle.LocationIcon)

                negativeButton { goToCallSelect(call) }
                positiveButton {
                    retryCall(call.copy(rideItem = selectedRideItem), call.paymentMethod?.tPointUseFlag == true)
                }
            }
            dialog.findViewById<TextView?>(R.id.origin_dialog_desc)?.text = call.origin.name
            dialog.findViewById<TextView?>(R.id.destination_dialog_desc)?.text = call.destination.name
            call.guest?.phone?.let {
                dialog.findViewById<ConstraintLayout?>(R.id.option_dialog_layout)!!.isVisible = true
                dialog.findViewById<TextView>(R.id.option_dialog_desc)!!.text = PhoneNumberFormatter.formatKoreanPhoneNumber(it)
            }
            dialog.showSafely()
        }
    }

    /**
     * useTPoint and differentCallTry apply only to a direct retry. The business and paid dialogs
     * retry with the call's own point flag.
     */
    fun retryWithItem(rideItem: RideItem, useTPoint: Boolean, differentCallTry: Boolean = false) {
        // Does nothing without a current call.
        currentCall?.let { tempCurrentCall ->
            when {
                tempCurrentCall.isRetryCallDirectAvailableDate() ->
                    retryCallWithRide(tempCurrentCall, "failed_differ_retry", rideItem, useTPoint, differentCallTry)

                tempCurrentCall.isBizCall() -> showBizRetryDialog(tempCurrentCall, rideItem)
                else -> showPaidRetryDialog(tempCurrentCall, rideItem)
            }
        }
    }

    private fun retryCallWithRide(
        call: TaxiCall,
        referrerType: String,
        rideItem: RideItem,
        useTPoint: Boolean,
        differentCallTry: Boolean = false,
    ) {
        // Read before the next line replaces the ride item. When call is currentCall, this
        // captures the failed item's payment location, not the new one's.
        val isOfflinePaymentType = currentCall?.rideItem?.paymentLocationType == RideItem.PaymentLocationType.OFFLINE
        // This changes the original call object too, so currentCall carries the new item if it was
        // passed in.
        call.rideItem = rideItem
        val retryTargetCall = call.copy().apply {
            // Retrying a different item drops the coupon from the copy and from couponId. Without
            // this, retryCall would still send the old failRetryCouponId.
            if (differentCallTry) {
                coupon = null
                this@CallFailActivity.couponId = null
            }
        }
        referrer = referrerType
        retryCall(
            retryTargetCall,
            useTPoint,
            isOfflinePaymentType,
        )
    }

    /**
     * Handles a tap on the suggestion. When it matches the failed item it retries that item again;
     * otherwise it marks a suggested call and checks payment and points first.
     */
    private fun onSuggestItemClick(selectedRideItem: RideItem?, call: TaxiCall) {
        val fromRideItem = selectedRideItem ?: return

        if (!dormeLioViewModel.isMultiCallEnabled) {
            showMultiCallUnavailableDialog()
            return
        }

        addNewTiaraEvent(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "\ud0dd\uc2dc_\ubc30\ucc28\uc2e4\ud328_\ubc14\ub451\ud310\uc120\ud0dd",
                eventMetas = mapOf(
                    "type" to call.rideItem.getEventEnglishName(),
                    "name" to fromRideItem.getEventEnglishName(),
                    "id" to call.id
                ),
                sectionName = "\ud0dd\uc2dc",
            )
        )
        // Items are compared by id, not by type.
        if (call.rideItem.id == fromRideItem.id) {
            // 추천하는 콜과 실패한 호출 같은 경우 다시 호출
            if (call.blueWaitOption != null) {
                // Shows a confirm dialog first. Confirming runs this method again with the blue
                // wait option removed, so the second pass skips this step.
                showConfirmDialog { onSuggestItemClick(fromRideItem, call.copy(blueWaitOption = null)) } // 한번더 호출
                return
            }

            dormeLioViewModel.run {
                // The view model's suggest state is reset, so a later GatewayException retry in
                // onCreate is treated as the same item.
                isSuggestCall = false
                suggestItem = RideItem.createDefaultItem()
            }
            // 재호출 시 이전 호출시 사용한 쿠폰을 사용
            call.paymentMethod?.couponId?.let {
                if (it > 0) {
                    couponId = it
                }
            }
            if (call.isRetryCallDirectAvailableDate()) {
                retryCallWithRide(call, "failed_equal_retry", fromRideItem, call.paymentMethod?.tPointUseFlag == true)
                return
            }
            if (call.bizGroup != null) {
                // 기업콜 일때
                showBizRetryDialog(call, fromRideItem)
                return
            }
            showPaidRetryDialog(call, fromRideItem)

        } else {
            // 다른호출 추천
            couponId = null
            dormeLioViewModel.run {
                // The view model's suggest state makes a later GatewayException retry in onCreate
                // use this item with the failed_differ_retry referrer.
                isSuggestCall = true
                suggestItem = fromRideItem
            }
            // A BIKE suggestion is handed off by deep link and never becomes a retry call. Both
            // launch paths catch ActivityNotFoundException and show a toast.
            if (fromRideItem.rideItemType == "BIKE") {
                // Without an app scheme a BIKE suggestion does nothing and still returns.
                fromRideItem.displayAttribute?.dispatchingFailedAppScheme?.let { scheme ->
                    lifecycleScope.launch {
                        // A scheme the deep link handler can't route is opened with a plain
                        // ACTION_VIEW intent in a new task. Otherwise the handler's intents are
                        // started.
                        if (!deepLinkHandler.canHandleUrl(TaxiPlugin.applicationContext, scheme)) {
                            try {
                                startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                            } catch (e: ActivityNotFoundException) {
                                Timber.e(e)
                                toast(R.string.home_not_handled_deeplink_warning)
                            }
                            return@launch
                        }
                        try {
                            TaxiPlugin.applicationContext.startActivitiesCompat(
                                deepLinkHandler.getIntents(TaxiPlugin.applicationContext, scheme)
                            )
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e)
                            toast(R.string.home_not_handled_deeplink_warning)
                        }
                    }
                }
                return
            }
            // A cached point status for the item's payment setup is stored and used at once.
            // Without one, the status is fetched first.
            if (paymentViewModel.pointEnableMap.value?.get(fromRideItem.getPaymentSetupValue())?.also {
                    pointUseStatus = it
                } != null) {
                handlePaymentSelection(call, fromRideItem)
                return
            }
            checkPaymentPoint(fromRideItem, call)
        }
    }

    private fun checkPaymentPoint(fromRideItem: RideItem, call: TaxiCall) {
        lifecycleScope.launch {
            try {
                // A null status from the service keeps the previous value.
                pointUseStatus = userInfoService.getPointEnabledStatus(
                    "TAXI",
                    fromRideItem.getPaymentSetupValue()
                ) ?: pointUseStatus
                handlePaymentSelection(call, fromRideItem)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine can end normally; other errors only
                // toast and log.
                throw e
            } catch (e: Throwable) {
                toast(e.getDefaultMessage(this@CallFailActivity, false))
                Timber.w(e)
            }
        }
    }

    /**
     * Routes a suggestion by the failed call's payment. When the failed call is paid offline, an
     * offline suggestion retries directly without points and an in-app one opens payment setup.
     * When points were used, a DISABLED or READY status asks for confirmation first.
     */
    private fun handlePaymentSelection(call: TaxiCall, fromRideItem: RideItem) {
        if (call.rideItem.paymentLocationType == RideItem.PaymentLocationType.OFFLINE) {
            pendingItem = fromRideItem
            if (fromRideItem.paymentLocationType == RideItem.PaymentLocationType.OFFLINE) {
                retryWithItem(fromRideItem, false, true)
                return
            }

            paymentViewModel.currentTaxiItem = fromRideItem
            startRetryPayment(fromRideItem, call)
            return
        }

        if (call.paymentMethod?.tPointUseFlag == true) {
            when (pointUseStatus) {
                UseStatus.DISABLED,
                UseStatus.READY,
                -> showPointConfirmDialog(fromRideItem, false)
                else -> {
                    pendingItem = fromRideItem
                    retryWithItem(fromRideItem, call.paymentMethod?.tPointUseFlag == true, true)
                }
            }
            return
        }
        pendingItem = fromRideItem
        // 멤버십 포인트를 사용하지 않는 경우, 선택시 바로 재호출
        retryWithItem(fromRideItem, call.paymentMethod?.tPointUseFlag == true, true)
    }

    /**
     * Sets the description and peak label from the surge multiplier only. It runs after the
     * VAN/BLACK price is computed and replaces the description set there.
     */
    private fun updatePriceDisplay(rideItem: RideItem) {
        binding.priceDescription.setText(R.string.taxi_callselect_activity_price_sub)
        binding.priceDescription.isVisible = true

        val multiplier = rideItem.surgePricingItem?.multiplier ?: 1.0
        binding.pricePeak.isVisible = true
        when {
            multiplier > 1.0 -> {
                binding.priceDescription.text = format(R.string.taxi_call_price_peak, this, "peak" to multiplier.toString())
                showPeakLabel(true)
            }
            multiplier > 0.0 && multiplier < 1.0 -> {
                // Discount percent of the fare, cut to an Int. Example: multiplier 0.8 gives 20.
                val discountRate = ((1 - multiplier).toFloat() * 100).toInt()
                if (rideItem.rideItemType != "VAN" && rideItem.rideItemType != "BLACK") {
                    binding.priceDescription.text =
                        format(R.string.taxi_call_price_rate, this, "rate" to discountRate).toString()
                } else {
                    binding.priceDescription.text =
                        format(R.string.taxi_call_price_rate, this, "rate" to discountRate).toString()
                }
                showPeakLabel(false)
            }
            else -> {
                // Exactly 1.0, or any value of 0 or less, ends here: the peak label is hidden, and
                // for VAN and BLACK the description is too.
                when (rideItem.rideItemType) {
                    "VAN",
                    "BLACK",
                    -> binding.priceDescription.isVisible = false
                }
                binding.pricePeak.isVisible = false
            }
        }
    }

    /**
     * Sets only the label text; each caller sets the label's visibility.
     */
    private fun showPeakLabel(isPeak: Boolean) {
        binding.pricePeak.setText(
            if (isPeak) {
                R.string.taxi_dispatching_peak
            } else {
                R.string.taxi_dispatching_discount
            }
        )
    }

    /**
     * Saves the call for retry, sets the flags for call select (selected item, coupon, points),
     * then removes the call and goes to taxi home. The fifth argument is true here, unlike the
     * full-list path.
     */
    fun goToCallSelect(call: TaxiCall) {
        TaxiCallRepository.setRetryCall(call)
        TaxiCallFlags.goToCallSelectActivityAndSelected = true
        TaxiCallFlags.goToCallSelectActivityAndSetCoupon = call.paymentMethod?.couponId != 0
        TaxiCallFlags.goToCallSelectActivityAndSetTPoint = call.paymentMethod?.tPointUseFlag == true
        TaxiCallRepository.removeCall()
        goToTaxiHome(
            call.bizGroup?.id ?: "",
            call.bizGroup?.useReason ?: "",
            false,
            call.rideItem.rideItemType == "PET",
            true,
        )
    }

    // <editor-fold desc="ride option click action (CallFailRetryClickAction)">
    /** The call view model of this screen: the multi-call limit and the suggested item. */
    internal val viewModel: DormeLioViewModel
        get() = dormeLioViewModel

    /** Looks up the membership point status of a payment setup. */
    internal val pointRepository: UserInfoService
        get() = userInfoService

    /** The point status of the picked item's payment setup; an unknown (null) status keeps the last one. */
    internal var pointEnabledStatus: UseStatus?
        get() = pointUseStatus
        set(value) {
            // A null value keeps the last known status instead of clearing it.
            pointUseStatus = value ?: pointUseStatus
        }

    /** The ride item picked for the retry, kept while its payment is set up. */
    internal var currentRideItem: RideItem?
        get() = pendingItem
        set(value) {
            pendingItem = value
        }

    /** Retries the current call with [rideItem] (see retryWithItem). */
    internal fun retryWithSelectedItem(rideItem: RideItem, useTPoint: Boolean, differentCallTry: Boolean) =
        retryWithItem(rideItem, useTPoint, differentCallTry)

    /** An offline-paid call retried with an in-app item: the payment is set up for [rideItem] first. */
    internal fun retryWithPaymentCheck(rideItem: RideItem, call: TaxiCall) {
        // Sets the payment item before the payment setup dialog is prepared.
        paymentViewModel.currentTaxiItem = rideItem
        startRetryPayment(rideItem, call)
    }

    /** Tells that no more calls can be made at once (the multi-call limit is reached). */
    internal fun showSamePartnerCallDialog() = showMultiCallUnavailableDialog()

    /** Retries the current call at once with [rideItem], sent with [referrerType]. */
    internal fun retryWithReferrer(referrerType: String, rideItem: RideItem, useTPoint: Boolean) {
        // Without a current call nothing is retried.
        currentCall?.let { retryCallWithRide(it, referrerType, rideItem, useTPoint) }
    }
    // </editor-fold>

    private fun showMultiCallUnavailableDialog() {
        // Has one positive button with an empty action.
        standardDialog {
            positiveButton { }
        }.showSafely()
    }

    /**
     * Prepares payment info for a copy of the call with the new item, then shows the payment setup
     * dialog for that item's amount. returnPaymentInfo may adjust the info before it is shown; by
     * default it returns it unchanged.
     */
    private fun startRetryPayment(
        rideItem: RideItem,
        call: TaxiCall,
        returnPaymentInfo: suspend (PaymentInfo) -> PaymentInfo = { paymentInfo -> paymentInfo },
    ) {
        val newCall = call.copy(rideItem = rideItem)
        lifecycleScope.launch {
            try {
                // The payment info is prepared for the new call's ride item.
                paymentViewModel.currentTaxiItem = newCall.rideItem
                val paymentInfo = paymentViewModel.getPaymentInfo()
                // The false argument is passed when the initial payment info is stored, before the
                // dialog reads the setup config.
                paymentViewModel.setInitialPaymentInfo(paymentInfo, false)
                CallFailPaymentSetupDialogFragment().show(
                    supportFragmentManager,
                    rideItem.getAmount().toLong(),
                    returnPaymentInfo.invoke(paymentInfo),
                    paymentViewModel.paymentSetupConfig,
                )
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine can end normally; other errors are
                // shown as a toast.
                if (e is CancellationException) throw e
                toast(e.getDefaultMessage(this@CallFailActivity, false))
            }
        }
    }

    /**
     * Can be dismissed. Confirming retries with the given point flag and differentCallTry false.
     */
    internal fun showPointConfirmDialog(fromRideItem: RideItem, useTPoint: Boolean) {
        standardDialog {
            cancelable(true)
            title(R.string.taxi_point_confirm_title)
            message(R.string.taxi_point_confirm_message)
            positiveButton { retryWithItem(fromRideItem, useTPoint) }
        }.showSafely()
    }

    private fun initObserver() {
        // A status change closes the loading dialog and opens the matching status screen.
        dormeLioViewModel.statusChanged.observe(this) {
            loadingDialog.dismissSafely()
            showStatusActivity(it)
        }

        dormeLioViewModel.callErrorOccurred.observe(this) {
            loadingDialog.dismissSafely()
            when (it) {
                is GatewayException ->
                    when {
                        // When the shared error helper already handled the error, nothing more is
                        // shown. Code 30008 closes this screen when confirmed. Other gateway
                        // errors only show their message.
                        it.handleCallApiErrorWithDialog(this) -> return@observe
                        it.code == 30008 -> {
                            standardDialog {
                                message(it.message.orEmpty())
                                positiveButton { finish() }
                            }.showSafely()
                        }

                        else -> {
                            standardDialog {
                                message(it.message.orEmpty())
                            }.showSafely()
                        }
                    }

                is TaxiCallRepository.CallStateException -> {
                    // A call state error shows the PIN-locked dialog with an empty callback. Any
                    // other error goes to the taxi home.
                    standardDialog(
                        DialogSpec.PinLocked({ }),
                    ).showSafely()
                }

                else -> TaxiPlugin.navigationApi.home()
            }
        }

        dormeLioViewModel.wrappedCallDispatchingFail.observe(this) {
            // The call's ride item is updated before rendering, so showCallFail compares the
            // suggestion with the item the server reports as current.
            currentCall?.rideItem = it.current
            showCallFail(currentCall, it)
        }

        dormeLioViewModel.showProgressDialog.observe(this) {
            // The view model decides when the loading dialog is shown and hidden.
            if (it) {
                loadingDialog.showSafely()
            } else {
                loadingDialog.dismissSafely()
            }
        }

        dormeLioViewModel.callEventLog.observe(this) { }

        paymentViewModel.run {
            // Each (option, call) pair from the payment view model becomes a retry call. The
            // selected method is sent only if it is a point method.
            createRetryCallCommand.observe(this@CallFailActivity) { (option, call) ->
                dormeLioViewModel.createRetryCall(option, call, paymentViewModel.selectedPaymentMethod.value as? PaymentProviders.PaymentMethod2.TPointMethod)
            }

            pointEnableFail.observe(this@CallFailActivity) {
                this@CallFailActivity.toast(R.string.base_error_common)
            }

            cardListLiveData.observe(this@CallFailActivity) {
                // The selected method becomes the first card of type TPOINT, or null when the list
                // has none.
                paymentViewModel.selectedPaymentMethod.value = it.firstOrNull { payMethod ->
                    payMethod.type.name == "TPOINT"
                }
            }

            paymentErrorOccurred.observe(this@CallFailActivity) {
                // Only errors that are not GatewayException are logged. Every error is shown as a
                // toast.
                when {
                    it is GatewayException -> Unit
                    else -> Timber.e(it)
                }
                toast(it.getDefaultMessage(this@CallFailActivity, true))
            }
        }
    }

    /**
     * The last step for every retry. The option takes the activity's referrer, the point flag, and
     * couponId when it is above zero. Example: couponId 0 or null sends no failRetryCouponId.
     */
    fun retryCall(call: TaxiCall, useTPoint: Boolean, isOfflinePaymentType: Boolean = false) {
        val callOption: CallOption = call.toCallOption()
        callOption.referrer = referrer
        callOption.tPointUse = useTPoint
        couponId?.let { couponId ->
            if (couponId > 0) callOption.failRetryCouponId = couponId
        }

        when {
            isOfflinePaymentType -> {
                // The call and option are stored before launching the PIN screen, and onPinResult
                // reads them back afterwards.
                dormeLioViewModel.setCallInfo(call, callOption)
                showPinEnterActivity.launch(
                    PinAction.EnterPin(
                        toPinPaymentMethod(
                            currentCall?.paymentMethod?.type.getPaymentProviderType(),
                            paymentViewModel.selectedPaymentMethodId,
                        ),
                    ),
                )
            }
            // 기업 호출인 경우
            call.bizGroup != null -> {
                // personal_card business groups use the last-used payment method with the business
                // flag set. Other pay types create the call directly.
                when (call.bizGroup?.payType) {
                    "personal_card" -> paymentViewModel.getLastUsePaymentMethod(callOption, call, true, true)
                    else -> dormeLioViewModel.createRetryCall(callOption, call, paymentViewModel.selectedPaymentMethod.value as? PaymentProviders.PaymentMethod2.TPointMethod)
                }
            }
            else -> {
                paymentViewModel.getLastUsePaymentMethod(callOption, call, false, true)
            }
        }
    }

    private fun fetchMaxCallCount() {
        // The limit comes from the plugin's active call API and is passed on to the view model's
        // ongoing-call check.
        TaxiPlugin.pluginContext.activeCallApi.getMaxCount { maxCount ->
            Timber.w("activeCallApi.getMaxCount:$maxCount")

            dormeLioViewModel.getOnGoingCall(maxCount)
        }
    }
}

/** Fills the dialog that offers to retry a failed taxi call. */
internal class RetryCallDialogBuilder constructor(private val call: TaxiCall, private val activity: CallFailActivity, private val item: RideItem?) : Function1<StandardDialogScope, Unit> {

    /**
     * Adds the retry confirmation content to a dialog: location title, message, retry layout and
     * icon. Cancel uses StringIds.base_cancel and a home-group listener.
     */
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.title(StringResourceIds.taxi_call_fail_retry_dialog_location_check)
        standardDialog.message(StringResourceIds.taxi_call_fail_retry_dialog_normal_message)
        standardDialog.customView(LayoutRes.taxi_retry_call_dialog)
        standardDialog.icon(ImageSource.IconStyle.LocationIcon)
        // Without an item, the positive button uses the call's own ride item.
        standardDialog.positiveButton(DifferRetryButtonConfig(call,activity,item ?: call.rideItem))
        standardDialog.negativeButton {
            text(StringIds.base_cancel)
            onClick(HomeGroupDismissListener(activity,call))
        }
    }
}
