/*
 * A latitude/longitude pair that Gson maps from "lat" and "lng" keys. It supports component-wise
 * arithmetic for offsets and midpoints, and is Parcelable so it can travel in Android parcels; the
 * parcel constructor reads back the two values in the order writeToParcel writes them.
 */
package com.kakao.bike.model.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Coord(
    @SerializedName("lat")
    val latitude: Double,
    @SerializedName("lng")
    val longitude: Double
) : Parcelable {

    /**
     * Reads latitude first, then longitude, matching writeToParcel; reversing either side would
     * swap the axes.
     */
    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble())

    fun toApiString(): String {
        return "$latitude,$longitude"
    }

    /**
     * A null operand returns this unchanged, so (37.5,127.0) - null stays (37.5,127.0).
     */
    operator fun minus(b: Coord?): Coord {
        if (b == null)
            return this

        return Coord(this.latitude - b.latitude, this.longitude - b.longitude)
    }

    operator fun plus(b: Coord): Coord {
        return Coord(this.latitude + b.latitude, this.longitude + b.longitude)
    }

    operator fun div(b: Coord?): Coord {
        if (b == null)
            return this

        return Coord(this.latitude / b.latitude, this.longitude / b.longitude)
    }

    operator fun times(b: Double): Coord {
        return Coord(this.latitude * b, this.longitude * b)
    }

    /**
     * Averages each axis: (37.0,127.0) and (38.0,128.0) give (37.5,127.5).
     */
    fun getMidPoint(coord: Coord): Coord {
        return Coord(
            (this + coord).latitude / 2,
            (this + coord).longitude / 2,
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeDouble(latitude)
        dest?.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Coord> {
        override fun createFromParcel(parcel: Parcel): Coord {
            return Coord(parcel)
        }

        override fun newArray(size: Int): Array<Coord?> {
            return arrayOfNulls(size)
        }
    }
}
