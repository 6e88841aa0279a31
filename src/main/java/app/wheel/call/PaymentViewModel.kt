/*
 * Runs the payment part of a ride call screen: it loads the call's payment method, coupon and
 * point state, tracks the fare and two discounts, and sends payment-method changes to the server.
 * initPaymentInfo builds a PaymentSetupConfig from the call kind, queries T-point user info, and
 * stores the result in initialPaymentInfo. A pick from the user goes through
 * checkAndUpdatePaymentMethods, which either calls updatePaymentMethods at once or waits for a PIN
 * through onResume and requestPin. On success, updatePaymentMethods reruns initPaymentInfo with
 * the updated call. couponDiscount and tPointDiscount are observable delegates, so each write to
 * either one recomputes finalFare.
 */
package app.wheel.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.domain.model.api.isBizCorporatePay
import com.kakao.wheel.domain.model.api.isCashCall
import com.kakao.wheel.domain.model.api.toCommonCoupon
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.constants.AppConstants.SERVICE_ID
import app.extension.launch
import app.coupon2.CouponListUseCase
import app.usecase2.ChangePaymentMethodsUseCase
import app.payment.PaymentSetupConfig
import app.payment2.LastBizPaymentMethodUpdater
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.UserInfoService
import app.repository.PaymentMethodRepository
import app.resources8.StringIds
import app.ui.ToastUtil
import app.liveevent.OneShotLiveData
import com.jakewharton.rxrelay2.PublishRelay
import app.biz2.BizPayInitInfo
import payment.tpoint.MethodPicker
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import payment4.TPointUser
import payment4.TPointState
import payment4.UseStatus
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch as launchCoroutine

/**
 * call is reassigned by initPaymentInfo and updateCall, so the call type checks always read the
 * latest call. The first four dependencies go to CouponPaymentViewModel, while tPointRepository
 * and paymentInfoRepository are used directly in initPaymentInfo.
 */
