/*
 * Runs the logistics payment screen on top of Mavericks state. Callers first store the item and
 * coupon parameters through initialize, updatePaymentState or fetchPaymentInfo. refreshCoupons
 * then loads a payment setup config, coupons and a selected payment. A watcher in the first init
 * block rebuilds paymentVo through updatePayment whenever the selection or the item changes, and
 * the second init block turns each paymentVo into the sheet's paymentState. applyPaymentInfo keeps
 * userForceCouponState in step with each new selection. Paying goes through onPayButtonClick for
 * the password check type, then createPayEvent, which turns the stored selection and calculator
 * result into an OrderPayment.
 */
package com.kakao.logistics.feature.payment

import app.biz2.BizPayInitInfo
import app.ext2.isBizCorpAutoPay
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.isCanUseOnTheSpotOrderType
import com.kakao.logistics.domain.model.payment.LogisticsPermittedPaymentMethod
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.payment.PaymentStateItem
import com.kakao.logistics.domain.model.payment.UserForceCouponState
import com.kakao.logistics.domain.usecase.LogisticsGetPaymentPasswordCheckType
import com.kakao.logistics.domain.usecase.ValidCheckBizCreateOrder
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentMethodChoice
import app.logistics.usecase.CouponListUseCase
import app.koin.holder.LogisticsKoin
import payment.tpoint.MethodPicker
import payment.PaymentVoFactory
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethodType2
import activecount.PaymentMethodRepository
import app.payment.PaymentSetupConfig
import timber.log.Timber
import app.payment5.BizEvent
import app.payment5.UiEvent
import java.util.Locale
import android.os.Parcelable
import app.util.StringProvider
import com.kakao.logistics.domain.model.order.LargeProductFleet
import kotlinx.parcelize.Parcelize
import model.CarType

/**
 * Takes its state and six collaborators through the constructor; the companion factory resolves
 * all six from the logistics Koin instance.
 */
