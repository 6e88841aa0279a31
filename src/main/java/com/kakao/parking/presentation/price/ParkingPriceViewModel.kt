package com.kakao.parking.presentation.price

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.PaymentSetupResult
import com.kakao.parking.data.model.LogViewName
import payment4.PaymentProviders.PaymentMethod2
import timber.log.Timber

/**
 * The view model of the older plugin's price screens (SelectPrice*), which their activities get
 * from Koin through the view-model lambdas in com.kakao.parking.ui.
 * It keeps the payment setup those screens pay with, as the payment sheet last settled it.
 */
class ParkingPriceViewModel : ViewModel() {

    /** The payment a screen pays with: the method, the coupon and whether T points are used. */
    data class PaymentSetup(
        val paymentMethod: PaymentMethod2?,
        val couponId: String?,
        val usePoint: Boolean?,
    )

    private val _paymentSetup = MutableLiveData<PaymentSetup>()
    val paymentSetup: LiveData<PaymentSetup> = _paymentSetup

    private val _isSelectedPaymentMethod = MutableLiveData<Boolean>()

    /** False once a setup without a payment method has come back; null before any has. */
    val isSelectedPaymentMethod: LiveData<Boolean> = _isSelectedPaymentMethod

    /**
     * The setup a screen starts with: whether its coupon is fixed, the coupon and the T point use
     * (null where the user has chosen nothing yet, so the sheet's own result is taken).
     */
    private val _defaultPaymentSetup =
        MutableLiveData<Triple<Boolean, CommonCoupon?, Boolean?>>(Triple(false, null, null))
    val defaultPaymentSetup: LiveData<Triple<Boolean, CommonCoupon?, Boolean?>> = _defaultPaymentSetup

    private val _supportCoupon = MutableLiveData<Boolean>()

    /** Whether the chosen parking lot takes coupons. */
    val supportCoupon: LiveData<Boolean> = _supportCoupon

    private val _showCouponPointApplyToast = MutableLiveData<Pair<Int, String>>()

    /**
     * A toast about what was applied: 1 coupon and points, 2 points only, 3 coupon only; second is
     * the applied amount.
     */
    val showCouponPointApplyToast: LiveData<Pair<Int, String>> = _showCouponPointApplyToast

    fun setSupportCoupon(support: Boolean) {
        _supportCoupon.value = support
    }

    /** Keeps what the payment sheet settled on. */
    fun updatePaymentSetupResult(result: PaymentSetupResult) {
        val setup = when (result) {
            is PaymentSetupResult.MethodSelected ->
                PaymentSetup(result.paymentMethod, result.couponId, result.useTPoint)
            PaymentSetupResult.Empty -> PaymentSetup(null, null, null)
        }
        _isSelectedPaymentMethod.value = setup.paymentMethod != null
        _paymentSetup.value = setup
    }

    /** Records which payment method the user settled on, on which screen. */
    fun updatePaymentMethodStatusLog(viewName: LogViewName, paymentMethod: PaymentMethod2) {
        Timber.i("payment method on $viewName: ${paymentMethod.type.value}")
    }
}
