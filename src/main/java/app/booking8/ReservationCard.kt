/*
 * Holds one reservation card and lets Android pass it between components as a Parcel.
 * writeToParcel writes the fields in a fixed order, and ReservationCardCreator reads them back in
 * that same order, so a field change must update both sides.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

data class ReservationCard(
    val name: String,
    val type: CardType,
    val cardNumber: String,
    val imageUrl: String,
    val isTagged: Boolean,
    val createdAt: LocalDateTime
) : Parcelable {

    enum class CardType(val value: String) {
        PRE("PRE"),
        POST("POST"),
        SIMPLE("SIMPLE")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type.name)
        parcel.writeString(cardNumber)
        parcel.writeString(imageUrl)
        // Stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isTagged) 1 else 0)
        parcel.writeSerializable(createdAt)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android looks up when it rebuilds the
         * object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationCard> = ReservationCardCreator()
    }

    class ReservationCardCreator : Parcelable.Creator<ReservationCard> {
        override fun createFromParcel(parcel: Parcel): ReservationCard {
            // Reads must follow the write order, and an unknown type name makes valueOf throw.
            return ReservationCard(
                name = parcel.readString()!!,
                type = CardType.valueOf(parcel.readString()!!),
                cardNumber = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                isTagged = (parcel.readInt() != 0),
                createdAt = parcel.readSerializable() as LocalDateTime
            )
        }

        override fun newArray(size: Int): Array<ReservationCard?> {
            return arrayOfNulls(size)
        }
    }
}
