/*
 * Defines two kinds of booking request, single and regular, which can be carried between Android
 * components as Parcels under a sealed base that holds the reservation type. Each variant writes
 * its fields to a Parcel in a fixed numbered order, and its Creator reads them back in exactly
 * that order. The numbered markers in each writer and reader must stay aligned. A nullable scalar
 * or nested object is written as an int flag, 0 for absent and 1 for present, and the value
 * follows only when the flag is 1. Nested bus and stop objects write themselves, and their
 * matching CREATORs read them back.
 */
package app.booking7

import android.os.Parcel
import android.os.Parcelable
import app.booking8.BookableBus
import app.booking8.BusStop
import app.booking8.CourseType
import app.booking8.Reservation2.ReservationType
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Each subclass overrides type with its own constructor property and passes it up, so the base and
 * subclass values are the same.
 */
sealed class BookingRequest(open val type: ReservationType) : Parcelable {
    /**
     * The defaults give a one-adult SINGLE request with nothing else chosen yet.
     */
    data class SingleBooking(
        override val type: ReservationType = ReservationType.SINGLE,
        val routeGroupId: Long? = null,
        val routeId: Long? = null,
        val regionId: Long? = null,
        val date: LocalDate? = null,
        val bookableBus: BookableBus? = null,
        val numberOfAdults: Int = 1,
        val numberOfTeenagers: Int = 0,
        val numberOfChildren: Int = 0,
        val seatNumbers: List<String>? = null,
        val getOnBusStop: BusStop? = null,
        val getOffBusStop: BusStop? = null,
        val isFree: Boolean = false
    ) : BookingRequest(type) {

        /**
         * The numbered steps here must match the argument order in
         * SingleBookingCreator.createFromParcel. Adding, removing or reordering a step breaks
         * every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // 1
            parcel.writeString(type.name)
            // 2
            if (routeGroupId == null) {
                // Only the 0 flag is written for a null id, so the reader must skip readLong. For
                // example, routeGroupId = 5 writes 1 then 5L, while null writes only 0.
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(routeGroupId)
            }
            if (routeId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(routeId)
            }
            if (regionId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(regionId)
            }
            // 3
            parcel.writeSerializable(date)
            // 4
            if (bookableBus == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The bus writes its own fields inline, so its layout has to be what
                // BookableBus.CREATOR reads at this point.
                bookableBus.writeToParcel(parcel, flags)
            }
            // 5
            parcel.writeInt(numberOfAdults)
            // The counts are non-null Ints, so they need no presence flag.
            parcel.writeInt(numberOfTeenagers)
            parcel.writeInt(numberOfChildren)
            // 6
            parcel.writeStringList(seatNumbers)
            // 7
            if (getOnBusStop == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                getOnBusStop.writeToParcel(parcel, flags)
            }
            // 8
            if (getOffBusStop == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                getOffBusStop.writeToParcel(parcel, flags)
            }
            // 9
            parcel.writeInt(if (isFree) 1 else 0)
        }

        /**
         * Returns 0 because none of the written values are file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The sum of the three passenger counts, for example 2 adults, 1 teenager and 1 child give
         * 4. Negative counts are not checked.
         */
        val numberOfPassengers: Int
            get() = numberOfAdults + numberOfChildren + numberOfTeenagers

        /**
         * Only the two stops and the date are required. The bus and the route ids are not checked.
         */
        fun isValidFindBoardingTime(): Boolean =
            getOnBusStop != null && getOffBusStop != null && date != null

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SingleBooking> = SingleBookingCreator()
        }

