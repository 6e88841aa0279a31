/*
 * Holds a route's time, distance and flat list of coordinate strings, deserialized by Gson.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import java.io.Serializable

data class Route(
    @SerializedName("time")
    val time: Int,
    @SerializedName("distance")
    val distance: Int,

    @SerializedName("line")
    val line: List<String>
)
    : Serializable
{
    fun line (): Observable<List<Double>> {
        return Observable.fromIterable( line )
            .buffer(2)
            .map { s -> listOf( s[0].toDouble(), s[1].toDouble() ) }
    }
    // Divides time by 60 and floors it, then turns 0 into 1: 59 gives 1, 150 gives 2.
    fun timeOnWalk(): Int {
        val minute = time / 60;
        return if( minute == 0) 1 else minute;
    }
}
