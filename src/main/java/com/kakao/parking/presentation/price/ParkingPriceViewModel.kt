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
        /** Whether the parking lot takes coupons (null: not known yet). */
        val isSupportCoupon: Boolean? = null,
        /** The coupon the setup pays with, where one is chosen. */
        val coupon: CommonCoupon? = null,
        /** The T point auto refill amount of a point payment (null: none). */
        val tPointAutoRefillAmt: Long? = null,
        /** The T points the user holds, shown while points are not used (null: unknown). */
        val pointAmount: Long? = null,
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

    /** Whether [refreshCoupons] has published a setup yet. */
    private var defaultSetupPublished = false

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
        // A pick screen (setCurrentPick) changes the pick's method when the user picked another one.
        val previous = _paymentSetup.value?.paymentMethod
        val token = currentPickToken
        if (token != null && previous != null && setup.paymentMethod != null && previous.id != setup.paymentMethod.id) {
            _paymentChangeCommand.value = setup.paymentMethod
        } else if (token != null && _paymentSetup.value.let { it != null && (it.couponId != setup.couponId || it.usePoint != setup.usePoint) }) {
            // Another coupon or point use changes the pick's price: the screen loads it again.
            _updatePickCommand.value = token
        }
        if (token != null) _loadingCommand.value = false
        _paymentSetup.value = setup.copy(
            isSupportCoupon = _supportCoupon.value,
            coupon = setup.couponId?.let { CommonCoupon(it) },
        )
    }

    /** The token of the pick a pick screen shows, whose payment this view model changes. */
    private var currentPickToken: String? = null

    private val _loadingCommand = MutableLiveData<Boolean?>()

    /** Whether the screen shows its loading dialog; false once the sheet's result for a pick came. */
    val loadingCommand: LiveData<Boolean?> = _loadingCommand

    private val _updatePickCommand = MutableLiveData<String>()

    /** The token of the current pick once its payment setup changed: the screen loads it again. */
    val updatePickCommand: LiveData<String> = _updatePickCommand

    private val _paymentChangeCommand = MutableLiveData<PaymentMethod2?>()

    /** The method the user switched the current pick to. */
    val paymentChangeCommand: LiveData<PaymentMethod2?> = _paymentChangeCommand

    /** The pick (by its token) whose payment the screen shows. */
    fun setCurrentPick(pickToken: String) {
        currentPickToken = pickToken
    }

    /** The method the pick pays with, as the server has it; null clears it. */
    fun updatePaymentMethod(paymentMethod: PaymentMethod2?) {
        val setup = _paymentSetup.value ?: PaymentSetup(null, null, null)
        _paymentSetup.value = setup.copy(paymentMethod = paymentMethod, isSupportCoupon = _supportCoupon.value)
        _isSelectedPaymentMethod.value = paymentMethod != null
    }

    /**
     * Publishes the setup the sheet starts from again (when [force], or before the first one): the
     * lot's coupon is fixed when [needSetParkingLotCoupon]; [couponUsable] tells whether the lot
     * takes coupons at all.
     */
    fun refreshCoupons(force: Boolean, needSetParkingLotCoupon: Boolean, couponUsable: Boolean) {
        _supportCoupon.value = couponUsable
        val current = _defaultPaymentSetup.value
        if (force || current == null || !defaultSetupPublished) {
            defaultSetupPublished = true
            val setup = _paymentSetup.value
            _defaultPaymentSetup.value = Triple(
                needSetParkingLotCoupon,
                setup?.couponId?.takeIf { couponUsable }?.let { CommonCoupon(it) },
                setup?.usePoint,
            )
        }
    }

    /** As [refreshCoupons], then runs [onComplete] once the new setup is published. */
    fun refreshCoupons(force: Boolean, needSetParkingLotCoupon: Boolean, couponUsable: Boolean, onComplete: () -> Unit) {
        refreshCoupons(force, needSetParkingLotCoupon, couponUsable)
        onComplete()
    }

    /** Records which payment method the user settled on, on which screen. */
    fun updatePaymentMethodStatusLog(viewName: LogViewName, paymentMethod: PaymentMethod2) {
        Timber.i("payment method on $viewName: ${paymentMethod.type.value}")
    }
}
