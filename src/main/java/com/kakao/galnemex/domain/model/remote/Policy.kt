/*
 * Policy and its nested types move a booking policy through an Android Parcel using hand-written
 * Parcelable code. Each parcel constructor reads values in exactly the order the matching
 * writeToParcel writes them. Nullable Ints and the optional BookingNotice are preceded by a 1/0
 * presence int, and lists are preceded by their size. Nested objects write and read themselves
 * in-line on the same parcel, so Policy's layout also depends on theirs.
 */
package com.kakao.galnemex.domain.model.remote

import android.os.Parcel
import android.os.Parcelable

data class Policy(
    val roamingFee: Int?,
    val cancelFee: Int?,
    val cancelGuideSentences: List<String>,
    val cancelReasons: List<CancelReason>,
    val claims: List<Claim>,
    val discountAmount: Int?,
    val cancelSec: Int?,
    val currency: Currency,
    val bookingInfoImage: BookingInfoImage,
    val bookingNotice: BookingNotice?,
    val emergencyPhoneNumber: String
) : Parcelable {
    /**
     * Reads must mirror writeToParcel field for field. For a nullable Int, a 1 flag means the next
     * int is the value. For example, roamingFee 300 is stored as 1 then 300, while null is stored
     * as a lone 0, so no second int is read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.createStringArrayList()!!,
        MutableList(parcel.readInt() as Int) { CancelReason.CREATOR.createFromParcel(parcel) },
        MutableList(parcel.readInt() as Int) { Claim.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        Currency.CREATOR.createFromParcel(parcel),
        BookingInfoImage.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) BookingNotice.CREATOR.createFromParcel(parcel) else null,
        parcel.readString()!!
    )

    /**
     * Any change to the order or set of writes here must be made identically in the parcel
     * constructor, or every later field will be read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The presence flag distinguishes null from a real value such as 0, which a bare
            // writeInt could not.
            if (roamingFee != null) {
                writeInt(1)
                writeInt(roamingFee)
            } else {
                writeInt(0)
            }
            if (cancelFee != null) {
                writeInt(1)
                writeInt(cancelFee)
            } else {
                writeInt(0)
            }
            // Pairs with createStringArrayList in the constructor. The list is non-null here, so
            // the reader's !! does not see a null list.
            writeStringList(cancelGuideSentences)
            // The size comes first so the reader can build a MutableList of that length. For
            // example, two reasons are written as 2, then each reason's fields in turn.
            writeInt(cancelReasons.size)
            cancelReasons.forEach {
                it.writeToParcel(parcel, flags)
            }
            writeInt(claims.size)
            claims.forEach {
                it.writeToParcel(parcel, flags)
            }
            if (discountAmount != null) {
                writeInt(1)
                writeInt(discountAmount)
            } else {
                writeInt(0)
            }
            if (cancelSec != null) {
                writeInt(1)
                writeInt(cancelSec)
            } else {
                writeInt(0)
            }
            // Currency and bookingInfoImage are non-null and so have no presence flag; each writes
            // its own fields in-line.
            currency.writeToParcel(parcel, flags)
            bookingInfoImage.writeToParcel(parcel, flags)
            // bookingNotice is optional: 1 and then its fields when present, otherwise a lone 0.
            if (bookingNotice != null) {
                writeInt(1)
                bookingNotice.writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
            // This is the final write and matches the constructor's last readString.
            writeString(emergencyPhoneNumber)
        }
    }

    override fun describeContents(): Int = 0

    data class CancelReason(
        val srl: Long,
        val sortOrder: Int,
        val title: String,
        val reasonType: ReasonType,
        val code: Code
    ) : Parcelable {
        /**
         * Enums are restored with valueOf on the constant name. A name that matches no constant
         * throws IllegalArgumentException.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            ReasonType.valueOf(parcel.readString()!!),
            Code.valueOf(parcel.readString()!!)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeLong(srl)
                writeInt(sortOrder)
                writeString(title)
                // Writes the enum's name, such as TYPING, rather than its value string "Typing".
                writeString(reasonType.name)
                writeString(code.name)
            }

        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CancelReason> {
            override fun createFromParcel(parcel: Parcel): CancelReason =
                CancelReason(parcel)

            override fun newArray(size: Int): Array<CancelReason?> = arrayOfNulls(size)
        }

        /**
         * The value string is never written to the parcel; only the constant name is.
         */
        enum class ReasonType(val value: String) {
            SELECT("Select"), TYPING("Typing");
        }

        enum class Code(val value: String) {
            NORMAL("NORMAL"), NOT_ARRIVING("NOT_ARRIVING"), NOT_ARRIVED("NOT_ARRIVED");
        }
    }

    data class BookingInfoImage(
        val airports: List<Airport>
    ) : Parcelable {
        /**
         * Reads the airport count, then that many Airport objects from the same parcel.
         */
        constructor(parcel: Parcel) : this(
            MutableList(parcel.readInt() as Int) { Airport.CREATOR.createFromParcel(parcel) }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // The count precedes the airports, matching the constructor's read order.
                writeInt(airports.size)
                airports.forEach { it.writeToParcel(parcel, flags) }
            }
        }

        override fun describeContents(): Int =
            0

        companion object CREATOR : Parcelable.Creator<BookingInfoImage> {
            override fun createFromParcel(parcel: Parcel): BookingInfoImage =
                BookingInfoImage(parcel)

            override fun newArray(size: Int): Array<BookingInfoImage?> =
                arrayOfNulls(size)
        }

        data class Airport(
            val imageUrl: String,
            val thumbnailImageUrl: String
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeString(imageUrl)
                    writeString(thumbnailImageUrl)
                }
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<Airport> {
                override fun createFromParcel(parcel: Parcel): Airport {
                    return Airport(parcel)
                }

                override fun newArray(size: Int): Array<Airport?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    data class BookingNotice(
        val contents: String,
        val description: String?,
        val title: String,
        val imageUrl: String
    ) : Parcelable {
        /**
         * description is the only nullable field here and is read without !!. The reader relies on
         * writeString storing null for a null description.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(contents)
                // description may be null; writeString accepts it, and readString returns it as
                // null.
                writeString(description)
                writeString(title)
                writeString(imageUrl)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<BookingNotice> {
            override fun createFromParcel(parcel: Parcel): BookingNotice =
                BookingNotice(parcel)

            override fun newArray(size: Int): Array<BookingNotice?> = arrayOfNulls(size)
        }
    }

    /**
     * Rebuilds a Policy from a parcel written by writeToParcel; newArray supplies typed arrays of
     * nulls.
     */
    companion object CREATOR : Parcelable.Creator<Policy> {
        override fun createFromParcel(parcel: Parcel): Policy =
            Policy(parcel)

        override fun newArray(size: Int): Array<Policy?> = arrayOfNulls(size)
    }

}
