/*
 * Pairs an id with a card number and passes them through a Parcel as a Long followed by a String.
 * The read order in the constructor must match the write order.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class CardDetail(
    val id: Long,
    val cardNumber: String
) : Parcelable {
    /**
     * The !! throws NullPointerException if the card number string reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun toString(): String {
        return "CardDetail(id=$id, cardNumber=$cardNumber)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(cardNumber)
    }

    companion object CREATOR : Parcelable.Creator<CardDetail> {
        override fun createFromParcel(parcel: Parcel): CardDetail {
            return CardDetail(parcel)
        }

        override fun newArray(size: Int): Array<CardDetail?> {
            return arrayOfNulls(size)
        }
    }
}
