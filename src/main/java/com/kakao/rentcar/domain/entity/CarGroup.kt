/*
 * Holds a rental car group's listing and fare data and makes it Parcelable so it can be passed
 * through Android Intents or Bundles. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class CarGroup(
    val id: String,
    val name: String,
    val representativeModelNames: String,
    val imageUrl: String?,
    val minFare: Long,
    val maxFare: Long?,
    val description: String?,
    val tags: List<String>?
): Parcelable {
    /**
     * True only when tags is non-null and contains the exact string "BEST"; a null tag list gives
     * false.
     */
    val isBestCar: Boolean
        get() = tags?.contains("BEST") == true

    /**
     * Reads in writeToParcel's order; the !! calls expect the three non-null strings to be
     * present.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.createStringArrayList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeString(representativeModelNames)
            writeString(imageUrl)
            writeLong(minFare)
            // A 0/1 flag comes before maxFare because a long cannot be null: null writes 0, while
            // 5000 writes 1, then 5000.
            if (maxFare == null) {
                writeInt(0)

            } else {
                writeInt(1)
                writeLong(maxFare)
            }
            writeString(description)
            writeStringList(tags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarGroup> {
            override fun createFromParcel(parcel: Parcel): CarGroup {
                return CarGroup(parcel)
            }

            override fun newArray(size: Int): Array<CarGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