class PaymentViewModel(
    private var call: WheelCall,
    private val updatePaymentMethodUseCase: ChangePaymentMethodsUseCase,
    getCouponListUseCase: CouponListUseCase,
    lastPaymentMethodRepository: LastPaymentMethodCache,
    lastBizPaymentMethodRepository: PaymentMethodRepository,
    setLastBizPaymentMethodListUseCase: LastBizPaymentMethodUpdater,
    val tPointRepository: UserInfoService,
    val paymentInfoRepository: PaymentInfoProvider
) : CouponPaymentViewModel(
    getCouponListUseCase,
    lastPaymentMethodRepository,
    lastBizPaymentMethodRepository,
    setLastBizPaymentMethodListUseCase
) {

    /**
     * The delegate's afterChange runs on every assignment, including one with an unchanged value,
     * so each write ends in updateFinalFare.
     */
    private var couponDiscount by CouponDiscountProperty(0, this)
    private var tPointDiscount by TPointDiscountProperty(0, this)

    /**
     * Only updateCurrentFare sets this. That call reaches finalFare through the tPointDiscount
     * write inside updateTPointState, not directly.
     */
    private var currentFare = 0
    /**
     * Read by getPaymentSetupConfig. Any value other than ENABLED, including no value yet, turns
     * point support off.
     */
    private val _tPointEnabled: MutableLiveData<UseStatus> = OneShotLiveData()
    private var cardButtonEnabled: Boolean = true
    /**
     * Filled only when the UI runs the lambda posted by postRequestPin, and read by
     * requestChangePaymentWithPin.
     */
    private var pendingPaymentInfo: PaymentInfo? = null

    val finalFare = MutableLiveData<Int>()
    /**
     * Emits once for every failed change request, before any toast is chosen.
     */
    val updatePaymentMethodErrorEventRelay: PublishRelay<Unit> = PublishRelay.create()
    val updatePaymentMethodViewEvent: MutableLiveData<Unit> = OneShotLiveData()
    val toast: MutableLiveData<Int> = OneShotLiveData()
    val toastString: MutableLiveData<String> = OneShotLiveData()
    val showUnknownErrorToastEvent: MutableLiveData<Unit> = OneShotLiveData()
    val updateTPointUser = MutableLiveData<TPointUser>()
    /**
     * Holds a lambda for the UI to run later. postRequestPin uses it to delay the PIN request.
     */
    val onResume: MutableLiveData<() -> Unit> = OneShotLiveData()
    val requestPin: MutableLiveData<PaymentMethod2> = OneShotLiveData()

    /**
     * Does nothing when paymentInfo has no value, so the dialog never opens without a current
     * selection.
     */
    private fun showPaymentDialog() {
        val paymentInfo = paymentInfo.value ?: return
        showPaymentDialog.value =
            PaymentDialog(
                selectedPaymentInfo = paymentInfo,
                paymentSetupConfig = getPaymentSetupConfig()
            )
    }

    /**
     * Computes the discount from the coupon against call.fixedFare and writes it through the
     * delegate, so finalFare follows. With no coupon, or a coupon that is not applied, the
     * discount is 0.
     */
    private fun updateCouponDiscount(paymentInfo: PaymentInfo?) {
        couponDiscount =
            when {
                paymentInfo?.coupon != null && paymentInfo.isCouponApplied() -> {
                    // A call without fixedFare gives the coupon an origin price of 0.
                    val price = call.fixedFare?.toLong() ?: 0L
                    // When no payment method is selected, the discount is computed as if CARD were
                    // used.
                    val discountAmount = paymentInfo.coupon.getDiscountAmount(
                        origin = price,
                        paymentProviderType = paymentInfo.paymentMethod()?.type ?: PaymentMethodType2.CARD
                    )
                    // The Long discount is narrowed to Int to fit the fare arithmetic.
                    discountAmount.toInt()
                }
                else -> 0
            }
    }

    /**
     * The point, coupon and provider limits depend only on the call kind and _tPointEnabled. So
     * the result changes whenever call or _tPointEnabled changes.
     */
    private fun getPaymentSetupConfig() = PaymentSetupConfig(
        productCode = SERVICE_ID,
        pointSupport = if (_tPointEnabled.value == UseStatus.ENABLED) FeatureSupport.Support else FeatureSupport.NotSupport,
        couponSupport = if (!call.isBizCall() && !call.isCashCall()) FeatureSupport.Support else FeatureSupport.NotSupport,
        permittedPaymentProviders =
        when {
            // Corporate pay allows only EXTERN, and getCorporatePayment() is added as its only extra
            // method.
            call.isBizCorporatePay() -> arrayOf(PaymentMethodType2.EXTERN)
            // Corporate pay is tested first. A corporate call that also counts as a biz call
            // therefore gets only EXTERN. Other biz calls lose TPOINT, EXTERN and FAMILY_SHARE.
            call.isBizCall() -> arrayOf(
                PaymentMethodType2.CARD,
                PaymentMethodType2.PHONE,
                PaymentMethodType2.TCARD
            )
            else -> arrayOf(
                PaymentMethodType2.CARD,
                PaymentMethodType2.PHONE,
                PaymentMethodType2.TPOINT,
                PaymentMethodType2.EXTERN,
                PaymentMethodType2.FAMILY_SHARE,
                PaymentMethodType2.TCARD
            )
        },
        extraPaymentMethods = when {
            // Corporate calls get the corporate method as an extra choice, and cash calls get the
            // offline method. Every other call gets none.
            call.isBizCorporatePay() -> listOf(getCorporatePayment())
            call.isCashCall() -> listOf(WheelPlugin.offlinePayment)
            else -> emptyList()
        }
    )

    /**
     * postValue makes this safe to call off the main thread. The pending info is stored and the
     * PIN is requested only once the UI runs the posted lambda.
     */
    private fun postRequestPin(paymentInfo: PaymentInfo, paymentMethod: PaymentMethod2) {
        onResume.postValue {
            pendingPaymentInfo = paymentInfo
            requestPin.value = paymentMethod
        }
    }

    /**
     * Example: fare 10000, coupon 3000 and point 8000 give -1000, which is clamped to 0.
     */
    internal fun updateFinalFare() {
        finalFare.value =
            (currentFare - couponDiscount - tPointDiscount).coerceAtLeast(0)
    }

    /**
     * The fare comes from call.retryFare, not from currentFare, and call.id is passed as
     * couponOption.
     */
    suspend fun fetchCoupons(): List<Coupon2>? {
        return super.fetchCoupons(
            serviceType = call.serviceType,
            couponId = call.paymentMethod?.coupon?.id,
            couponOption = call.id,
            fare = call.retryFare.currentFare
        )
    }

    /**
     * Replaces the stored call first, so the checks below and getPaymentSetupConfig read the new
     * call.
     */
    fun initPaymentInfo(call: WheelCall) {
        this.call = call
        showPaymentArrow.value =
            !call.isBizCall() && !call.isCashCall()

        // Only ever clears the flag. For biz and cash calls it stays false until a change request
        // finishes in updatePaymentMethods.
        if (call.isCashCall() || call.isBizCall()) {
            cardButtonEnabled = false
        }

        // This is null when the call lacks the sub-object for its type. A null or unlisted
        // paymentType falls to the offline method's id.
        val defaultPayMethodId = when (call.paymentType) {
            WheelCall.PaymentType.CARD -> call.paymentMethod?.card?.autopayCardKey
            WheelCall.PaymentType.PHONE -> call.paymentMethod?.phone?.autopayCardKey
            WheelCall.PaymentType.TPOINT -> call.paymentMethod?.tpoint?.autopayCardKey
            WheelCall.PaymentType.FAMILY_SHARE -> call.paymentMethod?.familyShare?.autopayCardKey
            WheelCall.PaymentType.TCard -> call.paymentMethod?.tCard?.autopayCardKey
            WheelCall.PaymentType.BIZ -> getCorporatePayment().id
            else -> WheelPlugin.offlinePayment.id
        }

        // Any failure shows the generic error toast and leaves initialPaymentInfo and the coupon
        // discount unchanged.
        launch {
            try {
                val pointUser = tPointRepository.getUserInfo(SERVICE_ID)
                // Biz and cash calls are forced to DISABLED whatever the server reports.
                _tPointEnabled.value =
                    if (call.isBizCall() || call.isCashCall()) UseStatus.DISABLED else pointUser.pointEnabled
                // Points are used only when the call asked for them and the available amount is
                // not below the minimum.
                val point = TPointState(
                    usePoint =
                    (call.paymentMethod?.useTpoint ?: false) && !pointUser.isAvailableAmountLessThanMinAmount(),
                    pointInfo = pointUser
                )
                // The coupon is rebuilt with the call's schedule and retry fare. The result is
                // null when the call has no coupon.
                val coupon = call.paymentMethod?.coupon?.let {
                    it.toCommonCoupon(
                        serviceType = call.serviceType,
                        reserveDate = call.scheduled_at,
                        fare = call.retryFare.currentFare,
                        currentCouponId = call.paymentMethod?.coupon?.id
                    )
                }

                // This is built after _tPointEnabled is set, so pointSupport reflects the status
                // just fetched.
                val paymentSetupConfig = getPaymentSetupConfig()
                val type = call.paymentType?.toProviderType()
                // Holds the call's useTpoint flag (false when absent) and is passed as usePoint.
                val autoPayKey = call.paymentMethod?.useTpoint ?: false
                // With a known provider type and id, the method is looked up directly. Otherwise
                // the picker tries the id, which may be null. Both branches overwrite coupon and
                // tPoint with the values built here.
                val initialPaymentInfo =
                    if (type != null && defaultPayMethodId != null) {
                        paymentInfoRepository.getPaymentInfo(
                            productCode = SERVICE_ID,
                            paymentProviderType = type,
                            paymentMethodId = defaultPayMethodId,
                            coupon = coupon,
                            usePoint = autoPayKey,
                            pointSupport = paymentSetupConfig.pointSupport,
                            couponSupport = paymentSetupConfig.couponSupport,
                            extraPaymentMethods = paymentSetupConfig.extraPaymentMethods,
                            permittedPaymentProviders = paymentSetupConfig.permittedPaymentProviders
                        ).copy(coupon = coupon, tPoint = point)
                    } else {
                        paymentInfoRepository.getInitialPaymentInfo(
                            productCode = SERVICE_ID,
                            paymentMethodPickStrategy = MethodPicker.ById(defaultPayMethodId),
                            pointSupport = paymentSetupConfig.pointSupport,
                            couponSupport = paymentSetupConfig.couponSupport,
                            coupons = emptyList(),
                            permittedPaymentProviders = paymentSetupConfig.permittedPaymentProviders,
                            extraPaymentMethods = paymentSetupConfig.extraPaymentMethods
                        ).copy(coupon = coupon, tPoint = point)
                    }
                // The qualifier is needed because a local val with the same name shadows the
                // property.
                this@PaymentViewModel.initialPaymentInfo.value = initialPaymentInfo
                // The coupon discount is computed from the value just stored, so finalFare matches
                // the new selection.
                updateCouponDiscount(this@PaymentViewModel.initialPaymentInfo.value)
            } catch (e: Exception) {
                showUnknownErrorToast()
            }
        }
    }

    /**
     * A null arrow value still lets the dialog open; only an explicit false blocks it.
     */
    fun onCardButtonClicked() {
        if (showPaymentArrow.value != false && cardButtonEnabled)
            showPaymentDialog()
    }

    /**
     * Without a pending selection from the PIN flow, nothing happens.
     */
    fun requestChangePaymentWithPin() {
        pendingPaymentInfo?.let {
            updatePaymentMethods(it)
        }
    }

    /**
     * The arrow is hidden again for biz and cash calls, matching initPaymentInfo.
     */
    fun updateBizPayInfo(bizPayInitInfo: BizPayInitInfo) {
        this.bizPayInitInfo = bizPayInitInfo
        showPaymentArrow.value = !call.isBizCall() && !call.isCashCall()
        if (call.isBizCall()) {
            if (call.isBizCorporatePay()) {
                persistPaymentMethod(null)
            }
            // Passing no point state clears updateTPointUser and sets tPointDiscount to 0, so biz
            // calls never carry a point discount.
            updateTPointState(false, null)
        }
    }

    /**
     * The coupon discount is recomputed because it depends on the new call's fixedFare.
     */
    fun updateCall(newCall: WheelCall) {
        this.call = newCall
        updateCouponDiscount(paymentInfo.value)
        reserveDate = newCall.scheduled_at
    }

    /**
     * Example: after setting fare 12000 with a 2000 point discount applied, the tPointDiscount
     * write makes finalFare 10000.
     */
    fun updateCurrentFare(fare: Int) {
        this.currentFare = fare
        updateTPointState(paymentInfo.value?.isPointApplied(), paymentInfo.value?.tPoint)
    }

    /**
     * Saves the selected method as the last one used, then refreshes the point discount from the
     * new info.
     */
    fun updatePayment(paymentInfo: PaymentInfo?) {
        persistPaymentMethod(paymentInfo?.paymentMethod)
        updateTPointState(paymentInfo?.isPointApplied(), paymentInfo?.tPoint)
    }

    /**
     * The choice is invoked to get the method. A null result saves nothing, and the save is keyed
     * by whether the call is biz.
     */
    private fun persistPaymentMethod(paymentMethod: PaymentMethodChoice?) {
        paymentMethod?.invoke()?.let {
            saveLastPaymentMethod(call.isBizCall(), it)
        }
    }

    fun updatePaymentInfo(paymentInfo: PaymentInfo?) {
        this.paymentInfo.value = paymentInfo
    }

    /**
     * On success, the new info is stored and the screen reloads. On failure, one event and one
     * message are emitted. The card button is disabled while the request runs.
     */
    fun updatePaymentMethods(newPaymentInfo: PaymentInfo) {
        // The coroutine captures this snapshot, so a later updateCall does not change which call
        // id is updated.
        val call = call
        val newPaymentMethod = newPaymentInfo.paymentMethod() ?: run {
            return
        }
        // Offline methods are sent as CASH. Other types are uppercased with a fixed locale, so the
        // device language cannot change the letters.
        val newType = if (newPaymentMethod.isOffline()) {
            "CASH".uppercase(Locale.ENGLISH)
        } else {
            newPaymentMethod.type.name.uppercase(Locale.ENGLISH)
        }
        // 코드로 넣어둔 쿠폰 정보 처리
        val newCouponId =
            newPaymentInfo.coupon?.let {
                // The id sent to the server is taken from the couponList entry whose decodedId
                // matches. It is null when the coupon is not in that list.
                couponList.firstOrNull { coupon -> coupon.decodedId == it.id }?.id
            }

        // Blocks onCardButtonClicked until the request below finishes.
        cardButtonEnabled = false

        val usePoint = newPaymentInfo.isPointApplied()
        viewModelScope.launchCoroutine {
            // Cancellation is rethrown so that clearing viewModelScope is not reported as a
            // payment error.
            val result = try {
                Result.success(
                    updatePaymentMethodUseCase.invoke(
                        call.id,
                        newType,
                        newPaymentMethod.id,
                        newCouponId,
                        usePoint
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                // A success whose reply lacks the sub-object for the chosen type is dropped
                // without updating state. EXTERN and TCARD are not checked.
                if (newPaymentMethod.type == PaymentMethodType2.FAMILY_SHARE && it.familyShare == null ||
                    newPaymentMethod.type == PaymentMethodType2.CARD && it.card == null ||
                    newPaymentMethod.type == PaymentMethodType2.PHONE && it.phone == null ||
                    newPaymentMethod.type == PaymentMethodType2.TPOINT && it.tpoint == null
                ) {
                    return@onSuccess
                }

                // Updates the visible selection before the reload, so the UI changes even if the
                // reload fails.
                this@PaymentViewModel.paymentInfo.value = newPaymentInfo

                updatePaymentMethodViewEvent.value = Unit

                // paymentType is matched by name, ignoring case. If no entry matches, it becomes
                // null, and initPaymentInfo then uses the offline id with getInitialPaymentInfo.
                initPaymentInfo(
                    call.copy(
                        paymentMethod = it,
                        paymentType = WheelCall.PaymentType.values().firstOrNull { paymentType ->
                            paymentType.name.equals(newType, true)
                        }
                    )
                )
            }.onFailure { throwable ->
                throwable.let {
                    // Emitted for every failure, gateway or not.
                    updatePaymentMethodErrorEventRelay.accept(Unit)
                    // Example: a gateway error with code 4080 shows the timeout string. Any code
                    // not listed raises showUnknownErrorToastEvent.
                    if (it is GatewayException) {
                        when (it.code) {
                            400 -> {
                                toast.postValue(StringIds.base_error_common)
                            }
                            4080 -> {
                                toast.postValue(StringIds.base_pay_error_timeout)
                            }
                            4061 -> {
                                // A 4061 error prefers the server's own message and falls back to
                                // the card-unavailable string.
                                if (it.message.orEmpty().isNotEmpty()) {
                                    toastString.postValue(it.message)
                                } else {
                                    toast.postValue(StringIds.wheel_error_card_unavailable)
                                }
                            }
                            4062 -> {
                                toast.postValue(StringIds.wheel_riding_coupon_change_error)
                            }
                            else -> showUnknownErrorToastEvent.value = Unit
                        }
                    } else {
                        // Non-gateway errors use the shared default message, with gateway text
                        // turned off.
                        ToastUtil.toastThrowableDefaultMessage(it, showGatewayMessage = false)
                    }
                }
            }
            // Runs after both the success and the failure paths.
            cardButtonEnabled = true
        }
    }

    /**
     * Publishes the point user, then sets the discount. The discount write recomputes finalFare.
     */
    private fun updateTPointState(isApplied: Boolean?, pointUser: TPointState?) {
        updateTPointUser.value = pointUser?.pointInfo
        val isTPoint = getPaymentMethod()?.isTPoint() ?: false
        tPointDiscount =
            if (!isTPoint && pointUser != null && isApplied == true) { // 결제수단과 토인트 콘버전스 포인트 사용 여부가 상충되는 경우를 처리함.
                // The whole available amount becomes the discount. For example, 5000 available
                // with a card method gives 5000. When the method itself is T-point, the discount
                // is 0.
                pointUser.pointInfo?.totalAvailableAmount?.toInt() ?: 0
            } else {
                0
            }
    }

    /**
     * The same method id and type go straight to the server. Any other pick, including one made
     * when no method is current, goes through the PIN flow first.
     */
    fun checkAndUpdatePaymentMethods(newPaymentInfo: PaymentInfo) {
        val newPaymentMethod = newPaymentInfo.paymentMethod() ?: return
        val currentPaymentMethodId = this.paymentInfo.value?.paymentMethod()?.id
        val currentType = this.paymentInfo.value?.paymentMethod()?.type
        if (currentPaymentMethodId == newPaymentMethod.id && currentType == newPaymentMethod.type) {
            updatePaymentMethods(newPaymentInfo)
        } else {
            postRequestPin(newPaymentInfo, newPaymentMethod)
        }
    }

    /**
     * Both delegate classes only recompute finalFare after a write. They differ only in which
     * discount they back.
     */
    private class CouponDiscountProperty(initialValue: Int, private val viewModel: PaymentViewModel) :
        ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            viewModel.updateFinalFare()
        }
    }

    private class TPointDiscountProperty(initialValue: Int, private val viewModel: PaymentViewModel) :
        ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            viewModel.updateFinalFare()
        }
    }
}
