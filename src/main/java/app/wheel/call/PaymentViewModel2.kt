/*
 * Drives payment method and coupon selection for a call screen, extending CouponPaymentViewModel,
 * whose state it reads and writes: couponList, paymentInfo, initialPaymentInfo, serviceType,
 * reserveDate and bizPayInitInfo. Payment picker settings are derived on demand from the business
 * flags, the point status map and the service type, then passed to the initial payment lookup and
 * to the payment dialog. Coupons are kept per ServiceType: a map is built from user choices or the
 * first usable coupon, filtered, published to appliedCoupons, and the current type's coupon is
 * converted and stored in paymentInfo. Each UI update (payment info, fare map, service type, biz
 * group, phone owner) reruns part of this chain.
 */
package app.wheel.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import app.telvelin.HomeTracker
import app.constants.AppConstants
import app.coupon2.CouponListUseCase
import app.extension.getBizPaymentMethod
import app.extension.getTPointEnableStatus
import app.extension.launch
import app.liveevent.OneShotLiveData
import app.payment.PaymentSetupConfig
import app.payment2.LastBizPaymentMethodUpdater
import app.repository.PaymentMethodRepository
import wheel.call.cache.CallPrefs
import payment.tpoint.MethodPicker
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethodType2
import payment4.UseStatus
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.UserInfoService

import com.kakao.wheel.constants.InitPaymentFailException
import com.kakao.wheel.constants.ShowPaymentException
import com.kakao.wheel.domain.model.api.BizPaymentMethod
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.isUsable
import com.kakao.wheel.domain.model.api.isUsableByServiceType
import com.kakao.wheel.domain.model.api.toCommonCoupon
import com.kakao.wheel.domain.model.wrapper.executeApiResult
import com.kakao.wheel.vertical.plugin.WheelPlugin

import timber.log.Timber

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The first four dependencies are only handed to the parent; the two val dependencies serve point
 * status and payment info lookups here.
 */
