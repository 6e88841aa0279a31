package com.kakao.t.library.core.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 위도, 경도 정보
 * @param lat 위도
 * @param lng 경도
 */
data class LatLng(val lat: Double, val lng: Double) : Parcelable, Serializable {
    companion object {
        /**
         * "lat,lng" 문자열로 [LatLng] 를 생성
         *
         * @param value "lat,lng" 문자열
         * @return [LatLng]
         */
        fun parse(value: String): LatLng {
            // For example, "37.5,127.0" gives LatLng(37.5, 127.0). Fewer than two parts throws,
            // parts after the second are ignored, and a non-numeric part throws
            // NumberFormatException.
            value.split(',').map(String::toDouble).let { (lat, lng) -> return LatLng(lat, lng) }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLng> {
            override fun createFromParcel(parcel: Parcel): LatLng {
                // Reads lat before lng, matching writeToParcel.
                return LatLng(parcel.readDouble(), parcel.readDouble())
            }

            override fun newArray(size: Int): Array<LatLng?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    /**
     * Produces the same "lat,lng" form that parse accepts.
     */
    override fun toString(): String = "$lat,$lng"
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lng)
    }
}

/**
 * [LatLng] 객체를 [Location] 객체로 변환
 * @return [Location] 객체
 */
fun LatLng.toLocation(): Location = Location(lat, lng)
