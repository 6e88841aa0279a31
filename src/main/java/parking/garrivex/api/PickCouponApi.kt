/*
 * Retrofit endpoints that list coupons and resolve a pick id from a token, each addressed by a
 * caller-built @Url.
 */
package parking.garrivex.api

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import coupon.CouponListResponse
import pick.PickIdResp

interface PickCouponApi {

    /**
     * Every filter is nullable and is omitted from the query when null, so a caller can send any
     * subset.
     */
    @GET
    suspend fun getCoupons(
        @Url url: String,
        @Query("group_id") groupId: String?,
        @Query("include_reserved_status") includeReservedStatus: Boolean?,
        @Query(value = "call_id") callId: Int?,
        @Query(value = "product_id") productId: String?
    ): CouponListResponse

    /**
     * The token has no parameter of its own and must be embedded in url.
     */
    @GET
    suspend fun getPickIdByToken(
        @Url url: String,
    ): PickIdResp
}
