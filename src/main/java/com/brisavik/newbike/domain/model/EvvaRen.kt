/*
 * Holds an id, thumbnail and source and makes them Parcelable by writing the id and then both
 * strings, and reading them back in the same order.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable

data class EvvaRen(
    val id: Int,
    val thumbnail: String,
    val source: String
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null string here throws
     * because of the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(thumbnail)
        parcel.writeString(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EvvaRen> {
            override fun createFromParcel(parcel: Parcel): EvvaRen {
                return EvvaRen(parcel)
            }

            override fun newArray(size: Int): Array<EvvaRen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
