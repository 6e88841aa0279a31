package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.constants.AppConstants.SERVICE_ID
import app.liveevent.OneShotLiveData
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentService
import app.paymentmethod.repository.UserInfoService
import com.kakao.library.paymentdialog.PaymentSetupState
import com.kakao.wheel.domain.model.api.BizGroupInfo
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.domain.model.api.isCashCall
import com.kakao.wheel.vertical.plugin.WheelPlugin
import kotlinx.coroutines.launch
import payment.tpoint.MethodPicker
import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethodType2
import payment4.UseStatus
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * The payment part of the older driving screen: what the call is paid with, its coupon and T point
 * use, and the options its payment setup sheet opens with ([showPaymentView]). The payment info is
 * read through the host's payment and T point services.
 */
class PaymentViewModel(
    private val tPointRepository: UserInfoService,
    private val paymentInfoRepository: PaymentInfoProvider,
    private val paymentService: PaymentService,
) : ViewModel() {

    private var call: WheelCall? = null
    private var showBizInfo = false

    /** True while a payment change is on its way to the server. */
    val showLoadingPaymentInfo = MutableLiveData<Boolean>(false)

    /** How the call is paid. */
    val paymentType = MutableLiveData<WheelCall.PaymentType?>()

    /** The coupon the call uses, if any. */
    val coupon = MutableLiveData<WheelCoupon?>()

    /** The T point use the call pays with. */
    val tPoint = MutableLiveData<PaymentSetupState.AppliedTPoint?>()

    /** The business group of a biz call (its name and use code). */
    val bizGroupInfo = MutableLiveData<BizGroupInfo?>()

    /** A cash call: the fare is paid to the driver, so no payment can be chosen. */
    val isCash = MutableLiveData<Boolean>(false)

    val showUnknownError: LiveData<Unit> = OneShotLiveData()
    val showPaymentView: LiveData<CallOptions> = OneShotLiveData()
    val tPointEnabled: LiveData<UseStatus> = MutableLiveData()
    val supportCoupon: LiveData<Boolean> = MutableLiveData()

    fun updateCall(call: WheelCall) {
        this.call = call
        (supportCoupon as MutableLiveData).value = !call.isBizCall() && !call.isCashCall()
        if (showBizInfo) bizGroupInfo.value = call.bizGroupInfo
    }

    fun updateCash() {
        isCash.value = true
        (tPointEnabled as MutableLiveData).value = UseStatus.DISABLED
    }

    /** Shows the business group of a biz call; before the call is known it is taken up in [initTPoint]. */
    fun updateBizInfoByCall() {
        showBizInfo = true
        bizGroupInfo.value = call?.bizGroupInfo
    }

    fun updatePayment(paymentType: WheelCall.PaymentType?) {
        this.paymentType.value = paymentType
    }

    fun updateCoupon(coupon: WheelCoupon?) {
        this.coupon.value = coupon
    }

    fun updateTPoint(tPoint: PaymentSetupState.AppliedTPoint?) {
        this.tPoint.value = tPoint
    }

    /**
     * The id of the coupon to send with a payment change: the one the sheet settled on (a disabled
     * one is not applied), or the call's own coupon when the sheet chose none.
     */
    fun getCouponFromCouponState(coupon: Coupon2?): String? =
        if (coupon != null) coupon.takeIf { it.enabled }?.id else this.coupon.value?.id

    /** Reads the user's T point account: biz and cash calls never pay with points. */
    fun initTPoint(call: WheelCall) {
        updateCall(call)
        viewModelScope.launch {
            try {
                val pointUser = tPointRepository.getUserInfo(SERVICE_ID)
                val enabled = if (call.isBizCall() || call.isCashCall()) UseStatus.DISABLED else pointUser.pointEnabled
                (tPointEnabled as MutableLiveData).value = enabled
                tPoint.value = PaymentSetupState.AppliedTPoint(
                    usePoint = (call.paymentMethod?.useTpoint ?: false) && !pointUser.isAvailableAmountLessThanMinAmount(),
                    pointInfo = pointUser
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    /**
     * Loads the call's payment info and the methods it may change to, and asks the screen to open
     * the payment setup sheet with them. Biz and cash calls keep their payment.
     */
    fun onClickPaymentOptions() {
        val call = call ?: return
        if (call.isBizCall() || call.isCashCall()) return
        viewModelScope.launch {
            try {
                val permitted = arrayOf(
                    PaymentMethodType2.CARD,
                    PaymentMethodType2.PHONE,
                    PaymentMethodType2.TPOINT,
                    PaymentMethodType2.FAMILY_SHARE,
                    PaymentMethodType2.TCARD
                )
                val currentId = currentPaymentMethodId(call)
                val pointEnabled = tPointEnabled.value ?: UseStatus.DISABLED
                val info = paymentInfoRepository.getInitialPaymentInfo(
                    productCode = SERVICE_ID,
                    paymentMethodPickStrategy = MethodPicker.ById(currentId),
                    pointSupport = if (pointEnabled == UseStatus.ENABLED) FeatureSupport.Support else FeatureSupport.NotSupport,
                    couponSupport = FeatureSupport.Support,
                    coupons = emptyList(),
                    permittedPaymentProviders = permitted,
                    extraPaymentMethods = emptyList(),
                    preferUseTPoint = tPoint.value?.usePoint ?: false
                )
                val providers = paymentService.getPaymentProviders(SERVICE_ID, permitted)
                val methods = providers.providers.values.flatMap { it.methods }
                val method = info.paymentMethod()
                val couponId = coupon.value?.id
                (showPaymentView as MutableLiveData).value = CallOptions(
                    paymentMethod = method,
                    paymentMethods = methods,
                    paymentId = method?.id,
                    couponId = couponId.orEmpty(),
                    useCoupon = couponId != null,
                    useTPoint = tPoint.value?.usePoint ?: false,
                    supportCoupon = supportCoupon.value ?: true,
                    tPointEnabledStatus = pointEnabled,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                (showUnknownError as MutableLiveData).value = Unit
            }
        }
    }

    private fun currentPaymentMethodId(call: WheelCall): String? = when (call.paymentType) {
        WheelCall.PaymentType.CARD -> call.paymentMethod?.card?.autopayCardKey
        WheelCall.PaymentType.PHONE -> call.paymentMethod?.phone?.autopayCardKey
        WheelCall.PaymentType.TPOINT -> call.paymentMethod?.tpoint?.autopayCardKey
        WheelCall.PaymentType.FAMILY_SHARE -> call.paymentMethod?.familyShare?.autopayCardKey
        WheelCall.PaymentType.TCard -> call.paymentMethod?.tCard?.autopayCardKey
        else -> WheelPlugin.offlinePayment.id
    }
}
