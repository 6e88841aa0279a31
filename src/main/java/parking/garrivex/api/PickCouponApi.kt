package parking.garrivex.api

import cH.f_2
import cH.t
import cH.y_2
import coupon.CouponListResponse
import app.pick.PickIdResp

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
