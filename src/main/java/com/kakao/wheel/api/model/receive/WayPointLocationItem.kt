/*
 * Carries a waypoint's name, dispatch-order flag and coordinates, and writes them to a Parcel as a
 * string, a boolean int and two doubles that the companion creator reads back in the same order.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class WayPointLocationItem(val display_name: String?,
                       val after_dispatched: Boolean,           // 경유지와 배차 순서 ( true : 콜 생성 후, false : 콜 생성 전 )
                       val lat: Double, val lng: Double) : Parcelable { // 좌표

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int ) {
        dest.writeString             ( this.display_name )
        // The boolean travels as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt( if ( this.after_dispatched ) {1} else {0} )
        // Latitude precedes longitude on both sides; changing the order on one side alone would
        // swap the coordinates without any error.
        dest.writeDouble             ( this.lat          )
        dest.writeDouble             ( this.lng          )
    }

    companion object CREATOR : Parcelable.Creator<WayPointLocationItem> {
        override fun createFromParcel( source: Parcel ): WayPointLocationItem {
            return WayPointLocationItem(
                source.readString                      (                       ),
                source.readInt                         () != 0                ,
                source.readDouble                      ()                     ,
                source.readDouble                      ()
            )
        }

        override fun newArray(size: Int): Array<WayPointLocationItem?> {
            return arrayOfNulls(size)
        }
    }
}
