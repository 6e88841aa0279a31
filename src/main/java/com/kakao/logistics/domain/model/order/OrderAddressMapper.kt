/*
 * Maps between order address models, search history records and the order request DTO. A stored
 * history entry becomes an OrderSteps when its address info has detail info, and an
 * IncompleteOrderSteps otherwise. Both kinds can be written back as history, and the pick or drop
 * action chooses the history target.
 */
package com.kakao.logistics.domain.model.order

import com.kakao.logistics.data.source.remote.model.order.OrderRequestDto
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.domain.model.searchhistory.toAddressType
import com.kakao.logistics.domain.model.searchhistory.toLogisticsSearchHistoryType
import com.kakao.t.library.core.model.LatLng

/**
 * CurrentLocation holds its action in the wrapped IncompleteOrderSteps, so only that is updated; a
 * null one stays null.
 */
fun OrderAddress.copyAddress(action: OrderAddress.OrderStepsAction): OrderAddress = when (this) {
    is OrderSteps -> this.copy(action = action)
    is IncompleteOrderSteps -> this.copy(action = action)
    is FillOutAddressSteps -> this.copy(action = action)
    is RequestedOrderSteps -> this.copy(action = action)
    is CurrentLocation -> this.copy(incompleteOrderSteps = this.incompleteOrderSteps?.copy(action = action))
}

fun OrderSteps.toIncompleteOrderSteps(): IncompleteOrderSteps {
    // Both IncompleteFields arguments are built from the same detail address, phone and name, so
    // the two start out equal.
    return IncompleteOrderSteps(action, placeAddress, basicAddress, latitude, longitude, addressType, fullName, name3, isLoadFromDateStoreAndFilledNameAndPhone, IncompleteOrderSteps.IncompleteFields(detailAddress, userPhone, userName), IncompleteOrderSteps.IncompleteFields(detailAddress, userPhone, userName))
}

/**
 * This when is exhaustive, so a new action must be given a target here before this compiles.
 */
fun OrderAddress.OrderStepsAction.toLogisticsSearchHistoryTarget(): LogisticsSearchHistory.Target = when (this) {
    OrderAddress.OrderStepsAction.LOAD_PICK -> LogisticsSearchHistory.Target.ORIGIN
    OrderAddress.OrderStepsAction.LOAD_DROP -> LogisticsSearchHistory.Target.DESTINATION
}

fun LogisticsSearchHistory.toOrderAddress(action: OrderAddress.OrderStepsAction): OrderAddress {
    // The let block always returns a value, so the Elvis fallback runs only when addressInfo is
    // null, giving empty text, null incomplete fields and a false loaded flag.
    return this.addressInfo?.let {
        if (it.hasDetailInfo()) {
            // Missing phone, name, address and detail text become empty strings.
            OrderSteps(action, it.phoneNumber.orEmpty(), it.name.orEmpty(), it.displayName, it.address.orEmpty(), it.detailAddress.orEmpty(), this.location.lat, this.location.lng, this.type.toAddressType(), null, null, isLoadFromDateStore && it.hasNameAndPhone())
        } else {
            // Detail, phone and name stay nullable here, copied into both IncompleteFields.
            IncompleteOrderSteps(action, it.displayName.orEmpty(), it.address.orEmpty(), this.location.lat, this.location.lng, this.type.toAddressType(), null, null, isLoadFromDateStore && it.hasNameAndPhone(), IncompleteOrderSteps.IncompleteFields(it.detailAddress, it.phoneNumber, it.name), IncompleteOrderSteps.IncompleteFields(it.detailAddress, it.phoneNumber, it.name))
        }
    } ?: IncompleteOrderSteps(action, this.addressInfo?.displayName.orEmpty(), this.addressInfo?.address.orEmpty(), this.location.lat, this.location.lng, this.type.toAddressType(), null, null, isLoadFromDateStore && this.addressInfo?.hasNameAndPhone() == true, IncompleteOrderSteps.IncompleteFields(this.addressInfo?.detailAddress, this.addressInfo?.phoneNumber, this.addressInfo?.name), IncompleteOrderSteps.IncompleteFields(this.addressInfo?.detailAddress, this.addressInfo?.phoneNumber, this.addressInfo?.name))
}

fun OrderSteps.toOrderRequestStepsDto(): OrderRequestDto.OrderStepsDto {
    return OrderRequestDto.OrderStepsDto(
        action.name.lowercase(),
        userPhone,
        userName,
        poi,
        basicAddress,
        detailAddress.ifEmpty { null },
        latitude,
        longitude,
        addressType.name,
        false
    )
}

fun OrderSteps.toLogisticsSearchHistory(target: LogisticsSearchHistory.Target? = null): LogisticsSearchHistory {
    return LogisticsSearchHistory(
        target,
        addressType.toLogisticsSearchHistoryType(),
        LatLng(latitude, longitude),
        LogisticsSearchHistory.AddressInfo(
            placeAddress,
            basicAddress,
            detailAddress,
            userName,
            userPhone
        ),
        false,
        isLoadFromDateStoreAndFilledNameAndPhone,
    )
}

fun IncompleteOrderSteps.toLogisticsSearchHistory(target: LogisticsSearchHistory.Target? = null, isNeedClearDetailInfo: Boolean = false): LogisticsSearchHistory {
    return LogisticsSearchHistory(
        target,
        addressType.toLogisticsSearchHistoryType(),
        LatLng(latitude, longitude),
        LogisticsSearchHistory.AddressInfo(
            placeAddress,
            basicAddress,
            if (isNeedClearDetailInfo) "" else incompleteFields.detailAddress,
            if (isNeedClearDetailInfo) "" else incompleteFields.userName,
            if (isNeedClearDetailInfo) "" else incompleteFields.userPhone
        ),
        false,
        isLoadFromDateStoreAndFilledNameAndPhone
    )
}
