package com.kakao.library.paymentdialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.koin.KoinManager
import app.payment3.PaymentContext
import app.paymentmethod.repository.CouponRepository
import app.paymentmethod.repository.PaymentService
import com.kakao.t.library.payment.PaymentMethodSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import payment4.Coupon2
import payment4.PaymentProviders
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import timber.log.Timber

/**
 * The state behind the older payment setup sheet: the chosen payment method, coupon and T point
 * use. Each change ([update]) or [fetchResult] loads the payment info again and publishes the
 * result, paired with whether the caller asked to show it in the calculator.
 */
abstract class PaymentSetupViewModel : ViewModel() {

    /** The product code the payment info is loaded for (the sheet logs it too). */
    abstract val productCode: String

    /** The payment providers the service permits. */
    protected abstract val permittedProviders: List<PaymentMethodType2>

    /** Whether the product takes coupons. */
    var supportCoupon: Boolean = false

    /** Whether the next result is shown in the calculator. */
    var showCalculatorResult: Boolean = false

    private var paymentMethodId: String? = null
    private var couponId: String? = null
    private var fixedCoupon: Boolean = false
    private var noCoupon: Boolean = false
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
                        couponId = couponId ?: info.getAppliedCouponId().takeUnless { noCoupon },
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

    // region the bottom sheet (com.kakao.t.library.paymentdialog.PaymentSetupDialogFragment)

    /**
     * The screens of the bottom sheet: [SCREEN_1] the main screen, [SCREEN_2] the main screen
     * while no payment method is linked (it offers the providers to link), [SCREEN_3] the coupon
     * list loading, [SCREEN_4] the coupon list, [SCREEN_5] the coupon list with no coupons and
     * [SCREEN_6] adding a payment method.
     */
    enum class DialogScreen {
        SCREEN_1,
        SCREEN_2,
        SCREEN_3,
        SCREEN_4,
        SCREEN_5,
        SCREEN_6,
    }

    /** The coupon the setup applies: none, or [Coupon.coupon]. */
    sealed class CouponState {
        object None : CouponState()
        data class Coupon(val coupon: CommonCoupon) : CouponState()
    }

    /** The providers the product permits, by the sheet's method type, with their link status. */
    data class PaymentProviderSources(
        val providers: Map<PaymentMethodSource.PaymentMethodType, PaymentProviders.PaymentProvider>,
    )

    /**
     * What the sheet shows: the providers, the product's coupons (null until the list is loaded),
     * the applied coupon and whether the user wants it used.
     */
    data class DialogState(
        val paymentProviders: PaymentProviderSources,
        val coupons: List<CommonCoupon>?,
        val couponState: CouponState,
        val couponUserPreference: Boolean,
    )

    private val paymentService: PaymentService by lazy { KoinManager.koin.get() }
    private val couponRepository: CouponRepository by lazy { KoinManager.koin.get() }

    private val _dialogScreen = MutableLiveData(DialogScreen.SCREEN_1)
    val dialogScreen: LiveData<DialogScreen> = _dialogScreen

    private val _dialogState = MutableLiveData<DialogState>()
    val dialogState: LiveData<DialogState> = _dialogState

    private val _couponRegisterResult = MutableLiveData<CouponChooseViewModel.CouponRegisterResult>()
    val couponRegisterResult: LiveData<CouponChooseViewModel.CouponRegisterResult> = _couponRegisterResult

    private var appliedCoupon: CommonCoupon? = null
    private var couponJob: Job? = null

    /** The coupons the sheet lists for the product; a product that lists none keeps this default. */
    protected open suspend fun fetchCoupons(): List<Coupon2> = emptyList()

    /** Shows the main screen; the providers are loaded the first time. */
    fun showMain() {
        val state = _dialogState.value
        _dialogScreen.value = mainScreen(state?.paymentProviders)
        if (state == null) loadProviders()
    }

    /** Opens the coupon list: loading first, then the coupons or the empty screen. */
    fun showCoupons() {
        _dialogScreen.value = DialogScreen.SCREEN_3
        couponJob?.cancel()
        couponJob = viewModelScope.launch {
            try {
                showCouponList(fetchCoupons())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                showMain()
            }
        }
    }

