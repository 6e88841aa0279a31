/*
 * Carries a device part's id, order and name across Android Parcels, writing and reading the three
 * fields in one fixed sequence.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable

data class DevicePart(
    val id: Int,
    val order: Int,
    val name: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeInt(this.order)
        parcel.writeString(this.name)
    }
    companion object CREATOR: Parcelable.Creator<DevicePart> {
        /**
         * Reads id, order, then name, matching the write order in writeToParcel; a null name
         * string throws here instead of producing a part.
         */
        override fun createFromParcel(parcel: Parcel): DevicePart {
            val id = parcel.readInt()
            val order = parcel.readInt()
            val name = parcel.readString()!!
            return DevicePart(
                id,
                order,
                name,
            )
        }
        override fun newArray(size: Int): Array<DevicePart?> {
            return arrayOfNulls(size)
        }
    }
}
