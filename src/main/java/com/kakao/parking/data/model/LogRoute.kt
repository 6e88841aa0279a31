/*
 * Time and distance both default to 0; distance is private, so outside code cannot read it.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

data class LogRoute(
    @SerializedName("time") val time: Int? = 0,
    @SerializedName("distance") private val distance: Int? = 0
) {

}
