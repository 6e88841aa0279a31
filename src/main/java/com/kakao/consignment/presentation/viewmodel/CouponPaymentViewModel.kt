/*
 * Manages the payment method, coupon and point choices for a consignment request, on top of
 * ConsignPaymentViewModel. init or updateBizGroup sets the business flags and then calls
 * initPaymentInfo. That step builds a PaymentSetupConfig, asks paymentInfoRepository for a
 * starting PaymentInfo with a method-picking strategy, and then loads coupons. Later choices from
 * the payment dialog reach updatePaymentInfo, which passes the method, coupon and point parts to
 * separate handlers. Each handler rewrites paymentInfo and updates viewState through
 * compare-and-set retry loops. Coupons are kept per ServiceType and are checked again against
 * fareMap whenever the fares or the service type change.
 */
package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import com.kakao.consignment.domain.model.api.BizPaymentMethod
import com.kakao.consignment.domain.model.api.ConsignCoupon
import com.kakao.consignment.domain.model.api.ServiceType
import com.kakao.consignment.domain.model.api.isStandardCoupon
import com.kakao.consignment.domain.model.api.isUsable
import com.kakao.consignment.domain.model.api.isUsableByServiceType
import com.kakao.consignment.domain.model.api.toCommonCoupon
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.consignment.vertical.ConsignPlugin
import app.dispatch.PaymentDialog
import app.ext.getBizPaymentMethod
import app.ext.getTPointEnableStatus
import app.ext.toPaymentMethod
import app.ui.util.toMoneyFormatString
import kotlinx.coroutines.launch
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethodType2
import payment4.PaymentProviders.PaymentMethodType2.CARD
import payment4.PaymentProviders.PaymentMethodType2.EXTERN
import payment4.PaymentProviders.PaymentMethodType2.FAMILY_SHARE
import payment4.PaymentProviders.PaymentMethodType2.PHONE
import payment4.PaymentProviders.PaymentMethodType2.TCARD
import payment4.PaymentProviders.PaymentMethodType2.TPOINT
import payment4.TPointState
import payment4.UseStatus
import app.payment.PaymentSetupConfig
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.PaymentMethodChoice.UndeterminedPaymentChoice
import app.paymentmethod.repository.UserInfoService
import payment.tpoint.MethodPicker
import app.consign.navigation.ConsignPrefs
import app.call.repository.PaymentMethodRepository
import app.resources8.StringIds
import timber.log.Timber
import app.call.usecase.CouponFetcher
import app.call.usecase.SetLastBizPaymentMethodUseCase
import app.util.StringProvider
import java.util.concurrent.CancellationException

