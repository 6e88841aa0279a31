/*
 * Fetches the pass coupon list, filtered by a service-type string built from localized resources.
 */
package app.usecase5

import app.bike.res.BikeStringIds
import repository2.CouponService
import app.resources8.StringIds
import app.ui.util.format
import app.util.StringProvider
import payment4.Coupon2

class PassCouponListUseCase(
    private val resourceProvider: StringProvider,
    private val paymentRepository: CouponService,
) {
    suspend operator fun invoke(): List<Coupon2> {
        // The service-type template string gets its "service_types" argument filled with the
        // localized bike product name, and the resulting text is the only argument to the
        // repository query.
        return paymentRepository.getPassCouponList(
            resourceProvider.getString(BikeStringIds.bike_main_coupon_service_type)
                .format(
                    "service_types" to
                        resourceProvider.getString(StringIds.base_product_bike)
                ).toString()
        )
    }
}
