/*
 * Carries a named coordinate with a type string and moves it through an Android Parcel in a fixed
 * field order: latitude, longitude, name, then type.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class LocationItem(val lat: Double, val lng: Double, val name: String, val type: String) : Parcelable {
    enum class Type {
        PLACE,  // 장소 데이터
        JIBUN,  // 지번주소 데이터
        ROAD,  // 도로명주소 데이터
        REGION,  // 지역주소 데이터
        DIRECT_INPUT
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeString(name)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationItem> = object : Parcelable.Creator<LocationItem> {
            override fun createFromParcel(source: Parcel): LocationItem {
                // Reads the fields in exactly the order writeToParcel writes them, and the
                // non-null assertions throw if either string was written as null.
                return LocationItem(source.readDouble(), source.readDouble(), source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<LocationItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
