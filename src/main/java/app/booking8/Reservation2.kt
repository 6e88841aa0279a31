/*
 * Holds one booked ride (ids, status, dates, sub-bookings, rider counts, stops, time estimates,
 * route and flags) and sends it through Android's Parcel. The parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, and the CREATOR companion calls that
 * constructor. Enums travel as their names, booleans as 1 or 0, the booking list as a count
 * followed by its items, and the date-times as serializables. Two getters work out values from the
 * stored fields: the active booking with the earliest boarding date and whether the reservation is
 * regular.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

data class Reservation2(
	val callId: Long,
	val type: ReservationType,
	val status: BookingStatus,

	val regularBookingId: String?,
	val regularEndDate: String?,
	val regularStartDate: String?,

	val totalDate: Long,
	val getOnMonth: Long,

	val bookingList: List<BookingInfo>,

	val numberOfAdults: Int,
	val numberOfTeenagers: Int,
	val numberOfChildren: Int,

	val getOnBusStop: BusStop,
	val getOffBusStop: BusStop,

	val estimateGetOnTime: LocalDateTime,
	val estimateGetOffTime: LocalDateTime,

	val minEstimateGetOnTime: LocalDateTime?,
	val maxEstimateGetOnTime: LocalDateTime?,

	val minEstimateGetOffTime: LocalDateTime?,
	val maxEstimateGetOffTime: LocalDateTime?,

	val routeType: CourseType,
	val routeId: Long,

	val isFree: Boolean,
	val isGetOnAfterNoShow: Boolean,

	) : Parcelable{
	/**
	 * Keeps only bookings in one of the five listed statuses, picks the one with the smallest
	 * getOnDate and returns its dispatchId. The result is null when the list is empty or no
	 * booking has one of those statuses. When two bookings share the earliest date, minByOrNull
	 * keeps the first one in list order.
	 */
	val earliestDispatchId: Long?
		get() = bookingList
			.filter { it.status in listOf(BookingStatus.REQUEST, BookingStatus.CONFIRMED, BookingStatus.PASSENGER_WAITING, BookingStatus.ARRIVAL, BookingStatus.DRIVING) }
			.minByOrNull { it.getOnDate } // getOnDate가 가장 빠른 것을 찾음
			?.dispatchId // 해당 예약의 dispatchId 반환

	val isRegular: Boolean
		get() = type == ReservationType.REGULAR

	/**
	 * Each read must match the write at the same position in writeToParcel; moving or adding a
	 * field on only one side shifts every later value. enumValueOf throws IllegalArgumentException
	 * for a name that is not a constant, and the !! throws when the string read is null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readLong(),
		enumValueOf<ReservationType>(parcel.readString()!!),
		enumValueOf<BookingStatus>(parcel.readString()!!),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readLong(),
		parcel.readLong(),
		mutableListOf<BookingInfo>().apply {
			// The count read here is the bookingList.size written just before the items, so
			// exactly that many BookingInfo entries are rebuilt.
			repeat(parcel.readInt()) {
				add(BookingInfo.CREATOR.createFromParcel(parcel))
			}
		},
		parcel.readInt(),
		parcel.readInt(),
		parcel.readInt(),
		BusStop.createFromParcel(parcel),
		BusStop.createFromParcel(parcel),
		parcel.readSerializable() as LocalDateTime,
		parcel.readSerializable() as LocalDateTime,
		parcel.readSerializable() as LocalDateTime?,
		parcel.readSerializable() as LocalDateTime?,
		parcel.readSerializable() as LocalDateTime?,
		parcel.readSerializable() as LocalDateTime?,
		enumValueOf<CourseType>(parcel.readString()!!),
		parcel.readLong(),
		parcel.readInt() != 0,
		parcel.readInt() != 0,
	)

	/**
	 * The write order here is the read order of the parcel constructor, field by field.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(callId)
		parcel.writeString(type.name)
		parcel.writeString(status.name)
		parcel.writeString(regularBookingId)
		parcel.writeString(regularEndDate)
		parcel.writeString(regularStartDate)
		parcel.writeLong(totalDate)
		parcel.writeLong(getOnMonth)
		// The size goes first so that the reader knows how many BookingInfo items follow.
		parcel.writeInt(bookingList.size)
		bookingList.forEach { it.writeToParcel(parcel, flags) }
		parcel.writeInt(numberOfAdults)
		parcel.writeInt(numberOfTeenagers)
		parcel.writeInt(numberOfChildren)
		getOnBusStop.writeToParcel(parcel, flags)
		getOffBusStop.writeToParcel(parcel, flags)
		parcel.writeSerializable(estimateGetOnTime)
		parcel.writeSerializable(estimateGetOffTime)
		parcel.writeSerializable(minEstimateGetOnTime)
		parcel.writeSerializable(maxEstimateGetOnTime)
		parcel.writeSerializable(minEstimateGetOffTime)
		parcel.writeSerializable(maxEstimateGetOffTime)
		parcel.writeString(routeType.name)
		parcel.writeLong(routeId)
		// Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
		parcel.writeInt(if (isFree) 1 else 0)
		parcel.writeInt(if (isGetOnAfterNoShow) 1 else 0)
	}

	override fun describeContents(): Int = 0

	/**
	 * Because the companion is named CREATOR, it appears as the static CREATOR field that
	 * Android's Parcelable lookup needs.
	 */
	companion object CREATOR : Parcelable.Creator<Reservation2> {
		override fun createFromParcel(parcel: Parcel): Reservation2 {
			return Reservation2(parcel)
		}

		override fun newArray(size: Int): Array<Reservation2?> {
			return arrayOfNulls(size)
		}
	}


	/**
	 * Each value string equals its constant's name, but parceling uses name, not value.
	 */
	enum class ReservationType(val value: String) {
		REALTIME("REALTIME"),
		SINGLE("SINGLE"),
		REGULAR("REGULAR")
	}
}
