/*
 * Defines a closed set of destination values that can be written into an Android Parcel and
 * rebuilt from it, each carrying only the ids, flags, request object or back-stack hints it needs.
 * Each variant writes its fields by hand in writeToParcel and reads them back in the same order in
 * its CREATOR, so the two sides form one positional format with no field names in it. Booleans
 * travel as 1 or 0 ints, enums as their name strings, and most nullable values sit behind a 0/1
 * presence int. PathList nests other variants, and the four data objects write and read back a
 * single placeholder int.
 */
package app.booking7

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.booking8.AllBusStopsPath
import app.booking8.BusStop
import app.booking8.Reservation2
import app.card2.PaymentType
import com.kakao.mdrt.presentation.busstop.BusStopKind
import java.time.LocalDate

/**
 * Being sealed, every implementation is declared inside this interface, so a when over a
 * Destination can be exhaustive; extending Parcelable lets any variant be passed to
 * writeParcelable, as PathList does.
 */
sealed interface Destination: Parcelable {

    /**
     * Holds a Long id and a back-stack flag; the flag defaults to true, and a parcel round trip
     * restores whichever value was set.
     */
    data class BoardingMap(val callId: Long, val addToBackStack: Boolean = true) : Destination {
        /**
         * Zero means no file descriptors are held; every variant here returns the same value.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The Boolean is stored as 1 or 0 because it goes out as an int; createFromParcel treats
         * any nonzero value as true.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(callId)
            dest.writeInt(if (addToBackStack) 1 else 0)
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static field of that name on
         * BoardingMap, which is the field Parcelable lookup reads when readParcelable rebuilds
         * this class.
         */
        companion object CREATOR : Parcelable.Creator<BoardingMap> {
            override fun createFromParcel(parcel: Parcel): BoardingMap {
                // Reads must follow the write order exactly, the long first and then the flag int;
                // swapping them would misread bytes rather than fail.
                val callId = parcel.readLong()
                val addToBackStack = parcel.readInt() != 0
                return BoardingMap(callId, addToBackStack)
            }

            /**
             * The framework uses this to allocate typed arrays when reading arrays of this type;
             * the slots start null.
             */
            override fun newArray(size: Int): Array<BoardingMap?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * popBackStackCount is carried unchanged as an int; the shown code puts no range on it, so any
     * value, negative included, round-trips.
     */
    data class SelectBusStop(val reservationVo: BookingRequest, val popBackStackCount: Int = 0) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable stores the request's class name ahead of its own fields, which is
            // what lets readParcelable find its CREATOR on the way back.
            dest.writeParcelable(reservationVo, flags)
            dest.writeInt(popBackStackCount)
        }

        companion object CREATOR : Parcelable.Creator<SelectBusStop> {
            override fun createFromParcel(parcel: Parcel): SelectBusStop {
                // This class's loader is passed so the BookingRequest class named in the parcel
                // can be resolved; the !! turns a null entry into a NullPointerException instead
                // of an object with a null request.
                val reservationVo = parcel.readParcelable<BookingRequest>(SelectBusStop::class.java.classLoader)!!
                val popBackStackCount = parcel.readInt()
                return SelectBusStop(reservationVo, popBackStackCount)
            }

            override fun newArray(size: Int): Array<SelectBusStop?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SelectDate(val reservationVo: BookingRequest) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The parcel holds only the request; SelectDate and SelectSeat share this layout and are
         * told apart, when nested, by the class name written ahead of them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(reservationVo, flags)
        }

        companion object CREATOR : Parcelable.Creator<SelectDate> {
            override fun createFromParcel(parcel: Parcel): SelectDate {
                val reservationVo = parcel.readParcelable<BookingRequest>(SelectDate::class.java.classLoader)!!
                return SelectDate(reservationVo)
            }

            override fun newArray(size: Int): Array<SelectDate?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same single-field layout as SelectDate.
     */
    data class SelectSeat(val reservationVo: BookingRequest) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(reservationVo, flags)
        }

        companion object CREATOR : Parcelable.Creator<SelectSeat> {
            override fun createFromParcel(parcel: Parcel): SelectSeat {
                val reservationVo = parcel.readParcelable<BookingRequest>(SelectSeat::class.java.classLoader)!!
                return SelectSeat(reservationVo)
            }

            override fun newArray(size: Int): Array<SelectSeat?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same request-then-count layout as SelectBusStop; a default count of 0 is still written, so
     * the reader always finds the int.
     */
    data class SelectBoardingTime(val reservationVo: BookingRequest, val popBackStackCount: Int = 0) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(reservationVo, flags)
            dest.writeInt(popBackStackCount)
        }

