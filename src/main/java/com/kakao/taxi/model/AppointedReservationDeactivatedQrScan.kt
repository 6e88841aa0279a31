/*
 * Gson model holding the integer ids read from the JSON arrays driver_ids and group_ids.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class AppointedReservationDeactivatedQrScan(
    @SerializedName("driver_ids")
    val driverIds: List<Int>,
    @SerializedName("group_ids")
    val groupIds: List<Int>
)
