/*
 * Runs the payment part of a consignment call screen on top of ConsignPaymentViewModel.
 * initPaymentInfo builds the starting payment from the call, the T point user info and the call's
 * coupon. The card button opens the payment sheet with a config derived from the call. A chosen
 * payment goes through checkAndUpdatePaymentMethods: it is sent at once if the method is
 * unchanged, and otherwise waits for a PIN and requestChangePaymentWithPin. The outcome of the
 * server change is reported through paymentInfo, the view event, the error relay and the toast
 * fields.
 */
package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.biz2.BizPayInitInfo
import app.call.repository.PaymentMethodRepository
import app.call.usecase.ChangePaymentMethodUseCase
import app.call.usecase.CouponFetcher
import app.call.usecase.SetLastBizPaymentMethodUseCase
import app.consign.navigation.SingleEventLiveData
import app.dispatch.PaymentDialog
import app.payment.PaymentSetupConfig
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.UserInfoService
import app.resources8.StringIds
import app.util.StringProvider
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.isBizCall
import com.kakao.consignment.domain.model.api.isBizCorporatePay
import com.kakao.consignment.domain.model.api.isCashCall
import com.kakao.consignment.domain.model.api.toCommonCoupon
import com.kakao.consignment.vertical.ConsignPlugin
import com.kakao.t.library.core.util.exception.GatewayException
import kotlinx.coroutines.launch
import payment.tpoint.MethodPicker
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import payment4.TPointState
import payment4.UseStatus
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Payment of a call in progress (dispatching, post-dispatch, driving): shows the call's payment and
 * changes it on the server, a PIN first whenever another method is chosen.
 */
