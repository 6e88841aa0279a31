/*
 * Moves a parking record and its list of ticket products across Android Parcel boundaries. Each
 * class writes its fields in a fixed order in writeToParcel and reads them back in that same order
 * in its Parcel constructor, so the two must always change together. Nullable numbers and booleans
 * are sent as a presence flag followed by the value. The ticket list is sent as a count followed
 * by each Product written inline.
 */
package parking

import android.os.Parcel
import android.os.Parcelable

data class ParkingTicketAfterEnteringItem(
    val inOutLogId: String?,
    val pickId: Int?,
    val carId: Long,
    val parkingLotId: String,
    val estimatedPrice: Int,
    val availableParkingTickets: List<Product>
) : Parcelable {
    data class Product(
        val id: Long,
        val linkId: String,
        val title: String,
        val price: Int,
        val originPrice: Int?,
        val availableUsingDateTime: String,
        val type: TicketType,
        val isSoldOut: Boolean,
        val canBuyAfterEntering: Boolean?
    ) : Parcelable {
        enum class TicketType {
            NONE, SINGLE_SEASON_TICKET, REGULAR_SEASON_TICKET, DAILY_TICKET;

            companion object {
                /**
                 * Matches the exact constant name and yields NONE for any unknown or differently
                 * cased string, so "DAILY" or "daily_ticket" gives NONE.
                 */
                fun from(value: String): TicketType = values().firstOrNull { it.name == value } ?: NONE
            }
        }

        /**
         * Reads in exactly the order writeToParcel writes. The type is read with valueOf, which
         * accepts the name written from type.name but throws for a string that is not a constant.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt().let { readInt -> if (readInt == 0) null else parcel.readInt() },
            parcel.readString()!!,
            TicketType.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            parcel.readInt().let { readInt -> if (readInt == 0) null else parcel.readInt() != 0 }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(linkId)
            parcel.writeString(title)
            parcel.writeInt(price)
            // Presence flag: null writes only 0, while 500 writes 1 then 500, and the constructor
            // reads these back as either one int or two.
            if (originPrice == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(originPrice)
            }
            parcel.writeString(availableUsingDateTime)
            parcel.writeString(type.name)
            parcel.writeInt(if (isSoldOut) 1 else 0)
            // Three states: null writes 0, true writes 1 then 1, and false writes 1 then 0.
            if (canBuyAfterEntering == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (canBuyAfterEntering) 1 else 0)
            }
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
                override fun createFromParcel(parcel: Parcel) = Product(parcel)

                override fun newArray(size: Int) = arrayOfNulls<Product>(size)
            }
        }
    }

    /**
     * inOutLogId needs no flag because readString returns null where writeString wrote null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { readInt -> if (readInt == 0) null else parcel.readInt() },
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        mutableListOf<Product>().let { mutableList ->
            repeat(parcel.readInt()) { mutableList.add(Product(parcel)) }
            mutableList
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inOutLogId)
        if (pickId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pickId)
        }
        parcel.writeLong(carId)
        parcel.writeString(parkingLotId)
        parcel.writeInt(estimatedPrice)

        // The count goes first so the constructor's repeat knows how many Products follow. Each
        // Product is written inline without a class name, which is why the constructor reads it
        // with Product(parcel) directly.
        parcel.writeInt(availableParkingTickets.size)
        availableParkingTickets.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingTicketAfterEnteringItem> =
            object : Parcelable.Creator<ParkingTicketAfterEnteringItem> {
                override fun createFromParcel(parcel: Parcel) = ParkingTicketAfterEnteringItem(parcel)

                override fun newArray(size: Int) = arrayOfNulls<ParkingTicketAfterEnteringItem>(size)
            }
    }
}
