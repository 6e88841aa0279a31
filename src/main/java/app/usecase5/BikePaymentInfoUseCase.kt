/*
 * Builds the initial bike pass payment info. It reads the last used payment method for the BIKE
 * product and fetches pass coupons for the bike service type. It passes both, with the caller's
 * point and coupon support settings, to the payment info provider. The result is wrapped in
 * BikePaymentInfo with false as the second argument.
 */
package app.usecase5

import app.bike.res.BikeStringIds
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import app.resources8.StringIds
import app.ui.util.format
import app.util.StringProvider
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.vertical.BikePlugin
import repository2.CouponService
import payment.tpoint.MethodPicker
import payment4.Coupon2
import payment4.PaymentProviders

class BikePaymentInfoUseCase(
    private val paymentInfoRepository: PaymentInfoProvider,
    private val paymentRepository: CouponService,
    private val lastPaymentMethodRepository: LastPaymentMethodCache,
    private val resourceProvider: StringProvider,
) {
    /**
     * The coupon service type is a resource template whose service_types placeholder is filled
     * with the bike product name before the coupon list is requested.
     */
    private suspend fun fetchCoupons(): List<Coupon2> =
        paymentRepository.getPassCouponList(
            resourceProvider.getString(BikeStringIds.bike_main_coupon_service_type)
                .format(
                    "service_types" to resourceProvider.getString(StringIds.base_product_bike)
                )
                .toString(),
        )

    private suspend fun fetchLastUsedPaymentMethod(): PaymentProviders.PaymentMethod2? =
        lastPaymentMethodRepository.getLastUsedPaymentMethod("BIKE", BikePlugin.PASS_PAYMENT_PROVIDERS)

    suspend operator fun invoke(pointSupport: FeatureSupport, couponSupport: FeatureSupport): BikePaymentInfo {
        // The last used method is read before coupons are fetched, so the two lookups run one
        // after the other. When no method is found, MethodPicker.ById receives a null id.
        val lastUsedPaymentMethod = fetchLastUsedPaymentMethod()
        return BikePaymentInfo(
            paymentInfoRepository.getInitialPaymentInfo(
                productCode = "BIKE",
                paymentMethodPickStrategy = MethodPicker.ById(lastUsedPaymentMethod?.id),
                pointSupport = pointSupport,
                couponSupport = couponSupport,
                coupons = fetchCoupons(),
                permittedPaymentProviders = BikePlugin.PASS_PAYMENT_PROVIDERS,
                extraPaymentMethods = emptyList(),
                payType = "BIKE_SUBSCRIPTION",
            ),
            false,
        )
    }
}
