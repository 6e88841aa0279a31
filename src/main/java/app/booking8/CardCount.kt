/*
 * Wraps one Int count so it can be passed through a Parcel, written and read back as a single Int.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class CardCount(
    val count: Int,
) : Parcelable {
    /**
     * Reads the single Int that writeToParcel writes, so the two must stay in step if fields are
     * added.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun toString(): String {
        return "CardCount(count=$count)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<CardCount> {
        override fun createFromParcel(parcel: Parcel): CardCount {
            return CardCount(parcel)
        }

        override fun newArray(size: Int): Array<CardCount?> {
            return arrayOfNulls(size)
        }
    }
}
