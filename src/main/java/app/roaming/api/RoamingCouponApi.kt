/*
 * Fetches the user's coupons from a billing path that already carries a fixed service_type query,
 * and Retrofit appends the arguments after it. A null amount is left out.
 */
package app.roaming.api

import retrofit2.http.GET
import retrofit2.http.Query

import com.kakao.galnemex.data.model.remote.CouponDto

interface RoamingCouponApi {

    @GET("/billing/v1/coupons/accountType/KAKAOT/users/user?service_type=G_TRIP")
    suspend fun getCouponList(
        @Query("amount") amount: Int?,
        @Query("payment_type_and_amount[]") paymentTypeAndAmount: ArrayList<String>,
        @Query("include_reserved_status") isIncludeReservedStatus: Boolean,
    ): List<CouponDto>

}
