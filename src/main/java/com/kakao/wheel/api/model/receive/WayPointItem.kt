/*
 * Holds one waypoint's name, extra fare and dispatch order, and flattens them to a Parcel as a
 * string, an optional fare and a boolean int, which the companion creator reads back in the same
 * order.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class WayPointItem(val display_name: String?,
                        val fare         : Int?,                    // 경유지 할증
                        val after_dispatched: Boolean) : Parcelable { // 경유지와 배차 순서 ( true : 콜 생성 후, false : 콜 생성 전 )

    companion object CREATOR : Parcelable.Creator<WayPointItem> {
        override fun createFromParcel(source: Parcel): WayPointItem {
            // Reads in write order: the name, then a flag int; the fare int follows only when the
            // flag is nonzero, otherwise fare is null.
            return WayPointItem(
                source.readString(),
                if (source.readInt() != 0) {
                    source.readInt() }
                else {
                    null
                },
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WayPointItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int ) {
        dest.writeString             ( this.display_name )
        // The 1 or 0 marker tells the reader whether a fare int follows, so a null fare comes back
        // as null rather than 0.
        if ( fare != null ) {
            dest.writeInt( 1 )
            dest.writeInt( fare )
        }
        else {
            dest.writeInt( 0 )
        }
        dest.writeInt( if ( this.after_dispatched ) {1} else {0} )
    }
}
