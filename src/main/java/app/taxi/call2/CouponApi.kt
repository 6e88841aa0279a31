/*
 * Changes the coupon on a call and lists usable coupons, forwarding every argument unchanged to
 * TaxiClient.taxi. Because includeReservedStatus has a default and the later serviceId does not, a
 * caller who skips the default must pass serviceId by name.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.Coupon

class CouponApi {

    /**
     * Null old or new coupon ids are forwarded as null and are not filtered out.
     */
    suspend fun changeCoupon(
        callId: String,
        serviceType: String,
        oldCouponId: Int?,
        newCouponId: Int?
    ) {
        TaxiClient.taxi.changeCoupon(callId, serviceType, oldCouponId, newCouponId)
    }

    /**
     * includeReservedStatus defaults to false.
     */
    suspend fun getCouponList(
        amount: Int,
        paymentTypeAndAmount: ArrayList<String>,
        includeReservedStatus: Boolean = false,
        serviceId: String
    ): List<Coupon> = TaxiClient.taxi.getCouponList(amount, paymentTypeAndAmount, includeReservedStatus, serviceId)
}
