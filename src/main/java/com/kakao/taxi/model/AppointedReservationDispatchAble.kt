/*
 * Holds one JSON boolean, "dispatchable", which Gson maps onto dispatchAble.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class AppointedReservationDispatchAble(
    @SerializedName("dispatchable")
    val dispatchAble: Boolean
)
