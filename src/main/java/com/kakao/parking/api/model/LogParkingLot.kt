/*
 * Describes a parking lot for log JSON built by Gson. Only id is required, and the other fields
 * default to null.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings, null fields are left out of the serialized JSON.
 */
data class LogParkingLot(
    @SerializedName("id")
    var id: String,
    @SerializedName("route")
    var route: LogRoute? = null,
    @SerializedName("usable_state")
    var usableState: UsableState? = null,
    @SerializedName("product_type")
    var productType: ProductType? = null,
    @SerializedName("only_onsite")
    var onlyOnsite: Boolean? = null
)
