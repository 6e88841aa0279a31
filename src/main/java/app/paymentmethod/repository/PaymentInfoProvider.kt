/*
 * Declares three ways to build a PaymentInfo for a product: from scratch with a method-picking
 * strategy, by updating an existing one, or for an explicitly given method, coupon and point use.
 * All three take point and coupon FeatureSupport flags, permitted provider types and extra
 * external methods, and paymentCategory defaults to "FARE" in each. pickPaymentMethod and
 * pickCoupon are the selection helpers for a payment method and a coupon.
 */
package app.paymentmethod.repository

import payment.tpoint.MethodPicker
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders

interface PaymentInfoProvider {
    /**
     * By default a coupon is preferred over points, invalid cards may not be picked, and
     * forceRefresh is off.
     */
    suspend fun getInitialPaymentInfo(
        productCode: String,

        paymentMethodPickStrategy: MethodPicker,

        pointSupport: FeatureSupport,

        couponSupport: FeatureSupport,

        coupons: Collection<Coupon2>,

        permittedPaymentProviders: Array<PaymentProviders.PaymentMethodType2>,

        // 지원하는 추가결제기회
        extraPaymentMethods: List<PaymentProviders.PaymentMethod2.ExternalMethod>,

        preferUseCoupon: Boolean = true,
        preferUseTPoint: Boolean = false,
        payType: String? = null,
        paymentCategory: String? = "FARE",
        forceRefresh: Boolean = false,
        allowPickInvalidCard: Boolean = false,
    ): PaymentInfo


    /**
     * defaultMethod falls back to UndeterminedPaymentChoice, and the default filter accepts only
     * methods whose valid flag is true.
     */
    fun pickPaymentMethod(
        providers: PaymentProviders,

        preferredMethod: PaymentMethodChoice,

        defaultMethod: PaymentMethodChoice = PaymentMethodChoice.UndeterminedPaymentChoice,

        filter: (PaymentProviders.PaymentMethod2) -> Boolean = { it.valid },
    ): PaymentMethodChoice

    /**
     * 쿠폰 아이디로 해당 되는 쿠폰 아이템을 반환합니다.
     *
     * @param coupons 모든 쿠폰 데이터
     * @param preferredCouponId 쿠폰 아이디
     *
     * @return 지정된 쿠폰데이터.
     */
    fun pickCoupon(coupons: Collection<Coupon2>, preferredCouponId: String?): Coupon2?

    /**
     * PaymentInfo를 생성한다.
     *
     * @return 생성된 결과 데이터.
     */
    suspend fun updatePaymentInfo(
        productCode: String,

        currentPaymentInfo: PaymentInfo,

        pointSupport: FeatureSupport,


        couponSupport: FeatureSupport,

        coupons: Collection<Coupon2>,

        permittedPaymentProviders: Array<PaymentProviders.PaymentMethodType2>,

        // 지원하는 추가결제기회
        extraPaymentMethods: List<PaymentProviders.PaymentMethod2.ExternalMethod>,

        payType: String? = null,

        paymentCategory: String? = "FARE",
        forceRefresh: Boolean = false,
    ): PaymentInfo


    /**
     * Unlike the other builders, takes the provider type, method id, a single coupon and point use
     * directly, rather than a picking strategy or a coupon collection.
     */
    suspend fun getPaymentInfo(
        productCode: String,
        paymentProviderType: PaymentProviders.PaymentMethodType2,
        paymentMethodId: String,
        coupon: Coupon2?,
        usePoint: Boolean,
        pointSupport: FeatureSupport,
        couponSupport: FeatureSupport,
        extraPaymentMethods: List<PaymentProviders.PaymentMethod2.ExternalMethod>,
        permittedPaymentProviders: Array<PaymentProviders.PaymentMethodType2>,
        payType: String? = null,
        paymentCategory: String? = "FARE",
    ): PaymentInfo
}