class CouponPaymentViewModel(
    getCouponListUseCase: CouponFetcher,
    lastPaymentMethodRepository: LastPaymentMethodCache,
    lastBizPaymentMethodRepository: PaymentMethodRepository,
    setLastBizPaymentMethodListUseCase: SetLastBizPaymentMethodUseCase,
    tPointRepository: UserInfoService,
    paymentInfoRepository: PaymentInfoProvider,
    resourceProvider: StringProvider
) : ConsignPaymentViewModel(
    getCouponListUseCase,
    lastPaymentMethodRepository,
    lastBizPaymentMethodRepository,
    setLastBizPaymentMethodListUseCase,
    tPointRepository,
    paymentInfoRepository,
    resourceProvider
) {
    /**
     * Set by init and updateBizGroup. It turns off coupons, narrows the permitted providers and
     * changes where the last-used method comes from, so it must be set before initPaymentInfo
     * runs.
     */
    private var isBizMode = false
    /**
     * Only matters in biz mode, where it alone is enough to make isCorporateCardMode true.
     */
    private var isPayByPoint = false
    /**
     * While true, onCardButtonClicked does nothing, so the payment dialog cannot be opened.
     */
    private var isCalling = false

    /**
     * This is a getter, so every read builds a fresh config from the current flags.
     * initPaymentInfo and showPaymentDialog therefore always see the latest mode.
     */
    private val paymentSetupConfig
        get() = PaymentSetupConfig(
            productCode = "CONSIGNMENT",
            pointSupport = if (tPointEnableStatus == UseStatus.ENABLED) FeatureSupport.Support else FeatureSupport.NotSupport,
            couponSupport = if (!isBizMode) FeatureSupport.Support else FeatureSupport.NotSupport,
            permittedPaymentProviders = when {
                // Corporate card mode is checked first because it also implies isBizMode. If the
                // two branches were swapped, corporate mode would be offered the full biz card
                // list instead of EXTERN alone.
                isCorporateCardMode() -> {
                    arrayOf(EXTERN)
                }

                isBizMode -> {
                    arrayOf(CARD, TCARD, PHONE, EXTERN)
                }

                else -> {
                    arrayOf(CARD, TCARD, PHONE, TPOINT, FAMILY_SHARE, EXTERN)
                }
            },
            extraPaymentMethods = when {
                // When date is set, no extra methods are offered in any mode. This matches
                // updatePaymentMethod, which also rejects offline choices while a date exists.
                date != null -> {
                    emptyList()
                }

                isCorporateCardMode() -> {
                    listOf(corporatePayment, ConsignPlugin.offlinePayment)
                }

                else -> {
                    listOf(ConsignPlugin.offlinePayment)
                }
            }
        )

    private fun initPaymentInfo() {
        launch {
            try {
                // The config is read once so that the point, coupon and provider settings below
                // all come from the same snapshot of the flags.
                val config = paymentSetupConfig
                // This value only decides whether the ById branch is taken; that picker queries
                // the last method again.
                val lastPaymentMethodId = getLastPaymentMethod(isPersonalBizCard(), isBizMode)
                initialPaymentInfo.value = paymentInfoRepository.getInitialPaymentInfo(
                    productCode = "CONSIGNMENT",
                    paymentMethodPickStrategy = when {
                        // The branches are checked in order. For example, in biz mode with the biz
                        // offline preference set, the result is EmptyPicker even when a last-used
                        // id exists.
                        ConsignPrefs.isBizUsedOfflinePaymentMethod && isBizMode -> {
                            MethodPicker.EmptyPicker
                        }

                        lastPaymentMethodId != null -> {
                            MethodPicker.ById(
                                getLastPaymentMethod(isPersonalBizCard(), isBizMode)
                            ).or(MethodPicker.ValidPicker)
                        }

                        ConsignPrefs.isUsedOfflinePaymentMethod && !isBizMode -> MethodPicker.EmptyPicker
                        ConsignPrefs.isSelectedPaymentMethod -> MethodPicker.ValidPicker

                        else -> MethodPicker.EmptyPicker
                    },
                    pointSupport = config.pointSupport,
                    couponSupport = config.couponSupport,
                    coupons = emptyList(),
                    permittedPaymentProviders = config.permittedPaymentProviders,
                    extraPaymentMethods = config.extraPaymentMethods,
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the coroutine still stops normally instead of
                // showing the error toast.
                throw e
            } catch (e: Throwable) {
                // Any other failure leaves initialPaymentInfo unchanged and shows a toast. Coupon
                // loading below still runs.
                Timber.w(e)
                showUnknownErrorToastEvent.value = Unit
            }
            // This runs after the lookup finishes, whether it succeeded or failed.
            initCoupon()
        }
    }

    fun init(isAdditional: Boolean, isBiz: Boolean) {
        // The flag must be stored before initPaymentInfo, because paymentSetupConfig and
        // getLastPaymentMethod read it.
        this.isBizMode = isBiz
        initPaymentInfo()
    }

    /**
     * Stays null until loadTPointStatus finishes. Until then, tPointEnableStatus falls back on
     * isBizMode and isTPointEnabled returns false.
     */
    val tPointEnabled = MutableLiveData<Map<String, UseStatus>>()
    /**
     * Holds the fare per service type. A missing fare reaches isUsable as null and reaches
     * toCommonCoupon as 0.
     */
    private var fareMap: Map<ServiceType, Int> = emptyMap()

    /**
     * Starts as true so that fareMapUpdated can apply coupons again before any PaymentInfo has
     * arrived.
     */
    private var isCouponUsed = true
    /**
     * Keeps the chosen coupon per type even when it does not fit the current fare. appliedCoupons
     * publishes only the ones that fit.
     */
    private var coupons: MutableMap<ServiceType, ConsignCoupon?> = mutableMapOf()
    val appliedCoupons = MutableLiveData<Map<ServiceType, ConsignCoupon?>>()

    init {
        // Starts at construction, so the status may arrive before or after init is called.
        loadTPointStatus()
    }

    fun updateIsCalling(isCalling: Boolean) {
        this.isCalling = isCalling
    }

    /**
     * A null value is ignored. The method is handled first because it may reset the payment, then
     * the coupon, then the point.
     */
    fun updatePaymentInfo(paymentInfo: PaymentInfo?) {
        paymentInfo?.let {
            this@CouponPaymentViewModel.paymentInfo.value = paymentInfo
            updatePaymentMethod(paymentInfo.paymentMethod)
            updateCouponState(paymentInfo.isCouponApplied(), paymentInfo.coupon)
            updateTPointState(paymentInfo.isPointApplied(), paymentInfo.tPoint)
        }
    }

    private fun updatePaymentMethod(paymentMethodChoice: PaymentMethodChoice?) {
        val method = paymentMethodChoice?.invoke()
        // While a date is set, an offline choice resets the payment to undetermined and is neither
        // saved nor shown.
        if (method != null && method.isOffline() && hasCouponDeadline()) {
            clearPayment()
            return
        }
        // Only a valid method is saved as last-used. An invalid or missing one makes the view show
        // no method.
        val validMethod = method?.takeIf { it.valid }?.also {
            saveLastPaymentMethod(isPersonalBizCard(), isCorporateCardMode(), it)
        }
        updatePaymentView(validMethod?.toPaymentMethod())
        // Reads the state again until compareAndSet succeeds, so a concurrent update is not lost.
        // Every method change resets tPointDiscount to 0.
        do {
            val state = viewState.value
        } while (!viewState.compareAndSet(state, state.copy(tPointDiscount = 0)))
    }

    fun updateBizGroup(bizGroup: BizGroup2?, prevBizGroup: BizGroup2?, isPayByPoint: Boolean, bizPayInitInfo: BizPayInitInfo?) {
        // Nothing happens when there is no group and the screen is already out of biz mode. A null
        // group while in biz mode switches the mode off but does not rebuild the payment info.
        if (bizGroup == null && !isBizMode) return

        this.isBizMode = bizGroup != null
        this.isPayByPoint = isPayByPoint
        this.bizPayInitInfo = bizPayInitInfo
        updateDisableCouponVisibility(!isBizMode)
        bizGroup?.let {
            // A new group rebuilds the payment info for the new providers and drops the coupons,
            // which biz mode does not support.
            initPaymentInfo()
            clearCoupon()
        }
    }

    fun updateServiceType(serviceType: ServiceType?) {
        serviceType?.let {
            // After switching, the method and point state are recalculated, and the stored coupons
            // are applied again so they are checked against the new type's fare.
            this.serviceType = it
            paymentInfo.value?.let {
                updatePaymentMethod(it.paymentMethod)
                updateTPointState(it.isPointApplied(), it.tPoint)
            }
            applyCoupons(coupons)
        }
    }

    /**
     * Corporate card mode always returns a fixed id. A personal biz card tries the init info key,
     * then the stored biz id, then the last card, TCARD or EXTERN method. Otherwise PHONE and
     * FAMILY_SHARE are allowed as well.
     */
    suspend fun getLastPaymentMethod(isBizPersonal: Boolean, isBiz: Boolean): String? =
        if (isCorporateCardMode()) {
            "corporate_card"
        } else if (isBizPersonal) {
            bizPayInitInfo?.lastPaymentCardKey
                ?: lastBizPaymentMethodRepository.getLastBizUsedPaymentMethodId()
                ?: getLastUsedPaymentMethodId(arrayOf(CARD, TCARD, EXTERN))
        } else {
            getLastUsedPaymentMethodId(arrayOf(CARD, TCARD, EXTERN, PHONE, FAMILY_SHARE))
        }

    private fun initCoupon() {
        launch {
            executeApiResult({ getCouponListUseCase() }) {
                onSuccess { result ->
                    couponList = result.coupons
                    // Coupons are picked automatically only when the list is not empty, a method
                    // has been chosen and biz mode is off. In every other case, including a failed
                    // fetch, coupons are cleared.
                    if (couponList.isNotEmpty() && paymentInfo.value?.paymentMethod !is UndeterminedPaymentChoice && !isBizMode) {
                        for (type in ServiceType.entries) {
                            // Each type gets the first coupon that is usable at that type's
                            // current fare, or null.
                            this@CouponPaymentViewModel.coupons[type] = findUsableCoupon(type)
                        }
                        appliedCoupons.value = this@CouponPaymentViewModel.coupons
                        // The coupon for the current type is preferred. When serviceType is null,
                        // or that type has no coupon, the first usable STANDARD coupon is used
                        // instead.
                        val couponToApply = pickCommonCoupon(
                            this@CouponPaymentViewModel.coupons[serviceType] ?: findUsableCoupon(ServiceType.STANDARD)
                        )
                        do {
                            val state = viewState.value
                        } while (!viewState.compareAndSet(state, state.copy(useCoupon = couponToApply != null)))
                        paymentInfo.value = paymentInfo.value?.copy(coupon = couponToApply)
                        updateDisableCouponVisibility(!isBizMode)
                    } else {
                        clearCoupon()
                    }
                }
                onFailure {
                    clearCoupon()
                }
            }
        }
    }

    private fun updateCouponState(isCouponUsed: Boolean?, coupon: Coupon2?) {
        // A null value counts as not used.
        this.isCouponUsed = isCouponUsed == true
        val selectedCoupon = couponList.firstOrNull { it.decodedId == coupon?.id }
        if (isCouponUsed == true) {
            // For each type, the coupon picked in the dialog is used when it fits that type and
            // fare. Otherwise the coupon stored earlier for that type is kept.
            applyCoupons(ServiceType.entries.associateWith {
                if (selectedCoupon?.isUsable(it, fareMap[it]) == true) {
                    selectedCoupon
                } else {
                    coupons[it]
                }
            })
        } else {
            // With an empty map, applyCoupons clears the stored coupons and sets useCoupon to
            // false.
            applyCoupons()
        }
        updateDisableCouponVisibility(!isBizMode)
    }

    private fun applyCoupons(coupons: Map<ServiceType, ConsignCoupon?> = emptyMap()) {
        // Nothing changes until a service type is known.
        val currentServiceType = serviceType ?: return
        for (serviceType in ServiceType.entries) {
            // A single coupon that does not match its own type cancels the whole call and keeps
            // the previous state. Null entries pass this check.
            if (coupons[serviceType]?.isUsableByServiceType(serviceType) == false) return
        }
        val targetCoupon = coupons[currentServiceType]
        // This is true when there is no target coupon. It is false only when a coupon exists but
        // does not fit the current fare. In that case useCoupon turns off and the payment coupon
        // becomes null, but the coupon stays stored so that a later fare update can apply it
        // again.
        val selected = targetCoupon?.isUsable(currentServiceType, fareMap[currentServiceType]) ?: true
        if (isBizMode) {
            this.coupons = mutableMapOf()
            appliedCoupons.value = emptyMap()
        } else {
            this.coupons = coupons.toMutableMap()
            // The published map keeps only the coupons that fit each type's current fare and
            // leaves the others null.
            appliedCoupons.value = ServiceType.entries.associateWith { type ->
                coupons[type]?.takeIf { it.isUsable(type, fareMap[type]) }
            }
        }
        do {
            val state = viewState.value
        } while (!viewState.compareAndSet(state, state.copy(useCoupon = targetCoupon != null && selected)))
        // pickCommonCoupon can still return null, for example while the method is undetermined or
        // offline.
        paymentInfo.value = paymentInfo.value?.copy(coupon = pickCommonCoupon(if (!selected) null else targetCoupon))
        updateDisableCouponVisibility(!isBizMode)
    }

    private fun updateTPointState(isTPointUsed: Boolean?, tPoint: TPointState?) {
        do {
            val state = viewState.value
        } while (!viewState.compareAndSet(
                state,
                state.copy(
                    useTPoint = isTPointApplied(isTPointUsed),
                    tPointText = getString(StringIds.consign_t_point) +
                        if (isTPointApplied(isTPointUsed)) {
                            ""
                        } else {
                            tPoint?.pointInfo?.let { " ${it.totalAvailableAmount.toMoneyFormatString()}P" } ?: ""
                        }
                )
            )
        )
    }

    /**
     * Before the status map loads, this is DISABLED in biz mode and ENABLED otherwise. After
     * loading, the map decides based on the type and the biz payment settings.
     */
    private val tPointEnableStatus: UseStatus
        get() = tPointEnabled.value
            ?.let {
                it.getTPointEnableStatus(
                    serviceType = serviceType,
                    isBizCall = isBizMode,
                    bizPayType = bizPayInitInfo?.getBizPaymentMethod(),
                    bizIsPayByPoint = isPayByPoint
                )
            }
            ?: let {
                if (isBizMode) {
                    UseStatus.DISABLED
                } else {
                    UseStatus.ENABLED
                }
            }

    private fun isPersonalBizCard() = isBizMode && bizPayInitInfo?.getBizPaymentMethod() == BizPaymentMethod.PERSONAL_CARD

    /**
     * Paying by point in biz mode counts as corporate card mode, whatever the biz payment method
     * is.
     */
    private fun isCorporateCardMode() = isBizMode && (isPayByPoint || bizPayInitInfo?.getBizPaymentMethod() == BizPaymentMethod.CORPORATE_CARD)

    private fun hasCouponDeadline() = date != null

    /**
     * Unlike tPointEnableStatus, this returns false until the status map has loaded.
     */
    private fun isTPointEnabled(serviceType: ServiceType?) = tPointEnabled.value?.let { tPointEnableMap ->
        tPointEnableMap.getTPointEnableStatus(
            serviceType = serviceType,
            isBizCall = isBizMode,
            bizPayType = bizPayInitInfo?.getBizPaymentMethod(),
            bizIsPayByPoint = isPayByPoint
        ) == UseStatus.ENABLED
    } ?: false

    /**
     * When isTPointUsed is null, points count as applied as long as they are enabled.
     */
    private fun isTPointApplied(isTPointUsed: Boolean?) = isTPointEnabled(serviceType) && (isTPointUsed ?: true)

    fun initPaymentInfo(paymentInfo: PaymentInfo?) {
        this.paymentInfo.value = paymentInfo
        // Coupons are loaded again only when a payment method is already set.
        if (paymentMethod != null) {
            initCoupon()
        }
        updatePaymentMethod(paymentInfo?.paymentMethod)
        updateTPointState(paymentInfo?.isPointApplied(), paymentInfo?.tPoint)
    }

    fun showPaymentDialog() {
        // Does nothing until paymentInfo has a value.
        val paymentInfo = paymentInfo.value ?: return
        showPaymentDialog.value = PaymentDialog(
            selectedPaymentInfo = paymentInfo,
            paymentSetupConfig = paymentSetupConfig
        )
    }

    fun onCardButtonClicked() {
        if (isCalling) return
        showPaymentDialog()
    }

    private suspend fun getLastUsedPaymentMethodId(
        permittedPaymentMethodTypes: Array<PaymentMethodType2>,
    ): String? {
        return lastPaymentMethodRepository
            .getLastUsedPaymentMethod(
                productCode = "CONSIGNMENT",
                permittedPaymentMethodTypes = permittedPaymentMethodTypes
            )
            .takeUnless { ConsignPrefs.isUsedOfflinePaymentMethod }
            ?.id
    }

    private fun loadTPointStatus() {
        viewModelScope.launch {
            try {
                // Errors are reported with a toast only. tPointEnabled keeps its previous value.
                tPointEnabled.value = tPointRepository.getPaymentEnableStatusInProduct(productCode = "CONSIGNMENT")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showUnknownErrorToastEvent.value = Unit
            }
        }
    }

    fun fareMapUpdated(fareMap: Map<ServiceType, Int>) {
        this.fareMap = fareMap
        // Coupons are applied again only when there are coupons and the user has not turned coupon
        // use off.
        if (couponList.isNotEmpty() && isCouponUsed) {
            applyCoupons(coupons)
        }
    }

    private fun findUsableCoupon(serviceType: ServiceType) = try {
        // first throws when nothing matches. The exception is caught below and the result becomes
        // null.
        couponList.first {
            when (serviceType) {
                ServiceType.STANDARD -> it.isStandardCoupon() && it.isUsable(serviceType, fareMap[serviceType])
            }
        }
    } catch (e: Exception) {
        null
    }

    fun clearCoupon() {
        // Removes the coupon from the payment, the stored map, the published map and the useCoupon
        // flag, so none of them keep a stale coupon.
        paymentInfo.value = paymentInfo.value?.copy(coupon = null)
        coupons = mutableMapOf()
        appliedCoupons.value = mutableMapOf()
        do {
            val state = viewState.value
        } while (!viewState.compareAndSet(state, state.copy(useCoupon = false)))
        updateDisableCouponVisibility(!isBizMode)
    }

    fun clearPayment() {
        // The choice is only written when it changes, and the select-payment button is shown again
        // with the point discount reset to 0.
        if (paymentInfo.value?.paymentMethod != UndeterminedPaymentChoice) {
            paymentInfo.value = paymentInfo.value?.copy(paymentMethod = UndeterminedPaymentChoice)
        }
        do {
            val state = viewState.value
        } while (!viewState.compareAndSet(state, state.copy(showSelectPaymentButton = true, tPointDiscount = 0)))
    }

    fun couponRegistered(couponId: String) {
        // The coupon is first looked up in the current list. If it is not there, the list is
        // fetched once more. A coupon that is still missing, or a failed fetch, is ignored.
        couponList.firstOrNull { it.decodedId == couponId }?.let { selectCoupon(it) } ?: viewModelScope.launch {
            executeApiResult({ getCouponListUseCase() }) {
                onSuccess { result ->
                    couponList = result.coupons
                    couponList.firstOrNull { it.decodedId == couponId }?.let { selectCoupon(it) }
                }
            }
        }
    }

    private fun selectCoupon(coupon: ConsignCoupon) {
        // With a date set, a coupon that expires before that date is rejected.
        if (date != null && coupon.usableUntil < date!!) return

        val selectedCoupons = HashMap<ServiceType, ConsignCoupon?>()
        // Only the STANDARD slot is filled. The new coupon goes there only when the current type
        // is STANDARD and the coupon is a standard one; otherwise the coupon already applied for
        // STANDARD stays.
        selectedCoupons[ServiceType.STANDARD] =
            if (serviceType != ServiceType.STANDARD || coupon.isStandardCoupon().not()) {
                appliedCoupons.value?.get(ServiceType.STANDARD)
            } else {
                coupon
            }
        applyCoupons(selectedCoupons)
    }

    private fun pickCommonCoupon(coupon: ConsignCoupon?): Coupon2? =
        coupon.takeIf {
            // Returns null while the method is undetermined or offline. Otherwise the whole coupon
            // list is converted using the current type, date and fare (0 if missing), and the
            // repository picks one, preferring the given coupon's id.
            paymentInfo.value?.paymentMethod !is UndeterminedPaymentChoice && paymentMethod?.isOffline() != true
        }?.let { selectedCoupon ->
            paymentInfoRepository.pickCoupon(
                coupons = couponList.map { it.toCommonCoupon(serviceType?.value, date, fareMap[serviceType] ?: 0) },
                preferredCouponId = selectedCoupon.decodedId
            )
        }

    /**
     * Passes the current type and its fare to the parent, using 0 when no fare or type is known.
     */
    suspend fun fetchCoupons() = super.fetchCoupons(
        serviceType?.value,
        null,
        null,
        serviceType?.let(fareMap::get) ?: 0
    )
}
