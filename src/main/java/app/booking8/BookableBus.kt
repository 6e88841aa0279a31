/*
 * Describes one bus that can be booked, with its route, stops, seats and estimated boarding and
 * alighting times, and writes itself to a Parcel by hand. CREATOR must read the fields in the same
 * order writeToParcel writes them. Dates and times are written as Serializable values and enums by
 * their names. The companion also keeps a mock instance that is built lazily.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * 可预约的车辆，包括座位与预计上下车时间。
 */
data class BookableBus(
    val bookingId: String,
    val operationDate: LocalDate,
    val busId: Long,
    val busName: String,
    val fromBusStopName: String,
    val toBusStopName: String,
    val allSeats: String,
    val allSeatsCount: Int,
    val remainSeatsCount: Int,
    val remainSeats: String,
    val routeName: String,
    val estimateGetOnTime: LocalDateTime,
    val estimateGetOffTime: LocalDateTime,
    val minEstimateGetOnTime: LocalDateTime?,
    val maxEstimateGetOnTime: LocalDateTime?,
    val minEstimateGetOffTime: LocalDateTime?,
    val maxEstimateGetOffTime: LocalDateTime?,
    val routeType: CourseType,
    val status: BookableStatus,
    val startTime: LocalTime,
    val type: Reservation2.ReservationType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookableBus> {
            // Reads the fields in the order writeToParcel writes them. The four min/max times can
            // be null, and readSerializable returns null for them, which the nullable casts
            // accept. valueOf throws IllegalArgumentException if a written name matches no
            // constant.
            override fun createFromParcel(parcel: Parcel) = BookableBus(
                parcel.readString()!!,
                parcel.readSerializable() as LocalDate,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime?,
                parcel.readSerializable() as LocalDateTime?,
                parcel.readSerializable() as LocalDateTime?,
                parcel.readSerializable() as LocalDateTime?,
                CourseType.valueOf(parcel.readString()!!),
                BookableStatus.valueOf(parcel.readString()!!),
                parcel.readSerializable() as LocalTime,
                Reservation2.ReservationType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<BookableBus>(size)
        }

        /**
         * lazy builds the mock on first access and, in its default synchronized mode, only once.
         * Its times are fixed at that moment, and plusMinutes(1) makes each min/max window one
         * minute wide.
         */
        private val mockLazy = lazy {
            BookableBus(
                "1", LocalDate.now(), 1, "1", "1", "1", "1",
                42, 40, "1", "1",
                LocalDateTime.now(),
                LocalDateTime.now(),
                LocalDateTime.now(),
                LocalDateTime.now().plusMinutes(1),
                LocalDateTime.now(),
                LocalDateTime.now().plusMinutes(1),
                CourseType.FREE,
                BookableStatus.BOOKABLE,
                LocalTime.now(),
                Reservation2.ReservationType.REALTIME
            )
        }

        /**
         * Every read returns the same instance.
         */
        val mockBookableBus get() = mockLazy.value
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookingId)
        // java.time values implement Serializable, so they go through Java serialization.
        parcel.writeSerializable(operationDate)
        parcel.writeLong(busId)
        parcel.writeString(busName)
        parcel.writeString(fromBusStopName)
        parcel.writeString(toBusStopName)
        parcel.writeString(allSeats)
        parcel.writeInt(allSeatsCount)
        parcel.writeInt(remainSeatsCount)
        parcel.writeString(remainSeats)
        parcel.writeString(routeName)
        parcel.writeSerializable(estimateGetOnTime)
        parcel.writeSerializable(estimateGetOffTime)
        // These four fields may be null; writeSerializable accepts null, and the reader gets null
        // back.
        parcel.writeSerializable(minEstimateGetOnTime)
        parcel.writeSerializable(maxEstimateGetOnTime)
        parcel.writeSerializable(minEstimateGetOffTime)
        parcel.writeSerializable(maxEstimateGetOffTime)
        // Enums are written by name, and CREATOR turns each name back into a constant with
        // valueOf.
        parcel.writeString(routeType.name)
        parcel.writeString(status.name)
        parcel.writeSerializable(startTime)
        parcel.writeString(type.name)
    }

}
