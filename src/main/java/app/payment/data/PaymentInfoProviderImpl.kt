/*
 * Builds a PaymentInfo for a product: the chosen payment method, the coupon, the point state and
 * the two support flags. Each public builder first loads providers through fetchPaymentProviders,
 * then loads the user's point info, then settles the method, coupon and point use with
 * pickPaymentMethod, pickCoupon and canUsePoint. getInitialPaymentInfo starts from a picker
 * strategy and the caller's preferences, and updatePaymentInfo re-checks an earlier PaymentInfo
 * against freshly loaded data. getPaymentInfo rebuilds one from an explicit method id and type.
 * Where the cache is invalidated, this happens before the provider fetch so the fetch cannot reuse
 * stale providers.
 */
package app.payment.data

import analytics2.AnalyticsAdapter
import app.location5.BuildInfo
import app.paymentmethod.repository.CouponRepository
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.PaymentService
import app.paymentmethod.repository.UserInfoService
import payment.tpoint.MethodPicker
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import payment4.TPointUser
import payment4.TPointState

/**
 * Keeps no mutable state of its own, so every call reads what it needs from the injected
 * repositories and its arguments.
 */
class PaymentInfoProviderImpl(
    val paymentMethodRepository: PaymentService,
    val tPointRepository: UserInfoService,
    val couponRepository: CouponRepository,
    val analyticsAdapter: AnalyticsAdapter,
    val buildInfo: BuildInfo,
) : PaymentInfoProvider {
    // 결제수단 조회
    private suspend fun fetchPaymentProviders(
        productCode: String,
        permittedPaymentProviders: Array<PaymentMethodType2>,
        extraPaymentMethods: List<PaymentMethod2.ExternalMethod>,
        payType: String?,
        paymentCategory: String?,
    ): PaymentProviders {
        // The repository is asked only for the permitted types, and extraPaymentMethods is added
        // afterwards; if EXTERN is not permitted, the extra methods are dropped entirely.
        return paymentMethodRepository.getPaymentProviders(
            productCode = productCode,
            types = permittedPaymentProviders,
            payType = payType,
            paymentCategory = paymentCategory,
        ).let { paymentProviders ->
            // 외부 결제수단이 허용되면 넘겨받은 외부 결제수단을 추가함.
            if (permittedPaymentProviders
                    .contains(PaymentMethodType2.EXTERN)
            ) {
                paymentProviders.addExternalPaymentMethods(extraPaymentMethods)
            } else {
                paymentProviders
            }
        }
    }

    override suspend fun getInitialPaymentInfo(
        productCode: String,
        paymentMethodPickStrategy: MethodPicker,
        pointSupport: FeatureSupport,
        couponSupport: FeatureSupport,
        coupons: Collection<Coupon2>,
        permittedPaymentProviders: Array<PaymentMethodType2>,
        extraPaymentMethods: List<PaymentMethod2.ExternalMethod>,
        preferUseCoupon: Boolean,
        preferUseTPoint: Boolean,
        payType: String?,
        paymentCategory: String?,
        forceRefresh: Boolean,
        allowPickInvalidCard: Boolean,
    ): PaymentInfo {
        // 캐시 갱신
        if (forceRefresh) {
            // Runs before fetchPaymentProviders so the following fetch cannot be served from the
            // old cache.
            paymentMethodRepository.invalidateCache()
        }

        // 결제수단 조회
        val paymentProviders = fetchPaymentProviders(
            productCode = productCode,
            permittedPaymentProviders = permittedPaymentProviders,
            extraPaymentMethods = extraPaymentMethods,
            payType = payType,
            paymentCategory = paymentCategory,
        )

        // 유저 정보 조회
        val mTpoint = tPointRepository.getUserInfo(productCode)

        // The picker's result is only a preference; pickPaymentMethod re-checks it against the
        // fetched list and may replace it.
        val preferredPaymentProviderChoice =
            paymentMethodPickStrategy.tryPick(providers = paymentProviders)

        // 결제수단 선택
        val pickedPaymentProvider = pickPaymentMethod(
            providers = paymentProviders,
            preferredMethod = preferredPaymentProviderChoice,
            filter = { if (allowPickInvalidCard) true else it.valid },
        )

        // 쿠폰 선택
        val pickedCoupon: Coupon2? =
            if (couponSupport == FeatureSupport.Support && preferUseCoupon) {
                // With no preferred id this yields the first usable coupon in the collection's
                // iteration order, or null if none is usable.
                pickCoupon(
                    coupons = coupons,
                    preferredCouponId = null,
                )
            } else {
                // Coupons stay unselected unless the feature is supported and the caller prefers a
                // coupon, even when usable coupons exist.
                null
            }

        // 포인트 사용 체크
        val pickedTPoint: TPointState =
            TPointState(
                usePoint = canUsePoint(
                    pointSupport = pointSupport,
                    pointUser = mTpoint,
                    preferredUsePoint = preferUseTPoint,
                ),
                pointInfo = mTpoint,
            )

        // 다이렉트페이 외의 결제수단이 없는지 여부
        val isDirectPayOnly = paymentProviders.methods.hasOnlyDirectPay()
        // isEmptyPaymentMethods is true when every listed method is an external DirectPay method,
        // and also when the list is empty.
        return PaymentInfo(
            paymentMethod = pickedPaymentProvider,
            isEmptyPaymentMethods = isDirectPayOnly,
            coupon = pickedCoupon,
            tPoint = pickedTPoint,
            couponSupport = couponSupport,
            pointSupport = pointSupport,
        )
    }

    override suspend fun getPaymentInfo(
        productCode: String,
        paymentProviderType: PaymentMethodType2,
        paymentMethodId: String,
        coupon: Coupon2?,
        usePoint: Boolean,
        pointSupport: FeatureSupport,
        couponSupport: FeatureSupport,
        extraPaymentMethods: List<PaymentMethod2.ExternalMethod>,
        permittedPaymentProviders: Array<PaymentMethodType2>,
        payType: String?,
        paymentCategory: String?,
    ): PaymentInfo {
        // These flag-versus-value checks only run in debug builds; a release build passes, for
        // example, a coupon with NotSupport straight into the result.
        if (buildInfo.isDebug) {
            if (coupon != null) {
                if (couponSupport == FeatureSupport.NotSupport) {
                    throw IllegalArgumentException("쿠폰을 지원하지 않으면 쿠폰 값을 넘기면 안됨!")
                }
            }

            if (usePoint) {
                if (pointSupport == FeatureSupport.NotSupport) {
                    throw IllegalArgumentException("포인트를 지원하지 않으면서 포인트를 사용한다고 하면 안됨!")
                }
            }
        }

        // 결제수단 조회
        val paymentProviders = fetchPaymentProviders(
            productCode = productCode,
            permittedPaymentProviders = permittedPaymentProviders,
            extraPaymentMethods = extraPaymentMethods,
            payType = payType,
            paymentCategory = paymentCategory,
        )

        // Matches on both id and type, and no validity filter is applied; a stale id gives
        // UndeterminedPaymentChoice rather than an error.
        val pickedPaymentProvider: PaymentMethodChoice =
            paymentProviders.methods.firstOrNull {
                it.id == paymentMethodId &&
                    it.type == paymentProviderType
            }?.let { paymentMethod ->
                PaymentMethodChoice.NormalPaymentChoice(paymentMethod)
            } ?: PaymentMethodChoice.UndeterminedPaymentChoice

        // 포인트 정보 조회
        val mTpoint = tPointRepository.getUserInfo(productCode)
        // usePoint is taken as given, without canUsePoint's balance check, so it can be true while
        // the available amount is 0.
        val pickedTPoint: TPointState =
            TPointState(
                usePoint = usePoint,
                pointInfo = mTpoint,
            )

        // 결제수단이 비어있는지 여부
        val isDirectPayOnly = paymentProviders.methods.isEmpty()
        return PaymentInfo(
            paymentMethod = pickedPaymentProvider,
            isEmptyPaymentMethods = isDirectPayOnly,
            coupon = coupon,
            tPoint = pickedTPoint,
            couponSupport = couponSupport,
            pointSupport = pointSupport,
        )
    }

    override fun pickCoupon(
        coupons: Collection<Coupon2>,
        preferredCouponId: String?,
    ): Coupon2? {
        // Unusable coupons are dropped first, so a preferred id naming an unusable coupon falls
        // back: for [A unusable, B usable] with preferred A, B is returned.
        val usableCoupons = coupons.filter { it.isUsable }
        if (usableCoupons.isEmpty()) {
            return null
        }

        // The fallback firstOrNull cannot yield null here, because the empty case already returned
        // above.
        return if (preferredCouponId != null) {
            usableCoupons.firstOrNull {
                it.id == preferredCouponId
            } ?: usableCoupons.firstOrNull()
        } else {
            usableCoupons.first()
        }
    }

    override fun pickPaymentMethod(
        providers: PaymentProviders,
        preferredMethod: PaymentMethodChoice,
        defaultMethod: PaymentMethodChoice,
        filter: (PaymentMethod2) -> Boolean,
    ): PaymentMethodChoice {
        // When several entries share an id, firstOrNull takes the earliest, so the order of this
        // list decides which one wins.
        val allSortedMethods = providers.methods

        // Keeps a normal choice only if its method is still listed and passes the filter.
        fun PaymentMethodChoice.selectPaymentMethod(
            onNoMethodSelected: () -> PaymentMethodChoice,
        ): PaymentMethodChoice {
            // An undetermined choice is returned as is, without calling onNoMethodSelected, so an
            // undetermined preferredMethod never falls through to defaultMethod.
            return when (this) {
                PaymentMethodChoice.UndeterminedPaymentChoice -> {
                    this
                }

                is PaymentMethodChoice.NormalPaymentChoice -> {
                    allSortedMethods
                        .firstOrNull {
                            // Matches by id only, not type, and wraps the freshly listed method
                            // rather than the one passed in, so fields such as valid come from the
                            // new fetch.
                            it.id == paymentMethod.id && filter(it)
                        }?.let { method ->
                            PaymentMethodChoice.NormalPaymentChoice(method)
                        } ?: onNoMethodSelected()
                }
            }
        }

        // Tries preferred, then default, then undetermined: if the preferred card is gone from the
        // list and the default still passes the filter, the default is chosen.
        return preferredMethod.selectPaymentMethod {
            defaultMethod.selectPaymentMethod {
                PaymentMethodChoice.UndeterminedPaymentChoice
            }
        }
    }

    override suspend fun updatePaymentInfo(
        productCode: String,
        currentPaymentInfo: PaymentInfo,
        pointSupport: FeatureSupport,
        couponSupport: FeatureSupport,
        coupons: Collection<Coupon2>,
        permittedPaymentProviders: Array<PaymentMethodType2>,
        extraPaymentMethods: List<PaymentMethod2.ExternalMethod>,
        payType: String?,
        paymentCategory: String?,
        forceRefresh: Boolean,
    ): PaymentInfo {
        // The cache is kept when the current method is EXTERN; if paymentMethod() returns null,
        // the safe-call type is null, which differs from EXTERN, so the cache is invalidated.
        if (forceRefresh && (
                currentPaymentInfo
                    .paymentMethod()?.type != PaymentMethodType2.EXTERN
                )
        ) {
            paymentMethodRepository.invalidateCache()
        }

        // 결제수단 조회
        val paymentProviders = fetchPaymentProviders(
            productCode = productCode,
            permittedPaymentProviders = permittedPaymentProviders,
            extraPaymentMethods = extraPaymentMethods,
            payType = payType,
            paymentCategory = paymentCategory,
        )

        // 유저 정보 조회
        val userInfo = tPointRepository.getUserInfo(productCode)

        // The previous selection survives only if a method with the same id is still listed;
        // otherwise the pick falls back as pickPaymentMethod describes.
        return PaymentInfo(
            paymentMethod =
            pickPaymentMethod(
                providers = paymentProviders,
                preferredMethod = currentPaymentInfo.paymentMethod,
            ),
            isEmptyPaymentMethods = paymentProviders.methods.hasOnlyDirectPay(),
            coupon =
            if (couponSupport == FeatureSupport.Support) {
                // A coupon is re-picked only if one was selected before; its id is kept while
                // still usable, else the first usable coupon is taken, and with no prior coupon
                // the result stays null.
                currentPaymentInfo.coupon?.let {
                    pickCoupon(
                        coupons = coupons,
                        preferredCouponId = it.id,
                    )
                }
            } else {
                // Turning coupon support off drops any previously selected coupon.
                null
            },
            tPoint =
            TPointState(
                usePoint =
                canUsePoint(
                    pointSupport = pointSupport,
                    pointUser = userInfo,
                    preferredUsePoint = currentPaymentInfo.tPoint.usePoint,
                ),
                pointInfo = userInfo,
            ),
            couponSupport = couponSupport,
            pointSupport = pointSupport,
        )
    }

    /**
     * Returns true for an empty list, since nothing remains after the DirectPay methods are
     * filtered out.
     */
    private fun List<PaymentMethod2>.hasOnlyDirectPay(): Boolean {
        val allMethodsExceptDirectPay =
            this.filterNot {
                it is PaymentMethod2.ExternalMethod &&
                    it.externalMethodType == PaymentMethod2.ExternalMethod.ExternalMethodType.DirectPay
            }

        return allMethodsExceptDirectPay.isEmpty()
    }

    /**
     * Pick tpoint as default on only condition that user has more than 0 point right now.
     */
    private fun canUsePoint(
        pointSupport: FeatureSupport,
        pointUser: TPointUser,
        preferredUsePoint: Boolean,
    ): Boolean {
        // All three conditions must hold; a zero or negative available amount counts as no
        // balance, whatever the preference.
        return (
            pointSupport == FeatureSupport.Support &&
                pointUser.paymentAvailableAmount > 0 &&
                preferredUsePoint
            )
    }
}
