/*
 * Holds a temporary order request as immutable data: an ordered list of steps plus optional
 * business and referer details. The mapper in the same package builds the steps from order
 * addresses and turns the whole request into its remote DTO.
 */
package com.kakao.logistics.domain.model.temporderrequest

data class TempOrderRequest(
    val steps: List<TempOrderSteps>,
    val biz: TempOrderBiz?,
    val referer: TempOrderReferer?
) {
    /**
     * Every field except action and isRequested defaults to null, so a requester-only step can be
     * built from just the action, phone and requester name.
     */
    data class TempOrderSteps(
        val action: String,
        val userPhone: String? = null,
        val userName: String? = null,
        val requestUserName: String? = null,
        val basicAddress: String? = null,
        val detailAddress: String? = null,
        val addressType: String? = null,
        val poi: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val isRequested: Boolean
    )

    data class TempOrderBiz(
        val isBiz: Boolean,
        val groupId: String?,
        val useReason: String?
    )

    data class TempOrderReferer(
        val refererId: String?,
        val extOrderId: String?
    )
}
