/*
 * Maps the Gson JSON keys TAXI and PET to one reservation detail each.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class AppointedReservationValues(
    @SerializedName("TAXI") val taxi: AppointedReservationDetail,
    @SerializedName("PET") val pet: AppointedReservationDetail
)
