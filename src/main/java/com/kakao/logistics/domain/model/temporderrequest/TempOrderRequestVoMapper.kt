/*
 * Converts order address steps into temporary-order step models, then turns a whole
 * TempOrderRequest into its remote DTO. Address entries go through toTempOrderSteps, and the
 * caller assembles the request, often adding a referer from toTempOrderReferer.
 * toTempOrderRequestDto then hands each part to a private converter that copies camelCase model
 * fields into snake_case DTO fields.
 */
package com.kakao.logistics.domain.model.temporderrequest

import com.kakao.logistics.data.source.remote.model.temporder.TempOrderRequestDto
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.Referer
import com.kakao.logistics.domain.model.temporderrequest.TempOrderRequest.TempOrderBiz
import com.kakao.logistics.domain.model.temporderrequest.TempOrderRequest.TempOrderReferer
import com.kakao.logistics.domain.model.temporderrequest.TempOrderRequest.TempOrderSteps

/**
 * Maps each address by its concrete type and keeps list order. An empty list gives an empty list,
 * and any other OrderAddress subtype throws, which aborts the whole conversion.
 */
fun List<OrderAddress>.toTempOrderSteps(): List<TempOrderSteps> = this.map {
    when (it) {
        is OrderSteps -> {
            // Full steps copy every address field. The action enum name is lowercased, while
            // addressType keeps its enum name unchanged. requestUserName stays null and
            // isRequested is false.
            TempOrderSteps(
                action = it.action.name.lowercase(),
                userPhone = it.userPhone,
                userName = it.userName,
                basicAddress = it.basicAddress,
                detailAddress = it.detailAddress,
                addressType = it.addressType.name,
                poi = it.poi,
                latitude = it.latitude,
                longitude = it.longitude,
                isRequested = false
            )
        }

        is IncompleteOrderSteps -> {
            // Phone, name and detail address come from incompleteFields, while the basic address,
            // type, poi and coordinates come from the step itself.
            TempOrderSteps(
                action = it.action.name.lowercase(),
                userPhone = it.incompleteFields.userPhone,
                userName = it.incompleteFields.userName,
                detailAddress = it.incompleteFields.detailAddress,
                basicAddress = it.basicAddress,
                addressType = it.addressType.name,
                poi = it.poi,
                latitude = it.latitude,
                longitude = it.longitude,
                isRequested = false
            )
        }

        is FillOutAddressSteps -> {
            // Only action, phone and requester name are carried, and the address and coordinates
            // stay null. This is the only branch that sets isRequested to true.
            TempOrderSteps(
                action = it.action.name.lowercase(),
                userPhone = it.userPhone,
                requestUserName = it.requestUserName,
                isRequested = true
            )
        }

        else -> {
            throw IllegalStateException("TempOrderSteps map error")
        }
    }
}

/**
 * A null biz or referer stays null in the DTO, while steps are always converted.
 */
fun TempOrderRequest.toTempOrderRequestDto() =
    TempOrderRequestDto(
        steps = steps.toTempOrderStepsDto(),
        biz = biz?.toTempOrderBizDto(),
        referer = referer?.toTempOrderRefererDto()
    )

/**
 * Accepts a null receiver: a null Referer yields a TempOrderReferer with both ids null, not a null
 * result.
 */
fun Referer?.toTempOrderReferer(): TempOrderReferer =
    TempOrderReferer(
        refererId = this?.refererId,
        extOrderId = this?.extOrderId
    )

/**
 * Copies fields one-to-one, so a null in the model stays null in the DTO.
 */
private fun List<TempOrderSteps>.toTempOrderStepsDto() = this.map { tempOrderSteps ->
    TempOrderRequestDto.TempOrderStepsDto(
        action = tempOrderSteps.action,
        user_phone = tempOrderSteps.userPhone,
        request_user_name = tempOrderSteps.requestUserName,
        user_name = tempOrderSteps.userName,
        basic_address = tempOrderSteps.basicAddress,
        detail_address = tempOrderSteps.detailAddress,
        address_type = tempOrderSteps.addressType,
        poi = tempOrderSteps.poi,
        latitude = tempOrderSteps.latitude,
        longitude = tempOrderSteps.longitude,
        is_requested = tempOrderSteps.isRequested
    )
}

private fun TempOrderBiz.toTempOrderBizDto() = TempOrderRequestDto.TempOrderBizDto(
    is_biz = this.isBiz, group_id = this.groupId, use_reason = this.useReason
)

private fun TempOrderReferer.toTempOrderRefererDto() = TempOrderRequestDto.TempOrderRefererDto(
    referer_id = this.refererId, ext_order_id = this.extOrderId
)
