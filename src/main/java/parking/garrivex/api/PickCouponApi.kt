package parking.garrivex.api

import retrofit2.http.GET as f_2
import retrofit2.http.Query as t
import retrofit2.http.Url as y_2
import coupon.CouponListResponse
import pick.PickIdResp

interface PickCouponApi {

    /**
     * All four filters are nullable, so callers can leave out any of them.
     */
    @f_2
    suspend fun getCoupons(
        @y_2 url: String,
        @t("group_id") groupId: String?,
        @t("include_reserved_status") includeReservedStatus: Boolean?,
        @t(value = "call_id") callId: Int?,
        @t(value = "product_id") productId: String?
    ): CouponListResponse

    /**
     * The token is passed only inside url.
     */
    @f_2
    suspend fun getPickIdByToken(
        @y_2 url: String,
    ): PickIdResp
}
