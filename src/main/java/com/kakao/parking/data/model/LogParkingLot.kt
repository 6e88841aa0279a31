/*
 * A log entry for one parking lot: only id is required, and the other fields default to null, so
 * callers can set just the ones they have.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

data class LogParkingLot(
    @SerializedName("id") val id: String,
    @SerializedName("route") val route: LogRoute? = null,
    @SerializedName("usable_state") val usableState: UsableState? = null,
    @SerializedName("product_type") val productType: ProductType? = null,
    @SerializedName("only_onsite") val onlyOnsite: Boolean? = null
) {

}
