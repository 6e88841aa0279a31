/*
 * Loads the trip coupon list and sends a description built from a localized coupon string, with
 * its service_types placeholder filled by the localized bike product name.
 */
package app.usecase5

import app.bike.res.BikeStringIds
import app.resources8.StringIds
import app.ui.util.format
import app.util.StringProvider
import payment4.Coupon2
import repository2.CouponService

class TripCouponListUseCase(
    private val resourceProvider: StringProvider,
    private val paymentRepository: CouponService,
) {
    suspend operator fun invoke(): List<Coupon2> = paymentRepository.getTripCouponList(
            description = resourceProvider.getString(BikeStringIds.bike_main_coupon_service_type).format(
                "service_types" to resourceProvider.getString(StringIds.base_product_bike)
            ).toString(),
        )
}
