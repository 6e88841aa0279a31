/*
 * Holds a location's coordinates, display name and type label, built from a Pointable search
 * result or rebuilt from a Parcel, and converted to a MapPoint or a JSONObject. The type is kept
 * as an enum constant's name string rather than as the enum itself. writeToParcel and CREATOR must
 * keep the same field order: lat, lng, name, type.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.vectormap.MapPoint
import org.json.JSONException
import org.json.JSONObject

data class LocationItem(
    val lat: Double,
    val lng: Double,
    val name: String,
    val type: String,
): Parcelable {

    /**
     * Requires pointable.coordinate to be non-null, or the !! throws NullPointerException. Each
     * Pointable kind maps to a Type name; for example, a RoadNameAddress gives "ROAD".
     */
    constructor(pointable: Pointable): this(
        pointable.coordinate!!.latitude,
        pointable.coordinate!!.longitude,
        pointable.name,
        when (pointable) {
            is Pointable.Place -> { Type.PLACE }
            is Pointable.LandLotAddress -> { Type.JIBUN }
            is Pointable.RoadNameAddress -> { Type.ROAD }
            is Pointable.Region -> { Type.REGION }
            is Pointable.DirectInput -> { Type.DIRECT_INPUT }
        }.toString()
    )

    enum class Type {
        PLACE,
        JIBUN,
        ROAD,
        REGION,
        DIRECT_INPUT
    }

    /**
     * Either coordinate equal to -1.0 counts as direct input whatever the type, so lat -1.0, lng
     * 127.0 with type "PLACE" returns true.
     */
    fun isDirectInput() = (lat == -1.0) || (lng == -1.0) || type == Type.DIRECT_INPUT.toString()

    fun getMapPoint(): MapPoint {
        return MapPoint.newMapPointByLatLng(lat, lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(name)
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationItem> = object : Parcelable.Creator<LocationItem> {
            // Reads back in write order; a null string in the name or type slot throws at the !!.
            override fun createFromParcel(parcel: Parcel): LocationItem {
                return LocationItem(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<LocationItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Keys lat, lng, name and type carry the raw field values.
     */
    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject {

        val jsonObject = JSONObject()
        jsonObject.put("lat", lat)
        jsonObject.put("lng", lng)
        jsonObject.put("name", name)
        jsonObject.put("type", type)

        return jsonObject
    }

}
