/*
 * Declares Retrofit suspend endpoints for coupons. One is a GET that returns a count summary. The
 * other is a form-encoded POST that sends the coupon code as service_coupon_id and the product
 * code as service_type.
 */
package payment.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import com.kakao.t.library.payment.data.model.remote.CouponCountDto
import com.kakao.t.library.payment.data.model.remote.CouponRegisterResultDto

interface CouponApi {

    /**
     * 쿠폰 개수 조회 API
     *
     * @return CouponCountDto
     */
    @GET("billing/v1/coupons/accountType/KAKAOT/users/user/summary")
    suspend fun getCouponCount(): CouponCountDto

    /**
     * 쿠폰 등록
     *
     * @param couponCode 쿠폰번호
     * @return 쿠폰 등록 정보
     */
    @FormUrlEncoded
    @POST("billing/v1/coupons/accountType/KAKAOT/users/user/give")
    suspend fun registerCoupon(
        @Field("service_coupon_id") couponCode: String,
        @Field("service_type") productCode: String
    ): CouponRegisterResultDto
}
