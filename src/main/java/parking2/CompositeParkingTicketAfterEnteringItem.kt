/*
 * Carries the ticket offers available after a car enters a lot, plus an estimated price, as an
 * Android Parcelable. Each Product writes and reads its own fields, and the outer writeToParcel
 * writes a count followed by each Product, which the private constructor reads back through
 * Product.CREATOR. Nullable numbers and booleans are written as a 0/1 presence flag and, only when
 * present, the value, so every read sequence must mirror its write sequence exactly.
 */
package parking2

import android.os.Parcel
import android.os.Parcelable

data class CompositeParkingTicketAfterEnteringItem(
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
            NONE,
            SINGLE_SEASON_TICKET,
            REGULAR_SEASON_TICKET,
            DAILY_TICKET;

            companion object {
                /**
                 * Unknown names map to NONE instead of throwing.
                 */
                fun from(value: String) = entries.find { it.name == value } ?: NONE
            }
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; any reorder shifts every
         * later read.
         */
        private constructor(parcel: Parcel) : this(
            id = parcel.readLong(),
            linkId = parcel.readString()!!,
            title = parcel.readString()!!,
            price = parcel.readInt(),
            originPrice = parcel.run { if (readInt() == 0) null else readInt() },
            availableUsingDateTime = parcel.readString()!!,
            type = TicketType.valueOf(parcel.readString()!!),
            isSoldOut = parcel.readInt() != 0,
            canBuyAfterEntering = parcel.run { if (readInt() == 0) null else readInt() != 0 }
        )

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(linkId)
            parcel.writeString(title)
            parcel.writeInt(price)
            if (originPrice == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(originPrice)
            }
            parcel.writeString(availableUsingDateTime)
            parcel.writeString(type.name)
            parcel.writeInt(if (isSoldOut) 1 else 0)
            if (canBuyAfterEntering == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (canBuyAfterEntering) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Product> {
                override fun createFromParcel(parcel: Parcel) = Product(parcel)

                override fun newArray(size: Int) = arrayOfNulls<Product>(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        inOutLogId = parcel.readString(),
        pickId = parcel.run { if (readInt() == 0) null else readInt() },
        carId = parcel.readLong(),
        parkingLotId = parcel.readString()!!,
        estimatedPrice = parcel.readInt(),
        availableParkingTickets = mutableListOf<Product>().apply {
            // Reads the count first, then that many Products from the current parcel position.
            repeat(parcel.readInt()) { add(Product.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString accepts null and readString returns it, so inOutLogId needs no
        // presence flag.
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
        // Size must precede the items so the reading constructor knows how many Products to
        // consume.
        parcel.writeInt(availableParkingTickets.size)
        availableParkingTickets.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompositeParkingTicketAfterEnteringItem> {
            override fun createFromParcel(parcel: Parcel) = CompositeParkingTicketAfterEnteringItem(parcel)

            override fun newArray(size: Int) = arrayOfNulls<CompositeParkingTicketAfterEnteringItem>(size)
        }
    }
}
