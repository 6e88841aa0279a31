/*
 * Parcelable location record of coordinates, name and a type string, built from a search-library
 * Pointable and converted to a map LatLng or a JSON object.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcelable
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.vectormap.LatLng
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class LocationItem(
    val lat: Double,
    val lng: Double,
    val name: String,
    val type: String
) : Parcelable {

    /**
     * The coordinate must be non-null or the !! throws. The type field stores a Type constant's
     * name, so a Place gives "PLACE", and any other Pointable subtype throws.
     */
    constructor(pointable: Pointable) : this(
        pointable.coordinate!!.latitude,
        pointable.coordinate!!.longitude,
        pointable.name,
        when (pointable) {
            is Pointable.Place -> Type.PLACE.toString()
            is Pointable.LandLotAddress -> Type.JIBUN.toString()
            is Pointable.RoadNameAddress -> Type.ROAD.toString()
            is Pointable.Region -> Type.REGION.toString()
            is Pointable.DirectInput -> Type.DIRECT_INPUT.toString()
            else -> throw NoWhenBranchMatchedException()
        }
    )

    val mapPoint: LatLng
        get() = LatLng.from(lat, lng)

    /**
     * A latitude or longitude of exactly -1.0 also counts as direct input, whatever the type.
     */
    val isDirectInput: Boolean
        get() = lat == -1.0
                || lng == -1.0
                || type == Type.DIRECT_INPUT.toString()

    fun toJsonObject(): JSONObject = JSONObject().apply {
        put("lat", lat)
        put("lng", lng)
        put("name", name)
        put("type", type)
    }

    enum class Type {
        PLACE, JIBUN, ROAD, REGION, DIRECT_INPUT
    }
}
