/*
 * Makes an availability flag with an optional title and message passable through an Android
 * Parcel. writeToParcel writes the flag then both strings, and the static CREATOR rebuilds the
 * object by reading them back in that order.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class RegularStatus(val isAvailable: Boolean, val title: String?, val message: String?): Parcelable {
    override fun describeContents(): Int
            = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(message)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RegularStatus> = RegularStatusCreator()
    }

    class RegularStatusCreator : Parcelable.Creator<RegularStatus> {
        /**
         * Constructor arguments are read in write order, so both methods must change together.
         */
        override fun createFromParcel(parcel: Parcel): RegularStatus
                = RegularStatus(parcel.readInt() != 0, parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<out RegularStatus?>
                = arrayOfNulls(size)
    }

}
