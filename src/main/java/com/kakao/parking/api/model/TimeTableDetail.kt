/*
 * Gson model of one time-table row, with all fields mutable.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TimeTableDetail(
    @SerializedName("day_type")
    var dayType: DayType?,
    @SerializedName("time_from")
    var timeFrom: String,
    @SerializedName("time_to")
    var timeTo: String,
    @SerializedName("equal_nor")
    var equalNormal: Boolean
) : Serializable {

    /**
     * True whenever equalNormal is set, whatever the times hold; otherwise timeFrom and timeTo
     * both need non-whitespace text, so " " fails.
     */
    fun isValid () : Boolean {
        return equalNormal || (!timeFrom.isBlank() && !timeTo.isBlank())
    }
}
