/*
 * Carries a product-linked memo through Android parcels: writeToParcel writes three strings, and
 * the creator reads them back in the same order.
 */
package app.favorite2

import android.os.Parcel
import android.os.Parcelable

data class FavoritePlaceMemo(
    val productCode: String,
    val productName: String,
    val contents: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // This write order must match the read order in createFromParcel, because a Parcel is read
        // by position.
        parcel.run {
            writeString(productCode)
            writeString(productName)
            writeString(contents)
        }
    }

    class FavoritePlaceMemoCreator : Parcelable.Creator<FavoritePlaceMemo> {
        override fun createFromParcel(parcel: Parcel): FavoritePlaceMemo {
            return parcel.run {
                FavoritePlaceMemo(
                    productCode = readString()!!,
                    productName = readString()!!,
                    contents = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<FavoritePlaceMemo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoritePlaceMemo> = FavoritePlaceMemoCreator()
    }
}
