/*
 * Converts a remote temp order DTO into the domain TempOrder, turning status and action strings
 * into enum constants and each step into either a requested or a filled step. toTempOrder copies
 * the order fields and hands the step list to toTempSteps, which picks the step variant from
 * is_requested and maps optional details through toTempStepDetail. A status or action string with
 * no matching constant after uppercasing makes the whole conversion throw, as does a filled step
 * lacking coordinates or a basic address.
 */
package com.kakao.logistics.domain.model.temporder

import com.kakao.logistics.data.source.remote.model.temporder.TempOrderDto
import com.kakao.logistics.data.source.remote.model.temporder.TempOrderDto.EnumDataSetDto
import com.kakao.logistics.data.source.remote.model.temporder.TempOrderDto.TempStepDto
import com.kakao.logistics.domain.model.order.Order.OrderStepsAction
import com.kakao.logistics.domain.model.temporder.TempOrder.EnumDataSet
import com.kakao.logistics.domain.model.temporder.TempOrder.TempOrderStatus
import com.kakao.logistics.domain.model.temporder.TempOrder.TempStep
import com.kakao.logistics.domain.model.temporder.TempOrder.TempStep.FilledTempStep
import com.kakao.logistics.domain.model.temporder.TempOrder.TempStep.RequestedTempStep
import com.kakao.logistics.domain.model.temporder.TempOrder.TempStep.TempStepDetail
import com.kakao.logistics.domain.model.temporder.TempOrder.TempStep.TempStepStatus
import java.util.Locale

/**
 * Arguments are positional, so their order must match TempOrder's constructor. A status such as
 * "xyz" becomes "XYZ" under Locale.ROOT, so the device language cannot change the letters, and
 * valueOf throws IllegalArgumentException if no constant has that exact name.
 */
fun TempOrderDto.toTempOrder(): TempOrder =
    TempOrder(
        id,
        TempOrderStatus.valueOf(status.uppercase(Locale.ROOT)),
        expired_at,
        toTempSteps(steps),
        is_biz,
        biz_group_id,
        biz_use_reason,
        sub_infos
    )

/**
 * Step order is kept, and an empty list gives an empty list.
 */
private fun toTempSteps(dtos: List<TempStepDto>): List<TempStep> =
    dtos.map { dto ->
        if (dto.is_requested) {
            // Requested steps tolerate a missing phone, which becomes an empty string, and the
            // user name lands in inputtedUserName.
            RequestedTempStep(
                id = dto.id,
                inputtedUserName = dto.user_name,
                userPhone = dto.user_phone ?: "",
                status = TempStepStatus.valueOf(dto.status.uppercase(Locale.ROOT)),
                action = OrderStepsAction.valueOf(dto.action.uppercase(Locale.ROOT)),
                createdAt = dto.created_at,
                updatedAt = dto.updated_at,
                basicAddress = dto.basic_address,
                details = dto.details?.toTempStepDetail()
            )
        } else {
            // Latitude, longitude and basic_address must be non-null here, or !! throws
            // NullPointerException and aborts mapping of the whole order; the phone is passed on
            // as given.
            FilledTempStep(
                id = dto.id,
                userName = dto.user_name,
                userPhone = dto.user_phone,
                status = TempStepStatus.valueOf(dto.status.uppercase(Locale.ROOT)),
                action = OrderStepsAction.valueOf(dto.action.uppercase(Locale.ROOT)),
                createdAt = dto.created_at,
                updatedAt = dto.updated_at,
                latitude = dto.latitude!!,
                longitude = dto.longitude!!,
                basicAddress = dto.basic_address!!,
                detailAddress = dto.detail_address,
                poi = dto.poi,
                details = dto.details?.toTempStepDetail()
            )
        }
    }

/**
 * Positional: address_type, name3 and full_name must follow TempStepDetail's parameter order.
 */
private fun TempStepDto.TempStepDetailDto.toTempStepDetail(): TempStepDetail =
    TempStepDetail(
        address_type,
        name3,
        full_name
    )

/**
 * Copies key and description across, in that order.
 */
private fun toEnumDataSet(dto: EnumDataSetDto): EnumDataSet {
    return EnumDataSet(dto.key, dto.description)
}
