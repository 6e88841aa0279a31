package com.kakao.library.paymentdialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.koin.KoinManager
import app.payment3.PaymentContext
import app.paymentmethod.repository.CouponRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import payment.tpoint.TPointCalculator
import payment.tpoint.toTPointCalcInfo
import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethodType2
import payment4.TPointUser
import timber.log.Timber

/**
 * The state behind the older coupon sheet ([CouponChooseDialogFragment]): loads the product's
 * coupons (through the subclass's [fetchCoupons]) with the payment method and T point info the
 * payment service picks, keeps the coupon the user taps as a temporary choice until it is applied,
 * registers coupon codes through the [CouponRepository] and works the amounts out with
 * [calculator]. Subclasses name the product, the fare and where the coupons come from.
 */
abstract class CouponChooseViewModel(
    private val couponRepository: CouponRepository = KoinManager.koin.get(),
) : ViewModel() {

    /** The product code the coupons are loaded and registered for. */
    abstract val productCode: String

    /** The fare the coupons discount. */
    protected abstract val originPrice: Long

    /** The coupons the product offers now. */
    protected abstract suspend fun fetchCoupons(): List<Coupon2>

    /** The payment providers the product permits. */
    protected open val permittedProviders: List<PaymentMethodType2> = PaymentMethodType2.values().toList()

    /** Works the discount and the amount to pay out; the sheet shows the result if it says so. */
    open val calculator: PaymentCalculator = PaymentCalculator()

    /** Whether the product takes T points. */
    var supportPoint: Boolean = false

    /** The screens of the sheet. [loggingScreenName] is the page the screen is logged as. */
    enum class DialogScreen(val loggingScreenName: String) {
        MAIN("결제_통합팝업"),
        COUPON_LOADING("결제_통합팝업_쿠폰함"),
        COUPON_NORMAL("결제_통합팝업_쿠폰함"),
        COUPON_EMPTY("결제_통합팝업_쿠폰함"),
    }

    /** What a coupon code registration came to. */
    sealed class CouponRegisterResult {
        object Success : CouponRegisterResult()
        data class Failure(val msg: String?) : CouponRegisterResult()
    }

    /**
     * What the sheet shows: the loaded coupons, the applied one (used while [couponUserPreference]
     * holds), the one tapped but not applied yet ([temporalCoupon]: the coupon and whether it was
     * selected or deselected) and the amounts for the current choice.
     */
    data class DialogState(
        val paymentMethod: PaymentMethod,
        val pointInfo: TPointUser?,
        val usePoint: Boolean,
        val coupons: List<CommonCoupon>,
        val appliedCoupon: CommonCoupon?,
        val couponUserPreference: Boolean,
        val temporalCoupon: Pair<CommonCoupon, Boolean>?,
        val couponSupported: CouponSupport,
        val calculatorResult: PaymentCalculator.CalculatorResult,
    )

    /** Changes to the choice that callers make through [update]. */
    interface CouponBuilder : PaymentDialogBuilder.CouponBuilder

    private val _dialogScreen = MutableLiveData(DialogScreen.MAIN)
    val dialogScreen: LiveData<DialogScreen> = _dialogScreen

    private val _dialogState = MutableLiveData<DialogState>()
    val dialogState: LiveData<DialogState> = _dialogState

    private val _couponRegisterResult = MutableLiveData<CouponRegisterResult>()
    val couponRegisterResult: LiveData<CouponRegisterResult> = _couponRegisterResult

    private val _forceDismiss = MutableLiveData<Unit>()

    /** Fires when the chosen payment method takes no coupon: the sheet closes. */
    val forceDismiss: LiveData<Unit> = _forceDismiss

    private val _result = MutableLiveData<Pair<ResultAction, CommonCoupon?>>()

    /** What the user settled on, with the applied coupon (null: none). */
    val result: LiveData<Pair<ResultAction, CommonCoupon?>> = _result

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = _error

    private var loadedCoupons: Map<String, Coupon2> = emptyMap()
    private var paymentMethodId: String? = null
    private var couponId: String? = null

    /** Whether the coupon was chosen here (or through [update]); else the payment service's pick holds. */
    private var couponChosen: Boolean = false
    private var fixedCoupon: Boolean = false
    private var useTPoint: Boolean = false
    private var loadJob: Job? = null

    private inner class Setup : CouponBuilder {
        override fun paymentMethod(id: String) {
            paymentMethodId = id
        }

        override fun coupon(id: String, fixed: Boolean) {
            // An empty id takes the coupon off.
            couponId = id.ifEmpty { null }
            couponChosen = true
            fixedCoupon = fixed && couponId != null
        }

        override fun useTPoint(use: Boolean) {
            useTPoint = use
        }
    }

    /** Applies the changes and loads the coupons again. */
    fun update(block: CouponBuilder.() -> Unit) {
        Setup().block()
        refresh()
    }

    /** Loads the coupons, the payment method and the T point info, then shows the coupon list. */
    fun refresh() {
        _dialogScreen.value = DialogScreen.COUPON_LOADING
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                val coupons = fetchCoupons()
                loadedCoupons = coupons.associateBy { it.id }
                val info = PaymentContext.getInitialPaymentInfo(
                    verticalCode = productCode,
                    preferredPaymentMethodId = paymentMethodId,
                    permittedPaymentProviders = permittedProviders,
                    pointSupport = supportPoint,
                    couponSupport = true,
                    coupons = coupons,
                    preferUseCoupon = couponId != null,
                    preferUseTPoint = useTPoint,
                ).getOrThrow().first
                val method = info.paymentMethod()
                if (method != null && !method.type.supportCoupon) {
                    _forceDismiss.value = Unit
                    return@launch
                }
                method?.let { paymentMethodId = it.id }
                val applied = (if (couponChosen) couponId else info.getAppliedCouponId())?.let { loadedCoupons[it] }
                couponId = applied?.id
                val commonCoupons = coupons.map { it.toCommonCoupon() }
                publish(
                    DialogState(
                        paymentMethod = method?.let { PaymentMethod.Registered(PaymentMethod.Method(it)) }
                            ?: PaymentMethod.Empty,
                        pointInfo = info.tPoint.pointInfo,
                        usePoint = supportPoint && info.isPointEnabled(),
                        coupons = commonCoupons,
                        appliedCoupon = applied?.toCommonCoupon(),
                        couponUserPreference = applied != null,
                        temporalCoupon = null,
                        couponSupported = if (fixedCoupon) {
                            CouponSupport.Unsupported(CouponSupport.Reason.FIXED_COUPON)
                        } else {
                            CouponSupport.Supported
                        },
                        calculatorResult = emptyResult(),
                    )
                )
                _dialogScreen.value =
                    if (commonCoupons.isEmpty()) DialogScreen.COUPON_EMPTY else DialogScreen.COUPON_NORMAL
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                _error.value = e
            }
        }
    }

    /** The sheet asks for the coupon list: shows what is loaded, or loads it. */
    fun requestCouponChoose() {
        val state = _dialogState.value
        if (state == null) {
            // A load under way shows the list when it ends.
            if (loadJob?.isActive != true) refresh()
        } else {
            _dialogScreen.value =
                if (state.coupons.isEmpty()) DialogScreen.COUPON_EMPTY else DialogScreen.COUPON_NORMAL
        }
    }

    /** Keeps the tapped coupon (and whether it was selected) until it is applied. */
    fun setTemporalCoupon(temporalCoupon: Pair<CommonCoupon, Boolean>) {
        val state = _dialogState.value ?: return
        publish(state.copy(temporalCoupon = temporalCoupon))
    }

    /** Applies the tapped coupon: a deselected one leaves the fare without a coupon. */
    fun applyTemporalListCoupon() {
        val state = _dialogState.value ?: return
        val (coupon, selected) = state.temporalCoupon ?: return
        couponId = if (selected) coupon.id else null
        couponChosen = true
        publish(
            state.copy(
                appliedCoupon = if (selected) coupon else state.appliedCoupon,
                couponUserPreference = selected,
                temporalCoupon = null,
            )
        )
    }

    /** Drops the tapped coupon: the applied one stays. */
    fun cancelCouponSelect() {
        val state = _dialogState.value ?: return
        publish(state.copy(temporalCoupon = null))
    }

    /** Publishes the choice the user settled on. */
    fun done() {
        val state = _dialogState.value
        _result.value = ResultAction.Apply to state?.appliedCoupon?.takeIf { state.couponUserPreference }
    }

    /**
     * Registers a coupon code for the product, then loads the coupons again with the new coupon
     * tapped. A refused code is reported with the server's message.
     */
    fun registerCoupon(couponCode: String) {
        viewModelScope.launch {
            var registeredOk = false
            try {
                val registered = couponRepository.registerCoupon(couponCode, productCode)
                    ?: throw IllegalStateException("coupon register failed")
                _couponRegisterResult.value = CouponRegisterResult.Success
                registeredOk = true
                val coupons = fetchCoupons()
                loadedCoupons = coupons.associateBy { it.id }
                val commonCoupons = coupons.map { it.toCommonCoupon() }
                val added = commonCoupons.firstOrNull { it.id == registered.id }
                _dialogState.value?.let { state ->
                    publish(
                        state.copy(
                            coupons = commonCoupons,
                            temporalCoupon = added?.let { it to true } ?: state.temporalCoupon,
                        )
                    )
                }
                _dialogScreen.value =
                    if (commonCoupons.isEmpty()) DialogScreen.COUPON_EMPTY else DialogScreen.COUPON_NORMAL
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                if (registeredOk) {
                    _error.value = e
                } else {
                    _couponRegisterResult.value = CouponRegisterResult.Failure(e.message)
                }
            }
        }
    }

    /** Publishes the state with the amounts for the coupon it would apply now. */
    private fun publish(state: DialogState) {
        val coupon = when (val temporal = state.temporalCoupon) {
            null -> state.appliedCoupon?.takeIf { state.couponUserPreference }
            else -> temporal.first.takeIf { temporal.second }
        }?.let { loadedCoupons[it.id] }
        val providerType = (state.paymentMethod as? PaymentMethod.Registered)?.method?.paymentMethod?.type
            ?: PaymentMethodType2.CARD
        val pointInfo = state.pointInfo?.takeIf { state.usePoint }?.toTPointCalcInfo()
            ?: TPointCalculator.TPointCalcInfo()
        _dialogState.value = state.copy(
            calculatorResult = calculator.calculate(originPrice, providerType, coupon, pointInfo)
        )
    }

    private fun emptyResult() = PaymentCalculator.CalculatorResult(
        couponDiscountAmount = 0L,
        appliedTPointAmount = 0L,
        resultAmount = PaymentCalculator.ResultAmount.Single(originPrice),
    )

    private fun Coupon2.toCommonCoupon() = CommonCoupon(id = id, name = name)

}
