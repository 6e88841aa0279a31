/*
 * Holds route data filled by Gson; timeOnWalk turns the time field into whole minutes.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Route(
    @SerializedName("time") val time : Int,
    @SerializedName("distance") val distance : Int,
    @SerializedName("line") val line: List<String>
): Serializable {

    // Walking time in minutes, never less than one
    fun timeOnWalk() = when (val timeOnWalk = time / 60) {
        // Integer division truncates: time 45 gives 0, reported as 1; time 150 gives 2.
        0 -> 1
        else -> timeOnWalk
    }
}