    /** Stops loading the coupon list and goes back to the main screen. */
    fun cancelFetchCoupon() {
        couponJob?.cancel()
        couponJob = null
        showMain()
    }

    /** Leaves the coupon list; the coupon tapped there is not applied. */
    fun cancelCouponSelect() {
        showMain()
    }

    /** Applies [coupon] (null: none) and goes back to the main screen. */
    fun applyCoupon(coupon: CommonCoupon?) {
        appliedCoupon = coupon
        couponId = coupon?.id
        noCoupon = coupon == null
        fixedCoupon = false
        _dialogState.value?.let { state ->
            _dialogState.value = state.copy(
                couponState = coupon?.let { CouponState.Coupon(it) } ?: CouponState.None,
                couponUserPreference = coupon != null,
            )
        }
        fetchResult(setByUser = true)
        showMain()
    }

    /**
     * Registers a coupon code for the product, then loads the list again. A refused code is
     * reported with the server's message.
     */
    fun registerCoupon(couponCode: String) {
        couponJob?.cancel()
        couponJob = viewModelScope.launch {
            var registeredOk = false
            try {
                couponRepository.registerCoupon(couponCode, productCode)
                    ?: throw IllegalStateException("coupon register failed")
                _couponRegisterResult.value = CouponChooseViewModel.CouponRegisterResult.Success
                registeredOk = true
                showCouponList(fetchCoupons())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                // A registered code whose list fails to load goes back to main, as in showCoupons.
                if (registeredOk) {
                    showMain()
                } else {
                    _couponRegisterResult.value = CouponChooseViewModel.CouponRegisterResult.Failure(e.message)
                }
            }
        }
    }

    private fun showCouponList(coupons: List<Coupon2>) {
        val commonCoupons = coupons.map { CommonCoupon(id = it.id, name = it.name) }
        _dialogState.value = (_dialogState.value ?: initialDialogState(emptyMap())).copy(coupons = commonCoupons)
        _dialogScreen.value = if (commonCoupons.isEmpty()) DialogScreen.SCREEN_5 else DialogScreen.SCREEN_4
    }

    /** Loads the providers the product permits and their link status. */
    private fun loadProviders() {
        viewModelScope.launch {
            try {
                val providers = paymentService.getPaymentProviders(productCode, permittedProviders.toTypedArray())
                // Keyed by the sheet's method type; providers the sheet has no button for are left out.
                val sources = providers.providers.entries.mapNotNull { (type, provider) ->
                    PaymentMethodSource.PaymentMethodType.values()
                        .firstOrNull { it.name == type.name }
                        ?.let { it to provider }
                }.toMap()
                val state = _dialogState.value
                _dialogState.value = state?.copy(paymentProviders = PaymentProviderSources(sources))
                    ?: initialDialogState(sources)
                val screen = _dialogScreen.value
                if (screen == DialogScreen.SCREEN_1 || screen == DialogScreen.SCREEN_2) {
                    _dialogScreen.value = mainScreen(PaymentProviderSources(sources))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    private fun initialDialogState(
        providers: Map<PaymentMethodSource.PaymentMethodType, PaymentProviders.PaymentProvider>,
    ) = DialogState(
        paymentProviders = PaymentProviderSources(providers),
        coupons = null,
        couponState = appliedCoupon?.let { CouponState.Coupon(it) } ?: CouponState.None,
        couponUserPreference = appliedCoupon != null,
    )

    /** The main screen, or its no-method form while no provider is linked with a method. */
    private fun mainScreen(sources: PaymentProviderSources?): DialogScreen {
        val linked = sources?.providers?.values.orEmpty().any {
            it.status == PaymentProviders.PaymentProvider.ProviderStatus.LINKED && it.methods.isNotEmpty()
        }
        return if (linked || !paymentMethods.value.isNullOrEmpty()) DialogScreen.SCREEN_1 else DialogScreen.SCREEN_2
    }

    // endregion
}