        class SingleBookingCreator : Parcelable.Creator<SingleBooking> {
            /**
             * The arguments are positional and evaluated left to right, so each read follows the
             * constructor parameter order. Reordering the constructor parameters without
             * reordering the reads would mix up the fields. readString()!! throws if the type
             * string is null, and valueOf throws if the name is not a ReservationType constant.
             */
            override fun createFromParcel(parcel: Parcel): SingleBooking =
                SingleBooking(
                    ReservationType.valueOf(parcel.readString()!!), // 1
                    parcel.readInt().run { if (this == 0) null else parcel.readLong() }, // 2
                    parcel.readInt().run { if (this == 0) null else parcel.readLong() }, // 2
                    parcel.readInt().run { if (this == 0) null else parcel.readLong() }, // 2
                    parcel.readSerializable() as LocalDate?, // 3
                    parcel.readInt()
                        .run { if (this == 0) null else BookableBus.CREATOR.createFromParcel(parcel) }, // 4
                    parcel.readInt(), // 5
                    parcel.readInt(), // 5
                    parcel.readInt(), // 5
                    parcel.createStringArrayList(), //6
                    parcel.readInt()
                        .run { if (this == 0) null else BusStop.CREATOR.createFromParcel(parcel) }, // 7
                    parcel.readInt()
                        .run { if (this == 0) null else BusStop.CREATOR.createFromParcel(parcel) }, // 8
                    parcel.readInt() != 0 // 9
                )

