/*
 * Holds one categorized place search result and implements Parcelable by hand. writeToParcel
 * writes the fields in a fixed order, and Creator.createFromParcel reads them back in exactly that
 * order, so the two must change together. Location, phone number, type, address, flag and distance
 * override the shared Addressable, Navigable, Callable and Distanced contracts.
 */
package com.kakao.t.library.placesearch.model.local

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.Callable
import com.kakao.t.library.core.model.Distanced
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.Navigable

data class CategorizedPlace(
    val id: String,
    val name: String,
    val extraCategoryName: String,
    val extraCategoryCode: Int,
    override val location: Location,
    override val phoneNumber: String?,
    override val type: Addressable.Type,
    override val address: String,
    override val flag: String?,
    val extras: String?,
    override val distance: Int?
) : Addressable, Navigable, Callable, Distanced, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(name)
            writeString(extraCategoryName)
            writeInt(extraCategoryCode)
            // Location is written with Java serialization rather than as a Parcelable, so the
            // reader casts the result of readSerializable back to Location.
            writeSerializable(location)
            writeString(phoneNumber)
            // The enum is stored as its name and rebuilt with Addressable.Type.valueOf, which
            // throws if the name is not a constant.
            writeString(type.name)
            writeString(address)
            writeString(flag)
            writeString(extras)

            // A nullable Int is written as a presence marker and then the value: a distance of 350
            // writes 1 then 350, while null writes only 0, which matches the reader's check.
            distance?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategorizedPlace> = Creator()
    }

    class Creator :
        Parcelable.Creator<CategorizedPlace> {
        override fun createFromParcel(parcel: Parcel): CategorizedPlace {
            return CategorizedPlace(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readSerializable() as Location,
                parcel.readString(),
                Addressable.Type.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CategorizedPlace?> {
            return arrayOfNulls(size)
        }
    }
}
