/*
 * Carries one route's values through Android Parcels. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR exposes that constructor to the
 * framework.
 */
package com.kakao.navi.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.kakao.KakaoNaviSDK.RouteOptions

data class Route(
    val transID: String,
    val time: Int,
    val distance: Int,
    val toll: Int,
    val drKey: String,
    val rpOption: RouteOptions.RouteOption,
    val sumResult: Boolean
) : Parcelable {
    /**
     * Reads must mirror writeToParcel's order. A null string for either ID fails the !! check, and
     * valueOf throws if the stored name matches no RouteOption constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        RouteOptions.RouteOption.valueOf(parcel.readString()!!),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(transID)
        writeInt(time)
        writeInt(distance)
        writeInt(toll)
        writeString(drKey)
        // Stored by name rather than ordinal, so reordering RouteOption constants does not change
        // what a parcel decodes to.
        writeString(rpOption.name)
        writeInt(if (sumResult) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Route> = object : Parcelable.Creator<Route> {
            override fun createFromParcel(parcel: Parcel): Route = Route(parcel)

            override fun newArray(size: Int): Array<Route?> = arrayOfNulls(size)
        }
    }
}
