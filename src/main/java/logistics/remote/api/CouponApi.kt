/*
 * Retrofit calls for billing coupons: a user's coupon list, the history behind one coupon
 * template, and registering a promotion coupon. All of them sit under a fixed account-type path.
 */
package logistics.remote.api

import com.kakao.logistics.data.source.remote.model.coupon.CouponDto
import com.kakao.logistics.data.source.remote.model.coupon.CouponHistoryDto
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CouponApi {

    @GET("/billing/v1/coupons/accountType/KAKAOT/users/user?service_type=LOGISTICS")
    suspend fun getCouponList(
        @Query("amount") amount: Int?,
        @Query("payment_type_and_amount[]") paymentTypeAndAmount: ArrayList<String>,
        @Query("include_reserved_status") includeReservedStatus: Boolean
    ): List<CouponDto>

    @GET("/billing/v1/coupons/accountType/KAKAOT/users/user/templates/{service_coupon_id}")
    suspend fun getCouponHistoryList(
        @Path(value = "service_coupon_id") serviceCouponId: String
    ): List<CouponHistoryDto>

    /**
     * Returns Unit, so any response body is discarded, while HTTP failures still throw.
     */
    @POST("/billing/v1/coupons/accountType/KAKAOT/users/user/internal-give/promotion")
    suspend fun registerCoupon(
        @Query("service_coupon_id") serviceCouponId: String
    )
}
