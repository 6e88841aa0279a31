/*
 * Turns a saved TempOrder into an OrderFormPreset so an order form can be filled from it.
 * toOrderFormPreset copies the business fields and the temp order id, then picks the departure and
 * destination steps and passes each to toOrderPresetSteps. That function chooses the OrderAddress
 * subtype by step kind: a RequestedTempStep becomes RequestedOrderSteps, and a FilledTempStep
 * becomes OrderSteps when hasDetailInfo() is true and IncompleteOrderSteps otherwise. All three
 * branches map the action enum by name and resolve the address type in the same way.
 */
package com.kakao.logistics.domain.model.preset

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import com.kakao.logistics.domain.model.temporder.TempOrder

/**
 * Departure is the first step whose action is LOAD_PICK, and destination is the first LOAD_DROP;
 * any later steps with the same action are ignored. If either step is missing, !! throws
 * NullPointerException, so the temp order must hold both.
 */
fun TempOrder.toOrderFormPreset(): OrderFormPreset {
    val tempOrder = this
    return OrderFormPreset(
        // Basic info
        originSource = OrderFormPreset.OriginSource.TempOrder(id),
        isBiz = tempOrder.isBiz,
        bizGroupId = tempOrder.bizGroupId,
        useReason = tempOrder.bizUseReason,
        
        // Departure step (LOAD_PICK -> DEPARTURE)
        departureStep = tempOrder.steps.firstOrNull { it.action == Order.OrderStepsAction.LOAD_PICK }!!
            .toOrderPresetSteps(),
        
        // Destination step (LOAD_DROP -> DESTINATION)
        destinationStep = tempOrder.steps.firstOrNull { it.action == Order.OrderStepsAction.LOAD_DROP }!!
            .toOrderPresetSteps()
    )
}

/**
 * The action is converted with valueOf on its name, which throws IllegalArgumentException if
 * OrderAddress.OrderStepsAction has no entry of that name. The address type string is uppercased
 * and matched case-insensitively against AddressType names; null details, a null type, or an
 * unmatched string such as "xyz" all give LANDLOT. Place address is poi when it is non-null and
 * basicAddress otherwise, except for requested steps, which require basicAddress. The complete
 * branch asserts userPhone, userName and detailAddress with !!, while the incomplete branch passes
 * them, possibly null, in IncompleteFields.
 */
fun TempOrder.TempStep.toOrderPresetSteps(): OrderAddress = when (this) {
    is TempOrder.TempStep.RequestedTempStep -> {
        // ✅ RequestedTempStep은 명시적으로 RequestedOrderSteps로 반환
        RequestedOrderSteps(
            action = OrderAddress.OrderStepsAction.valueOf(action.name), // Convert by enum name
            placeAddress = basicAddress!!,
            basicAddress = basicAddress,
            addressType = details?.addressType?.uppercase()?.let { type ->
                OrderAddress.AddressType.values().find { it.name.equals(type, ignoreCase = true) } ?: OrderAddress.AddressType.LANDLOT
            } ?: OrderAddress.AddressType.LANDLOT,
            fullName = details?.fullName,
            name3 = details?.name3,
            userName = this.inputtedUserName,
            userPhone = this.userPhone
        )
    }
    is TempOrder.TempStep.FilledTempStep -> {
        // ✅ FilledTempStep은 상세 정보 유무에 따라 명시적으로 반환
        if (hasDetailInfo()) {
            // 상세 정보가 있으면 OrderSteps 반환
            OrderSteps(
                action = OrderAddress.OrderStepsAction.valueOf(action.name),
                userPhone = userPhone!!,
                userName = userName!!,
                placeAddress = poi ?: basicAddress,
                basicAddress = basicAddress,
                detailAddress = detailAddress!!,
                latitude = latitude,
                longitude = longitude,
                addressType = details?.addressType?.uppercase()?.let { type ->
                    OrderAddress.AddressType.values().find { it.name.equals(type, ignoreCase = true) } ?: OrderAddress.AddressType.LANDLOT
                } ?: OrderAddress.AddressType.LANDLOT,
                fullName = details?.fullName,
                name3 = details?.name3,
                isLoadFromDateStoreAndFilledNameAndPhone = true
            )
        } else {
            // 상세 정보가 없으면 IncompleteOrderSteps 반환
            IncompleteOrderSteps(
                action = OrderAddress.OrderStepsAction.valueOf(action.name),
                placeAddress = poi ?: basicAddress,
                basicAddress = basicAddress,
                latitude = latitude,
                longitude = longitude,
                addressType = details?.addressType?.uppercase()?.let { type ->
                    OrderAddress.AddressType.values().find { it.name.equals(type, ignoreCase = true) } ?: OrderAddress.AddressType.LANDLOT
                } ?: OrderAddress.AddressType.LANDLOT,
                fullName = details?.fullName,
                name3 = details?.name3,
                isLoadFromDateStoreAndFilledNameAndPhone = hasNameAndPhone(),
                incompleteFields = IncompleteOrderSteps.IncompleteFields(
                    detailAddress = detailAddress,
                    userPhone = userPhone,
                    userName = userName
                )
            )
        }
    }
}
