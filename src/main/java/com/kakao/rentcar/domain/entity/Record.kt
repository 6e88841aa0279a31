/*
 * Holds one rental reservation: its status, pickup and dropoff, car, rental company, payments and
 * rewards. Each type implements Android Parcelable by hand. Every writeToParcel writes fields in a
 * fixed order, and the matching CREATOR reads them back in that same order. Record hands off to
 * Payment and Reward, which hand off to their own Fare types. Enums travel as name strings
 * restored with valueOf, ZonedDateTime values go through writeSerializable, and nullable lists or
 * numbers sit behind a 0/1 presence flag, so any field change must edit the writer and the reader
 * together.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/**
 * Nullable properties here are exactly the ones the parcel code writes without a not-null check on
 * read, or behind a presence flag; payments is non-null and so carries only a count.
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

    enum class Status { // 예약 상태
        SELECTED, // 예약 됨
        DISPATCHED, // 배차 됨
        ON_BOARD, // 대여 중
        COMPLETED, // 대여 완료
        CANCELED, // 예약 취소
        CANCELED_BY_RENTAL_COMPANY, // 렌터카 회사에 의해 예약 취소
        READY_TO_COMPLETE, // 완료 처리 대기
        NO_SHOW,
    }

    /**
     * One transaction on the reservation. Amounts are Long values, and the breakdown in fares may
     * be absent, which is kept distinct from an empty breakdown.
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

        enum class Type { // 결제 타입
            RENTCAR_FARE, // 대여료 결제
            RENTCAR_CANCEL_FEE, // 예약 취소수수료 결제
            RENTCAR_OIL, // 주유 비용 결제
            RENTCAR_PENALTY, // 위약금 결제
            RENTCAR_ADD, // 추가 결제
            UNKNOWN
        }

        enum class Status {
            PAID, // 결제 완료
            UNPAID, // 미지급
            CANCELLED, // 결제 취소
            PAYING // 결제 중
        }

        data class Fare(
            val type: Type,
            val amount: Long
        ) : Parcelable {

            enum class Type { // 비용 타입
                RENTAL_FARE, // 대여료
                EXTEND_FARE, // 연장 대여료
                REFUND_FARE, // 환불 금액
                PENALTY_FEE, // 위약금
                CANCEL_FEE, // 취소 수수료
                OIL_FARE // 유류 대금
            }

            /**
             * Writes the enum name and then the amount; createFromParcel below reads them in that
             * same order.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(type.name)
                out.writeLong(amount)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<Fare> {
                /**
                 * valueOf throws IllegalArgumentException when the string is not a constant name,
                 * so renaming a Type constant breaks reading any parcel written under the old
                 * name.
                 */
                override fun createFromParcel(parcel: Parcel): Fare = Fare(Type.valueOf(parcel.readString()!!), parcel.readLong())
                /**
                 * Parcelable.Creator requires newArray; the array starts all null and the caller
                 * fills it.
                 */
                override fun newArray(size: Int): Array<Fare?> = arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because none of the written fields carry file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(type.name)
            out.writeString(status.name)
            out.writeString(methodName)
            // Parcel has no boolean write here, so the flag goes out as 1 or 0; the reader treats
            // any nonzero int as true.
            out.writeInt(if (isTPoinMain) 1 else 0)
            out.writeString(pgMethodKey)
            out.writeLong(amount)
            out.writeLong(discountAmount)
            out.writeLong(payAmount)
            out.writeLong(tpointAmount)
            out.writeSerializable(transactedAt)

            // Layout is a presence int, then a count, then each fare's string and long. For
            // example, null writes just 0, an empty list writes 1, 0, and two fares write 1, 2
            // followed by two string/long pairs.
            if (fares == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(fares.size)

                fares.forEach { fare -> fare.writeToParcel(out, flags) }
            }
        }

        companion object CREATOR : Parcelable.Creator<Payment> {
            override fun createFromParcel(parcel: Parcel): Payment {
                val id = parcel.readString()!!
                val type = Type.valueOf(parcel.readString()!!)
                val status = Status.valueOf(parcel.readString()!!)
                val methodName = parcel.readString()!!
                // Read under a different local name but passed by position as isTPoinMain, so its
                // slot in the constructor call below is what matters.
                val tpointExt = parcel.readInt() != 0
                val pgMethodKey = parcel.readString()!!
                val amount = parcel.readLong()
                val discountAmount = parcel.readLong()
                val payAmount = parcel.readLong()
                val tpointAmount = parcel.readLong()
                // The ZonedDateTime fields go through Java serialization, so the cast here must match
                // the type passed to writeSerializable.
                val transactedAt = parcel.readSerializable() as ZonedDateTime
                // Arguments are positional and must match the constructor order; the fares block
                // is read last because it was written last.
                return Payment(id, type, status, methodName, tpointExt, pgMethodKey, amount, discountAmount, payAmount, tpointAmount, transactedAt,
                        if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            // Pre-sized to the written count, then filled by reading that many
                            // Fare records in sequence.
                            val fares = ArrayList<Fare>(size)
                            for (i in 0 until size) fares.add(Fare.createFromParcel(parcel))
                            fares
                        }
                )
            }

            override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
        }
    }

    /**
     * A reward attached to the reservation, parcelled with the same scheme as Payment: enum names,
     * a serialized timestamp and an optional fare list behind a presence flag.
     */
    data class Reward(
        val type: Type,
        val status: Status,
        val statusMessage: String?,
        val payAmount: Long,
        val transactedAt: ZonedDateTime,
        val fares: List<Fare>?
    ) : Parcelable {

        enum class Type { // 리워드 타입
            EXTRA_FUEL // 추가 유류비 리워드
        }

        enum class Status {
            OK,
            USER_STATUS,
            OVER_CHARGE_AMOUNT,
            INTERNAL_ERROR
        }

        data class Fare(
            val type: Type,
            val amount: Long
        ) : Parcelable {

            enum class Type {
                OIL_REWARD // 유류 리워드 비용
            }

            /**
             * Same two-field layout as the payment Fare, but names are resolved against the reward
             * Fare's own Type enum.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(type.name)
                out.writeLong(amount)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<Fare> {
                /**
                 * Only OIL_REWARD exists, so any other name in the parcel makes valueOf throw.
                 */
                override fun createFromParcel(parcel: Parcel): Fare = Fare(Type.valueOf(parcel.readString()!!), parcel.readLong())
                override fun newArray(size: Int): Array<Fare?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(type.name)
            out.writeString(status.name)
            // statusMessage may be null; writeString accepts null and readString returns it back
            // as null, which is why the reader has no not-null assertion.
            out.writeString(statusMessage)
            out.writeLong(payAmount)
            out.writeSerializable(transactedAt)

            // Same flag, count, items layout as Payment.fares, keeping null and empty lists apart.
            if (fares == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(fares.size)

                fares.forEach { cost -> cost.writeToParcel(out, flags) }
            }
        }

        /**
         * No file descriptors are written, so 0 is returned.
         */
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Reward> {
            override fun createFromParcel(parcel: Parcel): Reward {
                val type = Type.valueOf(parcel.readString()!!)
                val status = Status.valueOf(parcel.readString()!!)
                // Kept nullable to match the nullable statusMessage property.
                val statusMessage = parcel.readString()
                val payAmount = parcel.readLong()
                val transactedAt = parcel.readSerializable() as ZonedDateTime
                return Reward(type, status, statusMessage, payAmount, transactedAt,
                        if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            val fares = ArrayList<Fare>(size)
                            for (i in 0 until size) fares.add(Fare.createFromParcel(parcel))
                            fares
                        }
                )
            }

            override fun newArray(size: Int): Array<Reward?> = arrayOfNulls(size)
        }
    }

    /**
     * Write order here defines the parcel layout that CREATOR.createFromParcel reads back argument
     * by argument.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(status.name)
        out.writeSerializable(createdAt)
        out.writeString(pickupAddress)
        // Nullable strings are written directly; the reader uses readString without a not-null
        // assertion for these positions.
        out.writeString(pickupPoi)
        out.writeSerializable(pickupDatetime)
        out.writeString(dropoffAddress)
        out.writeString(dropoffPoi)
        out.writeSerializable(dropoffDatetime)
        out.writeString(carName)
        out.writeString(carLicenseNumber)
        out.writeString(rentalCompanyName)
        out.writeString(rentalCompanyContact)
        out.writeString(rentalCompanyAddress)
        out.writeString(reviewWebUrl)

        // No presence flag because payments is non-null; an empty list writes count 0 and reads
        // back as an empty list.
        out.writeInt(payments.size)
        payments.forEach { payment ->
            payment.writeToParcel(out, flags)
        }

        // Presence flag first so a null rewards list is restored as null rather than as an empty
        // list.
        if (rewards == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(rewards.size)

            rewards.forEach { reward ->
                reward.writeToParcel(out, flags)
            }
        }

        // The flag keeps null apart from zero. For example, a cancelReward of 0 writes 1 then 0L,
        // while null writes only 0.
        if (cancelReward == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(cancelReward)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Record> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each read consumes the next
         * value in write order; reordering these arguments without reordering writeToParcel
         * misaligns every later field.
         */
        override fun createFromParcel(parcel: Parcel): Record = Record(
                parcel.readString()!!, // id
                Status.valueOf(parcel.readString()!!), // status
                parcel.readSerializable() as ZonedDateTime, // createdAt
                parcel.readString()!!, // pickupAddress
                parcel.readString(), // pickupPoi
                parcel.readSerializable() as ZonedDateTime, // pickupDatetime
                parcel.readString()!!, // dropoffAddress
                parcel.readString(), // dropoffPoi
                parcel.readSerializable() as ZonedDateTime, // dropoffDatetime
                parcel.readString()!!, // carName
                parcel.readString(), // carLicenseNumber
                parcel.readString()!!, // rentalCompanyName
                parcel.readString()!!, // rentalCompanyContact
                parcel.readString()!!, // rentalCompanyAddress
                parcel.readString(), // reviewWebUrl
                List(parcel.readInt()) { // payments
                    // List(n) runs this lambda n times in order, and each run consumes exactly one
                    // Payment's worth of data.
                    Payment.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else { // rewards
                    // The count is read only after a nonzero flag, mirroring the writer's flag,
                    // count, items order.
                    List(parcel.readInt()) {
                        Reward.createFromParcel(parcel)
                    }
                },
                if (parcel.readInt() == 0) null else { // cancel reward
                    // Read only when the flag was nonzero, which restores the exact stored value
                    // including 0.
                    parcel.readLong()
                }
        )

        /**
         * Sized but unfilled array, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<Record?> = arrayOfNulls(size)
    }
}