        companion object CREATOR : Parcelable.Creator<SelectBoardingTime> {
            override fun createFromParcel(parcel: Parcel): SelectBoardingTime {
                val reservationVo = parcel.readParcelable<BookingRequest>(SelectBoardingTime::class.java.classLoader)!!
                val popBackStackCount = parcel.readInt()
                return SelectBoardingTime(reservationVo, popBackStackCount)
            }

            override fun newArray(size: Int): Array<SelectBoardingTime?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class EnterBoardingInfo(val reservationVo: BookingRequest, val popBackStackCount: Int = 0) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(reservationVo, flags)
            dest.writeInt(popBackStackCount)
        }

        companion object CREATOR : Parcelable.Creator<EnterBoardingInfo> {
            override fun createFromParcel(parcel: Parcel): EnterBoardingInfo {
                val reservationVo = parcel.readParcelable<BookingRequest>(EnterBoardingInfo::class.java.classLoader)!!
                // The count is read after the request because writeToParcel put it second.
                val popBackStackCount = parcel.readInt()
                return EnterBoardingInfo(reservationVo, popBackStackCount)
            }

            override fun newArray(size: Int): Array<EnterBoardingInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The rank is optional, so a bare int could not keep null apart from a real number.
     */
    data class WaitingQueue(val initialWaitingRank: Int?, val reservationVo: BookingRequest) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A presence int comes first: rank null writes just 0, while rank 5 writes 1 and then
            // 5; the request follows in both cases.
            if (initialWaitingRank == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(initialWaitingRank)
            }
            parcel.writeParcelable(reservationVo, flags)
        }

