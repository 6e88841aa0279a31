/*
 * Holds a longitude/latitude pair and lets Android pass it through a Parcel, writing lng then lat
 * as two doubles that CREATOR reads back in the same order.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 좌표계
 * */
data class GeoPoint(
    val lng: Double, // 경도 좌표 (longitude)
    val lat: Double // 위도 좌표 (latitude)
) : Parcelable {
    class GeoPointCreator : Parcelable.Creator<GeoPoint> {
        override fun createFromParcel(parcel: Parcel): GeoPoint {
            // Arguments are evaluated left to right, so the first double read becomes lng and the
            // second lat, matching writeToParcel.
            return GeoPoint(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<GeoPoint?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "NowHerePoint(lng=$lng, lat=$lat)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(lng)
        out.writeDouble(lat)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoPoint> = GeoPointCreator()
    }
}