class LogisticsPaymentViewModel(
    initialState: PaymentState,
    private val paymentMapper: PaymentVoFactory,
    private val logisticsPaymentMethodRepository: PaymentMethodRepository,
    private val paymentInfoRepository: PaymentInfoProvider,
    private val getPaymentPasswordCheckType: LogisticsGetPaymentPasswordCheckType,
    private val validCheckBizCreateOrder: ValidCheckBizCreateOrder,
    private val getPaymentSetupCouponList: CouponListUseCase,
) : MavericksViewModel<PaymentState>(initialState) {

    init {
        // Gives paymentVo a Success value before any payment info exists, so the screen has
        // something to draw from the start.
        setState { copy(paymentVo = Success(value = paymentMapper.createInitPaymentVo())) }

        // Fires when either property changes; the emitted values are ignored and the latest state
        // is read with awaitState instead.
        onEach(
            PaymentState::selectedPaymentInfo,
            PaymentState::paymentStateItem,
        ) { _, paymentStateItem ->
            val state = awaitState()
            // updatePayment(null) reuses the stored selection and leaves selectedPaymentInfo as it
            // is, so this watcher does not feed on its own update.
            if (state.selectedPaymentInfo is Success && paymentStateItem != null) {
                updatePayment(null)
            }
        }
    }

    /**
     * Delegates to the coupon use case; ignoreCouponCache is passed through, and refreshCoupons
     * always passes false.
     */
    suspend fun fetchCoupons(couponTypeParams: CouponTypeParams, ignoreCouponCache: Boolean = false): List<Coupon2> =
        getPaymentSetupCouponList(couponTypeParams, ignoreCouponCache)

    /**
     * Loads coupons, a selection and a setup config for the stored couponTypeParams, and does
     * nothing while those are null. The corp auto pay flag reads the state's bizPayInitInfo, while
     * the config and the last used method lookup receive the argument.
     */
    private fun refreshCoupons(bizPayInitInfo: BizPayInitInfo?, forceRefresh: Boolean) {
        withState { state ->
            if (state.couponTypeParams == null) return@withState
            // execute maps the block's progress into state. Loading keeps the previous selection
            // as its value, Success stores the pair's payment info and config, and Fail stores the
            // error and drops the config.
            suspend {
                val paymentSetupConfig = createPaymentSetupConfig(
                    isBizCall = state.isBizCall,
                    isBizCorpAutoPay = state.bizPayInitInfo != null && state.bizPayInitInfo.isBizCorpAutoPay(),
                    orderType = state.paymentStateItem?.orderType,
                    bizPayInitInfo = bizPayInitInfo,
                )
                // Flags passed in order are: biz call, biz with corp auto pay, and delivery order
                // type. The permitted providers come from the config built just above.
                val lastUsedPaymentMethod = logisticsPaymentMethodRepository.getLastUsedPaymentMethod(
                    state.isBizCall,
                    state.isBizCall && state.isBizCorpAutoPay,
                    state.paymentStateItem?.orderType == OrderType.DELIVERY,
                    "LOGISTICS",
                    bizPayInitInfo,
                    paymentSetupConfig.permittedPaymentProviders,
                )
                val coupons = fetchCoupons(state.couponTypeParams, false)
                // Keep the current selection unless a refresh is forced or nothing has been selected yet
                val paymentInfo = if (!forceRefresh && state.selectedPaymentInfo is Success) {
                    state.selectedPaymentInfo()!!
                } else {
                    // Builds a fresh selection, preferring the last used method by id; the id is
                    // null when nothing was used before.
                    paymentInfoRepository.getInitialPaymentInfo(
                        "LOGISTICS",
                        MethodPicker.ById(lastUsedPaymentMethod?.id),
                        paymentSetupConfig.pointSupport,
                        paymentSetupConfig.couponSupport,
                        coupons,
                        paymentSetupConfig.permittedPaymentProviders,
                        paymentSetupConfig.extraPaymentMethods,
                    )
                }
                // The coupon is re-picked by the item's current coupon id on every refresh, so any
                // coupon on paymentInfo is replaced, and it becomes null when the item has none.
                val pickedCoupon = if (state.paymentStateItem?.currentCoupon?.id != null) {
                    paymentInfoRepository.pickCoupon(coupons, state.paymentStateItem.currentCoupon.id)
                } else {
                    null
                }
                val selectedPaymentInfo = state.selectedPaymentInfo()
                // Point usage carries over from the previous selection; with no previous selection
                // it is false.
                val updatedPaymentInfo = paymentInfo.copy(
                    coupon = pickedCoupon,
                    tPoint = paymentInfo.tPoint.copy(
                        usePoint = selectedPaymentInfo != null && selectedPaymentInfo.isPointApplied(),
                    ),
                )
                // Updates userForceCouponState by comparing against the selection held before this
                // refresh.
                applyPaymentInfo(updatedPaymentInfo, state.selectedPaymentInfo())
                updatedPaymentInfo to paymentSetupConfig
            }.execute { async ->
                when (async) {
                    is Success -> copy(
                        selectedPaymentInfo = Success(async().first),
                        paymentSetupConfig = async().second,
                    )
                    is Loading -> copy(selectedPaymentInfo = Loading(selectedPaymentInfo()))
                    is Fail -> copy(
                        selectedPaymentInfo = Fail(async.error),
                        paymentSetupConfig = null,
                    )
                    is Uninitialized -> copy(selectedPaymentInfo = Uninitialized)
                }
            }
        }
    }

    /**
     * Subtracts the coupon discount computed as if paying by card. For example, an amount of 10000
     * with a coupon worth 2000 gives 8000, and a null coupon gives 10000.
     */
    private fun discountedAmount(
        amount: Long,
        coupon: Coupon2?,
    ): Long = amount - (coupon?.getDiscountAmount(amount, PaymentMethodType2.CARD) ?: 0L)

    /**
     * Both coupons and points are turned off for every biz call and on otherwise.
     */
    fun createPaymentSetupConfig(
        isBizCall: Boolean,
        isBizCorpAutoPay: Boolean,
        orderType: OrderType?,
        bizPayInitInfo: BizPayInitInfo?,
    ): PaymentSetupConfig {
        // On-the-spot methods are requested only when the order type allows them; a null order
        // type counts as not allowed.
        val permittedPayTypes = permittedPaymentMethods(isBizCall, isBizCorpAutoPay)
        val externalPaymentMethods = logisticsPaymentMethodRepository.getExternalPaymentMethodList(
            isBizAndSupportAutoPay = isBizCorpAutoPay,
            isUseOnTheSpot = orderType?.isCanUseOnTheSpotOrderType() ?: false,
            bizPayInitInfo = bizPayInitInfo,
        )
        return PaymentSetupConfig(
            productCode = "LOGISTICS",
            couponSupport = when (isBizCall) {
                true -> FeatureSupport.NotSupport
                false -> FeatureSupport.Support
            },
            pointSupport = when (isBizCall) {
                true -> FeatureSupport.NotSupport
                false -> FeatureSupport.Support
            },
            permittedPaymentProviders = permittedPayTypes,
            extraPaymentMethods = externalPaymentMethods,
        )
    }

    /**
     * Three cases, checked in order. Corp auto pay biz calls get their own set, other biz calls
     * get the personal set, and all other calls get the normal set. EXTERN is appended explicitly
     * only in the last two cases.
     */
    private fun permittedPaymentMethods(
        isBizCall: Boolean,
        isBizCorpAutoPay: Boolean,
    ) = when {
        isBizCall && isBizCorpAutoPay ->
            LogisticsPermittedPaymentMethod.bizCorpAutoPayTypes
        isBizCall ->
            LogisticsPermittedPaymentMethod.bizPersonalTypes + PaymentMethodType2.EXTERN
        else ->
            LogisticsPermittedPaymentMethod.normalTypes + PaymentMethodType2.EXTERN
    }

    /**
     * Derives userForceCouponState from the new and previous selections; a null newPayment leaves
     * it unchanged.
     */
    fun applyPaymentInfo(
        newPayment: PaymentInfo?,
        prevPaymentInfo: PaymentInfo?,
        isFromSetupDialog: Boolean = false,
    ) {
        newPayment ?: return
        withState { state ->
            val isCouponNotSupported = if (newPayment.paymentMethod is PaymentMethodChoice.NormalPaymentChoice) {
                !(newPayment.paymentMethod as PaymentMethodChoice.NormalPaymentChoice).paymentMethod.type.supportCoupon
            } else {
                false
            }
            // An optimal coupon exists but the new payment does not use it
            val isOptimalCouponUnused =
                newPayment.coupon == null && state.paymentStateItem?.optimalCoupon != null
            // Applies only when an optimal coupon exists but the new payment has none, and any one
            // of the following also holds: the previous payment had a coupon, the previous method
            // was undetermined, the state is already OffCoupon, or the state is NotSupport.
            val isCouponTurnedOff =
                (prevPaymentInfo != null && prevPaymentInfo.isCouponApplied() && isOptimalCouponUnused) ||
                    (prevPaymentInfo?.paymentMethod is PaymentMethodChoice.UndeterminedPaymentChoice && isOptimalCouponUnused) ||
                    (isOptimalCouponUnused && state.userForceCouponState is UserForceCouponState.OffCoupon) ||
                    (state.userForceCouponState is UserForceCouponState.NotSupport && isOptimalCouponUnused)
            // The user picked a coupon other than the optimal one, or already forced one before
            val isCouponForced =
                (newPayment.isCouponApplied() && newPayment.getAppliedCouponId() != state.paymentStateItem?.optimalCoupon?.id) ||
                    state.userForceCouponState is UserForceCouponState.ForceCoupon
            // The first match wins, in the order NotSupport, OffCoupon, ForceCoupon,
            // NotForceCoupon. For example, a method without coupon support gives NotSupport even
            // when a non-optimal coupon is applied.
            val newForceCouponState = when {
                isCouponNotSupported -> UserForceCouponState.NotSupport
                isCouponTurnedOff -> UserForceCouponState.OffCoupon
                // Decides which coupon is remembered. A coupon applied from the setup dialog while
                // already forced replaces the old one; any other change while forced keeps the
                // stored coupon; a first force stores the new payment's coupon, which may be null.
                isCouponForced -> UserForceCouponState.ForceCoupon(
                    when {
                        isFromSetupDialog && newPayment.isCouponApplied() &&
                            state.userForceCouponState is UserForceCouponState.ForceCoupon -> newPayment.coupon
                        state.userForceCouponState is UserForceCouponState.ForceCoupon ->
                            (state.userForceCouponState as UserForceCouponState.ForceCoupon).forceCoupon
                        else -> newPayment.coupon
                    },
                )
                else -> UserForceCouponState.NotForceCoupon
            }
            Timber.d("userForceCouponState $newForceCouponState")
            setState { copy(userForceCouponState = newForceCouponState) }
        }
    }

    /**
     * Each clear function sets one Async field back to Uninitialized and changes nothing else.
     */
    fun clearOrderPayment() = setState { copy(orderPayment = Uninitialized) }

    fun clearPasswordCheckType() = setState { copy(passwordCheckType = Uninitialized) }

    fun clearPaymentInfo() = setState { copy(selectedPaymentInfo = Uninitialized) }

    fun clearPaymentVo() = setState { copy(paymentVo = Uninitialized) }

    fun clearPriceChangeEvent() = setState { copy(priceChangeEvent = Uninitialized) }

    /**
     * Builds the order payment in the background and stores it in orderPayment; every exception
     * thrown below ends up there as Fail.
     */
    fun createPayEvent() {
        suspend {
            val state = awaitState()
            val paymentInfo = state.selectedPaymentInfo()
            // Needs a loaded selection, a payment item and a Success paymentVo; otherwise it fails
            // with the shared exception.
            if (paymentInfo == null || state.paymentStateItem == null) {
                throw LogisticsCreateOrderPaymentException()
            }
            if (state.paymentVo !is Success) {
                throw LogisticsCreateOrderPaymentException()
            }
            val normal = paymentInfo.paymentMethod
            // Only a normal payment choice can be paid; undetermined and other choices fail.
            if (normal !is PaymentMethodChoice.NormalPaymentChoice) {
                throw LogisticsCreateOrderPaymentException()
            }
            val isExtern = normal.paymentMethod.type == PaymentMethodType2.EXTERN
            // EXTERN methods map by id: the corporate payment id becomes "card", the on-the-spot
            // id becomes "on_the_spot", and any other id yields null, which throws. Other types
            // use the enum name in lower case, so CARD becomes "card". Locale.ROOT keeps the
            // result independent of the device locale.
            val paymentType = when {
                isExtern -> {
                    when (normal.paymentMethod.id) {
                        "logistics_corporate_payment" -> "card"
                        "logistics_on_the_spot_payment" -> "on_the_spot"
                        else -> null
                    }
                }
                else -> normal.paymentMethod.type.name.lowercase(Locale.ROOT)
            } ?: throw LogisticsCreateOrderPaymentException()
            // Because && binds tighter than ||, this reads as (biz and corp auto pay) or EXTERN.
            // In those cases no paymentKey is sent; otherwise the method id is sent.
            val extra = if (state.isBizCall && state.isBizCorpAutoPay || isExtern) {
                null
            } else normal.paymentMethod.id
            val couponId = paymentInfo.getAppliedCouponId()
            // The calculator result supplies the point and coupon amounts, so its absence fails
            // the payment.
            val calculatorResult = state.calculatorResult ?: throw LogisticsCreateOrderPaymentException()
            // The point amount is sent only when the selection applies points, and 0 otherwise.
            val pointTPoint = if (paymentInfo.isPointApplied()) {
                calculatorResult.appliedTPointAmount.toInt()
            } else {
                0
            }
            // Bypass fields, and further down the extra amounts, exist only on quick parcel
            // prices; other price kinds send null for them.
            val bypassFields = if (state.paymentStateItem.price is PaymentStateItem.Price.QuickParcelItemPrice) {
                (state.paymentStateItem.price as PaymentStateItem.Price.QuickParcelItemPrice).priceV3.bypassFields
            } else {
                null
            }
            OrderPayment(
                totalFareAmount = state.paymentStateItem.price.priceTotalFareAmount,
                paymentMethod = paymentType,
                paymentKey = extra,
                pointAmount = pointTPoint,
                couponId = couponId,
                couponDiscountAmount = calculatorResult.couponDiscountAmount.toInt(),
                imAmount = state.paymentStateItem.price.priceImAmount,
                surgeAmount = state.paymentStateItem.price.priceSurgeAmount,
                priceBeforeDiscounts = bypassFields?.priceBeforeDiscounts,
                mlDiscountAmount = bypassFields?.mlDiscountAmount,
                marketingGroupDiscountAmount = bypassFields?.marketingGroupDiscountAmount,
                marketingGroup = bypassFields?.marketingGroup,
                extraAmounts =
                    if (state.paymentStateItem.price is PaymentStateItem.Price.QuickParcelItemPrice) {
                        (state.paymentStateItem.price as PaymentStateItem.Price.QuickParcelItemPrice)
                            .fleetLoadingExtraAmounts
                    } else {
                        null
                    },
            )
        }.execute { async -> copy(orderPayment = async) }
    }

    /**
     * Biz state and biz validity errors become dialog events, an aborted password check is
     * ignored, and anything else is logged and shown as a toast.
     */
    fun handlePaymentError(throwable: Throwable) {
        when (throwable) {
            is LogisticsGetPaymentPasswordCheckType.InvalidBizStateException ->
                setDialogState(BizEvent.InvalidBizEvent)
            is LogisticsGetPaymentPasswordCheckType.AbortedException -> {}
            is ValidCheckBizCreateOrder.BizValidException ->
                setDialogState(BizEvent.OrderCreateError(throwable))
            else -> {
                Timber.e(throwable)
                setAction(UiEvent.ToastEvent(throwable))
            }
        }
    }

    /**
     * Only stores the four values and loads nothing. If a selection is already loaded, the first
     * init watcher rebuilds paymentVo for the new item.
     */
    fun initialize(
        bizGroupInfo: BizGroupInfo?,
        bizPayInitInfo: BizPayInitInfo?,
        paymentStateItem: PaymentStateItem? = null,
        couponTypeParams: CouponTypeParams? = null,
    ) {
        setState {
            copy(
                bizGroupInfo = bizGroupInfo,
                bizPayInitInfo = bizPayInitInfo,
                paymentStateItem = paymentStateItem,
                couponTypeParams = couponTypeParams,
            )
        }
    }

    /**
     * Acts only when the selection is a normal payment choice; otherwise the tap does nothing.
     */
    fun onPayButtonClick() {
        withState { state ->
            val paymentMethod = state.selectedPaymentInfo()?.paymentMethod
            if (paymentMethod is PaymentMethodChoice.NormalPaymentChoice) {
                val normalPaymentMethod = paymentMethod.paymentMethod
                suspend {
                    // For biz calls, validation runs first. If it throws, execute stores Fail in
                    // passwordCheckType, and the password check type is not fetched.
                    if (state.isBizCall) {
                        validCheckBizCreateOrder(state.bizGroupInfo)
                    }
                    getPaymentPasswordCheckType(
                        state.isBizCall,
                        state.isBizPasswordNeeded,
                        state.bizGroupInfo,
                        normalPaymentMethod,
                    )
                }.execute { async -> copy(passwordCheckType = async) }
            }
        }
    }

    /**
     * Returns the payment flow to its starting values. Biz info, calculator result, config and the
     * other Async fields are left as they are.
     */
    fun reset() {
        setState {
            copy(
                paymentStateItem = null,
                couponTypeParams = null,
                paymentVo = Success(value = paymentMapper.createInitPaymentVo()),
                selectedPaymentInfo = Uninitialized,
                userForceCouponState = UserForceCouponState.NotForceCoupon,
            )
        }
    }

    /**
     * Stores a UI event in paymentAction; handlePaymentError routes its toasts through here.
     */
    fun setAction(paymentAction: UiEvent) = setState { copy(paymentAction = paymentAction) }

    fun setDialogState(dialogState: BizEvent) = setState { copy(paymentDialogState = dialogState) }

    /**
     * A selection that is not a normal choice makes the cast throw, and the method then returns
     * without saving anything.
     */
    fun setLastUsedPaymentMethod(payment: PaymentInfo) {
        val normalPaymentMethod = try {
            payment.paymentMethod as PaymentMethodChoice.NormalPaymentChoice
        } catch (e: Exception) {
            return
        }
        withState { state ->
            logisticsPaymentMethodRepository.setLastUsedPaymentMethod(
                isBiz = state.isBizCall,
                isBizCorpAutoPay = state.isBizCorpAutoPay,
                paymentMethodId = normalPaymentMethod.paymentMethod.id,
                paymentMethodType = normalPaymentMethod.paymentMethod.type,
            )
        }
    }

    /**
     * Rebuilds paymentVo from newPayment, or from the stored selection when newPayment is null. It
     * does nothing without a payment item or any payment info.
     */
    fun updatePayment(
        newPayment: PaymentInfo?,
        isFromSetupDialog: Boolean = false,
    ) {
        withState { state ->
            if (state.paymentStateItem == null) return@withState
            val paymentInfo = newPayment
                ?: state.selectedPaymentInfo.invoke()
                ?: return@withState

            suspend {
                // A null answer counts as not empty. Permitted providers are null until
                // refreshCoupons has stored a config.
                val isPaymentMethodEmpty = logisticsPaymentMethodRepository.isPaymentMethodEmpty(
                    paymentInfo = paymentInfo,
                    productCode = "LOGISTICS",
                    permittedPaymentMethodTypes = state.paymentSetupConfig?.permittedPaymentProviders,
                ) == true
                // Receives the raw newPayment, so the null call from the init watcher leaves the
                // coupon force state alone. The previous selection is the one read when this
                // update started.
                applyPaymentInfo(
                    newPayment = newPayment,
                    prevPaymentInfo = state.selectedPaymentInfo.invoke(),
                    isFromSetupDialog = isFromSetupDialog,
                )
                paymentMapper.createPaymentVo(
                    payment = paymentInfo,
                    isBizCall = state.isBizCall,
                    isBizCorpAutoPay = state.isBizCorpAutoPay,
                    isPaymentMethodEmpty = isPaymentMethodEmpty,
                    paymentStateItem = state.paymentStateItem,
                )
            }.execute(retainValue = PaymentState::paymentVo) {
                copy(
                    paymentVo = it,
                    selectedPaymentInfo = when {
                        it is Success && newPayment != null -> Success(newPayment)
                        else -> selectedPaymentInfo
                    },
                )
            }
        }
    }

    /**
     * Stores a new payment item and coupon parameters, raises a price change event when needed,
     * and then reloads coupons and the selection.
     */
    fun updatePaymentState(
        paymentStateItem: PaymentStateItem,
        couponTypeParams: CouponTypeParams,
        bizPayInitInfo: BizPayInitInfo?,
        forceRefresh: Boolean = false,
        priceUpdated: Boolean = false,
    ) {
        // A price change needs a previous item, a calculator result, priceUpdated set, and a
        // different discounted amount. For example, a previous amount of 10000 with a 1000 coupon
        // gives 9000, and a new amount of 12000 with the same coupon gives 11000; these differ, so
        // priceChangeEvent becomes Success(true). In every other case the event is reset to
        // Uninitialized.
        withState { state ->
            val priceChanged =
                if (state.paymentStateItem != null && state.calculatorResult != null) {
                    val prevDiscounted = discountedAmount(
                        amount = state.paymentStateItem.originPayAmount.toLong(),
                        coupon = state.paymentStateItem.optimalCoupon,
                    )
                    val currentDiscounted = discountedAmount(
                        amount = paymentStateItem.originPayAmount.toLong(),
                        coupon = paymentStateItem.optimalCoupon,
                    )
                    prevDiscounted != currentDiscounted && priceUpdated
                } else {
                    false
                }
            setState {
                copy(
                    paymentStateItem = paymentStateItem,
                    couponTypeParams = couponTypeParams,
                    priceChangeEvent = if (priceChanged) Success(true) else Uninitialized,
                )
            }
        }
        // Passes forceRefresh on, so a forced call replaces the stored selection with a freshly
        // picked initial one.
        refreshCoupons(bizPayInitInfo = bizPayInitInfo, forceRefresh = forceRefresh)
    }

    /**
     * The payment sheet's biz settings: a biz order, its corporate auto pay and password flags
     * and the chosen biz group.
     */
    @Parcelize
    data class BizOption(
        val isBiz: Boolean,
        val isAutoPay: Boolean,
        val isPasswordNeeded: Boolean,
        val selectedBizGroup: BizGroupInfo?
    ) : Parcelable

    /** Formats the payment sheet's won amounts. */
    private val sheetStringProvider: StringProvider by lazy {
        // Resolved on first use from the logistics Koin instance, not through the constructor.
        LogisticsKoin.logisticsKoinInstance.koin.get<StringProvider>()
    }

    init {
        // The payment sheet draws paymentState: rebuilt from every paymentVo delivery. States
        // without sheet args (the order forms') are left as they are.
        onEach(PaymentState::paymentVo) { paymentVo ->
            setState {
                // Returning this unchanged leaves paymentState untouched for states without sheet
                // args. Loading and Fail keep the previous sheet state as their value.
                if (paymentArgs == null) return@setState this
                copy(
                    paymentState = when (paymentVo) {
                        is Success -> Success(
                            paymentVo().toPaymentSheetState(paymentStateItem, isBizCall, sheetStringProvider)
                        )
                        is Loading -> Loading(paymentState())
                        is Fail -> Fail(paymentVo.error, paymentState())
                        is Uninitialized -> Uninitialized
                    }
                )
            }
        }
    }

    /**
     * The payment sheet's start: its item (priced with the args' extra amounts) becomes the payment
     * item and the payment info is loaded afresh, as the order forms do.
     */
    fun fetchPaymentInfo(bizPayInitInfo: BizPayInitInfo?) {
        withState { state ->
            val args = state.paymentArgs ?: return@withState
            val item = args.selectedItem
            // Only price, order type and optimal coupon are set; the price wraps the item's
            // priceV3 together with the args' extra amounts.
            val paymentStateItem = PaymentStateItem(
                price = PaymentStateItem.Price.QuickParcelItemPrice(item.priceV3, args.extraAmounts),
                orderType = item.orderType,
                optimalCoupon = item.additionalData.optimalCoupon,
            )
            val couponTypeParams = CouponTypeParams.QuickItemParams(item)
            // The selected biz group is passed only for biz options; non-biz sheets get null.
            initialize(
                bizGroupInfo = if (args.bizOption.isBiz) args.bizOption.selectedBizGroup else null,
                bizPayInitInfo = bizPayInitInfo,
                paymentStateItem = paymentStateItem,
                couponTypeParams = couponTypeParams,
            )
            // forceRefresh reloads the selection even if one exists, and priceUpdated stays false,
            // so this start never raises a price change event.
            updatePaymentState(paymentStateItem, couponTypeParams, bizPayInitInfo, forceRefresh = true)
        }
    }

    /** The vehicle of a large-vehicle item, for the sheet's item detail. */
    fun fetchLargeInfo(minFleet: LargeProductFleet) {
        // Stored directly as Success; nothing loads.
        setState { copy(largeInfo = Success(CarType(minFleet))) }
    }

    /**
     * The order payment of the given state, built as createPayEvent() builds it; throws
     * LogisticsCreateOrderPaymentException when the state cannot be paid.
     */
    fun createPayEvent(state: PaymentState): OrderPayment {
        // Makes the same checks and mapping as the background createPayEvent, but throws to the
        // caller instead of storing Fail.
        val paymentInfo = state.selectedPaymentInfo()
        val paymentStateItem = state.paymentStateItem
        if (paymentInfo == null || paymentStateItem == null) {
            throw LogisticsCreateOrderPaymentException()
        }
        if (state.paymentVo !is Success) {
            throw LogisticsCreateOrderPaymentException()
        }
        val normal = paymentInfo.paymentMethod
        if (normal !is PaymentMethodChoice.NormalPaymentChoice) {
            throw LogisticsCreateOrderPaymentException()
        }
        val isExtern = normal.paymentMethod.type == PaymentMethodType2.EXTERN
        val paymentType = when {
            isExtern -> when (normal.paymentMethod.id) {
                "logistics_corporate_payment" -> "card"
                "logistics_on_the_spot_payment" -> "on_the_spot"
                else -> null
            }
            else -> normal.paymentMethod.type.name.lowercase(Locale.ROOT)
        } ?: throw LogisticsCreateOrderPaymentException()
        val extra = if (state.isBizCall && state.isBizCorpAutoPay || isExtern) {
            null
        } else normal.paymentMethod.id
        val calculatorResult = state.calculatorResult ?: throw LogisticsCreateOrderPaymentException()
        val pointTPoint = if (paymentInfo.isPointApplied()) {
            calculatorResult.appliedTPointAmount.toInt()
        } else {
            0
        }
        // A safe cast replaces the repeated type checks; for prices that are not quick parcel
        // prices, the bypass fields and extra amounts come out as null.
        val quickParcelPrice = paymentStateItem.price as? PaymentStateItem.Price.QuickParcelItemPrice
        val bypassFields = quickParcelPrice?.priceV3?.bypassFields
        return OrderPayment(
            totalFareAmount = paymentStateItem.price.priceTotalFareAmount,
            paymentMethod = paymentType,
            paymentKey = extra,
            pointAmount = pointTPoint,
            couponId = paymentInfo.getAppliedCouponId(),
            couponDiscountAmount = calculatorResult.couponDiscountAmount.toInt(),
            imAmount = paymentStateItem.price.priceImAmount,
            surgeAmount = paymentStateItem.price.priceSurgeAmount,
            priceBeforeDiscounts = bypassFields?.priceBeforeDiscounts,
            mlDiscountAmount = bypassFields?.mlDiscountAmount,
            marketingGroupDiscountAmount = bypassFields?.marketingGroupDiscountAmount,
            marketingGroup = bypassFields?.marketingGroup,
            extraAmounts = quickParcelPrice?.fleetLoadingExtraAmounts,
        )
    }

    /**
     * Carries no message or cause, so every unpayable case looks the same to a caller.
     */
    class LogisticsCreateOrderPaymentException : Exception()

    /**
     * The six koin.get() calls resolve by the type of each constructor parameter, in constructor
     * order.
     */
    companion object : MavericksViewModelFactory<LogisticsPaymentViewModel, PaymentState> {
        override fun create(viewModelContext: ViewModelContext, state: PaymentState): LogisticsPaymentViewModel {
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return LogisticsPaymentViewModel(
                state,
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
            )
        }
    }
}
