/*
 * Assembles the bike payment state. It reads the last payment method cached under the "BIKE"
 * product code and fetches bike trip coupons, then passes both to the payment info provider with
 * points and coupons enabled and only the bike plugin's providers permitted. The result is wrapped
 * together with the caller's dialog flag.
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
import payment.tpoint.MethodPicker
import payment4.Coupon2
import repository2.CouponService

class BikePaymentInfoLoader(
    private val paymentInfoRepository: PaymentInfoProvider,
    private val paymentRepository: CouponService,
    private val lastPaymentMethodRepository: LastPaymentMethodCache,
    private val resourceProvider: StringProvider,
) {
    suspend operator fun invoke(showPaymentDialog: Boolean): BikePaymentInfo {
        // This runs first, and the coupons are fetched later while the arguments below are
        // evaluated, so the two suspend calls run one after the other.
        val lastPaymentMethodVO = loadLastPaymentMethod()
        val paymentInfo = paymentInfoRepository.getInitialPaymentInfo(
            productCode = "BIKE",
            paymentMethodPickStrategy = MethodPicker.ById(lastPaymentMethodVO?.id),
            pointSupport = FeatureSupport.Support,
            couponSupport = FeatureSupport.Support,
            coupons = loadCoupons(),
            permittedPaymentProviders = BikePlugin.PAYMENT_PROVIDERS,
            extraPaymentMethods = emptyList(),
            preferUseCoupon = true
        )

        return BikePaymentInfo(paymentInfo, showPaymentDialog)
    }

    private suspend fun loadLastPaymentMethod() =
        lastPaymentMethodRepository.getLastUsedPaymentMethod(
            "BIKE",
            BikePlugin.PAYMENT_PROVIDERS
        )

    private suspend fun loadCoupons(): List<Coupon2> {
        // The query is the bike coupon service-type template formatted with the bike product name
        // under the "service_types" key, then turned into a plain String.
        return paymentRepository.getTripCouponList(
            resourceProvider.getString(BikeStringIds.bike_main_coupon_service_type).format(
                "service_types" to resourceProvider.getString(StringIds.base_product_bike)
            )
                .toString()
        )
    }
}
