/*
 * Carries a user's shipping addresses and a nullable flag read from the
 * shipping_addresses_needs_agreement JSON key.
 */
package com.kakao.sdk.user.model

import com.google.gson.annotations.SerializedName

public data class UserShippingAddresses(
    val userId: Long?,
    @SerializedName("shipping_addresses_needs_agreement")
    val needsAgreement: Boolean?,
    val shippingAddresses: List<ShippingAddress>?
)
