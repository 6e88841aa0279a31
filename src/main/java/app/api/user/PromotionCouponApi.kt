/*
 * Fetches the promotion coupons currently available to the user in one GET.
 */
package app.api.user

import retrofit2.http.GET
import com.kakao.t.data.model.remote.PromotionCouponDto

interface PromotionCouponApi {
    @GET("common_promotion/v1/coupons/available")
    suspend fun getPromotionCoupons(): List<PromotionCouponDto>
}
