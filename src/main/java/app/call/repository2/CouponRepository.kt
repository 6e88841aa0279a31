/*
 * Delegates coupon swaps and coupon list queries to the injected CouponApi, passing every argument
 * through in the same order.
 */
package app.call.repository2

import app.taxi.call2.CouponApi
import com.kakao.taxi.model.Coupon
import java.util.ArrayList

class CouponRepository(
    private val couponDataSource: CouponApi,
) {
    /**
     * Either coupon id may be null, and both are forwarded as given.
     */
    suspend fun changeCoupon(callId: String, serviceType: String,
                             oldCouponId: Int?, newCouponId: Int?){
        couponDataSource.changeCoupon(callId,serviceType,oldCouponId,newCouponId)
    }

    /**
     * includeReservedStatus defaults to false, but because it comes before serviceId, a caller
     * that skips it must pass serviceId by name.
     */
    suspend fun getCouponList(
        amount: Int,
        paymentTypeAndAmount: ArrayList<String>,
        includeReservedStatus: Boolean = false,
        serviceId: String,
    ): List<Coupon>? {
        return couponDataSource.getCouponList(amount, paymentTypeAndAmount, includeReservedStatus, serviceId)
    }
}