        companion object CREATOR : Parcelable.Creator<WaitingQueue> {
            override fun createFromParcel(parcel: Parcel): WaitingQueue {
                // The flag decides whether the next int belongs to the rank; reading it
                // unconditionally would consume the start of the request when the rank was null.
                val hasInitialWaitingRank = parcel.readInt() != 0
                val initialWaitingRank = if (hasInitialWaitingRank) parcel.readInt() else null
                val reservationVo = parcel.readParcelable<BookingRequest>(WaitingQueue::class.java.classLoader)!!
                return WaitingQueue(initialWaitingRank, reservationVo)
            }

            override fun newArray(size: Int): Array<WaitingQueue?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two flags follow the id; isPenalty defaults to false and addToBackStack to true.
     */
    data class Complete(val callId: Long, val isPenalty: Boolean = false, val addToBackStack: Boolean = true) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(callId)
            // The flag order, isPenalty then addToBackStack, is mirrored in createFromParcel; both
            // are plain ints, so a swap would silently exchange their values.
            dest.writeInt(if (isPenalty) 1 else 0)
            dest.writeInt(if (addToBackStack) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Complete> {
            override fun createFromParcel(parcel: Parcel): Complete {
                val callId = parcel.readLong()
                val isPenalty = parcel.readInt() != 0
                val addToBackStack = parcel.readInt() != 0
                return Complete(callId, isPenalty, addToBackStack)
            }

            override fun newArray(size: Int): Array<Complete?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same request-then-count layout as SelectBusStop.
     */
    data class Payment(val reservationVo: BookingRequest, val popBackStackCount: Int = 0) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(reservationVo, flags)
            parcel.writeInt(popBackStackCount)
        }

        companion object CREATOR : Parcelable.Creator<Payment> {
            override fun createFromParcel(parcel: Parcel): Payment {
                val reservationVo = parcel.readParcelable<BookingRequest>(Payment::class.java.classLoader)!!
                val popBackStackCount = parcel.readInt()
                return Payment(reservationVo, popBackStackCount)
            }

            override fun newArray(size: Int): Array<Payment?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * isTransitionToMap defaults to true and goes out as 1 or 0 after the id.
     */
    data class ReservationInfo(val callId: Long, val isTransitionToMap: Boolean = true) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(callId)
            dest.writeInt(if (isTransitionToMap) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<ReservationInfo> {
            override fun createFromParcel(parcel: Parcel): ReservationInfo {
                val callId = parcel.readLong()
                val isTransitionToMap = parcel.readInt() != 0
                return ReservationInfo(callId, isTransitionToMap)
            }

            override fun newArray(size: Int): Array<ReservationInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class QRCode(
        val reservationType: Reservation2.ReservationType,
    ) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the enum's name is written, so the parcel holds a string rather than an
            // ordinal.
            parcel.writeString(reservationType.name)
        }

        companion object CREATOR : Parcelable.Creator<QRCode> {
            /**
             * valueOf needs an exact constant name: a name absent from ReservationType throws
             * IllegalArgumentException, and a null string fails at the !! first.
             */
            override fun createFromParcel(parcel: Parcel) = QRCode(
                reservationType = Reservation2.ReservationType.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<QRCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Just the id: one long written and one read.
     */
    data class Cancellation(val callId: Long) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(callId)
        }

        companion object CREATOR : Parcelable.Creator<Cancellation> {
            override fun createFromParcel(parcel: Parcel): Cancellation {
                val callId = parcel.readLong()
                return Cancellation(callId)
            }

            override fun newArray(size: Int): Array<Cancellation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * title is a BusStopKind that defaults to BusStopKind.BusStop and is parcelled through its own
     * Parcelable implementation.
     */
    data class BusStopPhoto(
        val routeId: Long,
        val busStopId: Long,
        val title: BusStopKind = BusStopKind.BusStop,
    ) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(routeId)
            dest.writeLong(busStopId)
            // Written with writeParcelable, so the kind's class name precedes its data, matching
            // the readParcelable call below.
            dest.writeParcelable(title, flags)
        }

        companion object CREATOR : Parcelable.Creator<BusStopPhoto> {
            override fun createFromParcel(parcel: Parcel): BusStopPhoto {
                val routeId = parcel.readLong()
                val busStopId = parcel.readLong()
                val title = parcel.readParcelable<BusStopKind>(BusStopPhoto::class.java.classLoader)!!
                return BusStopPhoto(
                    routeId = routeId,
                    busStopId = busStopId,
                    title = title,
                )
            }

            override fun newArray(size: Int): Array<BusStopPhoto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two longs in fixed order, callId then reviewRequestId; because both have the same type, a
     * mismatch between writer and reader would swap them without any error.
     */
    data class Review(val callId: Long, val reviewRequestId: Long) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(callId)
            dest.writeLong(reviewRequestId)
        }

        companion object CREATOR : Parcelable.Creator<Review> {
            override fun createFromParcel(parcel: Parcel): Review {
                val callId = parcel.readLong()
                val reviewRequestId = parcel.readLong()
                return Review(
                    callId = callId,
                    reviewRequestId = reviewRequestId,
                )
            }

            override fun newArray(size: Int): Array<Review?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Mixes required and optional values: routeId and busStop are always present, dispatchId, type
     * and allBusStopsPath each sit behind a presence int, and date relies on writeSerializable
     * carrying null.
     */
    data class BusStopMap(
        val routeId: Long,
        val busStop: BusStop,
        val dispatchId: Long?,
        val type: Reservation2.ReservationType? = null,
        val allBusStopsPath: AllBusStopsPath? = null,
        val date: LocalDate? = null,
    ) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(routeId)
            // The stop is written inline through its own writeToParcel, so no class name precedes
            // it; the reader must call BusStop.CREATOR directly rather than readParcelable.
            busStop.writeToParcel(dest, flags)
            // Example: with dispatchId null, type set and path null, this writes 0, then 1 and the
            // type name, then 0, so three presence ints sit between the stop's fields and the
            // date.
            if (dispatchId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(dispatchId)
            }
            if (type == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(type.name)
            }
            if (allBusStopsPath == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Also inline, behind the flag written just before, matching the
                // AllBusStopsPath.CREATOR call on read.
                allBusStopsPath.writeToParcel(dest, flags)
            }
            // LocalDate is Serializable, and a null date goes through writeSerializable as a null
            // marker, so it needs no separate flag.
            dest.writeSerializable(date)
        }

        companion object CREATOR : Parcelable.Creator<BusStopMap> {
            override fun createFromParcel(parcel: Parcel): BusStopMap {
                val routeId = parcel.readLong()
                // This must consume exactly the bytes BusStop.writeToParcel produced, because the
                // next read expects the dispatchId flag.
                val busStop = BusStop.CREATOR.createFromParcel(parcel)
                val dispatchId = if (parcel.readInt() != 0) parcel.readLong() else null
                // Only when its flag is nonzero is a string read and turned back into a constant
                // with valueOf.
                val type = if (parcel.readInt() != 0) Reservation2.ReservationType.valueOf(parcel.readString()!!) else null
                val allBusStopsPath = if (parcel.readInt() != 0) AllBusStopsPath.CREATOR.createFromParcel(parcel) else null
                // The nullable cast keeps a null result as null.
                val date = parcel.readSerializable() as LocalDate?
                return BusStopMap(
                    routeId = routeId,
                    busStop = busStop,
                    dispatchId = dispatchId,
                    type = type,
                    allBusStopsPath = allBusStopsPath,
                    date = date,
                )
            }

            override fun newArray(size: Int): Array<BusStopMap?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Three longs in the order regionId, routeGroupId, routeId; the named arguments on read make
     * the mapping visible but do not guard the read order.
     */
    data class AllBusStop(
        val regionId: Long,
        val routeGroupId: Long,
        val routeId: Long,
    ) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(regionId)
            dest.writeLong(routeGroupId)
            dest.writeLong(routeId)
        }

        companion object CREATOR : Parcelable.Creator<AllBusStop> {
            override fun createFromParcel(parcel: Parcel): AllBusStop {
                val regionId = parcel.readLong()
                val routeGroupId = parcel.readLong()
                val routeId = parcel.readLong()
                return AllBusStop(
                    regionId = regionId,
                    routeGroupId = routeGroupId,
                    routeId = routeId,
                )
            }

            override fun newArray(size: Int): Array<AllBusStop?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * popBackStackFragment holds a Fragment class, not an instance, and defaults to null.
     */
    data class CardRegistration(val type: PaymentType, val popBackStackFragment: Class<out Fragment>? = null) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type.name)
            // A Class object is Serializable, so it is written as a serialized class reference;
            // null is written as a null marker and read back as null.
            dest.writeSerializable(popBackStackFragment)
        }

        companion object CREATOR : Parcelable.Creator<CardRegistration> {
            override fun createFromParcel(parcel: Parcel): CardRegistration {
                // The payment type is read first because writeToParcel put its name first; an
                // unknown name makes valueOf throw.
                val type = PaymentType.valueOf(parcel.readString()!!)
                val popBackStackFragment = parcel.readSerializable() as Class<out Fragment>?
                return CardRegistration(
                    type = type,
                    popBackStackFragment = popBackStackFragment,
                )
            }

            override fun newArray(size: Int): Array<CardRegistration?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps an ordered list of other destinations, which may be any variant, including another
     * PathList.
     */
    data class PathList(val list: List<Destination>) : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The size goes first so the reader knows how many entries follow; an empty list
            // writes just 0.
            dest.writeInt(list.size)
            // Each entry goes through writeParcelable, which prefixes its class name, so the
            // reader can pick the right CREATOR for mixed variants.
            list.forEach { destination ->
                dest.writeParcelable(destination, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<PathList> {
            override fun createFromParcel(parcel: Parcel): PathList {
                val size = parcel.readInt()
                // readParcelable returns a nullable Destination, and this cast drops the
                // nullability, relying on every written entry being non-null as List<Destination>
                // requires.
                @Suppress("UNCHECKED_CAST")
                val list: List<Destination> = (0 until size).map {
                    parcel.readParcelable<Destination>(PathList::class.java.classLoader)
                } as List<Destination>
                return PathList(list)
            }

            override fun newArray(size: Int): Array<PathList?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A data object has one instance, so it has no state to parcel, yet a placeholder int is still
     * written.
     */
    data object EnterCode : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The 1 is only a placeholder that createFromParcel reads and discards; dropping it on
            // one side only would shift every later read in a shared parcel.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Destination.EnterCode> {
            override fun createFromParcel(parcel: Parcel): Destination.EnterCode {
                // Consumes the placeholder, then returns the single instance, so identity survives
                // a round trip.
                parcel.readInt()
                return Destination.EnterCode
            }

            override fun newArray(size: Int): Array<EnterCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same placeholder scheme as EnterCode.
     */
    data object CardManagement : Destination {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Destination.CardManagement> = object : Parcelable.Creator<Destination.CardManagement> {
            // also runs the read and then yields the object itself, consuming the placeholder and
            // returning the single instance in one expression.
            override fun createFromParcel(`in`: Parcel) = Destination.CardManagement.also { `in`.readInt() }

            override fun newArray(size: Int): Array<Destination.CardManagement?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same placeholder-int layout as CardManagement, with an explicitly typed CREATOR.
     */
    data object Home : Destination {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Destination.Home> = object : Parcelable.Creator<Destination.Home> {
            override fun createFromParcel(`in`: Parcel) = Destination.Home.also { `in`.readInt() }

            override fun newArray(size: Int): Array<Destination.Home?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Follows EnterCode's layout: one placeholder int out and one in.
     */
    data object Suspension : Destination {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Destination.Suspension> {
            // The int is read and ignored so the parcel position advances past what writeToParcel
            // wrote.
            override fun createFromParcel(parcel: Parcel): Destination.Suspension {
                parcel.readInt()
                return Destination.Suspension
            }

            override fun newArray(size: Int): Array<Suspension?> {
                return arrayOfNulls(size)
            }
        }
    }
}
