package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.constants.AppConstants
import com.kakao.library.paymentdialog.PaymentSetupResult
import com.kakao.library.paymentdialog.PaymentSetupState
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethodType2
import payment4.UseStatus

/**
 * Payment setup (payment method, coupon) of the designated-driver call screens.
 * The screen pieces that resolve it through Koin use no member of it.
 *
 * The driving screen seeds it with the call's payment ([updateState]) and opens the older setup
 * sheet on it; a method the user picks there comes back on [setupState], paired with true (the
 * user confirmed it), while seeding pairs the state with false.
 */
open class PaymentSetupViewModel : com.kakao.library.paymentdialog.PaymentSetupViewModel() {

    override val productCode: String
        get() = AppConstants.SERVICE_ID

    override val permittedProviders: List<PaymentMethodType2>
        get() = listOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.PHONE,
            PaymentMethodType2.TPOINT,
            PaymentMethodType2.FAMILY_SHARE,
            PaymentMethodType2.TCARD
        ) + if (extraPaymentMethods.isEmpty()) emptyList() else listOf(PaymentMethodType2.EXTERN)

    /** The fare the T point use is worked out from. */
    var originAmount: Long = 0L

    private var extraPaymentMethods: List<ExternalMethod> = emptyList()
    private var pointSupport: UseStatus = UseStatus.DISABLED
    private var state = PaymentSetupState.Selected()

    private val setupStateSource = MutableLiveData<Pair<PaymentSetupState, Boolean>>()
    val setupState: LiveData<Pair<PaymentSetupState, Boolean>> get() = setupStateSource

    /** Methods offered besides the user's own, such as paying the driver in cash. */
    fun setExtraPaymentMethods(methods: List<ExternalMethod>) {
        extraPaymentMethods = methods
        state = state.copy(paymentMethods = (state.paymentMethods.filterNot { m -> methods.any { it.id == m.id } } + methods))
    }

    /** Whether T points may pay part of the fare. */
    fun setSupportPoint(status: UseStatus?) {
        pointSupport = status ?: UseStatus.DISABLED
        if (pointSupport != UseStatus.ENABLED && state.appliedTPoint.usePoint) {
            state = state.copy(appliedTPoint = state.appliedTPoint.copy(usePoint = false))
        }
    }

    /** Whether the call takes coupons. */
    fun setSupportCoupon(support: Boolean?) {
        supportCoupon = support ?: false
        state = state.copy(supportCoupon = supportCoupon)
    }

    /**
     * Changes the seeded state (not a user's choice) and publishes it. The sheet then offers the
     * state's methods.
     */
    fun updateState(transform: (PaymentSetupState.Selected) -> PaymentSetupState.Selected) {
        state = transform(state)
        supportCoupon = state.supportCoupon
        offerPaymentMethods(listOfNotNull(state.payment) + state.paymentMethods + extraPaymentMethods)
        setupStateSource.value = state to false
    }

    /**
     * A method loaded for the sheet: when it differs from the seeded one, the user picked it and
     * it is published as confirmed.
     */
    private val resultObserver = Observer<Pair<PaymentSetupResult, Boolean>> { (result, _) ->
        if (result !is PaymentSetupResult.MethodSelected) return@Observer
        // Nothing was offered yet, so the sheet only loaded a first method: no one picked it.
        if (state.payment == null && state.paymentMethods.isEmpty()) return@Observer
        // The sheet changes the method only; the T point use stays as seeded.
        if (result.paymentMethod.id == state.payment?.id) return@Observer
        state = state.copy(
            payment = result.paymentMethod,
            setByUser = true,
        )
        setupStateSource.value = state to true
    }

    init {
        result.observeForever(resultObserver)
    }

    override fun onCleared() {
        result.removeObserver(resultObserver)
        super.onCleared()
    }
}
