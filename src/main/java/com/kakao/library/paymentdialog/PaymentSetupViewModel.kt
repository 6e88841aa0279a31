package com.kakao.library.paymentdialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment3.PaymentContext
import kotlinx.coroutines.launch
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import timber.log.Timber

/**
 * The state behind the older payment setup sheet: the chosen payment method, coupon and T point
 * use. Each change ([update]) or [fetchResult] loads the payment info again and publishes the
 * result, paired with whether the caller asked to show it in the calculator.
 */
abstract class PaymentSetupViewModel : ViewModel() {

    /** The product code the payment info is loaded for. */
    protected abstract val productCode: String

    /** The payment providers the service permits. */
    protected abstract val permittedProviders: List<PaymentMethodType2>

    /** Whether the product takes coupons. */
    var supportCoupon: Boolean = false

    /** Whether the next result is shown in the calculator. */
    var showCalculatorResult: Boolean = false

    private var paymentMethodId: String? = null
    private var couponId: String? = null
    private var fixedCoupon: Boolean = false
    private var useTPoint: Boolean = false

    private val _result = MutableLiveData<Pair<PaymentSetupResult, Boolean>>()
    val result: LiveData<Pair<PaymentSetupResult, Boolean>> = _result

    private val _paymentMethods = MutableLiveData<List<PaymentMethod2>>()

    /** The methods the sheet offers: the loaded one first. */
    val paymentMethods: LiveData<List<PaymentMethod2>> = _paymentMethods

    /** The changes [update] takes. */
    private inner class Setup : PaymentDialogBuilder.CouponBuilder {
        override fun paymentMethod(id: String) {
            paymentMethodId = id
        }

        override fun coupon(id: String, fixed: Boolean) {
            couponId = id
            fixedCoupon = fixed
        }

        override fun useTPoint(use: Boolean) {
            useTPoint = use
        }
    }

    /** Applies the changes and loads the result once. */
    fun update(block: PaymentDialogBuilder.CouponBuilder.() -> Unit) {
        Setup().block()
        fetchResult(setByUser = true)
    }

    /** Whether the product takes T points at all; a subclass turns them off for its product. */
    protected open val pointsAllowed: Boolean
        get() = true

    /** Loads the payment info for the current setup and publishes the result ([setByUser]: the user's change). */
    fun fetchResult(setByUser: Boolean = false) {
        val showInCalculator = showCalculatorResult
        viewModelScope.launch {
            PaymentContext.getInitialPaymentInfo(
                verticalCode = productCode,
                preferredPaymentMethodId = paymentMethodId,
                permittedPaymentProviders = permittedProviders,
                pointSupport = useTPoint && pointsAllowed,
                couponSupport = supportCoupon,
                preferUseTPoint = useTPoint && pointsAllowed,
            ).onSuccess { (info, _) ->
                val method = info.paymentMethod()
                if (method == null) {
                    _result.value = PaymentSetupResult.Empty to showInCalculator
                } else {
                    paymentMethodId = method.id
                    val known = _paymentMethods.value.orEmpty().filterNot { it.id == method.id }
                    _paymentMethods.value = listOf(method) + known
                    _result.value = PaymentSetupResult.MethodSelected(
                        paymentMethod = method,
                        couponId = couponId ?: info.getAppliedCouponId(),
                        useTPoint = info.isPointEnabled(),
                        setByUser = setByUser,
                    ) to showInCalculator
                }
            }.onFailure { Timber.e(it) }
        }
    }

    /** Offers [methods] in the sheet besides those loaded so far, which stay first. */
    protected fun offerPaymentMethods(methods: List<PaymentMethod2>) {
        val known = _paymentMethods.value.orEmpty()
        _paymentMethods.value = known + methods.filterNot { method -> known.any { it.id == method.id } }
    }

    /** The id of the chosen payment method, if any. */
    val selectedPaymentMethodId: String?
        get() = paymentMethodId
}