class CallPaymentViewModel(
    private var call: ConsignCall?,
    private val changePaymentMethodUseCase: ChangePaymentMethodUseCase,
    getCouponListUseCase: CouponFetcher,
    lastPaymentMethodRepository: LastPaymentMethodCache,
    lastBizPaymentMethodRepository: PaymentMethodRepository,
    setLastBizPaymentMethodListUseCase: SetLastBizPaymentMethodUseCase,
    tPointRepository: UserInfoService,
    paymentInfoRepository: PaymentInfoProvider,
    resourceProvider: StringProvider,
) : ConsignPaymentViewModel(
    getCouponListUseCase,
    lastPaymentMethodRepository,
    lastBizPaymentMethodRepository,
    setLastBizPaymentMethodListUseCase,
    tPointRepository,
    paymentInfoRepository,
    resourceProvider,
) {
    /**
     * Null until initPaymentInfo has fetched the T point user info. While it is null, the payment
     * sheet is set up without point support.
     */
    private var tPointEnabled: UseStatus? = null
    /**
     * False while a change request is in flight, so the card button opens no second payment sheet;
     * the finally block sets it back.
     */
    private var cardButtonEnabled = true
    /**
     * The payment waiting for PIN entry. It is set when the PIN request runs and sent by
     * requestChangePaymentWithPin.
     */
    private var pendingPaymentInfo: PaymentInfo? = null

    /**
     * Emits once for each failed server change, before the toast is chosen.
     */
    val updatePaymentMethodErrorEventRelay: PublishRelay<Unit> = PublishRelay.create()
    val updatePaymentMethodViewEvent: MutableLiveData<Unit> = SingleEventLiveData()
    val toast: MutableLiveData<Int> = SingleEventLiveData()
    val toastString: MutableLiveData<String> = SingleEventLiveData()
    val onResume: MutableLiveData<() -> Unit> = SingleEventLiveData()
    val requestPin: MutableLiveData<PaymentMethod2> = SingleEventLiveData()

    /** Biz and cash calls keep the payment they were requested with. */
    private val isPaymentChangeable: Boolean
        get() = call?.let { !it.isBizCall && !it.isCashCall } ?: false

    /**
     * Points are supported only when T point is ENABLED, and coupons only for changeable calls.
     * For example, an ordinary card call with T point enabled allows all six provider types and no
     * extra method. A biz corporate pay call allows only EXTERN and adds the corporate payment.
     */
    private fun paymentSetupConfig(call: ConsignCall) = PaymentSetupConfig(
        productCode = "CONSIGNMENT",
        pointSupport = if (tPointEnabled == UseStatus.ENABLED) FeatureSupport.Support else FeatureSupport.NotSupport,
        couponSupport = if (isPaymentChangeable) FeatureSupport.Support else FeatureSupport.NotSupport,
        permittedPaymentProviders = when {
            // Checked before isBizCall, so a call that is both gets EXTERN alone.
            call.isBizCorporatePay -> arrayOf(PaymentMethodType2.EXTERN)
            call.isBizCall -> arrayOf(PaymentMethodType2.CARD, PaymentMethodType2.TCARD, PaymentMethodType2.PHONE)
            else -> arrayOf(
                PaymentMethodType2.CARD,
                PaymentMethodType2.TCARD,
                PaymentMethodType2.PHONE,
                PaymentMethodType2.TPOINT,
                PaymentMethodType2.FAMILY_SHARE,
                PaymentMethodType2.EXTERN,
            )
        },
        extraPaymentMethods = when {
            call.isBizCorporatePay -> listOf(corporatePayment)
            call.isCashCall -> listOf(ConsignPlugin.offlinePayment)
            else -> emptyList()
        },
    )

    /** Loads the payment the call was requested with (method, coupon, T point). */
    fun initPaymentInfo(call: ConsignCall) {
        // Kept so that later handlers and the config use this call.
        this.call = call
        // The id of the method the call was made with. For the four card-like types it is the
        // autopay key of the matching nested method, or null when that is missing. It is the
        // corporate payment's id for BIZ, and the offline payment's id for any other type or no
        // type.
        val methodId = when (call.paymentType) {
            ConsignCall.PaymentType.CARD -> call.paymentMethod?.card?.autopayCardKey
            ConsignCall.PaymentType.PHONE -> call.paymentMethod?.phone?.autopayCardKey
            ConsignCall.PaymentType.FAMILY_SHARE -> call.paymentMethod?.familyShare?.autopayCardKey
            ConsignCall.PaymentType.TCard -> call.paymentMethod?.tCard?.autopayCardKey
            ConsignCall.PaymentType.BIZ -> corporatePayment.id
            else -> ConsignPlugin.offlinePayment.id
        }
        viewModelScope.launch {
            try {
                val pointUser = tPointRepository.getUserInfo("CONSIGNMENT")
                // Biz and cash calls never use points, whatever the user's status.
                tPointEnabled = if (call.isBizCall || call.isCashCall) UseStatus.DISABLED else pointUser.pointEnabled
                // Points are used only if the call asked for them and the user's available amount
                // is not below the minimum.
                val point = TPointState(
                    usePoint = call.paymentMethod?.useTpoint == true && !pointUser.isAvailableAmountLessThanMinAmount(),
                    pointInfo = pointUser,
                )
                val coupon = call.paymentMethod?.coupon?.toCommonCoupon(call.serviceType, call.scheduled_at, call.retryFare.currentFare)
                // Built after tPointEnabled is set above, so point support reflects this user.
                val config = paymentSetupConfig(call)
                val type = call.paymentType?.toProviderType()
                // With both a provider type and a method id, the exact method is looked up;
                // otherwise the initial payment is picked by id. Either way, the result's coupon
                // and T point are replaced by the ones built from the call.
                initialPaymentInfo.value = if (type != null && methodId != null) {
                    paymentInfoRepository.getPaymentInfo(
                        productCode = "CONSIGNMENT",
                        paymentProviderType = type,
                        paymentMethodId = methodId,
                        coupon = coupon,
                        usePoint = point.usePoint,
                        pointSupport = config.pointSupport,
                        couponSupport = config.couponSupport,
                        extraPaymentMethods = config.extraPaymentMethods,
                        permittedPaymentProviders = config.permittedPaymentProviders,
                    )
                } else {
                    paymentInfoRepository.getInitialPaymentInfo(
                        productCode = "CONSIGNMENT",
                        paymentMethodPickStrategy = MethodPicker.ById(methodId),
                        pointSupport = config.pointSupport,
                        couponSupport = config.couponSupport,
                        coupons = emptyList(),
                        permittedPaymentProviders = config.permittedPaymentProviders,
                        extraPaymentMethods = config.extraPaymentMethods,
                    )
                }.copy(coupon = coupon, tPoint = point)
            } catch (e: CancellationException) {
                // Cancellation, as when the view model is cleared, is rethrown so it ends the
                // coroutine instead of showing the error toast.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                showUnknownErrorToastEvent.value = Unit
            }
        }
    }

    /** The coupons the payment sheet offers for this call's service and fare. */
    suspend fun fetchCoupons() = fetchCoupons(
        call?.serviceType,
        fare = call?.retryFare?.currentFare ?: 0,
    )

    fun updateCall(newCall: ConsignCall) {
        call = newCall
    }

    fun updatePaymentInfo(paymentInfo: PaymentInfo?) {
        this.paymentInfo.value = paymentInfo
    }

    /** The payment shown is the one the call now has; it is remembered as the last one used. */
    fun updatePayment(paymentInfo: PaymentInfo?) {
        // Saved only when the payment has a method. The first flag marks a biz call not paid by
        // corporate pay, the second a corporate pay call.
        val call = call ?: return
        paymentInfo?.paymentMethod?.invoke()?.let {
            saveLastPaymentMethod(call.isBizCall && !call.isBizCorporatePay, call.isBizCorporatePay, it)
        }
    }

    fun updateBizPayInfo(bizPayInitInfo: BizPayInitInfo?) {
        this.bizPayInitInfo = bizPayInitInfo
    }

    fun onCardButtonClicked() {
        val call = call ?: return
        val paymentInfo = paymentInfo.value ?: return
        if (isPaymentChangeable && cardButtonEnabled) {
            showPaymentDialog.value = PaymentDialog(paymentInfo, paymentSetupConfig(call))
        }
    }

    /** The same method goes straight to the server; another one needs the PIN first. */
    fun checkAndUpdatePaymentMethods(newPaymentInfo: PaymentInfo) {
        val newMethod = newPaymentInfo.paymentMethod() ?: return
        val current = paymentInfo.value?.paymentMethod?.invoke()
        // Both id and type must match. The same id under another type, or no current method, goes
        // through the PIN.
        if (current?.id == newMethod.id && current.type == newMethod.type) {
            updatePaymentMethods(newPaymentInfo)
        } else {
            // The PIN screen opens once the activity is in front again.
            onResume.postValue {
                pendingPaymentInfo = newPaymentInfo
                requestPin.value = newMethod
            }
        }
    }

    fun requestChangePaymentWithPin() {
        pendingPaymentInfo?.let { updatePaymentMethods(it) }
    }

    private fun updatePaymentMethods(newPaymentInfo: PaymentInfo) {
        val call = call ?: return
        val newMethod = newPaymentInfo.paymentMethod() ?: return
        // Offline methods are sent as CASH, whatever their own type is.
        val newType = if (newMethod.isOffline()) "CASH" else newMethod.type.name.uppercase(Locale.ENGLISH)
        // The coupon is matched by decodedId in couponList and sent by that entry's id. With no
        // coupon or no match, no coupon id is sent.
        val couponId = newPaymentInfo.coupon?.let { coupon -> couponList.firstOrNull { it.decodedId == coupon.id }?.id }
        cardButtonEnabled = false
        viewModelScope.launch {
            try {
                // paymentInfo changes only after the server accepts, so a failure leaves the old
                // payment shown.
                changePaymentMethodUseCase(call.id, newType, newMethod.id, couponId, newPaymentInfo.isPointApplied())
                paymentInfo.value = newPaymentInfo
                updatePaymentMethodViewEvent.value = Unit
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                updatePaymentMethodErrorEventRelay.accept(Unit)
                // 4061 shows the server's own message when it has one, 4080 a timeout text and 400
                // the common error. Everything else, including 4061 without a message, gets the
                // unknown error.
                when {
                    e is GatewayException && e.code == 4061 && !e.message.isNullOrEmpty() -> toastString.value = e.message
                    e is GatewayException && e.code == 4080 -> toast.value = StringIds.base_pay_error_timeout
                    e is GatewayException && e.code == 400 -> toast.value = StringIds.base_error_common
                    else -> showUnknownErrorToastEvent.value = Unit
                }
            } finally {
                cardButtonEnabled = true
            }
        }
    }
}
