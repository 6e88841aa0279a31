/*
 * Packs a screen title and its image URLs into a Parcel, title first and then the list, and
 * rebuilds them by reading back in that same order.
 */
package app.carimage

import android.os.Parcel
import android.os.Parcelable

data class CarImageArgs(
    val title: String,
    val imageUrls: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringList(imageUrls)
    }

    companion object CREATOR : Parcelable.Creator<CarImageArgs> {

        /**
         * The !! assertions throw if either value reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): CarImageArgs {
            return CarImageArgs(
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<CarImageArgs?> {
            return arrayOfNulls(size)
        }
    }
    
}