class PaymentViewModel2(
    getCouponListUseCase: CouponListUseCase,
    lastPaymentMethodRepository: LastPaymentMethodCache,
    lastBizPaymentMethodRepository: PaymentMethodRepository,
    setLastBizPaymentMethodListUseCase: LastBizPaymentMethodUpdater,
    val tPointRepository: UserInfoService,
    val paymentInfoRepository: PaymentInfoProvider,
) : CouponPaymentViewModel(
    getCouponListUseCase,
    lastPaymentMethodRepository,
    lastBizPaymentMethodRepository,
    setLastBizPaymentMethodListUseCase,
) {

    /**
     * True for a business call; set by init and updateBizGroup, it turns off coupons, narrows
     * permitted providers and changes how the last used method is resolved.
     */
    internal var isBiz = false
    /**
     * Id of a coupon the user just registered; onCouponToggled compares it with the toggled coupon
     * to apply that coupon to every service type, and updatePaymentInfo resets it after each
     * update.
     */
    private var registeredCouponId: String? = null
    /**
     * Can only be true when isBiz is true (see updateBizGroup); with it set the payment counts as
     * corporate.
     */
    private var isPayByPoint: Boolean = false
    /**
     * While true, onCardButtonClicked ignores taps.
     */
    private var isCalling = false
    private var currentFare = 0L
    /**
     * When false, coupon support is off and the point status lookup is told so through
     * showFareType.
     */
    private var showServiceTypes = true
    /**
     * Starts true so default coupons apply before any toggle; onCouponToggled sets it to whether a
     * coupon is applied, and when false fareMapUpdated, updateCouponByDefault and
     * getCouponListForSelectFare skip coupons.
     */
    private var couponUsed: Boolean = true
    /**
     * Fare per service type; a missing entry reaches isUsable as null and coupon conversion as 0.
     */
    private var fareMap: Map<ServiceType, Int> = emptyMap()
    private var selectPhoneNumber: CallViewModel3.Ownership? = null

    /**
     * Coupons the user picked per service type; findCouponForService prefers these, and an empty
     * map lets updateCouponByDefault pick defaults.
     */
    var userSelectedCoupons = mutableMapOf<ServiceType, WheelCoupon?>()

    /**
     * Coupon shown for each service type; set to empty on business calls and whenever no payment
     * method is decided.
     */
    val appliedCoupons = MutableLiveData<Map<ServiceType, WheelCoupon?>>()
    /**
     * First active coupon from the last successful coupon list load.
     */
    val firstCoupon = MutableLiveData<WheelCoupon>()
    val showToast: MutableLiveData<String> = OneShotLiveData()
    /**
     * Point use status keyed by string, loaded once by fetchTPointEnabled; until it arrives
     * paymentSetupConfig uses fallbacks.
     */
    val tPointEnabled: MutableLiveData<Map<String, UseStatus>> = MutableLiveData()

    /**
     * Recomputed from current state on every read, so callers needing one consistent set of values
     * read it once into a local.
     */
    private val paymentSetupConfig
        get(): PaymentSetupConfig {
            // If the map is not loaded or yields null, a business call falls back to DISABLED and
            // any other call to ENABLED, because takeIf turns false into null.
            val tPointEnableStatus = tPointEnabled.value
                ?.getTPointEnableStatus(
                    serviceType = serviceType,
                    isBizCall = isBiz,
                    bizPayInitType = bizPayInitInfo?.getBizPaymentMethod(),
                    bizIsPayByPoint = isPayByPoint,
                    showFareType = showServiceTypes,
                )
                ?: isBiz.takeIf { it }?.let { UseStatus.DISABLED }
                ?: UseStatus.ENABLED

            // Points are offered only when the status is ENABLED, and coupons only on non-business
            // calls that show service types.
            return PaymentSetupConfig(
                productCode = AppConstants.SERVICE_ID,
                pointSupport = if (tPointEnableStatus == UseStatus.ENABLED) FeatureSupport.Support else FeatureSupport.NotSupport,
                couponSupport = if (isBiz.not() && showServiceTypes) FeatureSupport.Support else FeatureSupport.NotSupport,
                permittedPaymentProviders = when {
                    // Corporate payment allows only external providers, and its extra method list
                    // holds just the corporate payment entry.
                    isCorporatePayment() -> arrayOf(PaymentMethodType2.EXTERN)
                    // Non-corporate business calls exclude point, external and family share
                    // providers.
                    isBiz -> arrayOf(
                        PaymentMethodType2.CARD,
                        PaymentMethodType2.PHONE,
                        PaymentMethodType2.TCARD,
                    )

                    else -> arrayOf(
                        PaymentMethodType2.CARD,
                        PaymentMethodType2.PHONE,
                        PaymentMethodType2.TPOINT,
                        PaymentMethodType2.EXTERN,
                        PaymentMethodType2.FAMILY_SHARE,
                        PaymentMethodType2.TCARD,
                    )
                },
                extraPaymentMethods = when {
                    isCorporatePayment() -> listOf(getCorporatePayment())
                    // Business, premium and reserved calls get no extra methods, so offline
                    // payment is offered only for immediate non-premium personal calls.
                    isBiz || serviceType == ServiceType.PREMIUM || reserveDate != null -> emptyList()
                    else -> listOf(WheelPlugin.offlinePayment)
                },
            )
        }

    /**
     * Returns the user's coupon for this type if its id is still in couponList (yielding the
     * current list instance), else the first coupon in list order usable for the type's fare and
     * reserve date, else null. The user's coupon is not rechecked with isUsable here.
     */
    private fun findCouponForService(serviceType: ServiceType): WheelCoupon? {
        // 사용자가 선택한 쿠폰을 serviceType별로 유지
        val selectedCoupon = userSelectedCoupons[serviceType]?.let { selected ->
            couponList.firstOrNull { it.id == selected.id }
        }

        return selectedCoupon ?: couponList.firstOrNull { coupon ->
            coupon.isUsable(serviceType, fareMap[serviceType], reserveDate)
        }
    }

    /**
     * Yields an entry for every ServiceType, keeping a coupon only where it is usable; types
     * absent from the input become null. E.g. {STANDARD: c} with c failing isUsable for STANDARD
     * gives STANDARD -> null.
     */
    private fun filterUsableCoupons(
        couponMap: Map<ServiceType, WheelCoupon?>,
    ): Map<ServiceType, WheelCoupon?> {
        return ServiceType.entries.associateWith { serviceType ->
            val coupon = couponMap[serviceType]
            if (coupon != null && coupon.isUsable(serviceType, fareMap[serviceType], reserveDate)) {
                couponMap[serviceType]
            } else {
                null
            }
        }
    }

    /**
     * Converts the whole couponList to common coupons for the current type and fare and lets
     * paymentInfoRepository pick one, preferring the given coupon's decoded id.
     */
    private fun pickCommonCoupon(selectedCoupon: WheelCoupon?): payment4.Coupon2? {
        if (selectedCoupon == null) return null

        // No coupon is attached without a payment method or with an offline one.
        if (getPaymentMethod()?.isOffline() == true || getPaymentMethod() == null) return null

        return paymentInfoRepository.pickCoupon(
            couponList.map {
                it.toCommonCoupon(
                    serviceType = serviceType?.value,
                    reserveDate = reserveDate,
                    fare = fareMap[serviceType] ?: 0,
                )
            },
            preferredCouponId = selectedCoupon.decodedId,
        )
    }

    /**
     * Waits at most 2000 ms; a timeout gives null. A found method is also dropped when CallPrefs
     * marks the last payment as offline, so the caller falls back to its picker rules.
     */
    private suspend fun getLastUsedPaymentMethodId(
        paymentMethodTypes: Array<PaymentMethodType2>,
    ): String? {
        return withTimeoutOrNull(2000) {
            lastPaymentMethodRepository.getLastUsedPaymentMethod(
                AppConstants.SERVICE_ID,
                paymentMethodTypes,
            )
        }?.takeUnless { CallPrefs.isUsedOfflinePaymentMethod }?.id
    }

    /**
     * Order: corporate payments use a fixed id; personal calls use the last method among five
     * provider types; business calls try the biz init card key, then the stored biz method id,
     * then the last CARD or TCARD method.
     */
    private suspend fun resolvePaymentId(): String? {
        if (isCorporatePayment()) {
            return "corporate_card"
        }

        if (!isBiz) {
            return getLastUsedPaymentMethodId(
                arrayOf(
                    PaymentMethodType2.CARD,
                    PaymentMethodType2.PHONE,
                    PaymentMethodType2.TPOINT,
                    PaymentMethodType2.FAMILY_SHARE,
                    PaymentMethodType2.TCARD,
                )
            )
        }

        return bizPayInitInfo?.lastPaymentCardKey
            ?: lastBizPaymentMethodRepository.getLastBizUsedPaymentMethodId()
            ?: getLastUsedPaymentMethodId(
                arrayOf(
                    PaymentMethodType2.CARD,
                    PaymentMethodType2.TCARD,
                )
            )
    }

    /**
     * A null status fails checkNotNull and is shown like any other error through
     * showUnknownErrorToast; cancellation is rethrown so the coroutine ends normally.
     */
    private fun fetchTPointEnabled() {
        viewModelScope.launch {
            try {
                tPointEnabled.value = checkNotNull(
                    tPointRepository.getPaymentEnableStatusInProduct(
                        AppConstants.SERVICE_ID
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showUnknownErrorToast()
            }
        }
    }

    /**
     * Only business calls can be corporate: paid by point, or with corporate card as the biz init
     * payment method.
     */
    private fun isCorporatePayment(): Boolean {
        return isBiz && (isPayByPoint || bizPayInitInfo?.getBizPaymentMethod() == BizPaymentMethod.CORPORATE_CARD)
    }

    /**
     * True for reserved calls or premium service; together with an offline method this makes
     * applyPaymentMethod clear the payment.
     */
    private fun hasFareOrPremium(): Boolean = reserveDate != null || serviceType == ServiceType.PREMIUM

    /**
     * Reacts to the coupon state of a new PaymentInfo: when applied, builds and applies a per-type
     * map and records the user's choice; false or null applies an empty map.
     */
    private fun onCouponToggled(isCouponApplied: Boolean?, selectedCoupon: payment4.Coupon2?) {
        // False whenever nothing was registered or the ids differ.
        val isRegistered = registeredCouponId?.let { it == selectedCoupon?.id } ?: false
        couponUsed = isCouponApplied == true

        // The common coupon's id is matched against decodedId to get back the WheelCoupon.
        val targetCoupon = couponList.firstOrNull { it.decodedId == selectedCoupon?.id }
        when (isCouponApplied) {
            true -> {
                val couponMap = ServiceType.entries.associateWith {
                    // The toggled coupon goes to the current type, or to every type when it was
                    // just registered, but only where usable; other types use
                    // findCouponForService.
                    if ((it == serviceType || isRegistered) && targetCoupon?.isUsable(
                            serviceType = it,
                            fare = fareMap[it],
                            reserveDate = reserveDate,
                        ) == true
                    ) {
                        targetCoupon
                    } else {
                        findCouponForService(it)
                    }
                }
                applyCouponMap(couponMap)
                // 클릭한 쿠폰을 사용자 선택으로 저장
                if (isRegistered) { // 모든 serviceType에 같은 쿠폰을 적용
                    // Recording it for each usable type makes later map rebuilds prefer it there.
                    ServiceType.entries.forEach {
                        if (targetCoupon?.isUsable(it, fareMap[it], reserveDate) == true) {
                            userSelectedCoupons[it] = targetCoupon
                        }
                    }
                } else {
                    // Only the current type remembers the choice; a null targetCoupon stored here
                    // makes findCouponForService fall back to the first usable coupon.
                    serviceType?.let { userSelectedCoupons[it] = targetCoupon }
                }
            }

            else -> applyCouponMap(emptyMap())
        }
    }

    /**
     * Publishes the map and stores the current type's coupon in paymentInfo. Does nothing without
     * a service type, or if any coupon fails isUsableByServiceType for its type.
     */
    private fun applyCouponMap(couponMap: Map<ServiceType, WheelCoupon?>) {
        val currentServiceType = serviceType ?: return
        if (ServiceType.entries.any { couponMap[it] != null && !couponMap[it]!!.isUsableByServiceType(it) }) return
        val targetCoupon = couponMap[currentServiceType]
        // A null coupon counts as usable, and pickCommonCoupon then returns null for it.
        val isUsableCoupon =
            targetCoupon?.isUsable(currentServiceType, fareMap[currentServiceType], reserveDate)
                ?: true

        // Business calls never show coupons and also drop the user's selections.
        if (isBiz) {
            userSelectedCoupons = mutableMapOf()
            appliedCoupons.value = emptyMap()
        } else {
            // With no decided method nothing is shown, but paymentInfo is still updated below in
            // every branch.
            when (paymentInfo.value?.paymentMethod) {
                null, is PaymentMethodChoice.UndeterminedPaymentChoice -> {
                    appliedCoupons.value = emptyMap()
                }

                else -> {
                    appliedCoupons.value = filterUsableCoupons(couponMap)
                }
            }
        }

        // copy on a null paymentInfo leaves it null.
        paymentInfo.value = paymentInfo.value?.copy(
            coupon = pickCommonCoupon(targetCoupon.takeIf { isUsableCoupon }),
        )
    }

    /**
     * Undetermined or missing method clears the coupon but keeps selections; offline on a reserved
     * or premium call clears payment and coupons and returns without saving; any other offline
     * method clears coupons and selections. A valid method is then saved as last used.
     */
    private fun applyPaymentMethod(paymentMethodWrapper: PaymentMethodChoice?) {
        val paymentMethod = paymentMethodWrapper?.invoke()
        when {
            paymentMethodWrapper is PaymentMethodChoice.UndeterminedPaymentChoice || paymentMethodWrapper == null -> clearCoupon(false)
            getPaymentMethod()?.isOffline() == true && hasFareOrPremium() -> {
                clearPayment()
                clearCoupon()
                return
            }

            getPaymentMethod()?.isOffline() == true -> clearCoupon()
        }
        paymentMethod.takeIf { it?.valid == true }
            ?.let { saveLastPaymentMethod(isBiz, it) }
    }

    /**
     * withSelected false keeps userSelectedCoupons so a later rebuild restores the user's picks.
     */
    fun clearCoupon(withSelected: Boolean = true) {
        paymentInfo.value = paymentInfo.value?.copy(coupon = null)
        if (withSelected) userSelectedCoupons = mutableMapOf()
        appliedCoupons.value = mutableMapOf()
    }

    fun clearPayment() {
        val dismissed = PaymentMethodChoice.UndeterminedPaymentChoice
        // Skips work when already undetermined, so repeated calls do not clear coupons again.
        if (paymentInfo.value?.paymentMethod != dismissed) {
            paymentInfo.value = paymentInfo.value?.copy(paymentMethod = dismissed)
            clearCoupon(false)
        }
    }

    /**
     * Records the id for the next onCouponToggled; if the coupon is not yet in couponList the list
     * is reloaded, and a failure leaves it unchanged.
     */
    fun couponRegistered(couponId: String) {
        val targetCoupon = couponList.firstOrNull { it.decodedId == couponId }
        this.registeredCouponId = couponId

        if (targetCoupon == null) viewModelScope.launch {
            executeApiResult({ couponListUseCase() }) {
                onSuccess { couponList = it.coupons }
                onFailure { /* Ignore */ }
            }
        }
    }

    /**
     * Coupon usability depends on fare, so a new fare map rebuilds the per-type coupons, unless
     * coupons are off, the list is empty or the method is offline.
     */
    fun fareMapUpdated(fareMap: Map<ServiceType, Int>) {
        this.fareMap = fareMap

        if (couponList.isNotEmpty() && couponUsed) { // 쿠폰 적용
            if (getPaymentMethod()?.isOffline() != true) {
                // 사용자 선택을 유지하면서 각 serviceType에 적용할 쿠폰 결정
                val couponMap = ServiceType.entries.associateWith { serviceType ->
                    findCouponForService(serviceType)
                }
                applyCouponMap(couponMap)
            }
        }
    }

    /**
     * Uses the fare of the current service type, 0 when unknown.
     */
    suspend fun fetchCoupons(): List<payment4.Coupon2> {
        return super.fetchCoupons(
            serviceType?.value,
            null,
            null,
            fareMap[serviceType] ?: 0,
        )
    }

    /**
     * Empty when coupons are off, on business calls or with an offline method; all coupons if the
     * user has not picked one for STANDARD; otherwise only the applied STANDARD coupon, or nothing
     * if none is applied.
     */
    fun getCouponListForSelectFare(): List<WheelCoupon> {
        val selectedStandardCoupon = appliedCoupons.value?.get(ServiceType.STANDARD)
        if (!couponUsed) return emptyList()
        if (isBiz || getPaymentMethod()?.isOffline() == true) return emptyList()

        return if (userSelectedCoupons[ServiceType.STANDARD] == null) {
            // 사용자가 직접 선택하지 않음 - 모든 쿠폰 표시
            couponList
        } else {
            // 사용자가 직접 선택함 - 선택된 쿠폰만 표시
            if (selectedStandardCoupon != null) {
                listOf(selectedStandardCoupon)
            } else {
                emptyList()
            }
        }
    }

    /**
     * Loads coupons, stores the list and first active coupon, then fills appliedCoupons and the
     * paymentInfo coupon; an empty list, a business call or either exception kind clears coupons.
     */
    fun initCoupon() {
        viewModelScope.launch {
            executeApiResult({ couponListUseCase() }) {
                onSuccess { getCoupon ->
                    val (coupons, defaultCouponId) = getCoupon
                    couponList = coupons
                    firstCoupon.value = coupons.firstOrNull { it.isActive }
                    HomeTracker.updateDefaultCouponId(defaultCouponId)

                    if (couponList.isEmpty() or isBiz) {
                        clearCoupon()
                        return@onSuccess
                    }
                    // Each pass copies the current map and adds one type, so every type ends up
                    // filled; while no method is decided, every pass writes an empty map instead.
                    ServiceType.entries.forEach {
                        val currentAppliedCoupon = appliedCoupons.value?.toMutableMap()
                            ?: mutableMapOf()
                        val standardCoupon = findCouponForService(it)
                        currentAppliedCoupon[it] = standardCoupon
                        appliedCoupons.value = when (paymentInfo.value?.paymentMethod) {
                            null, is PaymentMethodChoice.UndeterminedPaymentChoice -> {
                                emptyMap()
                            }

                            else -> {
                                currentAppliedCoupon
                            }
                        }
                    }

                    // Falls back to the STANDARD pick when the current type has none, e.g. while
                    // appliedCoupons is empty.
                    val selectedCoupon = appliedCoupons.value?.get(serviceType)
                        ?: findCouponForService(ServiceType.STANDARD)

                    paymentInfo.value = paymentInfo.value?.copy(
                        coupon = pickCommonCoupon(selectedCoupon),
                    )
                }

                onNonGatewayException {
                    clearCoupon()
                    true
                }

                onGatewayException {
                    clearCoupon()
                    true
                }
            }
        }
    }

    /**
     * Business calls wait for bizPayInitInfo; updateBizGroup calls this again once it is set.
     */
    fun initPaymentInfo() {
        if (isBiz && bizPayInitInfo == null) return

        launch {
            try {
                // Read once so all arguments below come from the same config.
                val settings = paymentSetupConfig
                val paymentId = resolvePaymentId()

                initialPaymentInfo.value = paymentInfoRepository.getInitialPaymentInfo(
                    productCode = AppConstants.SERVICE_ID,
                    paymentMethodPickStrategy = when {
                        // A known id is tried first with ValidPicker as fallback; without one, an
                        // offline last payment on a personal call starts empty, a previously
                        // selected method picks any valid one, and otherwise nothing is
                        // preselected.
                        paymentId != null -> MethodPicker.ById(paymentId).or(MethodPicker.ValidPicker)
                        CallPrefs.isUsedOfflinePaymentMethod && !isBiz -> MethodPicker.EmptyPicker
                        CallPrefs.isSelectedPaymentMethod -> MethodPicker.ValidPicker
                        else -> MethodPicker.EmptyPicker
                    },
                    pointSupport = settings.pointSupport,
                    couponSupport = settings.couponSupport,
                    coupons = emptyList(),
                    permittedPaymentProviders = settings.permittedPaymentProviders,
                    extraPaymentMethods = settings.extraPaymentMethods,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Failure is logged and shown; initialPaymentInfo keeps its previous value.
                Timber.e(InitPaymentFailException(e))
                showUnknownErrorToast()
            }
        }
    }

    fun onCardButtonClicked() {
        // A null arrow value is not false, so the dialog still opens then.
        if (isCalling || this.showPaymentArrow.value == false) return

        showPaymentDialog()
        HomeTracker.addShowPaymentViewEvent()
    }

    /**
     * Uses current paymentInfo, else initialPaymentInfo; if both are null it logs, starts
     * initPaymentInfo and returns without a dialog.
     */
    fun showPaymentDialog(onSuccessPayment: (() -> Unit)? = null) {
        val paymentInfo = paymentInfo.value ?: initialPaymentInfo.value ?: let {
            Timber.e(ShowPaymentException())
            initPaymentInfo()
            return
        }
        showPaymentDialog.value = PaymentDialog(
            selectedPaymentInfo = paymentInfo,
            paymentSetupConfig = paymentSetupConfig,
            onSuccessPayment = onSuccessPayment,
        )
    }

    fun updateBizGroup(
        bizGroup: BizGroup2?,
        isPayByPoint: Boolean,
        bizPayInitInfo: BizPayInitInfo?,
    ) {
        // A null group on a personal call changes nothing; a null group on a business call
        // switches back to personal.
        if (bizGroup == null && isBiz.not()) return

        isBiz = bizGroup != null
        this.isPayByPoint = isBiz && isPayByPoint
        this.bizPayInitInfo = bizPayInitInfo
        // The arrow is shown for personal calls, and for business calls not paid by point whose
        // init info is missing or integrated.
        showPaymentArrow.value =
            isBiz.not() || (!isPayByPoint && (bizPayInitInfo == null || bizPayInitInfo.isIntegratedPayment))

        // Switching back to personal does not rerun initPaymentInfo here.
        if (isBiz) {
            initPaymentInfo()
            clearCoupon()
        }
    }

    fun updateCouponByDefault() {
        // Defaults are picked only while the user has selected no coupon.
        if (couponList.isNotEmpty() && couponUsed && userSelectedCoupons.size <= 0) {
            val couponMap = ServiceType.entries.associateWith { serviceType ->
                findCouponForService(serviceType)
            }
            applyCouponMap(couponMap)
        }
    }

    fun updateCurrentFare(fare: Long) {
        currentFare = fare
    }

    fun updateIsCalling(isCalling: Boolean) {
        this.isCalling = isCalling
    }

    fun updatePaymentInfo(paymentInfo: PaymentInfo?) {
        // True when the coupon-applied flag and coupon are unchanged; onCouponToggled then runs
        // only if the coupon state changed or a coupon is applied, after applyPaymentMethod has
        // reacted to the new method.
        val isNewPaymentMethod =
            this.paymentInfo.value?.isCouponApplied() == paymentInfo?.isCouponApplied() && this.paymentInfo.value?.coupon == paymentInfo?.coupon
        this.paymentInfo.value = paymentInfo
        applyPaymentMethod(paymentInfo?.paymentMethod)
        if (isNewPaymentMethod.not() || paymentInfo?.isCouponApplied() == true) onCouponToggled(
            isCouponApplied = paymentInfo?.isCouponApplied(),
            selectedCoupon = paymentInfo?.coupon,
        )
        // A registered id counts for one update only.
        registeredCouponId = null
    }

    fun updateSelectPhoneNumber(selectPhoneNumber: CallViewModel3.Ownership?) {
        this.selectPhoneNumber = selectPhoneNumber
        // Choosing Others as the phone owner drops the payment method unless the payment is
        // corporate.
        if (selectPhoneNumber == CallViewModel3.Ownership.Others && !isCorporatePayment()) {
            clearPayment()
        }
    }

    /**
     * Rechecks the method, since offline is not allowed for premium, and reapplies the current
     * coupon map for the new type.
     */
    fun updateServiceType(type: ServiceType?) {
        if (type == null) return

        serviceType = type
        applyPaymentMethod(paymentInfo.value?.paymentMethod)
        applyCouponMap(appliedCoupons.value ?: emptyMap())
    }

    fun updateShowServiceTypes(show: Boolean) {
        if (this.showServiceTypes == show) return

        this.showServiceTypes = show
        // Only point and coupon support in paymentInfo depend on showServiceTypes, so only those
        // are refreshed.
        val paymentSetupConfig = paymentSetupConfig

        paymentInfo.value = paymentInfo.value?.copy(
            pointSupport = paymentSetupConfig.pointSupport,
            couponSupport = paymentSetupConfig.couponSupport,
        )
    }

    fun init(isAdditional: Boolean, isBiz: Boolean) {
        this.isBiz = isBiz

        when {
            // An additional business call skips loading here; updateBizGroup loads once biz info
            // arrives.
            isBiz && isAdditional -> Unit
            else -> initPaymentInfo()
        }
    }

    /**
     * Sets a ready PaymentInfo and applies its method before initCoupon, so coupon loading sees
     * the decided method when filling appliedCoupons.
     */
    fun initPaymentInfo(paymentInfo: PaymentInfo?) {
        this.paymentInfo.value = paymentInfo
        applyPaymentMethod(paymentInfo?.paymentMethod)
        initCoupon()
    }

    /**
     * Point status is requested once, when the view model is created.
     */
    init {
        // 초기화 시 조회
        fetchTPointEnabled()
    }
}