            override fun newArray(parcelSize: Int): Array<SingleBooking?> =
                arrayOfNulls(parcelSize)
        }
    }

    /**
     * standardDate defaults to one month after today, evaluated when the object is built. Unlike
     * SingleBooking, this variant defaults to zero adults.
     */
    data class RegularBooking(
        override val type: ReservationType = ReservationType.REGULAR,
        val regularBookingId: String? = null,
        val routeGroupId: Long? = null,
        val routeId: Long? = null,
        val regionId: Long? = null,
        val standardDate: LocalDate = LocalDate.now().plusMonths(1),
        val dateList: List<LocalDate>? = null,
        val bookingInfoVoList: List<RegularBookingInfoVo>? = null,
        val numberOfAdults: Int = 0,
        val numberOfTeenagers: Int = 0,
        val numberOfChildren: Int = 0,
        val isAutoSeat: Boolean = false,
        val estimateGetOnTime: LocalDateTime? = null,
        val estimateGetOffTime: LocalDateTime? = null,
        val minEstimateGetOnTime: LocalDateTime? = null,
        val maxEstimateGetOnTime: LocalDateTime? = null,
        val minEstimateGetOffTime: LocalDateTime? = null,
        val maxEstimateGetOffTime: LocalDateTime? = null,
        val routeType: CourseType = CourseType.FREE,
        val getOnBusStop: BusStop? = null,
        val getOffBusStop: BusStop? = null,
        val isFree: Boolean = false
    ) : BookingRequest(type) {

        /**
         * There are 13 numbered groups, and they must match the argument order in
         * RegularBookingCreator.createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // 1
            parcel.writeString(type.name)
            // 2
            parcel.writeString(regularBookingId)
            // 3
            if (routeGroupId == null) {
                // The flag is 0 for a null id, and in that case no long follows.
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(routeGroupId)
            }
            if (routeId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(routeId)
            }
            if (regionId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(regionId)
            }
            // 4
            parcel.writeSerializable(standardDate)
            // 5
            if (dateList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The element count follows the presence flag. Three dates write 1, 3 and then
                // three serialized dates. An empty list writes 1, 0, which keeps it apart from
                // null, which writes only 0.
                parcel.writeInt(dateList.size)
                dateList.forEach {
                    parcel.writeSerializable(it)
                }
            }
            // 6
            if (bookingInfoVoList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The element count is written so the reader knows how many RegularBookingInfoVo
                // objects to rebuild.
                parcel.writeInt(bookingInfoVoList.size)
                bookingInfoVoList.forEach {
                    // The element format belongs to RegularBookingInfoVo and must match its CREATOR.
                    it.writeToParcel(parcel, flags)
                }
            }
            // 7
            parcel.writeInt(numberOfAdults)
            // Counts are written in the order adults, teenagers, children, the same as the
            // reader's three readInt calls.
            parcel.writeInt(numberOfTeenagers)
            parcel.writeInt(numberOfChildren)
            // 8
            parcel.writeInt(if (isAutoSeat) 1 else 0)
            // 9
            parcel.writeSerializable(estimateGetOnTime)
            // These LocalDateTime values go through Serializable, which writes null as null, and
            // the reader casts each back to a nullable type.
            parcel.writeSerializable(estimateGetOffTime)
            parcel.writeSerializable(minEstimateGetOnTime)
            parcel.writeSerializable(maxEstimateGetOnTime)
            parcel.writeSerializable(minEstimateGetOffTime)
            parcel.writeSerializable(maxEstimateGetOffTime)
            // 10
            parcel.writeString(routeType.name)
            // 11
            if (getOnBusStop == null) {
                // getOnBusStop and getOffBusStop use the same 0/1 flag scheme as SingleBooking,
                // each followed by BusStop's own layout when present.
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                getOnBusStop.writeToParcel(parcel, flags)
            }
            // 12
            if (getOffBusStop == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                getOffBusStop.writeToParcel(parcel, flags)
            }
            // 13
            parcel.writeInt(if (isFree) 1 else 0)
        }

        /**
         * Returns 0 because none of the written values are file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Counts the passengers the same way as SingleBooking, for example 0 adults, 2 teenagers
         * and 1 child give 3.
         */
        val numberOfPassengers: Int
            get() = numberOfAdults + numberOfChildren + numberOfTeenagers

        /**
         * This checks dateList rather than standardDate, and an empty dateList still counts as
         * valid.
         */
        fun isValidFindBoardingTime(): Boolean =
            getOnBusStop != null && getOffBusStop != null && dateList != null

        companion object {
            /**
             * Exposed as a static field so Android can find the Creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<RegularBooking> = RegularBookingCreator()
        }

        class RegularBookingCreator : Parcelable.Creator<RegularBooking> {
            /**
             * routeType is written by enum name, so CourseType.valueOf throws if the name is
             * missing or no longer a constant. The standardDate read uses a non-null cast because
             * that value is never null.
             */
            override fun createFromParcel(parcel: Parcel): RegularBooking =
                RegularBooking(
                    ReservationType.valueOf(parcel.readString()!!), // 1
                    parcel.readString(), // 2
                    parcel.readInt().run { if (this == 0) null else parcel.readLong() }, // 3
                    parcel.readInt().run { if (this == 0) null else parcel.readLong() }, // 3
                    parcel.readInt().run { if (this == 0) null else parcel.readLong() }, // 3
                    parcel.readSerializable() as LocalDate, // 4
                    parcel.readInt().run { // 5
                        // With a 0 flag nothing more was written for the list, so the count is not
                        // read.
                        if (this == 0) {
                            null
                        } else {
                            // presence flag is followed by the element count
                            List(parcel.readInt()) {
                                // Each element is read from the current parcel position in the
                                // order it was written. A null element would fail this non-null
                                // cast.
                                parcel.readSerializable() as LocalDate
                            }
                        }
                    },
                    parcel.readInt().run { // 6
                        if (this == 0) {
                            null
                        } else {
                            // List(n) calls the lambda n times in index order, and each call
                            // consumes one RegularBookingInfoVo from the shared parcel position.
                            List(parcel.readInt()) {
                                RegularBookingInfoVo.CREATOR.createFromParcel(parcel)
                            }
                        }
                    },
                    parcel.readInt(), // 7
                    parcel.readInt(), // 7
                    parcel.readInt(), // 7
                    parcel.readInt() != 0, // 8
                    parcel.readSerializable() as LocalDateTime?, // 9
                    parcel.readSerializable() as LocalDateTime?, // 9
                    parcel.readSerializable() as LocalDateTime?, // 9
                    parcel.readSerializable() as LocalDateTime?, // 9
                    parcel.readSerializable() as LocalDateTime?, // 9
                    parcel.readSerializable() as LocalDateTime?, // 9
                    CourseType.valueOf(parcel.readString()!!), // 10
                    parcel.readInt()
                        .run { if (this == 0) null else BusStop.CREATOR.createFromParcel(parcel) }, // 11
                    parcel.readInt()
                        .run { if (this == 0) null else BusStop.CREATOR.createFromParcel(parcel) }, // 12
                    parcel.readInt() != 0 // 13
                )

            /**
             * Returns an array of nulls with the requested size, for Android to fill with
             * RegularBooking objects.
             */
            override fun newArray(parcelSize: Int): Array<RegularBooking?> =
                arrayOfNulls(parcelSize)
        }
    }
}
