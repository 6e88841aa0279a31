/*
 * Carries three Int values for adult, teen and child through a Parcel. They are written and read
 * in the order adult, teen, child.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class Fare2(
    val adult: Int,
    val teen: Int,
    val child: Int
) : Parcelable {
    /**
     * Swapping the order of any two reads would silently exchange their values, because a Parcel
     * stores no field names.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun toString(): String {
        return "Fare(adult=$adult, teen=$teen, child=$child)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adult)
        parcel.writeInt(teen)
        parcel.writeInt(child)
    }

    companion object CREATOR : Parcelable.Creator<Fare2> {
        override fun createFromParcel(parcel: Parcel): Fare2 {
            return Fare2(parcel)
        }

        override fun newArray(size: Int): Array<Fare2?> {
            return arrayOfNulls(size)
        }
    }
}
