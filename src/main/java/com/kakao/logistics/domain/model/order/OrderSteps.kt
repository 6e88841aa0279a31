/*
 * Carries one parcelable order address step with its action, contact, address strings, coordinates
 * and type, plus a derived poi taken from placeAddress.
 */
package com.kakao.logistics.domain.model.order

import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderSteps(
    val action: OrderAddress.OrderStepsAction,
    val userPhone: String,
    val userName: String,
    val placeAddress: String,
    val basicAddress: String,
    val detailAddress: String,
    val latitude: Double,
    val longitude: Double,
    val addressType: OrderAddress.AddressType,
    val fullName: String? = null,
    val name3: String? = null,
    val isLoadFromDateStoreAndFilledNameAndPhone: Boolean = false
) : OrderAddress() {

    /**
     * placeAddress counts as a POI only when it differs from basicAddress; equal strings make poi
     * null.
     */
    private fun hasPoi() = placeAddress != basicAddress
    val poi: String? get() = if (hasPoi()) placeAddress else null
}
