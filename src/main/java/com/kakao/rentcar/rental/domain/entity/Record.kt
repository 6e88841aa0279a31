/*
 * A rental booking record, with nested payments, rewards and their fare breakdowns, that can be
 * passed between Android components in a Parcel. Each of the five Parcelable classes writes its
 * fields in a fixed order in writeToParcel and reads them back in that same order in a private
 * Parcel constructor, which its CREATOR calls. Enums travel as their names and are restored with
 * valueOf, and ZonedDateTime values travel as Serializable. Nullable lists and the nullable
 * cancelReward are preceded by an int flag (1 present, 0 absent), and lists then carry their size
 * before their elements, each written by the element's own writeToParcel.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/**
 * Nullable strings such as pickupPoi and reviewWebUrl go through writeString and come back as
 * null, while payments has no null case and an empty list travels as just a size of 0.
 */
data class Record(
    val id: String,
    val status: Status,
    val createdAt: ZonedDateTime,
    val pickupAddress: String,
    val pickupPoi: String?,
    val pickupDatetime: ZonedDateTime,
    val dropoffAddress: String,
    val dropoffPoi: String?,
    val dropoffDatetime: ZonedDateTime,
    val carName: String,
    val carLicenseNumber: String?,
    val rentalCompanyName: String,
    val rentalCompanyContact: String,
    val rentalCompanyAddress: String,
    val reviewWebUrl: String?,
    val payments: List<Payment>,
    val rewards: List<Reward>?,
    val cancelReward: Long?
) : Parcelable {

    /**
     * Constant names are what goes into the parcel, so renaming one breaks reading a parcel
     * written with the old name, because valueOf throws IllegalArgumentException for a name it
     * doesn't know.
     */
    enum class Status {
        SELECTED, DISPATCHED, ON_BOARD, CANCELED, COMPLETED, NO_SHOW, UNKNOWN
    }

    /**
     * Its Parcel layout is nested inside a Record's, so any change here shifts every field Record
     * reads after its payments.
     */
    data class Payment(
        val id: String,
        val type: Type,
        val status: Status,
        val methodName: String,
        val isTPoinMain: Boolean,
        val pgMethodKey: String,
        val amount: Long,
        val discountAmount: Long,
        val payAmount: Long,
        val tpointAmount: Long,
        val transactedAt: ZonedDateTime,
        val fares: List<Fare>?
    ) : Parcelable {

        enum class Type {
            RENTCAR_FARE,
            RENTCAR_CANCEL_FEE,
            RENTCAR_OIL,
            RENTCAR_PENALTY,
            RENTCAR_ADD,
            UNKNOWN
        }

        enum class Status {
            PAID, UNPAID, CANCELLED, PAYING, UNKNOWN
        }

        data class Fare(
            val type: Type,
            val amount: Long
        ) : Parcelable {

            enum class Type {
                RENTAL_FARE,
                EXTEND_FARE,
                REFUND_FARE,
                PENALTY_FEE,
                CANCEL_FEE,
                OIL_FARE,
                UNKNOWN
            }

            /**
             * Reads the type name and then the amount, the same order writeToParcel uses; the !!
             * throws if a null string is found where the name should be.
             */
            private constructor(source: Parcel) : this(
                source.readString()!!.let { Type.valueOf(it) },
                source.readLong()
            )

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.apply {
                    writeString(type.name)
                    writeLong(amount)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Fare> = object : Parcelable.Creator<Fare> {
                    override fun createFromParcel(source: Parcel): Fare = Fare(source)
                    override fun newArray(size: Int): Array<Fare?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * The order here must match writeToParcel exactly: id, type, status, methodName, the
         * Boolean as an int, pgMethodKey, then amount, discountAmount, payAmount and tpointAmount,
         * then transactedAt and fares.
         */
        private constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!.let { Type.valueOf(it) },
            source.readString()!!.let { Status.valueOf(it) },
            source.readString()!!,
            source.readInt() != 0,
            source.readString()!!,
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readSerializable() as ZonedDateTime,
            if (source.readInt() != 0) {
                // After a nonzero flag comes the count, then that many Fare records; for example,
                // two fares are written as 1, 2 and two type-amount pairs. An empty list is
                // written as 1, 0 and comes back empty, not null.
                source.readInt().let { count ->
                    ArrayList<Fare>(count).apply {
                        for (i in 0 until count) {
                            add(Fare.CREATOR.createFromParcel(source))
                        }
                    }
                }
            } else null
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(id)
                writeString(type.name)
                writeString(status.name)
                writeString(methodName)
                // Parcel has no Boolean write here, so the flag is stored as 1 or 0 and the reader
                // treats any nonzero int as true.
                writeInt(if (isTPoinMain) 1 else 0)
                writeString(pgMethodKey)
                writeLong(amount)
                writeLong(discountAmount)
                writeLong(payAmount)
                writeLong(tpointAmount)
                writeSerializable(transactedAt)
                // apply returns its non-null receiver, so the elvis branch writing 0 runs only
                // when fares is null.
                fares?.apply {
                    writeInt(1)
                    writeInt(size)
                    for (value in this) {
                        // Fares are written inline without a class name, so the reader must call
                        // Fare.CREATOR directly rather than a generic readParcelable.
                        value.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Payment> = object : Parcelable.Creator<Payment> {
                override fun createFromParcel(source: Parcel): Payment = Payment(source)
                override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Shares the flag-count-elements layout for fares with Payment, but its Fare is a distinct
     * class with its own Type enum.
     */
    data class Reward(
        val type: Type,
        val status: Status,
        val statusMessage: String?,
        val payAmount: Long,
        val transactedAt: ZonedDateTime,
        val fares: List<Fare>?
    ) : Parcelable {

        enum class Type {
            EXTRA_FUEL, UNKNOWN
        }

        enum class Status {
            OK, USER_STATUS, OVER_CHARGE_AMOUNT, INTERNAL_ERROR, UNKNOWN
        }

        data class Fare(
            val type: Type,
            val amount: Long
        ) : Parcelable {

            enum class Type {
                OIL_REWARD, UNKNOWN
            }

            private constructor(source: Parcel) : this(
                source.readString()!!.let { Type.valueOf(it) },
                source.readLong()
            )

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.apply {
                    writeString(type.name)
                    writeLong(amount)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Fare> = object : Parcelable.Creator<Fare> {
                    override fun createFromParcel(source: Parcel): Fare = Fare(source)
                    override fun newArray(size: Int): Array<Fare?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * statusMessage is read without !!, so a null written by writeToParcel comes back as null.
         */
        private constructor(source: Parcel) : this(
            source.readString()!!.let { Type.valueOf(it) },
            source.readString()!!.let { Status.valueOf(it) },
            source.readString(),
            source.readLong(),
            source.readSerializable() as ZonedDateTime,
            if (source.readInt() != 0) {
                source.readInt().let { count ->
                    ArrayList<Fare>(count).apply {
                        for (i in 0 until count) {
                            add(Fare.CREATOR.createFromParcel(source))
                        }
                    }
                }
            } else null
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(type.name)
                writeString(status.name)
                // writeString accepts null, which is what allows statusMessage to stay optional.
                writeString(statusMessage)
                writeLong(payAmount)
                writeSerializable(transactedAt)
                fares?.apply {
                    writeInt(1)
                    writeInt(size)
                    for (value in this) {
                        value.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Reward> = object : Parcelable.Creator<Reward> {
                override fun createFromParcel(source: Parcel): Reward = Reward(source)
                override fun newArray(size: Int): Array<Reward?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Reading must follow writeToParcel field by field; a single extra or missing read shifts
     * every later value and typically fails in a cast, a !! or valueOf.
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!.let { Status.valueOf(it) },
        source.readSerializable() as ZonedDateTime,
        source.readString()!!,
        source.readString(),
        source.readSerializable() as ZonedDateTime,
        source.readString()!!,
        source.readString(),
        source.readSerializable() as ZonedDateTime,
        source.readString()!!,
        source.readString(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readInt().let { count ->
            ArrayList<Payment>(count).apply {
                // Payments have only a count and no presence flag, matching the non-null list
                // type.
                for (i in 0 until count) {
                    add(Payment.CREATOR.createFromParcel(source))
                }
            }
        },
        if (source.readInt() != 0) {
            source.readInt().let { count ->
                ArrayList<Reward>(count).apply {
                    for (i in 0 until count) {
                        add(Reward.CREATOR.createFromParcel(source))
                    }
                }
            }
        } else null,
        if (source.readInt() != 0) {
            // The flag comes first; a cancelReward of 0 still counts as present and travels as 1
            // followed by 0.
            source.readLong()
        } else {
            null
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(status.name)
            writeSerializable(createdAt)
            writeString(pickupAddress)
            writeString(pickupPoi)
            writeSerializable(pickupDatetime)
            writeString(dropoffAddress)
            writeString(dropoffPoi)
            writeSerializable(dropoffDatetime)
            writeString(carName)
            writeString(carLicenseNumber)
            writeString(rentalCompanyName)
            writeString(rentalCompanyContact)
            writeString(rentalCompanyAddress)
            writeString(reviewWebUrl)
            // Unlike rewards, payments gets no leading presence flag, so the reader's first int
            // here is already the count.
            writeInt(payments.size)
            for (payment in payments) {
                // Inside apply, this is the destination Parcel, so it is the same object as dest.
                payment.writeToParcel(this, flags)
            }
            rewards?.apply {
                writeInt(1)
                writeInt(size)
                for (reward in this) {
                    reward.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)
            // Inside this apply, this is the Long value, so writeLong(this) writes the amount,
            // while writeInt still resolves to the outer Parcel receiver.
            cancelReward?.apply {
                writeInt(1)
                writeLong(this)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Record> = object : Parcelable.Creator<Record> {
            // Delegates to the private constructor, which reads the whole nested Record, including
            // all payments and rewards, from the Parcel's current position.
            override fun createFromParcel(source: Parcel): Record = Record(source)
            override fun newArray(size: Int): Array<Record?> = arrayOfNulls(size)
        }
    }
}
