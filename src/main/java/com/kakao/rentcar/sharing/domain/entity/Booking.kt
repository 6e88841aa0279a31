/*
 * Defines a rental booking and its nested parts (car, stations, parking, fare and car images) as
 * immutable data classes that can be passed through an Android Parcel. Each class writes its
 * fields in a fixed order and reads them back in that same order through its CREATOR. A parent
 * writes its children inline by calling their writeToParcel, and reads them back through their
 * CREATOR. Booking also derives status checks, time checks and minute counts from its status, car
 * type and timestamps.
 */
package com.kakao.rentcar.sharing.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.LatLng
import java.time.Duration
import java.time.ZonedDateTime

/**
 * Booking is written in the order of the primary constructor. Any new field must be added at the
 * same position in writeToParcel and in CREATOR.createFromParcel, or every field read after it
 * will be misread.
 */
data class Booking(
    val id: String,
    val status: Status,
    val car: Car,
    val simNumber: String,
    val startStation: Station,
    val endStation: Station?,
    val parking: Parking?,
    val fare: Fare,
    val carImages: List<CarImage>?,
    val partner: Partner,
    val oilPaymentNotice: String?,
    val startDatetime: ZonedDateTime,
    val onBoardDatetime: ZonedDateTime?,
    val freeHoldExpireAt: ZonedDateTime?,
    val totalHoldExpireAt: ZonedDateTime?,
    val uploadImageExpireAt: ZonedDateTime?
) : Parcelable {

    /**
     * Station is written inline by Booking for both the start and the end station, so its field
     * order must match between writeToParcel and createFromParcel.
     */
    data class Station(
        val id: String,
        val name: String,
        val address: String,
        val latLng: LatLng
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Station> = object : Parcelable.Creator<Station> {
                // Each non-null string is read with !!, so a parcel holding a null in one of these
                // positions throws NullPointerException here. latLng is read with this class's
                // loader, matching the writeParcelable call below.
                override fun createFromParcel(parcel: Parcel) = Station(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    address = parcel.readString()!!,
                    latLng = parcel.readParcelable(Station::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Station>(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(address)
            parcel.writeParcelable(latLng, flags)
        }

        /**
         * Zero means the parcel carries no file descriptors. The same holds for every
         * describeContents in this class.
         */
        override fun describeContents(): Int = 0
    }

    /**
     * Both fields are nullable strings, and a written null reads back as null, so Parking needs no
     * presence flags.
     */
    data class Parking(
        val memo: String?,
        val imageUrl: String?
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Parking> = object : Parcelable.Creator<Parking> {
                override fun createFromParcel(parcel: Parcel) = Parking(
                    memo = parcel.readString(),
                    imageUrl = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<Parking>(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(memo)
            parcel.writeString(imageUrl)
        }

        override fun describeContents(): Int = 0
    }

    data class Fare(
        val holdFeePerMinute: Long,
        val totalFare: Long,
        val rentalFare: Long,
        val rentalMinutes: Long,
        val fareGuideUrl: String,
        val cancelPolicyUrl: String,
        val details: List<FareDetail>
    ) : Parcelable {

        /**
         * The nullable Long price is written as an int flag followed by the value only when
         * present. For example, null writes just 0, and 1500 writes 1 and then 1500.
         */
        data class FareDetail(
            val name: String,
            val description: String?,
            val price: Long?
        ) : Parcelable {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FareDetail> = object : Parcelable.Creator<FareDetail> {
                    override fun createFromParcel(parcel: Parcel) = FareDetail(
                        name = parcel.readString()!!,
                        description = parcel.readString(),
                        price = if (parcel.readInt() == 0) null else parcel.readLong()
                    )

                    override fun newArray(size: Int) = arrayOfNulls<FareDetail>(size)
                }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                parcel.writeString(description)
                if (price == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(price)
                }
            }

            override fun describeContents(): Int = 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fare> = object : Parcelable.Creator<Fare> {
                // The four Longs and two strings are read in write order. The details list is then
                // rebuilt from a count prefix followed by that many FareDetail records.
                override fun createFromParcel(parcel: Parcel) = Fare(
                    holdFeePerMinute = parcel.readLong(),
                    totalFare = parcel.readLong(),
                    rentalFare = parcel.readLong(),
                    rentalMinutes = parcel.readLong(),
                    fareGuideUrl = parcel.readString()!!,
                    cancelPolicyUrl = parcel.readString()!!,
                    details = parcel.readInt().let { size ->
                        ArrayList<FareDetail>(size).also { list ->
                            repeat(size) { list.add(FareDetail.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                )

                override fun newArray(size: Int) = arrayOfNulls<Fare>(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(holdFeePerMinute)
            parcel.writeLong(totalFare)
            parcel.writeLong(rentalFare)
            parcel.writeLong(rentalMinutes)
            parcel.writeString(fareGuideUrl)
            parcel.writeString(cancelPolicyUrl)
            // The count is written before the records so that createFromParcel knows how many to
            // read. Two details write 2 and then two FareDetail records.
            parcel.writeInt(details.size)
            details.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int = 0
    }

    data class CarImage(
        val url: String,
        val subType: SubType
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CarImage> = object : Parcelable.Creator<CarImage> {
                // subType is stored by its constant name. valueOf throws IllegalArgumentException
                // for a name that matches no SubType constant.
                override fun createFromParcel(parcel: Parcel) = CarImage(
                    url = parcel.readString()!!,
                    subType = SubType.valueOf(parcel.readString()!!)
                )

                override fun newArray(size: Int) = arrayOfNulls<CarImage>(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeString(subType.name)
        }

        override fun describeContents(): Int = 0

        /**
         * Constants are stored by name, not by position, so reordering them does not change how a
         * parcel is read.
         */
        enum class SubType {
            LEFT, RIGHT, FRONT, BACK, EXTRAS
        }
    }

    data class Car(
        val id: String,
        val name: String,
        val imageUrl: String?,
        val licenseNumber: String,
        val fuelType: String,
        val carDescription: String?,
        val type: Type
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Car> = object : Parcelable.Creator<Car> {
                // imageUrl and carDescription are the only nullable fields here. type is restored
                // by name, like CarImage.subType.
                override fun createFromParcel(parcel: Parcel) = Car(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    imageUrl = parcel.readString(),
                    licenseNumber = parcel.readString()!!,
                    fuelType = parcel.readString()!!,
                    carDescription = parcel.readString(),
                    type = Type.valueOf(parcel.readString()!!)
                )

                override fun newArray(size: Int) = arrayOfNulls<Car>(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(imageUrl)
            parcel.writeString(licenseNumber)
            parcel.writeString(fuelType)
            parcel.writeString(carDescription)
            parcel.writeString(type.name)
        }

        override fun describeContents(): Int = 0

        /**
         * isRoundCar tests this type for OD_ROUND.
         */
        enum class Type {
            OD_ROUND,
            OD_RF,
            UNKNOWN
        }
    }

    /**
     * Status is parcelled by name. isPreUse checks for SELECTED only, and isUsingState checks for
     * SELECTED or ON_BOARD.
     */
    enum class Status {
        SELECTED,
        ON_BOARD,
        COMPLETED,
        CANCELED,
        UNKNOWN
    }

    val isPreUse: Boolean
        get() = status == Status.SELECTED

    val isUsingState: Boolean
        get() = status == Status.SELECTED || status == Status.ON_BOARD

    /**
     * This is a lambda rather than a value, so the current time is read on each call, not once at
     * construction. It is false whenever the status is not SELECTED.
     */
    val isInFreeHold: () -> Boolean = { isPreUse && ZonedDateTime.now().isBefore(freeHoldExpireAt) }

    /**
     * The minute count is computed once at construction and truncates partial minutes. A start of
     * 10:00 and a free hold ending at 10:15:40 give 15. A missing free-hold time gives 0.
     */
    val freeHoldExpireMinutes: Long =
        if (freeHoldExpireAt == null) 0L else Duration.between(startDatetime, freeHoldExpireAt).toMinutes()

    /**
     * This counts the minutes from the end of the free hold to the end of the total hold. A free
     * hold ending at 10:15 and a total hold ending at 10:45 give 30. If either time is missing,
     * the result is 0.
     */
    val holdExpireMinutes: Long =
        if (freeHoldExpireAt == null || totalHoldExpireAt == null) 0L
        else Duration.between(freeHoldExpireAt, totalHoldExpireAt).toMinutes()

    // null 이면 업로드 가능.
    val isCanPhotoUpload: () -> Boolean =
        { uploadImageExpireAt == null || ZonedDateTime.now().isBefore(uploadImageExpireAt) }

    /**
     * This is computed from the current car on each read, like the status checks above.
     */
    val isRoundCar: Boolean
        get() = car.type == Car.Type.OD_ROUND

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Booking> = object : Parcelable.Creator<Booking> {
            // Each nullable child object is preceded by an int flag, where 0 means null. carImages
            // reads a second int, the list size, only when its flag is non-zero.
            override fun createFromParcel(parcel: Parcel) = Booking(
                id = parcel.readString()!!,
                status = Status.valueOf(parcel.readString()!!),
                car = Car.CREATOR.createFromParcel(parcel),
                simNumber = parcel.readString()!!,
                startStation = Station.CREATOR.createFromParcel(parcel),
                endStation = if (parcel.readInt() == 0) null else Station.CREATOR.createFromParcel(parcel),
                parking = if (parcel.readInt() == 0) null else Parking.CREATOR.createFromParcel(parcel),
                fare = Fare.CREATOR.createFromParcel(parcel),
                carImages = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<CarImage>(size).also { list ->
                        repeat(size) { list.add(CarImage.CREATOR.createFromParcel(parcel)) }
                    }
                },
                partner = parcelableCreator<Partner>().createFromParcel(parcel),
                oilPaymentNotice = parcel.readString(),
                startDatetime = parcel.readSerializable() as ZonedDateTime,
                onBoardDatetime = parcel.readSerializable() as ZonedDateTime?,
                freeHoldExpireAt = parcel.readSerializable() as ZonedDateTime?,
                totalHoldExpireAt = parcel.readSerializable() as ZonedDateTime?,
                uploadImageExpireAt = parcel.readSerializable() as ZonedDateTime?
            )

            override fun newArray(size: Int) = arrayOfNulls<Booking>(size)
        }
    }

    /**
     * with(parcel) makes the Parcel the receiver. Child objects are given this same parcel and the
     * same flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(status.name)
        car.writeToParcel(this, flags)
        writeString(simNumber)
        startStation.writeToParcel(this, flags)
        // The flag lets createFromParcel tell a missing end station apart from the start of the
        // next field.
        if (endStation == null) {
            writeInt(0)
        } else {
            writeInt(1)
            endStation.writeToParcel(this, flags)
        }
        if (parking == null) {
            writeInt(0)
        } else {
            writeInt(1)
            parking.writeToParcel(this, flags)
        }
        fare.writeToParcel(this, flags)
        // Three images write 1, 3 and then three records, while null writes only 0. An empty list
        // writes 1 and 0, so it reads back as an empty list rather than null.
        if (carImages == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(carImages.size)
            carImages.forEach { it.writeToParcel(this, flags) }
        }
        // This call must stay between the car images and oilPaymentNotice to match the read order.
        partner.writeToParcel(this, flags)
        writeString(oilPaymentNotice)
        // ZonedDateTime is written as a Serializable. The four nullable timestamps may be written
        // as null and are cast back to nullable types on read.
        writeSerializable(startDatetime)
        writeSerializable(onBoardDatetime)
        writeSerializable(freeHoldExpireAt)
        writeSerializable(totalHoldExpireAt)
        writeSerializable(uploadImageExpireAt)
    }

    override fun describeContents(): Int = 0
}
